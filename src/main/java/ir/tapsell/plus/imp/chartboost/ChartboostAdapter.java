/*
 * Connects the ad mediation layer to the Chartboost SDK, handling only rewarded videos. A single
 * lazily built instance starts the SDK with the app id and signature from AppConfig. requestAd
 * loads an ad through a ChartboostRewardedVideo and keeps the result in loadedAds under the
 * Chartboost ad id. showAd stores the caller's AdShowListener under that same id, then plays the
 * stored ad and drops it. Opened, closed, rewarded and error events come back through the shared
 * AdEventListener and go to whichever listener is stored for the event's location. Both entry
 * points first check that the Chartboost and advertising-id classes can be loaded.
 */
package ir.tapsell.plus.imp.chartboost;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

import ir.tapsell.plus.AdNetworkTracker;
import ir.tapsell.plus.AdCache;
import ir.tapsell.plus.AdRequest2;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.AdStateManager;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdEventListener;
import ir.tapsell.plus.imp.AdRequestCallback2;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;

import java.util.HashMap;

public class ChartboostAdapter {
    /**
     * Built by the first getInstance call, so the activity passed to later calls is ignored.
     */
    private static ChartboostAdapter instance;
    /**
     * Events arrive keyed by Chartboost location, which is the chartboostAdId that was handed to
     * loadAd. That is why the lookups in showListeners find the listener that showAd stored under
     * that id.
     */
    private AdEventListener listener = new AdEventListener() {
        @Override
        public void onOpened(String adLocation) {
            notifyOpened(adLocation);
        }

        @Override
        public void onClosed(String adLocation) {
            notifyClosed(adLocation);
        }

        @Override
        public void onRewarded(String adLocation) {
            notifyRewarded(adLocation);
        }

        @Override
        public void onError(String adLocation, String error) {
            notifyError(adLocation, error);
        }
    };

    private ChartboostRewardedVideo rewardedVideo;
    /**
     * An entry is added when a load succeeds and removed once its show is requested, so a present
     * entry means a loaded ad that has not been shown yet.
     */
    private HashMap<String, ChartboostAd> loadedAds = new HashMap<>();
    /**
     * A later showAd for the same id replaces the earlier listener. Entries are never removed
     * here, so the last listener keeps receiving events for that location.
     */
    private HashMap<String, AdShowListener> showListeners = new HashMap<>();


    /**
     * Returns the same object on every call after the first.
     */
    public static ChartboostAdapter getInstance(Activity activity) {
        if (instance == null)
            instance = new ChartboostAdapter(activity);
        return instance;
    }

    private ChartboostAdapter(Activity activity) {
        // The id and signature are read from AppConfig once, during construction; later changes to
        // the settings are not picked up.
        initialize(activity, AppConfig.getInstance().settings.chartBoostId, AppConfig.getInstance().settings.chartBoostSig);
    }

    private void initialize(Activity activity, String chartBoostId, String chartBoostSig) {
        // Both classes must be loadable. Otherwise the SDK is never started and only an error is
        // logged.
        if (ClassAvailability.isAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") && ClassAvailability.isAvailable("com.chartboost.sdk.Chartboost")) {
            Logger.log(false, "ChartBoostImp", "initialize");
            Chartboost.startWithAppId(activity, chartBoostId, chartBoostSig);
            configureLogging();
        } else {
            Logger.log("ChartBoostImp", "chartboost imp error");
        }
    }

