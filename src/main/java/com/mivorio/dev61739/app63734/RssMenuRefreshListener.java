/*
 * On a menu click, calls refresh on the owner's pull-to-refresh list if one exists, then reloads
 * items with true and reports the click handled.
 */
package com.mivorio.dev61739.app63734;

import android.view.MenuItem;

final class RssMenuRefreshListener implements MenuItem.OnMenuItemClickListener
{
	final Rss10837 owner;

    RssMenuRefreshListener(Rss10837 pOwner)
    {
       owner = pOwner;
    }


	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (owner.pullToRefreshList != null)
		{
			owner.pullToRefreshList.refresh();
		}	
		
		owner.reloadItems(true);	
        
		return true;
	}
	
}
