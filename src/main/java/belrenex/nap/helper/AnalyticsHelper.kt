/*
 * Maps AnalyticsEvents values to Firebase Analytics events. Each reportEvent call builds a fresh
 * Bundle with one string parameter, keyed by the enum value's toString and holding a fixed label,
 * and logs it under that same name. OPEN_APP is the exception and is logged as "app_open". The
 * three-argument overload handles only LEFT_BEFORE_FINISH_GAME and adds the game count. Any value
 * without a branch reaches the empty else and logs nothing.
 */
package belrenex.nap.helper

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import belrenex.nap.model.AnalyticsEvents

class AnalyticsHelper {

    companion object {

        /**
         * Parameter key for the game count; only the three-argument overload uses it.
         */
        private const val COUNT_GAME = "OYNANAN_OYUN_MIKTARI"
        private const val OPEN_APP = "UYGULAMA BAŞLATILDI"
        private const val START_GAME = "OYUNA GIRILDI"
        private const val LEFT_BEFORE_FINISH_GAME = "EL TAMAMLANMADAN CIKILDI"
        private const val LEFT_AFTER_FINISH_GAME = "ELI TAMAMLADIKTAN SONRA CIKILDI"
        private const val ENTER_SETTINGS = "AYARLARA GIRILDI"
        private const val ENTER_OTHER_GAMES = "DIĞER UYGULAMARA GIRILDI"
        private const val ENTER_RULES = "KULLANIM KURALLARINA GIRILDI"
        private const val ENTER_LEADER_BOARD = "LIDER TABLOSUNA GIRILDI"

        private const val ENTER_INTERSTITIAL= "INTERSTITIAL REKLAM GORUNTULENDI"

        /**
         * No instance is cached here; each call asks FirebaseAnalytics for the instance for the
         * given context.
         */
        fun getInstance(context: Context): FirebaseAnalytics {
            return FirebaseAnalytics.getInstance(context)
        }

        /*
        Reports an event together with the number of games played.
         */
        fun reportEvent(eventType: AnalyticsEvents, firebaseAnalytics: FirebaseAnalytics, count: Int) {
            val bundle = Bundle()
            // Only LEFT_BEFORE_FINISH_GAME is handled here; any other event passed with a count is
            // dropped without logging.
            when (eventType) {

                AnalyticsEvents.LEFT_BEFORE_FINISH_GAME -> {

                    // With count 3 the event carries two parameters: the label under the enum's
                    // name and 3 under the game count key.
                    bundle.putString(AnalyticsEvents.LEFT_BEFORE_FINISH_GAME.toString(), LEFT_BEFORE_FINISH_GAME)
                    bundle.putInt(COUNT_GAME, count)
                    firebaseAnalytics.logEvent(AnalyticsEvents.LEFT_BEFORE_FINISH_GAME.toString(), bundle)
                    return
                }

                else -> {}
            }
        }

        /*
        Reports a single analytics event.
         */
        fun reportEvent(eventType: AnalyticsEvents, firebaseAnalytics: FirebaseAnalytics) {
            val bundle = Bundle()

            // Handles eight event types with the same pattern; a value missing from this list goes
            // to the empty else and is dropped without any error.
            when (eventType) {
                AnalyticsEvents.OPEN_APP -> {
                    bundle.putString(AnalyticsEvents.OPEN_APP.toString(), OPEN_APP)
                    // The event name here is "app_open", not the enum's name, so it will not
                    // appear under OPEN_APP in reports, although the bundle key still uses the
                    // enum name.
                    firebaseAnalytics.logEvent("app_open", bundle)
                    return
                }

                AnalyticsEvents.START_GAME -> {
                    bundle.putString(AnalyticsEvents.START_GAME.toString(), START_GAME)
                    firebaseAnalytics.logEvent(AnalyticsEvents.START_GAME.toString(), bundle)
                    return
                }

                // Same event as the three-argument overload but without the game count parameter.
                AnalyticsEvents.LEFT_BEFORE_FINISH_GAME -> {
                    bundle.putString(AnalyticsEvents.LEFT_BEFORE_FINISH_GAME.toString(), LEFT_BEFORE_FINISH_GAME)
                    firebaseAnalytics.logEvent(AnalyticsEvents.LEFT_BEFORE_FINISH_GAME.toString(), bundle)
                    return
                }

                AnalyticsEvents.LEFT_AFTER_FINISH_GAME -> {
                    bundle.putString(AnalyticsEvents.LEFT_AFTER_FINISH_GAME.toString(), LEFT_AFTER_FINISH_GAME)
                    firebaseAnalytics.logEvent(AnalyticsEvents.LEFT_AFTER_FINISH_GAME.toString(), bundle)
                    return
                }

                AnalyticsEvents.ENTER_SETTINGS -> {
                    bundle.putString(AnalyticsEvents.ENTER_SETTINGS.toString(), ENTER_SETTINGS)
                    firebaseAnalytics.logEvent(AnalyticsEvents.ENTER_SETTINGS.toString(), bundle)
                    return
                }

                AnalyticsEvents.ENTER_OTHER_GAMES -> {
                    bundle.putString(AnalyticsEvents.ENTER_OTHER_GAMES.toString(), ENTER_OTHER_GAMES)
                    firebaseAnalytics.logEvent(AnalyticsEvents.ENTER_OTHER_GAMES.toString(), bundle)
                    return
                }

                AnalyticsEvents.ENTER_RULES -> {
                    bundle.putString(AnalyticsEvents.ENTER_RULES.toString(), ENTER_RULES)
                    firebaseAnalytics.logEvent(AnalyticsEvents.ENTER_RULES.toString(), bundle)
                    return
                }

                AnalyticsEvents.ENTER_LEADER_BOARD -> {
                    bundle.putString(AnalyticsEvents.ENTER_LEADER_BOARD.toString(), ENTER_LEADER_BOARD)
                    firebaseAnalytics.logEvent(AnalyticsEvents.ENTER_LEADER_BOARD.toString(), bundle)
                    return
                }

                // Called from AdManager.loadFullScreenAd each time an interstitial load is
                // requested.
                AnalyticsEvents.ENTER_INTERSTITIAL -> {
                    bundle.putString(AnalyticsEvents.ENTER_INTERSTITIAL.toString(), ENTER_INTERSTITIAL)
                    firebaseAnalytics.logEvent(AnalyticsEvents.ENTER_INTERSTITIAL.toString(), bundle)
                    return
                }

                else -> {}
            }
        }
    }

}
