// Stand-in for the Audience Network SDK (no network): an interstitial that is displayed and
// dismissed when shown. An app brings the real SDK.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void play() {
        adListener.onLoggingImpression(this);
        adListener.onInterstitialDisplayed(this);
        adListener.onInterstitialDismissed(this);
    }
}
