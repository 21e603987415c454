package belrenex.nap.engine

/**
 * The  {@code GameType} Enum lists the different types of games that are available in the game
 */
enum class GameType(var type: String) {
    SIMPLE("Simple"),
    AUCTION("Auction");
    /**
     * Copied from type once at construction, so later writes to type do not change it.
     */
    val gameType: String = type

}
