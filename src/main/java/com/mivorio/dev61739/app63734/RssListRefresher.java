/*
 * Refresh callback that asks Rss10837 to reload its items, passing true.
 */
package com.mivorio.dev61739.app63734;

final class RssListRefresher implements RefreshCallback
{
	final Rss10837 owner;

    RssListRefresher(Rss10837 pOwner)
    {
       owner = pOwner;
    }

    @Override
    public void onRefresh()
    {
    	owner.reloadItems(true);
    }
	
	
}
