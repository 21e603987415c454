package belrenex.nap

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import belrenex.nap.helper.SettingsPreferences
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.games.Games

/**
 * Base of the screens that use the games service: makes the sign-in client, signs in and out and
 * opens the achievements and leaderboard screens. Subclasses follow the connection through
 * onConnectedGoogle and onDisconnectedGoogle.
 */
open class BaseActivity : AppCompatActivity(), GoogleApiClient.ConnectionCallbacks {

    var mGoogleApiClient: GoogleApiClient? = null
    var autoLoginState = true
    private var showWhenSignedIn: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoLoginState = SettingsPreferences(this).getAutoLoginState()
        mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .build()
    }

    override fun onConnected(connectionHint: Bundle?) {
        showWhenSignedIn?.invoke()
        showWhenSignedIn = null
        onConnectedGoogle()
    }

    override fun onConnectionSuspended(cause: Int) {
        onDisconnectedGoogle()
    }

    open fun onConnectedGoogle() {}

    open fun onDisconnectedGoogle() {}

    fun onSignInButtonClicked() {
        autoLoginState = true
        SettingsPreferences(this).putAutoLoginState(true)
        mGoogleApiClient!!.connect()
    }

    fun onSignOutButtonClicked() {
        Games.signOut(mGoogleApiClient)
        mGoogleApiClient!!.disconnect()
        onDisconnectedGoogle()
    }

    fun onShowAchievementsRequested() {
        showGamesScreen { startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED) }
    }

    fun onShowLeaderboardsRequested() {
        showGamesScreen { startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED) }
    }

    /**
     * Shows a games service screen at once when signed in, otherwise signs in first.
     */
    private fun showGamesScreen(show: () -> Unit) {
        if (mGoogleApiClient!!.isConnected) {
            show()
        } else {
            showWhenSignedIn = show
            onSignInButtonClicked()
        }
    }

    companion object {
        private const val RC_UNUSED = 5001
    }
}
