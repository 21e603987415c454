/*
 * Gson wrapper that maps the JSON key other_games onto a list of app entries.
 */
package belrenex.nap.model

import com.google.gson.annotations.SerializedName

data class OtherAppBaseModel(
    @SerializedName("other_games")
    var otherAppList: ArrayList<OtherAppModel>
)
