// Stand-in for Unity Ads' monetization (no network): an ad whose view, when shown, starts and
// finishes, completed unless a test says skipped. An app brings the real SDK.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    /** Set only by tests: the next views are skipped instead of completed. */
    public static boolean viewSkipped;

    public ShowAdPlacementContent(String placementId) {
        super(placementId);
    }

    @Override
    public String getType() {
        return "SHOW_AD";
    }

    public void show(Activity activity, IShowAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdStarted(placementId);
            listener.onAdFinished(placementId, viewSkipped ? UnityAds.FinishState.SKIPPED : UnityAds.FinishState.COMPLETED);
        });
    }
}
