// Stand-in for Google Mobile Ads (not served by Maven Central). Ad services are not rebuilt: a
// request carries nothing, and no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Ignores deviceId, which the SDK's Builder records as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
