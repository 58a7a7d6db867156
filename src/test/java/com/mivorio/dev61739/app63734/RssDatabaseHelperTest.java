/*
 * Fills a fresh database through RssDatabaseHelper with two channels, closes it, and opens it
 * again with a new helper to check the trimming that happens on open. The channel with 201 entries
 * must be cut to its newest 100, and the files of deleted entries must be removed, while the
 * channel with 150 entries stays whole.
 */
package com.mivorio.dev61739.app63734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RssDatabaseHelperTest {

    @Test
    public void channelOver200EntriesKeepsItsNewest100WhenOpenedAgain() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        SQLiteDatabase db = new RssDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (long channel = 1; channel <= 2; channel++) {
            ContentValues row = new ContentValues();
            row.put("title", "c" + channel);
            db.insert("rssfeed_channel", null, row);
            // channel 1 has 201 entries, channel 2 has 150
            for (int day = 1; day <= (channel == 1 ? 201 : 150); day++) {
                // Each entry gets an empty cache file named channel_day, so the test can see
                // afterwards which entries had their files deleted.
                File file = new File(dir, channel + "_" + day);
                file.createNewFile();
                row = new ContentValues();
                row.put("channel_id", channel);
                // Day d is dated in year 1800 plus d, so later days are newer and the stored
                // strings sort by day.
                row.put("pubdate", FeedUtils.formatDate(String.format("%04d-01-01T00:00:00Z", 1800 + day)));
                // day 1 of channel 1 was never downloaded, so it has no file
                row.put("_data", day == 1 ? null : file.getPath());
                db.insert("rssfeed_entry", null, row);
            }
        }
        db.close();

        db = new RssDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Of channel 1's 201 entries, the newest 100 are days 102 to 201. The oldest kept pubdate
        // is therefore year 1902, day 101's file is gone and day 102's remains.
        assertEquals(100, DatabaseUtils.queryNumEntries(db, "rssfeed_entry", "channel_id=1"));
        assertEquals("1902-01-01T00:00:00Z", DatabaseUtils.stringForQuery(db,
                "SELECT MIN(pubdate) FROM rssfeed_entry WHERE channel_id=?", new String[] {"1"}));
        assertFalse(new File(dir, "1_101").exists());
        assertTrue(new File(dir, "1_102").exists());
        assertEquals(150, DatabaseUtils.queryNumEntries(db, "rssfeed_entry", "channel_id=2"));
        db.close();
    }
}
