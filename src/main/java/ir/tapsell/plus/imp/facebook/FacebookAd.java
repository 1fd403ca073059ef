package ir.tapsell.plus.imp.facebook;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

/**
 * Holds either a loaded interstitial or a loaded rewarded video. Every constructor sets ready to
 * true.
 */
public class FacebookAd {
    /**
     * Only one of the two ad fields is set. The other stays null.
     */
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Says nothing about which ad type is held, so check the fields.
     */
    public boolean ready;

    public FacebookAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        ready = true;
    }

    public FacebookAd(RewardedVideoAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
        ready = true;
    }
}
