// Stand-in for the Google Mobile Ads SDK (no network): the reward a completed view earns. An app
// brings the real SDK.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
