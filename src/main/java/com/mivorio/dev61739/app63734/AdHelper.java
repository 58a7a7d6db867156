package com.mivorio.dev61739.app63734;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Random;

public final class AdHelper {

   // Selects whether the user's ad layout may be used instead of the Mivorio one
   private static boolean adsEnabled = false;

   /**
    * Inflates the ad layout and registers a fallback listener on its AdView when one is present.
    * The view has no parent, so the caller must attach it.
    */
   public static View createAdView(LayoutInflater inflater) {
      // Setup the layout that is going to contain the ad

      // The user's ad layout is used only when adsEnabled is set and the random roll
      // is below the threshold; otherwise the Mivorio ad layout is used.
      int adsResource = (adsEnabled && (new Random()).nextInt(100) < 0) ? R.layout.ad_mob_user : R.layout.ad_mob_mivorio;
      View adContainer = inflater.inflate(adsResource, null);
      // Add a listener since the ad could have trouble loading
      if (adContainer != null) {
         AdView adMobView = (AdView)adContainer.findViewById(R.id.adView);
         if (adMobView != null)
            adMobView.setAdListener(new AdFallbackListener(adContainer));
      }
      return adContainer;
   }

   public static AdRequest createAdRequest() {
      // Builds the ad request used for the ad views; each addTestDevice call adds a device that
      // gets test ads.
      AdRequest adRequest = new AdRequest();
      adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
      adRequest.addTestDevice("C39203941AC786B976B85F06ACEB89BE");
      adRequest.addTestDevice("5444FE11789FF7333B9F56DB9EC0C446");
      adRequest.addTestDevice("390628E1FDFD79E35567637E2603A8EB");
      return adRequest;
   }

   /** Returns true if the current device has a small screen */
   static final boolean isSmallScreen(Activity context) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      Display display = context.getWindowManager().getDefaultDisplay();
      display.getMetrics(displayMetrics);
      return (displayMetrics.heightPixels <= 500);
   }

   /** Return the ad animation delay in milliseconds */
   static final int getAnimationDelay() {
      // 20 seconds, which is 20 × 1000 ms.
      return 20 * 1000;
   }

   /** Animate the ad view after X milliseconds.  It slides the view down off of the screen.
    *  The time to run is specified in milliseconds.
    */
   static final void animateAfterDelay(View adView, int startTimeMilliseconds) {

      Handler handler = new Handler();

      // The view moves from Y offset 0 to 1.0 of its own height, which slides it fully below where
      // it was, with no X change.
      TranslateAnimation slideDownAnimation = new TranslateAnimation(
         Animation.RELATIVE_TO_SELF,
         0.0f,
         Animation.RELATIVE_TO_SELF,
         0.0f,                                   
         Animation.RELATIVE_TO_SELF,
         0.0f,
         Animation.RELATIVE_TO_SELF,
         1.0f);
      slideDownAnimation.setDuration(500);
      slideDownAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
      // The view is hidden once the slide ends, so it does not snap back.
      slideDownAnimation.setAnimationListener(new HideOnAnimationEnd(adView));

      // This will start the ad animating
      handler.postDelayed(new AnimationStarter(adView, slideDownAnimation), startTimeMilliseconds);
   }
}
