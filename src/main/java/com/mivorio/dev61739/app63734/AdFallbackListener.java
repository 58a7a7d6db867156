package com.mivorio.dev61739.app63734;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.ads.AdListener;

import java.lang.ref.WeakReference;

/**
 * Receives the ad's failure callback onFailedToReceiveAd() and swaps the AdMob view for the in-app
 * ad container, which opens the Mivorio site when clicked.
 */
public final class AdFallbackListener implements View.OnClickListener, AdListener {
   final WeakReference viewRef;
   final int adContainerId;
   final int adViewId;

   public AdFallbackListener(View view) {
      // A weak reference, so a pending ad callback does not keep the view tree alive.
      this.viewRef = new WeakReference(view);
      adContainerId = R.id.mivorio_ad;
      adViewId = R.id.adView;
   }

   @Override
   public final void onFailedToReceiveAd() {
      // Hide the AdMob ad and show the in-app ad instead.

      if (viewRef == null) return;

      // Returns without doing anything if the view has already been collected.
      View adContainerViewRoot = (View)viewRef.get();
      if (adContainerViewRoot == null) return;

      // First hide the AdMob ad
      View adMobAdView = adContainerViewRoot.findViewById(adViewId);
      if (adMobAdView != null)
         adMobAdView.setVisibility(View.GONE);

      View adContainerView = adContainerViewRoot.findViewById(adContainerId);
      if (adContainerView != null) {
         adContainerView.setVisibility(View.VISIBLE);
         // Clicks on the container come back to onClick in this same object.
         adContainerView.setOnClickListener(this);
      }
   }

   @Override
   public final void onClick(android.view.View v) {
      // The context comes from the clicked view rather than being stored, so no context is held
      // here.
      Context ctx = v.getContext();
      if (ctx != null) {
         try {
            final String mivorioSiteURL = "http://www.mivorio.com";
            ExternalLinkOpener.open(ctx, mivorioSiteURL);
         } catch (ActivityNotFoundException ex) {
            Toast t = Toast.makeText(ctx, "Error loading URL", Toast.LENGTH_SHORT);
            t.show();
         }
      }
   }
}