    /**
     * Static, so consent can be set before or without building the adapter. true maps to
     * YES_BEHAVIORAL and false to NO_BEHAVIORAL.
     */
    public static void setDataUseConsent(Context context, boolean consent) {
        if(consent) {
            Chartboost.setPIDataUseConsent(context, Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);

        } else {
            Chartboost.setPIDataUseConsent(context, Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
        }
    }

    private void configureLogging() {
        // Full SDK logging is enabled only if Logger.debugMode is already set when the adapter is
        // initialized.
        if (Logger.debugMode)
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
    }

    public void requestAd(final AdRequest2 adRequest, final String chartboostAdId, AdRequestCallback2 callback) {
        if (ClassAvailability.isAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") && ClassAvailability.isAvailable("com.chartboost.sdk.Chartboost")) {
            Logger.log(false, "ChartBoostImp", "requestAd");
            // Only REWARDED_VIDEO is handled. Any other ad type passes through the switch without
            // calling the callback.
            switch (adRequest.adType) {
                case REWARDED_VIDEO:
                    requestRewardedVideo(adRequest.zoneId, chartboostAdId, callback);
                    break;
            }
        } else {
            Logger.log("ChartBoostImp", "chartboost imp error");
            // A missing SDK is reported to the requester through the callback rather than thrown.
            callback.onError("chartboost imp error");
        }
    }

    public void showAd(Activity activity, AdShowRequest adShowRequest,
                        String chartboostAdId, AdTypeEnum adTypeEnum) {
        if (ClassAvailability.isAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") && ClassAvailability.isAvailable("com.chartboost.sdk.Chartboost")) {
            // The listener is stored before the ad is dispatched, so display events raised during
            // the show already find it.
            showListeners.put(chartboostAdId, adShowRequest.listener);
            Logger.log(false, "ChartBoostImp", "showAd");
            switch (adTypeEnum) {
                case REWARDED_VIDEO:
                    showRewardedVideo(activity, adShowRequest, chartboostAdId);
                    break;
            }
        } else {
            Logger.log("ChartBoostImp", "chartboost imp error");
            adShowRequest.listener.onError("chartboost imp error");
        }
    }


    //////////////////////////////////////////////
    ////////////////REWARDED VIDEO///////////////
    /////////////////////////////////////////////
    private void requestRewardedVideo(String zoneId,
                                      final String chartboostAdId,
                                      final AdRequestCallback2 callback) {
        Logger.log(false, "ChartBoostImp", "requestRewardedVideo");
        // A new load happens only when no usable ad is cached. A cached ready ad answers onSuccess
        // at once, with no tracker mark and no SDK call.
        if (isAdNotReady(chartboostAdId)) {
            // Marked as requested before the load starts; onLoaded or onError then records the
            // outcome for the same zone.
            AdNetworkTracker.getInstance().markRequested(zoneId, AdNetworkEnum.CHART_BOOST);
            getRewardedVideo().loadAd(chartboostAdId, new ChartboostAdListener() {
                @Override
                public void onLoaded(ChartboostAd ad) {
                    AdNetworkTracker.getInstance().markLoaded(zoneId, AdNetworkEnum.CHART_BOOST);
                    handleRewardedVideoResponse(chartboostAdId, ad, callback);
                }

                @Override
                public void onError(String error) {
                    AdNetworkTracker.getInstance().markFailed(zoneId, AdNetworkEnum.CHART_BOOST, error);
                    callback.onError(error);
                }
            });
        } else {
            callback.onSuccess(AdNetworkEnum.CHART_BOOST);
        }
    }

    private void handleRewardedVideoResponse(String chartboostAdId, ChartboostAd ad, AdRequestCallback2 callback) {
        Logger.log(false, "ChartBoostImp", "rewardedVideoResponse");
        // Replaces any earlier ad stored for this id before success is reported.
        loadedAds.put(chartboostAdId, ad);
        callback.onSuccess(AdNetworkEnum.CHART_BOOST);
    }

    private boolean isAdNotReady(String chartboostAdId) {
        ChartboostAd ad = loadedAds.get(chartboostAdId);
        // Counts both a missing entry and an entry whose ready flag is false as not ready, so
        // either case triggers a reload.
        return ad == null || !ad.ready;
    }

    private void showRewardedVideo(Activity activity, AdShowRequest adShowRequest,
                                   String chartboostAdId) {
        Logger.log(false, "ChartBoostImp", "showRewardedVideo");
        // This only checks that an entry exists. Whether the SDK actually has the video is checked
        // inside ChartboostRewardedVideo.showAd, which reports a failure through the adapter
        // listener.
        ChartboostAd ad = loadedAds.get(chartboostAdId);
        if (ad != null) {
            getRewardedVideo().showAd(activity, ad);
            // Removed right after the show call, so the next requestAd for this id performs a
            // fresh load.
            loadedAds.remove(chartboostAdId);
        } else {
            // Reached when showAd runs without a successful load for this id, or after the ad was
            // already shown once.
            deliverError(adShowRequest, "Ad is not ready");
        }
    }

    private ChartboostRewardedVideo getRewardedVideo() {
        // Created on first use and reused afterwards, sharing the adapter's event listener.
        if (rewardedVideo == null)
            rewardedVideo = new ChartboostRewardedVideo(listener);
        return rewardedVideo;
    }


    /**
     * Each notify method drops the event silently when no listener was stored for the location.
     */
    private void notifyOpened(String adLocation) {
        AdShowListener adShowListener = showListeners.get(adLocation);
        if (adShowListener != null)
            adShowListener.onOpened();
    }

    private void notifyClosed(String adLocation) {
        AdShowListener adShowListener = showListeners.get(adLocation);
        if (adShowListener != null)
            adShowListener.onClosed();
    }

    private void notifyRewarded(String adLocation) {
        AdShowListener adShowListener = showListeners.get(adLocation);
        if (adShowListener != null)
            adShowListener.onRewarded();
    }

    private void notifyError(String adLocation, String error) {
        AdShowListener adShowListener = showListeners.get(adLocation);
        if (adShowListener != null)
            adShowListener.onError(error);
    }

    /**
     * Zone state is cleared before the listener is told. The listener is then set to null, so a
     * second error through the same request object does not reach it again.
     */
    private void deliverError(AdShowRequest adShowRequest, String error) {
        Logger.log(false, "ChartBoostImp", "deliver error " + error);
        clearState(adShowRequest);
        if (adShowRequest.listener != null) {
            adShowRequest.listener.onError(error);
            adShowRequest.listener = null;
        }
    }

    private void clearState(AdShowRequest adShowRequest) {
        Logger.log(false, "ChartBoostImp", "clear state");
        // Clears both the state record and the cached entry for the request's zone.
        AdStateManager.getInstance().clear(adShowRequest.zoneId);
        AdCache.getInstance().remove(adShowRequest.zoneId);
    }
}
