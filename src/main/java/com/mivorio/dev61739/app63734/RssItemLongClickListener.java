/*
 * Long-pressing a list row passes its position to Rss10837.openItem and returns true, so the long
 * click counts as consumed.
 */
package com.mivorio.dev61739.app63734;

import android.view.View;
import android.widget.AdapterView;

final class RssItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final Rss10837 owner;

    RssItemLongClickListener(Rss10837 pOwner)
    {
       owner = pOwner;
    }


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.openItem(position);
		return true;
	}

	
}
