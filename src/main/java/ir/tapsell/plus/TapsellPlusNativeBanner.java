/*
 * Carries a native banner to the app, either as an error or as the ad's values. The two-argument
 * constructor sets only the error flag and message and leaves every ad field null. The
 * eight-argument one sets the ad fields and leaves error false and errorMessage null, so callers
 * check error before they read the rest.
 */
package ir.tapsell.plus;

/**
 * A native banner's values for the app to render, or an error when no ad could be had.
 */
public class TapsellPlusNativeBanner {
    public boolean error;
    public String errorMessage;
    public String zoneId;
    public String adId;
    public String title;
    public String description;
    public String iconUrl;
    public String callToActionText;
    public String portraitImageUrl;
    public String landscapeImageUrl;

    public TapsellPlusNativeBanner(boolean error, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
    }

    public TapsellPlusNativeBanner(String zoneId, String adId, String title, String description, String iconUrl,
                                   String callToActionText, String portraitImageUrl, String landscapeImageUrl) {
        this.zoneId = zoneId;
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToActionText = callToActionText;
        this.portraitImageUrl = portraitImageUrl;
        this.landscapeImageUrl = landscapeImageUrl;
    }
}
