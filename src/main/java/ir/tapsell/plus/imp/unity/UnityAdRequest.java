/*
 * Pairs a placement id with the callback that receives that placement's response or error.
 */
package ir.tapsell.plus.imp.unity;

public class UnityAdRequest {
    public String placementId;
    public UnityRequestCallback callback;

    public UnityAdRequest(String placementId, UnityRequestCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
    }
}
