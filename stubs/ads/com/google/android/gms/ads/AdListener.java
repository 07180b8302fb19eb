// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what AdmobManager
// calls, no network, every ad loads at once.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists, while the SDK's listener also has failure, open, close, click and
 * impression callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
