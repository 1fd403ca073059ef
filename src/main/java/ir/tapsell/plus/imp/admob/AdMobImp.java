/*
 * Routes AdMob requests and show calls from the mediation layer to the banner, interstitial and
 * rewarded loaders, each only when the MobileAds class is on the classpath. Loaded interstitial
 * and rewarded ads wait in a map keyed by ad unit id until a show call takes them out; banners are
 * never stored. Show calls also record the caller's listener under the same ad unit id. One event
 * adapter, shared by both loaders, looks that listener up to deliver opened, closed, rewarded and
 * error events. The loaders are created lazily, and the AdMob SDK is initialized when the single
 * instance is built.
 */
package ir.tapsell.plus.imp.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import ir.tapsell.plus.AdCache;
import ir.tapsell.plus.AdNetworkTracker;
import ir.tapsell.plus.AdRequest2;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.AdStateManager;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.imp.AdEventListener;
import ir.tapsell.plus.imp.AdRequestCallback2;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;

import java.util.HashMap;

public class AdMobImp {
    private AdMobInterstitialLoader interstitialLoader;
    private AdMobRewardedVideoLoader rewardedVideoLoader;
    private static AdMobImp instance;
    /**
     * Ads that are loaded but not yet shown, one per ad unit id; a newer load for the same id
     * replaces the older entry.
     */
    private HashMap<String, AdMobAd> pendingAds;
    /**
     * Show listeners per ad unit id; an entry stays until another show for the same id replaces
     * it.
     */
    private HashMap<String, AdShowListener> listeners;

    /**
     *
     * @param context the application used to initialize AdMob
     * @return the shared instance
     */
    public static AdMobImp getInstance(Application context) {
        // Later calls ignore their argument and return the instance built by the first call.
        if (instance == null)
            instance = new AdMobImp(context);
        return instance;
    }

    private AdMobImp(Application context)
    {
        pendingAds = new HashMap<>();
        listeners = new HashMap<>();
        // Reads the AdMob app id from the shared settings, so the app config must already hold
        // settings before the first getInstance call.
        initialize(context, AppConfig.getInstance().settings.adMobId);
    }

    private void initialize(Application context, String adMobId) {
        // Checking by class name lets the app run without the AdMob SDK; in that case only a log
        // line is written.
        if (ClassAvailability.isAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.log(false, "AdMobImp", "initialize");
            MobileAds.initialize(context, adMobId);
        } else {
            Logger.log("AdMobImp", "admob imp error");
        }
    }

    /**
     * Shared by both loaders: each event carries the ad unit id, which selects the listener stored
     * by showAd.
     */
    private AdEventListener listener = new AdEventListener() {
        @Override
        public void onOpened(String adUnitId) {
            AdMobImp.this.onAdOpened(adUnitId);
        }

        @Override
        public void onClosed(String adUnitId) {
            AdMobImp.this.onAdClosed(adUnitId);
        }

        @Override
        public void onRewarded(String adUnitId) {
            AdMobImp.this.onRewarded(adUnitId);
        }

        @Override
        public void onError(String adUnitId, String message) {
            AdMobImp.this.onAdError(adUnitId, message);
        }
    };


    public void requestAd(
            Context context,
            AdRequest2 request,
            String adUnitId,
            AdRequestCallback2 callback
    ) {
        if (ClassAvailability.isAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.log(false, "AdMobImp", "requestAd");
            // Banners report success only after being added to their container; interstitial and
            // rewarded ads report success once they are stored.
            switch (request.adType) {
                case REWARDED_VIDEO:
                    requestRewardedVideoAd(context, request.zoneId, adUnitId, callback);
                    break;
                case INTERSTITIAL:
                    requestInterstitialAd(context, request.zoneId, adUnitId, callback);
                    break;
                case STANDARD_BANNER:
                    loadBannerAd(context, adUnitId, request.container, request.bannerType, request.zoneId, request.startTime, callback);
                    break;
            }
        } else {
            Logger.log("AdMobImp", "admob imp error");
            callback.onError("admob imp error");
        }
    }

