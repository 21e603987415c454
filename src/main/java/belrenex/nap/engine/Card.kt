/*
 * Models one playing card, with one of four suits and a value from eight up to ace (14). When a
 * card is built from a suit and a value, it picks its drawable from that suit's array, indexed by
 * value minus eight. The selected and compatible flags are plain state, set and read through their
 * accessor pairs.
 */
package belrenex.nap.engine

import belrenex.nap.R

class Card {

    lateinit var cardType: TYPE
    lateinit var cardValue: VALUE
    private var isSelected: Boolean = false
    var image: Int = 0
        private set
    private var isCompatible: Boolean = false

    internal var clubArray = arrayOf(R.drawable.club8, R.drawable.club9, R.drawable.club10, R.drawable.club11, R.drawable.club12, R.drawable.club13, R.drawable.club14)
    internal var heartArray = arrayOf(R.drawable.heart8, R.drawable.heart9, R.drawable.heart10, R.drawable.heart11, R.drawable.heart12, R.drawable.heart13, R.drawable.heart14)
    internal var diamondArray = arrayOf(R.drawable.diamond8, R.drawable.diamond9, R.drawable.diamond10, R.drawable.diamond11, R.drawable.diamond12, R.drawable.diamond13, R.drawable.diamond14)
    internal var spadeArray = arrayOf(R.drawable.spade8, R.drawable.spade9, R.drawable.spade10, R.drawable.spade11, R.drawable.spade12, R.drawable.spade13, R.drawable.spade14)

    enum class TYPE {
        SPADE, HEART, DIAMOND, CLUB
    }

    /**
     * The values are declared in ascending order, so comparing VALUE constants directly ranks
     * cards correctly.
     */
    enum class VALUE private constructor(val value: Int) {
        EIGHT(8), NINE(9), TEN(10), ELEVEN(11), TWELVE(12), THIRTEEN(13), ACE(14)
    }

    /**
     * This leaves cardType and cardValue unset, so setImage or reading either property throws
     * until both are assigned.
     */
    constructor() {
    }

    constructor(cardType: TYPE, cardValue: VALUE) {
        this.cardType = cardType
        this.cardValue = cardValue
        setImage()
    }

    /**
     * Both properties must be set first; for example, HEART TWELVE gives index 12 - 8 = 4, which
     * is heart12.
     */
    fun setImage() {

        when (cardType) {
            Card.TYPE.HEART -> image = heartArray[cardValue.value - VALUE.EIGHT.value]
            Card.TYPE.DIAMOND -> image = diamondArray[cardValue.value - VALUE.EIGHT.value]
            Card.TYPE.SPADE -> image = spadeArray[cardValue.value - VALUE.EIGHT.value]
            Card.TYPE.CLUB -> image = clubArray[cardValue.value - VALUE.EIGHT.value]
        }
    }

    fun setIsSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    fun isSelected(): Boolean {
        return isSelected
    }

    fun setIsCompatible(isCompatible: Boolean) {
        this.isCompatible = isCompatible
    }

    fun isCompatible(): Boolean {
        return isCompatible
    }

    /**
     * For example, a heart ace yields "HEART ACE".
     */
    fun getCardString(): String {
        return this.cardType.toString() + " " + this.cardValue.toString()
    }

    val cardIntegerValue: Int
        get() = this.cardValue.value
}
