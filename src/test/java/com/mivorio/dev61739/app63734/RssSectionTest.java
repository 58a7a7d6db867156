/*
 * Exercises the RSS list activity against the content provider and RssService. store writes a
 * channel and its entries straight into the provider. launch starts the activity for a feed URL
 * and idles the main looper so the rows are in place. The list, row and pull helpers read rows
 * from the pull-to-refresh list and drive it with synthetic touches. Service starts are checked
 * through the intents Robolectric records, and only the last test actually runs RssService,
 * against a local HttpServer.
 */
package com.mivorio.dev61739.app63734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RssSectionTest {
    /**
     * This URL is only the key that links the stored channel to the activity's intent data. The
     * tests that use it never run the service, so nothing has to answer there.
     */
    private static final String FEED = "http://127.0.0.1:9/feed";

    /** Stores a channel for FEED and one entry per title, published minutesAgo[i] minutes ago. */
    private static void store(String[] titles, int[] minutesAgo) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues channel = new ContentValues();
        channel.put("title", "Feed");
        channel.put("link", FEED);
        // The new channel's id is read from the URI that insert returns and is written into every
        // entry.
        long channelId = ContentUris.parseId(resolver.insert(ChannelColumns.channelsUri, channel));
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        for (int i = 0; i < titles.length; i++) {
            ContentValues entry = new ContentValues();
            entry.put("channel_id", channelId);
            entry.put("title", titles[i]);
            entry.put("summary", "Summary of " + titles[i]);
            entry.put("content", "<p>Content of " + titles[i] + "</p>");
            entry.put("link", "http://example.com/" + i);
            // Each time is written in RFC 822 and passed through FeedUtils.formatDate so the
            // pubdate column holds the stored UTC form. For example, 5 minutes ago is now minus
            // 300000 ms.
            entry.put("pubdate", FeedUtils.formatDate(rfc822.format(new Date(System.currentTimeMillis() - minutesAgo[i] * 60000L))));
            resolver.insert(EntryColumns.entriesUri, entry);
        }
    }

    private static Rss10837 launch(String url) {
        Rss10837 activity = Robolectric.buildActivity(Rss10837.class, new Intent().setData(Uri.parse(url))).setup().get();
        // Idling runs work posted during setup, so the rows are in place before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(Rss10837 activity) {
        // The inner ListView is read from the pull-to-refresh view's refreshableView field.
        return (ListView) activity.pullToRefreshList.refreshableView;
    }

    private static String row(ListView list, int position, int viewId) {
        // getChildAt counts from the first visible row, so the position is shifted by
        // getFirstVisiblePosition. A row scrolled off screen gives null here.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** Drags the pull-to-refresh list down by this many pixels and lets go. */
    private static void pull(PullToRefreshListView view, float distance) {
        long t = SystemClock.uptimeMillis();
        // The drag starts 20 pixels from the top at the horizontal center, with event times 10 ms
        // apart.
        float x = view.getWidth() / 2f, y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving in two steps, halfway and then the whole distance, gives the view an intermediate
        // move before the final one and the release.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + distance / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    @Test
    public void listsTheStoredItemsNewestFirstWithSummaryAndRelativeDate() {
        store(new String[] {"Older", "Newer"}, new int[] {30, 5});
        Rss10837 activity = launch(FEED);
        ListView list = list(activity);

        assertEquals(2, list.getCount());
        // Newer, stored 5 minutes ago, comes before Older at 30 minutes, and the date column is
        // shown relative to now.
        assertEquals("Newer", row(list, 0, R.id.entry_title));
        assertEquals("Summary of Newer", row(list, 0, R.id.entry_description));
        assertEquals("5 minutes ago", row(list, 0, R.id.entry_date));
        assertEquals("Older", row(list, 1, R.id.entry_title));
        assertEquals("30 minutes ago", row(list, 1, R.id.entry_date));
        assertEquals(View.GONE, activity.findViewById(R.id.rssEmpty).getVisibility());
        // A list with items is not reloaded on start.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void anEmptyListShowsTheEmptyViewLoadsTheSectionsFeedAndCanBePulled() {
        // Without intent data the section's own feed URL is used.
        Rss10837 activity = Robolectric.buildActivity(Rss10837.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected URL is the section's own string resource, which the activity uses when no
        // URL is given.
        String url = activity.getString(R.string.Rss10837_feed_url);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rssEmpty).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
        // An empty list starts a load right away, so the service start is already recorded by the
        // end of setup.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(RssService.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getDataString());

        // The empty view asks to pull down: nothing under the touch takes it, and the pull works.
        pull(activity.pullToRefreshList, 90 * activity.getResources().getDisplayMetrics().density);
        assertEquals(url, shadowOf(activity).getNextStartedService().getDataString());
    }

    @Test
    public void aPullPastTheHeaderAndTheRefreshActionStartTheServiceAShortPullDoesNot() {
        store(new String[] {"One"}, new int[] {5});
        Rss10837 activity = launch(FEED);
        PullToRefreshListView pullView = activity.pullToRefreshList;
        float density = activity.getResources().getDisplayMetrics().density;

        pull(pullView, 40 * density);
        // 40 dp is too short a pull to refresh, so no service start is recorded.
        assertNull(shadowOf(activity).getNextStartedService());

        pull(pullView, 90 * density);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(RssService.class.getName(), started.getComponent().getClassName());
        assertEquals(FEED, started.getDataString());

        // The done broadcast ends the refreshing state, so the next pull refreshes again.
        activity.sendBroadcast(new Intent(RssService.ACTION_DONE).setPackage(activity.getPackageName()));
        // The broadcast is delivered on the main looper, which must be idled before the next pull
        // can refresh again.
        shadowOf(Looper.getMainLooper()).idle();
        pull(pullView, 90 * density);
        assertNotNull(shadowOf(activity).getNextStartedService());

        // The refresh button in the action bar starts the same service for the same feed.
        activity.findViewById(R.id.actionbar).findViewById(R.id.item_refresh).performClick();
        assertEquals(FEED, shadowOf(activity).getNextStartedService().getDataString());
    }

    @Test
    public void aTapOrLongPressOpensTheItemAsItemActionSays() {
        store(new String[] {"Older", "Newer"}, new int[] {30, 5});
        Rss10837 activity = launch(FEED);
        ListView list = list(activity);

        // Row 1 is Older because rows run newest first. With itemAction as set at launch, a tap
        // opens the content activity.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RSSContentActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is fed to a real RSSContentActivity to see what its WebView loads.
        RSSContentActivity content = Robolectric.buildActivity(RSSContentActivity.class, started).setup().get();
        WebView webView = (WebView) content.findViewById(R.id.webView1);
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The page is HTML built from the item's title and content and loaded with the item's link
        // as base URL, so relative references in the content resolve against the item's page.
        assertTrue(page, page.contains("Older") && page.contains("<p>Content of Older</p>"));
        assertEquals("http://example.com/0", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);

        // itemAction is read when a row is clicked, so changing it after launch switches what the
        // next tap or long press does.
        activity.itemAction = RssItemAction.OPEN_LINK_IN_APP;
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        started = shadowOf(activity).getNextStartedActivity();
        content = Robolectric.buildActivity(RSSContentActivity.class, started).setup().get();
        webView = (WebView) content.findViewById(R.id.webView1);
        // Row 0 is Newer, whose link ends in 1 because store numbers links in insertion order.
        assertEquals("http://example.com/1", shadowOf(webView).getLastLoadedUrl());

        activity.itemAction = RssItemAction.OPEN_LINK_IN_BROWSER;
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        started = shadowOf(activity).getNextStartedActivity();
        // OPEN_LINK_IN_BROWSER hands the link to any VIEW handler instead of the content activity.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/1", started.getDataString());
    }

    @Test
    public void showsTheItemsThatTheServiceStoredFromAServedFeed() throws Exception {
        // A local server on a free port serves a plain RSS 2.0 feed with two items that have only
        // a title, a link and a description.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] feed = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Local</title>"
                + "<link>http://127.0.0.1/</link><description>d</description>"
                + "<item><title>First served</title><link>http://127.0.0.1/1</link><description>One</description></item>"
                + "<item><title>Second served</title><link>http://127.0.0.1/2</link><description>Two</description></item>"
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8);
        server.createContext("/feed", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/rss+xml");
            exchange.sendResponseHeaders(200, feed.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(feed);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
            Rss10837 activity = launch(url);
            // The list starts empty, so launch records a service start for this URL, and that
            // intent is then used to run the service for real.
            Intent started = shadowOf(activity).getNextStartedService();
            ServiceController<RssService> c = Robolectric.buildService(RssService.class, started).create().startCommand(0, 1);
            // The worker looper is read by reflection from mServiceLooper and idled so the fetch
            // and inserts happen. The main looper then delivers the list's update.
            Looper l = ReflectionHelpers.getField(c.get(), "mServiceLooper");
            shadowOf(l).idle();
            shadowOf(Looper.getMainLooper()).idle();

            ListView list = list(activity);
            assertEquals(2, list.getCount());
            assertEquals(View.GONE, activity.findViewById(R.id.rssEmpty).getVisibility());
            String first = row(list, 0, R.id.entry_title), second = row(list, 1, R.id.entry_title);
            // The served items have no pubDate, so the check accepts them in either order.
            assertTrue(first + ", " + second, (first + second).contains("First served") && (first + second).contains("Second served"));

            // These items have no content (only a description): a tap shows the page at the link.
            int position = first.equals("First served") ? 0 : 1;
            list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
            RSSContentActivity content = Robolectric.buildActivity(RSSContentActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            assertEquals("http://127.0.0.1/1", shadowOf((WebView) content.findViewById(R.id.webView1)).getLastLoadedUrl());
        } finally {
            server.stop(0);
        }
    }
}
