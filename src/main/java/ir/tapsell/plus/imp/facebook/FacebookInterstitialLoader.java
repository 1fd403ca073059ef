/*
 * Loads and shows Facebook interstitials for the adapter. loadAd creates a fresh InterstitialAd
 * for each call and attaches a listener. Load success or failure goes to the per-request
 * FacebookAdListener, while display and dismissal go to the adapter's AdEventListener keyed by the
 * SDK's placement id. showAd checks that the ad is still loaded and not expired before showing it.
 */
package ir.tapsell.plus.imp.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdEventListener;

public class FacebookInterstitialLoader {
    /**
     * The adapter's shared listener, used only for display and dismissal events.
     */
    private AdEventListener listener;

    FacebookInterstitialLoader(AdEventListener listener) {
        this.listener = listener;
    }

    void loadAd(Context context, String adId, FacebookAdListener adListener) {
        Logger.log(false, "FacebookInterstitial", "requestRewardedVideoAd");
        // A new SDK object is created on every load, so overlapping loads do not share state.
        final InterstitialAd interstitialAd = new InterstitialAd(context, adId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialOpened");
                // The placement id comes from the SDK's ad object, not from the adId argument.
                listener.onOpened(ad.getPlacementId());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialDismissed");
                listener.onClosed(ad.getPlacementId());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log("FacebookInterstitial", "onInterstitialFailedToLoad " + adError.getErrorMessage());
                // Concatenating with the empty string turns a null message into the text "null"
                // instead of passing null on.
                adListener.onError(adError.getErrorMessage() + "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialLoaded");
                // Wraps the captured interstitialAd so that showAd can later call show on the same
                // object.
                adListener.onLoaded(new FacebookAd(interstitialAd));
            }

            // Clicks and impressions are only logged; nothing is forwarded to the adapter.
            @Override
            public void onAdClicked(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialLoggingImpression");
            }
        });
        // Loading starts only after the listener is attached, so callbacks from this load reach
        // it.
        interstitialAd.loadAd();
    }

    public void showAd(FacebookAd ad, AdShowRequest request) {
        Logger.log(false, "FacebookInterstitial", "show");
        // Covers a null wrapper, a wrapper without an interstitial, and an ad the SDK no longer
        // reports as loaded.
        if (ad == null || ad.interstitialAd == null || !ad.interstitialAd.isAdLoaded()) {
            if (request.listener != null)
                request.listener.onError("The interstitial wasn't loaded.");
            Logger.log("FacebookInterstitial", "The interstitial wasn't loaded.");
            return;
        }
        // An invalidated ad is reported as expired and is not shown.
        if (ad.interstitialAd.isAdInvalidated()) {
            if (request.listener != null)
                request.listener.onError("The interstitial ad is expired.");
            Logger.log("FacebookInterstitial", "The interstitial ad is expired.");
            return;
        }
        ad.interstitialAd.show();
    }
}
