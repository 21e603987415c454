/*
 * Shared helpers: logging that is printed only in debug mode, a network check, and a snapshot of
 * the game state written as Crashlytics custom keys so that a later crash report shows each hand
 * and the table card.
 */
package belrenex.nap.helper

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import com.crashlytics.android.Crashlytics

import belrenex.nap.engine.Card
import belrenex.nap.engine.Player

object CommonFunctions {

    fun logNAP(message: String) {
        if (NapConstants.DEBUG_MODE) {
            Log.i(NapConstants.TAG, message)
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = cm.activeNetworkInfo
        // activeNetworkInfo is null when no network is active, which returns false without
        // checking isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    fun sendKeysToFabric(players: List<Player>, tableCardType: Card.TYPE?, currentCard: Card?) {
        for (i in players.indices) {
            var hands = ""
            // Each card string is followed by a semicolon, so a two-card hand gives "X;Y;" and an
            // empty hand gives an empty string.
            for (j in 0 until players[i].listAllCards.size) {
                hands += players[i].listAllCards[j].getCardString() + ";"
            }
            // Keys come from the list index (Player0Hand, Player1Hand and so on) and each call
            // overwrites the values from the previous one.
            Crashlytics.setString("Player" + i + "Hand", hands)
        }
        // A null table type or card is stored as the text "null", so the key still appears in the
        // report.
        if (tableCardType != null) {
            Crashlytics.setString("TableCardType", tableCardType.toString())
        } else {
            Crashlytics.setString("TableCardType", "null")
        }
        if (currentCard != null) {
            Crashlytics.setString("CurrentCard", currentCard.getCardString())
        } else {
            Crashlytics.setString("CurrentCard", "null")
        }
    }
}
