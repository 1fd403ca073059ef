// Stand-in for the Tapsell SDK (no network). An app brings the real SDK.
package ir.tapsell.sdk;

import android.content.Context;

public class TapsellConfiguration {
    public boolean debugMode;

    public TapsellConfiguration(Context context) {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
