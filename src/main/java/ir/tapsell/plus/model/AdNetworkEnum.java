/*
 * The ad networks that a waterfall and the callbacks can name.
 */
package ir.tapsell.plus.model;

public enum AdNetworkEnum {
    AD_MOB, CHART_BOOST, FACEBOOK, TAPSELL, UNITY_ADS
}
