// Stand-in for the Tapsell SDK (no network): fills a native banner request for any non-empty zone,
// inflates templates and binds ads into them. An app brings the real SDK.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ir.tapsell.sdk.AdRequestCallback;

import java.util.HashMap;
import java.util.UUID;

public class TapsellNativeBannerManager {
    private static final HashMap<String, TapsellNativeBanner> banners = new HashMap<>();

    /** Answers on the main looper with the new ad's id; an empty zone fails. */
    public static void getAd(Context context, String zoneId, AdRequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                callback.onFailed("No ad available");
                return;
            }
            TapsellNativeBanner banner = new TapsellNativeBanner();
            banner.adId = UUID.randomUUID().toString();
            banner.title = "Ad of zone " + zoneId;
            banner.callToActionText = "Open";
            banners.put(banner.adId, banner);
            callback.onResponse(new String[]{banner.adId});
        });
    }

    public static TapsellNativeBanner getNativeBannerObject(Context context, String zoneId, String adId) {
        return banners.get(adId);
    }

    /** Puts the template into its parent, clearing the parent first when asked to replace. */
    public static void bindAd(Context context, TapsellNativeBannerViewManager viewManager, String zoneId, String adId, boolean replaceContent) {
        if (replaceContent)
            viewManager.parent.removeAllViews();
        if (viewManager.view.getParent() == null)
            viewManager.parent.addView(viewManager.view);
        viewManager.adId = adId;
    }

    public static class Builder {
        private ViewGroup parent;
        private int templateId;

        public Builder setParentView(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setContentViewTemplate(int templateId) {
            this.templateId = templateId;
            return this;
        }

        public TapsellNativeBannerViewManager inflateTemplate(Context context) {
            return new TapsellNativeBannerViewManager(parent, LayoutInflater.from(context).inflate(templateId, parent, false));
        }
    }
}
