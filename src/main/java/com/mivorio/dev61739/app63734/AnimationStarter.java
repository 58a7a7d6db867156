/*
 * Runnable, meant for a delayed post, that starts a given animation on a view held only weakly, so
 * the pending post does not keep the view alive.
 */
package com.mivorio.dev61739.app63734;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/** Starts the ad animation */
final class AnimationStarter implements Runnable {
   private final WeakReference viewRef;
   private final Animation animation;

   public AnimationStarter(View view, Animation animation) {
      this.viewRef = new WeakReference(view);
      this.animation = animation;
   }

   @Override
   public final void run() {
      View view = (View)viewRef.get();
      // Skips if the view was collected, no animation was given, or the view is already GONE.
      if (view != null && animation != null && view.getVisibility() != View.GONE)
         view.startAnimation(animation);
   }
}
