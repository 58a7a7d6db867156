/*
 * Drives the action bar of one page section under Robolectric: the section drop-down, the home
 * button, the refresh button and the progress bar that follows page loads. A helper finds the
 * bar's children by type. The test fires listener and WebView client callbacks by hand. It then
 * checks which activity Robolectric recorded as started next, or how many reloads it counted on
 * the WebView.
 */
package com.mivorio.dev61739.app63734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

    /**
     * Returns the first direct child of the bar that is an instance of type. Only one level is
     * searched, so a matching view nested deeper is not found and the assertion error fails the
     * test.
     */
    private static <T extends View> T child(View bar, Class<T> type) {
        ViewGroup group = (ViewGroup) bar;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the bar");
    }

    @Test
    public void dropDownHomeRefreshAndProgress() {
        Website36737 section = Robolectric.setupActivity(Website36737.class);
        View bar = section.findViewById(R.id.actionbar);
        Spinner list = child(bar, Spinner.class);
        assertEquals(12, list.getCount());
        // Position 4 is this section's own entry, so the drop-down opens already pointing at the
        // section that is showing.
        assertEquals(4, list.getSelectedItemPosition());
        assertEquals("Support", list.getSelectedItem().toString());

        // The current entry starts nothing; another one starts its section.
        list.getOnItemSelectedListener().onItemSelected(list, null, 4, 4);
        assertNull(shadowOf(section).getNextStartedActivity());
        // Position 10 is the RSS section's entry, so selecting it records a start of that
        // activity.
        list.getOnItemSelectedListener().onItemSelected(list, null, 10, 10);
        assertEquals(Rss10837.class.getName(), shadowOf(section).getNextStartedActivity().getComponent().getClassName());

        section.findViewById(android.R.id.home).performClick();
        assertEquals(MivorioDashboardActivity.class.getName(),
                shadowOf(section).getNextStartedActivity().getComponent().getClassName());

        WebView webView = section.findViewById(R.id.webView1);
        section.findViewById(R.id.item_refresh).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        ProgressBar progress = child(bar, ProgressBar.class);
        // The WebView client's callbacks are invoked directly. The progress bar must be VISIBLE
        // after a page starts and GONE after it finishes, not merely INVISIBLE.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://example.com", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://example.com");
        assertEquals(View.GONE, progress.getVisibility());
    }
}
