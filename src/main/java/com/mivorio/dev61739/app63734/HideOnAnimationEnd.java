/*
 * Sets a view to GONE when an animation ends, and ignores start and repeat events.
 */
package com.mivorio.dev61739.app63734;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener
{
	final WeakReference viewRef;
	final int hiddenVisibility;
    public HideOnAnimationEnd(final View view)
    {
    	// The view is held weakly, so this listener does not keep it alive.
    	viewRef = new WeakReference(view);
    	hiddenVisibility = View.GONE;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		// The reference is null once the view is collected, and then nothing is hidden.
		View toBeHidden = (View)(viewRef.get());
        if (toBeHidden != null)
        {
        	toBeHidden.setVisibility(hiddenVisibility);
        }
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	
}
