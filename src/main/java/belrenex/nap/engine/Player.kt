package belrenex.nap.engine

import belrenex.nap.engine.Card.TYPE
import java.util.Collections

/**
 * A class for the players of the game
 * The  {@code Player} class is extended by the class {@code HumanPlayer}
 */
open class Player(var score: Int, var name: String, var point: Int, var turn: Int, playerCards: MutableList<Card>) {
    /**
     * Java callers see the getter as didPlayerPassed() rather than getDidPlayerPassed().
     */
    @get:JvmName("didPlayerPassed")
    var didPlayerPassed = false
    lateinit var listAllCards: MutableList<Card>
        private set
    var handScoreAuction = 0
    /**
     * An empty bid (a pass) until the player bids.
     */
    var bid: Bid = Bid()
    var playerCards: HashMap<TYPE, MutableList<Card>>
        private set

    /**
     * This function is use to sort the cards depending on card type and value
     *
     * @param listCardSet list of card received by player
     */

    private fun setHashMapForPlayerCards(listCardSet: MutableList<Card>): HashMap<TYPE, MutableList<Card>> {
        // A new list is made on every call, so setPlayerCards replaces the hand instead of adding
        // to it.
        listAllCards = ArrayList()
        val playerCardHashMap = HashMap<TYPE, MutableList<Card>>()
        val myHandCardsHearts: MutableList<Card> = ArrayList()
        val myHandCardsDiamonds: MutableList<Card> = ArrayList()
        val myHandCardsClubs: MutableList<Card> = ArrayList()
        val myHandCardsSpades: MutableList<Card> = ArrayList()
        for (i in listCardSet.indices) {
            val card = listCardSet[i]
            when (card.cardType) {
                TYPE.HEART -> myHandCardsHearts.add(card)
                TYPE.SPADE -> myHandCardsSpades.add(card)
                TYPE.CLUB -> myHandCardsClubs.add(card)
                TYPE.DIAMOND -> myHandCardsDiamonds.add(card)
            }
        }
        // This empties the caller's list. Afterwards the cards exist only in the suit map and in
        // listAllCards.
        listCardSet.clear()
        // All four suits always get a key, even when the list is empty, so the !! lookups below
        // and in removeCard never fail on a missing suit.
        playerCardHashMap[TYPE.CLUB] = comparator(myHandCardsClubs)
        playerCardHashMap[TYPE.DIAMOND] = comparator(myHandCardsDiamonds)
        playerCardHashMap[TYPE.SPADE] = comparator(myHandCardsSpades)
        playerCardHashMap[TYPE.HEART] = comparator(myHandCardsHearts)
        // listAllCards is ordered clubs, diamonds, spades, hearts, with the highest value first
        // within each suit.
        addAllCardsToList(playerCardHashMap[TYPE.CLUB]!!)
        addAllCardsToList(playerCardHashMap[TYPE.DIAMOND]!!)
        addAllCardsToList(playerCardHashMap[TYPE.SPADE]!!)
        addAllCardsToList(playerCardHashMap[TYPE.HEART]!!)
        return playerCardHashMap
    }

    /**
     * This function adds the given cards to the list of all the player's cards
     *
     * @param cardsList list of card received by player
     */
    private fun addAllCardsToList(cardsList: List<Card>) {
        for (i in cardsList.indices) {
            listAllCards.add(cardsList[i])
        }
    }

    /**
     * This function sorts the list by card value, highest first
     *
     * @param myTempCardList  list of card received by the player
     */
    private fun comparator(myTempCardList: MutableList<Card>): MutableList<Card> {
        // The negated compare sorts in descending order, so values 3, 10, 7 become 10, 7, 3. The
        // sort is stable, so equal values keep their input order.
        Collections.sort(myTempCardList) { firstCard: Card, secondCard: Card -> -firstCard.cardValue.compareTo(secondCard.cardValue) }
        return myTempCardList
    }

    /**
     * This function will remove the specified card from  the list
     * @param card  card received by the player
     */
    fun removeCard(card: Card) {
        listAllCards.remove(card)
        playerCards[card.cardType]!!.remove(card)
    }

    fun setPlayerCards(playerCards: MutableList<Card>) {
        this.playerCards = setHashMapForPlayerCards(playerCards)
    }

    /**
     * Property initializers run before this block, so playerCards and listAllCards are set before
     * the constructor returns.
     */
    init {
        this.playerCards = setHashMapForPlayerCards(playerCards)
    }
}
