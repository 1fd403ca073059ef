package ir.tapsell.plus.model;

import java.util.List;

/**
 * A zone's ad networks in the order they are tried, and how long the first one has before another
 * network's ad may be displayed.
 */
public class WaterfallModel {
    private final List<Network> waterfall;
    /**
     * Milliseconds, counted from the request's startTime. For example, 3000 holds another
     * network's banner until three seconds have passed.
     */
    private final long primaryGapTime;

    public WaterfallModel(List<Network> waterfall, long primaryGapTime) {
        this.waterfall = waterfall;
        this.primaryGapTime = primaryGapTime;
    }

    /**
     * Index 0 is the primary network.
     */
    public List<Network> getWaterfall() {
        return waterfall;
    }

    public long getPrimaryGapTime() {
        return primaryGapTime;
    }

    public static class Network {
        private final AdNetworkEnum name;

        public Network(AdNetworkEnum name) {
            this.name = name;
        }

        public AdNetworkEnum getName() {
            return name;
        }
    }
}
