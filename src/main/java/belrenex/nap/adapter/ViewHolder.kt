/*
 * Looks up the logo, name and download views of one list row by id, once, so the adapter can reuse
 * them; the row view must not be null.
 */
package belrenex.nap.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import belrenex.nap.R

class ViewHolder(view: View?) {
    val imgAppLogo: ImageView
    val tvAppName: TextView
    val imgDownload: ImageView

    init {
        imgAppLogo = view?.findViewById<View>(R.id.imgAppLogo) as ImageView
        tvAppName = view!!.findViewById<View>(R.id.txtAppName) as TextView
        imgDownload = view.findViewById<View>(R.id.imgDownload) as ImageView
    }
}
