/*
 * Connects the plugin's generic request and show calls to the Tapsell SDK through one shared
 * instance. Rewarded-video and interstitial requests go through a rewarded-video handler, and
 * native banners go through a native-banner handler. Both keep the loaded ad in a per-zone map
 * until it is shown. Standard banners are loaded straight into a container and never stored. SDK
 * playback events come back through one AdEventListener and are routed to the AdShowListener saved
 * for that zone at show time. A zone must be requested successfully before showAd or
 * getBannerObject can find an ad, and each successful show or banner fetch removes the stored ad,
 * so the next show needs a new request.
 */
package ir.tapsell.plus.imp.tapsell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.AdCache;
import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdNetworkTracker;
import ir.tapsell.plus.AdRequest2;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.AdStateManager;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.TapsellPlusNativeBanner;
import ir.tapsell.plus.imp.AdEventListener;
import ir.tapsell.plus.imp.AdRequestCallback2;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellConfiguration;
import ir.tapsell.sdk.bannerads.TapsellBannerType;

import java.util.HashMap;

public class TapsellAdNetwork {
    private static TapsellAdNetwork instance;

    /**
     * The first call builds the instance and initializes the SDK. Later calls return that same
     * instance and ignore the Application they pass.
     */
    public static TapsellAdNetwork getInstance(Application application) {
        if (instance == null) {
            instance = new TapsellAdNetwork(application);
        }
        return instance;
    }

    /**
     * Holds loaded ads keyed by zone id. A new load for the same zone replaces the entry, and a
     * show or banner fetch removes it.
     */
    private HashMap<String, TapsellAdWrapper> responses;
    /**
     * Holds one listener per zone, overwritten by each showAd for that zone. Nothing in this class
     * removes entries, so later SDK events for a zone reach the most recent listener saved for it.
     */
    private HashMap<String, AdShowListener> showListeners;

    /**
     * Both handlers are created on first use by their getters, not in the constructor.
     */
    private TapsellRewardedVideoHandler rewardedVideo;
    private TapsellNativeBannerHandler nativeBanner;

    /**
     * This single listener is handed to the rewarded-video handler. It only turns zone-keyed SDK
     * events into lookups in showListeners, so events for a zone with no saved listener are
     * dropped.
     */
    private AdEventListener listener = new AdEventListener() {
        @Override
        public void onOpened(String zoneId) {
            notifyOpened(zoneId);
        }

        @Override
        public void onClosed(String zoneId) {
            notifyClosed(zoneId);
        }

        @Override
        public void onRewarded(String zoneId) {
            notifyRewarded(zoneId);
        }

        @Override
        public void onError(String zoneId, String errorMessage) {
            notifyError(zoneId, errorMessage);
        }
    };

    /**
     * If the SDK class is missing, the constructor returns before the maps are created and before
     * the SDK is initialized. requestAd, showAd and getBannerObject test the same class first and
     * report "tapsell imp error" instead of using the maps.
     */
    public TapsellAdNetwork(Application application) {
        if (!ClassAvailability.isAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.log("TapsellImp", "tapsell imp error");
            return;
        }

        responses = new HashMap<>();
        showListeners = new HashMap<>();

        initialize(application, AppConfig.getInstance().settings.tapsellId);
    }

    private void initialize(Application application, String tapsellId) {
        Logger.log(false, "TapsellImp", "initialize");
        TapsellConfiguration configuration = new TapsellConfiguration(application);
        // The SDK's debug mode follows the plugin logger's debug flag.
        configuration.setDebugMode(Logger.debugMode);
        Tapsell.initialize(application, configuration, tapsellId);
    }

    public void requestAd(Context context, final AdRequest2 request, final AdRequestCallback2 callback) {
        Logger.log(false, "TapsellImp", "requestAd");
        if (!ClassAvailability.isAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.log("TapsellImp", "tapsell imp error");
            callback.onError("tapsell imp error");
            return;
        }

        // Interstitials take the same path as rewarded videos, so both are stored and shown
        // through the rewarded-video handler.
        switch (request.adType) {
            case REWARDED_VIDEO:
            case INTERSTITIAL:
                requestRewardedVideo(context, request.zoneId, request.zoneModel, callback);
                break;
            case NATIVE_BANNER:
                requestNativeBanner(context, request.zoneId, callback);
                break;
            case STANDARD_BANNER:
                // Standard banners are loaded and displayed in one step into request.container,
                // and nothing is put in responses for them.
                showBannerAd(context, request.zoneId, request.container, request.bannerType, request.refreshInterval, callback);
                break;
        }
    }

