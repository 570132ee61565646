package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads banner view (no ad service here): it takes the request and shows nothing.
 */
public class AdView extends View {
    public b_2 request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the ad request. */
    public void a(b_2 request) {
        this.request = request;
    }
}
