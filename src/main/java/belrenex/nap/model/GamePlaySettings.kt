/*
 * Serializable holder pairing a game type string with a list of names.
 */
package belrenex.nap.model

import java.io.Serializable

class GamePlaySettings : Serializable {
    /**
     * Reading either lateinit field before it is assigned throws.
     */
    lateinit var gameType: String
    lateinit var namesList: List<String>
}
