package ir.tapsell.plus;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

/**
 * Holds the inflated template a native banner is bound into.
 */
public class AdHolder {
    /**
     * Tests read this manager's view to check that it ended up in the parent after a show.
     */
    public TapsellNativeBannerViewManager tapsellNativeBannerViewManager;

    public AdHolder(TapsellNativeBannerViewManager tapsellNativeBannerViewManager) {
        this.tapsellNativeBannerViewManager = tapsellNativeBannerViewManager;
    }
}
