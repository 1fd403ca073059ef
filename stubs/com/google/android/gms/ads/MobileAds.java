// Stand-in for the Google Mobile Ads SDK (no network): keeps what it is initialized with. An app
// brings the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId;

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }
}
