/*
 * Checks that SettingsFragment shows the stored defaults and saves each control's change to
 * SettingsPreferences as soon as it is made. The player name is the exception: it is saved only on
 * the editor's done action, which also shows a toast. The second test checks that the three speed
 * radio buttons act as one group.
 */
package belrenex.nap.fragments

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import belrenex.nap.R
import belrenex.nap.engine.GamePlayStyle
import belrenex.nap.engine.GameSpeed
import belrenex.nap.helper.SettingsPreferences
import belrenex.nap.knowMedia
import com.rey.material.widget.RadioButton
import com.rey.material.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private val settings = SettingsPreferences(RuntimeEnvironment.getApplication())
    private lateinit var screen: SettingsFragment

    @Before
    fun setUp() {
        knowMedia()
        screen = Robolectric.buildActivity(SettingsFragment::class.java).setup().get()
    }

    private fun radio(id: Int) = screen.findViewById<RadioButton>(id)

    @Test
    fun eachChangeIsStoredAtOnce() {
        val name = screen.findViewById<EditText>(R.id.editPlayerName)
        // These are the defaults on fresh preferences: the player_me name, normal speed, tapped
        // cards and version "1.0".
        assertEquals(screen.getString(R.string.player_me), name.text.toString())
        assertTrue(radio(R.id.radioSpeedNormal).isChecked)
        assertTrue(radio(R.id.radioTapCards).isChecked)
        assertEquals("1.0", screen.findViewById<TextView>(R.id.txtVersion).text.toString())

        radio(R.id.radioSpeedFast).performClick()
        radio(R.id.radioDragCards).performClick()
        // The switches are set directly rather than clicked, so changing isChecked alone must be
        // enough to store sound on and sleep off.
        screen.findViewById<Switch>(R.id.switchSound).isChecked = true
        screen.findViewById<Switch>(R.id.switchSleep).isChecked = false
        name.setText("Zoe")
        // Typing alone saves nothing; the stored name stays the default until IME_ACTION_DONE is
        // sent.
        assertEquals(screen.getString(R.string.player_me), settings.getUsername())
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)

        assertEquals("Zoe", settings.getUsername())
        assertEquals(screen.getString(R.string.name_is_updated), ShadowToast.getTextOfLatestToast())
        assertEquals(GameSpeed.FAST.gameSpeed, settings.getGameSpeed())
        assertEquals(GamePlayStyle.DRAG.gamePlayStyle, settings.getPlayingStyle())
        assertTrue(settings.getIsSoundsOn())
        assertFalse(settings.getIsSleepModeOn())
    }

    @Test
    fun exactlyOneSpeedStaysChecked() {
        for (id in listOf(R.id.radioSpeedSlow, R.id.radioSpeedFast)) {
            radio(id).performClick()
            // After each click only the clicked button is checked, so slow and then fast leaves
            // only fast checked, and fast is stored.
            assertEquals(listOf(id), listOf(R.id.radioSpeedSlow, R.id.radioSpeedNormal, R.id.radioSpeedFast).filter { radio(it).isChecked })
        }
        assertEquals(GameSpeed.FAST.gameSpeed, settings.getGameSpeed())
    }
}
