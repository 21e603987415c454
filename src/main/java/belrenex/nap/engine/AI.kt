/*
 * Chooses a card for a computer player in a card game with a bid trump suit. The caller first
 * hands over the still-unplayed cards per suit with setNonThrownCards. Each turn it passes table
 * state through sendAnalysisToAI, which also works out whether any trump has left play. makeMove
 * marks which of the player's cards are compatible for the led suit and the current decision.
 * selectCardForMove then groups the compatible cards by suit and runs a chain of heuristics for
 * leading, following, trumping and discarding to return one card, falling back to the first
 * compatible card or a random one. The helpers share the bid, nonThrownCards, listCardType,
 * canTrumpThrow and the per-call cardTypeHashMap, so setNonThrownCards must run before the other
 * public methods, and sendAnalysisToAI or makeMove before selectCardForMove.
 */
package belrenex.nap.engine

import belrenex.nap.engine.Card.TYPE
import belrenex.nap.engine.Card.VALUE
import belrenex.nap.helper.CommonFunctions
import java.util.Random

/**
 * Holds the bid, which setBid can replace, plus per-turn state that each public call overwrites;
 * one instance is reused across turns.
 */
class AI(private var bid: Bid) {

    private var game: Game = Game()
    /**
     * Copied from sendAnalysisToAI; selectCardForMove only checks whether it is zero, when it
     * follows a led suit it can beat.
     */
    private var turnCounter: Int = 0
    /**
     * The led suit from sendAnalysisToAI. Whenever a decision exists, selectCardForMove indexes
     * cardTypeHashMap with it and applies !!, so it must not be null then.
     */
    private var tableCardType: TYPE? = null
    /**
     * Zero together with a null decision selects the opening-lead branch of selectCardForMove.
     */
    private var gameTurn = 0

    /*
    Whether a trump has been thrown on each card type.
     */
    private val trumpThrowedForCardType = HashMap<TYPE, Boolean>()

    /**
     * Every suit starts as false, so the !! lookup in selectCardForMove's non-trump follow branch
     * always finds a key.
     */
    init {
        trumpThrowedForCardType[TYPE.CLUB] = false
        trumpThrowedForCardType[TYPE.HEART] = false
        trumpThrowedForCardType[TYPE.DIAMOND] = false
        trumpThrowedForCardType[TYPE.SPADE] = false

    }

    /**
     * Unplayed cards per suit, stored by reference, so later changes the caller makes to the map
     * are seen here. Reading it before setNonThrownCards throws, because it is lateinit.
     */
    private lateinit var nonThrownCards: HashMap<TYPE, MutableList<Card>>
    /**
     * Set by sendAnalysisToAI from the unplayed trump count, and forced to true by makeMove
     * whenever the decision is a trump.
     */
    private var isTrumpThrowed: Boolean = false
    /**
     * selectCardForMove treats null as the case where this player leads.
     */
    private var decision: Decision? = null

    /**
     * Latched to true at the first lead where Analysis.isKing holds; nothing in this class resets
     * it.
     */
    private var hasGameStarted = false

    /**
     * The trump count that the unplayed-trump count is compared against in setIsTrumpThrowed.
     */
    private var trumpSizes: Int = 0

    /**
     * Rebuilt with all four suits by sendAnalysisToAI and makeMove. During one selection,
     * sizesOfCardTypesOfPlayer, onlyOneCardExistInType and typeSizeBiggerThanOne remove suits from
     * it, and removeNotExistCardTypeFromList only reports suits still listed.
     */
    private lateinit var listCardType: MutableList<TYPE>

    /**
     * Must follow setNonThrownCards, since setIsTrumpThrowed reads that map.
     */
    fun sendAnalysisToAI(tableCardType: TYPE?, gameTurn: Int, decision: Decision?, turnCounter: Int, trumpSize: Int) {
        this.turnCounter = turnCounter
        this.tableCardType = tableCardType
        this.gameTurn = gameTurn
        this.decision = decision
        // Restored every turn because the selection helpers shrink this list.
        listCardType = mutableListOf(TYPE.SPADE, TYPE.DIAMOND, TYPE.HEART, TYPE.CLUB)
        trumpSizes = trumpSize

        // Runs last, after trumpSizes has been updated.
        setIsTrumpThrowed()
    }

    private fun setIsTrumpThrowed() {
        // Example: trumpSize 13 with 11 trumps still unplayed gives 11 < 13, so a trump counts as
        // thrown. A missing trump key in the map throws.
        isTrumpThrowed = nonThrownCards[bid.trump]!!.size < trumpSizes
    }

    fun setNonThrownCards(nonThrownCards: HashMap<TYPE, MutableList<Card>>) {
        this.nonThrownCards = nonThrownCards
    }

    /**
     * Updated only for players other than the bid holder; for the bid holder it keeps its last
     * value, which starts as false. It decides whether sizesOfCardTypesOfPlayer may pick the trump
     * suit.
     */
    private var canTrumpThrow = false

