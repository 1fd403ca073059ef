/*
 * Receives the loaded AdMobAd, or an error message if loading fails.
 */
package ir.tapsell.plus.imp.admob;

public interface AdLoadCallback {
    void onLoaded(AdMobAd ad);

    void onError(String message);
}
