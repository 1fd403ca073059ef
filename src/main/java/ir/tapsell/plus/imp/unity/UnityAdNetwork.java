/*
 * Connects the plugin's request and show calls to Unity monetization through one shared instance.
 * A request is checked by an adapter chosen by ad type, and only rewarded video has one. The
 * resulting response is kept per placement id until a show removes it. Playback events return
 * through one AdEventListener and are routed to the AdShowListener saved for that placement at
 * show time. The request tracker is keyed by the request's zone id, while stored responses and
 * listeners are keyed by the placement id.
 */
package ir.tapsell.plus.imp.unity;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import ir.tapsell.plus.AdCache;
import ir.tapsell.plus.AdNetworkTracker;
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

public class UnityAdNetwork {
    private static UnityAdNetwork instance;

    /**
     * The first call creates the instance and starts SDK initialization. Later calls return that
     * instance and ignore the Activity they pass.
     */
    public static UnityAdNetwork getInstance(Activity activity) {
        if (instance == null) {
            instance = new UnityAdNetwork(activity);
        }
        return instance;
    }

    /**
     * Holds ready responses by placement id. A new load replaces the entry, and each show removes
     * it.
     */
    private HashMap<String, UnityAdResponse> responses = new HashMap<>();
    /**
     * Holds the show listener per placement id, overwritten on each show; nothing in this class
     * removes entries.
     */
    private HashMap<String, AdShowListener> showListeners = new HashMap<>();

