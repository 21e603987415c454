/** Stand-in for Firebase Remote Config: Google's servers can't be had, so nothing is fetched and values come from the in-memory defaults. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<String, Object>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Task.completed(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Task.completed(null);
    }

    /** Nothing new to fetch: completes with false. */
    public Task<Boolean> fetchAndActivate() {
        return Task.completed(Boolean.FALSE);
    }

    /** Nothing fetched to activate: completes with false. */
    public Task<Boolean> activate() {
        return Task.completed(Boolean.FALSE);
    }

    /** The default for key: a Boolean as is, a String "true"/"false" parsed; otherwise false. */
    public synchronized boolean getBoolean(String key) {
        Object value = defaults.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase(((String) value).trim());
        }
        return false;
    }

    /** The default for key in String form; "" when there is none. */
    public synchronized String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
