/*
 * Serves the feed tables through a UriMatcher. The caller's selection is combined with an id
 * condition for single entries and per-channel lists. Inserting an entry with an existing channel,
 * link and title returns the existing row. A new entry gets a _data file path that openFile reads.
 * Every query cursor watches ROOT_URI, so a change notified on any URI under it reaches the
 * cursor.
 */
package com.mivorio.dev61739.app63734;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The feed content provider over RssDatabaseHelper: channels, entries, one entry with its
 * thumbnail file (kept at the row's _data path) and a channel's entries, newest first.
 */
public final class RssFeedProvider extends ContentProvider {
	static final String AUTHORITY = "com.mivorio.dev61739.app63734.provider.RSSFeed";
	private static final Uri ROOT_URI = Uri.parse("content://" + AUTHORITY);
	private static final int CHANNELS = 1;
	private static final int ENTRIES = 2;
	private static final int ENTRY = 3;
	private static final int ENTRIES_LIST = 4;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
		MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
		// # matches only digits, so a URI like entries/abc hits the default case and throws
		// IllegalArgumentException.
		MATCHER.addURI(AUTHORITY, "entries/#", ENTRY);
		MATCHER.addURI(AUTHORITY, "entrieslist/#", ENTRIES_LIST);
	}

	private RssDatabaseHelper helper;

	@Override
	public boolean onCreate() {
		helper = new RssDatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		switch (MATCHER.match(uri)) {
		case CHANNELS:
			builder.setTables("rssfeed_channel");
			break;
		case ENTRIES:
			builder.setTables("rssfeed_entry");
			break;
		case ENTRY:
			builder.setTables("rssfeed_entry");
			// concatenateWhere wraps both parts: a selection of "read=0" becomes "(read=0) AND
			// (_id=?)". The id arg is appended last, so the placeholders stay in order.
			selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
			break;
		case ENTRIES_LIST:
			builder.setTables("rssfeed_entry");
			selection = DatabaseUtils.concatenateWhere(selection, "channel_id=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
			// Sorting on pubdate text puts the newest first only when dates use a sortable form
			// such as FeedUtils' stored form.
			if (sortOrder == null)
				sortOrder = "pubdate DESC";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), ROOT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (MATCHER.match(uri)) {
		case CHANNELS:
			// insertOrThrow throws on failure instead of returning -1, so no URI with id -1 is
			// made.
			return changed(ContentUris.withAppendedId(ChannelColumns.channelsUri, db.insertOrThrow("rssfeed_channel", null, values)));
		case ENTRIES:
			// Duplicate check: an existing row with the same three values is returned without
			// inserting or notifying. The three values must all be present, because Android
			// rejects null bind arguments.
			Cursor held = db.query("rssfeed_entry", new String[] {"_id"}, "channel_id=? AND link=? AND title=?",
					new String[] {values.getAsString("channel_id"), values.getAsString("link"), values.getAsString("title")},
					null, null, null);
			try {
				if (held.moveToFirst())
					return ContentUris.withAppendedId(EntryColumns.entriesUri, held.getLong(0));
			} finally {
				held.close();
			}
			// The file path needs the new id, so it is written in a second update: id 42 gives
			// .../cache/entry_42.
			long id = db.insertOrThrow("rssfeed_entry", null, values);
			File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getPackageName() + "/cache");
			cacheDir.mkdirs();
			ContentValues file = new ContentValues();
			file.put("_data", new File(cacheDir, "entry_" + id).getPath());
			db.update("rssfeed_entry", file, "_id=?", new String[] {String.valueOf(id)});
			return changed(ContentUris.withAppendedId(EntryColumns.entriesUri, id));
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (MATCHER.match(uri) != CHANNELS)
			throw new IllegalArgumentException("Unknown URI " + uri);
		// Only the channels URI is accepted, and the caller's selection picks the rows.
		int count = helper.getWritableDatabase().update("rssfeed_channel", values, selection, selectionArgs);
		changed(uri);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("The feed provider deletes nothing");
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (MATCHER.match(uri) != ENTRY)
			throw new FileNotFoundException(uri.toString());
		// openFileHelper opens the file named in the _data column of the row at this entries/<id>
		// URI.
		return openFileHelper(uri, mode);
	}

	private Uri changed(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
		return uri;
	}
}
