/*
 * Menu screen activity that wires its buttons to navigation, Google sign-in and sign-out, and game
 * start, and loads a banner ad into adContainer. Each tap first plays a click animation, and the
 * chosen action runs only when that animation ends. Starting a game packs a GamePlaySettings with
 * the simple game type and four names: the stored username, shortened if long, plus three distinct
 * random entries from the gameNames resource array. The Google connection callbacks swap the
 * sign-in and sign-out buttons, and onStart reconnects when auto-login is on.
 */
package belrenex.nap.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import belrenex.nap.BaseActivity
import belrenex.nap.R
import belrenex.nap.engine.GameType
import belrenex.nap.helper.AdManager
import belrenex.nap.helper.NapConstants
import belrenex.nap.helper.NavigationHelper
import belrenex.nap.helper.SettingsPreferences
import belrenex.nap.model.GamePlaySettings
import belrenex.privacypolicylib.PrivacyPolicyHelper
import kotlinx.android.synthetic.main.activity_menu__screen.*
import java.util.Random

class MenuFragment() : BaseActivity(), View.OnClickListener {
    private lateinit var gameNames:Array<String>
    private lateinit var sPrefs:SettingsPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu__screen)
        sPrefs = SettingsPreferences(this)
        initViews()
        // gameNames is only read from click handlers, so loading it after initViews still fills it
        // before any game can start.
        getArrays()
        PrivacyPolicyHelper(this, "belrenex.nap")
    }

    private fun getArrays(){
        gameNames = resources.getStringArray(R.array.gameNames)
    }

    fun initViews(){
        setTypeFace()
        setOnClickListener()
        AdManager.loadBannerAd(adContainer) // banner ad loading
        Log.i(NapConstants.TAG, AdManager.banner_ad_unit_id)
    }

    fun setOnClickListener(){
        play_game_button.setOnClickListener(this)
        show_settings.setOnClickListener(this)
        show_help.setOnClickListener(this)
        show_gameservices.setOnClickListener(this)
        sign_in_button.setOnClickListener(this)
        sign_out_button.setOnClickListener(this)
    }

    private fun setTypeFace(){
        val typeFace = Typeface.createFromAsset(assets, "fonts/open_sans_semi_bold.otf")
        val typeFaceBold = Typeface.createFromAsset(assets, "fonts/open_sans_bold.otf")
        play_game_button.typeface = typeFace
        sign_out_button.typeface = typeFaceBold
    }

    private fun playerNames():MutableList<String>{
        val namesList = mutableListOf<String>()
        // Long user names are shortened to the first word or the first 8 characters
        if(sPrefs.getUsername().length > 8){
            // A space before index 8 keeps just the first word, as "Ann Marie-Louise" becomes
            // "Ann". Otherwise the name is cut to 8 characters, so "Jonathan Smith" (space at 8)
            // becomes "Jonathan...".
            if(sPrefs.getUsername().contains(" ") && sPrefs.getUsername().indexOf(" ") < 8)
                namesList.add(sPrefs.getUsername().substring(0,sPrefs.getUsername().indexOf(" ")))
            else
                namesList.add(sPrefs.getUsername().substring(0,8) + "...")
        } else
            namesList.add(sPrefs.getUsername())
        // randomList collects the indices already used, so the three opponent names are all
        // different. This needs at least three entries in gameNames to finish.
        val randomList = arrayListOf<Int>()
        randomList.add(getRandomNumberIfNotExist(randomList))
        namesList.add(gameNames[randomList[0]])
        randomList.add(getRandomNumberIfNotExist(randomList))
        namesList.add(gameNames[randomList[1]])
        randomList.add(getRandomNumberIfNotExist(randomList))
        namesList.add(gameNames[randomList[2]])
        return namesList
    }

    /**
     * Draws an index in 0 until gameNames.size and recurses with a new draw whenever it is already
     * in randomList. It does not add the result itself; the caller appends it.
     */
    private fun getRandomNumberIfNotExist(randomList:ArrayList<Int>):Int{
        val randomNumber = Random().nextInt(gameNames.size)
        for(i in randomList){
            if(randomNumber == i)
                return getRandomNumberIfNotExist(randomList)
        }
        return randomNumber
    }

    private fun sendGameData(gameType:String){
        val bundle = Bundle()
        // The full-screen ad flag is set to false for a game started from the menu.
        bundle.putBoolean(NapConstants.BUNDLE_FULL_AD,false)
        val gamePlaySettings = GamePlaySettings()
        gamePlaySettings.gameType = gameType
        gamePlaySettings.namesList = playerNames()
        bundle.putSerializable(NapConstants.BUNDLE_GAME_SETTINGS,gamePlaySettings)
        NavigationHelper.start_game_activity(this,bundle)
    }

    override fun onClick(v: View?) {
        val buttonClick = AnimationUtils.loadAnimation(this, R.anim.image_click)
        buttonClick.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            // v is captured from onClick, so the view id is read only after the click animation
            // has finished.
            override fun onAnimationEnd(animation: Animation) {
                when (v?.id) {
                    R.id.play_game_button -> {
                        sendGameData(GameType.SIMPLE.gameType)
                        // The client is dereferenced with !!, so it must already exist when Play
                        // is tapped.
                        mGoogleApiClient!!.connect()
                    }
                    R.id.show_settings -> NavigationHelper.start_settings_activity(this@MenuFragment)
                    R.id.show_help -> NavigationHelper.start_help_activity(this@MenuFragment)
                    R.id.show_gameservices -> NavigationHelper.start_game_services_activity(this@MenuFragment)
                    R.id.sign_in_button -> onSignInButtonClicked()
                    R.id.sign_out_button -> {onSignOutButtonClicked()
                        // Auto-login is cleared both in memory and in preferences, so onStart will
                        // not reconnect after a sign-out.
                        autoLoginState = false
                        SettingsPreferences(baseContext).putAutoLoginState(false)
                    }

                }
            }
            override fun onAnimationStart(animation: Animation) {
            }
        })
        v?.startAnimation(buttonClick)
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing the menu.
        moveTaskToBack(true)
    }

    override fun onConnectedGoogle() {
        super.onConnectedGoogle()
        Log.i(NapConstants.TAG, "Menu - onConnectedGoogle")
        setGoogleButton()
    }

    override fun onDisconnectedGoogle() {
        super.onDisconnectedGoogle()
        Log.i(NapConstants.TAG, "Menu - onDisconnectedGoogle")
        setGoogleButton()
    }

    private fun setGoogleButton(){
        // With the safe call, a null client counts as disconnected and shows the sign-in button.
        if(mGoogleApiClient?.isConnected == true){
            sign_in_button.visibility = View.GONE
            sign_out_button.visibility = View.VISIBLE
        }else{
            sign_in_button.visibility = View.VISIBLE
            sign_out_button.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Connects only when auto-login is on, a client exists, and it is neither connected nor
        // connecting, so repeated starts do not issue duplicate connect calls.
        if(autoLoginState && mGoogleApiClient != null && !mGoogleApiClient!!.isConnected && !mGoogleApiClient!!.isConnecting)
            mGoogleApiClient!!.connect()
    }
}
