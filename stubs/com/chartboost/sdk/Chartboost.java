// Stand-in for the Chartboost SDK (no network): keeps what the app hands it, caches a rewarded video
// for any non-empty location and plays it through the delegate. An app brings the real SDK.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    public static String appId;
    public static String appSignature;
    public static CBPIDataUseConsent dataUseConsent = CBPIDataUseConsent.UNKNOWN;
    public static CBLogging.Level loggingLevel = CBLogging.Level.INTEGRATION;
    public static Activity activity;
    private static ChartboostDelegate delegate;
    private static final Set<String> cachedRewardedVideos = new HashSet<>();

    public enum CBPIDataUseConsent {
        UNKNOWN, NO_BEHAVIORAL, YES_BEHAVIORAL
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.activity = activity;
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
    }

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
        dataUseConsent = consent;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /** Answers through the delegate on the main looper: an empty location fails, any other is cached. */
    public static void cacheRewardedVideo(String location) {
        post(() -> {
            if (location == null || location.isEmpty()) {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.INVALID_LOCATION);
            } else {
                cachedRewardedVideos.add(location);
                delegate.didCacheRewardedVideo(location);
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    public static void onCreate(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onStart(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onResume(Activity activity) {
        Chartboost.activity = activity;
    }

    /** A cached video is displayed, completed and dismissed; after it the location has none cached. */
    public static void showRewardedVideo(String location) {
        if (!cachedRewardedVideos.remove(location))
            return;
        post(() -> {
            delegate.willDisplayVideo(location);
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