    /**
     * Marks cards through setIsCompatible. Every call here passes true, so the method never clears
     * the flag, and cards it does not touch keep their earlier state. Every playerCards lookup
     * uses !!, so each suit key must be present.
     */
    fun makeMove(player: Player, tableType: TYPE?, decision: Decision?) {

        // Refreshed before any marking, so selectCardForMove sees the value for this player.
        setCanTrumpThrow(player)

        listCardType = mutableListOf(TYPE.SPADE, TYPE.DIAMOND, TYPE.HEART, TYPE.CLUB)

        // A led suit and a decision are both present, so the player is following.
        if (tableType != null && decision != null) {
            // The current decision is a trump.
            if (decision.isTrump) {
                isTrumpThrowed = true
                // The player holds the led suit. A non-trump lead marks that whole suit. A trump
                // lead marks only trumps above the decision card when there are any, and otherwise
                // all trumps.
                if (player.playerCards[tableType]!!.size != 0) {
                    if (tableType != bid.trump) setCompatibleForOnlyOneType(player.playerCards, tableType)
                    else {
                        if (ifBiggerExists(player.playerCards[bid.trump]!!, decision)) {
                            // ifBiggerExists has just returned true, so isTrumpExist inside this
                            // call marks only the higher trumps.
                            setCompatibleOnlyBiggerCards(player, decision, bid.trump)
                        } else {
                            setCompatibleForOnlyOneType(player.playerCards, bid.trump)
                        }
                    }
                } else {
                    // Void in the led suit: mark the higher trumps, else all trumps, else the
                    // whole hand.
                    if (player.playerCards[bid.trump]!!.size != 0) {
                        if (ifBiggerExists(player.playerCards[bid.trump]!!, decision)) {
                            setCompatibleOnlyBiggerCards(player, decision, bid.trump)
                        } else setCompatibleForAllCardsFromList(player.playerCards[bid.trump]!!, true)
                    } else setCompatibleForAllCardsFromList(player.listAllCards, true)
                }
            } else {
                // A non-trump decision: follow suit with the cards that beat it when possible,
                // else with the whole suit.
                if (player.playerCards[tableType]!!.size != 0) {
                    if (ifBiggerExists(player.playerCards[tableType]!!, decision)) {
                        setCompatibleOnlyBiggerCards(player, decision, tableType)
                    } else setCompatibleForAllCardsFromList(player.playerCards[tableType]!!, true)
                } else {
                    // Void in the led suit: all trumps are marked, or the whole hand when there
                    // are none.
                    if (player.playerCards[bid.trump]!!.size != 0) setCompatibleForOnlyOneType(player.playerCards, bid.trump)
                    else setCompatibleForAllCardsFromList(player.listAllCards, true)
                }
            }
        } else {
            // Leading. The first-lead marking here does not return, so the rule below also runs.
            if (!hasGameStarted && Analysis.isKing(player)) {
                setCompatibleForAllCardsFromList(player.listAllCards, true)
                hasGameStarted = true
            }

            // Count trump cards in hand
            var trumpCounter = 0
            var i = 0
            // Counts the trumps in the hand; when this equals the hand size, the hand is all
            // trumps.
            while (i in 0 until player.listAllCards.size) {
                if (player.listAllCards[i].cardType == bid.trump) {
                    ++trumpCounter
                }
                ++i
            }

            // While the hand holds a non-trump and no trump has left play, the trump suit is
            // dropped from listCardType and only the other suits are marked. This keeps the trump
            // suit from being led.
            if (trumpCounter != player.listAllCards.size && !isTrumpThrowed) {
                listCardType.remove(bid.trump)
                i = 0
                while (i in 0 until listCardType.size) {
                    setCompatibleForAllCardsFromList(player.playerCards[listCardType[i]]!!, true)
                    ++i
                }
            } else {
                i = 0
                // Each pass marks the whole hand, so the number of passes does not change the
                // result.
                while (i in 0 until player.playerCards.size) {
                    setCompatibleForAllCardsFromList(player.listAllCards, true)
                    ++i
                }
            }
        }
    }

    private fun setCanTrumpThrow(player: Player) {
        if (bid.player != player) {
            // No check is made here for a missing trump key in nonThrownCards.
            canTrumpThrow = isCardSizeMoreThanOthers(player.playerCards[bid.trump]!!, bid.trump)
        }
    }

    private fun isCardSizeMoreThanOthers(listCard: List<Card>, cardType: TYPE): Boolean {
        CommonFunctions.logNAP("isCardSizeMoreThanOthers")
        // Compares the cards held against the rest of the unplayed count. Example: 4 held and 7
        // unplayed gives 4 > 3, so true.
        return listCard.size > nonThrownCards[cardType]!!.size - listCard.size
    }

    /**
     * A null state throws at the !! on the first card; an empty list does nothing.
     */
    fun setCompatibleForAllCardsFromList(listAllCompatibleCards: List<Card>, state: Boolean?) {
        var i = 0
        while (i in 0 until listAllCompatibleCards.size) {
            listAllCompatibleCards[i].setIsCompatible(state!!)
            ++i
        }
    }

    private fun setCompatibleForOnlyOneType(listHashMap: HashMap<TYPE, MutableList<Card>>, cardType: TYPE) {
        var i = 0
        // Size is read once; the loop does not change the list.
        val size = listHashMap[cardType]!!.size
        while (i in 0 until size) {
            listHashMap[cardType]!![i].setIsCompatible(true)
            ++i
        }
    }

    /*
    True if the list has a card bigger than the card of the decision.
     */
    private fun ifBiggerExists(listForIfBigger: List<Card>, decision: Decision): Boolean {
        // Uses a strict comparison, so a card equal to the decision does not count, and suit is
        // not checked, so callers pass a single-suit list.
        var i = 0
        while (i in 0 until listForIfBigger.size) {
            if (listForIfBigger[i].cardIntegerValue > decision.card.cardIntegerValue) {
                return true
            }
            ++i
        }
        return false
    }

    private fun setCompatibleOnlyBiggerCards(player: Player, decision: Decision, cardType: TYPE) {
        // isTrumpExist marks the higher cards itself; the whole suit is marked only when none is
        // higher.
        if (!isTrumpExist(player.playerCards[cardType]!!, decision.card.cardIntegerValue)) {
            var i = 0
            val size = player.playerCards[cardType]!!.size
            while (i in 0 until size) {
                player.playerCards[cardType]!![i].setIsCompatible(true)
                ++i
            }
        }
    }

    /*
    It is true if a card bigger than biggerValue exists in the list.
    Those bigger cards are marked compatible.
     */
    private fun isTrumpExist(listCard: List<Card>, biggerValue: Int): Boolean {
        CommonFunctions.logNAP("isTrumpExist")

        var i = 0
        val size = listCard.size
        var trumpExist = false
        while (i in 0 until size) {
            // Strictly greater only; a card of equal value is neither marked nor counted.
            if (listCard[i].cardIntegerValue > biggerValue) {
                listCard[i].setIsCompatible(true)
                trumpExist = true
            }
            ++i
        }
        return trumpExist
    }

