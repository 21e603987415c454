package belrenex.nap.fragments

import android.view.View
import belrenex.nap.R
import belrenex.nap.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameServicesFragmentTest {

    @Test
    fun theButtonsOpenTheGamesServiceScreensSigningInFirst() {
        val screen = Robolectric.buildActivity(GameServicesFragment::class.java).setup().get()
        screen.findViewById<View>(R.id.btnAchievements).performClick()
        idle(1000)
        assertTrue(screen.mGoogleApiClient!!.isConnected)
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(screen).nextStartedActivityForResult.intent.action)

        screen.findViewById<View>(R.id.btnLeaderboard).performClick()
        idle(1000)
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(screen).nextStartedActivityForResult.intent.action)
    }
}
