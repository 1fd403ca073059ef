// Stand-in for the Chartboost SDK (no network): the SDK's events, each empty until overridden. An app
// brings the real SDK.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didCacheRewardedVideo(String location) {
    }

    public void didDismissRewardedVideo(String location) {
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }

    public void willDisplayVideo(String location) {
    }
}
