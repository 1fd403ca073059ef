/*
 * Loads and shows AdMob interstitial ads, running both steps on the main looper. A load builds a
 * new InterstitialAd for the unit id and sends the request with the non-personalized flag when
 * configured. It reports the result to the per-call load callback, wrapping a success in an
 * AdMobAd. Opened and closed events go to the shared event listener with the ad unit id instead. A
 * show goes ahead only when the wrapped interstitial reports itself loaded.
 */
package ir.tapsell.plus.imp.admob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdEventListener;

public class AdMobInterstitialLoader {

    /**
     * Receives opened and closed events for every interstitial this loader creates.
     */
    private AdEventListener callback;
    AdMobInterstitialLoader(AdEventListener callback) {
        this.callback = callback;
    }

    void load(final Context context, final String adUnitId, final AdLoadCallback loadCallback) {
        Logger.log(false, "AdMobInterstitial", "requestInterstitial");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> createAndLoad(context, adUnitId, loadCallback));
    }

    private void createAndLoad(Context context, final String adUnitId, AdLoadCallback loadCallback) {
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);

        Bundle bundle = new Bundle();
        if (AppConfig.getInstance().nonPersonalizedAds) {
            bundle.putString("npa", "1");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Logger.log(false, "AdMobInterstitial", "onInterstitialLoaded");
                loadCallback.onLoaded(new AdMobAd(interstitial, adUnitId));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.log("AdMobInterstitial", "onInterstitialFailedToLoad " + errorCode);
                // The message is only the numeric code, for example "3", without the banner
                // loader's prefix.
                loadCallback.onError("" + errorCode);
            }

            @Override
            public void onAdOpened() {
                Logger.log(false, "AdMobInterstitial", "onInterstitialOpened");
                callback.onOpened(adUnitId);
            }

            @Override
            public void onAdLeftApplication() {
                Logger.log(false, "AdMobInterstitial", "onInterstitialLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Logger.log(false, "AdMobInterstitial", "onInterstitialClosed");
                callback.onClosed(adUnitId);
            }
        });
    }

    /**
     * Returns at once; the check and the show run later on the main thread.
     */
    public void show(AdMobAd ad, AdShowRequest adShowRequest) {
        Logger.log(false, "AdMobInterstitial", "show");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> showIfLoaded(ad, adShowRequest));
    }

    private static void showIfLoaded(AdMobAd ad, AdShowRequest adShowRequest) {
        // The checks cover three cases: no ad at all, an AdMobAd that wraps only a rewarded ad,
        // and an interstitial that is not loaded.
        if (ad != null && ad.interstitialAd != null && ad.interstitialAd.isLoaded()) {
            ad.interstitialAd.show();
        } else {
            // This error goes straight to the request's listener rather than through the shared
            // event listener, so no per-unit lookup happens.
            if (adShowRequest.listener != null) {
                adShowRequest.listener.onError("The interstitial wasn't loaded yet.");
            }
            Logger.log("AdMobInterstitial", "The interstitial wasn't loaded yet.");
        }
    }
}
