/*
 * Chooses one of two ad accounts on first use and loads banner and interstitial ads from it. Both
 * public loaders call init first, which returns early once banner_ad_unit_id is set, so the
 * account choice and MobileAds.initialize happen once per process and the unit ids stay from one
 * account. Every ad object is built with GameApplication.instance, which must be non-null when a
 * loader runs.
 */
package belrenex.nap.helper

import android.content.Context
import android.util.Log
import android.widget.FrameLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import belrenex.nap.BaseActivity
import belrenex.nap.GameApplication
import belrenex.nap.model.AnalyticsEvents

import java.util.Random

class AdManager : BaseActivity() {

    companion object {
        lateinit var banner_ad_unit_id: String
        lateinit var full_screen_ad_unit_id: String

        // Picks one of the two ad accounts at random, once, and initializes ads with it.
        private fun init(context: Context) {
            // Both branches set both unit ids together, so checking one of them is enough to know
            // init already ran.
            if (::banner_ad_unit_id.isInitialized) return
            val random = Random()
            val marcAdNumber = 50
            var ad_id: String

            // nextInt(100) gives 0 to 99, so values 0 to 49 pick the first account and 50 to 99
            // pick the second, an even split: a draw of 49 picks the first and 50 the second.
            if (random.nextInt(100) < marcAdNumber) {
                ad_id = Cts.BELRENEX_AD_ID
                banner_ad_unit_id = Cts.BELRENEX_BANNER_AD_UNIT_ID
                full_screen_ad_unit_id = Cts.BELRENEX_INTERSTITIAL_AD_UNIT_ID
                Log.i(NapConstants.TAG, "STUDIO REKLAM")
            } else {
                ad_id = Cts.APPCENT_AD_ID
                banner_ad_unit_id = Cts.APPCENT_BANNER_AD_UNIT_ID
                full_screen_ad_unit_id = Cts.APPCENT_INTERSTITIAL_AD_UNIT_ID
                Log.i(NapConstants.TAG, "PARTNER REKLAM")
            }
            // Later loadBannerAd and loadFullScreenAd calls keep this account.
            MobileAds.initialize(context, ad_id)
        }

        // Load banner ad.
        fun loadBannerAd(adContainer: FrameLayout) {
            init(GameApplication.instance!!)
            loadBannerAdRequest(adContainer)
        }

        /**
         * Returns an interstitial that has only been asked to load, so the caller must wait for it
         * to finish loading before showing it. The interstitial analytics event is reported here,
         * on each load request, not when the ad appears.
         */
        fun loadFullScreenAd(): InterstitialAd {
            init(GameApplication.instance!!)

            val full_ad = InterstitialAd(GameApplication.instance)
            full_ad.adUnitId = full_screen_ad_unit_id
            AnalyticsHelper.reportEvent(AnalyticsEvents.ENTER_INTERSTITIAL, AnalyticsHelper.getInstance(GameApplication.instance!!))
            val adRequest = AdRequest.Builder().build()
            full_ad.loadAd(adRequest)
            return full_ad
        }

        // Banner ad method
        private fun loadBannerAdRequest(adContainer: FrameLayout) {

            // Any exception is printed and swallowed; addView is the last step, so the container
            // only gains a view if building and the load request succeed.
            try {
                val adView = AdView(GameApplication.instance)
                adView.adUnitId = banner_ad_unit_id
                adView.adSize = AdSize.BANNER
                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)
                adContainer.addView(adView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
