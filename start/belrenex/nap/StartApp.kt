/*
 * Runs the launch path under Robolectric with native graphics. The BaseFragment splash is built,
 * and the main looper is advanced four seconds so the splash can start its next activity. That
 * activity is built from the very intent the splash sent. Each screen reached is drawn into a
 * bitmap and written as a numbered PNG, and the latest dialog is saved as the privacy notice if it
 * is showing.
 */
package belrenex.nap

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import belrenex.nap.fragments.BaseFragment
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric as its launcher does: the splash screen runs until it opens
 * the menu, and a picture of each screen reached is saved under target/screens.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Every media file reports a 500 ms duration with no preparation delay, so any MediaPlayer
        // the screens use can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val splash = Robolectric.buildActivity(BaseFragment::class.java).setup().get()
        save(splash, "1-splash")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val menuIntent = shadowOf(splash).nextStartedActivity
        // The class comes from the intent's component name, so the run follows whichever screen
        // the splash opens.
        val menu = Robolectric.buildActivity(Class.forName(menuIntent.component!!.className) as Class<Activity>, menuIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        save(menu, "2-" + menu.javaClass.simpleName)
        val notice = ShadowDialog.getLatestDialog()
        if (notice != null && notice.isShowing) {
            save(notice.window!!.decorView, "3-privacy-notice")
        }
    }

    private fun save(activity: Activity, name: String) {
        save(activity.window.decorView, name)
    }

    private fun save(view: View, name: String) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved " + file.absolutePath)
    }
}
