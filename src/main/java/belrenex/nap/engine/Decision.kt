/*
 * Records one played card, its player, and whether it is trump or matches the first thrown card's
 * suit.
 */
package belrenex.nap.engine

class Decision(val playerId: Int, val card: Card, val isTrump: Boolean, val isFirstThrowedCardType: Boolean)
