/*
 * Finds the OurOtherAppsButton inside the menu, opens its dialog and checks the packages it lists
 * in order. It also checks the store link that a row opens, and that the dialog closes and can be
 * opened again. The same find helper searches both the menu's window and the dialog's window.
 */
package zenlanex.otherapps

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import belrenex.nap.fragments.MenuFragment
import belrenex.nap.idle
import belrenex.nap.knowMedia
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zenlanex.otherapps.models.OurOtherAppModel

@RunWith(RobolectricTestRunner::class)
class OurOtherAppsButtonTest {

    /**
     * Depth-first search: it returns the view itself if it has the type, otherwise the first match
     * in child order, and null when nothing matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }

    @Test
    fun theMenusOtherAppsButtonListsTheBundledAppsButThisOne() {
        knowMedia()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val menu = Robolectric.buildActivity(MenuFragment::class.java).setup().get()
        val openButton = find(menu.window.decorView, OurOtherAppsButton::class.java)!!.findViewById<Button>(R.id.button)
        openButton.performClick()
        idle(100)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val list = find(dialog.window!!.decorView, ListView::class.java)!!
        val apps = (0 until list.adapter.count).map { list.adapter.getItem(it) as OurOtherAppModel }
        assertEquals(listOf("com.example.hearts", "com.example.whist", "com.example.solitaire"), apps.map { it.appPackageName })

        // Position 1 is the second listed package, so the link opened is the market page for
        // com.example.whist.
        list.performItemClick(null, 1, 1)
        assertEquals("market://details?id=com.example.whist", shadowOf(menu.application).nextStartedActivity.dataString)

        // The first Button found in the dialog's tree closes it; a second click on openButton must
        // show a dialog again.
        find(dialog.window!!.decorView, Button::class.java)!!.performClick()
        idle(100)
        assertFalse(dialog.isShowing)
        openButton.performClick()
        idle(100)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