    private fun randomGenerator(value: Int): Int {
        val r = Random()
        // Returns 1..value, so callers subtract 1 for an index. Example: value 3 gives 1, 2 or 3.
        // A value of 0 throws IllegalArgumentException.
        return r.nextInt(value) + 1
    }

    /**
     * Rebuilt at each selectCardForMove. triangle, trumpControls and KandQExistsOnTrump read this
     * field directly, and findSmallerCardSets removes keys from it.
     */
    private lateinit var cardTypeHashMap: HashMap<TYPE, MutableList<Card>>

    private fun addPlayerCardsToHashMap(card: Card) {
        // Cards of any other type are dropped, so only these four suits reach the selection.
        when (card.cardType) {
            TYPE.SPADE -> cardTypeHashMap[TYPE.SPADE]!!.add(card)

            TYPE.CLUB -> cardTypeHashMap[TYPE.CLUB]!!.add(card)

            TYPE.DIAMOND -> cardTypeHashMap[TYPE.DIAMOND]!!.add(card)

            TYPE.HEART -> cardTypeHashMap[TYPE.HEART]!!.add(card)

            else -> {
            }
        }
    }

    /**
     * Inside this method bid names the parameter, while every helper reads the field set by the
     * constructor or setBid. listCardType must already be set by sendAnalysisToAI or makeMove, or
     * the lateinit read throws.
     */
    fun selectCardForMove(bid: Bid, compatibleCards: MutableList<Card>, player: Player): Card? {
        // All four suits get a list, so the !! lookups below hold unless findSmallerCardSets has
        // removed a key.
        cardTypeHashMap = HashMap()

        cardTypeHashMap[TYPE.HEART] = mutableListOf()
        cardTypeHashMap[TYPE.DIAMOND] = mutableListOf()
        cardTypeHashMap[TYPE.SPADE] = mutableListOf()
        cardTypeHashMap[TYPE.CLUB] = mutableListOf()

        // Each suit list keeps the order of compatibleCards, and the index-based picks below rely
        // on that order.
        for (i in compatibleCards.indices) {
            addPlayerCardsToHashMap(compatibleCards[i])
        }

        var card: Card? = null

        // The loop body runs exactly once; break@loop skips the remaining branches and leads
        // straight to the fallback.
        loop@ do {

            // Opening lead of a game with nothing on the table.
            if (gameTurn == 0 && this.decision == null) {
                if (findAceOnTypesDifferentFromTrump(compatibleCards)) {
                    // findSmallerCardSets prunes suits from cardTypeHashMap before the fewest-card
                    // suit is chosen, and its false result lets the first card of that suit be
                    // led.
                    if (!findSmallerCardSets(cardTypeHashMap)) {
                        card = cardTypeHashMap[sizesOfCardTypesOfPlayer(listCardType, cardTypeHashMap)]!![0]
                    }
                } else {
                    // Otherwise a singleton non-trump suit is led; failing that,
                    // typeSizeBiggerThanOne picks from longer suits.
                    card = onlyOneCardExistInType(cardTypeHashMap, listCardType, false)
                    if (card == null) {
                        card = typeSizeBiggerThanOne(cardTypeHashMap, listCardType)
                    }
                }
                break@loop

            }

            // The bid holder leads; the test uses reference identity on the player.
            if (decision == null && bid.player === player) {
                if (isTrumpThrowed) {
                    // With many trumps left in hand, lead the first trump when it is the highest
                    // remaining; otherwise KandQExistsOnTrump picks.
                    if (isTrumpSizeBig(cardTypeHashMap)) {
                        if (isBiggestCardExist(cardTypeHashMap, bid.trump)) card = cardTypeHashMap[bid.trump]!![0]
                        else card = KandQExistsOnTrump(cardTypeHashMap)
                    } else {
                        // trumpControls decides whether triangle may consider the trump suit.
                        card = if (trumpControls(cardTypeHashMap, player)) {
                            triangle(cardTypeHashMap, true)
                        } else {
                            triangle(cardTypeHashMap, false)
                        }
                    }
                } else {
                    card = triangle(cardTypeHashMap, false)
                }
                break@loop
            }

            if (decision == null) {
                if (isTrumpThrowed) {
                    // Another player leads. It leads the first trump only when it holds the
                    // highest remaining trump and more trumps than the rest unplayed.
                    card = if (isBiggestCardExist(cardTypeHashMap, bid.trump) && isCardSizeMoreThanOthers(cardTypeHashMap[bid.trump]!!, bid.trump)) {
                        cardTypeHashMap[bid.trump]!![0]
                    } else {
                        triangle(cardTypeHashMap, false)
                    }
                } else {
                    card = triangle(cardTypeHashMap, false)
                }
                break@loop
            }

            if (decision!!.isTrump) {

                // Void in the led suit while the decision is a trump.
                if (cardTypeHashMap[tableCardType]!!.isEmpty()) {
                    if (isBiggestCardExist(cardTypeHashMap, bid.trump)) {
                        // If the first trump beats the decision, the led suit is recorded as
                        // trumped and the last trump in the list is played.
                        if (decision!!.card.cardIntegerValue < cardTypeHashMap[bid.trump]!![0].cardIntegerValue) {
                            trumpThrowedForCardType.remove(tableCardType)
                            trumpThrowedForCardType[tableCardType!!] = true
                            card = cardTypeHashMap[bid.trump]!![cardTypeHashMap[bid.trump]!!.size - 1]

                            break@loop
                        }
                    }

                    if (cardTypeHashMap[bid.trump]!!.size == 0) {
                        // The loop runs from the end back to index 0, so only the i = 0 pass
                        // decides. If the first compatible card is below VALUE.NINE it is played,
                        // otherwise the last compatible card is. With three cards, i runs 2, 1, 0.
                        var i = compatibleCards.size - 1
                        while (i >= 0) {
                            if (compatibleCards[i].cardIntegerValue < VALUE.NINE.value) {
                                card = compatibleCards[i]
                            } else {
                                card = compatibleCards[(compatibleCards.size - 1)]
                            }
                            --i
                        }
                    } else {
                        // One trump means that trump; more means the last one in the list.
                        if (cardTypeHashMap[bid.trump]!!.size <= 1) {
                            card = cardTypeHashMap[bid.trump]!![0]

                        } else {
                            card = cardTypeHashMap[bid.trump]!![cardTypeHashMap[bid.trump]!!.size - 1]
                        }
                    }
                } else {
                    // Holding the led suit after it was trumped, the last card of that suit is
                    // thrown.
                    card = cardTypeHashMap[tableCardType]!![cardTypeHashMap[tableCardType]!!.size - 1]
                }

            } else {
                // A non-trump decision and no card of the led suit.
                if (cardTypeHashMap[tableCardType]!!.isEmpty()) {
                    if (cardTypeHashMap[bid.trump]!!.size != 0) {

                        // The suit was trumped earlier in this instance. Holding the highest trump
                        // plays compatibleCards[0], which may be of any suit; otherwise
                        // findCardFromSpecificIndex is asked for index 2.
                        if (trumpThrowedForCardType[tableCardType]!!) {

                            if (isBiggestCardExist(cardTypeHashMap, bid.trump)) {
                                card = compatibleCards[0]
                            } else {
                                card = findCardFromSpecificIndex(cardTypeHashMap, bid.trump, 2)
                            }
                        } else {
                            // The suit has not been trumped yet, so the last trump in the list is
                            // played.
                            card = cardTypeHashMap[bid.trump]!![cardTypeHashMap[bid.trump]!!.size - 1]
                        }
                    } else {
                        // No trumps either, so the last compatible card is discarded.
                        card = compatibleCards[compatibleCards.size - 1]
                    }
                } else {

                    val tableCard: TYPE = tableCardType!!

                    // Holding the highest remaining card of the led suit, with the first card
                    // beating the decision.
                    if (isBiggestCardExist(cardTypeHashMap, tableCard) && (decision!!.card.cardIntegerValue < cardTypeHashMap[tableCard]!![0].cardIntegerValue)) {
                        // At turnCounter 0 the last, second-last and then third-last cards are
                        // tried, and the first that beats the decision is played. Example: values
                        // [13, 11, 7, 4] against 9: 4 fails, 7 fails, 11 is played. If none beats
                        // it, card stays null and the fallback runs.
                        if (turnCounter == 0) {
                            if (decision!!.card.cardIntegerValue < cardTypeHashMap[tableCard]!![cardTypeHashMap[tableCard]!!.size - 1].cardIntegerValue) {
                                card = cardTypeHashMap[tableCard]!![cardTypeHashMap[tableCard]!!.size - 1]


                            } else {
                                if (cardTypeHashMap[tableCard]!!.size >= 2) {
                                    if (decision!!.card.cardIntegerValue < cardTypeHashMap[tableCard]!![cardTypeHashMap[tableCard]!!.size - 2].cardIntegerValue) {
                                        card = cardTypeHashMap[tableCard]!![cardTypeHashMap[tableCard]!!.size - 2]
                                        break@loop
                                    }
                                }
                                if (cardTypeHashMap[tableCard]!!.size >= 3) {
                                    if (decision!!.card.cardIntegerValue < cardTypeHashMap[tableCard]!![cardTypeHashMap[tableCard]!!.size - 3].cardIntegerValue) {
                                        card = cardTypeHashMap[tableCard]!![cardTypeHashMap[tableCard]!!.size - 3]

                                    }
                                }
                            }
                        } else card = cardTypeHashMap[tableCard]!![0]



                        break@loop
                    }

                    // The decision beats the first card, so the last card of the suit is dropped.
                    // Equal values fall to the else branch.
                    if (decision!!.card.cardIntegerValue > cardTypeHashMap[tableCard]!![0].cardIntegerValue) {
                        card = cardTypeHashMap[tableCard]!![cardTypeHashMap[tableCard]!!.size - 1]

                    } else {
                        // Sizes are tested in this order: 1, then 3, then 2, then 4 or more. With
                        // 4 cards, index 1 is asked for; with 5, index 2, where the
                        // THIRTEEN-then-TWELVE rule of findCardFromSpecificIndex applies.
                        if (cardTypeHashMap[tableCard]!!.size <= 1) {
                            card = cardTypeHashMap[tableCard]!![0]

                        } else if (cardTypeHashMap[tableCard]!!.size == 3) {
                            card = checkRoyalCardsForNonTrumpCards(cardTypeHashMap[tableCard]!!)

                        } else if (cardTypeHashMap[tableCard]!!.size <= 2) {
                            card = cardTypeHashMap[tableCard]!![cardTypeHashMap[tableCard]!!.size - 1]

                        } else {
                            card = findCardFromSpecificIndex(cardTypeHashMap, tableCard, cardTypeHashMap[tableCard]!!.size - 3)
                        }
                    }
                }
            }
        } while (false)

        CommonFunctions.logNAP("JaneDoe000000000:" + player.listAllCards.size)

        // Null can come from any branch above, for example when checkRoyalCardsForNonTrumpCards
        // returns nothing.
        if (card == null) {
            if (compatibleCards.size > 0) {
                card = compatibleCards[0]
            } else {
                // No compatible cards: the whole hand is marked and one card is chosen at random.
                // An empty hand reaches randomGenerator(0), which throws.
                setCompatibleForAllCardsFromList(player.listAllCards, true)
                if (player.listAllCards.size == 1) {
                    card = player.listAllCards[0]
                } else {
                    // randomGenerator returns 1..size, shift it to a valid index
                    card = player.listAllCards[randomGenerator(player.listAllCards.size) - 1]
                }

            }
        }
        return card
    }

