// Stand-in for the Google Mobile Ads SDK's LoadAdError: an AdError raised while loading.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
