// Stand-in for the Audience Network SDK (no network). An app brings the real SDK.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