    /*
    It is true if the number of aces equals the number of card types in hand.
     */
    private fun findAceOnTypesDifferentFromTrump(compatibleCards: List<Card>): Boolean {
        // Aces are counted in every suit, including trump, but suits are counted only over those
        // still in listCardType. Example: two aces with cards in two listed suits gives true.
        var aceCounterForGroups = 0

        for (i in compatibleCards.indices) {
            if (compatibleCards[i].cardIntegerValue == VALUE.ACE.value) {
                aceCounterForGroups += 1
            }
        }

        return aceCounterForGroups == removeNotExistCardTypeFromList(cardTypeHashMap).size
    }

    /*
    Just put into list card type who exist in player cards and not empty.
     */
    private fun removeNotExistCardTypeFromList(hashMapCards: HashMap<TYPE, MutableList<Card>>): MutableList<TYPE> {
        // Suits dropped from listCardType are never returned, even when they hold cards. The
        // result is a new list that callers may change.
        CommonFunctions.logNAP("removeNotExistCardTypeFromList")

        val list = mutableListOf<TYPE>()

        for (i in 0 until listCardType.size) {
            if (hashMapCards[listCardType[i]] != null) {
                if (hashMapCards[listCardType[i]]!!.size != 0) {
                    list.add(listCardType[i])
                }
            }
        }
        return list
    }

