/*
 * Declares one callback that receives a name string and a value string.
 */
package com.google.android.gms.ads.f;

public interface a_2 {
  public void a(String name, String value);
}
