/*
 * The four ad formats a request or a show can be for.
 */
package ir.tapsell.plus.model;

public enum AdTypeEnum {
    REWARDED_VIDEO, INTERSTITIAL, STANDARD_BANNER, NATIVE_BANNER
}
