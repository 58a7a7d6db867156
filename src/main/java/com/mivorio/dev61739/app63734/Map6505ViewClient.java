package com.mivorio.dev61739.app63734;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the action bar's progress while the map page loads.
 */
final class Map6505ViewClient extends WebViewClient {
	final Map6505 map;

	Map6505ViewClient(Map6505 map) {
		this.map = map;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Every page start shows the progress, and onPageFinished hides it again.
		map.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		map.hideProgress();
	}
}
