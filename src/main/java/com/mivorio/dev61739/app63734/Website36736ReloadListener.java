/*
 * Menu click handler that reloads the owner's WebView and returns true to mark the click handled.
 */
package com.mivorio.dev61739.app63734;

import android.view.MenuItem;

final class Website36736ReloadListener implements MenuItem.OnMenuItemClickListener
{
	final Website36736 owner;

    Website36736ReloadListener(Website36736 pOwner)
    {
       owner = pOwner;
    }

	@Override
	public boolean onMenuItemClick(MenuItem clickedMenuItem) {	
		owner.webView.reload();
		return true;
	}
	
}
