// Stand-in for the Google Mobile Ads SDK (no network): a full-screen ad that is opened and closed
// when shown. An app brings the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public String adUnitId;
    public AdRequest adRequest;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        AdRequest.answer(adUnitId, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, code -> adListener.onAdFailedToLoad(code));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opens and closes even when nothing is loaded; the real SDK shows nothing then.
     */
    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
