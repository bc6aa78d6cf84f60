// Stand-in for the Google Mobile Ads SDK's AdError: an empty error value.
package com.google.android.gms.ads;

public class AdError {
}
