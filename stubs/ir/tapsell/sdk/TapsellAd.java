// Stand-in for the Tapsell SDK (no network): a filled rewarded or interstitial ad. A show opens it,
// hands the reward listener whether the view completed, and closes it. An app brings the real SDK.
package ir.tapsell.sdk;

import android.content.Context;

public class TapsellAd {
    private final String zoneId;
    public final TapsellAdRequestOptions requestOptions;
    public TapsellShowOptions showOptions;

    TapsellAd(String zoneId, TapsellAdRequestOptions requestOptions) {
        this.zoneId = zoneId;
        this.requestOptions = requestOptions;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void show(Context context, TapsellShowOptions showOptions, TapsellAdShowListener listener) {
        this.showOptions = showOptions;
        Tapsell.post(() -> {
            listener.onOpened(this);
            if (Tapsell.rewardListener != null)
                Tapsell.rewardListener.onAdShowFinished(this, !Tapsell.viewSkipped);
            listener.onClosed(this);
        });
    }
}
