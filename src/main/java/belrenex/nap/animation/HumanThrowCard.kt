/*
 * Slides a card from its current screen spot so that its top-left corner reaches a given screen
 * point, tilted to GameFragment.cardAngle. locationsForTarget holds x at index 0 and y at index 1,
 * in the same screen coordinates that getLocationOnScreen gives.
 */
package belrenex.nap.animation

import android.animation.ObjectAnimator
import android.view.View

import com.daimajia.androidanimations.library.BaseViewAnimator

import belrenex.nap.fragments.GameFragment

class HumanThrowCard constructor(locationsForTarget: IntArray) : BaseViewAnimator() {
    private val locationsForTarget: IntArray

    /**
     * Reset does nothing here, so this class restores none of the card's properties.
     */
    override fun reset(target: View) {}
    override fun prepare(source: View) {
        val sourceLocations = IntArray(2)
        source.getLocationOnScreen(sourceLocations)
        // With target (500, 300) and the card at (200, 900), the slide is 300 right and 600 up.
        val xDiff: Int = locationsForTarget[0] - sourceLocations[0]
        val yDiff: Int = locationsForTarget[1] - sourceLocations[1]
        source.rotation = GameFragment.cardAngle
        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(source, "translationX", 0f, xDiff.toFloat()),
            ObjectAnimator.ofFloat(source, "translationY", 0f, yDiff.toFloat())
        )
    }

    init {
        this.locationsForTarget = locationsForTarget
    }
}
