/*
 * Carries one loaded AdMob ad, either an interstitial or a rewarded ad, with the ad unit id it was
 * loaded for; every constructor marks it loaded.
 */
package ir.tapsell.plus.imp.admob;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class AdMobAd {
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public boolean loaded;
    public String adUnitId;
    /**
     * Holds no ad object; the banner loader passes it on only as a success marker.
     */
    public AdMobAd() {
        loaded = true;
    }

    public AdMobAd(InterstitialAd interstitialAd, String adUnitId) {
        this.interstitialAd = interstitialAd;
        loaded = true;
        this.adUnitId = adUnitId;
    }

    public AdMobAd(RewardedAd rewardedAd, String adUnitId) {
        this.rewardedAd = rewardedAd;
        loaded = true;
        this.adUnitId = adUnitId;
    }
}
