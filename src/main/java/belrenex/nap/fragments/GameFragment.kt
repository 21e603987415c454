/*
 * Runs each hand as a chain of callbacks. startGame resets the chips, startHand deals the views
 * and collects the computer bids, and the user's bid popup leads to startTricks. From there
 * playNext loops through four plays per trick, then finishTrick and finishHand take over. Control
 * moves on only from animation ends, popup listeners and delayed handler posts. Each step reads
 * and resets shared fields: the trick state, the per-hand analysis and the per-trick
 * decisionMaker. A player's turn number is used both as its index in players and as the index of
 * its table card and info view.
 */
package belrenex.nap.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import belrenex.nap.R
import belrenex.nap.animation.ComputerAnimations
import belrenex.nap.animation.HumanEarnCard
import belrenex.nap.animation.HumanThrowCard
import belrenex.nap.engine.Analysis
import belrenex.nap.engine.Bid
import belrenex.nap.engine.Card
import belrenex.nap.engine.Decision
import belrenex.nap.engine.DecisionMaker
import belrenex.nap.engine.Game
import belrenex.nap.engine.GamePlayStyle
import belrenex.nap.engine.Player
import belrenex.nap.helper.AchievementPreferences
import belrenex.nap.helper.AnalyticsHelper
import belrenex.nap.helper.CommonFunctions
import belrenex.nap.helper.NapConstants
import belrenex.nap.helper.SettingsPreferences
import belrenex.nap.model.AnalyticsEvents
import belrenex.nap.model.GamePlaySettings
import belrenex.nap.utils.ClientPreferences
import belrenex.nap.view.CardView
import belrenex.nap.view.Popup
import com.daimajia.androidanimations.library.BaseViewAnimator
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

/**
 * The game screen: plays hands of Nap between the user (player 0) and three computer players
 * until a player runs out of chips.
 */
class GameFragment : AppCompatActivity() {

    private lateinit var sPrefs: SettingsPreferences
    private lateinit var clientPrefs: ClientPreferences
    private lateinit var gamePlaySettings: GamePlaySettings
    private lateinit var popup: Popup
    /**
     * Replaced by startGame, so a replay starts from fresh players.
     */
    private lateinit var game: Game
    /**
     * Rebuilt for every hand, so its record of unplayed cards starts from the new deal.
     */
    private lateinit var analysis: Analysis
    /**
     * Rebuilt for every trick; compareCardValues reports the decision that is winning the trick so
     * far.
     */
    private lateinit var decisionMaker: DecisionMaker
    /**
     * Set in startTricks before any card is played, because playCard reads contract.trump.
     */
    private lateinit var contract: Bid
    /**
     * Index i shows the user's i-th dealt card; startHand expects the user to hold one card per
     * view.
     */
    private lateinit var handCards: List<CardView>
    /**
     * Indexed by player turn; slot 0 is the user's.
     */
    private lateinit var tableCards: List<ImageView>
    private lateinit var playerInfos: List<TextView>
    private lateinit var trumpCardView: ImageView
    /**
     * Runs on the main looper and carries the delayed computer plays and trick endings; onDestroy
     * clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Suit of the first card of the current trick; null until someone leads, and reset by
     * startTrick.
     */
    private var tableType: Card.TYPE? = null
    /**
     * Index into players of who plays next; playCard advances it and wraps it back to 0.
     */
    private var turn = 0
    /**
     * The trick ends when this reaches players.size.
     */
    private var playsInTrick = 0
    /**
     * Zero-based trick number within the hand; it is passed to the card rules and compared with
     * Game.KING_CARD_LIMIT.
     */
    private var trickIndex = 0
    /**
     * Read only by onBackPressed, to tell the two leave events apart.
     */
    private var isGameFinished = false

    /**
     * Read through game each time, so it follows the Game that startGame creates.
     */
    private val players: List<Player>
        get() = game.players

