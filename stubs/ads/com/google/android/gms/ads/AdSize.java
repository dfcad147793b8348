// Stand-in for Google Mobile Ads (not served by Maven Central). Ad services are not rebuilt: a
// banner size that nothing measures.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Ignores context and width, from which the SDK computes the banner's height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
