/*
 * Receives a ready placement's UnityAdResponse, or an error message.
 */
package ir.tapsell.plus.imp.unity;

public interface UnityRequestCallback {
    void onResponse(UnityAdResponse response);

    void onError(String errorMessage);
}
