// Stand-in for the Tapsell SDK (no network): its banner sizes. An app brings the real SDK.
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
    BANNER_320x50, BANNER_300x250, BANNER_250x250, BANNER_320x100
}
