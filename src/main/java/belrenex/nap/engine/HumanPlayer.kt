package belrenex.nap.engine

/**
 * A subclass for the {@code Player} class
 * The  {@code HumanPlayer} class extends the class Player
 */
class HumanPlayer(score: Int, name: String, point: Int, turn: Int, playerCard: MutableList<Card>) : Player(score, name, point, turn, playerCard) {
}
