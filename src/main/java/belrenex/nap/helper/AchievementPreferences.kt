/*
 * Stores five achievement flags as booleans in a private SharedPreferences file; unset flags read
 * as false. Getters read stored values directly, while setters only stage changes in one shared
 * editor, so nothing is saved, and getters keep returning the old value, until commitPrefs is
 * called.
 */
package belrenex.nap.helper

import android.content.Context
import android.content.SharedPreferences

class AchievementPreferences(context: Context) {
    private var ACHIEVEMENT_SHARED_PREFS = "Achievement_Prefs"
    private val achievementSharedPrefs: SharedPreferences = context.getSharedPreferences(ACHIEVEMENT_SHARED_PREFS, Context.MODE_PRIVATE)
    /**
     * Created once and shared by every setter, so staged changes from several setters build up and
     * are all written by a single commitPrefs call.
     */
    private val prefsEditor: SharedPreferences.Editor = achievementSharedPrefs.edit()




    /**
     * Same get and stage pattern as the paired get and put methods below, exposed as a property.
     */
    var firstWinTrick: Boolean
        get() = achievementSharedPrefs.getBoolean(NapConstants().ACHV_FIRST_WIN, false)
        set(state) {
            prefsEditor.putBoolean(NapConstants().ACHV_FIRST_WIN, state)
        }

    fun get3Trick(): Boolean {
        return achievementSharedPrefs.getBoolean(NapConstants().ACHV_3_TRICK, false)
    }

    fun put3Trick(state: Boolean) {
        prefsEditor.putBoolean(NapConstants().ACHV_3_TRICK, state)
    }

    fun get4Trick(): Boolean {
        return achievementSharedPrefs.getBoolean(NapConstants().ACHV_4_TRICK, false)
    }

    fun put4Trick(state: Boolean) {
        prefsEditor.putBoolean(NapConstants().ACHV_4_TRICK, state)
    }

    fun getNapTrick(): Boolean {
        return achievementSharedPrefs.getBoolean(NapConstants().ACHV_NAP_TRICK, false)
    }

    fun putNapTrick(state: Boolean) {
        prefsEditor.putBoolean(NapConstants().ACHV_NAP_TRICK, state)
    }

    fun getWellingtonTrick(): Boolean {
        return achievementSharedPrefs.getBoolean(NapConstants().ACHV_WELLINGTON_TRICK, false)
    }

    fun putWellingtonTrick(state: Boolean) {
        prefsEditor.putBoolean(NapConstants().ACHV_WELLINGTON_TRICK, state)
    }

    /**
     * commit writes synchronously on the calling thread, saving everything staged since the
     * previous commit.
     */
    fun commitPrefs() {
        prefsEditor.commit()
    }
}
