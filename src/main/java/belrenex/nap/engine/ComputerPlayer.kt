/*
 * A Player subtype for computer seats that adds nothing beyond Player.
 */
package belrenex.nap.engine

class ComputerPlayer(score: Int, name: String, point: Int, turn: Int, playerCards: MutableList<Card>) : Player(score, name, point, turn, playerCards) {

}
