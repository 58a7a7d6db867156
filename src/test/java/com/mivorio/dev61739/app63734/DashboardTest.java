/*
 * Opens the dashboard list and checks that it shows twelve rows whose text matches the
 * activity_titles string array in order, and that clicking position 9 starts the map section.
 */
package com.mivorio.dev61739.app63734;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void listsTheSectionsAndATapOpensOne() {
        MivorioDashboardActivity dashboard = Robolectric.setupActivity(MivorioDashboardActivity.class);
        ListView list = dashboard.getListView();
        String[] titles = dashboard.getResources().getStringArray(R.array.activity_titles);
        assertEquals(12, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i).toString());
        }

        // performItemClick is given a null view, so the click reaches the item click listener
        // without needing a laid-out row.
        list.performItemClick(null, 9, 9);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Map6505.class.getName(), started.getComponent().getClassName());
    }
}
