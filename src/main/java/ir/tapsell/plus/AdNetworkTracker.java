/*
 * Writes one debug log line for each step of a zone's request to an ad network: requested, loaded,
 * failed or displayed. All four methods call Logger with error set to false, so nothing appears
 * unless Logger.debugMode is on. The single tracker is created on the first getInstance call and
 * keeps no state of its own.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * Logs each step of a zone's request to an ad network.
 */
public class AdNetworkTracker {
    private static AdNetworkTracker instance;

    public static AdNetworkTracker getInstance() {
        if (instance == null)
            instance = new AdNetworkTracker();
        return instance;
    }

    public void markRequested(String zoneId, AdNetworkEnum network) {
        Logger.log(false, "AdNetworkTracker", "requested " + zoneId + " " + network);
    }

    public void markLoaded(String zoneId, AdNetworkEnum network) {
        Logger.log(false, "AdNetworkTracker", "loaded " + zoneId + " " + network);
    }

    public void markFailed(String zoneId, AdNetworkEnum network, String message) {
        Logger.log(false, "AdNetworkTracker", "failed " + zoneId + " " + network + " " + message);
    }

    public void markDisplayed(String zoneId, AdNetworkEnum network) {
        Logger.log(false, "AdNetworkTracker", "displayed " + zoneId + " " + network);
    }
}
