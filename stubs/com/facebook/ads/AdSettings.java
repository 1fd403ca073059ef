// Stand-in for the Audience Network SDK (no network): keeps the test devices it is given. An app
// brings the real SDK.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
