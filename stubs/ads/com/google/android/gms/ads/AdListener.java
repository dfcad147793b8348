// Stand-in for Google Mobile Ads (not served by Maven Central). Ad services are not rebuilt: the
// callbacks an ad reports to, which the stand-in ads never call.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
