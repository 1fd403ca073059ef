// Stand-in for the Google Mobile Ads SDK (no network): a request keeps the extras it is built with.
// An app brings the real SDK.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }

    /** The stand-in's own load: it answers on the main looper, never inside the call; an empty unit id fails. */
    public static void answer(String adUnitId, Runnable onLoaded, IntConsumer onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                onFailed.accept(ERROR_CODE_INVALID_REQUEST);
            else
                onLoaded.run();
        });
    }
}
