// Stand-in for the Tapsell SDK (no network): a banner view for a zone, size and refresh interval.
// Its load answers on the main looper: an empty zone fails, any other fills. An app brings the real
// SDK.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TapsellBannerView extends View {
    public final TapsellBannerType type;
    public final String zoneId;
    public final long refreshInterval;
    private TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId, long refreshInterval) {
        super(context);
        this.type = type;
        this.zoneId = zoneId;
        this.refreshInterval = refreshInterval;
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId == null || zoneId.isEmpty())
                listener.onError("No ad available");
            else
                listener.onRequestFilled();
        });
    }
}
