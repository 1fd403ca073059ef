// Stand-in for the Tapsell SDK (no network): how a requested ad is cached. An app brings the real
// SDK.
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
    public static final int DEFAULT_CACHE_TYPE = 0;

    public final int cacheType;

    public TapsellAdRequestOptions() {
        this(DEFAULT_CACHE_TYPE);
    }

    public TapsellAdRequestOptions(int cacheType) {
        this.cacheType = cacheType;
    }
}