    /**
     * gamesTurn counts from 0, so the popups show hands numbered from 1.
     */
    private val handNumber: Int
        get() = game.gamesTurn + 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game__screen)
        sPrefs = SettingsPreferences(this)
        clientPrefs = ClientPreferences(this)
        // The screen is kept awake only while the sleep-mode setting is off.
        if (!sPrefs.getIsSleepModeOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // The caller must put a bundle under "gameSettings"; without it the !! throws.
        val bundle = intent.getBundleExtra("gameSettings")!!
        gamePlaySettings = bundle.getSerializable(NapConstants.BUNDLE_GAME_SETTINGS) as GamePlaySettings
        // The id order sets the index mapping: hand views by dealt position, table and info views
        // by player turn.
        handCards = listOf(R.id.handCard0, R.id.handCard1, R.id.handCard2, R.id.handCard3, R.id.handCard4).map { findViewById<CardView>(it) }
        tableCards = listOf(R.id.firstPlayerCard, R.id.secondPlayerCard, R.id.thirdPlayerCard, R.id.fourthPlayerCard).map { findViewById<ImageView>(it) }
        playerInfos = listOf(R.id.playerInfo0, R.id.playerInfo1, R.id.playerInfo2, R.id.playerInfo3).map { findViewById<TextView>(it) }
        trumpCardView = findViewById(R.id.trumpCard)
        popup = Popup(this)
        // The full-screen ad is loaded only when the starting screen asks for it.
        if (bundle.getBoolean(NapConstants.BUNDLE_FULL_AD)) {
            popup.loadAd()
        }
        // The popup's refresh, offered after the final score, starts a new game with the same
        // settings.
        popup.setOnRefreshListener(object : Popup.OnRefreshListener {
            override fun refresh() {
                startGame()
            }
        })
        startGame()
    }

    private fun startGame() {
        AnalyticsHelper.reportEvent(AnalyticsEvents.START_GAME, AnalyticsHelper.getInstance(this))
        // Counts every game started, replays included.
        clientPrefs.setUserTotalGameCount(clientPrefs.totalGameCount + 1)
        isGameFinished = false
        // The speed setting is read here, so a change to it takes effect at the next game.
        game = Game(gamePlaySettings.namesList, gamePlaySettings.gameType, sPrefs.getGameSpeed())
        for (player in players) {
            // finishHand ends the game once any score reaches 0 or below.
            player.score = NapConstants.INITIAL_PLAYER_CHIPS
        }
        startHand()
    }

    /**
     * Shows the dealt hand and the trump card, and the computer players' bids; the user bids once
     * the trump card has been shown.
     */
    private fun startHand() {
        analysis = Analysis(game.gameType)
        analysis.setNonThrownCards(players)
        // The views are reset first, because the previous hand's throw animation moved, rotated
        // and hid them.
        val humanCards = players[0].listAllCards
        for (i in handCards.indices) {
            resetView(handCards[i])
            handCards[i].card = humanCards[i]
            handCards[i].visibility = View.VISIBLE
        }
        tableCards.forEach { resetView(it) }
        // The user's bid is cleared so the info views show no bid until the popup answers.
        players[0].bid = Bid()
        // The computer players bid before the user, so the bid popup can take their bids into
        // account.
        for (i in 1..3) {
            players[i].bid = analysis.sayBid(players[i], players)
        }
        updatePlayerInfos()
        trumpCardView.setImageResource(game.trumpCard[0].image)
        // The user is asked to bid only after the trump card's flip animation ends.
        YoYo.with(Techniques.FlipInX)
                .duration(NapConstants.SHOW_TRUMP_ANIM_DURATION.toLong())
                .onEnd { askHumanBid() }
                .playOn(trumpCardView)
    }

    private fun askHumanBid() {
        // The listener must be set before show; finishHand replaces it with its own.
        popup.setOnActionCompleteListener(object : Popup.OnActionCompleteListener {
            override fun actionComplete() {
                players[0].bid.bid = popup.bid
                startTricks()
            }
        })
        popup.askBidPopupForPlayWithoutBid(handNumber, players).show()
    }

    /**
     * The highest bid takes the contract; on equal bids the later bidder (1, 2, 3, then the user)
     * takes it. When everybody passes, the cards are dealt again.
     */
    private fun startTricks() {
        updatePlayerInfos()
        var bidder: Player? = null
        // Bids of 0 count as passes and never qualify, and >= lets a later equal bid take over.
        // For example, with bids 3, 0, 3 from players 1 to 3 and 0 from the user, player 3 takes
        // the contract.
        for (player in listOf(players[1], players[2], players[3], players[0])) {
            if (player.bid.bid > 0 && player.bid.bid >= (bidder?.bid?.bid ?: 0)) {
                bidder = player
            }
        }
        // Every player passed: the cards are dealt again and bidding restarts.
        if (bidder == null) {
            game.setNewHandCards()
            startHand()
            return
        }
        // The trump suit comes from the shown trump card.
        contract = Bid(game.trumpCard[0].cardType, 0, bidder.bid.bid)
        contract.player = bidder
        analysis.setBid(contract)
        trickIndex = 0
        // The bidder leads the first trick.
        startTrick(bidder.turn)
    }

    private fun startTrick(leader: Int) {
        // A new DecisionMaker is made so the winner is judged only from this trick's cards.
        decisionMaker = DecisionMaker()
        tableType = null
        playsInTrick = 0
        turn = leader
        playNext()
    }

    private fun playNext() {
        // With four players, the fourth play ends the trick.
        if (playsInTrick == players.size) {
            finishTrick()
            return
        }
        val player = players[turn]
        if (turn == 0) {
            // No delay here; the loop resumes when humanPlays' animation ends.
            letHumanPlay()
        } else {
            // The computer waits game.gameSpeed ms (500 at FAST) before choosing. Its choice uses
            // tableType and the winning decision as they stand when the post runs.
            handler.postDelayed({
                val card = analysis.selectACard(player, tableType, decisionMaker.compareCardValues(), trickIndex, game.trumpCardsTotal.size)
                playCard(player, card)
                tableCards[player.turn].setImageResource(card.image)
                // The next play starts only when this throw animation ends, so plays never
                // overlap.
                animate(ComputerAnimations(NapConstants.ANIM_STATE_THROW, player.turn), tableCards[player.turn]) { playNext() }
            }, game.gameSpeed.toLong())
        }
    }

    /**
     * Enables the user's cards that the rules allow; the chosen card is tapped or dragged onto
     * the table, as the playing style says.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun letHumanPlay() {
        // Marks each of the user's cards as compatible or not, from the suit led, the current
        // winner, the trick number and the trump count.
        analysis.setCardCompatibilityForHuman(players[0], tableType, decisionMaker.compareCardValues(), trickIndex, game.trumpCardsTotal.size)
        val isDragStyle = sPrefs.getPlayingStyle() == GamePlayStyle.DRAG.gamePlayStyle
        for (cardView in handCards) {
            if (isDragStyle) {
                cardView.setOnTouchListener(dragListener)
            } else {
                cardView.setOnClickListener { humanPlays(cardView) }
            }
            // Cards already played have a null card, so they stay disabled.
            cardView.isEnabled = cardView.card?.isCompatible() == true
        }
    }

    /**
     * dX and dY hold the offset between the view's position and the finger's raw position at
     * ACTION_DOWN, so the card does not jump to the finger.
     */
    private val dragListener = object : View.OnTouchListener {
        private var dX = 0f
        private var dY = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            val cardView = view as CardView
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The start position is kept so a rejected drop can spring back to it.
                    cardView.firstX = cardView.x
                    cardView.firstY = cardView.y
                    dX = cardView.x - event.rawX
                    dY = cardView.y - event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    cardView.x = event.rawX + dX
                    cardView.y = event.rawY + dY
                }
                MotionEvent.ACTION_UP -> {
                    // Dropped above the hand, on the table, the card is played; dropped elsewhere
                    // it springs back.
                    if (cardView.y + cardView.height / 2 < 0) {
                        humanPlays(cardView)
                    } else {
                        // The springs run from the drop point back to the remembered start.
                        cardView.springX.currentValue = cardView.x.toDouble()
                        cardView.springY.currentValue = cardView.y.toDouble()
                        cardView.springX.endValue = cardView.firstX.toDouble()
                        cardView.springY.endValue = cardView.firstY.toDouble()
                    }
                }
            }
            // Every event is consumed so that the MOVE and UP of the gesture still reach this
            // listener.
            return true
        }
    }

    private fun humanPlays(cardView: CardView) {
        // Listeners are removed first, so no second card can be played while the throw animates.
        for (view in handCards) {
            view.setOnClickListener(null)
            view.setOnTouchListener(null)
        }
        val card = cardView.card!!
        players[0].listAllCards.forEach { it.setIsCompatible(false) }
        // The game state is updated before the animation; only the views wait for it.
        playCard(players[0], card)
        val target = IntArray(2)
        // The throw animation flies the card to the screen position of the user's table slot.
        tableCards[0].getLocationOnScreen(target)
        animate(HumanThrowCard(target), cardView) {
            resetView(cardView)
            // A null card keeps this view disabled on later turns, because letHumanPlay enables
            // only compatible cards.
            cardView.card = null
            cardView.visibility = View.INVISIBLE
            tableCards[0].setImageResource(card.image)
            tableCards[0].rotation = cardAngle
            playNext()
        }
    }

    private fun playCard(player: Player, card: Card) {
        if (tableType == null) {
            // The first card of a trick fixes the suit led, so it also counts as following suit.
            tableType = card.cardType
        }
        player.removeCard(card)
        analysis.removeCardFromNonThrownCards(card)
        // Each decision records whether the card is a trump and whether it follows the suit led;
        // compareCardValues picks the trick winner from these.
        decisionMaker.addToDecisionList(Decision(player.turn, card, card.cardType == contract.trump, card.cardType == tableType))
        CommonFunctions.sendKeysToFabric(players, tableType, card)
        // turn wraps around, for example from 3 to 0.
        playsInTrick++
        turn = (turn + 1) % players.size
    }

    /**
     * The winner of the trick takes the cards and leads the next trick; after the fifth trick
     * the hand is scored.
     */
    private fun finishTrick() {
        // Four decisions were added in this trick, so a winner exists; its playerId is a turn
        // index.
        val winner = players[decisionMaker.compareCardValues()!!.playerId]
        // point is the number of tricks taken, shown in the player info.
        winner.point++
        updatePlayerInfos()
        // Every table card animates toward the winner's side.
        for (tableCard in tableCards) {
            val earnAnimation = if (winner.turn == 0) HumanEarnCard() else ComputerAnimations(NapConstants.ANIM_STATE_EARN, winner.turn)
            animate(earnAnimation, tableCard) { resetView(tableCard) }
        }
        // The game.gameSpeed delay outlasts the earn animations, which run for half of it, before
        // the winner leads the next trick or the hand ends.
        handler.postDelayed({
            trickIndex++
            if (trickIndex < Game.KING_CARD_LIMIT) startTrick(winner.turn) else finishHand()
        }, game.gameSpeed.toLong())
    }

    /**
     * A bidder who makes the contract takes the bid from each of the other players; one who
     * fails pays each of them the bid.
     */
    private fun finishHand() {
        val bidder = contract.player
        // The contract is made when the bidder's tricks reach the bid.
        val isContractMade = bidder.point >= contract.bid
        for (player in players) {
            // The hand is zero-sum: with a bid of 5, a bidder who makes it gets 5 × 3 = 15 and
            // each other player -5; a bidder who fails gets -15 and the others +5 each.
            val chips = if (player == bidder) contract.bid * (players.size - 1) else -contract.bid
            player.handScoreAuction = if (isContractMade) chips else -chips
            player.score += player.handScoreAuction
        }
        // Achievements are saved only when the user made the contract as the bidder.
        if (isContractMade && bidder == players[0]) {
            saveAchievements()
        }
        // Game over is decided now; the popup's listener only acts on it.
        val isGameOver = players.any { it.score <= 0 }
        popup.setOnActionCompleteListener(object : Popup.OnActionCompleteListener {
            override fun actionComplete() {
                if (isGameOver) {
                    // Set only when the final score is shown, so a later back press reports the
                    // after-finish event.
                    isGameFinished = true
                    popup.showGameScore(players, handNumber).show()
                } else {
                    game.setNewHandCards()
                    startHand()
                }
            }
        })
        popup.showHandScore(game.gameType, players, contract, handNumber).show()
    }

    private fun saveAchievements() {
        val achievements = AchievementPreferences(this)
        // Every contract the user makes sets the first-win flag; bids of 1 and 2 set nothing else.
        achievements.firstWinTrick = true
        when (contract.bid) {
            3 -> achievements.put3Trick(true)
            4 -> achievements.put4Trick(true)
            Game.KING_CARD_LIMIT -> {
                // A full-limit bid counts as wellington when a computer player bid the same
                // amount, otherwise as nap.
                if (players.drop(1).any { it.bid.bid == Game.KING_CARD_LIMIT }) {
                    achievements.putWellingtonTrick(true)
                } else {
                    achievements.putNapTrick(true)
                }
            }
        }
        // The flags are written only by this commit.
        achievements.commitPrefs()
    }

    private fun updatePlayerInfos() {
        for (player in players) {
            // Each player's info view shows their name, bid and tricks taken.
            playerInfos[player.turn].text = getString(R.string.player_info, player.name, player.bid.bidString, player.point)
        }
    }

    private fun animate(animator: BaseViewAnimator, view: View, onEnd: () -> Unit) {
        // Half the game speed (250 ms at FAST), so each animation ends before the next delayed
        // step runs.
        YoYo.with(animator)
                .duration(game.gameSpeed / 2L)
                .onEnd { onEnd() }
                .playOn(view)
    }

    private fun resetView(view: ImageView) {
        // Undoes everything the animations change, so the views can be reused.
        view.setImageDrawable(null)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.rotation = 0f
    }

    override fun onBackPressed() {
        if (isGameFinished) {
            AnalyticsHelper.reportEvent(AnalyticsEvents.LEFT_AFTER_FINISH_GAME, AnalyticsHelper.getInstance(this))
        } else {
            // Only the before-finish event carries the total game count.
            AnalyticsHelper.reportEvent(AnalyticsEvents.LEFT_BEFORE_FINISH_GAME, AnalyticsHelper.getInstance(this), clientPrefs.totalGameCount)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Pending computer plays and trick endings are dropped, so none of them runs after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * cardAngle is in degrees, as View.rotation expects.
     */
    companion object {
        /**
         * The rotation of the user's card on the table.
         */
        val cardAngle = 10.0f
    }
}
