/*
 * Ads stand-in: Google's ads SDK is not served here. The listener that InterstitialAd reports to.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int nErrorCode) {
    }
}
