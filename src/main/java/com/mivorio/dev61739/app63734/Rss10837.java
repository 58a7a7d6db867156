/*
 * Lists this section's feed entries from the feed provider and asks RssService to download the
 * feed. When the service's ACTION_DONE broadcast arrives, doneReceiver finds the channel id again
 * and ends the pull-to-refresh state. Entries are opened in one of three ways, chosen by
 * itemAction. The receiver is registered in onCreate and unregistered in onDestroy, and adapter
 * and pullToRefreshList must exist before any broadcast arrives.
 */
package com.mivorio.dev61739.app63734;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.markupartist.android.widget.Action;
import com.markupartist.android.widget.ActionBar;

/**
 * Lists the items of this section's feed, which RssService downloads; pull-to-refresh and the
 * refresh action reload it, and a tap or long press opens an item as itemAction says.
 */
public class Rss10837 extends Activity implements AdapterView.OnItemClickListener {
	int pageId = -1;
	private boolean showAds = true;
	/**
	 * Chooses how openItem opens an entry: content view, link in the app, or link in the browser.
	 */
	RssItemAction itemAction = RssItemAction.SHOW_RSS_CONTENT;
	/** The feed's URL: the launching intent's data, else the section's string resource. */
	String feedUrl;
	/**
	 * 0 while the feed has no channel row, as findChannel returns.
	 */
	long channelId;
	PullToRefreshListView pullToRefreshList;
	RssEntryAdapter adapter;

	/**
	 * Runs after every service pass, failed ones too, because the service broadcasts after its
	 * catch. A first download creates the channel and changes the id from 0, so the cursor is
	 * queried again for the new id.
	 */
	private final BroadcastReceiver doneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long id = RssService.findChannel(getContentResolver(), feedUrl);
			if (id != channelId) {
				channelId = id;
				adapter.changeCursor(queryItems());
			}
			// Always clears the refreshing header, even when the channel id did not change.
			pullToRefreshList.onRefreshComplete();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss10837);

		if (pageId == -1) {
			pageId = ActionBarHelper.getActivityIndex(this);
		}
		ActionBarHelper.setupActionBar(this, pageId, MivorioDashboardActivity.getDashboardIntent(this));

		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			Action refreshItem = actionBar.createAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
			if (refreshItem != null) {
				refreshItem.setOnMenuItemClickListener(new RssMenuRefreshListener(this));
				actionBar.addAction(refreshItem);
			}
		}

		Uri data = getIntent().getData();
		feedUrl = data != null ? data.toString() : getString(R.string.Rss10837_feed_url);
		// On a first visit this is 0, so the first query lists entries under id 0 until the
		// service creates the channel.
		channelId = RssService.findChannel(getContentResolver(), feedUrl);

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.rssList);
		pullToRefreshList.setRefreshCallback(new RssListRefresher(this));
		ListView listView = (ListView) pullToRefreshList.refreshableView;
		listView.setEmptyView(findViewById(R.id.rssEmpty));
		adapter = new RssEntryAdapter(this, queryItems(), listView, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new RssItemLongClickListener(this));
		// Registered only after the adapter and list are set, since onReceive uses both.
		registerReceiver(doneReceiver, new IntentFilter(RssService.ACTION_DONE));

		if (showAds) {
			View adContainer = AdHelper.createAdView(getLayoutInflater());
			if (adContainer != null) {
				AdView adView = (AdView) adContainer.findViewById(R.id.adView);
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
					AdRequest request = AdHelper.createAdRequest();
					if (request != null) {
						adView.loadAd(request);
					}
				}
				LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
				if (contentLayout != null) {
					contentLayout.addView(adContainer);
					if (AdHelper.isSmallScreen(this)) {
						AdHelper.animateAfterDelay(adContainer, AdHelper.getAnimationDelay());
					}
				}
			}
		}

		ActionBarHelper.getActivityTitle(this, pageId);
		// Without force, the download only starts when the list is empty, so later visits show the
		// stored entries without fetching.
		reloadItems(false);
	}

	@Override
	protected void onDestroy() {
		// Unregistering first means no late broadcast can call changeCursor after the adapter's
		// cursor is dropped.
		unregisterReceiver(doneReceiver);
		adapter.changeCursor(null);
		super.onDestroy();
	}

	private Cursor queryItems() {
		// The entrieslist/<id> URI makes the provider filter by channel_id and sort by pubdate
		// descending.
		return getContentResolver().query(ContentUris.withAppendedId(EntryColumns.entriesListUri, channelId), null, null, null, null);
	}

	/** Starts RssService on the feed; without force only while the list is empty. */
	final void reloadItems(boolean force) {
		if (force || adapter.getCount() == 0) {
			startService(new Intent(this, RssService.class).setData(Uri.parse(feedUrl)));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openItem(position);
	}

	/** Opens the item at this position of the list as itemAction says. */
	final void openItem(int position) {
		// The adapter's item is used as a Cursor at that row; a missing column makes
		// getColumnIndexOrThrow throw.
		Cursor cursor = (Cursor) adapter.getItem(position);
		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		switch (itemAction) {
		case SHOW_RSS_CONTENT:
			startActivity(new Intent(this, RSSContentActivity.class)
					.putExtra(RSSContentActivity.EXTRA_TITLE, cursor.getString(cursor.getColumnIndexOrThrow("title")))
					.putExtra(RSSContentActivity.EXTRA_CONTENT, cursor.getString(cursor.getColumnIndexOrThrow("content")))
					.putExtra(RSSContentActivity.EXTRA_LINK, link));
			break;
		case OPEN_LINK_IN_APP:
			// Only the link is passed, so RSSContentActivity finds no content and loads the page
			// itself.
			startActivity(new Intent(this, RSSContentActivity.class).putExtra(RSSContentActivity.EXTRA_LINK, link));
			break;
		case OPEN_LINK_IN_BROWSER:
			try {
				ExternalLinkOpener.open(this, link);
			} catch (ActivityNotFoundException e) {
				// Shown when no app handles the link's ACTION_VIEW intent.
				Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			// Selects this page's entry in the navigation list again each time the screen becomes
			// visible.
			actionBar.setSelectedNavigationItem(pageId);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			try {
				// If AboutDialog cannot find the package info, null is returned and no dialog
				// appears.
				dialog = AboutDialog.create(this);
			} catch (PackageManager.NameNotFoundException e) {
				// Nothing
			}
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.default_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.about) {
			showDialog(0);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
