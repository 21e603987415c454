/** Stand-in for Crashlytics: the crash-report service is not rebuilt here, so custom keys are only kept in memory. */
package com.crashlytics.android;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Crashlytics {

    private static final Map<String, String> KEYS = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public Crashlytics() {
    }

    public static void setString(String key, String value) {
        KEYS.put(key, value);
    }

    /** The keys set so far (read-only view). */
    public static Map<String, String> getKeys() {
        return Collections.unmodifiableMap(KEYS);
    }
}
