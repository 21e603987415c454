/*
 * Holds one bid: a trump suit, a size value and a bid count, with any count of zero or below shown
 * as PASS.
 */
package belrenex.nap.engine

class Bid {

    lateinit var player: Player
    var trump = Card.TYPE.HEART
    var bidTypeSize: Int = 0
    var bid: Int = 0

    /**
     * For example, a bid of 3 gives "3", and 0 or -1 gives "PASS".
     */
    val bidString: String
        get() = if (bid <= 0) {
            "PASS"
        } else {
            bid.toString()
        }

    constructor(trump: Card.TYPE, bidTypeSize: Int, bid: Int) {
        this.bidTypeSize = bidTypeSize
        this.trump = trump
        this.bid = bid
    }

    constructor() {
    }

}
