// Stand-in for the Audience Network SDK (no network): the events every ad format has. An app brings
// the real SDK.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
