/*
 * Receives the TapsellAdWrapper for a filled request, or an error message.
 */
package ir.tapsell.plus.imp.tapsell;

public interface TapsellAdCallback {
    void onResponse(TapsellAdWrapper response);

    void onError(String errorMessage);
}
