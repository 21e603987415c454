/*
 * Builds, styles and wires the game's modal dialogs: a per-hand score table, an end-of-game score
 * table that marks the winner, and a six-button bid picker. Each show or ask method creates a
 * fresh Dialog from the stored context, looks up its views into fields, and returns it without
 * calling show(), so the caller displays it. A chosen bid is stored in `bid` and announced through
 * onActionCompleteListener, and "play again" calls onRefreshListener. Both listeners are lateinit,
 * so they must be set before the matching button is tapped. Sounds play only when
 * SettingsPreferences reports sounds on, and the game-score buttons request an interstitial ad
 * that shows itself once loaded.
 */
package belrenex.nap.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

import belrenex.nap.R
import belrenex.nap.engine.Bid
import belrenex.nap.engine.GameType
import belrenex.nap.engine.Player
import belrenex.nap.helper.AdManager
import belrenex.nap.helper.NavigationHelper
import belrenex.nap.helper.SettingsPreferences

import java.util.Arrays

/**
 * View references found by the show methods are kept in fields so that setBidPlayerState and
 * setWinnerIcon can recolor them afterwards. Those helpers therefore work only after the matching
 * show method has assigned the fields.
 */
class Popup {
    /**
     * Holds the last value picked in a bid dialog: 0 for pass, 2 to 4, and 5 for both nap and
     * wellington, so this property cannot tell those two apart. Read it inside actionComplete,
     * because the click listeners set it just before notifying.
     */
    var bid: Int = 0
        private set
    /**
     * Both dialogs are replaced on every call to their builder, and the click listeners dismiss
     * whichever instance is stored at the moment of the click.
     */
    internal lateinit var dialogForAskBid: Dialog
    internal lateinit var dialogForShowHandScore: Dialog
    private lateinit var dialogForShowGameScore: Dialog
    /**
     * Rebuilt by each ask method in the order pass, 2, 3, 4, nap, wellington.
     */
    private lateinit var listBidButtons: MutableList<Button>
    private lateinit var handScorePlayer0: TextView
    private lateinit var handScorePoint0: TextView
    private lateinit var handScorePoint1: TextView
    private lateinit var handScorePoint2: TextView
    private lateinit var handScorePoint3: TextView
    private lateinit var gameScorePlayer0: TextView
    private lateinit var gameScorePlayer1: TextView
    private lateinit var gameScorePlayer2: TextView
    private lateinit var gameScorePlayer3: TextView
    private lateinit var gameScorePoint0: TextView
    private lateinit var gameScorePoint1: TextView
    private lateinit var gameScorePoint2: TextView
    private lateinit var gameScorePoint3: TextView
    private lateinit var player0Winner: ImageView
    private lateinit var player1Winner: ImageView
    private lateinit var player2Winner: ImageView
    private lateinit var player3Winner: ImageView
    private lateinit var bid_0: Button
    private lateinit var bid_2: Button
    private lateinit var bid_3: Button
    private lateinit var bid_4: Button
    private lateinit var bid_nap: Button
    private lateinit var bid_wellington: Button
    /**
     * Each MediaPlayer field is released before it is recreated, so each field holds at most one
     * live player.
     */
    private var soundWin: MediaPlayer? = null
    private var soundLose: MediaPlayer? = null
    internal var soundClick: MediaPlayer? = null
    internal lateinit var sPrefs: SettingsPreferences
    internal lateinit var context: Context
    internal lateinit var onActionCompleteListener: OnActionCompleteListener
    internal lateinit var onRefreshListener: OnRefreshListener
    /**
     * AdManager.loadFullScreenAd runs when the Popup is constructed, and loadAd later replaces
     * this value with a fresh request.
     */
    private var fullScreenAd: InterstitialAd = AdManager.loadFullScreenAd()

    /**
     * Fired when a bid button or the hand-score "next" button is pressed. The popup calls it
     * before dismissing its dialog.
     */
    interface OnActionCompleteListener {
        fun actionComplete()
    }

