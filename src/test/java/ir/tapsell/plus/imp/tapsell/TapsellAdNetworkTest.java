/*
 * Drives TapsellAdNetwork with the Recorder standing in for the app, and checks how zone options
 * and banner settings reach the Tapsell SDK and which events the app sees. Rewarded and
 * interstitial tests check the request cache type and show options taken from the ZoneModel, a
 * single show per load, and that a skipped view yields no reward. Native banner tests check
 * binding into a template that replaces the parent's content, and building a
 * TapsellPlusNativeBanner that becomes an error once the ad is used. The standard banner test
 * checks size mapping and the refresh interval.
 */
package ir.tapsell.plus.imp.tapsell;

import static ir.tapsell.plus.Recorder.idle;
import static ir.tapsell.plus.Recorder.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequest2;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.Recorder;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.TapsellPlusNativeBanner;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TapsellAdNetworkTest {
    private Activity activity;
    private TapsellAdNetwork tapsell;
    private final Recorder app = new Recorder();

    @Before
    public void setUp() {
        AppConfig.getInstance().settings.tapsellId = "tapsell-key";
        Logger.debugMode = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        tapsell = TapsellAdNetwork.getInstance(activity.getApplication());
    }

    @Test
    public void rewardedVideoTakesTheZoneOptionsAndIsShownOnce() {
        assertEquals("tapsell-key", Tapsell.appKey);
        // Logger.debugMode, set in setUp, is expected to switch the SDK's configuration into debug
        // mode.
        assertTrue(Tapsell.configuration.debugMode);
        ZoneModel.Options options = new ZoneModel.Options();
        // A cache value of 2 is expected to become the request's cacheType of 2, which is checked
        // after the load.
        options.cache = 2;
        options.immersive = true;
        options.rotationMode = 3;
        AdRequest2 request = request(AdTypeEnum.REWARDED_VIDEO, "zone-rv");
        request.zoneModel = new ZoneModel(options);
        tapsell.requestAd(activity, request, app);
        idle();
        assertEquals(2, Tapsell.lastAd.requestOptions.cacheType);

        AdShowRequest show = app.showRequest("zone-rv");
        // The show request carries the zone model as well, since the show options are read from
        // it.
        show.zoneModel = request.zoneModel;
        tapsell.showAd(activity, show, AdTypeEnum.REWARDED_VIDEO);
        idle();
        assertTrue(Tapsell.lastAd.showOptions.immersiveMode);
        assertEquals(3, Tapsell.lastAd.showOptions.rotationMode);
        // The first show used up the ad, so this show reports 'Ad is not ready'.
        tapsell.showAd(activity, app.showRequest("zone-rv"), AdTypeEnum.REWARDED_VIDEO);
        // An empty zone id is filled by no ad, and the expected error is 'no ad'.
        tapsell.requestAd(activity, request(AdTypeEnum.REWARDED_VIDEO, ""), app);
        idle();
        assertEquals(Arrays.asList("success TAPSELL", "opened", "rewarded", "closed", "error Ad is not ready",
                "error no ad"), app.events);
    }

    @Test
    public void interstitialWithoutZoneModelTakesDefaultOptionsAndASkippedViewIsNotRewarded() {
        // No zone model is set, so the request is expected to use the SDK's default cache type.
        tapsell.requestAd(activity, request(AdTypeEnum.INTERSTITIAL, "zone-int"), app);
        idle();
        assertEquals(TapsellAdRequestOptions.DEFAULT_CACHE_TYPE, Tapsell.lastAd.requestOptions.cacheType);
        AdShowRequest show = app.showRequest("zone-int");
        show.zoneModel = new ZoneModel(new ZoneModel.Options());
        // viewSkipped is a static switch, reset in finally so that later tests see full views.
        // While it is set, no reward is reported.
        Tapsell.viewSkipped = true;
        try {
            tapsell.showAd(activity, show, AdTypeEnum.INTERSTITIAL);
            idle();
        } finally {
            Tapsell.viewSkipped = false;
        }
        assertEquals(Arrays.asList("success TAPSELL", "opened", "closed"), app.events);
    }

    @Test
    public void nativeBannerIsBoundIntoItsTemplateReplacingTheParentsContent() {
        tapsell.requestAd(activity, request(AdTypeEnum.NATIVE_BANNER, "zone-native"), app);
        idle();
        FrameLayout parent = new FrameLayout(activity);
        // The parent starts with one unrelated child, so replaceContent has something to remove.
        parent.addView(new View(activity));
        AdHolder holder = tapsell.createAdHolder(activity, parent, android.R.layout.simple_list_item_1);
        AdShowRequest show = app.showRequest("zone-native");
        show.holder = holder;
        show.replaceContent = true;
        // With replaceContent true, the parent ends up holding only the template's view. A native
        // show adds no event beyond the load's success.
        tapsell.showAd(activity, show, AdTypeEnum.NATIVE_BANNER);

        assertEquals(1, parent.getChildCount());
        assertSame(holder.tapsellNativeBannerViewManager.view, parent.getChildAt(0));
        assertEquals(Arrays.asList("success TAPSELL"), app.events);
    }

    @Test
    public void nativeBannerObjectHoldsTheAdOrAnError() {
        tapsell.requestAd(activity, request(AdTypeEnum.NATIVE_BANNER, "zone-object"), app);
        idle();
        // The first call takes the loaded ad and copies its values. The title is expected to be
        // 'Ad of zone ' followed by the zone id.
        TapsellPlusNativeBanner banner = tapsell.getBannerObject(activity, app.showRequest("zone-object"));
        assertFalse(banner.error);
        assertEquals("zone-object", banner.zoneId);
        assertEquals("Ad of zone zone-object", banner.title);

        // The first call took the ad, so this call returns an error object and also reports the
        // error to the listener.
        TapsellPlusNativeBanner missing = tapsell.getBannerObject(activity, app.showRequest("zone-object"));
        assertTrue(missing.error);
        assertEquals("Ad is not ready", missing.errorMessage);
        assertEquals(Arrays.asList("success TAPSELL", "error Ad is not ready"), app.events);
    }

    @Test
    public void standardBannerIsShownInTheContainerForATapsellSize() {
        FrameLayout container = new FrameLayout(activity);
        tapsell.requestAd(activity, banner(container, TapsellPlusBannerType.BANNER_320x50), app);
        idle();
        TapsellBannerView bannerView = (TapsellBannerView) container.getChildAt(0);
        assertEquals(TapsellBannerType.BANNER_320x50, bannerView.type);
        // The request's refresh interval of 30000 is passed unchanged to the banner view.
        assertEquals(30000, bannerView.refreshInterval);

        // BANNER_468x60 has no Tapsell banner type, so the request fails at once with 'invalid ad
        // size', before any looper run.
        tapsell.requestAd(activity, banner(new FrameLayout(activity), TapsellPlusBannerType.BANNER_468x60), app);
        assertEquals(Arrays.asList("success TAPSELL", "error invalid ad size"), app.events);
    }

    /**
     * Builds a standard-banner request for zone-banner with a refresh interval of 30000. startTime
     * is left at 0.
     */
    private static AdRequest2 banner(FrameLayout container, TapsellPlusBannerType type) {
        AdRequest2 request = request(AdTypeEnum.STANDARD_BANNER, "zone-banner");
        request.container = container;
        request.bannerType = type;
        request.refreshInterval = 30000;
        return request;
    }
}
