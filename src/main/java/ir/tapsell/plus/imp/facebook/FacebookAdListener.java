/*
 * Receives the loaded FacebookAd, or an error if loading fails.
 */
package ir.tapsell.plus.imp.facebook;

public interface FacebookAdListener {
    void onLoaded(FacebookAd facebookAd);

    void onError(String error);
}
