// Stand-in for Google Mobile Ads (not served by Maven Central). Ad services are not rebuilt: an
// empty banner view; loadAd fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Requests nothing, unlike the SDK's AdView, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
