/*
 * Checks the WebView page sections. The first test follows one section through its start page, how
 * its WebView client routes tel, mailto and http links, the back key and the refresh button. The
 * second loops over all nine page sections, matches each start page to the string resource named
 * after the class, and opens the about dialog. The last two check a client that sends web links to
 * other apps but keeps asset pages in the WebView, and the contents of the about dialog.
 */
package com.mivorio.dev61739.app63734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebSectionTest {

    @Test
    public void pageLoadsRoutesLinksGoesBackAndReloads() {
        Website35760 section = Robolectric.setupActivity(Website35760.class);
        WebView webView = section.findViewById(R.id.webView1);
        ShadowWebView page = shadowOf(webView);
        assertEquals(section.getString(R.string.Website35760_webview_content), page.getLastLoadedUrl());

        WebViewClient client = page.getWebViewClient();
        // A true return tells the WebView not to load the tel link itself, and a DIAL intent with
        // the same URI is started instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5550100"));
        Intent dial = shadowOf(section).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        // A mailto link is handed to another app with a VIEW intent.
        client.shouldOverrideUrlLoading(webView, "mailto:info@example.com");
        assertEquals(Intent.ACTION_VIEW, shadowOf(section).getNextStartedActivity().getAction());
        // This section keeps ordinary links in its WebView.
        client.shouldOverrideUrlLoading(webView, "http://example.com/next");
        assertEquals("http://example.com/next", page.getLastLoadedUrl());
        assertNull(shadowOf(section).getNextStartedActivity());

        // ShadowWebView reports no history unless told otherwise, so canGoBack is set to true for
        // the back key to reach goBack.
        page.setCanGoBack(true);
        // A true return means the activity consumed the back key and went back in the WebView
        // instead of finishing.
        assertTrue(section.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, page.getGoBackInvocations());

        section.findViewById(R.id.item_refresh).performClick();
        assertEquals(1, page.getReloadInvocations());
    }

    @Test
    public void everyPageSectionLoadsItsStartPageAndShowsTheAboutDialog() {
        Class<?>[] sections = {Website35760.class, Website35761.class, Website36731.class, Website36736.class,
            Website36737.class, Website36738.class, Website36743.class, Facebook5027.class, Custompage27057.class};
        for (Class<?> cls : sections) {
            Activity section = Robolectric.setupActivity(cls.asSubclass(Activity.class));
            // The start page resource is looked up by name, the class's simple name plus
            // _webview_content, so renaming a section class without its resource breaks this
            // lookup.
            int start = section.getResources().getIdentifier(cls.getSimpleName() + "_webview_content", "string",
                    section.getPackageName());
            WebView webView = section.findViewById(R.id.webView1);
            assertEquals(cls.getSimpleName(), section.getString(start), shadowOf(webView).getLastLoadedUrl());
            // A RoboMenuItem carrying the about id is passed directly, without opening the options
            // menu.
            assertTrue(section.onOptionsItemSelected(new RoboMenuItem(R.id.about)));
            // The class name is the failure message, so a failing loop round names its section.
            assertTrue(cls.getSimpleName(), ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    @Test
    public void aClientThatOpensLinksOutsideKeepsAssetLinksInside() {
        Custompage27057 section = Robolectric.setupActivity(Custompage27057.class);
        WebView webView = section.findViewById(R.id.webView1);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // This section's start page is an HTML file in the app's assets.
        assertEquals("file:///android_asset/Custompage27057/index.html", shadowOf(webView).getLastLoadedUrl());

        // An http link leaves the app as a VIEW intent instead of loading in the WebView.
        client.shouldOverrideUrlLoading(webView, "http://example.com/out");
        Intent view = shadowOf(section).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/out", view.getDataString());

        // A link under the same asset folder loads in the WebView and starts no activity.
        client.shouldOverrideUrlLoading(webView, "file:///android_asset/Custompage27057/other.html");
        assertEquals("file:///android_asset/Custompage27057/other.html", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(section).getNextStartedActivity());
    }

    @Test
    public void aboutItemShowsTheDialogWhoseLogoOpensTheSite() {
        Facebook5027 section = Robolectric.setupActivity(Facebook5027.class);
        assertTrue(section.onOptionsItemSelected(new RoboMenuItem(R.id.about)));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title, the version text and the logo click are all checked on the single dialog that
        // the about item shows.
        assertEquals("About Mivorio App", shadowOf(dialog).getTitle().toString());
        TextView version = dialog.findViewById(R.id.app_version);
        assertEquals("Version 1.0", version.getText().toString());

        dialog.findViewById(R.id.mivorio_logo).performClick();
        Intent site = shadowOf(section).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.mivorio.com", site.getDataString());
    }
}
