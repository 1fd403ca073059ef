/*
 * Requests a Unity rewarded video, then shows the response it produced.
 */
package ir.tapsell.plus.imp.unity;

public interface RewardedVideoAdapter {
    void requestAd(UnityAdRequest request);

    void show(UnityShowRequest request);
}
