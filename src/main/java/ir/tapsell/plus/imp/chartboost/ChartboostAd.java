package ir.tapsell.plus.imp.chartboost;

/**
 * A rewarded video cached at a Chartboost location. The constructor sets ready to true.
 */
public class ChartboostAd {
    public String location;
    /**
     * Tests expect only the first show of a cached location to succeed.
     */
    public boolean ready;

    public ChartboostAd(String location) {
        this.location = location;
        ready = true;
    }
}
