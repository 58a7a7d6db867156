/*
 * Checks the ad strip that page sections append as the last child of their content layout. The
 * first test expects the in-app ad to show while the regular ad view is GONE, and a click on it to
 * open the site with a VIEW intent. The second expects the strip on a small screen to turn GONE
 * once the main looper's clock passes AdHelper's delay.
 */
package com.mivorio.dev61739.app63734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void inAppAdReplacesTheAdViewAndOpensTheSite() {
        Website36743 section = Robolectric.setupActivity(Website36743.class);
        LinearLayout content = section.findViewById(R.id.contentLayout);
        // The ad container is taken as the last child of the content layout, so adding a view
        // after it would break both tests.
        View adContainer = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.GONE, adContainer.findViewById(R.id.adView).getVisibility());
        View inAppAd = adContainer.findViewById(R.id.mivorio_ad);
        assertEquals(View.VISIBLE, inAppAd.getVisibility());

        inAppAd.performClick();
        Intent site = shadowOf(section).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.mivorio.com", site.getDataString());
    }

    @Test
    public void onASmallScreenTheAdSlidesAwayAfterTheDelay() {
        Website35761 section = Robolectric.setupActivity(Website35761.class);
        assertTrue(AdHelper.isSmallScreen(section));
        ViewGroup content = section.findViewById(R.id.contentLayout);
        View adContainer = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, adContainer.getVisibility());

        // Idling the main looper one second past AdHelper's delay runs whatever was posted for
        // that delay and leaves a margin for work it schedules in turn.
        ShadowLooper.idleMainLooper(AdHelper.getAnimationDelay() + 1000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, adContainer.getVisibility());
    }
}
