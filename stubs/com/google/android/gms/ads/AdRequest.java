/** Stand-in for the AdMob SDK's AdRequest: an ad service that is not rebuilt here; nothing is loaded from a network, so no ad shows. */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
