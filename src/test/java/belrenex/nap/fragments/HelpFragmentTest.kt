package belrenex.nap.fragments

import android.widget.TextView
import belrenex.nap.R
import belrenex.nap.model.AnalyticsEvents
import belrenex.nap.reportedEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpFragmentTest {

    @Test
    fun theHelpScreenShowsTheRulesAndTheAppsNameVersionAndCopyright() {
        val help = Robolectric.buildActivity(HelpFragment::class.java).setup().get()
        val copyright = help.findViewById<TextView>(R.id.txtHelpCopyright).text.toString()
        assertEquals(help.getString(R.string.app_name) + " 1.0 " + help.getString(R.string.copyright), copyright)
        assertTrue(help.findViewById<TextView>(R.id.txtHelp1).text.contains("28 cards"))
        // The event is read right after setup, so it must be reported while the activity is being
        // created.
        assertTrue(reportedEvents().contains(AnalyticsEvents.ENTER_RULES.toString()))
    }
}
