// Stand-in for the Tapsell SDK (no network): a show's events. An app brings the real SDK.
package ir.tapsell.sdk;

public interface TapsellAdShowListener {
    void onOpened(TapsellAd tapsellAd);

    void onClosed(TapsellAd tapsellAd);
}
