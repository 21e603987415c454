/*
 * Retrofit service with two POST calls, each fetching a JSON file relative to the base URL and
 * parsing it into OtherAppBaseModel.
 */
package belrenex.nap.connection.factory

import belrenex.nap.model.OtherAppBaseModel

import retrofit2.Call
import retrofit2.http.POST

interface ApplicationFactory {
    @POST("other_apps_tr.json")
    fun getOtherAppsTurk(): Call<OtherAppBaseModel>

    @POST("other_apps_en.json")
    fun getOtherAppsEng(): Call<OtherAppBaseModel>

}
