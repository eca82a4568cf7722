/* Stand-in for Google Mobile Ads' start status (see MobileAds). */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
