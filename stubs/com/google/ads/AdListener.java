/*
 * Stand-in for the ad service's listener (stubs/, not the real ad library): the project's own
 * AdFallbackListener implements it. onFailedToReceiveAd() is the callback for a request that
 * brought no ad.
 */
package com.google.ads;

public interface AdListener {
    void onFailedToReceiveAd();
}
