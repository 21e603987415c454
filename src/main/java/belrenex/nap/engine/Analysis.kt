/*
 * Chooses bids and cards for the computer players and keeps, per suit, the cards that have not yet
 * been played. setNonThrownCards must run before any move or removal, because nonThrownCards is
 * lateinit and is pushed into the AI before every move. Bidding runs through sayBid: initPlayerBid
 * builds one Bid per suit in listBid, and the private helpers read that list to raise, lower and
 * cap the total. Both move methods share turnCounter and pass its value modulo 4 to the AI.
 * selectACard also clears the compatibility flags that the AI set on the hand.
 */
package belrenex.nap.engine

import belrenex.nap.engine.Card.TYPE
import belrenex.nap.engine.Card.TYPE.CLUB
import belrenex.nap.engine.Card.TYPE.DIAMOND
import belrenex.nap.engine.Card.TYPE.HEART
import belrenex.nap.engine.Card.TYPE.SPADE
import belrenex.nap.engine.Card.VALUE
import belrenex.nap.engine.GameType.AUCTION
import belrenex.nap.helper.CommonFunctions.logNAP
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Random

/**
 * gameType is compared with AUCTION.gameType ignoring case in sayBid; any other value takes the
 * path without auction bidding.
 */
class Analysis(private var gameType: String) {
    private lateinit var listCardsCompatible: MutableList<Card>
    /**
     * ai is built with this initial Bid; after setBid replaces it, ai sees the new Bid only on the
     * next move call, which passes it through ai.setBid.
     */
    private var bid:Bid = Bid()
    private var ai: AI
    /**
     * Keyed by all four suits, with each list sorted by descending cardValue when it is built;
     * reading it before setNonThrownCards throws UninitializedPropertyAccessException.
     */
    lateinit var nonThrownCards: HashMap<TYPE, MutableList<Card>>
        private set
    /**
     * Rebuilt on every sayBid in the order club, diamond, spade, heart; calculateTotalBid,
     * selectTrumpType and the helpers used without auction all read it, so they only make sense
     * after initPlayerBid.
     */
    private lateinit var listBid:MutableList<Bid>
    /**
     * Incremented once per move by both move methods and never reset here; after five moves, for
     * example, the AI receives 5 % 4 = 1.
     */
    private var turnCounter: Int = 0
    init{
        ai= AI(bid)
    }

    // Sorts the cards by descending card value
    private fun comparator(myTempCardList: MutableList<Card>): MutableList<Card> {
        Collections.sort(myTempCardList, Comparator<Card> {
            o1, o2 ->
            o2.cardValue.compareTo(o1.cardValue)
        })
        return myTempCardList
    }

    fun removeCardFromNonThrownCards(card: Card) {
        // Removal matches by equals, and the !! throws if the card's suit key is missing; the map
        // is then sent to ai again so it sees the change.
        nonThrownCards[card.cardType]!!.remove(card)
        ai.setNonThrownCards(nonThrownCards)
    }

    /**
     * Does the same preparation as selectACard, so ai marks compatibility on the human's cards,
     * but it neither picks a card nor clears the flags afterwards.
     */
    fun setCardCompatibilityForHuman(player: Player, tableType: TYPE?, decision: Decision?, gameTurn: Int, trumpSize: Int) {
        ai.setBid(bid)
        turnCounter += 1
        ai.setNonThrownCards(nonThrownCards)
        ai.sendAnalysisToAI(tableType, gameTurn, decision, turnCounter % 4, trumpSize)
        ai.makeMove(player, tableType, decision)
    }

    fun selectACard(player: Player, tableType: TYPE?, decision: Decision?, gameTurn: Int, trumpSize: Int): Card {
        turnCounter += 1
        ai.setBid(bid)
        ai.setNonThrownCards(nonThrownCards)
        ai.sendAnalysisToAI(tableType, gameTurn, decision, turnCounter % 4, trumpSize)
        // A new list is made for each call, so compatible cards from an earlier move never carry
        // over.
        listCardsCompatible = ArrayList()
        // makeMove must run before the loop, because it sets the isCompatible flags that the loop
        // reads.
        ai.makeMove(player, tableType, decision)
        for (i in 0 until player.listAllCards.size) {
            if (player.listAllCards[i].isCompatible())
                listCardsCompatible.add(player.listAllCards[i])
        }
        // The !! throws if ai returns null.
        val card = ai.selectCardForMove(bid, listCardsCompatible, player)!!
        // Clearing every flag here leaves the hand unmarked for the next player's analysis.
        ai.setCompatibleForAllCardsFromList(player.listAllCards, false)
        return card
    }

