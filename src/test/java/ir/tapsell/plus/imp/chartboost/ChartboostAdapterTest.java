/*
 * Drives ChartboostAdapter with the Recorder standing in for the app. It checks that the
 * configured id, signature and debug logging reach the SDK, and that a cached rewarded video is
 * reported, shown once and then refused. It also checks that an empty location fails with
 * INVALID_LOCATION, and that a failing load at one location leaves another location's cached ad
 * intact. setUp fills AppConfig and debugMode before getInstance.
 */
package ir.tapsell.plus.imp.chartboost;

import static ir.tapsell.plus.Recorder.idle;
import static ir.tapsell.plus.Recorder.request;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.Recorder;
import ir.tapsell.plus.model.AdTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChartboostAdapterTest {
    private Activity activity;
    private ChartboostAdapter chartboost;
    private final Recorder app = new Recorder();

    @Before
    public void setUp() {
        AppConfig.getInstance().settings.chartBoostId = "chartboost-app";
        AppConfig.getInstance().settings.chartBoostSig = "chartboost-signature";
        Logger.debugMode = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        chartboost = ChartboostAdapter.getInstance(activity);
    }

    @Test
    public void rewardedVideoIsCachedOnceShownOnceAndFailsForAnEmptyLocation() {
        assertEquals("chartboost-app", Chartboost.appId);
        assertEquals("chartboost-signature", Chartboost.appSignature);
        // Logger.debugMode, set in setUp, is expected to turn on the SDK's full logging level.
        assertEquals(CBLogging.Level.ALL, Chartboost.loggingLevel);

        chartboost.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-cb"), "location-cb", app);
        idle();
        // A repeat request for a location that is already cached succeeds at once, before any
        // looper run.
        chartboost.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-cb"), "location-cb", app);
        assertEquals(Arrays.asList("success CHART_BOOST", "success CHART_BOOST"), app.events);

        chartboost.showAd(activity, app.showRequest("zone-cb"), "location-cb", AdTypeEnum.REWARDED_VIDEO);
        idle();
        // The first show used up the cached ad, so this show reports 'Ad is not ready'.
        chartboost.showAd(activity, app.showRequest("zone-cb"), "location-cb", AdTypeEnum.REWARDED_VIDEO);
        chartboost.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-cb"), "", app);
        idle();
        assertEquals(Arrays.asList("success CHART_BOOST", "success CHART_BOOST", "opened", "rewarded", "closed",
                "error Ad is not ready", "error INVALID_LOCATION"), app.events);
    }

    @Test
    public void overlappingLoadsAndShowsAnswerForTheirOwnLocation() {
        chartboost.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-a"), "location-a", app);
        // Both loads are posted before idle. Only the empty location's failure reaches the app,
        // and no success is reported for location-a in this round.
        chartboost.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-b"), "", app);
        idle();
        assertEquals(Arrays.asList("error INVALID_LOCATION"), app.events);

        // Loading location-a by itself now reports success, and the later failure at the empty
        // location leaves that cached ad showable.
        chartboost.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-a"), "location-a", app);
        idle();
        chartboost.requestAd(request(AdTypeEnum.REWARDED_VIDEO, "zone-b"), "", app);
        idle();
        chartboost.showAd(activity, app.showRequest("zone-a"), "location-a", AdTypeEnum.REWARDED_VIDEO);
        idle();
        assertEquals(Arrays.asList("error INVALID_LOCATION", "success CHART_BOOST", "error INVALID_LOCATION",
                "opened", "rewarded", "closed"), app.events);
    }

    @Test
    public void dataUseConsentIsHandedToTheSdk() {
        // true is expected to map to YES_BEHAVIORAL and false to NO_BEHAVIORAL.
        ChartboostAdapter.setDataUseConsent(activity, true);
        assertEquals(Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL, Chartboost.dataUseConsent);
        ChartboostAdapter.setDataUseConsent(activity, false);
        assertEquals(Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL, Chartboost.dataUseConsent);
    }
}
