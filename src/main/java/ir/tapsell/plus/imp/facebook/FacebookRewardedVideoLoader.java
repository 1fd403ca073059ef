/*
 * Loads and shows Facebook rewarded videos for the adapter. loadAd creates a fresh RewardedVideoAd
 * for each call. Its listener sends load results to the per-request FacebookAdListener, and
 * impression, completion and close events to the adapter's AdEventListener, keyed by the
 * placementId argument. showAd checks that the ad is still loaded and not expired before showing
 * it.
 */
package ir.tapsell.plus.imp.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdEventListener;

public class FacebookRewardedVideoLoader {
    /**
     * The adapter's shared listener, used for opened, rewarded and closed events.
     */
    private AdEventListener listener;

    FacebookRewardedVideoLoader(AdEventListener listener) {
        this.listener = listener;
    }

    void loadAd(Context context, String placementId, FacebookAdListener adListener) {
        Logger.log(false, "FacebookRewardedVideo", "requestRewardedVideoAd");
        // A new SDK object is created on every load, so overlapping loads keep separate listeners.
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, placementId);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoCompleted");
                // Completing the video counts as the reward, reported under the captured
                // placementId.
                listener.onRewarded(placementId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdLoggingImpression");
                // The logged impression, not a display callback, is what marks the ad as opened.
                listener.onOpened(placementId);
            }

            @Override
            public void onRewardedVideoClosed() {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdClosed");
                listener.onClosed(placementId);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log("FacebookRewardedVideo", "onRewardedVideoAdFailedToLoad " + adError.getErrorMessage());
                // Prefixes the SDK message, so a message "X" reaches the adapter as "FailedToLoad
                // X".
                adListener.onError("FailedToLoad " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdLoaded");
                // Wraps the captured rewardedVideoAd so that showAd can later call show on the
                // same object.
                adListener.onLoaded(new FacebookAd(rewardedVideoAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdClicked");
            }
        });
        // Loading starts only after the listener is attached, so callbacks from this load reach
        // it.
        rewardedVideoAd.loadAd();
    }

    public void showAd(FacebookAd facebookAd, AdShowRequest request) {
        Logger.log(false, "FacebookRewardedVideo", "show");
        // Covers a null wrapper, a wrapper without a video, and an ad the SDK no longer reports as
        // loaded.
        if (facebookAd == null || facebookAd.rewardedVideoAd == null || !facebookAd.rewardedVideoAd.isAdLoaded()) {
            if (request.listener != null)
                request.listener.onError("The rewardedVideoAd wasn't loaded.");
            Logger.log("FacebookRewardedVideo", "The rewardedVideoAd wasn't loaded.");
            return;
        }
        // An invalidated ad is reported as expired and is not shown.
        if (facebookAd.rewardedVideoAd.isAdInvalidated()) {
            if (request.listener != null)
                request.listener.onError("The rewardedVideoAd ad is expired.");
            Logger.log("FacebookRewardedVideo", "The rewardedVideoAd ad is expired.");
            return;
        }
        facebookAd.rewardedVideoAd.show();
    }
}
