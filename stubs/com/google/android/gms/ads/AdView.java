// Stand-in for the Google Mobile Ads SDK (no network): a banner view that keeps its size, unit id
// and request. An app brings the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdSize adSize;
    public String adUnitId;
    public AdRequest adRequest;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        AdRequest.answer(adUnitId, () -> adListener.onAdLoaded(), code -> adListener.onAdFailedToLoad(code));
    }
}