    fun setBid(bid: Bid) {
        this.bid = bid
    }

    /**
     * Merges all hands into one list, sorts it by descending value and splits it by suit. All four
     * keys are created even when a suit is empty, so later !! lookups on this map succeed. The map
     * is replaced rather than changed in place.
     */
    fun setNonThrownCards(listPlayer: List<Player>) {
        val tempList = ArrayList<Card>()
        for (i in 0 until listPlayer.size) {
            for (j in 0 until listPlayer[i].listAllCards.size) {
                tempList.add(listPlayer[i].listAllCards[j])
            }
        }
        val types = HashMap<TYPE, MutableList<Card>>()
        val list = comparator(tempList)
        types[HEART] = ArrayList()
        types[DIAMOND] = ArrayList()
        types[SPADE] = ArrayList()
        types[CLUB] = ArrayList()
        for (i in 0 until list.size) {
            types[list[i].cardType]!!.add(list[i])
        }
        this.nonThrownCards = types
    }


    //ekraneihale yazilmadan sadece arka planda calistirilan ihale metodu
    fun sayBid(player: Player, listPlayer: List<Player>): Bid {
        var bid = Bid()

        // initPlayerBid must come first; both selectTrumpType and calculateTotalBid read the
        // listBid it builds.
        this.initPlayerBid(player)
        if (gameType.equals(AUCTION.gameType, ignoreCase = true)) {
            // The returned Bid can be one of the listBid entries, so the assignments to bid.bid
            // below also change that entry; calculateTotalBid reads the list before the first
            // assignment.
            bid = selectTrumpType(listBid,player)
        }
        bid.bid = calculateTotalBid()
        // Totals at or above the limit are capped. Totals of 8 or more are lowered by ace count: 0
        // aces subtract 3, 1 subtracts 2, 2 subtracts 1, and 3 or more subtract nothing. For
        // example, a total of 9 with one ace becomes 7.
        if (bid.bid >= Game.KING_CARD_LIMIT) {
            bid.bid = Game.KING_CARD_LIMIT
        } else{
            if(bid.bid >= 8){
                val aceBid:Int
                    when(aceAmount(player)){
                        0-> aceBid = 3
                        1 ->aceBid = 2
                        2-> aceBid = 1
                        else -> aceBid = 0
                    }
                    bid.bid = bid.bid - aceBid
                }
        }
        var bidToBeat = Bid()
        var s: String? = null

        if (gameType.equals(AUCTION.gameType, ignoreCase = true)) {
            // The loop skips the bidder by comparing the list index with player.turn, so it
            // assumes that list order matches turn numbers.
            for (i in 0 until listPlayer.size) {
                if (i != player.turn) {
                    if (listPlayer[i].bid != null) {
                        if (listPlayer[i].bid.bid > bidToBeat.bid) {
                            bidToBeat = listPlayer[i].bid
                        }
                    }
                }
            }
            // s keeps the estimate before the auction adjustment and is used only in the log line.
            s = bid.bid.toString()
            // An estimate that beats the highest other bid is set to exactly one above it, or to
            // the limit when a suit is full. For example, an estimate of 7 against a highest bid
            // of 5 gives 6. In every other case the bid becomes 4.
            if (bid.bid > bidToBeat.bid) {
                bid.bid = bidToBeat.bid + 1
                if(isKing(player))
                    bid.bid = Game.KING_CARD_LIMIT
            } else if (bid.bid < 4) {
                bid.bid = 4
            } else {
                bid.bid = 4
            }
        } else {
            // selecting bid
                bid.bid = calculateBidForPlayWithoutBid(bid.bid, player)
                s = bid.bid.toString()

        }

        // Needed because bidToBeat.bid + 1 can pass the limit.
        if (bid.bid > Game.KING_CARD_LIMIT) {
            bid.bid = Game.KING_CARD_LIMIT
        }

        logNAP(player.name + " ihale " + s)
        return bid
    }

