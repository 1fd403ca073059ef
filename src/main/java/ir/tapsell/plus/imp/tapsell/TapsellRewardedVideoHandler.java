/*
 * Requests and shows full-screen Tapsell ads and turns SDK callbacks into zone-keyed
 * AdEventListener calls. A request ends in either a TapsellAdWrapper or an error string. Show
 * options are read from the zone's model. Open and close events come from the per-show listener,
 * while rewards come from a global reward listener installed in the constructor.
 */
package ir.tapsell.plus.imp.tapsell;

import android.content.Context;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdEventListener;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class TapsellRewardedVideoHandler {
    private AdEventListener listener;

    /**
     * The reward listener is installed as soon as the handler exists, so a reward from the first
     * show is already forwarded.
     */
    public TapsellRewardedVideoHandler(AdEventListener listener) {
        this.listener = listener;
        registerRewardListener();
    }

    void requestAd(Context context, final String zoneId, final ZoneModel zoneModel, final TapsellAdCallback callback) {
        Logger.log(false, "TapsellRewardedVideo", "request");
        // Without a zone model, default request options are used. Otherwise only the zone's cache
        // option is passed to the request.
        TapsellAdRequestOptions adRequestOptions = zoneModel == null ?
                new TapsellAdRequestOptions() :
                new TapsellAdRequestOptions(zoneModel.getOptions().cache);

        Tapsell.requestAd(context, zoneId, adRequestOptions, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(TapsellAd tapsellAd) {
                Logger.log(false, "TapsellRewardedVideo", "onAdAvailable");
                callback.onResponse(new TapsellAdWrapper(tapsellAd));
            }

            @Override
            public void onNoAdAvailable() {
                Logger.log("TapsellRewardedVideo", "onNoAdAvailable");
                callback.onError("no ad");
            }

            @Override
            public void onNoNetwork() {
                Logger.log("TapsellRewardedVideo", "onNoNetwork");
                callback.onError("no network");
            }

            // An ad about to expire is reported as the error "expire". TapsellAdNetwork then marks
            // the request failed instead of storing the ad.
            @Override
            public void onExpiring(TapsellAd tapsellAd) {
                Logger.log("TapsellRewardedVideo", "onExpiring");
                callback.onError("expire");
            }

            @Override
            public void onError(String message) {
                Logger.log("TapsellRewardedVideo", "onError " + message);
                callback.onError(message);
            }
        });
    }


    /**
     * Every show option is read from zoneModel, so this method needs a non-null zone model even
     * though requestAd accepts null.
     */
    public void showAd(Context context, TapsellAdWrapper response, ZoneModel zoneModel) {
        Logger.log(false, "TapsellRewardedVideo", "show");
        TapsellShowOptions showOptions = new TapsellShowOptions();
        showOptions.setImmersiveMode(zoneModel.getOptions().immersive);
        showOptions.setBackDisabled(zoneModel.getOptions().backDisabled);
        showOptions.setRotationMode(zoneModel.getOptions().rotationMode);
        showOptions.setShowDialog(zoneModel.getOptions().showDialog);

        // Open and close are forwarded under the ad's own zone id, which TapsellAdNetwork uses to
        // find the show listener.
        response.ad.show(context, showOptions, new TapsellAdShowListener() {
            @Override
            public void onOpened(TapsellAd tapsellAd) {
                listener.onOpened(tapsellAd.getZoneId());
            }

            @Override
            public void onClosed(TapsellAd tapsellAd) {
                listener.onClosed(tapsellAd.getZoneId());
            }
        });
    }

    // Rewards arrive through Tapsell's global listener and are forwarded by zone id
    public void registerRewardListener() {
        Tapsell.setRewardListener(this::dispatchReward);
    }

    /**
     * Only completed views are forwarded as rewards; an incomplete view produces no event here.
     */
    private void dispatchReward(TapsellAd ad, boolean completed) {
        if (completed) {
            listener.onRewarded(ad.getZoneId());
        }
    }
}
