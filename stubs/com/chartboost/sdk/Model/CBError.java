// Stand-in for the Chartboost SDK (no network): why a cache failed. An app brings the real SDK.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        INVALID_LOCATION
    }
}
