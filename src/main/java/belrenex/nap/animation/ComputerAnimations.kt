/*
 * Builds card animations for the left, right and up seats on the BaseViewAnimator base: prepare
 * sets the card's rotation from its view id, then queues a fade and a slide on animatorAgent to
 * run together. A throw fades the card in while sliding it from that side toward its laid-out
 * position; any other animationType fades it out while sliding it toward that side. Type and
 * player are fixed at construction, so one instance describes one move.
 */
package belrenex.nap.animation

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup

import com.daimajia.androidanimations.library.BaseViewAnimator

import belrenex.nap.R
import belrenex.nap.engine.Game
import belrenex.nap.fragments.GameFragment
import belrenex.nap.helper.NapConstants

class ComputerAnimations constructor(animationType: Int, animationPlayer: Int) : BaseViewAnimator() {
    private var animationType: Int
    private var animationPlayer: Int
    override fun prepare(target: View) {
        // If animationPlayer matches none of the three seats, nothing is rotated or queued.
        if (animationPlayer == Game.PLAYER_LEFT) {
            if (animationType == NapConstants.ANIM_STATE_THROW) { //kart atılıyorsa
                setRotation(target)
                val superParent: ViewGroup = target.getParent() as ViewGroup
                // The card starts shifted left by the gap to the parent's right edge; with width
                // 1000 and left 100 it starts at x = 100 - 900 = -800.
                val movementAmount: Int = superParent.width - target.left
                animatorAgent.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(
                        target,
                        "translationX",
                        -movementAmount.toFloat(), 0f
                    )
                )
            } else { //kart topluyorsa
                // Sliding by -right moves the card's right edge to x 0, the parent's left edge.
                setRotation(target)
                animatorAgent.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(
                        target, "translationX", 0f, -target.right.toFloat()
                    )
                )
            }
        } else if (animationPlayer == Game.PLAYER_RIGHT) {
            if (animationType == NapConstants.ANIM_STATE_THROW) { //kart atılıyorsa
                setRotation(target)
                val superParent: ViewGroup = target.getParent() as ViewGroup
                // Sliding by width - left puts the card's left edge on the parent's right edge at
                // the start; with width 1000 and left 700 it starts 300 further right, at x 1000.
                val movementAmount: Int = superParent.width - target.left
                animatorAgent.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(
                        target,
                        "translationX",
                        movementAmount.toFloat(), 0f
                    )
                )
            } else { //kart topluyorsa
                setRotation(target)
                val superParent: ViewGroup = target.getParent() as ViewGroup
                // The gather slide mirrors the throw: it ends with the card's left edge on the
                // parent's right edge.
                val movementAmount: Int = superParent.width - target.left
                animatorAgent.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(
                        target,
                        "translationX",
                        0f, movementAmount.toFloat()
                    )
                )
            }
        } else if (animationPlayer == Game.PLAYER_UP) {
            if (animationType == NapConstants.ANIM_STATE_THROW) { //kart atılıyorsa
                setRotation(target)
                // Shifting up by top + height puts the card's bottom edge at y 0, just above the
                // parent, when the throw starts.
                val movementAmount: Int = target.top + target.height
                animatorAgent.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(
                        target,
                        "translationY",
                        -movementAmount.toFloat(), 0f
                    )
                )
            } else { //kart topluyorsa
                // Sliding by -bottom ends with the card's bottom edge at y 0.
                setRotation(target)
                animatorAgent.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(
                        target,
                        "translationY",
                        0f, -target.bottom.toFloat()
                    )
                )
            }
        }
    }

    /**
     * Sets the rotation by card id; the first card reads GameFragment.cardAngle at call time, and
     * any other id keeps its rotation.
     */
    private fun setRotation(target: View) {
        when (target.id) {
            R.id.firstPlayerCard -> target.rotation = GameFragment.cardAngle
            R.id.secondPlayerCard -> target.rotation = -105.0f
            R.id.thirdPlayerCard -> target.rotation = 105.0f
            R.id.fourthPlayerCard -> target.rotation = -15.0f
        }
    }

    init {
        this.animationType = animationType
        this.animationPlayer = animationPlayer
    }
}