    public void showAd(
            Activity context,
            AdShowRequest request,
            String adUnitId,
            AdTypeEnum type
    ) {
        if (ClassAvailability.isAvailable("com.google.android.gms.ads.MobileAds")) {
            // Stored before dispatch so that events raised during the posted show already find
            // this listener.
            listeners.put(adUnitId, request.listener);
            Logger.log(false, "AdMobImp", "showAd");
            switch (type) {
                case REWARDED_VIDEO:
                    showRewardedVideoAd(context, adUnitId, request);
                    break;
                case INTERSTITIAL:
                    showInterstitialAd(adUnitId, request);
                    break;
            }
        } else {
            Logger.log("AdMobImp", "admob imp error");
            request.listener.onError("admob imp error");
        }

    }

    private void requestRewardedVideoAd(Context context, String zoneId, String adUnitId, AdRequestCallback2 callback) {
        Logger.log(false, "AdMobImp", "requestRewardedVideoAd");
        // A ready ad already stored for this unit id counts as success at once, with no new
        // request and no tracker entry.
        if (!isAdUnavailable(adUnitId)) {
            callback.onSuccess(AdNetworkEnum.AD_MOB);
            return;
        }
        AdNetworkTracker.getInstance().markRequested(zoneId, AdNetworkEnum.AD_MOB);
        getRewardedVideoLoader().load(context, adUnitId, new AdLoadCallback() {
            @Override
            public void onLoaded(AdMobAd ad) {
                AdNetworkTracker.getInstance().markLoaded(zoneId, AdNetworkEnum.AD_MOB);
                storeResponse(adUnitId, ad, callback);
            }

            @Override
            public void onError(String message) {
                AdNetworkTracker.getInstance().markFailed(zoneId, AdNetworkEnum.AD_MOB, message);
                callback.onError(message);
            }
        });
    }

    private void requestInterstitialAd(Context context, String zoneId, String adUnitId, AdRequestCallback2 callback) {
        Logger.log(false, "AdMobImp", "requestInterstitial");
        // Same reuse rule as the rewarded path: a stored ready ad answers without loading.
        if (!isAdUnavailable(adUnitId)) {
            callback.onSuccess(AdNetworkEnum.AD_MOB);
            return;
        }
        AdNetworkTracker.getInstance().markRequested(zoneId, AdNetworkEnum.AD_MOB);
        getInterstitialLoader().load(context, adUnitId, new AdLoadCallback() {
            @Override
            public void onLoaded(AdMobAd ad) {
                AdNetworkTracker.getInstance().markLoaded(zoneId, AdNetworkEnum.AD_MOB);
                storeResponse(adUnitId, ad, callback);
            }

            @Override
            public void onError(String message) {
                AdNetworkTracker.getInstance().markFailed(zoneId, AdNetworkEnum.AD_MOB, message);
                callback.onError(message);
            }
        });
    }

    private void loadBannerAd(Context context, String adUnitId, ViewGroup viewGroup, TapsellPlusBannerType bannerType, String zoneId, long startTime, AdRequestCallback2 callback) {
        Logger.log(false, "AdMobImp", "showBannerAd");
        // A banner type with no mapped size ends the request with "invalid ad size".
        AdSize size = getAdSize(bannerType);
        if (size != null) {
            AdMobBannerLoader.show(context, viewGroup, adUnitId, size, zoneId, startTime, new AdLoadCallback() {
                @Override
                public void onLoaded(AdMobAd ad) {
                    // The AdMobAd passed here carries no ad and is ignored.
                    callback.onSuccess(AdNetworkEnum.AD_MOB);
                }

                @Override
                public void onError(String message) {
                    callback.onError(message);
                }
            });
        } else {
            Logger.log("AdMobImp", "invalid ad size");
            callback.onError("invalid ad size");
        }
    }

