/*
 * Sets up Firebase Remote Config, registers local defaults, then fetches and activates remote
 * values and copies them into the mutable enum entries that callers read.
 * setupFirebaseRemoteConfig runs these steps in order: settings, then defaults, then fetch. The
 * fetch is asynchronous, so the enum values keep their built-in defaults until the success
 * listener calls updateLocalValues.
 */
package belrenex.nap.helper

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object FirebaseRemoteConfig {

    val remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()


    /**
     * Each entry's value is a var shared app-wide; it starts as the default given here and is
     * overwritten by updateLocalValues after a successful fetch.
     */
    enum class remoteConfigDefaults(val key: String, var value: Any) {

        testParam("testParam", false),

        otherApps("otherAppsList", "");

    }


    private fun initRemoteConfig() {
        val configBuilder = FirebaseRemoteConfigSettings.Builder()

        remoteConfig.setConfigSettingsAsync(configBuilder.build())
    }

    private fun setFirebaseDefaults() {
        val map = HashMap<String, Any>()

        // Only testParam is registered as a remote default, so before any fetch otherApps reads
        // back whatever the library returns for an unknown key.
        map[remoteConfigDefaults.testParam.key] = remoteConfigDefaults.testParam.value as? Boolean ?: false

        remoteConfig.setDefaultsAsync(map)
    }

    private fun fetchFirebaseValues() {
        remoteConfig.fetchAndActivate()
                .addOnSuccessListener {
                    updateLocalValues()
                }
    }

    internal fun updateLocalValues() {
        remoteConfigDefaults.testParam.value = remoteConfig.getBoolean(remoteConfigDefaults.testParam.key)

        remoteConfigDefaults.otherApps.value = remoteConfig.getString(remoteConfigDefaults.otherApps.key)
    }

    fun setupFirebaseRemoteConfig() {
        FirebaseRemoteConfig.initRemoteConfig()
        FirebaseRemoteConfig.setFirebaseDefaults()
        FirebaseRemoteConfig.fetchFirebaseValues()
    }

}
