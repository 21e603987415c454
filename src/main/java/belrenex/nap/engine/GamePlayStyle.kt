/*
 * Names two card-input styles, each carrying a string key that is copied into gamePlayStyle.
 */
package belrenex.nap.engine

enum class GamePlayStyle(var style:String) {
    TAP("tap_cards"),DRAG("drag_cards");

    val gamePlayStyle: String = style
}
