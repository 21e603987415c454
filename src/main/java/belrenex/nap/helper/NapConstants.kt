/*
 * Holds app-wide constants for logging, bundle keys, starting chips, animation states and timing,
 * plus achievement identifiers. The companion values can be read from the class itself and, being
 * var, changed at runtime, while the achievement keys and the second ASK_TRUMP_SPEED exist only on
 * a NapConstants instance.
 */
package belrenex.nap.helper

class NapConstants {

    companion object {

        var TAG = "OBSS NAP"

        var BUNDLE_GAME_SETTINGS = "BUNDLE_GAME_SETTINGS"
        var BUNDLE_FULL_AD = "BUNDLE_FULL_AD "

        var INITIAL_PLAYER_CHIPS = 50

        var DEBUG_MODE = true

        var ANIM_STATE_THROW = 1
        val ANIM_STATE_EARN = 0

        var ASK_TRUMP_SPEED = 500

        var SHOW_TRUMP_ANIM_DURATION = 500
    }


    val ACHV_FIRST_WIN = "ACHV_FIRST_WIN "
    val ACHV_3_TRICK = "ACHV_3_TRICK "
    val ACHV_4_TRICK = "ACHV_4_TRICK "
    val ACHV_NAP_TRICK = "ACHV_NAP_TRICK "
    val ACHV_WELLINGTON_TRICK = "ACHV_WELLINGTON_TRICK "


    val ASK_TRUMP_SPEED = 500

}
