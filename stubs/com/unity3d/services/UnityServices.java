// Stand-in for Unity Ads' services (no network). An app brings the real SDK.
package com.unity3d.services;

public class UnityServices {
    public enum UnityServicesError {
        INVALID_ARGUMENT
    }
}
