package ir.tapsell.plus.imp.tapsell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ir.tapsell.plus.Logger;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;

/**
 * Loads a Tapsell banner on the main thread and adds it to the given container.
 */
public class TapsellStandardBanner {
    /**
     * Returns at once. The banner is built on the main looper, so the callback runs only after
     * that looper runs, which the tests drive with idle.
     */
    public static void show(Context context, final ViewGroup container, String zoneId, TapsellBannerType type, long refreshInterval, final TapsellAdCallback callback) {
        Logger.log(false, "TapsellStandardBanner", "showBannerAd");
        new Handler(Looper.getMainLooper()).post(() -> load(context, container, zoneId, type, refreshInterval, callback));
    }

    private static void load(Context context, final ViewGroup container, String zoneId, TapsellBannerType type, long refreshInterval, final TapsellAdCallback callback) {
        // refreshInterval goes to the banner view unchanged, for example 30000 in the tests.
        final TapsellBannerView bannerView = new TapsellBannerView(context, type, zoneId, refreshInterval);
        bannerView.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onRequestFilled() {
                // If the container already has a child, the fill is dropped and the callback hears
                // nothing.
                Logger.log(false, "TapsellStandardBanner", "onRequestFilled");
                // The banner is added only to an empty container, as AdMob banners are.
                if (container.getChildCount() == 0) {
                    container.addView(bannerView);
                    // Banners store no ad object. An empty wrapper only signals success.
                    callback.onResponse(new TapsellAdWrapper(new String[0]));
                }
            }

            @Override
            public void onError(String message) {
                // Errors are written as error lines, so they show even with debugMode off.
                Logger.log("TapsellStandardBanner", "onError " + message);
                callback.onError(message);
            }
        });
        // The listener is set before loadAd so that no event from the load can arrive without it.
        bannerView.loadAd();
    }
}
