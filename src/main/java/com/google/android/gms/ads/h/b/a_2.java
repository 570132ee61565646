/*
 * Implements h by returning, from a(), the Bundle reference held in field a.
 */
package com.google.android.gms.ads.h.b;

import android.os.Bundle;

import b.a.a.c.h;

public final class a_2 implements h {
	private Bundle a;

	public Bundle a() {
		return this.a;
	}
}
