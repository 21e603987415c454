/*
 * Receives the rate dialog's button choice and only logs its number under BaseFragment's class
 * name.
 */
package belrenex.nap.fragments

import android.util.Log
import hotchemi.android.rate.OnClickButtonListener

internal object RateAppClickListener : OnClickButtonListener {
    override fun onClickButton(which: Int) {
        Log.d(BaseFragment::class.java.name, which.toString())
    }

}