    private fun calculateTotalBid():Int{
        var totalBid = 0
        for (i in 0 until listBid.size){
            totalBid+=listBid[i].bid
        }
        return totalBid
    }

    /**
     * Walks the four suit Bids, keeping a current choice that starts as an empty Bid. While that
     * choice has no trump, trumpSize is 200, so the length test fails and only a larger
     * bidTypeSize can replace it. Because && binds tighter than ||, a candidate wins when its suit
     * is longer and its bid is at least 8 above the current bid, or when its bidTypeSize is
     * larger. On ties the earlier suit stays, and if nothing wins, the empty Bid is returned.
     */
    private fun selectTrumpType(listBidForCompare: List<Bid>, player: Player): Bid {
        var bidForReturn: Bid
        var bid = Bid()
        for (i in 0 until listBidForCompare.size) {
            var biddedBid = listBidForCompare[i].bid
            var biddedTrumpSize = player.playerCards[listBidForCompare[i].trump]!!.size
            var trumpSize: Int
            if (bid.trump != null) {
                trumpSize = player.playerCards[bid.trump]!!.size
            } else {
                trumpSize = 200
            }
            val bidRaised = if (biddedTrumpSize > trumpSize) {
                bid.bid + 8
            } else {
                bid.bid
            }
            if (biddedTrumpSize > trumpSize && biddedBid >= bidRaised || listBidForCompare[i].bidTypeSize > bid.bidTypeSize)
                bidForReturn = listBidForCompare[i]
            else
                bidForReturn = bid

            bid = bidForReturn
        }
        return bid
    }

    /**
     * True only for exactly KING_CARD_LIMIT spades, not more.
     */
    fun isKingForPlayWithoutBid(player: Player): Boolean {
        return player.playerCards[SPADE]!!.size == Game.KING_CARD_LIMIT
    }

    // True when any suit holds KING_CARD_LIMIT cards
    fun isKing(player: Player): Boolean {
        var isKing = false

        // Each of the four suit keys must exist in playerCards, or the !! throws.
        for (t in arrayOf(DIAMOND, CLUB, SPADE, HEART)) {
            if (player.playerCards[t]!!.size == Game.KING_CARD_LIMIT) {
                isKing = true
            }
        }
        return isKing
    }

    companion object {
        /**
         * Same check as the instance isKing, callable without an Analysis instance.
         */
        fun isKing(player: Player): Boolean {
            var isKing = false

            for (t in arrayOf(DIAMOND, CLUB, SPADE, HEART)) {
                if (player.playerCards[t]!!.size == Game.KING_CARD_LIMIT) {
                    isKing = true
                }
            }
            return isKing
        }
    }

    /**
     * Each suit gets its value total and its count estimate; all four suit keys must exist in
     * playerCards.
     */
    private fun initPlayerBid(player: Player) {
        listBid = ArrayList()
        listBid.add(Bid(CLUB, calculateTotalCardValueOfOneSet(player.playerCards[CLUB]!!), countBiggerCardsForBid(player.playerCards[CLUB]!!)))
        listBid.add(Bid(DIAMOND, calculateTotalCardValueOfOneSet(player.playerCards[DIAMOND]!!), countBiggerCardsForBid(player.playerCards[DIAMOND]!!)))
        listBid.add(Bid(SPADE, calculateTotalCardValueOfOneSet(player.playerCards[SPADE]!!), countBiggerCardsForBid(player.playerCards[SPADE]!!)))
        listBid.add(Bid(HEART, calculateTotalCardValueOfOneSet(player.playerCards[HEART]!!), countBiggerCardsForBid(player.playerCards[HEART]!!)))
    }

