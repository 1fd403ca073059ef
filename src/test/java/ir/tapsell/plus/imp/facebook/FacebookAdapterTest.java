/*
 * Drives FacebookAdapter with the Recorder standing in for the app. The rewarded video test checks
 * that an ad loads once and shows once, that a second show is refused, and that a load failure
 * carries the prefix 'FailedToLoad'. An interstitial's failure carries only the bare message.
 * getInstance is expected to initialize the Audience Network SDK.
 */
package ir.tapsell.plus.imp.facebook;

import static ir.tapsell.plus.Recorder.idle;
import static ir.tapsell.plus.Recorder.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.Recorder;
import ir.tapsell.plus.model.AdTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdapterTest {
    private Application application;
    private FacebookAdapter facebook;
    private final Recorder app = new Recorder();

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        facebook = FacebookAdapter.getInstance(application);
    }

    @Test
    public void rewardedVideoIsLoadedOnceShownOnceAndFailsWithAPrefix() {
        assertTrue(AudienceNetworkAds.initialized);
        facebook.requestAd(application, request(AdTypeEnum.REWARDED_VIDEO, "zone-fb"), "placement-rv", app);
        idle();
        // A repeat request for a placement that is already loaded succeeds at once, before any
        // looper run.
        facebook.requestAd(application, request(AdTypeEnum.REWARDED_VIDEO, "zone-fb"), "placement-rv", app);
        assertEquals(Arrays.asList("success FACEBOOK", "success FACEBOOK"), app.events);

        facebook.showAd(app.showRequest("zone-fb"), "placement-rv", AdTypeEnum.REWARDED_VIDEO);
        idle();
        AdShowRequest again = app.showRequest("zone-fb");
        // The same show request is sent twice after the ad was used up. Only one 'Ad is not ready'
        // error is expected, not two.
        facebook.showAd(again, "placement-rv", AdTypeEnum.REWARDED_VIDEO);
        facebook.showAd(again, "placement-rv", AdTypeEnum.REWARDED_VIDEO);
        facebook.requestAd(application, request(AdTypeEnum.REWARDED_VIDEO, "zone-fb"), "", app);
        idle();
        assertEquals(Arrays.asList("success FACEBOOK", "success FACEBOOK", "opened", "rewarded", "closed",
                "error Ad is not ready", "error FailedToLoad Invalid placement id"), app.events);
    }

    @Test
    public void interstitialIsOpenedAndClosedAndFailsWithTheBareMessage() {
        facebook.requestAd(application, request(AdTypeEnum.INTERSTITIAL, "zone-fb"), "placement-int", app);
        idle();
        facebook.showAd(app.showRequest("zone-fb"), "placement-int", AdTypeEnum.INTERSTITIAL);
        // Unlike the rewarded failure, this interstitial failure at the empty placement carries no
        // 'FailedToLoad' prefix.
        facebook.requestAd(application, request(AdTypeEnum.INTERSTITIAL, "zone-fb"), "", app);
        idle();
        assertEquals(Arrays.asList("success FACEBOOK", "opened", "closed", "error Invalid placement id"), app.events);
    }

    @Test
    public void testDeviceIsHandedToTheSdk() {
        // The hash is expected to be added to the SDK's list of test devices.
        FacebookAdapter.addTestDevice("device-hash");
        assertTrue(AdSettings.testDevices.contains("device-hash"));
    }
}
