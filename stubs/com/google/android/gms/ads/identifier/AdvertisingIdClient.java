// Stand-in for Google Play services' advertising-id client: only its presence on the classpath is
// checked. An app brings the real library.
package com.google.android.gms.ads.identifier;

public class AdvertisingIdClient {
}
