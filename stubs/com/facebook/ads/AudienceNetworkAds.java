// Stand-in for the Audience Network SDK (no network): initialization succeeds and answers its
// listener on the main looper. An app brings the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener initListener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public void initialize() {
            initialized = true;
            if (initListener != null)
                new Handler(Looper.getMainLooper()).post(() -> initListener.onInitialized(new InitResult("Initialized")));
        }
    }
}
