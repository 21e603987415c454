/*
 * Fades a card out while sliding it down by parent height - top, so its top edge ends on the
 * parent's bottom edge; with height 1200 and top 900 it moves 300 down. The rotation is set by
 * card id, with the same angles as the computer seats.
 */
package belrenex.nap.animation

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup

import com.daimajia.androidanimations.library.BaseViewAnimator

import belrenex.nap.R
import belrenex.nap.fragments.GameFragment

class HumanEarnCard : BaseViewAnimator() {
    override fun prepare(target: View) {
        val superParent: ViewGroup = target.getParent() as ViewGroup
        val movementAmount: Int = superParent.height - target.top
        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(target, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(
                target, "translationY", 0f, movementAmount.toFloat()
            )
        )
        // Only the four player card ids get a rotation; any other view keeps its own.
        setRotation(target)
    }

    private fun setRotation(target: View) {
        when (target.id) {
            R.id.firstPlayerCard -> target.rotation = GameFragment.cardAngle
            R.id.secondPlayerCard -> target.rotation = -105.0f
            R.id.thirdPlayerCard -> target.rotation = 105.0f
            R.id.fourthPlayerCard -> target.rotation = -15.0f
        }
    }
}
