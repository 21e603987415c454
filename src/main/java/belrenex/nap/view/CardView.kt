package belrenex.nap.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem
import belrenex.nap.engine.Card

/**
 * CardView shows a single card on the screen.
 * In this class the springs and their listeners are initialized.
 * This class controls if view is draggable or not.
 */
class CardView : AppCompatImageView, SpringListener {

    var card: Card? = null
        set(card) {
            field = card
            if (card != null) {
                setImageResource(card.image)
            } else {
                setImageResource(0) //Clears the image of card.
            }
        }

    var angle: Int = 0
    lateinit var springX: Spring
    lateinit var springY: Spring

    var firstX: Float = 0f
    var firstY: Float = 0f

    var isDraggable: Boolean = false

    /**
     * This is default constructor method.
     *
     * @param context super parameter.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * This is constructor method with attrs.
     *
     * @param context super parameter.
     * @param attrs super parameter.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // In the layout editor preview init is skipped, so springX and springY stay uninitialized
        // there and must not be touched by preview code.
        if (!this.isInEditMode) {
            init()
        }
    }

    /**
     * This is constructor method with defStyle.
     *
     * @param context super parameter.
     * @param attrs   super parameter.
     * @param defStyle   super parameter.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        isEnabled = false
    }

    /**
     * The horizontal and vertical springs and their listeners are initialized.
     */
    fun init() {
        // Each view makes its own SpringSystem, and both of its springs run on it.
        val sp = SpringSystem.create()
        springX = sp.createSpring()
        springX.setSpringConfig(MySpringConfig(true))
        springX.addListener(this)

        springY = sp.createSpring()
        springY.setSpringConfig(MySpringConfig(false))
        springY.addListener(this)
    }

    override fun onSpringUpdate(s: Spring) {
        // The cast holds for the springs made in init, which both carry a MySpringConfig; its
        // horizontal flag decides whether the value drives x or y.
        val sc = s.getSpringConfig() as MySpringConfig
        if (sc.horizontal) {
            x = s.getCurrentValue().toFloat()
        } else {
            y = s.getCurrentValue().toFloat()
        }
        invalidate()
    }

    override fun onSpringActivate(spring: Spring) {

    }

    override fun onSpringAtRest(spring: Spring) {

    }

    override fun onSpringEndStateChange(spring: Spring) {

    }

    /**
     * Both axes use tension 400 and friction 30, so the horizontal flag is the only thing that
     * tells the two configs apart.
     */
    private class MySpringConfig internal constructor(internal var horizontal: Boolean) : SpringConfig(400.0, 30.0)
}
