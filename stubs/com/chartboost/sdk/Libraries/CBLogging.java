// Stand-in for the Chartboost SDK (no network): its logging levels. An app brings the real SDK.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        NONE, INTEGRATION, ALL
    }
}
