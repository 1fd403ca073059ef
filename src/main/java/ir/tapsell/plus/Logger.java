package ir.tapsell.plus;

import android.util.Log;

/**
 * Error lines are always written; other lines only while debugMode is on.
 */
public class Logger {
    public static boolean debugMode;

    public static void log(boolean error, String tag, String message) {
        if (error)
            Log.e(tag, message);
        else if (debugMode)
            Log.d(tag, message);
    }

    /**
     * The two-argument form always logs as an error, whatever debugMode is.
     */
    public static void log(String tag, String message) {
        log(true, tag, message);
    }
}
