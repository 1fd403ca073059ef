package ir.tapsell.plus;

import java.util.HashMap;

/**
 * Keeps each zone's cached ad, keyed by zone id.
 */
public class AdCache {
    private static AdCache instance;
    private final HashMap<String, Object> ads = new HashMap<>();

    public static AdCache getInstance() {
        if (instance == null)
            instance = new AdCache();
        return instance;
    }

    /**
     * Drops the zone's cached ad. Removing a zone that has no entry changes nothing.
     */
    public void remove(String zoneId) {
        ads.remove(zoneId);
    }
}
