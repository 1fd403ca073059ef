package ir.tapsell.plus.imp.tapsell;

import ir.tapsell.sdk.TapsellAd;

/**
 * Holds either a native banner response's ad ids or a rewarded or interstitial ad. Every
 * constructor sets available to true.
 */
public class TapsellAdWrapper {
    /**
     * Null unless built from ids. An empty array only signals a filled standard banner.
     */
    public String[] ads;
    public TapsellAd ad;
    public boolean available;

    public TapsellAdWrapper(String[] ads) {
        this.ads = ads;
        available = true;
    }

    public TapsellAdWrapper(TapsellAd ad) {
        this.ad = ad;
        available = true;
    }
}
