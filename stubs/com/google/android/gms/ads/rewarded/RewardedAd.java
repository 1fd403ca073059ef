// Stand-in for the Google Mobile Ads SDK (no network): a rewarded ad whose view, when shown, is
// opened, completed and closed. An app brings the real SDK.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    public final String adUnitId;
    public AdRequest adRequest;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        this.adRequest = adRequest;
        AdRequest.answer(adUnitId, () -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, callback::onRewardedAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Rewards even when nothing is loaded; the real SDK calls onRewardedAdFailedToShow instead.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem());
            callback.onRewardedAdClosed();
        });
    }
}
