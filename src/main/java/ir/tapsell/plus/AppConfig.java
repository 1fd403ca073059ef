package ir.tapsell.plus;

/**
 * The app's settings for the ad networks. The app fills them before it first gets an adapter, since
 * each adapter reads its ids once, when it is created.
 */
public class AppConfig {
    private static AppConfig instance;

    public final Settings settings = new Settings();
    /**
     * When true, AdMob banner requests carry the npa network extra set to "1".
     */
    public boolean nonPersonalizedAds;

    /**
     * Set the settings before any adapter's getInstance, or it reads empty ids.
     */
    public static AppConfig getInstance() {
        if (instance == null)
            instance = new AppConfig();
        return instance;
    }

    public static class Settings {
        public String adMobId;
        public String chartBoostId;
        public String chartBoostSig;
        public String tapsellId;
        public String unityAdId;
    }
}
