/*
 * Drives AdMobImp under Robolectric with the Recorder standing in for the app, and checks the
 * exact order of the events each request and show reports. Each test loads through requestAd and
 * lets queued main-thread work finish with idle, then shows the ad or inspects the container.
 * Rewarded and interstitial tests check that an ad is loaded once and shown once, and that a
 * second show reports 'Ad is not ready'. Banner tests check size mapping, the non-personalized
 * consent extra and the wait set by a waterfall's primary gap. setUp stores the AdMob app id
 * before the adapter is first obtained.
 */
package ir.tapsell.plus.imp.admob;

import static ir.tapsell.plus.Recorder.idle;
import static ir.tapsell.plus.Recorder.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ir.tapsell.plus.AdRequest2;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Recorder;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.WaterfallManager;
import ir.tapsell.plus.imp.AdEventListener;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.WaterfallModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdMobImpTest {
    private Activity activity;
    private AdMobImp adMob;
    private final Recorder app = new Recorder();

    @Before
    public void setUp() {
        AppConfig.getInstance().settings.adMobId = "admob-app";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adMob = AdMobImp.getInstance(activity.getApplication());
    }

    @Test
    public void rewardedVideoIsLoadedOnceShownOnceAndFailsForAnEmptyUnit() {
        // The getInstance call in setUp is expected to have passed AppConfig's AdMob id on to
        // MobileAds.
        assertEquals("admob-app", MobileAds.appId);
        adMob.requestAd(activity, request(AdTypeEnum.REWARDED_VIDEO, "zone-rv"), "unit-rv", app);
        idle();
        // A second request for a unit that is already loaded reports success again without any
        // looper run, because the assertion below runs before idle.
        adMob.requestAd(activity, request(AdTypeEnum.REWARDED_VIDEO, "zone-rv"), "unit-rv", app);
        assertEquals(Arrays.asList("success AD_MOB", "success AD_MOB"), app.events);

        adMob.showAd(activity, app.showRequest("zone-rv"), "unit-rv", AdTypeEnum.REWARDED_VIDEO);
        idle();
        // The first show used up the ad, so this show reports 'Ad is not ready' instead of opening
        // again.
        adMob.showAd(activity, app.showRequest("zone-rv"), "unit-rv", AdTypeEnum.REWARDED_VIDEO);
        idle();
        // An empty unit id makes the load fail, and the expected message is 'FailedToLoad'
        // followed by 1.
        adMob.requestAd(activity, request(AdTypeEnum.REWARDED_VIDEO, "zone-rv"), "", app);
        idle();
        assertEquals(Arrays.asList("success AD_MOB", "success AD_MOB", "opened", "rewarded", "closed",
                "error Ad is not ready", "error FailedToLoad 1"), app.events);
    }

    @Test
    public void rewardedShowWithNoAdReportsTheError() {
        // Calls the loader directly with a null ad to reach the show's own error path. Only
        // onError forwards to the recorder.
        new AdMobRewardedVideoLoader(new AdEventListener() {
            public void onOpened(String adUnitId) {}
            public void onClosed(String adUnitId) {}
            public void onRewarded(String adUnitId) {}
            public void onError(String adUnitId, String message) {
                app.onError(message);
            }
        }).show(activity, null);
        idle();
        assertEquals(Collections.singletonList("error The rewarded wasn't loaded yet."), app.events);
    }

    @Test
    public void interstitialIsOpenedAndClosedWithNoReward() {
        adMob.requestAd(activity, request(AdTypeEnum.INTERSTITIAL, "zone-int"), "unit-int", app);
        idle();
        adMob.showAd(activity, app.showRequest("zone-int"), "unit-int", AdTypeEnum.INTERSTITIAL);
        idle();
        // An interstitial grants no reward, so only opened and closed follow the load's success.
        assertEquals(Arrays.asList("success AD_MOB", "opened", "closed"), app.events);
    }

    @Test
    public void bannerOfAKnownSizeFillsTheEmptyContainerAndCarriesNonPersonalizedConsent() {
        // The consent flag is global, so it is reset in finally to keep later tests personalized
        // even if the request throws.
        AppConfig.getInstance().nonPersonalizedAds = true;
        FrameLayout container = new FrameLayout(activity);
        try {
            adMob.requestAd(activity, banner("zone-banner", container, TapsellPlusBannerType.BANNER_300x250), "unit-banner", app);
            idle();
        } finally {
            AppConfig.getInstance().nonPersonalizedAds = false;
        }
        assertEquals(1, container.getChildCount());
        AdView adView = (AdView) container.getChildAt(0);
        // BANNER_300x250 is expected to map to AdMob's MEDIUM_RECTANGLE size.
        assertSame(AdSize.MEDIUM_RECTANGLE, adView.adSize);
        // With nonPersonalizedAds on, the request carries an 'npa' extra of "1" for the AdMob
        // adapter.
        assertEquals("1", adView.adRequest.networkExtras.get(AdMobAdapter.class).getString("npa"));

        // BANNER_250x250 has no AdMob size, so the request fails at once with 'invalid ad size',
        // before any looper run.
        adMob.requestAd(activity, banner("zone-banner", new FrameLayout(activity), TapsellPlusBannerType.BANNER_250x250), "unit-banner", app);
        assertEquals(Arrays.asList("success AD_MOB", "error invalid ad size"), app.events);
    }

    @Test
    public void bannerWaitsForThePrimaryGapWhenAnotherNetworkHeadsTheWaterfall() {
        // The waterfall's first network is Tapsell and its gap is 3000 ms, so the AdMob banner
        // must wait before it is displayed.
        WaterfallManager.getInstance().setModel("zone-waterfall", new WaterfallModel(
                Collections.singletonList(new WaterfallModel.Network(AdNetworkEnum.TAPSELL)), 3000));
        FrameLayout container = new FrameLayout(activity);
        adMob.requestAd(activity, banner("zone-waterfall", container, TapsellPlusBannerType.BANNER_320x50), "unit-waterfall", app);
        idle();
        // After 1000 ms the gap has not yet passed, so the container is still empty.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, container.getChildCount());

        // Another 2000 ms brings the total to 3000 ms after startTime, so the banner is added and
        // success is reported exactly once.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, container.getChildCount());
        assertEquals(Collections.singletonList("success AD_MOB"), app.events);
    }

    /**
     * Builds a standard-banner request and stamps startTime with the current time, so that a
     * waterfall gap is measured from the request.
     */
    private static AdRequest2 banner(String zoneId, FrameLayout container, TapsellPlusBannerType type) {
        AdRequest2 request = request(AdTypeEnum.STANDARD_BANNER, zoneId);
        request.container = container;
        request.bannerType = type;
        request.startTime = System.currentTimeMillis();
        return request;
    }
}
