/*
 * Wraps the SDK's native-banner manager. It requests an ad for a zone and wraps the returned ad
 * ids, binds the first id into a prepared view holder, inflates such holders from a layout
 * template, and turns the first id into a plain banner data object. The class keeps no state; the
 * caller holds the wrapper between the request and the show or fetch.
 */
package ir.tapsell.plus.imp.tapsell;

import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TapsellPlusNativeBanner;
import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

public class TapsellNativeBannerHandler {
    public void requestAd(Context context, String zoneId, final TapsellAdCallback callback) {
        Logger.log(false, "TapsellNativeBanner", "request");
        TapsellNativeBannerManager.getAd(context, zoneId, new AdRequestCallback() {
            @Override
            public void onResponse(String[] adIds) {
                Logger.log(false, "TapsellNativeBanner", "onResponse");
                // The wrapper carries every returned id, but showAd and getBannerObject use only
                // the first.
                callback.onResponse(new TapsellAdWrapper(adIds));
            }

            @Override
            public void onFailed(String message) {
                Logger.log("TapsellNativeBanner", "onFailed " + message);
                callback.onError(message);
            }
        });
    }

    public void showAd(Context context, AdHolder holder, TapsellAdWrapper response, String zoneId, boolean replaceContent) {
        Logger.log(false, "TapsellNativeBanner", "show");
        // A null holder makes the show do nothing. TapsellAdNetwork still removes its stored ad
        // after this returns.
        if (holder == null) return;

        // This reads response.ads[0], so the wrapper must hold at least one ad id.
        TapsellNativeBannerManager.bindAd(
                context,
                holder.tapsellNativeBannerViewManager,
                zoneId,
                response.ads[0],
                replaceContent
        );
    }

    public AdHolder createAdHolder(Context context, ViewGroup parent, int layoutId) {
        Logger.log(false, "TapsellNativeBanner", "createAdHolder");
        // The holder wraps the view manager produced by inflating layoutId into parent. showAd
        // later binds an ad into that manager.
        return new AdHolder(
                new TapsellNativeBannerManager.Builder()
                        .setParentView(parent)
                        .setContentViewTemplate(layoutId)
                        .inflateTemplate(context)
        );
    }

    public TapsellPlusNativeBanner getBannerObject(Context context, TapsellAdWrapper response, String zoneId) {
        Logger.log(false, "TapsellNativeBanner", "getAdObject");
        TapsellNativeBanner tapsellBanner = TapsellNativeBannerManager.getNativeBannerObject(context, zoneId, response.ads[0]);
        // Copies the SDK banner's fields into the plugin's own banner type, tagged with the zone
        // id, so callers can lay out the banner themselves.
        return new TapsellPlusNativeBanner(
                zoneId,
                tapsellBanner.adId,
                tapsellBanner.title,
                tapsellBanner.description,
                tapsellBanner.iconUrl,
                tapsellBanner.callToActionText,
                tapsellBanner.portraitImageUrl,
                tapsellBanner.landscapeImageUrl
        );
    }
}
