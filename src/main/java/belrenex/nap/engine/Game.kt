package belrenex.nap.engine

import belrenex.nap.helper.CommonFunctions

/**
 * A class for creating and managing the game.
 */

class Game {

    var gameTurn: Int = 0
    var gamesTurn: Int = 0
    private var listBids: List<Bid>? = null

    private lateinit var listCardSet: MutableList<Card>
    lateinit var players: List<Player>

    val trumpCard: ArrayList<Card> = ArrayList<Card>()
    var totalCards: ArrayList<Card> = ArrayList<Card>()
    var trumpCardsTotal: ArrayList<Card> = ArrayList<Card>()

    lateinit var gameType:String
    var gameSpeed = 0

    constructor(){}

    /**
     * An Constructor for creating a Game.
     *
     */
    constructor(nameList:List<String>, gameType:String, gameSpeed:Int) {
        this.listCardSet = generateCardSet()
        this.players = generatePlayers(nameList)
        this.gameType = gameType
        this.gameSpeed = gameSpeed
    }


    /**
     * An method for creating the players of the game.
     * @param nameList
     * @return List<Player>
     */
    private fun generatePlayers(nameList: List<String>): List<Player> {
        val players: MutableList<Player> = mutableListOf()
        totalCards.clear()
        players.add(HumanPlayer(0, nameList[0], 0, 0, dealCards()))
        for (playerIndex in 1..3) {
            players.add(ComputerPlayer(0, nameList[playerIndex], 0, playerIndex, dealCards()))
        }

        trumpCards()

        return players
    }

    //New session players setting
    fun setNewHandCards(): List<Player> {
        listCardSet = generateCardSet()
        gamesTurn++
        totalCards.clear()
        for (playerIndex in players.indices) {
            players[playerIndex].setPlayerCards(dealCards())
            players[playerIndex].point = 0
            players[playerIndex].bid!!.bid = 4
        }

        trumpCards()
        return players
    }

    /**
     * An Method for creating a set of cards needed for the game.
     *
     */
    fun generateCardSet(): MutableList<Card> {
        val cardSet: MutableList<Card> = ArrayList<Card>()
        for (type in Card.TYPE.values()) {
            for (value in Card.VALUE.values()) {
                cardSet.add(Card(type, value))
            }
        }
        return cardSet
    }

    fun setListCardSet(listCardSet: MutableList<Card>) {
        this.listCardSet = listCardSet
    }

    /**
     * An Method for shuffling the created cards and divide cards equally within the players.
     * @return MutableList<Card>
     */
    private fun dealCards(): MutableList<Card> {
        listCardSet.shuffle()
        val handCards: MutableList<Card> = ArrayList<Card>()

        for (playerIndex in 0..KING_CARD_LIMIT-1) {
            handCards.add(listCardSet.removeAt(playerIndex))
        }
        for(k in 0..handCards.size-1){
            totalCards.add(handCards[k])
        }
        return handCards
    }

    private fun trumpCards(): List<Card> {
        this.trumpCard.clear()
        val index = listCardSet.lastIndex
        this.trumpCard.add(listCardSet.removeAt(index))
        // The trumps dealt in this hand, counted anew with each trump card.
        trumpCardsTotal.clear()
        trumpCardsTotal.addAll(totalCards.filter { it.cardType == trumpCard[0].cardType })
        CommonFunctions.logNAP("Trump Cards..:" + trumpCard[0].cardType.toString() + " " + trumpCard[0].cardValue.toString())
        return trumpCard
    }

    /**
     * A Companion for referencing constant values needed for the game.
     */

    companion object {
        val PLAYER_RIGHT = 1
        val PLAYER_UP = 2
        val PLAYER_LEFT = 3
        val KING_CARD_LIMIT = 5
    }
}
