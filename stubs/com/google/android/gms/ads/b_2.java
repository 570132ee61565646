package com.google.android.gms.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for an ad request: the test devices it names.
 */
public class b_2 {
    /** The emulator's test-device id. */
    public static final String b = "emulator";

    public final Set<String> testDevices;

    b_2(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** The request's builder. */
    public static class b_3 {
        private final Set<String> testDevices = new LinkedHashSet<>();

        /** Adds a test device. */
        public b_3 b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Builds the request. */
        public b_2 c() {
            return new b_2(testDevices);
        }
    }
}
