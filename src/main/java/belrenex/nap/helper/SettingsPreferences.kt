/*
 * Wraps PreferencesManager with typed getters and setters for sound, sleep mode, game speed,
 * playing style, username, login flags and cached lists of other apps. Each pair of methods shares
 * one key string, and each getter supplies its own default for when nothing has been stored. The
 * defaults are sound off, sleep mode on, both login flags on, normal speed, tap style and a
 * localized player name.
 */
package belrenex.nap.helper

import android.content.Context

import belrenex.nap.R
import belrenex.nap.engine.GamePlayStyle
import belrenex.nap.engine.GameSpeed
import belrenex.nap.model.OtherAppModel

/**
 * The context is kept so getUsername can resolve its string resource each time it is called.
 */
class SettingsPreferences(private val context: Context) : PreferencesManager(context) {

    private val IS_SOUND_ON = "IS_SOUND_ON"
    private val IS_SLEEP_MODE = "IS_SLEEP_MODE"
    private val GAME_SPEED = "GAME_SPEED"
    private val PLAYING_STYLE = "PLAYING_STYLE"
    private val USERNAME = "USERNAME"
    private val AUTO_LOGIN_STATE = "AUTO_LOGIN_STATE"
    /**
     * English and Turkish app lists are stored under separate keys, so writing one never replaces
     * the other.
     */
    private val OTHER_APPS_LIST_ENG = "OTHER_APPS_LIST"
    private val OTHER_APPS_LIST_TURK = "OTHER_APPS_LIST_TURK"

    /**
     * Play services autologin state
     */
    fun setPlayServicesLoginAutoLoginState(enableAutoLogin: Boolean) {
        putBoolean(PLAY_SERVICES_AUTO_LOGIN_STATE, enableAutoLogin)
    }

    fun getPlayServicesAutoLoginState(): Boolean {
        // Stored under a companion key that is separate from AUTO_LOGIN_STATE, so the two login
        // flags change independently.
        return getBooleanValue(PLAY_SERVICES_AUTO_LOGIN_STATE, true)
    }

    fun getIsSoundsOn(): Boolean {
        return getBooleanValue(IS_SOUND_ON, false)
    }

    fun putIsSoundsOn(isSoundsOn: Boolean) {
        putBoolean(IS_SOUND_ON, isSoundsOn)
    }

    fun getIsSleepModeOn(): Boolean {
        return getBooleanValue(IS_SLEEP_MODE, true)
    }

    fun putIsSleepModeOn(isSleepModeOn: Boolean) {
        putBoolean(IS_SLEEP_MODE, isSleepModeOn)
    }

    fun getGameSpeed(): Int {
        return getInt(GAME_SPEED, GameSpeed.NORMAL.gameSpeed)
    }

    fun putGameSpeed(gameSpeed: Int) {
        putInt(GAME_SPEED, gameSpeed)
    }

    fun getPlayingStyle(): String {
        return getString(PLAYING_STYLE, GamePlayStyle.TAP.gamePlayStyle)
    }

    fun putPlayingStyle(playingStyle: String) {
        putString(PLAYING_STYLE, playingStyle)
    }

    fun getUsername(): String {
        // The fallback name comes from resources, so it follows the device locale until a username
        // is saved.
        return getString(USERNAME, context.getString(R.string.player_me))
    }

    fun getAutoLoginState(): Boolean {
        return getBooleanValue(AUTO_LOGIN_STATE, true)
    }

    fun putAutoLoginState(autoLoginState: Boolean) {
        putBoolean(AUTO_LOGIN_STATE, autoLoginState)
    }

    fun putUsername(username: String) {
        putString(USERNAME, username)
    }

    fun putOtherAppListEng(otherAppLibs: List<OtherAppModel>) {
        putObject(OTHER_APPS_LIST_ENG,otherAppLibs)
    }
    fun getOtherAppListEng():List<OtherAppModel>{
        // The cast only checks that the result is a List; element types are erased, so a mismatch
        // shows up only when an element is used as OtherAppModel.
        return getObject(OTHER_APPS_LIST_ENG,List::class.java) as List<OtherAppModel>
    }

    fun putOtherAppListTurk(otherAppLibs: List<OtherAppModel>) {
        putObject(OTHER_APPS_LIST_TURK,otherAppLibs)
    }
    fun getOtherAppListTurk():List<OtherAppModel>{
        // Same unchecked cast as the English list, applied to the Turkish key.
        return getObject(OTHER_APPS_LIST_TURK,List::class.java) as List<OtherAppModel>
    }

    companion object {
        val instance: SettingsPreferences? = null
        private val PLAY_SERVICES_AUTO_LOGIN_STATE = "PLAY_SERVICES_AUTO_LOGIN_STATE"
    }

}
