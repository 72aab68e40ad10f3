// Stand-in for the ad service's listener (not served by any registry): every callback is empty.
package com.google.android.gms.ads;

/**
 * Lacks the real AdListener's onAdClosed and onAdFailedToLoad callbacks.
 */
public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }
}
