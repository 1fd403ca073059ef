package ir.tapsell.plus.imp;

/**
 * An adapter's show events, keyed by the id the ad was loaded under.
 */
public interface AdEventListener {
    /**
     * Each event names its ad, so one listener can serve several loaded ads.
     */
    void onOpened(String id);

    void onClosed(String id);

    void onRewarded(String id);

    void onError(String id, String message);
}
