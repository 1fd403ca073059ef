package ir.tapsell.plus.imp.unity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

/**
 * A ready placement's content. The constructor sets available to true.
 */
public class UnityAdResponse {
    /**
     * Kept so a later show request can hand it back together with an activity.
     */
    public ShowAdPlacementContent placementContent;
    public boolean available;

    public UnityAdResponse(ShowAdPlacementContent placementContent) {
        this.placementContent = placementContent;
        available = true;
    }
}