    /**
     * Fired by the game-score "play again" button after that dialog is dismissed.
     */
    interface OnRefreshListener {
        fun refresh()
    }

    constructor(context: Context) {
        this.context = context
        this.sPrefs = SettingsPreferences(context)
    }

    /**
     * Leaves context and sPrefs unset, so any dialog method, or any sound check reading sPrefs,
     * throws UninitializedPropertyAccessException on an instance made this way.
     */
    constructor()

    fun setOnRefreshListener(onRefreshListener: OnRefreshListener) {
        this.onRefreshListener = onRefreshListener
    }

    fun setOnActionCompleteListener(onActionCompleteListener: OnActionCompleteListener) {
        this.onActionCompleteListener = onActionCompleteListener
    }

    /**
     * Reads indexes 0 to 3 directly, so the list needs at least four players. In auction mode it
     * shows `point`, and otherwise `handScoreAuction`. It also changes the players: a zero point
     * becomes the negative bid, and handScoreAuction is reset to 0 after being shown. Calling it
     * twice for one non-auction hand would therefore show zeros the second time.
     */
    fun showHandScore(gameType: String, playerList: List<Player>, bid: Bid, gameTurn: Int): Dialog {
        dialogForShowHandScore = Dialog(context)
        dialogForShowHandScore.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogForShowHandScore.setContentView(R.layout.popup_handscore)
        val window = dialogForShowHandScore.window
        // The transparent window background lets the layout's own shape show. The window is dimmed
        // to 0.28 behind the dialog.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.28f)
        // Back cannot close the dialog, so the next button, which fires actionComplete, is the
        // only way forward.
        dialogForShowHandScore.setCancelable(false)
        // The dialog is pinned to the top of the screen instead of being centred.
        val wlp = window.attributes
        wlp.gravity = Gravity.TOP
        window.attributes = wlp
        val gameTurnTextView = dialogForShowHandScore.findViewById<TextView>(R.id.gameTurn)
        val textScoreTitle = dialogForShowHandScore.findViewById<TextView>(R.id.scoreTitle)
        handScorePlayer0 = dialogForShowHandScore.findViewById<TextView>(R.id.scorePlayer0)
        val handScorePlayer1 = dialogForShowHandScore.findViewById<TextView>(R.id.scorePlayer1)
        val handScorePlayer2 = dialogForShowHandScore.findViewById<TextView>(R.id.scorePlayer2)
        val handScorePlayer3 = dialogForShowHandScore.findViewById<TextView>(R.id.scorePlayer3)
        handScorePoint0 = dialogForShowHandScore.findViewById<TextView>(R.id.scorePoint0)
        handScorePoint1 = dialogForShowHandScore.findViewById<TextView>(R.id.scorePoint1)
        handScorePoint2 = dialogForShowHandScore.findViewById<TextView>(R.id.scorePoint2)
        handScorePoint3 = dialogForShowHandScore.findViewById<TextView>(R.id.scorePoint3)
        val nextButton = dialogForShowHandScore.findViewById<Button>(R.id.buttonScoreNext)
        nextButton.setText(R.string.deal_cards_again)
        nextButton.setOnClickListener(handScoreNextClickListener)
        textScoreTitle.setText(R.string.hand_score)
        gameTurnTextView.setText(gameTurn.toString())
        handScorePlayer0.setText(playerList[0].name)
        handScorePlayer1.setText(playerList[1].name)
        handScorePlayer2.setText(playerList[2].name)
        handScorePlayer3.setText(playerList[3].name)
        // The game type is compared to the AUCTION string without regard to case.
        if (gameType.equals(GameType.AUCTION.gameType, ignoreCase = true)) {
            for (i in playerList.indices) {
                // Only an exact 0 is replaced. Negative points are kept as they are.
                if (playerList[i].point == 0) {
                    // Example: a player with point 0 under a bid of 3 is stored and shown as -3.
                    playerList[i].point = -bid.bid
                }
            }
            handScorePoint0.setText(playerList[0].point.toString())
            handScorePoint1.setText(playerList[1].point.toString())
            handScorePoint2.setText(playerList[2].point.toString())
            handScorePoint3.setText(playerList[3].point.toString())
        } else {
            handScorePoint0.setText(playerList[0].handScoreAuction.toString())
            handScorePoint1.setText(playerList[1].handScoreAuction.toString())
            handScorePoint2.setText(playerList[2].handScoreAuction.toString())
            handScorePoint3.setText(playerList[3].handScoreAuction.toString())
        }
        // This must run before the reset below, because in non-auction mode it colors from
        // handScoreAuction. After the reset every value would be 0 and all four would turn red.
        setBidPlayerState(gameType, playerList)
        // Clears the per-hand tally so the next hand starts counting from zero.
        playerList[0].handScoreAuction = 0
        playerList[1].handScoreAuction = 0
        playerList[2].handScoreAuction = 0
        playerList[3].handScoreAuction = 0
        // The font is loaded from assets on every call and applied to each text view in this
        // dialog.
        val typeface = Typeface.createFromAsset(context.assets, "fonts/linux_libertine_regular.otf")
        nextButton.setTypeface(typeface)
        gameTurnTextView.setTypeface(typeface)
        textScoreTitle.setTypeface(typeface)
        handScorePlayer0.setTypeface(typeface)
        handScorePlayer1.setTypeface(typeface)
        handScorePlayer2.setTypeface(typeface)
        handScorePlayer3.setTypeface(typeface)
        handScorePoint0.setTypeface(typeface)
        handScorePoint1.setTypeface(typeface)
        handScorePoint2.setTypeface(typeface)
        handScorePoint3.setTypeface(typeface)
        return dialogForShowHandScore
    }

