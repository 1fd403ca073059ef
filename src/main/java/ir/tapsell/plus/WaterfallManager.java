/*
 * Stores one waterfall per zone id in a map shared through a single instance that is created on
 * first use. setModel replaces any earlier model for that zone, and getModel returns null for a
 * zone that was never set.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.WaterfallModel;

import java.util.HashMap;

/**
 * Keeps each zone's current waterfall, keyed by zone id.
 */
public class WaterfallManager {
    private static WaterfallManager instance;
    private final HashMap<String, WaterfallModel> models = new HashMap<>();

    public static WaterfallManager getInstance() {
        if (instance == null)
            instance = new WaterfallManager();
        return instance;
    }

    public WaterfallModel getModel(String zoneId) {
        return models.get(zoneId);
    }

    public void setModel(String zoneId, WaterfallModel model) {
        models.put(zoneId, model);
    }
}
