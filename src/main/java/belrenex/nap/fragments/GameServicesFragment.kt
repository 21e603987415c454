/*
 * Shows the leaderboard and achievements screen. onCreate inflates the layout, routes clicks on
 * four views to this listener and reports an analytics event. Every click plays the image_click
 * scale animation on the tapped view. For the two buttons, opening achievements or leaderboards
 * waits until that animation ends, while the cup and medallion images also play a wobble or flash.
 */
package belrenex.nap.fragments

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import belrenex.nap.BaseActivity
import belrenex.nap.R
import belrenex.nap.helper.AnalyticsHelper
import belrenex.nap.model.AnalyticsEvents

class GameServicesFragment : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game__services__screen)
        initViews()
        AnalyticsHelper.reportEvent(AnalyticsEvents.ENTER_LEADER_BOARD, AnalyticsHelper.getInstance(this@GameServicesFragment))
    }

    private fun initViews() {
        setOnClickListener()

    }

    override fun onClick(view: View?) {
        val animScale = AnimationUtils.loadAnimation(this, R.anim.image_click)
        if (view!!.id == R.id.btnAchievements || view.id == R.id.btnLeaderboard) {
            // The listener is attached before startAnimation below, so the chosen screen opens
            // only after the click animation has finished.
            animScale.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    when (view.id) {
                        R.id.btnAchievements -> onShowAchievementsRequested()
                        R.id.btnLeaderboard -> onShowLeaderboardsRequested()
                    }
                }
            })
        } else if (view.id == R.id.imageViewShowCup) {
            // The YoYo effect runs alongside the image_click scale that is started on the same
            // view below.
            YoYo
                    .with(Techniques.Wobble)
                    .playOn(findViewById(R.id.imageViewShowCup))


        } else if (view.id == R.id.imageViewShowMedallion) {
            YoYo
                    .with(Techniques.Flash)
                    .playOn(findViewById(R.id.imageViewShowMedallion))
        }
        // Runs for every view this listener is set on, so the two buttons get their delayed
        // navigation and the images get the scale on top of their effect.
        view.startAnimation(animScale)
    }

    /**
     * Needs setContentView to have run first, because each view is looked up in the inflated
     * layout.
     */
    fun setOnClickListener() {
        findViewById<View>(R.id.btnAchievements).setOnClickListener(this)
        findViewById<View>(R.id.btnLeaderboard).setOnClickListener(this)
        findViewById<View>(R.id.imageViewShowCup).setOnClickListener(this)
        findViewById<View>(R.id.imageViewShowMedallion).setOnClickListener(this)
    }
}
