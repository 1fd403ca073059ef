// Stand-in for the Tapsell SDK (no network): keeps what it is initialized with, fills a request for
// any non-empty zone and hands rewards to the one reward listener. An app brings the real SDK.
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tapsell {
    public static String appKey;
    public static TapsellConfiguration configuration;
    /** The last ad a request was filled with. */
    public static TapsellAd lastAd;
    /** Set only by tests: the next views are skipped instead of completed. */
    public static boolean viewSkipped;
    static TapsellRewardListener rewardListener;

    public static void initialize(Application application, TapsellConfiguration configuration, String appKey) {
        Tapsell.configuration = configuration;
        Tapsell.appKey = appKey;
    }

    /** Answers on the main looper: an empty zone has no ad, any other is filled. */
    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options, TapsellAdRequestListener listener) {
        post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                listener.onNoAdAvailable();
            } else {
                lastAd = new TapsellAd(zoneId, options);
                listener.onAdAvailable(lastAd);
            }
        });
    }

    public static void setRewardListener(TapsellRewardListener listener) {
        rewardListener = listener;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
