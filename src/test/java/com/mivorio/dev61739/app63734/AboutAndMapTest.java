/*
 * Robolectric tests of the About links and the map page's location bridge. The About test checks
 * that there is one link view per resource entry. It checks that a click starts ACTION_VIEW on
 * that URL, and that an unresolvable link shows the error toast. The map test feeds locations to
 * Map6505 and reads them back through the andromomap JavaScript interface, then checks the
 * navigation intent.
 */
package com.mivorio.dev61739.app63734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAndMapTest {

    @Test
    public void aboutLinksOpenTheirUrlOrShowTheToast() {
        About2826 about = Robolectric.setupActivity(About2826.class);
        ViewGroup links = about.findViewById(R.id.aboutLinks);
        String[] urls = about.getResources().getStringArray(R.array.About2826_links);
        // One child per URL, from the loop in About2826.onCreate.
        assertEquals(urls.length, links.getChildCount());

        links.getChildAt(0).performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(urls[0], opened.getDataString());

        // Nothing handles the link: the toast tells so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        links.getChildAt(1).performClick();
        assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapPageGetsTheFedLocationAndNavigates() {
        Map6505 map = Robolectric.setupActivity(Map6505.class);
        WebView webView = map.findViewById(R.id.webViewMap);
        assertEquals("file:///android_asset/Map6505/map.html", shadowOf(webView).getLastLoadedUrl());
        Map6505JavaScriptInterface page = (Map6505JavaScriptInterface) shadowOf(webView).getJavascriptInterface("andromomap");
        // No location has been fed yet, so the page reports none.
        assertFalse(page.isLocationAvailable());

        Location here = new Location("gps");
        here.setLatitude(51.5);
        here.setLongitude(-0.12);
        map.onLocationChanged(here);
        assertTrue(page.isLocationAvailable());
        assertEquals(51.5, page.getLatitude(), 1e-9);
        assertEquals(-0.12, page.getLongitude(), 1e-9);

        // A later fix replaces the marker only when it is more accurate.
        here.setAccuracy(50);
        Location better = new Location(here);
        better.setLatitude(51.6);
        better.setAccuracy(10);
        map.onLocationChanged(better);
        assertEquals("javascript:refreshCurrentLocationMarker(true)", shadowOf(webView).getLastLoadedUrl());
        Location worse = new Location(better);
        worse.setLatitude(52.0);
        worse.setAccuracy(80);
        map.onLocationChanged(worse);
        assertEquals("javascript:refreshCurrentLocationMarker(false)", shadowOf(webView).getLastLoadedUrl());
        assertEquals(51.6, page.getLatitude(), 1e-9);

        page.navigateToLocation(51.51, -0.13);
        Intent navigation = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The navigation URI carries the two coordinates as given, comma-separated: 51.51,-0.13.
        assertEquals("google.navigation:q=51.51,-0.13", navigation.getDataString());
    }
}
