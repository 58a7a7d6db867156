/*
 * Runs RssService against a local JDK HttpServer that serves an RSS feed, an Atom feed and a small
 * PNG, then reads the stored entries back through the content resolver. Before each test, serve
 * builds a fresh server on a free port, and stop shuts it down afterwards. download starts the
 * service for one URL, drains its worker looper and then the main looper, so when it returns the
 * entries are stored and the service's broadcasts and toasts have run. entries looks up the
 * channel id for a feed URL and queries that channel's entries with a fixed column order that the
 * assertions index into.
 */
package com.mivorio.dev61739.app63734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** RssService downloads a feed served from 127.0.0.1 and stores its items in RssFeedProvider. */
@RunWith(RobolectricTestRunner.class)
public class FeedDownloadTest {
    private HttpServer server;
    private String base;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port. base is built from the port actually bound, so
        // the feed bodies can point at the thumbnail on the same server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // An 8 by 6 RGB image is encoded as PNG so the first test can check that the stored
        // thumbnail decodes to the same size.
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // The thumbnail goes out as application/octet-stream, and the first test still expects it
        // stored and decodable.
        serve("/thumb.png", "application/octet-stream", png.toByteArray());
        // The RSS item carries a pubDate with a +0100 offset, a media thumbnail pointing back at
        // this server, a media content link and HTML in content:encoded, all of which the first
        // test checks.
        serve("/rss", "application/rss+xml", ("<rss version='2.0' xmlns:media='http://search.yahoo.com/mrss/'"
                + " xmlns:content='http://purl.org/rss/1.0/modules/content/'><channel><title>R</title><item>"
                + "<title>First</title><link>http://example.com/1</link>"
                + "<pubDate>Tue, 05 Mar 2024 10:15:30 +0100</pubDate>"
                + "<media:thumbnail url='" + base + "/thumb.png'/><media:content url='http://example.com/1.mp4'/>"
                + "<content:encoded><![CDATA[<p>Body <b>one</b></p>]]></content:encoded>"
                + "</item></channel></rss>").getBytes(StandardCharsets.UTF_8));
        // The second Atom entry in the document is the older one. Its relative alternate link must
        // resolve against its own xml:base, and it also has an enclosure link, a thumbnail inside
        // media:group, a summary and escaped HTML content. The first entry has only an absolute
        // link and an updated time.
        serve("/atom", "application/atom+xml", ("<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'><title>A</title>"
                + "<entry xml:base='http://example.com/old/'><title>Atom two</title><link href='https://example.com/b'/>"
                + "<updated>2024-03-07T08:00:00+02:00</updated></entry>"
                + "<entry xml:base='http://example.com/news/'><title>Atom one</title>"
                + "<link rel='enclosure' type='audio/mpeg' href='http://example.com/a.mp3'/>"
                + "<link rel='alternate' type='text/html' href='a'/>"
                + "<media:group><media:thumbnail url='" + base + "/thumb.png'/></media:group>"
                + "<summary>Short</summary><content type='html'>&lt;p&gt;Long&lt;/p&gt;</content>"
                + "<updated>2024-03-06T08:00:00Z</updated><published>2024-03-05T09:15:30.250+00:00</published>"
                + "</entry></feed>").getBytes(StandardCharsets.UTF_8));
        // Contexts are registered before start, so every path answers from the first request on.
        server.start();
    }

    private void serve(String path, String type, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            // The body length is sent with the headers before the body is written, and close
            // completes the exchange so the client sees the end of the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void stop() {
        // Delay 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    private void download(String url) {
        ServiceController<RssService> c = Robolectric.buildService(RssService.class,
                new Intent().setData(Uri.parse(url))).create().startCommand(0, 1);
        // The service's worker looper is read by reflection from its mServiceLooper field and
        // idled so the queued start command is handled. The main looper is idled afterwards to
        // deliver whatever the worker posted back.
        Looper worker = ReflectionHelpers.getField(c.get(), "mServiceLooper");
        shadowOf(worker).idle();
        ShadowLooper.idleMainLooper();
    }

    private Cursor entries(String url) {
        long channel = RssService.findChannel(resolver, url);
        // The assertions index into this projection: 0 is _id, 1 title, 2 link, 3 summary, 4
        // content, 5 pubdate, 6 thumb and 7 media_link.
        return resolver.query(ContentUris.withAppendedId(EntryColumns.entriesListUri, channel),
                new String[] {"_id", "title", "link", "summary", "content", "pubdate", "thumb", "media_link"}, null, null, null);
    }

    @Test
    public void rssItemIsStoredWithItsThumbnail() throws Exception {
        // The Atom feed is loaded first so that the RSS channel is not the only one stored, which
        // checks that the query returns only the RSS channel's entries.
        download(base + "/atom");
        download(base + "/rss");
        try (Cursor c = entries(base + "/rss")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("First", c.getString(1));
            assertEquals("http://example.com/1", c.getString(2));
            // The summary is the text of the encoded HTML with its tags removed, while the content
            // column keeps the HTML exactly as served.
            assertEquals("Body one", c.getString(3));
            assertEquals("<p>Body <b>one</b></p>", c.getString(4));
            // The stored pubdate is the same instant in UTC: 10:15:30 at +0100 becomes 09:15:30Z.
            assertEquals("2024-03-05T09:15:30Z", c.getString(5));
            assertEquals(base + "/thumb.png", c.getString(6));
            assertEquals("http://example.com/1.mp4", c.getString(7));
            // Opening an input stream on the single-entry URI returns the stored thumbnail bytes,
            // which must decode to the 8 by 6 image served above.
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(EntryColumns.entriesUri, c.getLong(0)))) {
                Bitmap thumb = BitmapFactory.decodeStream(in);
                assertEquals(8, thumb.getWidth());
                assertEquals(6, thumb.getHeight());
            }
        }
        // The service announces completion with an ACTION_DONE broadcast, which is recorded by the
        // time download has idled the main looper.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> RssService.ACTION_DONE.equals(i.getAction())));
    }

    @Test
    public void atomEntriesAreStoredNewestFirstAndNotTwice() {
        // Downloading the same feed twice must still leave two rows, so entries that are already
        // stored are not inserted again.
        download(base + "/atom");
        download(base + "/atom");
        try (Cursor c = entries(base + "/atom")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            // Rows come newest first by stored pubdate. This entry has only an updated time, and
            // its +02:00 offset turns 08:00 into 06:00Z.
            assertEquals("Atom two", c.getString(1));
            assertEquals("https://example.com/b", c.getString(2));
            assertEquals("2024-03-07T06:00:00Z", c.getString(5));
            c.moveToNext();
            assertEquals("Atom one", c.getString(1));
            // The relative link a resolves against the entry's own xml:base, and the alternate
            // link is chosen over the enclosure.
            assertEquals("http://example.com/news/a", c.getString(2));
            assertEquals("Short", c.getString(3));
            assertEquals("<p>Long</p>", c.getString(4));
            // With both published and updated present, published gives the date, and its 250 ms
            // fraction is dropped in the stored form.
            assertEquals("2024-03-05T09:15:30Z", c.getString(5));
            assertEquals(base + "/thumb.png", c.getString(6));
        }
    }

    @Test
    public void unreachableFeedShowsAToast() throws Exception {
        int port;
        // Binding a ServerSocket to port 0 and closing it yields a port that was just free and is
        // most likely still unused, so the request fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        download("http://127.0.0.1:" + port + "/");
        assertEquals("Unable to load the feed", ShadowToast.getTextOfLatestToast());
    }
}
