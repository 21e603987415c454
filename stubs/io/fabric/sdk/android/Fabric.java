/** Stand-in for Fabric: the kit loader of a crash-report service that is not rebuilt here; it only keeps the kits it is given. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private final List<Object> kits = new ArrayList<Object>();

    private Fabric() {
    }

    /** Keeps the kits and returns the single instance. */
    public static Fabric with(Context context, Object... kits) {
        synchronized (INSTANCE) {
            INSTANCE.kits.addAll(Arrays.asList(kits));
        }
        return INSTANCE;
    }
}
