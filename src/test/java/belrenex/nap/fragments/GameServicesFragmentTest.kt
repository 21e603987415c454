/*
 * Checks the games-services screen and the top-scores list under Robolectric. The first test
 * clicks the achievements and leaderboard buttons and reads the actions of the intents the
 * activity started for a result. The second test gives TopScoresAdapter a ranked entry and then a
 * dot-state item, and recycles the first row for the second.
 */
package belrenex.nap.fragments

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import belrenex.nap.R
import belrenex.nap.idle
import belrenex.nap.model.ScoreItemGameServices
import belrenex.nap.view.TopScoresAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameServicesFragmentTest {

    @Test
    fun theButtonsOpenTheGamesServiceScreensSigningInFirst() {
        val screen = Robolectric.buildActivity(GameServicesFragment::class.java).setup().get()
        screen.findViewById<View>(R.id.btnAchievements).performClick()
        // GoogleApiClient.connect only posts its connecting task to the main looper, so
        // isConnected is read after idle and not straight after the click.
        idle(1000)
        assertTrue(screen.mGoogleApiClient!!.isConnected)
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(screen).nextStartedActivityForResult.intent.action)

        screen.findViewById<View>(R.id.btnLeaderboard).performClick()
        idle(1000)
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(screen).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun aDotRowOfTheTopScoresShowsNoNameOrScoreOfTheRowItReuses() {
        val app = RuntimeEnvironment.getApplication()
        val entry = ScoreItemGameServices().apply { name = "Ann"; score = 42; rank = 1 }
        val adapter = TopScoresAdapter(app, arrayListOf(entry, ScoreItemGameServices().apply { isDotState = true }))
        val row = adapter.getView(0, null, FrameLayout(app))
        // Passing row back as the convert view makes the adapter reuse the view that shows Ann, 42
        // and rank 1, so the check proves the dot row clears the name and score.
        adapter.getView(1, row, FrameLayout(app))
        val shown = listOf(R.id.textViewRank, R.id.textViewName, R.id.textViewScore).map { row.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("...", "", ""), shown)
    }
}
