/*
 * Loads and shows AdMob rewarded ads, posting both steps to the main looper. A load creates a
 * RewardedAd for the unit id and sends the request with the non-personalized flag when configured.
 * It reports to the per-call load callback, wrapping a success in an AdMobAd. Showing needs an
 * Activity. The show-time callbacks forward opened, closed, reward and show-failure events to the
 * shared event listener, keyed by the unit id stored in the ad.
 */
package ir.tapsell.plus.imp.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdEventListener;

public class AdMobRewardedVideoLoader {

    /**
     * Receives show-time events for every rewarded ad this loader shows.
     */
    private AdEventListener callback;

    AdMobRewardedVideoLoader(AdEventListener callback) {
        this.callback = callback;
    }

    void load(
            Context context,
            String adUnitId,
            AdLoadCallback loadCallback
    ) {
        Logger.log(false, "AdMobRewardedVideo", "requestRewardedVideoAd");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> createAndLoad(context, adUnitId, loadCallback));
    }

    private void createAndLoad(Context context, final String adUnitId, final AdLoadCallback loadCallback) {
        final RewardedAd rewardedAd = new RewardedAd(context, adUnitId);

        Bundle bundle = new Bundle();
        if (AppConfig.getInstance().nonPersonalizedAds) {
            bundle.putString("npa", "1");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        rewardedAd.loadAd(adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                Logger.log(false, "AdMobRewardedVideo", "onRewardedVideoAdLoaded");
                loadCallback.onLoaded(new AdMobAd(rewardedAd, adUnitId));
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Logger.log("AdMobRewardedVideo", "onRewardedVideoAdFailedToLoad " + errorCode);
                // Errors read "FailedToLoad " plus the code, for example "FailedToLoad 3".
                loadCallback.onError("FailedToLoad " + errorCode);
            }
        });
    }

    public void show(Activity context, AdMobAd ad)
    {
        Logger.log(false, "AdMobRewardedVideo", "show");
        final Handler handler = new Handler(Looper.getMainLooper());
        // Returns at once; the check and the show run later on the main thread.
        handler.post(() -> showIfLoaded(ad, context));
    }

    private void showIfLoaded(AdMobAd ad, Activity context) {
        // An AdMobAd that holds only an interstitial fails the rewardedAd check and is reported as
        // not loaded.
        if (ad != null && ad.rewardedAd != null && ad.rewardedAd.isLoaded()) {
            ad.rewardedAd.show(context, new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    Logger.log(false, "AdMobRewardedVideo", "onRewardedVideoAdOpened");
                    callback.onOpened(ad.adUnitId);
                }

                @Override
                public void onRewardedAdClosed() {
                    Logger.log(false,"AdMobRewardedVideo", "onRewardedVideoAdClosed");
                    callback.onClosed(ad.adUnitId);
                }

                public void onUserEarnedReward(
                        RewardItem reward) {
                    Logger.log(false, "AdMobRewardedVideo", "onRewarded");
                    // The reward item's type and amount are not passed on; the listener only
                    // learns that a reward was earned.
                    callback.onRewarded(ad.adUnitId);
                }
                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    Logger.log("AdMobRewardedVideo", "onRewardedAdFailedToShow " + errorCode);
                    callback.onError(ad.adUnitId, "onRewardedAdFailedToShow " + errorCode);
                }

            });
        } else {
            // Unlike the interstitial loader, this error goes through the shared event listener.
            // With a null ad the unit id is null, so a listener is found only if one was stored
            // under a null id.
            callback.onError(ad != null ? ad.adUnitId : null, "The rewarded wasn't loaded yet.");
            Logger.log("AdMobRewardedVideo", "The rewarded wasn't loaded yet.");
        }
    }

}
