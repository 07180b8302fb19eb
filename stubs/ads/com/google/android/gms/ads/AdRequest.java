// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what AdmobManager
// calls, no network, every ad loads at once.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Takes no keywords or extras, unlike the SDK builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