    public void showAd(Context context, final AdShowRequest request, AdTypeEnum adType) {
        if (!ClassAvailability.isAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.log("TapsellImp", "tapsell imp error");
            request.listener.onError("tapsell imp error");
            return;
        }

        // The listener is saved before the ad type is checked, so it sits in the map even when the
        // show then fails with "Ad is not ready".
        showListeners.put(request.zoneId, request.listener);
        Logger.log(false, "TapsellImp", "showAd");
        // STANDARD_BANNER has no case here because the banner was already displayed during
        // requestAd.
        switch (adType) {
            case REWARDED_VIDEO:
            case INTERSTITIAL:
                showRewardedVideo(context, request);
                break;
            case NATIVE_BANNER:
                showNativeBanner(context, request);
                break;
        }
    }

    private void requestRewardedVideo(Context context, final String zoneId, final ZoneModel zoneModel, final AdRequestCallback2 callback) {
        Logger.log(false, "TapsellImp", "requestRewardedVideo");
        // If the zone already holds an available ad, success is reported at once, with no new SDK
        // request and no tracker update.
        if (!isNotReady(zoneId)) {
            callback.onSuccess(AdNetworkEnum.TAPSELL);
            return;
        }

        // Tracking opens here and is closed from the callback with markLoaded or markFailed, which
        // pairs each real request with one outcome.
        AdNetworkTracker.getInstance().markRequested(zoneId, AdNetworkEnum.TAPSELL);
        getRewardedVideoHandler().requestAd(context, zoneId, zoneModel, new TapsellAdCallback() {
            @Override
            public void onResponse(TapsellAdWrapper response) {
                AdNetworkTracker.getInstance().markLoaded(zoneId, AdNetworkEnum.TAPSELL);
                handleResponse(zoneId, response, callback);
            }

            @Override
            public void onError(String errorMessage) {
                AdNetworkTracker.getInstance().markFailed(zoneId, AdNetworkEnum.TAPSELL, errorMessage);
                callback.onError(errorMessage);
            }
        });
    }