    /**
     * Colors a player's point text red when the shown value is zero or below. Example in auction
     * mode with bid 3 and points [2, 0, -1, 3]: the display becomes [2, -3, -1, 3], and indexes 1
     * and 2 turn red. Non-auction mode applies the same test to handScoreAuction. It uses the
     * handScorePoint fields, so it needs showHandScore to have assigned them first.
     */
    private fun setBidPlayerState(gameType: String, listPlayer: List<Player>) {
        val gameAuction = gameType.equals(GameType.AUCTION.gameType, ignoreCase = true)
        if (gameAuction) {
            for (i in listPlayer.indices) {
                if (listPlayer[i].point <= 0) {
                    when (i) {
                        0 -> handScorePoint0.setTextColor(ContextCompat.getColor(context, R.color.red))
                        1 -> handScorePoint1.setTextColor(ContextCompat.getColor(context, R.color.red))
                        2 -> handScorePoint2.setTextColor(ContextCompat.getColor(context, R.color.red))
                        3 -> handScorePoint3.setTextColor(ContextCompat.getColor(context, R.color.red))
                        else -> handScorePlayer0.setTextColor(ContextCompat.getColor(context, R.color.red))
                    }
                }
            }
        } else {
            for (i in listPlayer.indices) {
                if (listPlayer[i].handScoreAuction <= 0) {
                    when (i) {
                        0 -> handScorePoint0.setTextColor(ContextCompat.getColor(context, R.color.red))
                        1 -> handScorePoint1.setTextColor(ContextCompat.getColor(context, R.color.red))
                        2 -> handScorePoint2.setTextColor(ContextCompat.getColor(context, R.color.red))
                        3 -> handScorePoint3.setTextColor(ContextCompat.getColor(context, R.color.red))
                        else -> handScorePlayer0.setTextColor(ContextCompat.getColor(context, R.color.red))
                    }
                }
            }
        }
    }