    // Estimates the bid a single suit contributes, from its size, aces and face cards
    private fun countBiggerCardsForBid(cardListForCounter: MutableList<Card>): Int {
        var count = 0
        val random = Random()

        // Suits with three or more cards are scored by length band: 3, 4, 5 to 6, and 7 or more.
        // Suits with one or two cards use a separate check, and an empty suit scores 1.
        if (cardListForCounter.size > 2) {
            var kingOrAceExist = false
            var biggerCardCount = 0
            var kingExist = false
            var nonAceOrKingCount = 0
            for (i in 0 until cardListForCounter.size) {
                val intValue = cardListForCounter[i].cardIntegerValue
                // This count includes THIRTEEN cards as well as any other value above TEN.value,
                // except ACE; kingOrAceExist is set only by an ace.
                if (intValue > VALUE.TEN.value && intValue != VALUE.ACE.value) {
                    nonAceOrKingCount++
                }
                if (intValue == VALUE.ACE.value) {
                    biggerCardCount++
                    kingOrAceExist = true
                } else if (intValue == VALUE.THIRTEEN.value) {
                    kingExist = true
                }
            }
            if (cardListForCounter.size < 7) {
                // Example: five cards holding one ace and three other cards above TEN give
                // nonAceOrKingCount 3, so count = 1 + (5 - 1) = 5.
                if (cardListForCounter.size >= 5) {
                    if (nonAceOrKingCount > 2) {
                        if (kingOrAceExist) {
                            count += biggerCardCount
                        }
                        count += cardListForCounter.size - 1

                    } else if (nonAceOrKingCount > 1) {
                        if (kingOrAceExist) {
                            count += biggerCardCount
                        }
                        count += cardListForCounter.size - 2
                    } else if (nonAceOrKingCount >= 0 && !kingExist) {
                        if (kingOrAceExist) {
                            count += biggerCardCount
                        }
                        count += cardListForCounter.size - 3
                    } else if (nonAceOrKingCount >= 0) {
                        if (kingOrAceExist) {
                            count += biggerCardCount
                        }
                        count += cardListForCounter.size - 2
                    } else {
                        if (kingOrAceExist) {
                            count += biggerCardCount
                        }
                    }
                } else {
                    if (cardListForCounter.size > 3) {
                        if (nonAceOrKingCount == 1 && kingExist) {
                            count += biggerCardCount + 1

                        } else if (nonAceOrKingCount == 3) {
                            count += biggerCardCount + 3

                        } else if (kingOrAceExist && nonAceOrKingCount >= 2 && !kingExist) {
                            count += biggerCardCount + 2

                        } else if (nonAceOrKingCount >= 2 && kingExist) {
                            // nextInt(2 - 1) is nextInt(1), which returns 0, so this branch adds
                            // biggerCardCount + 1.
                            count += biggerCardCount + random.nextInt(2 - 1) + 1

                        } else if (nonAceOrKingCount >= 2 && !kingExist) {
                            count += biggerCardCount + random.nextInt(2 - 1)

                        } else if (!kingOrAceExist || nonAceOrKingCount < 1) {
                            if (kingOrAceExist)
                                count += biggerCardCount
                        } else {
                            count += biggerCardCount + 1
                        }
                    } else {
                        if (nonAceOrKingCount == 3) {
                            count += biggerCardCount + 2

                        } else if (!kingExist || nonAceOrKingCount != 2) {
                            if (kingExist) {
                                count += biggerCardCount + 1
                            } else {
                                count += biggerCardCount
                            }
                        } else {
                            count += biggerCardCount + random.nextInt(2 - 1) + 1
                        }
                    }
                }
            } else {
                // Long suits start at length minus 3; eight cards start at 5, then aces and the
                // high-card bonus are added.
                count += cardListForCounter.size - 3
                if (nonAceOrKingCount > 1 && kingExist) {
                    if (kingOrAceExist) {
                        count += biggerCardCount
                    }
                    count += 2

                } else if (nonAceOrKingCount > 1 && !kingExist) {
                    if (kingOrAceExist) {
                        count += biggerCardCount
                    }
                    count += random.nextInt(2 - 1) + 1
                } else {
                    if (kingOrAceExist) {
                        count += biggerCardCount
                    }
                    if (kingExist) count += 1
                }
            }
        } else if (cardListForCounter.size != 0) {
            // One ace with THIRTEEN scores 2, and an ace without THIRTEEN scores 1. Two cards with
            // THIRTEEN and no ace score 1 only when both are above TEN; any other suit without an
            // ace scores 0.
            if (cardListForCounter.size <= 2) {
                var acePresent = false
                var kingPresent = false
                for (i in 0 until cardListForCounter.size) {
                    if (cardListForCounter[i].cardIntegerValue == VALUE.ACE.value) {
                        acePresent = true
                    } else if (cardListForCounter[i].cardIntegerValue == VALUE.THIRTEEN.value) {
                        kingPresent = true
                    }
                }
                if (acePresent && kingPresent) {
                    count = 2
                } else if (!acePresent) {
                    if (cardListForCounter.size == 2 && kingPresent) {
                        var nonAceOrKingCount = 0
                        for (i in 0 until cardListForCounter.size) {
                            val intValue = cardListForCounter[i].cardIntegerValue
                            if (intValue > VALUE.TEN.value && intValue != VALUE.ACE.value) {
                                nonAceOrKingCount++
                            }
                        }
                        if (nonAceOrKingCount == 2) {
                            count = 1
                        } else {
                            count += random.nextInt(2 - 1) + 0

                        }
                    }
                } else {
                    count = 1
                }
            }
        } else {
            count = 1
        }
        logNAP("bid " + count)
        return count
    }

