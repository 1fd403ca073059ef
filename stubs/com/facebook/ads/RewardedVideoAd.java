// Stand-in for the Audience Network SDK (no network): a rewarded video whose view, when shown, is
// logged, completed and closed. An app brings the real SDK.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void play() {
        adListener.onLoggingImpression(this);
        adListener.onRewardedVideoCompleted();
        adListener.onRewardedVideoClosed();
    }
}
