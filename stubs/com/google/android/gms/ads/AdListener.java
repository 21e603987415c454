/** Stand-in for the AdMob SDK's AdListener: an ad service that is not rebuilt here; nothing is loaded from a network, so these are never called by the stand-ins. */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
