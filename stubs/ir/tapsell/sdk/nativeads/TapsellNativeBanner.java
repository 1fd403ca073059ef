// Stand-in for the Tapsell SDK (no network): a native banner's content. An app brings the real SDK.
package ir.tapsell.sdk.nativeads;

public class TapsellNativeBanner {
    public String adId;
    public String title;
    public String description;
    public String iconUrl;
    public String callToActionText;
    public String portraitImageUrl;
    public String landscapeImageUrl;
}
