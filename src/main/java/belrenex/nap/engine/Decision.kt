package belrenex.nap.engine

class Decision(val playerId: Int, val card: Card, val isTrump: Boolean, val isFirstThrowedCardType: Boolean)

/** Java-style accessor that AI calls. */
fun Decision.isTrump() = isTrump
