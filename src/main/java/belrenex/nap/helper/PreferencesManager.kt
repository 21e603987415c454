/*
 * Each put is written with apply(), so it does not block the caller, and each get returns the
 * given default when the key is absent.
 */
package belrenex.nap.helper

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Typed reads and writes over the app's one SharedPreferences file; objects are stored as Gson
 * JSON strings.
 */
open class PreferencesManager(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun getString(key: String, defaultValue: String): String {
        // A null stored string also falls back to the default.
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getObject(key: String, type: Class<*>): Any? {
        // Returns null when nothing is stored, since Gson returns null for null JSON; the caller
        // casts the result.
        return Gson().fromJson(sharedPreferences.getString(key, null), type)
    }

    fun putObject(key: String, value: Any) {
        // Stored as a JSON string, so getObject must be given a class that matches this value.
        putString(key, Gson().toJson(value))
    }

    companion object {
        private const val PREFS_NAME = "NAP_PREFS"
    }
}