    /*
    Removes the smallest card types holding a queen from the map while more than one type is left.
    Always returns false.
     */
    private fun findSmallerCardSets(hashMapForCompatibleCards: HashMap<TYPE, MutableList<Card>>): Boolean {

        // sizesOfCardTypesOfPlayer may also remove the trump from listCardType here, when
        // canTrumpThrow is false.
        CommonFunctions.logNAP("findSmallerCardSets")
        var hasQueenAvailable = false
        var hasJackAvailable = false

        val tableCardType = sizesOfCardTypesOfPlayer(listCardType, hashMapForCompatibleCards)
        val listForQueenAndJackCheck = hashMapForCompatibleCards[tableCardType]!!


        for (i in 0 until listForQueenAndJackCheck.size) {
            if (listForQueenAndJackCheck[i].cardIntegerValue == VALUE.ELEVEN.value) {
                hasJackAvailable = true
            }

            if (listForQueenAndJackCheck[i].cardIntegerValue == VALUE.TWELVE.value) {
                hasQueenAvailable = true
            }
        }

        // A jack next to the queen leads to the same removal as a queen alone. Each recursion
        // removes one key, so the suit count falls until one suit is left.
        if (!hasQueenAvailable) return false

        else if (hasJackAvailable) {
            if (removeNotExistCardTypeFromList(hashMapForCompatibleCards).size > 1) {
                hashMapForCompatibleCards.remove(tableCardType)
                return findSmallerCardSets(hashMapForCompatibleCards)
            } else return false
        } else if (hasQueenAvailable) {
            if (removeNotExistCardTypeFromList(hashMapForCompatibleCards).size > 1) {
                hashMapForCompatibleCards.remove(tableCardType)
                return findSmallerCardSets(hashMapForCompatibleCards)
            } else return false
        }
        return false
    }

    /*
    Finds the card type with the fewest (non-zero) cards in the player hand.
    Falls back to the trump if none is found.
     */
    private fun sizesOfCardTypesOfPlayer(listLocalCardTypes: MutableList<TYPE>, hashMapCompatibleCards: HashMap<TYPE, MutableList<Card>>): TYPE {
        // It changes the list passed in. Passing listCardType therefore drops the trump for the
        // rest of the selection.
        CommonFunctions.logNAP("sizesOfCardTypesOfPlayer")
        var tableCardType: TYPE? = null

        // 100 stands in for no minimum yet. If every listed suit is empty it never changes, no key
        // matches, and the trump is returned.
        var minTypeSize = 100
        val sizeHashMapForPlayer = HashMap<TYPE, Int>()

        if (!canTrumpThrow) {
            listLocalCardTypes.remove(bid.trump)
        }
        // put table types and size to another hashmap.
        for (i in 0 until listLocalCardTypes.size) {

            if (hashMapCompatibleCards[listLocalCardTypes[i]] != null) {
                val nowTypeSize = hashMapCompatibleCards[listLocalCardTypes[i]]!!.size

                sizeHashMapForPlayer[listLocalCardTypes[i]] = nowTypeSize

                if (nowTypeSize < minTypeSize && nowTypeSize != 0) {
                    minTypeSize = nowTypeSize
                }
            }
        }

        val listForSameSizesOfType = mutableListOf<TYPE>()

        // Example: sizes SPADE 2, HEART 2, CLUB 0 give a minimum of 2. The last of SPADE or HEART
        // in HashMap iteration order is returned.
        for ((key, value) in sizeHashMapForPlayer) {

            if (value == minTypeSize) {
                listForSameSizesOfType.add(key)
                tableCardType = key
            }
        }
        return tableCardType ?: bid.trump
    }

    /*
    Returns the card of the first non-trump type that has exactly one card in hand, or null.
     */
    private fun onlyOneCardExistInType(hashMapCompatibleCards: HashMap<TYPE, MutableList<Card>>, listLocalCardTypes: MutableList<TYPE>, isCalledBefore: Boolean): Card? {
        // Removes the trump from the list passed in, which is listCardType when called from
        // selectCardForMove.
        CommonFunctions.logNAP("onlyOneCardExistInType")
        val tempLocalCardTypes: MutableList<TYPE>
        if (listLocalCardTypes.contains(bid.trump)) {
            listLocalCardTypes.remove(bid.trump)
        }
        if (!isCalledBefore) {
            tempLocalCardTypes = removeNotExistCardTypeFromList(hashMapCompatibleCards)
        } else {
            tempLocalCardTypes = listLocalCardTypes
        }

        var i = 0
        // Indexes advance only when a suit is kept, because removeAt shifts later entries down.
        // The first kept suit, in listCardType order, supplies the card.
        while (tempLocalCardTypes.size > i) {

            if (hashMapCompatibleCards[tempLocalCardTypes[i]]!!.size == 0) {
                tempLocalCardTypes.removeAt(i)
                continue
            }
            if (hashMapCompatibleCards[tempLocalCardTypes[i]]!!.size > 1) {
                tempLocalCardTypes.removeAt(i)
                continue
            }
            ++i
        }

        return if (tempLocalCardTypes.size == 0) null else hashMapCompatibleCards[tempLocalCardTypes[0]]!![0]
    }

