/*
 * Final class with fourteen accessors, eleven typed int and three typed String. Every body is
 * throw null, so calling any of them raises a NullPointerException at once and none returns a
 * value.
 */
package com.google.android.gms.ads.i;

public final class a_2 {
    public int a() {
        throw null;
    }

    public int b() {
        throw null;
    }

    public int c() {
        throw null;
    }

    public int d() {
        throw null;
    }

    public int e() {
        throw null;
    }

    public int f() {
        throw null;
    }

    public int g() {
        throw null;
    }

    public int h() {
        throw null;
    }

    public String i() {
        throw null;
    }

    public int j() {
        throw null;
    }

    public String k() {
        throw null;
    }

    public int l() {
        throw null;
    }

    public int m() {
        throw null;
    }

    public String n() {
        throw null;
    }
}
