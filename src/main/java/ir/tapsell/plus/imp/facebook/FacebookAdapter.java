/*
 * Connects the ad mediation layer to Facebook Audience Network for rewarded videos and
 * interstitials. A single lazily built instance initializes the SDK. requestAd loads through one
 * lazily created loader per ad type, stores the FacebookAd in loadedAds under the placement id and
 * reports success. showAd stores the caller's listener under that id, hands the stored ad to the
 * matching loader and drops it. Open, close, reward and error events from both loaders return
 * through the shared AdEventListener and are routed by placement id to the stored listener.
 */
package ir.tapsell.plus.imp.facebook;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import ir.tapsell.plus.AdCache;
import ir.tapsell.plus.AdNetworkTracker;
import ir.tapsell.plus.AdRequest2;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.AdStateManager;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdEventListener;
import ir.tapsell.plus.imp.AdRequestCallback2;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;

import java.util.HashMap;

public class FacebookAdapter {

    /**
     * Shared by both loaders. Rewarded-video events carry the id passed to loadAd, and
     * interstitial events carry the placement id reported by the SDK ad object.
     */
    private AdEventListener listener = new AdEventListener() {
        @Override
        public void onOpened(String placementId) {
            notifyOpened(placementId);
        }

        @Override
        public void onClosed(String placementId) {
            notifyClosed(placementId);
        }

        @Override
        public void onRewarded(String placementId) {
            notifyRewarded(placementId);
        }

        @Override
        public void onError(String placementId, String error) {
            notifyError(placementId, error);
        }
    };

    /**
     * Built by the first getInstance call, so the Application passed to later calls is ignored.
     */
    private static FacebookAdapter instance;
    private FacebookRewardedVideoLoader rewardedVideoLoader;
    private FacebookInterstitialLoader interstitialLoader;
    /**
     * One map serves both ad types. A rewarded video and an interstitial loaded with the same id
     * therefore overwrite each other.
     */
    private HashMap<String, FacebookAd> loadedAds = new HashMap<>();
    private HashMap<String, AdShowListener> showListeners = new HashMap<>();


    public static FacebookAdapter getInstance(Application application) {
        if (instance == null)
            instance = new FacebookAdapter(application);
        return instance;
    }

    /**
     * Static, so test devices can be added before the adapter exists.
     */
    public static void addTestDevice(String hash) {
        AdSettings.addTestDevice(hash);
    }

    private FacebookAdapter(Application context) {
        initialize(context);
    }

    private void initialize(Application context) {
        // Without the SDK class the method returns early and the SDK is never initialized.
        if (!ClassAvailability.isAvailable("com.facebook.ads.AudienceNetworkAds")) {
            Logger.log("FacebookImp", "facebook imp error");
            return;
        }
        Logger.log(false, "FacebookImp", "initialize");
        // Initialization is asynchronous, and its result is only logged; requests do not wait for
        // it.
        AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener(FacebookAdapter::logInitResult)
                .initialize();
    }

    private static void logInitResult(AudienceNetworkAds.InitResult result) {
        Logger.log(false, "FacebookImp",
                "AudienceNetworkInitializeReady" + result.getMessage());
    }

    public void requestAd(final Context context, AdRequest2 adRequest,
                          final String facebookAdId, AdRequestCallback2 callback) {
        if (!ClassAvailability.isAvailable("com.facebook.ads.AudienceNetworkAds")) {
            Logger.log("FacebookImp", "facebook imp error");
            callback.onError("facebook imp error");
            return;
        }
        Logger.log(false, "FacebookImp", "requestAd");
        // Ad types other than these two produce no callback at all.
        switch (adRequest.adType) {
            case REWARDED_VIDEO:
                requestRewardedVideo(context, adRequest.zoneId, facebookAdId, callback);
                break;
            case INTERSTITIAL:
                requestInterstitial(context, adRequest.zoneId, facebookAdId, callback);
                break;
        }
    }

    public void showAd(AdShowRequest request, String facebookAdId, AdTypeEnum adTypeEnum) {
        if (!ClassAvailability.isAvailable("com.facebook.ads.AudienceNetworkAds")) {
            Logger.log("FacebookImp", "facebook imp error");
            // The failure is reported straight to the request's listener, and nothing is stored in
            // showListeners.
            request.listener.onError("facebook imp error");
            return;
        }
        // Stored before dispatch, so display events raised during the show already find this
        // listener.
        showListeners.put(facebookAdId, request.listener);
        Logger.log(false, "FacebookImp", "showAd");
        switch (adTypeEnum) {
            case REWARDED_VIDEO:
                showRewardedVideo(facebookAdId, request);
                break;
            case INTERSTITIAL:
                showInterstitial(facebookAdId, request);
                break;
        }
    }

