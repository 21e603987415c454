/*
 * Runs the splash screen under Robolectric and advances the main looper by hand. On setup it
 * reports app_open and starts nothing. The menu opens after a delay of at most 3.5 seconds, unless
 * back is pressed first.
 */
package belrenex.nap.fragments

import belrenex.nap.idle
import belrenex.nap.reportedEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    @Test
    fun theSplashOpensTheMenuOnceTheLightHasDropped() {
        val splash = Robolectric.buildActivity(BaseFragment::class.java).setup().get()
        assertTrue(reportedEvents().contains("app_open"))
        // Nothing opens straight after setup.
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(3500)
        assertEquals(MenuFragment::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnTheSplashLeavesTheAppWithoutOpeningTheMenu() {
        val controller = Robolectric.buildActivity(BaseFragment::class.java).setup()
        // Back is pressed 1.5 s in, before the menu is due; after destruction, 3.5 s more pass
        // without the menu opening.
        idle(1500)
        controller.get().onBackPressed()
        controller.pause().stop().destroy()
        idle(3500)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
