/*
 * Runs the launch splash. onCreate sets up crash reporting, remote config, daily notifications, an
 * open-app analytics event and the rate-app prompt, then posts a runnable that drops the splash
 * light. When that one-second animation ends, a handler waits two more seconds and opens the menu
 * unless the activity has been destroyed. isExit, rope and handlerFinish are the state onDestroy
 * uses to cut that chain short.
 */
package belrenex.nap.fragments

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.crashlytics.android.Crashlytics
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import belrenex.nap.R
import belrenex.nap.helper.AnalyticsHelper
import belrenex.nap.helper.FirebaseRemoteConfig
import belrenex.nap.helper.NavigationHelper
import belrenex.nap.model.AnalyticsEvents
import belrenex.nap.utils.DailyNotifications
import hotchemi.android.rate.AppRate
import io.fabric.sdk.android.Fabric

/**
 * The splash screen shown when the application launches; it opens the menu after the light animation
 * The BaseFragment Class extends the {@code AppCompatActivity}
 */
class BaseFragment : AppCompatActivity() {
    private var isExit = false

    /**
     * Set only once the runnable runs, so it is still null if the activity is destroyed before
     * then; the ?. call in onDestroy then does nothing.
     */
    private var rope: YoYo.YoYoString? = null
    private var splashLight: ImageView? = null
    /**
     * Created only in onAnimationEnd, so it stays null if the activity is destroyed before the
     * animation finishes.
     */
    var handlerFinish: Handler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fabric.with(this, Crashlytics())
        setContentView(R.layout.activity_main__entrance)
        FirebaseRemoteConfig.setupFirebaseRemoteConfig()
        splashLight = findViewById(R.id.splashLight)
        // Posting defers the animation to the UI thread's message queue instead of starting it
        // inside onCreate.
        splashLight!!.post(lightRunnable)
        setupDailyNotif()
        AnalyticsHelper.reportEvent(AnalyticsEvents.OPEN_APP, AnalyticsHelper.getInstance(this))
        AppRate.with(this).setOnClickButtonListener(RateAppClickListener).monitor()
        AppRate.showRateDialogIfMeetsConditions(this)

    }

    private fun setupDailyNotif() {
        val notificationUtils = DailyNotifications(this)
        DailyNotifications.notificationUtilsInstance = notificationUtils
        DailyNotifications.notificationUtilsInstance.setupAllNotifications()

    }

    /**
     * Leaving the splash ends the light and the delay, so the menu does not open after it.
     */
    override fun onDestroy() {
        isExit = true
        rope?.stop()
        handlerFinish?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * With a 1000 ms drop-out followed by a 2000 ms delay, the menu opens about three seconds
     * after this runs.
     */
    private val lightRunnable = Runnable {
        rope = YoYo.with(Techniques.DropOut)
                .duration(1000)
                .withListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        handlerFinish = Handler()
                        handlerFinish!!.postDelayed({
                            // onAnimationEnd can still run after onDestroy and post a fresh delay
                            // that removeCallbacksAndMessages no longer reaches; this flag then
                            // keeps the menu from opening.
                            if (!isExit) {
                                NavigationHelper.start_menu_activity(this@BaseFragment)
                            }
                        }, 2000.toLong())
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }).playOn(splashLight)
    }


}