    /**
     * Removes suits from the list passed in while retrying, so each retry has fewer suits to
     * choose from.
     */
    private fun typeSizeBiggerThanOne(cardTypeHashMap: HashMap<TYPE, MutableList<Card>>, listCardType: MutableList<TYPE>): Card? {
        CommonFunctions.logNAP("typeSizeBiggerThanOne")

        var tempTypeList = removeNotExistCardTypeFromList(cardTypeHashMap)
        var i = 0
        // Drops suits whose first card is an ace and suits with fewer than two cards; the
        // remaining suits are candidates.
        while (i < tempTypeList.size) {

            val firstCard: Card = cardTypeHashMap[tempTypeList[i]]!![0]

            if (firstCard.cardIntegerValue == VALUE.ACE.value) {
                tempTypeList.removeAt(i)
                continue
            }

            if (cardTypeHashMap[tempTypeList[i]]!!.size < 2) {
                tempTypeList.removeAt(i)
                continue
            }
            ++i
        }


        // An empty candidate list reaches sizesOfCardTypesOfPlayer, which then returns the trump.
        val typeFromHashmap = if (tempTypeList.size == 1) {
            tempTypeList[0]
        } else {
            sizesOfCardTypesOfPlayer(tempTypeList, cardTypeHashMap)
        }
        val cardA = checkRoyalCardsForNonTrumpCards(cardTypeHashMap[typeFromHashmap]!!)

        // The type that gave no card leaves the list that the next try rebuilds from; once no
        // type can be removed, null is returned.
        if (cardA == null && listCardType.remove(typeFromHashmap)) {
            return typeSizeBiggerThanOne(cardTypeHashMap, listCardType)
        }

        return cardA
    }


    private fun isTrumpSizeBig(compatibleCards: HashMap<TYPE, MutableList<Card>>): Boolean {
        CommonFunctions.logNAP("isTrumpSizeBig")
        // Example: 8 unplayed trumps with 4 held leaves 4 others, and 4 >= 3 gives true; with 3
        // held, 3 >= 4 gives false.
        val oldTrumps = nonThrownCards[bid.trump]!!.size

        val nonThrownTrump = oldTrumps - compatibleCards[bid.trump]!!.size
        return compatibleCards[bid.trump]!!.size >= nonThrownTrump - 1
    }

    private fun isBiggestCardExist(cardTypeHashMap: HashMap<TYPE, MutableList<Card>>, cardType: TYPE): Boolean {
        CommonFunctions.logNAP("isBiggestCardExist")

        // Compares only the first entries of the held and unplayed lists, so the result depends on
        // the order those lists are kept in.
        val playerCards: MutableList<Card> = cardTypeHashMap[cardType]!!
        val nonThrown: MutableList<Card>? = nonThrownCards[cardType]

        if (playerCards.size == 0) {
            return false
        } else {
            // False when either list is empty; otherwise true when the first held card is an ace
            // or at least as high as the first unplayed card. A suit missing from nonThrownCards
            // throws.
            return (!(playerCards.size == 0 || nonThrown!!.size == 0) && (playerCards[0].cardIntegerValue == VALUE.ACE.value || playerCards[0].cardIntegerValue >= nonThrown!![0].cardIntegerValue))
        }
    }

    private fun KandQExistsOnTrump(compatibleHashMap: HashMap<TYPE, MutableList<Card>>): Card? {
        CommonFunctions.logNAP("KandQExistsOnTrump")
        var queenForSameColor = false
        var kingForSameColor = false
        // Reads the map passed in, but the fallback triangle call uses the cardTypeHashMap field.
        val tableListForTrump: MutableList<Card> = compatibleHashMap[bid.trump]!!
        for (i in tableListForTrump.indices) {
            if (tableListForTrump[i].cardIntegerValue == VALUE.THIRTEEN.value) {
                kingForSameColor = true
            } else if (tableListForTrump[i].cardIntegerValue == VALUE.TWELVE.value) {
                queenForSameColor = true
            }
        }
        // Holding a THIRTEEN or TWELVE trump with two trumps returns the second card, with more it
        // returns the third; otherwise the choice is passed to triangle.
        return if ((queenForSameColor || kingForSameColor) && tableListForTrump.size == 2) {
            tableListForTrump[1]
        } else if ((queenForSameColor || kingForSameColor) && tableListForTrump.size > 2) {
            tableListForTrump[2]
        } else {
            triangle(cardTypeHashMap, false)
        }
    }