    private void requestNativeBanner(Context context, final String zoneId, final AdRequestCallback2 callback) {
        Logger.log(false, "TapsellImp", "requestNativeBanner");
        // This is the same readiness short-cut as the rewarded path: an available stored ad
        // answers the request without reloading.
        if (!isNotReady(zoneId)) {
            callback.onSuccess(AdNetworkEnum.TAPSELL);
            return;
        }

        AdNetworkTracker.getInstance().markRequested(zoneId, AdNetworkEnum.TAPSELL);
        getNativeBannerHandler().requestAd(context, zoneId, new TapsellAdCallback() {
            @Override
            public void onResponse(TapsellAdWrapper response) {
                AdNetworkTracker.getInstance().markLoaded(zoneId, AdNetworkEnum.TAPSELL);
                handleResponse(zoneId, response, callback);
            }

            @Override
            public void onError(String errorMessage) {
                AdNetworkTracker.getInstance().markFailed(zoneId, AdNetworkEnum.TAPSELL, errorMessage);
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * The result is not stored in responses, and the request tracker is not touched; success only
     * means the banner view reported a response.
     */
    private void showBannerAd(Context context, final String zoneId, ViewGroup container, TapsellPlusBannerType type, long refreshInterval, final AdRequestCallback2 callback) {
        Logger.log(false, "TapsellImp", "showBannerAd");
        TapsellBannerType size = toTapsellBannerType(type);
        // toTapsellBannerType returns null for any size outside its four cases, so the SDK is
        // never called with an unknown size.
        if (size == null) {
            Logger.log("TapsellImp", "invalid ad size");
            callback.onError("invalid ad size");
            return;
        }

        TapsellStandardBanner.show(context, container, zoneId, size, refreshInterval, new TapsellAdCallback() {
            @Override
            public void onResponse(TapsellAdWrapper response) {
                callback.onSuccess(AdNetworkEnum.TAPSELL);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * The wrapper is stored before success is reported, so a show started from inside onSuccess
     * already finds it.
     */
    private void handleResponse(String zoneId, TapsellAdWrapper response, AdRequestCallback2 callback) {
        Logger.log(false, "TapsellImp", "requestResponse");
        responses.put(zoneId, response);
        callback.onSuccess(AdNetworkEnum.TAPSELL);
    }

    /**
     * Returns true when the zone has no stored ad or the stored one is marked unavailable. For
     * example, with no entry for zone "z1" it returns true and a fresh request is sent.
     */
    private boolean isNotReady(String zoneId) {
        TapsellAdWrapper response = responses.get(zoneId);
        return response == null || !response.available;
    }

    /**
     * A stored wrapper is shown whether or not its available flag is set. It is removed right
     * after the show call, so each loaded ad is shown at most once.
     */
    private void showRewardedVideo(Context context, final AdShowRequest request) {
        Logger.log(false, "TapsellImp", "showRewardedVideo");
        TapsellAdWrapper response = responses.get(request.zoneId);
        if (response != null) {
            getRewardedVideoHandler().showAd(context, response, request.zoneModel);
            responses.remove(request.zoneId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }

    private void showNativeBanner(Context context, AdShowRequest request) {
        Logger.log(false, "TapsellImp", "showNativeBanner");
        TapsellAdWrapper response = responses.get(request.zoneId);
        if (response != null) {
            getNativeBannerHandler().showAd(context, request.holder, response, request.zoneId, request.replaceContent);
            responses.remove(request.zoneId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }

    /**
     * On success this returns a banner built from the zone's stored ad and removes that ad. On
     * either failure it calls the request's listener and returns a TapsellPlusNativeBanner built
     * with true and the error message.
     */
    public TapsellPlusNativeBanner getBannerObject(Activity activity, AdShowRequest request) {
        if (!ClassAvailability.isAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.log("TapsellImp", "tapsell imp error");
            request.listener.onError("tapsell imp error");
            return new TapsellPlusNativeBanner(true, "tapsell imp error");
        }

        Logger.log(false, "TapsellImp", "get banner object");
        TapsellAdWrapper response = responses.get(request.zoneId);
        if (response != null) {
            TapsellPlusNativeBanner banner = getNativeBannerHandler().getBannerObject(activity, response, request.zoneId);
            responses.remove(request.zoneId);
            return banner;
        } else {
            deliverError(request, "Ad is not ready");
        }
        return new TapsellPlusNativeBanner(true, "Ad is not ready");
    }

    /**
     * Makes no SDK availability check. It only inflates the given template through the
     * native-banner handler, which is created here if needed.
     */
    public AdHolder createAdHolder(Context context, ViewGroup parent, int templateId) {
        Logger.log(false, "TapsellImp", "createAdHolder");
        return getNativeBannerHandler().createAdHolder(context, parent, templateId);
    }

    private TapsellRewardedVideoHandler getRewardedVideoHandler() {
        if (rewardedVideo == null) {
            // The handler receives the shared listener, so its open, close and reward events flow
            // into the notify methods below.
            rewardedVideo = new TapsellRewardedVideoHandler(listener);
        }
        return rewardedVideo;
    }

    private TapsellNativeBannerHandler getNativeBannerHandler() {
        Logger.log(false, "TapsellImp", "getNativeBanner");
        if (nativeBanner == null) {
            nativeBanner = new TapsellNativeBannerHandler();
        }
        return nativeBanner;
    }

    /**
     * Each notify method looks up the zone's saved show listener and does nothing when none is
     * stored.
     */
    private void notifyOpened(String zoneId) {
        AdShowListener showListener = showListeners.get(zoneId);
        if (showListener != null) {
            showListener.onOpened();
        }
    }

    private void notifyClosed(String zoneId) {
        AdShowListener showListener = showListeners.get(zoneId);
        if (showListener != null) {
            showListener.onClosed();
        }
    }

    private void notifyRewarded(String zoneId) {
        AdShowListener showListener = showListeners.get(zoneId);
        if (showListener != null) {
            showListener.onRewarded();
        }
    }

    private void notifyError(String zoneId, String errorMessage) {
        AdShowListener showListener = showListeners.get(zoneId);
        if (showListener != null) {
            showListener.onError(errorMessage);
        }
    }

    /**
     * Maps the plugin's four banner sizes one to one onto SDK sizes. Any other value yields null,
     * which showBannerAd reports as "invalid ad size".
     */
    private TapsellBannerType toTapsellBannerType(TapsellPlusBannerType type) {
        switch (type) {
            case BANNER_320x50:
                return TapsellBannerType.BANNER_320x50;
            case BANNER_300x250:
                return TapsellBannerType.BANNER_300x250;
            case BANNER_250x250:
                return TapsellBannerType.BANNER_250x250;
            case BANNER_320x100:
                return TapsellBannerType.BANNER_320x100;
        }
        return null;
    }

    /**
     * Clears the zone in AdStateManager and AdCache before notifying. The request's listener is
     * then nulled, so a second error on the same request object is not delivered again.
     */
    private void deliverError(AdShowRequest request, String message) {
        Logger.log(false, "TapsellImp", "deliver error " + message);
        clearState(request);
        if (request.listener != null) {
            request.listener.onError(message);
            request.listener = null;
        }
    }

    private void clearState(AdShowRequest request) {
        Logger.log(false, "TapsellImp", "clear state");
        AdStateManager.getInstance().clear(request.zoneId);
        AdCache.getInstance().remove(request.zoneId);
    }
}
