// Stand-in for the Audience Network SDK (no network): the stand-in's own load for a placement, kept
// by both full-screen formats. An empty placement id fails; any other fills. Answers come on the
// main looper, never inside the call. An app brings the real SDK.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    L adListener;
    private boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                adListener.onError(this, new AdError("Invalid placement id"));
            } else {
                loaded = true;
                adListener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false here; the real SDK reports true once a loaded ad has expired.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    /** Shows the loaded ad once: after it the ad no longer counts as loaded. */
    public void show() {
        loaded = false;
        post(this::play);
    }

    abstract void play();

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
