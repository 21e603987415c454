package belrenex.nap.model

/**
 * Fields start at 0 here, while ScoreItemGameServices() sets score and rank to -1.
 */
class ScoreItemGameServices {
    var name: String = ""
    var score: Long = 0
    var rank: Long = 0
    var isDotState: Boolean = false

    // Resets the item to its empty state.
    fun ScoreItemGameServices() {
        name = ""
        score = -1
        rank = -1
        isDotState = false
    }
}
