package com.mivorio.dev61739.app63734;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Class to define the labels of the columns in the database.
 *
 */
public final class EntryColumns implements BaseColumns {

	/**
	 * Entry ids are appended to this URI to address a single entry, as the adapter does for
	 * thumbnails.
	 */
	public static final Uri entriesUri = Uri.parse("content://com.mivorio.dev61739.app63734.provider.RSSFeed/entries");
	public static final Uri entriesListUri = Uri.parse("content://com.mivorio.dev61739.app63734.provider.RSSFeed/entrieslist");
}
