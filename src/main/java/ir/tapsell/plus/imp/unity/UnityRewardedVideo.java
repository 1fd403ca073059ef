/*
 * Adapter for rewarded video on Unity monetization. A request succeeds only if the placement is
 * ready at that moment and its content is of the show-ad type. A show plays that content and
 * forwards start, reward and finish to the AdEventListener by placement id. A request never waits
 * for readiness; a placement that is not ready fails at once.
 */
package ir.tapsell.plus.imp.unity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdEventListener;

public class UnityRewardedVideo implements RewardedVideoAdapter {
    private AdEventListener listener;

    public UnityRewardedVideo(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestAd(UnityAdRequest request) {
        Logger.log(false, "UnityRewardedVideo", "requestRewardedVideoAd");
        if (UnityMonetization.isReady(request.placementId)) {
            PlacementContent placementContent = UnityMonetization.getPlacementContent(request.placementId);
            // The content type is compared ignoring case, and the cast to ShowAdPlacementContent
            // happens only after this check passes. Any other content type fails the request.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                request.callback.onResponse(new UnityAdResponse((ShowAdPlacementContent) placementContent));
            } else {
                request.callback.onError("Placement content is not SHOW_AD");
            }
        } else {
            Logger.log("UnityRewardedVideo", "Placement is not ready!");
            request.callback.onError("Placement is not ready!");
        }
    }

    @Override
    public void show(UnityShowRequest request) {
        Logger.log(false, "UnityRewardedVideo", "show");

        request.response.placementContent.show(request.activity, new IShowAdListener() {
            @Override
            public void onAdStarted(String placementId) {
                Logger.log(false, "UnityRewardedVideo", "onAdStarted");
                listener.onOpened(placementId);
            }

            @Override
            public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                Logger.log(false, "UnityRewardedVideo", "onAdFinished");
                // The reward is sent before the close, so a completed view reaches listeners as
                // onRewarded followed by onClosed.
                notifyCompleted(placementId, finishState);
                listener.onClosed(placementId);
            }
        });
    }

    private void notifyCompleted(String placementId, UnityAds.FinishState finishState) {
        // Only a COMPLETED finish earns the reward; any other finish state only triggers the close
        // event.
        if (finishState == UnityAds.FinishState.COMPLETED) {
            listener.onRewarded(placementId);
        }
    }

}
