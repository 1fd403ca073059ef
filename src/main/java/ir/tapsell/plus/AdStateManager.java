package ir.tapsell.plus;

import java.util.HashMap;

/**
 * Keeps each zone's request state, keyed by zone id.
 */
public class AdStateManager {
    private static AdStateManager instance;
    private final HashMap<String, Object> states = new HashMap<>();

    public static AdStateManager getInstance() {
        if (instance == null)
            instance = new AdStateManager();
        return instance;
    }

    /**
     * Forgets the zone's state. Clearing a zone that has none does nothing.
     */
    public void clear(String zoneId) {
        states.remove(zoneId);
    }
}
