package belrenex.nap.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import belrenex.nap.R
import belrenex.nap.model.ScoreItemGameServices
import java.util.ArrayList

/**
 * Adapter that fills the top scores list.
 * This class shows the rank, user's name and score of each entry.
 *
 */
class TopScoresAdapter
/**
 * This is constructor method.
 *
 * @param context               parameter.
 * @param scoreItemGameServicesList parameter.
 */
constructor(internal var context: Context,
            private val scoreItemGameServicesList: ArrayList<ScoreItemGameServices>) :
        ArrayAdapter<ScoreItemGameServices>(context, R.layout.score_list_item, scoreItemGameServicesList) {
    // The font is read from assets once per adapter and shared by every row.
    private val faceBold: Typeface = Typeface.createFromAsset(context.assets, "fonts/open_sans_semi_bold.otf")
    // Holds the holder of the row bound most recently; getView reassigns it on every call.
    private var itemRow: ListItemRow? = null

    /**
     * Fills a row with rank, name and score.
     * Rows in dot state only show "..." as rank, with no name or score.
     *
     * @param position    parameter.
     * @param c           parameter.
     * @param parent      parameter.
     * @return the row view.
     */
    override fun getView(position: Int, c: View?, parent: ViewGroup): View {
        var convertView = c
        if (convertView == null) {
            itemRow = ListItemRow()
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.score_list_item, null, false)
            itemRow!!.textViewRank = convertView.findViewById(R.id.textViewRank)
            itemRow!!.textViewName = convertView.findViewById(R.id.textViewName)
            itemRow!!.textViewScore = convertView.findViewById(R.id.textViewScore)
            itemRow!!.textViewRank!!.setTypeface(faceBold)
            itemRow!!.textViewName!!.setTypeface(faceBold)
            itemRow!!.textViewScore!!.setTypeface(faceBold)
            convertView.setTag(itemRow)
        } else {
            // A recycled view already carries its ListItemRow in the tag, set when it was first
            // inflated, so the lookups and typeface setup run once per view.
            itemRow = convertView.tag as ListItemRow
        }

        if (!scoreItemGameServicesList[position].isDotState) {
            // Rank is followed by a dot and a space, so rank 3 shows as "3. ".
            itemRow!!.textViewRank!!.text = scoreItemGameServicesList[position].rank.toString() + ". "
            itemRow!!.textViewName!!.text = scoreItemGameServicesList[position].name
            itemRow!!.textViewScore!!.text = scoreItemGameServicesList[position].score.toString()
        } else {
            itemRow!!.textViewRank!!.text = "..."
            itemRow!!.textViewName!!.text = ""
            itemRow!!.textViewScore!!.text = ""
        }
        return convertView
    }

    private class ListItemRow {
        var textViewName: TextView? = null
        var textViewRank: TextView? = null
        var textViewScore: TextView? = null
    }
}
