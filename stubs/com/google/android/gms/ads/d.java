package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the interstitial ad (no ad service here): it takes its unit and request, and never
 * has an ad loaded.
 */
public class d {
    public d(Context context) {
    }

    /** Sets the ad unit. */
    public void c(String adUnitId) {
    }

    /** Loads an ad for the request. */
    public void b(b_2 request) {
    }

    /** Whether an ad is loaded: never here. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void d() {
    }
}
