package ir.tapsell.plus.imp.unity;

import static ir.tapsell.plus.Recorder.idle;
import static ir.tapsell.plus.Recorder.request;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Recorder;
import ir.tapsell.plus.model.AdTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityAdNetworkTest {
    private Activity activity;
    private UnityAdNetwork unity;
    private final Recorder app = new Recorder();

    @Before
    public void setUp() {
        // Set before getInstance, since the first assertion expects this id to have reached
        // UnityMonetization as its game id.
        AppConfig.getInstance().settings.unityAdId = "unity-game";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        unity = UnityAdNetwork.getInstance(activity);
    }

    @Test
    public void rewardedVideoRewardsOnlyACompletedViewAndIsShownOnce() {
        assertEquals("unity-game", UnityMonetization.gameId);
        unity.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-unity"), "video", app);
        // Both requests for the same zone report success, yet only one show succeeds afterwards.
        unity.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-unity"), "video", app);
        unity.showAd(activity, app.showRequest("zone-unity"), "video", AdTypeEnum.REWARDED_VIDEO);
        // Runs the posted start and finish callbacks, which the Recorder logs as opened, rewarded
        // and closed.
        idle();
        unity.showAd(activity, app.showRequest("zone-unity"), "video", AdTypeEnum.REWARDED_VIDEO);
        assertEquals(Arrays.asList("success UNITY_ADS", "success UNITY_ADS", "opened", "rewarded", "closed",
                "error Ad is not ready"), app.events);

        app.events.clear();
        unity.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-unity"), "video", app);
        // This static flag makes the view finish SKIPPED, so no rewarded event is expected;
        // finally resets it so later views complete again.
        ShowAdPlacementContent.viewSkipped = true;
        try {
            unity.showAd(activity, app.showRequest("zone-unity"), "video", AdTypeEnum.REWARDED_VIDEO);
            idle();
        } finally {
            ShowAdPlacementContent.viewSkipped = false;
        }
        unity.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-unity"), "", app);
        assertEquals(Arrays.asList("success UNITY_ADS", "opened", "closed", "error Placement is not ready!"), app.events);

        app.events.clear();
        unity.requestAd(request(AdTypeEnum.INTERSTITIAL, "zone-unity"), "video", app);
        unity.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-unity"), "video", app);
        // Only rewarded content was requested successfully, so a show as INTERSTITIAL reports not
        // ready.
        unity.showAd(activity, app.showRequest("zone-unity"), "video", AdTypeEnum.INTERSTITIAL);
        assertEquals(Arrays.asList("error unsupported ad type", "success UNITY_ADS", "error Ad is not ready"), app.events);
    }

    @Test
    public void gdprConsentIsCommittedAsMetadata() {
        UnityAdNetwork.setGdprConsent(activity, true);
        assertEquals(true, MetaData.committed.get("gdpr.consent"));
        UnityAdNetwork.setGdprConsent(activity, false);
        assertEquals(false, MetaData.committed.get("gdpr.consent"));
    }
}
