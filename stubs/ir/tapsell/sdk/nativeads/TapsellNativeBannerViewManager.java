// Stand-in for the Tapsell SDK (no network): an inflated template and the parent it is bound into.
// An app brings the real SDK.
package ir.tapsell.sdk.nativeads;

import android.view.View;
import android.view.ViewGroup;

public class TapsellNativeBannerViewManager {
    public final ViewGroup parent;
    public final View view;
    /** The ad last bound into the template. */
    public String adId;

    TapsellNativeBannerViewManager(ViewGroup parent, View view) {
        this.parent = parent;
        this.view = view;
    }
}
