/*
 * Stand-in for the ad service's banner view (stubs/, not the real ad library). No ad service can
 * be reached here, so a request never brings an ad: a(c) reports the failure to the listener that
 * a(b) set, which is what the app's fallback to its in-app ad waits for.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private b listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener that hears how a request ended. */
    public void a(b adListener) {
        listener = adListener;
    }

    /** Loads an ad for the request: there is none to give, so the listener hears of the failure. */
    public void a(c request) {
        if (listener != null) {
            listener.a();
        }
    }
}
