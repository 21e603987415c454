/*
 * Plays the game screen under Robolectric. It launches GameFragment with a settings bundle and
 * advances the main looper in 200 ms steps. It answers each new dialog through ShadowDialog and
 * taps playable cards in between. It then checks, from the info views and score dialogs, the
 * scoring, the tie rule, the end of the game, the analytics events and drag play.
 */
package belrenex.nap.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import belrenex.nap.R
import belrenex.nap.engine.GamePlayStyle
import belrenex.nap.engine.GameSpeed
import belrenex.nap.engine.GameType
import belrenex.nap.helper.NapConstants
import belrenex.nap.helper.SettingsPreferences
import belrenex.nap.idle
import belrenex.nap.knowMedia
import belrenex.nap.model.AnalyticsEvents
import belrenex.nap.model.GamePlaySettings
import belrenex.nap.reportedEvents
import belrenex.nap.utils.ClientPreferences
import belrenex.nap.view.CardView
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class GameFragmentTest {

    private val names = listOf("Me", "Ann", "Bob", "Cem")
    /**
     * Written through the same preferences the activity reads in onCreate.
     */
    private val settings = SettingsPreferences(RuntimeEnvironment.getApplication())
    private lateinit var game: GameFragment
    /**
     * getLatestDialog keeps returning the last dialog, so the answered one is remembered to avoid
     * clicking it twice.
     */
    private var answeredDialog: Dialog? = null

    @Before
    fun setUp() {
        // Lets the app's sounds load.
        knowMedia()
        // At FAST, each computer play waits 500 ms, a few 200 ms idle steps.
        settings.putGameSpeed(GameSpeed.FAST.gameSpeed)
    }

    @After
    fun tearDown() {
        // Restores the shared static that the game-end test lowers.
        NapConstants.INITIAL_PLAYER_CHIPS = 50
    }

    private fun startGame() {
        val gamePlaySettings = GamePlaySettings()
        gamePlaySettings.gameType = GameType.SIMPLE.gameType
        gamePlaySettings.namesList = names
        val bundle = Bundle()
        bundle.putSerializable(NapConstants.BUNDLE_GAME_SETTINGS, gamePlaySettings)
        // No full-screen ad is loaded.
        bundle.putBoolean(NapConstants.BUNDLE_FULL_AD, false)
        // setup runs onCreate, which starts the game and the first hand.
        game = Robolectric.buildActivity(GameFragment::class.java, Intent().putExtra("gameSettings", bundle)).setup().get()
    }

    private fun handCards() = listOf(R.id.handCard0, R.id.handCard1, R.id.handCard2, R.id.handCard3, R.id.handCard4).map { game.findViewById<CardView>(it) }

    private fun playerInfo(player: Int) = game.findViewById<TextView>(listOf(R.id.playerInfo0, R.id.playerInfo1, R.id.playerInfo2, R.id.playerInfo3)[player]).text.toString()

    private fun shownPoints(dialog: Dialog) = listOf(R.id.scorePoint0, R.id.scorePoint1, R.id.scorePoint2, R.id.scorePoint3).map { dialog.findViewById<TextView>(it).text.toString().toInt() }

    /** A dialog that showed up since the last one answered, or null. */
    private fun newDialog(): Dialog? {
        val dialog = ShadowDialog.getLatestDialog()
        return if (dialog != null && dialog !== answeredDialog && dialog.isShowing) dialog else null
    }

    /**
     * Plays on, tapping a playable card on each of the user's turns and answering each bid dialog
     * with bid(), until a dialog with the given button shows; returns that dialog.
     */
    private fun playUntil(buttonId: Int, bid: (Dialog) -> Int): Dialog {
        // Up to 2000 steps of 200 ms. A card counts as playable only while it has a click
        // listener, because humanPlays removes the listeners but can leave cards enabled.
        repeat(2000) {
            idle(200)
            val dialog = newDialog()
            if (dialog != null) {
                // The dialog with the awaited button is returned unanswered.
                if (dialog.findViewById<View?>(buttonId) != null) {
                    return dialog
                }
                answeredDialog = dialog
                dialog.findViewById<Button>(bid(dialog)).performClick()
            } else {
                handCards().firstOrNull { it.isEnabled && it.hasOnClickListeners() }?.performClick()
            }
        }
        throw AssertionError("no dialog with the button")
    }

    /** The user bids nap, or wellington over a computer player's nap, and so takes the contract. */
    private fun napOrWellington(bidDialog: Dialog): Int {
        return if (bidDialog.findViewById<Button>(R.id.button_bid_nap).isClickable) R.id.button_bid_nap else R.id.button_bid_wellington
    }

    @Test
    fun aHandIsPlayedAsTheBidderAndScored() {
        settings.putIsSleepModeOn(false)
        startGame()
        // With sleep mode off, the screen is kept on.
        assertTrue(game.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        val handScore = playUntil(R.id.buttonScoreNext, ::napOrWellington)
        val tricks = (0..3).map { playerInfo(it).substringAfter("Tricks: ").toInt() }
        // The five tricks of a hand are all shared out.
        assertEquals(5, tricks.sum())
        val made = tricks[0] == 5
        // With a bid of five and three opponents, the user gets 5 × 3 = 15 and each other player
        // -5, or the reverse when any trick is lost.
        val expected = if (made) listOf(15, -5, -5, -5) else listOf(-15, 5, 5, 5)
        assertEquals(expected, shownPoints(handScore))
        handScore.findViewById<Button>(R.id.buttonScoreNext).performClick()
        idle(200)
        // The next hand is dealt: five cards again and tricks back at 0.
        assertEquals(5, handCards().count { it.card != null })
        assertTrue(playerInfo(0).endsWith("Tricks: 0"))
    }

    @Test
    fun theContractGoesToTheHighestBidAndTheLaterBidderOnATie() {
        startGame()
        // The user passes; when every player passes, the cards are dealt again.
        var bids = listOf<Int>()
        val handScore = playUntil(R.id.buttonScoreNext) {
            // Read at each bid dialog, so the last reading is for the hand that was finally
            // played. A pass shows no number and reads as 0.
            bids = (1..3).map { player -> playerInfo(player).substringAfter("Bid: ").substringBefore("\n").toIntOrNull() ?: 0 }
            R.id.button_bid_pass
        }
        assertTrue(bids.max() in 1..5)
        // The user passed, so the computer player with the highest bid takes the contract, the
        // later one on a tie. For example, bids 3, 0, 3 give player 3.
        val bidder = 1 + bids.lastIndexOf(bids.max())
        val bid = bids.max()
        val tricks = playerInfo(bidder).substringAfter("Tricks: ").toInt()
        val sign = if (tricks >= bid) 1 else -1
        // The bidder gets ±3 × bid and each other player the opposite of ±bid.
        val expected = (0..3).map { if (it == bidder) sign * 3 * bid else -sign * bid }
        assertEquals(expected, shownPoints(handScore))
    }

    @Test
    fun theGameEndsAfterTheHandThatLeavesAPlayerWithoutChips() {
        // With one chip, whoever loses in the first hand drops to 0 or below, so that hand ends
        // the game.
        NapConstants.INITIAL_PLAYER_CHIPS = 1
        // Sounds are on but can't be loaded here: bids and scores go on without them.
        settings.putIsSoundsOn(true)
        ShadowMediaPlayer.resetStaticState()
        val clientPreferences = ClientPreferences(RuntimeEnvironment.getApplication())
        val gamesBefore = clientPreferences.totalGameCount
        startGame()
        // Starting the screen counts one game.
        assertEquals(gamesBefore + 1, clientPreferences.totalGameCount)
        val handScore = playUntil(R.id.buttonScoreNext, ::napOrWellington)
        // Marked as answered, so newDialog returns the final score dialog that follows.
        answeredDialog = handScore
        handScore.findViewById<Button>(R.id.buttonScoreNext).performClick()
        idle(200)
        val gameScore = newDialog()!!
        val scores = shownPoints(gameScore)
        assertTrue(scores.any { it <= 0 })
        val winnerIcons = listOf(R.id.player0Winner, R.id.player1Winner, R.id.player2Winner, R.id.player3Winner).map { gameScore.findViewById<ImageView>(it).visibility }
        // The winner icon is shown on the player with the highest score.
        assertEquals(View.VISIBLE, winnerIcons[scores.indexOf(scores.max())])

        // Play again starts a new game with the same names and fresh chips.
        answeredDialog = gameScore
        gameScore.findViewById<Button>(R.id.buttonPlayAgain).performClick()
        idle(200)
        // Play again counts as another game.
        assertEquals(gamesBefore + 2, clientPreferences.totalGameCount)
        assertTrue(playerInfo(1).startsWith(names[1]))
        val nextHandScore = playUntil(R.id.buttonScoreNext, ::napOrWellington)
        // Hand numbering restarts at 1 in the new game.
        assertEquals(1, nextHandScore.findViewById<TextView>(R.id.gameTurn).text.toString().toInt())

        val events = reportedEvents()
        game.onBackPressed()
        // startGame cleared isGameFinished, so the back press reports the before-finish event,
        // exactly one.
        assertEquals(AnalyticsEvents.LEFT_BEFORE_FINISH_GAME.toString(), reportedEvents().drop(events.size).single())
        // Analytics takes parameter names of letters, digits and underscores only; the game count is one.
        val params = FirebaseAnalytics.getInstance(game).loggedEvents.last().params
        assertTrue(params.keySet().all { it.matches(Regex("[A-Za-z]\\w*")) })
        // One of the parameters carries the total game count.
        assertTrue(params.keySet().any { params.getInt(it) == gamesBefore + 2 })
        // Back finishes the activity.
        assertTrue(game.isFinishing)
    }

    @Test
    fun withTheDragStyleACardDroppedOnTheTableIsPlayedAndOneDroppedElsewhereGoesBack() {
        // In the drag style, cards get touch listeners instead of click listeners.
        settings.putPlayingStyle(GamePlayStyle.DRAG.gamePlayStyle)
        startGame()
        var playable: CardView? = null
        // Waits up to 500 steps for the user's turn, answering the bid dialogs on the way.
        repeat(500) {
            if (playable == null) {
                idle(200)
                val dialog = newDialog()
                if (dialog != null) {
                    answeredDialog = dialog
                    dialog.findViewById<Button>(napOrWellington(dialog)).performClick()
                }
                playable = handCards().firstOrNull { it.isEnabled && it.card != null }
            }
        }
        val card = playable!!
        assertTrue(handCards().none { it.hasOnClickListeners() })
        val startY = card.y

        // A 10 px move leaves the card's centre below the parent's top, so the card springs back
        // within the 2 s.
        drag(card, 10f)
        idle(2000)
        assertEquals(startY, card.y, 1f)
        assertNotNull(card.card)

        // Three card heights up puts the centre above the parent's top, so the card is played. 400
        // ms covers the 250 ms throw, after which the card is cleared and the user's table slot
        // shows it.
        drag(card, -3 * card.height.toFloat())
        idle(400)
        assertNull(card.card)
        assertNotEquals(null, game.findViewById<ImageView>(R.id.firstPlayerCard).drawable)
    }

    private fun drag(view: View, dy: Float) {
        val time = SystemClock.uptimeMillis()
        // The gesture stays at the same x and changes only y, by dy; the listener works from raw
        // coordinates, so the card moves by dy.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 500f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100f, 500f + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100f, 500f + dy, 0))
    }
}
