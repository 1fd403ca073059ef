/*
 * Pairs the activity to show in with the loaded response to show.
 */
package ir.tapsell.plus.imp.unity;

import android.app.Activity;

public class UnityShowRequest {
    public Activity activity;
    public UnityAdResponse response;

    public UnityShowRequest(Activity activity, UnityAdResponse response) {
        this.activity = activity;
        this.response = response;
    }
}