    /**
     * Notifies the listener first and then dismisses the hand-score dialog, so the listener runs
     * while the dialog is still up.
     */
    private val handScoreNextClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (onActionCompleteListener != null) {
                onActionCompleteListener.actionComplete()
            }
            dialogForShowHandScore.dismiss()
        }
    }

    /**
     * Shows each player's cumulative score and marks the top score, including ties. Example with
     * scores [10, 12, 12, 5]: selectWinner returns the player at index 1, because its strict
     * comparison keeps the first maximum. The loop then also marks index 2. This assumes each
     * player's `turn` equals its position in playerList, since turn is used as the list index.
     */
    fun showGameScore(playerList: List<Player>, gameTurn: Int): Dialog {
        dialogForShowGameScore = Dialog(context)
        dialogForShowGameScore.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogForShowGameScore.setContentView(R.layout.popup_gamescore)
        val window = dialogForShowGameScore.window
        // Uses the same transparent, top-pinned, non-cancelable window setup as the hand-score
        // dialog, with a dim of 0.29.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.29f)
        dialogForShowGameScore.setCancelable(false)
        val wlp = window.attributes
        wlp.gravity = Gravity.TOP
        window.attributes = wlp
        val gameTurnTextView = dialogForShowGameScore.findViewById<TextView>(R.id.gameTurn)
        val textScoreTitle = dialogForShowGameScore.findViewById<TextView>(R.id.scoreTitle)
        gameScorePlayer0 = dialogForShowGameScore.findViewById<TextView>(R.id.scorePlayer0)
        gameScorePlayer1 = dialogForShowGameScore.findViewById<TextView>(R.id.scorePlayer1)
        gameScorePlayer2 = dialogForShowGameScore.findViewById<TextView>(R.id.scorePlayer2)
        gameScorePlayer3 = dialogForShowGameScore.findViewById<TextView>(R.id.scorePlayer3)
        gameScorePoint0 = dialogForShowGameScore.findViewById<TextView>(R.id.scorePoint0)
        gameScorePoint1 = dialogForShowGameScore.findViewById<TextView>(R.id.scorePoint1)
        gameScorePoint2 = dialogForShowGameScore.findViewById<TextView>(R.id.scorePoint2)
        gameScorePoint3 = dialogForShowGameScore.findViewById<TextView>(R.id.scorePoint3)
        player0Winner = dialogForShowGameScore.findViewById<ImageView>(R.id.player0Winner)
        player1Winner = dialogForShowGameScore.findViewById<ImageView>(R.id.player1Winner)
        player2Winner = dialogForShowGameScore.findViewById<ImageView>(R.id.player2Winner)
        player3Winner = dialogForShowGameScore.findViewById<ImageView>(R.id.player3Winner)
        // All crowns start hidden, so only the players marked below show one.
        player0Winner.visibility = View.INVISIBLE
        player1Winner.visibility = View.INVISIBLE
        player2Winner.visibility = View.INVISIBLE
        player3Winner.visibility = View.INVISIBLE
        val playAgainButton = dialogForShowGameScore.findViewById<Button>(R.id.buttonPlayAgain)
        // Starts an ad request, then closes the dialog and asks the owner to refresh for a new
        // game. The ad appears over whatever screen is current once it loads.
        playAgainButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                loadAd()
                dialogForShowGameScore.dismiss()
                onRefreshListener.refresh()
            }
        })
        val homeButton = dialogForShowGameScore.findViewById<Button>(R.id.buttonGoToMenu)
        // Uses cancel instead of dismiss, then opens the menu through NavigationHelper after
        // starting an ad request.
        homeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                loadAd()
                dialogForShowGameScore.cancel()
                NavigationHelper.start_menu_activity(context)
            }
        })
        val typeface = Typeface.createFromAsset(context.assets, "fonts/linux_libertine_regular.otf")
        playAgainButton.setTypeface(typeface)
        homeButton.setTypeface(typeface)
        gameTurnTextView.setTypeface(typeface)
        textScoreTitle.setTypeface(typeface)
        gameScorePlayer0.setTypeface(typeface)
        gameScorePlayer1.setTypeface(typeface)
        gameScorePlayer2.setTypeface(typeface)
        gameScorePlayer3.setTypeface(typeface)
        gameScorePoint0.setTypeface(typeface)
        gameScorePoint1.setTypeface(typeface)
        gameScorePoint2.setTypeface(typeface)
        gameScorePoint3.setTypeface(typeface)
        gameTurnTextView.setText(gameTurn.toString())
        gameScorePlayer0.text = playerList[0].name
        gameScorePlayer1.text = playerList[1].name
        gameScorePlayer2.text = playerList[2].name
        gameScorePlayer3.text = playerList[3].name
        gameScorePoint0.text = playerList[0].score.toString()
        gameScorePoint1.text = playerList[1].score.toString()
        gameScorePoint2.text = playerList[2].score.toString()
        gameScorePoint3.text = playerList[3].score.toString()
        // Choosing the winner also plays the win or lose sound, so this runs once per game-score
        // dialog.
        val winnerId = selectWinner(playerList).turn
        setWinnerIcon(winnerId)
        // Any other player whose score equals the winner's is marked too.
        for (i in playerList.indices) {
            if (i != winnerId && playerList[i].score == playerList[winnerId].score) {
                setWinnerIcon(i)
            }
        }
        return dialogForShowGameScore
    }


    /**
     * Maps a player index from 0 to 3 onto its crown, name and score views. It turns the name and
     * score orange and shows the crown. Any other id leaves the locals null, and the `!!` calls
     * then throw NullPointerException.
     */
    private fun setWinnerIcon(id: Int) {
        var winner: ImageView? = null
        var gamePlayer: TextView? = null
        var gamePoint: TextView? = null
        when (id) {
            0 -> {
                winner = player0Winner
                gamePlayer = gameScorePlayer0
                gamePoint = gameScorePoint0
            }
            1 -> {
                winner = player1Winner
                gamePlayer = gameScorePlayer1
                gamePoint = gameScorePoint1
            }
            2 -> {
                winner = player2Winner
                gamePlayer = gameScorePlayer2
                gamePoint = gameScorePoint2
            }
            3 -> {
                winner = player3Winner
                gamePlayer = gameScorePlayer3
                gamePoint = gameScorePoint3
            }
        }
        assert(gamePlayer != null)
        gamePlayer!!.setTextColor(ContextCompat.getColor(context, R.color.orange))
        assert(gamePoint != null)
        gamePoint!!.setTextColor(ContextCompat.getColor(context, R.color.orange))
        winner!!.visibility = View.VISIBLE
    }

    /**
     * Scans the list once, starting from index 0. The strict greater-than keeps the earliest
     * player among equal top scores, and an empty list throws at the first line. The win sound
     * plays when the winner is the first list entry, and the lose sound otherwise. Example: with
     * scores [12, 12, 3, 0], index 0 wins and the win sound plays.
     */
    private fun selectWinner(listPlayer: List<Player>): Player {
        var winner: Player = listPlayer[0]
        for (i in listPlayer.indices) {
            val currentPlayer = listPlayer[i]
            if (currentPlayer.score > winner.score) {
                winner = currentPlayer
            }
        }
        if (sPrefs.getIsSoundsOn()) {
            if (winner == listPlayer[0]) {
                // The previous player is released before a new one is created. If create returns
                // null, no sound plays and nothing else changes.
                soundWin?.release()
                soundWin = MediaPlayer.create(context, R.raw.sound_win)
                if (soundWin != null) {
                    soundWin!!.start()
                }
            } else {
                soundLose?.release()
                soundLose = MediaPlayer.create(context, R.raw.sound_lose)
                if (soundLose != null) {
                    soundLose!!.start()
                }
            }
        }

        return winner
    }

    /**
     * Bid dialog that greys out values other players have already bid. Wellington stays disabled
     * unless some player bid 5. A non-positive bid value (a pass) disables nothing.
     */
    fun askBidPopupForPlayWithoutBid(gameTurn: Int, players: List<Player>): Dialog {
        dialogForAskBid = Dialog(context)
        dialogForAskBid.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogForAskBid.setContentView(R.layout.popup_bid_for_without)
        dialogForAskBid.setCancelable(false)
        val window = dialogForAskBid.window

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.29f)

        val wlp = window.attributes
        wlp.gravity = Gravity.TOP
        window.attributes = wlp

        bid_0 = dialogForAskBid.findViewById<Button>(R.id.button_bid_pass)
        bid_2 = dialogForAskBid.findViewById<Button>(R.id.button_bid_2)
        bid_3 = dialogForAskBid.findViewById<Button>(R.id.button_bid_3)
        bid_4 = dialogForAskBid.findViewById<Button>(R.id.button_bid_4)
        bid_nap = dialogForAskBid.findViewById<Button>(R.id.button_bid_nap)
        bid_wellington = dialogForAskBid.findViewById<Button>(R.id.button_bid_wellington)

        // The list follows the same order as the layout buttons: pass, 2, 3, 4, nap, wellington.
        listBidButtons = ArrayList(Arrays.asList<Button>(bid_0, bid_2, bid_3, bid_4, bid_nap, bid_wellington))
        val typeface = Typeface.createFromAsset(context.assets, "fonts/open_sans_semi_bold.otf")
        // Makes every button clickable before the selective disabling below.
        for (i in listBidButtons.indices) {
            if (!listBidButtons[i].isClickable) {
                listBidButtons[i].isClickable = true
            }
        }

        // Collects only positive bids, so null and pass values add nothing. Example: player bids
        // [0, 3, 5, 2] give the list [3, 5, 2].
        val bids = ArrayList<Int>()
        for (i in players.indices) {
            var bidPlayer = players[i].bid.bid
            if (bidPlayer != null) {
                if (bidPlayer > 0) {
                    bids.add(bidPlayer)
                }
            }
        }

        // Setting a click listener makes an Android view clickable again. That is why the
        // disabling is done after this loop rather than before. The white background also resets
        // every button before some are greyed.
        for (i in listBidButtons.indices) {
            listBidButtons[i].setOnClickListener(bidForPlayWithoutClickListener)
            listBidButtons[i].setTypeface(typeface)
            listBidButtons[i].setBackgroundColor(Color.WHITE)
        }

        // Wellington starts disabled and is reopened only when a 5 bid is found below.
        bid_wellington.isClickable = false
        bid_wellington.setBackgroundColor(Color.parseColor("#cecece"))
        if (!bids.isEmpty()) {
            for (i in bids.indices) {
                val bid = bids[i]
                // For the bids [3, 5, 2], this disables 3, nap and 2 and re-enables wellington,
                // leaving pass, 4 and wellington usable. Values other than 2 to 5 match no branch.
                when (bid) {
                    2 -> {
                        bid_2.isClickable = false
                        bid_2.setBackgroundColor(Color.parseColor("#cecece"))
                    }
                    3 -> {
                        bid_3.isClickable = false
                        bid_3.setBackgroundColor(Color.parseColor("#cecece"))
                    }
                    4 -> {
                        bid_4.isClickable = false
                        bid_4.setBackgroundColor(Color.parseColor("#cecece"))
                    }
                    5 -> {
                        bid_nap.isClickable = false
                        bid_nap.setBackgroundColor(Color.parseColor("#cecece"))
                        bid_wellington.isClickable = true
                        bid_wellington.setBackgroundColor(Color.WHITE)
                    }
                }
            }
        }

        return dialogForAskBid
    }

    /**
     * Maps the tapped button's id to `bid`, with nap and wellington both stored as 5. It then
     * notifies the listener and dismisses the dialog. The value is set before notifying, so the
     * listener reads the new choice.
     */
    private val bidForPlayWithoutClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (sPrefs.getIsSoundsOn()) {
                // A new player is created on each click, once the last one is released. A null
                // result from create() skips the sound without affecting the bid.
                soundClick?.release()
                soundClick = MediaPlayer.create(context, R.raw.sound_click)
                if (soundClick != null) {
                    soundClick!!.start()
                }
            }
            when (view.id) {
                R.id.button_bid_pass -> bid = 0
                R.id.button_bid_2 -> bid = 2
                R.id.button_bid_3 -> bid = 3
                R.id.button_bid_4 -> bid = 4
                R.id.button_bid_nap -> bid = 5
                R.id.button_bid_wellington -> bid = 5
            }
            if (onActionCompleteListener != null) {
                onActionCompleteListener.actionComplete()
            }
            dialogForAskBid.dismiss()
        }
    }

    /**
     * Replaces the stored ad with a new request and shows it from onAdLoaded. The ad therefore
     * appears whenever loading finishes, even after the caller has moved on.
     */
    fun loadAd() {
        fullScreenAd = AdManager.loadFullScreenAd()
        fullScreenAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                fullScreenAd.show()
            }

            override fun onAdClosed() {
                super.onAdClosed()
            }
        }
    }

    /**
     * Uses the same sound, id-to-bid mapping, notify-then-dismiss order and release-before-create
     * handling as bidForPlayWithoutClickListener.
     */
    private val bidClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {

            if (sPrefs.getIsSoundsOn()) {
                soundClick?.release()
                soundClick = MediaPlayer.create(context, R.raw.sound_click)
                if (soundClick != null) {
                    soundClick!!.start()
                }
            }

            when (view.id) {
                R.id.button_bid_pass -> bid = 0
                R.id.button_bid_2 -> bid = 2
                R.id.button_bid_3 -> bid = 3
                R.id.button_bid_4 -> bid = 4
                R.id.button_bid_nap -> bid = 5
                R.id.button_bid_wellington -> bid = 5
            }

            if (onActionCompleteListener != null) {
                onActionCompleteListener.actionComplete()
            }

            dialogForAskBid.dismiss()
        }
    }

    /**
     * Builds the same bid layout with the same window setup and font but applies no restrictions.
     * Every button, wellington included, gets the click listener and so responds to taps.
     * Backgrounds are left as the layout defines them.
     */
    fun askBidPopupForPlayWithoutBid(): Dialog {
        dialogForAskBid = Dialog(context)
        dialogForAskBid.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogForAskBid.setContentView(R.layout.popup_bid_for_without)
        dialogForAskBid.setCancelable(false)
        val window = dialogForAskBid.window

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.29f)

        val wlp = window.attributes
        wlp.gravity = Gravity.TOP
        window.attributes = wlp

        bid_0 = dialogForAskBid.findViewById<Button>(R.id.button_bid_pass)
        bid_2 = dialogForAskBid.findViewById<Button>(R.id.button_bid_2)
        bid_3 = dialogForAskBid.findViewById<Button>(R.id.button_bid_3)
        bid_4 = dialogForAskBid.findViewById<Button>(R.id.button_bid_4)
        bid_nap = dialogForAskBid.findViewById<Button>(R.id.button_bid_nap)
        bid_wellington = dialogForAskBid.findViewById<Button>(R.id.button_bid_wellington)

        listBidButtons = mutableListOf(bid_0, bid_2, bid_3, bid_4, bid_nap, bid_wellington)
        val typeface = Typeface.createFromAsset(context.assets, "fonts/open_sans_semi_bold.otf")
        for (i in listBidButtons.indices) {
            listBidButtons[i].setOnClickListener(bidForPlayWithoutClickListener)
            listBidButtons[i].setTypeface(typeface)
        }

        return dialogForAskBid
    }

}