    /**
     * trumpState true lets the trump suit stay in the candidates. The trump also stays when it is
     * the only suit in hand.
     */
    private fun triangle(hashMapCards: HashMap<TYPE, MutableList<Card>>, trumpState: Boolean): Card? {

        CommonFunctions.logNAP("triangle")
        var card: Card? = null

        val typesOfCardsThatHasCardsInHand = removeNotExistCardTypeFromList(hashMapCards)

        if (trumpState || typesOfCardsThatHasCardsInHand.size == 1) {
            // no rearrangement here
        } else {
            typesOfCardsThatHasCardsInHand.remove(bid.trump)
        }

        var typesOfGroupsWithMaxTotalOfNonThrownAndDeckCards = 0

        var i = 0
        while (i < typesOfCardsThatHasCardsInHand.size) {

            // 13 minus the unplayed count, plus the cards held, reaching 11 removes the suit.
            // Example: 7 unplayed gives 6, plus 5 held gives 11, so the suit is removed.
            val typeCountInDeck: Int = 13 - nonThrownCards[typesOfCardsThatHasCardsInHand[i]]!!.size
            val typeCountInOwned = hashMapCards[typesOfCardsThatHasCardsInHand[i]]!!.size
            if (typeCountInDeck + typeCountInOwned >= 11) {
                typesOfCardsThatHasCardsInHand.removeAt(i)
                continue
            }
            i++
        }

        if (typesOfCardsThatHasCardsInHand.size != 0) {
            // controls if the biggest one thrown or not for every cards that hand has.
            var typeIndex = 0
            // Suits where the player holds the highest remaining card are removed. For each
            // survivor, the count of listed suits with fewer than 8 gone is added to the total.
            // When this loop empties the list, the total stays 0 and the choice falls to
            // findBiggestTypeSize.
            while (typeIndex < typesOfCardsThatHasCardsInHand.size) {
                if (isBiggestCardExist(cardTypeHashMap, typesOfCardsThatHasCardsInHand[typeIndex])) {
                    typesOfCardsThatHasCardsInHand.removeAt(typeIndex)
                    continue
                }

                var typesWithLowerThanEightInDeck = 0

                for (k in 0 until typesOfCardsThatHasCardsInHand.size) {
                    val tableCardType = typesOfCardsThatHasCardsInHand[k]
                    if (13 - nonThrownCards[tableCardType]!!.size < 8) {
                        typesWithLowerThanEightInDeck++
                    }
                }
                typesOfGroupsWithMaxTotalOfNonThrownAndDeckCards += typesWithLowerThanEightInDeck

                typeIndex++
            }


            // One suit left: its second card, or its only card.
            if (typesOfCardsThatHasCardsInHand.size == 1) {
                if (cardTypeHashMap[typesOfCardsThatHasCardsInHand[0]]!!.size > 1) {
                    card = findCardFromSpecificIndex(cardTypeHashMap, typesOfCardsThatHasCardsInHand[0], 1)
                } else card = cardTypeHashMap[typesOfCardsThatHasCardsInHand[0]]!![0]

            } else {
                if (typesOfGroupsWithMaxTotalOfNonThrownAndDeckCards > 1 && typesOfCardsThatHasCardsInHand.size != 0) {

                    // take the smallest one size card type to throw it.
                    val tableCardType = sizesOfCardTypesOfPlayer(typesOfCardsThatHasCardsInHand, cardTypeHashMap)
                    card = if (hashMapCards[tableCardType]!!.size == 1) {
                        cardTypeHashMap[tableCardType]!![0]
                    } else {
                        findCardFromSpecificIndex(cardTypeHashMap, tableCardType, 1)
                    }
                } else {
                    // Uses the longest suit: an ace on top is played, two cards give the second,
                    // otherwise the first card when it is highest or else index 2.
                    val tableCardType = findBiggestTypeSize(cardTypeHashMap, trumpState)
                    if (cardTypeHashMap[tableCardType]!![0].cardIntegerValue == VALUE.ACE.value) {
                        card = cardTypeHashMap[tableCardType]!![0]
                    } else if (cardTypeHashMap[tableCardType]!!.size == 2) {
                        card = cardTypeHashMap[tableCardType]!![1]
                    } else {
                        if (isBiggestCardExist(cardTypeHashMap, tableCardType!!)) {
                            card = cardTypeHashMap[tableCardType]!![0]
                        } else {
                            card = findCardFromSpecificIndex(cardTypeHashMap, tableCardType, 2)
                        }
                    }
                }

            }

        } else {
            // take 2 arraylist, 1st is typesHavingBiggestCard (all types in hand at first)
            //second one is all types that don't have the biggest card in hand.
            val typesHavingBiggestCard = removeNotExistCardTypeFromList(hashMapCards)

            val listForNonHavingBiggerTypeInDeck = mutableListOf<TYPE>()
            if (!trumpState && typesHavingBiggestCard.size != 0) {
                typesHavingBiggestCard.remove(bid.trump)
            }

            var havingBiggestCardInGroup = 0
            var sorting = 0
            // The index advances only for kept suits, because removal shifts the list.
            while (sorting < typesHavingBiggestCard.size) {
                // types without the biggest card move to the second list.
                if (isBiggestCardExist(cardTypeHashMap, typesHavingBiggestCard[sorting])) {
                    havingBiggestCardInGroup++
                    sorting++
                } else {
                    listForNonHavingBiggerTypeInDeck.add(typesHavingBiggestCard[sorting])
                    typesHavingBiggestCard.remove(typesHavingBiggestCard[sorting])
                }
            }


            // All listed suits hold their highest card, or none is listed. The last card of the
            // fewest-card suit is then played.
            if (havingBiggestCardInGroup ==typesHavingBiggestCard.size) {
                if (typesHavingBiggestCard.size == 0) {
                    val typeSize = sizesOfCardTypesOfPlayer(removeNotExistCardTypeFromList(cardTypeHashMap), cardTypeHashMap)
                    card = if (cardTypeHashMap[typeSize]!!.size == 0) {
                        null
                    } else {
                        cardTypeHashMap[typeSize]!![cardTypeHashMap[typeSize]!!.size - 1]
                    }
                } else {
                    // This list is empty in this branch, so small is false.
                    val small = typesOfCardsThatHasCardsInHand.size == 1
                    val tableCardType = if (small) typesOfCardsThatHasCardsInHand[0] else sizesOfCardTypesOfPlayer(typesHavingBiggestCard, cardTypeHashMap)
                    card = cardTypeHashMap[tableCardType]!![cardTypeHashMap[tableCardType]!!.size - 1]
                }
            } else {
                // The fewest-card suit lacking its highest card is chosen. cardTypeHashMap.size
                // counts map keys, not cards, and is 1 only after pruning.
                val tableCardType = sizesOfCardTypesOfPlayer(listForNonHavingBiggerTypeInDeck, cardTypeHashMap)
                card = if (cardTypeHashMap.size == 1) {
                    cardTypeHashMap[tableCardType]!![0]
                } else {
                    findCardFromSpecificIndex(cardTypeHashMap, tableCardType, 1)
                }
            }
        }
        return card
    }