    /**
     * Stores the ad before reporting success, so a show call made from the success callback finds
     * it.
     */
    private void storeResponse(String adUnitId, AdMobAd ad, AdRequestCallback2 callback) {
        Logger.log(false, "AdMobImp", "requestResponse " + adUnitId);
        pendingAds.put(adUnitId, ad);
        callback.onSuccess(AdNetworkEnum.AD_MOB);
    }


    /**
     * True when nothing is stored for the id or the stored ad is not flagged loaded; as built
     * here, every AdMobAd sets that flag.
     */
    private boolean isAdUnavailable(String adUnitId) {
        AdMobAd ad = pendingAds.get(adUnitId);
        return ad == null || !ad.loaded;
    }

    private AdMobRewardedVideoLoader getRewardedVideoLoader() {
        if (rewardedVideoLoader == null)
            rewardedVideoLoader = new AdMobRewardedVideoLoader(listener);

        return rewardedVideoLoader;
    }

    private AdMobInterstitialLoader getInterstitialLoader() {
        if (interstitialLoader == null)
            interstitialLoader = new AdMobInterstitialLoader(listener);
        return interstitialLoader;
    }

    private void showRewardedVideoAd(Activity context, String adUnitId, AdShowRequest request) {
        Logger.log(false, "AdMobImp", "showRewardedVideo");
        AdMobAd ad = pendingAds.get(adUnitId);
        if (ad != null) {
            getRewardedVideoLoader().show(context, ad);
            // Removed right after it is handed to the loader, so a stored ad goes to one show call
            // only and the next request loads a fresh one.
            pendingAds.remove(adUnitId);
        } else {
            // Without a stored ad, the zone's state and cache are cleared and the caller gets "Ad
            // is not ready".
            deliverError(request, "Ad is not ready");
        }
    }

    private void showInterstitialAd(String adUnitId, AdShowRequest request) {
        Logger.log(false, "AdMobImp", "showInterstitial");
        AdMobAd ad = pendingAds.get(adUnitId);
        if (ad != null) {
            getInterstitialLoader().show(ad, request);
            pendingAds.remove(adUnitId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }
    
    /**
     * Events for an id with no stored listener are dropped; the same holds for the three handlers
     * below.
     */
    private void onAdOpened(String adUnitId) {
        AdShowListener listener = listeners.get(adUnitId);
        if (listener != null)
            listener.onOpened();
    }

    private void onAdClosed(String adUnitId) {
        AdShowListener listener = listeners.get(adUnitId);
        if (listener != null)
            listener.onClosed();
    }

    private void onRewarded(String adUnitId) {
        AdShowListener listener = listeners.get(adUnitId);
        if (listener != null)
            listener.onRewarded();
    }

    private void onAdError(String adUnitId, String message) {
        AdShowListener listener = listeners.get(adUnitId);
        if (listener != null)
            listener.onError(message);
    }

    /**
     * Any banner type not listed returns null, which loadBannerAd turns into an error.
     */
    private AdSize getAdSize(TapsellPlusBannerType bannerType) {
        switch (bannerType) {
            case BANNER_320x50:
                return AdSize.BANNER;
            case BANNER_300x250:
                return AdSize.MEDIUM_RECTANGLE;
            case BANNER_320x100:
                return AdSize.LARGE_BANNER;
            case BANNER_468x60:
                return AdSize.FULL_BANNER;
            case BANNER_728x90:
                return AdSize.LEADERBOARD;
            default:
                return null;
        }
    }

    /**
     * Clears the zone's state first, then nulls the listener after calling it, so a later
     * deliverError for this request sends no second error.
     */
    private void deliverError(AdShowRequest request, String message)
    {
        Logger.log(false, "AdMobImp", "deliver error " + message);
        clearState(request);
        if (request.listener != null) {
            request.listener.onError(message);
            request.listener = null;
        }
    }

    /**
     * Drops the zone's entries in both the state manager and the ad cache.
     */
    private void clearState(AdShowRequest request) {
        Logger.log(false, "AdMobImp", "clear state");
        AdStateManager.getInstance().clear(request.zoneId);
        AdCache.getInstance().remove(request.zoneId);
    }
}
