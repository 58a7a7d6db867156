package com.mivorio.dev61739.app63734;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlPathParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the feed at the intent's data URL off the main thread and stores its items in the
 * feed provider; a failure shows a toast. When done, it sends ACTION_DONE to this package.
 */
public class RssService extends IntentService {
	static final String ACTION_DONE = "com.mivorio.dev61739.app63734.RSS_DONE";

	public RssService() {
		super("RssService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getDataString();
		try {
			ContentResolver resolver = getContentResolver();
			long channelId = findChannel(resolver, url);
			// On the first load of a URL, a channel row is created with the URL as both title and
			// link.
			if (channelId == 0) {
				ContentValues channel = new ContentValues();
				channel.put("title", url);
				channel.put("link", url);
				channelId = ContentUris.parseId(resolver.insert(ChannelColumns.channelsUri, channel));
			}

			FeedItemBinder binder = new FeedItemBinder();
			ArrayList<XmlElementHandler> handlers = new ArrayList<XmlElementHandler>();
			// Both the RSS item and the Atom entry mappings are registered, so one parse reads
			// either kind of feed.
			binder.addFieldMappings(handlers, new RssItemMapping(true), true, false);
			binder.addFieldMappings(handlers, new ChannelMapping(), true, false);
			InputStream in = new URL(url).openStream();
			try {
				XmlPathParser.parse(in, null, handlers, new RssItemWriter(resolver, channelId));
			} finally {
				in.close();
			}

			ContentValues update = new ContentValues();
			// last_update is written only after a parse that throws nothing.
			update.put("last_update", FeedUtils.currentDate());
			resolver.update(ChannelColumns.channelsUri, update, "_id=?", new String[] {String.valueOf(channelId)});
		} catch (Exception e) {
			// onHandleIntent runs on a worker thread, so the toast is posted to the main looper.
			new Handler(Looper.getMainLooper()).post(new ShowToastRunnable(this, "Unable to load the feed"));
		}
		// This is sent after success and failure alike, so the list always stops refreshing.
		// setPackage limits delivery to this app.
		sendBroadcast(new Intent(ACTION_DONE).setPackage(getPackageName()));
	}

	/** The id of the channel row of this feed URL, or 0 where there is none. */
	static long findChannel(ContentResolver resolver, String url) {
		Cursor cursor = resolver.query(ChannelColumns.channelsUri, new String[] {"_id"}, "link=?", new String[] {url}, null);
		try {
			// When several rows share the link, the first one is used.
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
