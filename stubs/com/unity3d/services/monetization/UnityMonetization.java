// Stand-in for Unity Ads' monetization (no network): once initialized, every placement with a
// non-empty id is ready with SHOW_AD content. An app brings the real SDK.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetization {
    public static String gameId;
    public static IUnityMonetizationListener listener;
    private static boolean initialized;

    public enum PlacementContentState {
        READY, NOT_AVAILABLE
    }

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener) {
        UnityMonetization.gameId = gameId;
        UnityMonetization.listener = listener;
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized && placementId != null && !placementId.isEmpty();
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return isReady(placementId) ? new ShowAdPlacementContent(placementId) : null;
    }
}