    /////////////////////////////////////////////
    //////////////////REWARDED VIDEO//////////////
    /////////////////////////////////////////////
    private void requestRewardedVideo(
            Context context, final String zoneId, final String facebookAdId,
            final AdRequestCallback2 callback) {
        Logger.log(false, "FacebookImp", "requestRewardedVideoAd");
        // A cached ready ad answers onSuccess at once, without a new load or any tracker mark.
        if (isAdNotReady(facebookAdId)) {
            AdNetworkTracker.getInstance().markRequested(zoneId, AdNetworkEnum.FACEBOOK);
            getRewardedVideoLoader().loadAd(context, facebookAdId, new FacebookAdListener() {
                @Override
                public void onLoaded(FacebookAd facebookAd) {
                    AdNetworkTracker.getInstance().markLoaded(zoneId, AdNetworkEnum.FACEBOOK);
                    // Both ad types go through storeResponse, so only the id distinguishes
                    // entries.
                    storeResponse(facebookAdId, facebookAd, callback);
                }

                @Override
                public void onError(String error) {
                    AdNetworkTracker.getInstance().markFailed(zoneId, AdNetworkEnum.FACEBOOK, error);
                    callback.onError(error);
                }
            });
        } else {
            callback.onSuccess(AdNetworkEnum.FACEBOOK);
        }
    }

    ///////////////////////////////////////////
    ////////////////INTERSTITIAL///////////////
    //////////////////////////////////////////
    private void requestInterstitial(Context context, final String zoneId, final String facebookAdId, final AdRequestCallback2 callback) {
        Logger.log(false, "FacebookImp", "requestInterstitial");
        // Follows the same cache check as rewarded video, but through the interstitial loader.
        if(isAdNotReady(facebookAdId)) {
            AdNetworkTracker.getInstance().markRequested(zoneId, AdNetworkEnum.FACEBOOK);
            getInterstitialLoader().loadAd(context, facebookAdId, new FacebookAdListener() {
                @Override
                public void onLoaded(FacebookAd facebookAd) {
                    AdNetworkTracker.getInstance().markLoaded(zoneId, AdNetworkEnum.FACEBOOK);
                    storeResponse(facebookAdId, facebookAd, callback);
                }

                @Override
                public void onError(String error) {
                    AdNetworkTracker.getInstance().markFailed(zoneId, AdNetworkEnum.FACEBOOK, error);
                    callback.onError(error);
                }
            });
        } else {
            callback.onSuccess(AdNetworkEnum.FACEBOOK);
        }
    }

    private void storeResponse(
            String facebookAdId, FacebookAd facebookAd,
            AdRequestCallback2 callback) {
        Logger.log(false, "FacebookImp", "requestResponse " + facebookAdId);
        // Replaces any earlier ad stored under this id, of either type.
        loadedAds.put(facebookAdId, facebookAd);
        callback.onSuccess(AdNetworkEnum.FACEBOOK);
    }

    private boolean isAdNotReady(String facebookAdId) {
        FacebookAd ad = loadedAds.get(facebookAdId);
        // Counts both a missing entry and an entry whose ready flag is false as not ready, so
        // either case triggers a reload.
        return ad == null || !ad.ready;
    }

    private FacebookRewardedVideoLoader getRewardedVideoLoader() {
        if (rewardedVideoLoader == null)
            rewardedVideoLoader = new FacebookRewardedVideoLoader(listener);
        return rewardedVideoLoader;
    }

    private FacebookInterstitialLoader getInterstitialLoader() {
        if(interstitialLoader == null)
            interstitialLoader = new FacebookInterstitialLoader(listener);
        return interstitialLoader;
    }

    private void showRewardedVideo(String facebookAdId, AdShowRequest request) {
        Logger.log(false, "FacebookImp", "showRewardedVideo");
        FacebookAd ad = loadedAds.get(facebookAdId);
        if (ad != null) {
            // The loader checks itself whether the ad is still loaded and not expired, and reports
            // failures to request.listener. The entry is removed either way.
            getRewardedVideoLoader().showAd(ad, request);
            loadedAds.remove(facebookAdId);
        } else {
            // Reached when no successful load is stored for this id, including after the ad was
            // already shown.
            deliverError(request, "Ad is not ready");
        }
    }

    private void showInterstitial(String facebookAdId, AdShowRequest request) {
        Logger.log(false, "FacebookImp", "showInterstitial");
        FacebookAd ad = loadedAds.get(facebookAdId);
        if (ad != null) {
            getInterstitialLoader().showAd(ad, request);
            loadedAds.remove(facebookAdId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }


    /**
     * Each notify method drops the event silently when no listener is stored for the placement id.
     */
    private void notifyOpened(String placementId) {
        AdShowListener adShowListener = showListeners.get(placementId);
        if (adShowListener != null)
            adShowListener.onOpened();
    }

    private void notifyClosed(String placementId) {
        AdShowListener adShowListener = showListeners.get(placementId);
        if (adShowListener != null)
            adShowListener.onClosed();
    }

    private void notifyRewarded(String placementId) {
        AdShowListener adShowListener = showListeners.get(placementId);
        if (adShowListener != null)
            adShowListener.onRewarded();
    }

    private void notifyError(String placementId, String error) {
        AdShowListener adShowListener = showListeners.get(placementId);
        if (adShowListener != null)
            adShowListener.onError(error);
    }


    /**
     * Zone state is cleared before the listener is told. The listener is then set to null, so only
     * one error reaches it through this request object.
     */
    private void deliverError(AdShowRequest request, String error) {
        Logger.log(false, "FacebookImp", "deliver error " + error);
        clearState(request);
        if (request.listener != null) {
            request.listener.onError(error);
            request.listener = null;
        }
    }

    private void clearState(AdShowRequest request) {
        Logger.log(false, "FacebookImp", "clear state");
        AdStateManager.getInstance().clear(request.zoneId);
        // Removes both the state record and the cached entry for the request's zone.
        AdCache.getInstance().remove(request.zoneId);
    }
}
