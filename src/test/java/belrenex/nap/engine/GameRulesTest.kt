/*
 * Checks the engine's rules directly, with no screen. DecisionMaker decides trick winners and
 * Analysis limits which cards the user may play; it also must keep computer bids between 0 and 5.
 * Game's redeals are checked to count the trumps of their own suit. The Robolectric runner
 * supplies the Android classes the engine needs.
 */
package belrenex.nap.engine

import belrenex.nap.engine.Card.TYPE.CLUB
import belrenex.nap.engine.Card.TYPE.HEART
import belrenex.nap.engine.Card.TYPE.SPADE
import belrenex.nap.engine.Card.VALUE.ACE
import belrenex.nap.engine.Card.VALUE.EIGHT
import belrenex.nap.engine.Card.VALUE.NINE
import belrenex.nap.engine.Card.VALUE.TEN
import belrenex.nap.engine.Card.VALUE.THIRTEEN
import belrenex.nap.engine.Card.VALUE.TWELVE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameRulesTest {

    private val names = listOf("Me", "Ann", "Bob", "Cem")

    /** The winner of a trick of the given cards, played by players 0 to 3, spades being trumps. */
    private fun trickWinner(vararg cards: Card): Int {
        val decisionMaker = DecisionMaker()
        cards.forEachIndexed { player, card ->
            decisionMaker.addToDecisionList(Decision(player, card, card.cardType == SPADE, card.cardType == cards[0].cardType))
        }
        return decisionMaker.compareCardValues()!!.playerId
    }

    @Test
    fun aTrickGoesToTheHighestTrumpElseToTheHighestCardOfTheSuitLed() {
        // Hearts are led and two spades are played, so the nine of spades, the higher trump, wins
        // for player 3.
        assertEquals(3, trickWinner(Card(HEART, TEN), Card(HEART, ACE), Card(SPADE, EIGHT), Card(SPADE, NINE)))
        // The club ace neither follows nor trumps and so counts for nothing; the queen (TWELVE)
        // beats the ten and the eight.
        assertEquals(2, trickWinner(Card(HEART, TEN), Card(CLUB, ACE), Card(HEART, TWELVE), Card(HEART, EIGHT)))
        // No one follows hearts or trumps, so the leader's nine wins.
        assertEquals(0, trickWinner(Card(HEART, NINE), Card(CLUB, ACE), Card(CLUB, THIRTEEN), Card(CLUB, TEN)))
    }

    /**
     * The cards of the user's hand that the rules let them play on the given trick (empty when
     * they lead), spades being trumps and one trump dealt.
     */
    private fun playableCards(hand: List<Card>, trick: List<Card>): List<Card> {
        val human = HumanPlayer(0, names[0], 0, 0, hand.toMutableList())
        val players = listOf(human) + (1..3).map { ComputerPlayer(0, names[it], 0, it, mutableListOf()) }
        val analysis = Analysis(GameType.SIMPLE.gameType)
        // The unplayed cards are taken from the hands dealt here.
        analysis.setNonThrownCards(players)
        val contract = Bid(SPADE, 0, 2)
        // The contract tells the analysis which suit is trumps.
        contract.player = players[1]
        analysis.setBid(contract)
        val decisionMaker = DecisionMaker()
        trick.forEachIndexed { i, card ->
            decisionMaker.addToDecisionList(Decision(i + 1, card, card.cardType == SPADE, card.cardType == trick[0].cardType))
        }
        // The trick number 1 and the one trump dealt are passed as fixed values.
        analysis.setCardCompatibilityForHuman(human, trick.firstOrNull()?.cardType, decisionMaker.compareCardValues(), 1, 1)
        return human.listAllCards.filter { it.isCompatible() }
    }

    @Test
    fun theUserFollowsTheSuitLedBeatsItWhenAbleAndTrumpsWhenVoid() {
        val nine = Card(HEART, NINE)
        val queen = Card(HEART, TWELVE)
        val eight = Card(HEART, EIGHT)
        val clubAce = Card(CLUB, ACE)
        val trump = Card(SPADE, EIGHT)
        // Only the queen beats the ten of hearts, so it is the one card allowed.
        assertEquals(listOf(queen), playableCards(listOf(nine, queen, clubAce), listOf(Card(HEART, TEN))))
        // Neither heart beats the king (THIRTEEN), so both hearts are allowed, but not the club
        // ace.
        assertEquals(setOf(nine, eight), playableCards(listOf(nine, eight, clubAce), listOf(Card(HEART, THIRTEEN))).toSet())
        // Holding no hearts, the user must trump and may not discard the club ace.
        assertEquals(listOf(trump), playableCards(listOf(trump, clubAce), listOf(Card(HEART, TEN))))
        // Leading, trumps stay closed while other suits are held.
        assertEquals(setOf(clubAce, nine), playableCards(listOf(Card(SPADE, ACE), clubAce, nine), listOf()).toSet())
    }

    @Test
    fun aComputerPlayerBidsAtMostFive() {
        val analysis = Analysis(GameType.SIMPLE.gameType)
        // A hand of spades of every value except the first two.
        val spades = HumanPlayer(0, names[0], 0, 0, Card.VALUE.values().drop(2).map { Card(SPADE, it) }.toMutableList())
        // Alone at the table with that hand, the player bids the full 5.
        assertEquals(5, analysis.sayBid(spades, listOf(spades)).bid)
        // 200 random deals check that no bid falls outside 0 to 5.
        repeat(200) {
            val game = Game(names, GameType.SIMPLE.gameType, 0)
            for (player in game.players) {
                assertTrue(analysis.sayBid(player, game.players).bid in 0..5)
            }
        }
    }

    @Test
    fun everyHandCountsTheTrumpsDealtInItsOwnTrumpSuit() {
        // A speed of 0 is enough, as nothing here waits on the game speed.
        val game = Game(names, GameType.SIMPLE.gameType, 0)
        repeat(20) {
            game.setNewHandCards()
            val trump = game.trumpCard[0].cardType
            // The trumps recorded for the hand must equal the trump-suit cards held by all players
            // together.
            assertEquals(game.players.sumOf { player -> player.listAllCards.count { it.cardType == trump } }, game.trumpCardsTotal.size)
            assertTrue(game.trumpCardsTotal.all { it.cardType == trump })
        }
    }
}
