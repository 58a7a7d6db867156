package com.mivorio.dev61739.app63734;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Class to define the labels of the columns in the database.
 *
 */
public final class ChannelColumns implements BaseColumns {

	/**
	 * Content URI for the channel table of the feed provider.
	 */
	public static final Uri channelsUri = Uri.parse("content://com.mivorio.dev61739.app63734.provider.RSSFeed/channels");
}
