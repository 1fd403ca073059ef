// Stand-in for the Tapsell SDK (no network): told when a view ends and whether it completed. An app
// brings the real SDK.
package ir.tapsell.sdk;

public interface TapsellRewardListener {
    void onAdShowFinished(TapsellAd tapsellAd, boolean completed);
}
