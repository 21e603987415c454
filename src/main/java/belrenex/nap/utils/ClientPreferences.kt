/*
 * Keeps the user's total game count through the inherited PreferencesManager int accessors, under
 * one fixed key.
 */
package belrenex.nap.utils

import android.content.Context
import belrenex.nap.helper.PreferencesManager

class ClientPreferences(context: Context) : PreferencesManager(context) {

    private val USER_TOTAL_GAME_COUNT: String = "TOTAL_GAME_COUNT"

    /**
     * Yields 0 until a count has been stored.
     */
    val totalGameCount: Int
        get() = getInt(USER_TOTAL_GAME_COUNT, 0)

    /**
     * Overwrites the stored value rather than adding to it, so callers pass the new total.
     */
    fun setUserTotalGameCount(count: Int) {
        putInt(USER_TOTAL_GAME_COUNT, count)
    }
}
