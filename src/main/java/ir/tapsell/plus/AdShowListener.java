/*
 * Receives a show's events: opened, closed, rewarded, or an error message.
 */
package ir.tapsell.plus;

public interface AdShowListener {
    void onOpened();

    void onClosed();

    void onRewarded();

    void onError(String message);
}
