package com.mivorio.dev61739.app63734;

import android.view.View;

//wrapper class to save a string to open when clicked
/**
 * A custom OnClickListener for About Dialog links
 */
final class LinkClickListener implements View.OnClickListener {
	/**
	 * Holds the url to open; the click is passed on to the activity.
	 */
	final About2826 activity;
	final String url;
	
	LinkClickListener(About2826 activity,String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		// Opening is left to the activity, which decides how the link is shown.
		activity.openLink(url);
	}
}
