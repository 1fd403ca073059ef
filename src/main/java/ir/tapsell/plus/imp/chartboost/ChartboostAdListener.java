/*
 * Receives the cached ChartboostAd, or an error if caching fails.
 */
package ir.tapsell.plus.imp.chartboost;

public interface ChartboostAdListener {
    void onLoaded(ChartboostAd ad);

    void onError(String error);
}
