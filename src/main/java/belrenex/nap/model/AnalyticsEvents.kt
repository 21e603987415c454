/*
 * Nine constant event kinds, with no data or behavior of their own.
 */
package belrenex.nap.model

enum class AnalyticsEvents {
    OPEN_APP,
    START_GAME,
    LEFT_BEFORE_FINISH_GAME,
    LEFT_AFTER_FINISH_GAME,
    ENTER_SETTINGS,
    ENTER_OTHER_GAMES,
    ENTER_LEADER_BOARD,
    ENTER_RULES,
    ENTER_INTERSTITIAL,
}
