/*
 * Loads an AdMob banner into a caller's container and decides when to show it. Loading starts on
 * the main looper: an AdView is built, the tracker is told of the request, and the load is sent
 * with the non-personalized flag when the app config asks for it. On success the zone's waterfall
 * decides whether the banner is added at once or after the primary gap time. On failure the
 * callback gets the error code. The view is added only to an empty container, and only then is the
 * callback told of success.
 */
package ir.tapsell.plus.imp.admob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ir.tapsell.plus.AdNetworkTracker;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.WaterfallManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.WaterfallModel;

public class AdMobBannerLoader {
     /**
      * Returns at once, because the load is posted to the main thread; no callback runs inside
      * this call.
      */
     public static void show(Context context, final ViewGroup viewGroup, String adUnitId, AdSize size, final String zoneId, final long requestTime, final AdLoadCallback loadCallback) {
        Logger.log(false, "AdMobStandardBanner", "showBannerAd");

         new Handler(Looper.getMainLooper()).post(
                 () -> load(
                         context,
                         size,
                         adUnitId,
                         zoneId,
                         viewGroup,
                         requestTime,
                         loadCallback
                 ));
    }

    private static void load(Context context, AdSize size, final String adUnitId, final String zoneId, final ViewGroup viewGroup, final long requestTime, final AdLoadCallback loadCallback) {
        final AdView adView = new AdView(context);
        adView.setAdSize(size);
        adView.setAdUnitId(adUnitId);
        // The listener is set before loadAd so that the load result reaches the tracker and the
        // waterfall check.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Logger.log(false, "AdMobStandardBanner", "onAdLoaded");
                AdNetworkTracker.getInstance().markLoaded(zoneId, AdNetworkEnum.AD_MOB);

                checkWaterfall(viewGroup, adView, zoneId,requestTime, loadCallback);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.log("AdMobStandardBanner", "onAdFailedToLoad " + errorCode);
                AdNetworkTracker.getInstance().markFailed(zoneId, AdNetworkEnum.AD_MOB, errorCode + "");
                // The error text carries the raw AdMob code, for example "onAdFailedToLoad 3".
                loadCallback.onError("onAdFailedToLoad " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Logger.log(false, "AdMobStandardBanner", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Logger.log(false, "AdMobStandardBanner", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Logger.log(false, "AdMobStandardBanner", "onAdClosed");
            }
        });

        AdNetworkTracker.getInstance().markRequested(zoneId, AdNetworkEnum.AD_MOB);

        Bundle bundle = new Bundle();
        // The npa extra asks AdMob for a non-personalized ad; without the flag the bundle stays
        // empty.
        if (AppConfig.getInstance().nonPersonalizedAds) {
            bundle.putString("npa", "1");
        }
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        adView.loadAd(adRequest);
    }

    private static void checkWaterfall(final ViewGroup viewGroup, final AdView adView, final String zoneId, final long requestTime, final AdLoadCallback loadCallback) {
        WaterfallModel newWaterfallModel = WaterfallManager.getInstance().getModel(zoneId);
        // With no waterfall for the zone, the banner is shown at once.
        if (newWaterfallModel == null) {
            displayBanner(viewGroup, adView, zoneId, loadCallback);
            return;
        }

        // With a callback present, an empty waterfall ends the load with an error, and the loaded
        // AdView is never added.
        if (newWaterfallModel.getWaterfall().size() == 0 && loadCallback != null) {
            loadCallback.onError("can't find ad network in new waterfall");
            return;
        }

        // When AD_MOB heads the waterfall, no delay applies.
        if (newWaterfallModel.getWaterfall().get(0).getName() == AdNetworkEnum.AD_MOB) {
            displayBanner(viewGroup, adView, zoneId, loadCallback);

        } else {
            // wait until the primary network's gap time has passed before showing this banner
            long loadingTime = System.currentTimeMillis() - requestTime;
            // Example: with a gap of 3000 ms and a request made 1200 ms ago, the banner is posted
            // with a delay of 1800 ms; after 3500 ms it is shown at once. The delayed post uses
            // the calling thread's looper.
            if (loadingTime > newWaterfallModel.getPrimaryGapTime())
                displayBanner(viewGroup, adView, zoneId, loadCallback);
            else
                new Handler().postDelayed(
                        () -> displayBanner(viewGroup, adView, zoneId, loadCallback),
                        newWaterfallModel.getPrimaryGapTime() - loadingTime
                );
        }

    }

    private static void displayBanner(ViewGroup viewGroup, AdView adView, String zoneId, AdLoadCallback loadCallback)
    {
        postAdView(viewGroup, adView, zoneId, loadCallback);
    }

    /**
     * The post to the main looper keeps the view change on the UI thread, whichever thread the
     * waterfall step ran on.
     */
    private static void postAdView(final ViewGroup viewGroup, final AdView adView, final String zoneId, final AdLoadCallback loadCallback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> addBannerToGroup(viewGroup, zoneId, adView, loadCallback));
    }

    private static void addBannerToGroup(ViewGroup viewGroup, String zoneId, AdView adView, AdLoadCallback loadCallback) {
        // If the container already has a child, nothing is added and the callback is never called.
        if (viewGroup.getChildCount() == 0) {
            AdNetworkTracker.getInstance().markDisplayed(zoneId, AdNetworkEnum.AD_MOB);
            viewGroup.addView(adView);
            loadCallback.onLoaded(new AdMobAd());
        }
    }
}
