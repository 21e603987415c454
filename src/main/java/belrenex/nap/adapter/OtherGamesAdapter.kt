/*
 * Fills a list widget from a list of OtherAppModel entries, one row per entry, showing the icon
 * loaded by Picasso from appIcon, the appName text, and a download image whose tap opens
 * appDownloadLink in an ACTION_VIEW intent. Rows are recycled: a ViewHolder is built once per
 * inflated row and kept in the row's tag, so later binds skip the findViewById lookups.
 */
package belrenex.nap.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.squareup.picasso.Picasso

import belrenex.nap.R
import belrenex.nap.helper.NapConstants
import belrenex.nap.model.OtherAppModel

class OtherGamesAdapter constructor(context: Context, otherGameList: ArrayList<OtherAppModel>) :
    BaseAdapter() {
    private val otherGameList: ArrayList<OtherAppModel>
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val context: Context

    override fun getCount(): Int {
        return otherGameList.size
    }

    override fun getItem(position: Int): Any {
        return otherGameList[position]
    }

    /**
     * The id is just the position, so it follows list order rather than any identity of the entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        // A null convertView means no row is available for reuse, so a new one is inflated without
        // attaching it to parent; otherwise the holder saved in its tag is reused.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.list_item_our_other_apps, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        Picasso.get().load(otherGameList[position].appIcon).into(holder.imgAppLogo)
        holder.tvAppName.text = otherGameList[position].appName
        // The listener is set again on every bind, so a recycled row always opens the link of the
        // entry now at this position.
        holder.imgDownload.setOnClickListener { view ->
            Log.i(NapConstants.TAG, otherGameList[position].appDownloadLink)
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(otherGameList[position].appDownloadLink)
            )
            // startActivity from a Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
            // or Android throws.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
        return view
    }

    init {
        this.context = context
        this.otherGameList = otherGameList
    }
}
