// Stand-in for the Tapsell SDK (no network): a request's answers. An app brings the real SDK.
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(TapsellAd tapsellAd);

    void onNoAdAvailable();

    void onNoNetwork();

    void onExpiring(TapsellAd tapsellAd);

    void onError(String message);
}
