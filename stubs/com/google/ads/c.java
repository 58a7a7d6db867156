/*
 * Stand-in for the ad service's ad request (stubs/, not the real ad library). It only keeps the
 * values that AdHelper.createAdRequest gives it; no ad service reads them here.
 */
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class c {
    /** The value that AdHelper adds first to every request. */
    public static final String a = "TEST_EMULATOR";

    final Set<String> values = new LinkedHashSet<String>();

    /** Adds a value to the request. */
    public void b(String value) {
        values.add(value);
    }
}
