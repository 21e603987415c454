package belrenex.nap.engine

class DecisionMaker {

    private val decisionList = ArrayList<Decision>()

    private var listTrump: MutableList<Decision>? = null
    private var isTrumpExist = false
    private var isGameTypeExist = false

    /**
     * This is used for compare the values of each players played card and returns decision of the trick winner.
     *
     * @return Decision
     */
    fun compareCardValues(): Decision? {
        if (decisionList.size == 0) {
            return null
        } else {

            listTrump = ArrayList()
            for (i in decisionList.indices) {
                if (decisionList[i].isTrump) {
                    listTrump!!.add(decisionList[i])
                    isTrumpExist = true
                }
            }

            return if (isTrumpExist) {
                comparator(listTrump!!) // found max decision based on trump cards;
            } else {
                comparator(decisionList) // found max decision based on game type cards;
            }
        }
    }

    /**
     * This is used to compare values of the cards.
     */
    private fun comparator(listDecision: List<Decision>): Decision {

        val listCandidateCards = ArrayList<Card>()

        for (i in listDecision.indices) {
            if (listDecision[i].isFirstThrowedCardType || listDecision[i].isTrump) {
                listCandidateCards.add(listDecision[i].card)
            }
        }

        // Sort by card value, highest first
        listCandidateCards.sortWith(Comparator { o1, o2 -> o2.cardValue.compareTo(o1.cardValue) })

        for (i in listDecision.indices) {
            if (listCandidateCards.size > 0 && listDecision[i].card == listCandidateCards[0]) {
                return listDecision[i]
            }
        }

        return listDecision[0]
    }

    fun addToDecisionList(decision: Decision) {
        decisionList.add(decision)
    }

    fun getDecisionList(): List<Decision> {
        return decisionList
    }
}
