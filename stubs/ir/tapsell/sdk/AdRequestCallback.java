// Stand-in for the Tapsell SDK (no network): a native banner request's answers. An app brings the
// real SDK.
package ir.tapsell.sdk;

public interface AdRequestCallback {
    void onResponse(String[] adIds);

    void onFailed(String message);
}
