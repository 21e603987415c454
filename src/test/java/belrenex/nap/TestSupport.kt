package belrenex.nap

import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Lets the main looper run for the given time, as the app would. */
fun idle(millis: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** Lets MediaPlayer.create load the app's sounds under Robolectric. */
fun knowMedia() {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
}

/** The names of the analytics events the app has reported in this process. */
fun reportedEvents(): List<String> {
    return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.map { it.name }
}
