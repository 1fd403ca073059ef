// Stand-in for Unity Ads' monetization (no network): a placement's content. An app brings the real
// SDK.
package com.unity3d.services.monetization.placementcontent.core;

public abstract class PlacementContent {
    protected final String placementId;

    protected PlacementContent(String placementId) {
        this.placementId = placementId;
    }

    public abstract String getType();
}
