/*
 * Drives MenuFragment's play and sign-in buttons under Robolectric, with the username stored
 * beforehand. namesOfNextGame clicks play, checks that GameFragment starts without the full-ad
 * flag, and returns the names from the GamePlaySettings extra. Index 0 holds the user and the rest
 * hold the computer players. The sign-in test follows one menu through sign-out and sign-in, and
 * builds a second menu in between to see that the stored auto-login state is kept.
 */
package belrenex.nap.fragments

import android.view.View
import belrenex.nap.R
import belrenex.nap.helper.NapConstants
import belrenex.nap.helper.SettingsPreferences
import belrenex.nap.idle
import belrenex.nap.knowMedia
import belrenex.nap.model.GamePlaySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {

    /**
     * Storing a name before the click changes the names of the next game.
     */
    private val settings = SettingsPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        knowMedia()
    }

    private fun namesOfNextGame(menu: MenuFragment): List<String> {
        menu.findViewById<View>(R.id.play_game_button).performClick()
        idle(1000)
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(GameFragment::class.java.name, intent.component!!.className)
        val bundle = intent.getBundleExtra("gameSettings")!!
        assertFalse(bundle.getBoolean(NapConstants.BUNDLE_FULL_AD))
        return (bundle.getSerializable(NapConstants.BUNDLE_GAME_SETTINGS) as GamePlaySettings).namesList
    }

    @Test
    fun playOpensTheGameWithTheUserAndThreeComputerPlayers() {
        settings.putUsername("Ada")
        val menu = Robolectric.buildActivity(MenuFragment::class.java).setup().get()
        val names = namesOfNextGame(menu)
        assertEquals("Ada", names[0])
        // Four distinct names: the user plus three computer names, none repeating each other or
        // the user.
        assertEquals(4, names.toSet().size)
        assertTrue(menu.resources.getStringArray(R.array.gameNames).toList().containsAll(names.drop(1)))
    }

    @Test
    fun longUserNamesAreShortened() {
        val menu = Robolectric.buildActivity(MenuFragment::class.java).setup().get()
        // These cases show the rule. "Benedict" (8 letters) stays whole. "Ann Marie Lee" keeps
        // only its first word. "Alexander Smith" keeps the first eight letters of its first word
        // and adds "...".
        for ((name, shown) in listOf("Benedict" to "Benedict", "Ann Marie Lee" to "Ann", "Alexander Smith" to "Alexande...")) {
            settings.putUsername(name)
            assertEquals(shown, namesOfNextGame(menu)[0])
        }
    }

    @Test
    fun signInAndSignOutButtonsFollowTheConnection() {
        val controller = Robolectric.buildActivity(MenuFragment::class.java).setup()
        val menu = controller.get()
        val signIn = menu.findViewById<View>(R.id.sign_in_button)
        val signOut = menu.findViewById<View>(R.id.sign_out_button)
        // The menu connects when it starts, so once the posted connect has run, sign-out shows and
        // sign-in is gone.
        idle(100)
        assertEquals(View.GONE, signIn.visibility)
        assertEquals(View.VISIBLE, signOut.visibility)

        signOut.performClick()
        idle(1000)
        assertEquals(View.VISIBLE, signIn.visibility)
        assertEquals(View.GONE, signOut.visibility)
        assertFalse(settings.getAutoLoginState())

        // Signed out, the next start does not connect again.
        val nextMenu = Robolectric.buildActivity(MenuFragment::class.java).setup().get()
        idle(1000)
        assertFalse(nextMenu.mGoogleApiClient!!.isConnected)

        signIn.performClick()
        idle(1000)
        assertEquals(View.GONE, signIn.visibility)
        assertEquals(View.VISIBLE, signOut.visibility)
    }
}
