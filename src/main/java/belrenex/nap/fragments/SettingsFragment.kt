/*
 * Runs the settings screen as an activity. It loads the stored player name, sound, sleep mode,
 * game speed and playing style from SettingsPreferences into the widgets, then attaches listeners
 * that write each change back. onCreate fills the widgets in initViews before the update methods
 * attach their listeners, so the initial setChecked calls don't reach those listeners. Two
 * MediaPlayer fields play click sounds: each is rebuilt before it plays and released in onDestroy.
 * The speed and style listeners make their radio buttons act as exclusive groups and then store
 * whichever button is checked.
 */
package belrenex.nap.fragments

import android.content.pm.PackageManager
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.rey.material.widget.RadioButton
import com.rey.material.widget.Switch

import belrenex.nap.R
import belrenex.nap.engine.GamePlayStyle
import belrenex.nap.engine.GameSpeed
import belrenex.nap.helper.AnalyticsHelper
import belrenex.nap.helper.NapConstants
import belrenex.nap.helper.SettingsPreferences
import belrenex.nap.model.AnalyticsEvents

class SettingsFragment : AppCompatActivity(), View.OnClickListener {

    /**
     * Set in initSharedPrefs and set again in getSwitchAndRadioStates; every view setup step and
     * every listener reads it, so it must be assigned before initViews.
     */
    lateinit private var sPrefs: SettingsPreferences

