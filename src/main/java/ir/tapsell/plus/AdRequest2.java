package ir.tapsell.plus;

import android.view.ViewGroup;

import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;

/**
 * A request for one zone's ad. Banners also give the container, the banner type and, for
 * waterfalls and refreshing banners, the request's start time and refresh interval.
 */
public class AdRequest2 {
    public AdTypeEnum adType;
    public String zoneId;
    public ZoneModel zoneModel;
    public ViewGroup container;
    public TapsellPlusBannerType bannerType;
    /**
     * Milliseconds from System.currentTimeMillis. The waterfall's primary gap counts from here.
     */
    public long startTime;
    /**
     * Milliseconds, for example 30000 in the tests.
     */
    public long refreshInterval;
}
