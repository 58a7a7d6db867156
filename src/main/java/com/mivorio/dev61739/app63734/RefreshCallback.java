package com.mivorio.dev61739.app63734;

/**
 * Called when the user pulls a PullToRefreshBase far enough to refresh it.
 */
interface RefreshCallback {
	/**
	 * This runs on the UI thread from onTouchEvent, after the header already shows the refreshing
	 * state.
	 */
	void onRefresh();
}
