/*
 * Stand-in for the ad service's ad request (stubs/, not the real ad library). It only keeps the
 * test devices that AdHelper.createAdRequest gives it; no ad service reads them here.
 */
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    /** The test device that AdHelper adds first to every request: the emulator. */
    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    final Set<String> testDevices = new LinkedHashSet<String>();

    /** Adds a device on which the request asks for test ads. */
    public void addTestDevice(String device) {
        testDevices.add(device);
    }
}
