/*
 * Menu click handler that reloads the owner's WebView and returns true to mark the click handled.
 */
package com.mivorio.dev61739.app63734;

import android.view.MenuItem;

final class Website35761ReloadListener implements MenuItem.OnMenuItemClickListener
{
	final Website35761 owner;

    Website35761ReloadListener(Website35761 pOwner)
    {
       owner = pOwner;
    }

	@Override
	public boolean onMenuItemClick(MenuItem clickedMenuItem) {	
		owner.webView.reload();
		return true;
	}
	
}