    /**
     * Plain sum of cardIntegerValue; an empty suit gives 0.
     */
    private fun calculateTotalCardValueOfOneSet(cardList: List<Card>): Int {
        var sumOfCardValue = 0
        for (i in 0 until cardList.size) {
            sumOfCardValue += cardList[i].cardIntegerValue
        }
        return sumOfCardValue
    }

    /**
     * Estimate for the mode without auction, where spades act as trump. Holding exactly the limit
     * in spades returns the limit. Otherwise fewer spades subtract from the bid and more spades
     * add to it. Example: bid 6 with five spades gives sizeForSpade -1; with a cut of 2 and an
     * increase of 1, the result is 6 + 1 - 2 + 1 = 6. The tier reductions skip it because -1 is
     * not above -1. Five spades with fewer than two aces then subtract 2, giving 4.
     */
    private fun calculateBidForPlayWithoutBid(bid: Int, player: Player): Int {
        var zeroIsNotPermitted = 0
        var bidToReturn = 0
        val random = Random()
        if (isKingForPlayWithoutBid(player)) {
            bidToReturn = Game.KING_CARD_LIMIT
        } else {
            val sizeForSpade = when (player.playerCards[SPADE]!!.size) {
                    0 -> 3
                    1 -> 2
                    2 -> 1
                    3 -> 0
                    4 -> 0 - random.nextInt(1 - 0)
                    5 -> 0 - (1 - 0)
                    6 -> 0 - (random.nextInt(1 - 0) + (1 - 0))
                    7 -> 0 - 2
                    8 -> 0 - (random.nextInt(1 - 0) + (2 - 0))
                    9 -> 0 - 3
                    10 -> 0 - (random.nextInt(1 - 0) + (3 - 0))
                    11 -> 0 - 4
                    12 -> 0 - 5
                    else -> 0
                }

            bidToReturn = bid - sizeForSpade - calculateNonTrumpSeriesOnWithoutBid() + calculateNonTrumpSeriesSizesForIncreasingOnWithoutBid(player)

            // These reductions apply only while the spade adjustment is not already as negative as
            // the threshold, that is, with fewer spades; nine spades give -3, which skips the
            // first reduction.
            if (bidToReturn >= 10 && sizeForSpade > -3) {
                bidToReturn -= 3
            } else if (bidToReturn >= 8 && sizeForSpade > -2) {
                bidToReturn -= 2
            } else if (bidToReturn >= 5 && sizeForSpade > -1) {
                bidToReturn--
            }
            if (player.playerCards[SPADE]!!.size < 6 && bidToReturn >= 6) {
                if (aceAmount(player) < 2) {
                    bidToReturn -= 2
                } else if (aceAmount(player) == 2) {
                    bidToReturn -= 1
                }
            }
            // Low estimates with at most two spades add one per ace held.
            if (bidToReturn <= 1) {
                if (player.playerCards[SPADE]!!.size <= 2) {
                    bidToReturn += aceAmount(player)
                }
            }
            // A result of zero or less rises by one with three or more spades; otherwise it is set
            // to zeroIsNotPermitted, which is 0.
            if (bidToReturn <= 0) {
                if (player.playerCards[SPADE]!!.size >= 3) {
                    bidToReturn += 1
                } else {
                    bidToReturn = zeroIsNotPermitted
                }
            }
        }

        // Any negative result is clamped to 0 through zeroIsNotPermitted.
        if (bidToReturn >= 0) {
            return bidToReturn
        } else {
            bidToReturn = zeroIsNotPermitted
        }

        return bidToReturn
    }

