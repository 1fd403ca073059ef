// Stand-in for the Google Mobile Ads SDK (no network): only this class's name is used, to key an ad
// request's extras. An app brings the real SDK.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
