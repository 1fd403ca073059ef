/*
 * Wraps Chartboost's global delegate to load and show rewarded videos. loadAd remembers one
 * pending location and one load listener, asks the SDK to cache a video there, and installs the
 * delegate. Load results go to that listener only when their location matches the pending one.
 * Display, completion and dismissal events for any location go to the adapter's AdEventListener.
 * showAd runs the SDK's activity lifecycle calls and then plays the video.
 */
package ir.tapsell.plus.imp.chartboost;

import android.app.Activity;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdEventListener;

public class ChartboostRewardedVideo {
    /**
     * Receives the show-phase events. It is supplied once, by the adapter, at construction.
     */
    private AdEventListener adapterListener;
    /**
     * The load listener of the most recent loadAd. Each new call replaces it.
     */
    private ChartboostAdListener listener;
    /**
     * The location of the most recent loadAd. Load callbacks are compared against it.
     */
    private String adLocation;
    /**
     * A single delegate per instance, installed as the SDK-wide delegate by loadAd.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didCacheRewardedVideo(String location) {
            super.didCacheRewardedVideo(location);
            Logger.log(false, "ChartboostRewardedVideo", "didCacheRewardedVideo");
            // Only the last requested location is answered, so an overlapping older load
            // reports nothing to the newer request.
            if (TextUtils.equals(location, adLocation))
                listener.onLoaded(new ChartboostAd(location));
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            super.didDismissRewardedVideo(location);
            Logger.log(false, "ChartboostRewardedVideo", "didDismissRewardedVideo");
            adapterListener.onClosed(location);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            super.didFailToLoadRewardedVideo(location, error);
            // The error enum's constant name is used as the message passed on.
            Logger.log("ChartboostRewardedVideo", "didFailToLoadRewardedVideo " + error.name());
            if (TextUtils.equals(location, adLocation))
                listener.onError(error.name());
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            super.didCompleteRewardedVideo(location, reward);
            // The reward amount is only logged; the adapter just hears that the user was rewarded.
            Logger.log(false, "ChartboostRewardedVideo", "didCompleteRewardedVideo " + reward);
            adapterListener.onRewarded(location);
        }

        @Override
        public void willDisplayVideo(String location) {
            super.willDisplayVideo(location);
            Logger.log(false, "ChartboostRewardedVideo", "willDisplayVideo");
            // The upcoming display is reported as the ad being opened.
            adapterListener.onOpened(location);
        }
    };

    /**
     * Package-private, so instances come only from code in this package, such as the adapter.
     */
    ChartboostRewardedVideo(AdEventListener listener) {
        this.adapterListener = listener;
    }

    public void loadAd(String location, ChartboostAdListener listener) {
        Logger.log(false, "ChartboostRewardedVideo", "request");
        this.listener = listener;
        this.adLocation = location;
        Chartboost.cacheRewardedVideo(location);
        // setDelegate replaces any delegate previously set on the SDK.
        Chartboost.setDelegate(delegate);
    }

    /**
     * Availability is checked and the ad is shown at the ad's own location. The SDK is driven
     * through its activity lifecycle calls in order just before showing.
     */
    public void showAd(Activity activity, ChartboostAd ad) {
        Logger.log(false, "ChartboostRewardedVideo", "show");
        if (Chartboost.hasRewardedVideo(ad.location)) {
            Chartboost.onCreate(activity);

            Chartboost.onStart(activity);

            Chartboost.onResume(activity);

            Chartboost.showRewardedVideo(ad.location);
        } else {
            Logger.log("ChartboostRewardedVideo", "Ad is not ready");
            // A video that is not available is reported as a show error, keyed by the ad's
            // location so the adapter routes it to that location's show listener.
            this.adapterListener.onError(ad.location, "Ad is not ready");
        }
    }
}