    /**
     * Counts aces across listAllCards, not playerCards.
     */
    private fun aceAmount(player: Player): Int {
        var countAce = 0
        for (i in 0 until player.listAllCards.size) {
            if (player.listAllCards[i].cardIntegerValue == VALUE.ACE.value)
                countAce += 1
        }
        return countAce
    }

    /**
     * For each non-spade suit, listBid's bid maps 3→1, 4→2, 5→3 and 6 or more→4, and lower values
     * add nothing. Hearts at 4 and clubs at 6 subtract 6 in total.
     */
    private fun calculateNonTrumpSeriesOnWithoutBid(): Int {
        var cutForNonTrumpSeries = 0;
        for (j in 0 until listBid.size) {
            if (listBid[j].trump != SPADE) {
                if (listBid[j].bid == 3) {
                    cutForNonTrumpSeries += 1;
                } else if (listBid[j].bid == 4) {
                    cutForNonTrumpSeries += 2;
                } else if (listBid[j].bid == 5) {
                    cutForNonTrumpSeries += 3;
                } else if (listBid[j].bid >= 6) {
                    cutForNonTrumpSeries += 4;
                }
            }
        }
        return cutForNonTrumpSeries;
    }


    private fun calculateNonTrumpSeriesSizesForIncreasingOnWithoutBid(player: Player): Int {
        var cutForNonTrumpSeriesSizes = 0
        val random = Random()

        // Applies only with four or more spades. Each non-spade singleton adds 1, and each
        // doubleton adds random.nextInt(1), which is 0, when there are at least five spades.
        if (player.playerCards[SPADE]!!.size >= 4) {
            for (jj in 0 until listBid.size) {
                if (listBid[jj].trump != Card.TYPE.SPADE) {
                    if (player.playerCards[listBid[jj].trump]!!.size == 2) {
                        if (player.playerCards[SPADE]!!.size >= 5) {
                            cutForNonTrumpSeriesSizes += random.nextInt(1)
                        }
                    }
                    if (player.playerCards[listBid[jj].trump]!!.size == 1) {
                        cutForNonTrumpSeriesSizes += 1
                    }
                }
            }

        }
        return cutForNonTrumpSeriesSizes
    }

    /**
     * Chooses a lead card. With a single suit entry, it returns that suit's highest card.
     * Otherwise it takes the longest suit, with ties keeping the earlier one in iteration order,
     * and returns its highest card. An empty map throws NoSuchElementException from next(), and an
     * empty chosen list throws on index 0.
     */
    fun whichCardIsSuitableForComputerPlayerToStart(player: Player): Card {
        val playerCards = player.playerCards
        val playerCardsEntries = playerCards.entries
        var cardCore = 0

        if (playerCards.entries.size == 1) {
            val tmpElement = playerCardsEntries.iterator().next()
            var biggestCard = tmpElement.value[0]
            for (i in 0 until tmpElement.value.size) {
                if (tmpElement.value[i].cardIntegerValue > biggestCard.cardIntegerValue) {
                    biggestCard = tmpElement.value[i]
                }
            }
            return biggestCard
        }

        var element = playerCardsEntries.iterator().next()
        for (entry in playerCards.entries) {
            if (entry.value.size > element.value.size) {
                element = entry
            }
        }

        // When the longest suit has two cards, the two-card suit with the largest value total is
        // preferred.
        if (element.value.size == 2) {
            for (entry in element.value) {
                cardCore = cardCore + entry.cardIntegerValue
            }
            for (entry in playerCards.entries) {
                if (entry.value.size == 2) {
                    var entryCardCore = 0
                    for (entry2 in entry.value) {
                        entryCardCore = entryCardCore + entry2.cardIntegerValue
                    }

                    if (entryCardCore > cardCore) {
                        element = entry
                        cardCore = entryCardCore
                    }
                }
            }
        }
        // Strict > keeps the first of several equal highest values.
        var biggestCard = element.value[0]
        for (i in 0 until element.value.size) {
            if (element.value[i].cardIntegerValue > biggestCard.cardIntegerValue) {
                biggestCard = element.value[i]
            }
        }

        return biggestCard

    }
}