    // sounds for radio buttons
    lateinit private var soundRadioClick: MediaPlayer
    /**
     * Both players are created in createSounds, replaced whenever a sound plays, and released in
     * onDestroy, which assumes createSounds has already run.
     */
    lateinit private var soundClick: MediaPlayer //"regular" click sound


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings__screen)

        // Must come first because initViews reads the username and toggle states through sPrefs.
        initSharedPrefs()

        initViews()
        // The listener setup runs only after initViews has applied the stored states, so loading
        // them neither writes preferences nor plays sounds.
        updateSoundsState()
        updateSleepModeState()
        updateGameSpeed()
        updatePlayingStyle()

        AnalyticsHelper.reportEvent(AnalyticsEvents.ENTER_SETTINGS, AnalyticsHelper.getInstance(this))
    }

    private fun initSharedPrefs() {
        sPrefs = SettingsPreferences(baseContext)
    }

    /**
     * createSounds must finish before the listeners are attached, since the listeners use the
     * players without creating them first.
     */
    fun initViews() {
        Log.i(NapConstants.TAG, sPrefs.getUsername())
        val editName = findViewById(R.id.editPlayerName) as EditText

        editName.setText(sPrefs.getUsername())

        val txtVersion = findViewById(R.id.txtVersion) as TextView
        updateVersionText(txtVersion)

        setClickListeners()
        setListenerForInputActionDone()

        getSwitchAndRadioStates()
        createSounds()
        setTypeFace()
    }

    /**
     * If the package lookup fails, the text view is set to an empty string.
     */
    private fun updateVersionText(txtVersion: TextView) {
        var version = ""
        try {
            val pInfo = baseContext.packageManager.getPackageInfo(getPackageName(), 0)
            version = pInfo.versionName

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        txtVersion.setText(version)
    }

    private fun setClickListeners() {
        val buttonBack = findViewById(R.id.btnSettingsBack) as ImageButton
        buttonBack.setOnClickListener(this)
    }

    /**
     * Only the back button is registered with this listener, so every other id falls through with
     * no effect.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnSettingsBack -> onBackPressed()
        }
    }

    /**
     * When the keyboard's Done action fires, the field's cursor is hidden, the current text is
     * saved as the username exactly as typed (empty included), and a toast confirms the update.
     */
    private fun setListenerForInputActionDone() {

        val editName = findViewById(R.id.editPlayerName) as EditText
        editName.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val editName = findViewById(R.id.editPlayerName) as EditText
                editName.setCursorVisible(false)
                sPrefs.putUsername((findViewById(R.id.editPlayerName) as EditText).text.toString())
                Toast.makeText(baseContext, baseContext.getString(R.string.name_is_updated), Toast.LENGTH_SHORT).show()
            }
            // Returning false leaves the action unconsumed, so the system's default Done handling
            // still runs.
            false
        })

    }

    /**
     * Copies each stored setting onto its widget. No listener is attached yet, so these changes
     * have no side effects.
     */
    private fun getSwitchAndRadioStates() {
        sPrefs = SettingsPreferences(baseContext)
        getSoundState()
        getSleepState()
        getGameSpeedState()
        getPlayingStyleState()
    }

    private fun getSoundState() {
        val sounds = findViewById(R.id.switchSound) as Switch
        sounds.setChecked(sPrefs.getIsSoundsOn())
    }

    private fun getSleepState() {
        val sleep = findViewById(R.id.switchSleep) as Switch
        sleep.setChecked(sPrefs.getIsSleepModeOn())
    }

    /**
     * Each button is checked only if its speed equals the stored value. A stored value that
     * matches no speed leaves all three unchecked.
     */
    private fun getGameSpeedState() {
        val radioSlow = findViewById(R.id.radioSpeedSlow) as RadioButton
        radioSlow.setChecked(sPrefs.getGameSpeed() == GameSpeed.SLOW.getGameSpeed())
        val radioNormal = findViewById(R.id.radioSpeedNormal) as RadioButton
        radioNormal.setChecked(sPrefs.getGameSpeed() == GameSpeed.NORMAL.getGameSpeed())
        val radioFast = findViewById(R.id.radioSpeedFast) as RadioButton
        radioFast.setChecked(sPrefs.getGameSpeed() == GameSpeed.FAST.getGameSpeed())
    }

    private fun getPlayingStyleState() {
        val radioTap = findViewById(R.id.radioTapCards) as RadioButton
        // The styles are compared as values with equals, so one of these is checked only when the
        // stored style matches TAP or DRAG exactly.
        radioTap.isChecked = sPrefs.getPlayingStyle().equals(GamePlayStyle.TAP.gamePlayStyle)
        val radioDrag = findViewById(R.id.radioDragCards) as RadioButton
        radioDrag.isChecked = sPrefs.getPlayingStyle().equals(GamePlayStyle.DRAG.gamePlayStyle)
    }

    private fun createSounds() {
        soundClick = MediaPlayer.create(baseContext, R.raw.sound_click)
        soundRadioClick = MediaPlayer.create(baseContext, R.raw.sound_radio_click)
    }

    /**
     * Releases both players before the activity is torn down; the players can't be used after
     * this.
     */
    override fun onDestroy() {
        soundClick.release()
        soundRadioClick.release()
        super.onDestroy()
    }

    /**
     * All three fonts are loaded from assets on each call and applied to this screen's text
     * widgets only.
     */
    private fun setTypeFace() {
        val typefaceLibertine = Typeface.createFromAsset(baseContext.getAssets(), "fonts/linux_libertine_bold.otf")
        val typefaceOpensansSemibold = Typeface.createFromAsset(baseContext.getAssets(), "fonts/open_sans_semi_bold.otf")
        val typefaceOpensansbold = Typeface.createFromAsset(baseContext.getAssets(), "fonts/open_sans_bold.otf")


        val cards = findViewById(R.id.radioTapCards) as RadioButton
        cards.setTypeface(typefaceOpensansSemibold)
        val cardsDrag = findViewById(R.id.radioDragCards) as RadioButton
        cardsDrag.setTypeface(typefaceOpensansSemibold)

        val speedSlow = findViewById(R.id.radioSpeedSlow) as RadioButton
        speedSlow.setTypeface(typefaceOpensansSemibold)
        val speedNormal = findViewById(R.id.radioSpeedNormal) as RadioButton
        speedNormal.setTypeface(typefaceOpensansSemibold)
        val speedFast = findViewById(R.id.radioSpeedFast) as RadioButton
        speedFast.setTypeface(typefaceOpensansSemibold)

        val editName = findViewById(R.id.editPlayerName) as EditText
        editName.setTypeface(typefaceOpensansSemibold)

        val txtVersion = findViewById(R.id.txtVersion) as TextView
        txtVersion.setTypeface(typefaceOpensansbold)

        val txtCopyRight = findViewById(R.id.txtCopyRightSettings) as TextView
        txtCopyRight.setTypeface(typefaceLibertine)
    }


    /**
     * The preference is read before it is overwritten, so the click plays only when sounds were
     * off. For example, if sounds are off and the user turns the switch on, the click plays and
     * the preference then becomes true.
     */
    private fun updateSoundsState() {
        val sounds = findViewById(R.id.switchSound) as Switch
        sounds.setOnCheckedChangeListener(object : Switch.OnCheckedChangeListener {
            override fun onCheckedChanged(switchView: Switch?, isChecked: Boolean) {

                if (!sPrefs.getIsSoundsOn()) {
                    // The old player is released and a new one is created, so every toggle plays
                    // the sound from its start.
                    soundClick.release()
                    soundClick = MediaPlayer.create(baseContext, R.raw.sound_click)
                    soundClick.start()
                }
                if (isChecked) {
                    sPrefs.putIsSoundsOn(true)
                }
                else sPrefs.putIsSoundsOn(false)
            }
        })
    }

    /**
     * Stores the switch state directly, with no sound and no other effect.
     */
    private fun updateSleepModeState() {
        val sleepMode = findViewById(R.id.switchSleep) as Switch
        sleepMode.setOnCheckedChangeListener(object : Switch.OnCheckedChangeListener {
            override fun onCheckedChanged(switchView: Switch?, isChecked: Boolean) {
                if (isChecked) sPrefs.putIsSleepModeOn(true)
                else sPrefs.putIsSleepModeOn(false)
            }
        })
    }

    private fun updateGameSpeed() {

        // One listener serves all three speed buttons; buttonView tells it which button changed.
        val selectedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

            if (sPrefs.getIsSoundsOn()) {

                // When sounds are on, a new radio click player is built and started for each
                // change.
                if (soundRadioClick != null)
                    soundRadioClick.release()
                soundRadioClick = MediaPlayer.create(baseContext, R.raw.sound_radio_click)
                soundRadioClick.start()
            }
            // When a button becomes checked, every button in the group is set to match it. For
            // example, tapping Fast unchecks Slow and Normal. Unchecking them can re-enter this
            // listener with isChecked false, and that call skips this block.
            if (isChecked) {
                val slowButton = findViewById(R.id.radioSpeedSlow) as RadioButton
                slowButton.setChecked(slowButton.getId() == buttonView.getId())
                val normalButton = findViewById(R.id.radioSpeedNormal) as RadioButton
                normalButton.setChecked(normalButton.getId() == buttonView.getId())
                val fastButton = findViewById(R.id.radioSpeedFast) as RadioButton
                fastButton.setChecked(fastButton.getId() == buttonView.getId())

            }
            // Stores the first checked button in the order slow, normal, fast. If none is checked,
            // the stored speed stays as it was.
            val slowButton = findViewById(R.id.radioSpeedSlow) as RadioButton
            if (slowButton.isChecked()) {
                sPrefs.putGameSpeed(GameSpeed.SLOW.getGameSpeed())
            } else if ((findViewById(R.id.radioSpeedNormal) as RadioButton).isChecked()) {
                sPrefs.putGameSpeed(GameSpeed.NORMAL.getGameSpeed())
            } else if ((findViewById(R.id.radioSpeedFast) as RadioButton).isChecked()) {
                sPrefs.putGameSpeed(GameSpeed.FAST.getGameSpeed())
            }

        }

        (findViewById(R.id.radioSpeedSlow) as RadioButton).setOnCheckedChangeListener(selectedListener)
        (findViewById(R.id.radioSpeedNormal) as RadioButton).setOnCheckedChangeListener(selectedListener)
        (findViewById(R.id.radioSpeedFast) as RadioButton).setOnCheckedChangeListener(selectedListener)
    }

    /**
     * Follows the same pattern as updateGameSpeed, but for the two playing style buttons.
     */
    fun updatePlayingStyle() {

        val selectedListenerPlayingStyle = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

            if (sPrefs.getIsSoundsOn()) {

                soundRadioClick.release()
                soundRadioClick = MediaPlayer.create(baseContext, R.raw.sound_radio_click)
                soundRadioClick.start()
            }
            // Checking one style unchecks the other, which gives the pair exclusive behaviour.
            if (isChecked) {

                val tapButton = findViewById(R.id.radioTapCards) as RadioButton
                tapButton.setChecked(tapButton.getId() == buttonView.getId())

                val dragButton = findViewById(R.id.radioDragCards) as RadioButton
                dragButton.setChecked(dragButton.getId() == buttonView.getId())

            }
            // Tap is tested first, so after the group is synced the stored style matches the
            // single checked button.
            if ((findViewById(R.id.radioTapCards) as RadioButton).isChecked()) {
                sPrefs.putPlayingStyle(GamePlayStyle.TAP.gamePlayStyle)
            } else if ((findViewById(R.id.radioDragCards) as RadioButton).isChecked()) {
                sPrefs.putPlayingStyle(GamePlayStyle.DRAG.gamePlayStyle)
            }

        }

        (findViewById(R.id.radioTapCards) as RadioButton).setOnCheckedChangeListener(selectedListenerPlayingStyle)
        (findViewById(R.id.radioDragCards) as RadioButton).setOnCheckedChangeListener(selectedListenerPlayingStyle)
    }

}
