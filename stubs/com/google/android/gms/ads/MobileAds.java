/** Stand-in for the AdMob SDK's MobileAds: an ad service that is not rebuilt here; nothing is loaded from a network, so no ad shows. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Nothing to set up: no ad is ever loaded. */
    public static void initialize(Context context, String appId) {
    }
}