    /**
     * Returns null when no suit is left; ties are described below.
     */
    private fun findBiggestTypeSize(hashMapCards: HashMap<TYPE, MutableList<Card>>, trumpState: Boolean): TYPE? {
        CommonFunctions.logNAP("findBiggestTypeSize")

        val deck = arrayOf(TYPE.HEART, TYPE.DIAMOND, TYPE.SPADE, TYPE.CLUB)
        val typeList = deck.toMutableList()
        val typesOfCardsThatHasCardsInHand = removeNotExistCardTypeFromList(hashMapCards)

        if (!trumpState && typesOfCardsThatHasCardsInHand.size != 1) {
            typesOfCardsThatHasCardsInHand.remove(bid.trump)
        }

        var typeForBiggestSize: TYPE? = null
        val sizeMap = HashMap<TYPE, Int>()

        // Ties are broken by HashMap iteration order.
        var biggestSize = 0

        for (i in typesOfCardsThatHasCardsInHand.indices) {
            sizeMap[typesOfCardsThatHasCardsInHand[i]] = hashMapCards[typesOfCardsThatHasCardsInHand[i]]!!.size

            val typeSize = hashMapCards[typesOfCardsThatHasCardsInHand[i]]!!.size

            if (typeSize > biggestSize) {
                biggestSize = typeSize
            }
        }

        for ((key, value) in sizeMap) {
            if (value == biggestSize) typeForBiggestSize = key
        }
        return typeForBiggestSize
    }

    /**
     * True only when a trump has left play, the hand holds trumps and isTrumpSizeBig agrees.
     * player is not read.
     */
    private fun trumpControls(hashMapCards: HashMap<TYPE, MutableList<Card>>, player: Player): Boolean {

        CommonFunctions.logNAP("trumpControls")

        // if trump size is big
        if (isTrumpThrowed) {
            if (cardTypeHashMap[bid.trump]!!.size > 0) {
                if (isTrumpSizeBig(cardTypeHashMap)) {

                    return true
                }
            }
        }

        return false
    }

    /**
     * One card means that card. An index of 0 or 1 is used as given. Above 1 it returns list[1],
     * or list[2] when the first two are THIRTEEN then TWELVE and a third exists. Example:
     * [THIRTEEN, TWELVE, 7] with index 2 gives 7. An index past the end throws.
     */
    private fun findCardFromSpecificIndex(hashMapForCardList: HashMap<TYPE, MutableList<Card>>, tableType: TYPE, index: Int): Card? {

        CommonFunctions.logNAP("findCardFromSpecificIndex")

        if (hashMapForCardList[tableType]!!.size == 1) {
            return hashMapForCardList[tableType]!![0]
        }

        var secondCardIsRoyal = false
        if (index > 1) {
            if (hashMapForCardList[tableType]!![0].cardIntegerValue == VALUE.THIRTEEN.value) {
                if (hashMapForCardList[tableType]!![1].cardIntegerValue == VALUE.TWELVE.value) {
                    secondCardIsRoyal = true
                }
            }

            if (secondCardIsRoyal) {

                if (hashMapForCardList[tableType]!!.size > 2) {
                    return hashMapForCardList[tableType]!![2]
                }

            }
            return hashMapForCardList[tableType]!![1]
        } else {
            return hashMapForCardList[tableType]!![index]
        }
    }

    private fun checkRoyalCardsForNonTrumpCards(listCard: MutableList<Card>): Card? {
        CommonFunctions.logNAP("checkRoyalCardsForNonTrumpCards")
        var kingExist = false
        var queenExist = false
        var jackExist = false
        var royalCounter = 0

        var i = 0
        // Counting stops at the first ELEVEN, so royal cards after it are not counted.
        while (i < listCard.size) {
            val cardValue = listCard[i].cardIntegerValue

            if (cardValue == VALUE.THIRTEEN.value) {
                kingExist = true
                ++royalCounter
            } else if (cardValue == VALUE.TWELVE.value) {
                ++royalCounter
                queenExist = true
            } else if (cardValue == VALUE.ELEVEN.value) {
                jackExist = true
                break
            }
            ++i
        }

        var card: Card? = null
        // A THIRTEEN or TWELVE plus other cards leads to the first card below VALUE.TWELVE in list
        // order, which may be null.
        if ((kingExist || queenExist) && listCard.size > royalCounter) {
            card = getFirstCardLowerThanDeterminedCard(VALUE.TWELVE.value, listCard)
        } else if (queenExist && kingExist && listCard.size == 2) {
            // randomGenerator(1) always returns 1, so this always picks listCard[1].
            card = listCard[randomGenerator((listCard.size - 1))]
        } else if (listCard.size == 2) {
            // A two-card ELEVEN and TWELVE pair leaves card null, so the caller's fallback
            // applies. An empty list also returns null.
            if (jackExist && queenExist) {

            } else {
                card = listCard[listCard.size - 1]
            }
        } else if (listCard.size > 2) {
            card = listCard[1]

        } else if (listCard.size == 1) {
            card = listCard[0]

        }

        return card
    }


    /**
     * Scans in list order and returns the first card below value, or null when none is.
     */
    private fun getFirstCardLowerThanDeterminedCard(value: Int, compatibleCards: MutableList<Card>): Card? {
        var determinedCard: Card? = null

        for (i in compatibleCards.indices) {
            if (compatibleCards[i].cardIntegerValue < value) {
                determinedCard = compatibleCards[i]
                break
            }
        }

        return determinedCard
    }

    /**
     * Replaces the bid that every helper reads; selectCardForMove's own bid parameter is separate.
     */
    fun setBid(bid: Bid) {
        this.bid = bid
    }
}
