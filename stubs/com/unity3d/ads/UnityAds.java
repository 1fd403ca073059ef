// Stand-in for Unity Ads (no network): how a view ended. An app brings the real SDK.
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }
}
