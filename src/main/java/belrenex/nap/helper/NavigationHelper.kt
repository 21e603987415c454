/*
 * Starts screens by building an explicit Intent for a target class and passing it to the caller's
 * Context. Every public method follows the same path through startAnActivity, and only the game
 * screen gets extra data. The caller's Context must be able to start the target, since nothing
 * here adds flags or checks the result.
 */
package belrenex.nap.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle

import belrenex.nap.fragments.BaseFragment
import belrenex.nap.fragments.GameFragment
import belrenex.nap.fragments.GameServicesFragment
import belrenex.nap.fragments.HelpFragment
import belrenex.nap.fragments.MenuFragment
import belrenex.nap.fragments.SettingsFragment

object NavigationHelper {


    /**
     * Single point where every navigation call reaches startActivity, so any common flags or
     * handling would go here.
     */
    private fun startAnActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    fun start_entrance_splash_activity(context: Context) {
        val intent = Intent(context, BaseFragment::class.java)
        startAnActivity(context, intent)
    }

    fun start_menu_activity(context: Context) {
        val intent = Intent(context, MenuFragment::class.java)
        startAnActivity(context, intent)
    }

    fun start_game_activity(context: Context, bundle: Bundle) {
        val intent = Intent(context, GameFragment::class.java)
        // The settings travel as a nested Bundle under the literal key "gameSettings", which
        // differs from NapConstants.BUNDLE_GAME_SETTINGS, so the receiving screen must read it
        // back under this exact key.
        intent.putExtra("gameSettings", bundle)
        startAnActivity(context, intent)
    }

    fun start_settings_activity(context: Context) {
        val intent = Intent(context, SettingsFragment::class.java)
        startAnActivity(context, intent)
    }

    fun start_help_activity(context: Context) {
        val intent = Intent(context, HelpFragment::class.java)
        startAnActivity(context, intent)
    }


    fun start_game_services_activity(context: Context) {
        val intent = Intent(context, GameServicesFragment::class.java)
        startAnActivity(context, intent)
    }
}
