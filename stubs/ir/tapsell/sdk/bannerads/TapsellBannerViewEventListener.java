// Stand-in for the Tapsell SDK (no network): a banner view's answers. An app brings the real SDK.
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onRequestFilled();

    void onError(String message);
}
