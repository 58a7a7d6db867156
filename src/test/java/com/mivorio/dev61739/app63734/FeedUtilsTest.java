/*
 * Plain JUnit tests of FeedUtils with no Android runtime. formatDate maps each input form to one
 * UTC string, and parseDate reads that string back as a Date. Text that is not a date passes
 * through formatDate unchanged, while parseDate returns null for it.
 */
package com.mivorio.dev61739.app63734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** FeedUtils' date rules: the feed's RFC 822 and RFC 3339 dates in one sortable UTC form. */
public class FeedUtilsTest {

    @Test
    public void rfc822AndRfc3339DatesGiveTheSameStoredInstant() {
        // Each input names the same instant in a different form: a +0100 offset, GMT with a
        // single-digit day, an RFC 3339 offset, Z, and a -05:00 time with milliseconds that the
        // stored form drops.
        for (String date : new String[] {"Tue, 05 Mar 2024 10:15:30 +0100", "Tue, 5 Mar 2024 09:15:30 GMT",
                "2024-03-05T10:15:30+01:00", "2024-03-05T09:15:30Z", "2024-03-05T04:15:30.987-05:00"}) {
            assertEquals(date, "2024-03-05T09:15:30Z", FeedUtils.formatDate(date));
        }
        assertEquals(1709630130000L, FeedUtils.parseDate("2024-03-05T09:15:30Z").getTime());
    }

    @Test
    public void unreadableDateIsKeptAndGarbageParsesToNull() {
        assertEquals("sometime last week", FeedUtils.formatDate("sometime last week"));
        assertNull(FeedUtils.parseDate("sometime last week"));
    }

    @Test
    public void storedFormsSortInTimeOrder() {
        // The clock times are out of order until their offsets are applied: 23:30 at -05:00 is
        // 04:30 UTC on the next day, ahead of 05:40 at +0100, which is 04:40 UTC, and then 04:45Z.
        // Plain string sorting of the outputs must restore that order.
        List<String> inTimeOrder = Arrays.asList(FeedUtils.formatDate("2023-12-31T23:30:00-05:00"),
                FeedUtils.formatDate("Mon, 01 Jan 2024 05:40:00 +0100"), FeedUtils.formatDate("2024-01-01T04:45:00Z"),
                FeedUtils.currentDate());
        List<String> sorted = new ArrayList<String>(inTimeOrder);
        Collections.shuffle(sorted);
        Collections.sort(sorted);
        assertEquals(inTimeOrder, sorted);
    }
}
