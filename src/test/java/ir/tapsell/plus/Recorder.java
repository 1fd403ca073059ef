package ir.tapsell.plus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ir.tapsell.plus.imp.AdRequestCallback2;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;

import java.util.ArrayList;
import java.util.List;

/** The app's side in the tests: records what a request and a show tell it, in order. */
public class Recorder implements AdShowListener, AdRequestCallback2 {
    public final List<String> events = new ArrayList<>();

    /**
     * Static so tests can build requests without a recorder. zoneModel stays null.
     */
    public static AdRequest2 request(AdTypeEnum adType, String zoneId) {
        AdRequest2 request = new AdRequest2();
        request.adType = adType;
        request.zoneId = zoneId;
        return request;
    }

    /**
     * Sets this recorder as the listener, so show events land in the same list as request events.
     */
    public AdShowRequest showRequest(String zoneId) {
        AdShowRequest request = new AdShowRequest();
        request.zoneId = zoneId;
        request.listener = this;
        return request;
    }

    /** Runs what the ad SDKs posted to the paused main looper. */
    public static void idle() {
        // Robolectric pauses the main looper, so posted work runs only here. Asserts made before
        // idle see none of it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onSuccess(AdNetworkEnum network) {
        events.add("success " + network);
    }

    @Override
    public void onOpened() {
        events.add("opened");
    }

    @Override
    public void onClosed() {
        events.add("closed");
    }

    @Override
    public void onRewarded() {
        events.add("rewarded");
    }

    @Override
    public void onError(String message) {
        events.add("error " + message);
    }
}
