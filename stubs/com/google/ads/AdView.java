/*
 * Stand-in for the ad service's banner view (stubs/, not the real ad library). No ad service can
 * be reached here, so a request never brings an ad: loadAd reports the failure to the listener
 * that setAdListener set, which is what the app's fallback to its in-app ad waits for.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener that hears how a request ended. */
    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Loads an ad for the request: there is none to give, so the listener hears of the failure. */
    public void loadAd(AdRequest request) {
        // Ignores the request; the library's view sends it out.
        if (listener != null) {
            listener.onFailedToReceiveAd();
        }
    }
}