    private UnityRewardedVideo rewardedVideo;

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
        public void onError(String placementId, String errorMessage) {
            notifyError(placementId, errorMessage);
        }
    };

    /**
     * The constructor always calls initialize. That method skips the SDK when the monetization
     * listener class is missing, and requestAd and showAd reject calls by the same check.
     */
    public UnityAdNetwork(Activity activity) {
        initialize(activity, AppConfig.getInstance().settings.unityAdId);
    }

    private void initialize(Activity activity, String unityAdId) {
        if (!ClassAvailability.isAvailable("com.unity3d.services.monetization.IUnityMonetizationListener")) {
            Logger.log("UnityAdImp", "unity ads imp error");
            return;
        }

        // These callbacks only log. Readiness is checked later, when a request asks
        // UnityMonetization directly through the adapter.
        UnityMonetization.initialize(activity, unityAdId, new IUnityMonetizationListener() {
            @Override
            public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState oldState, UnityMonetization.PlacementContentState newState) {
                Logger.log(false, "UnityAdImp", "onPlacementContentStateChange " + placementId + " " + oldState + " " + newState);
            }

            @Override
            public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
                Logger.log(false, "UnityAdImp", "onPlacementContentReady " + placementId);
            }

            @Override
            public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
                Logger.log("UnityAdImp", "onUnityServicesError" + message);
            }
        });
    }

    /**
     * This method is static and independent of the instance. It writes the consent flag to Unity
     * metadata under the "gdpr.consent" key and commits it.
     */
    public static void setGdprConsent(Context context, boolean gdprConsent) {
        MetaData gdprMetaData = new MetaData(context);
        gdprMetaData.set("gdpr.consent", gdprConsent);
        gdprMetaData.commit();
    }

    public void requestAd(final AdRequest2 request, final String placementId, final AdRequestCallback2 callback) {
        if (!ClassAvailability.isAvailable("com.unity3d.services.monetization.IUnityMonetizationListener")) {
            Logger.log("UnityAdImp", "unity ads imp error");
            callback.onError("unity ads imp error");
            return;
        }

        Logger.log(false, "UnityAdImp", "requestAd");
        // An available stored response for the placement counts as success, with no new request
        // and no tracker entry.
        if (!isNotReady(placementId)) {
            callback.onSuccess(AdNetworkEnum.UNITY_ADS);
            return;
        }


        // Tracking starts only for real requests; success and error then close it with
        // markLoaded or markFailed.
        AdNetworkTracker.getInstance().markRequested(request.zoneId, AdNetworkEnum.UNITY_ADS);
        UnityRequestCallback requestCallback = new UnityRequestCallback() {
            @Override
            public void onResponse(UnityAdResponse response) {
                Logger.log(false, "UnityAdImp", "requestResponse");
                AdNetworkTracker.getInstance().markLoaded(request.zoneId, AdNetworkEnum.UNITY_ADS);
                // The response is stored by placement id, while the tracker above uses the
                // request's zone id.
                responses.put(placementId, response);
                callback.onSuccess(AdNetworkEnum.UNITY_ADS);
            }

            @Override
            public void onError(String errorMessage) {
                AdNetworkTracker.getInstance().markFailed(request.zoneId, AdNetworkEnum.UNITY_ADS, errorMessage);
                callback.onError(errorMessage);
            }
        };

        UnityAdRequest unityRequest = new UnityAdRequest(placementId, requestCallback);
        // Only REWARDED_VIDEO has an adapter; any other ad type fails the request.
        RewardedVideoAdapter adapter = getAdapter(request.adType);
        // The failure goes through requestCallback rather than callback, so the tracker entry
        // opened above is closed with markFailed.
        if (adapter == null) {
            requestCallback.onError("unsupported ad type");
            return;
        }
        adapter.requestAd(unityRequest);
    }

    public void showAd(final Activity activity, final AdShowRequest request, final String placementId, AdTypeEnum adType) {
        if (!ClassAvailability.isAvailable("com.unity3d.services.monetization.IUnityMonetizationListener")) {
            Logger.log("UnityAdImp", "unity ads imp error");
            deliverError(request, "unity ads imp error");
            return;
        }

        Logger.log(false, "UnityAdImp", "showAd");
        // The listener is saved before readiness is checked, so it stays in the map even when the
        // show fails.
        showListeners.put(placementId, request.listener);
        UnityAdResponse response = responses.get(placementId);
        RewardedVideoAdapter adapter = getAdapter(adType);
        // A show needs both a stored response and an adapter for adType. For example, a stored
        // response shown as INTERSTITIAL finds no adapter, gets "Ad is not ready", and the
        // response stays stored.
        if (response != null && adapter != null) {
            UnityShowRequest unityRequest = new UnityShowRequest(activity, response);
            adapter.show(unityRequest);
            responses.remove(placementId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }

    /**
     * Returns null for every ad type except REWARDED_VIDEO; callers then report an error.
     */
    private RewardedVideoAdapter getAdapter(AdTypeEnum adTypeEnum) {
        switch (adTypeEnum) {
            case REWARDED_VIDEO:
                return getRewardedVideo();
        }
        return null;
    }

    /**
     * Returns true when nothing is stored for the placement or the stored response is marked
     * unavailable.
     */
    private boolean isNotReady(String placementId) {
        UnityAdResponse response = responses.get(placementId);
        return response == null || !response.available;
    }

    private UnityRewardedVideo getRewardedVideo() {
        if (rewardedVideo == null) {
            rewardedVideo = new UnityRewardedVideo(listener);
        }
        return rewardedVideo;
    }

    private void notifyOpened(String placementId) {
        AdShowListener showListener = showListeners.get(placementId);
        if (showListener != null) {
            showListener.onOpened();
        }
    }

    private void notifyClosed(String placementId) {
        AdShowListener showListener = showListeners.get(placementId);
        if (showListener != null) {
            showListener.onClosed();
        }
    }

    private void notifyRewarded(String placementId) {
        AdShowListener showListener = showListeners.get(placementId);
        if (showListener != null) {
            showListener.onRewarded();
        }
    }

    private void notifyError(String placementId, String errorMessage) {
        AdShowListener showListener = showListeners.get(placementId);
        if (showListener != null) {
            showListener.onError(errorMessage);
        }
    }

    /**
     * Clears the zone in AdStateManager and AdCache, then notifies the listener once and nulls it
     * on the request, so a repeat error on the same request is not delivered.
     */
    private void deliverError(AdShowRequest request, String message) {
        Logger.log(false, "UnityAdImp", "deliver error " + message);
        clearState(request);
        if (request.listener != null) {
            request.listener.onError(message);
            request.listener = null;
        }
    }

    private void clearState(AdShowRequest request) {
        Logger.log(false, "UnityAdImp", "clear state");
        AdStateManager.getInstance().clear(request.zoneId);
        AdCache.getInstance().remove(request.zoneId);
    }
}
