/*
 * Holds two matched sets of AdMob ids, each with an app id plus banner and interstitial unit ids;
 * AdManager.init picks one whole set at random.
 */
package belrenex.nap.helper

class Cts {
    companion object {

        val BELRENEX_INTERSTITIAL_AD_UNIT_ID = "<primary-interstitial-ad-unit-id>"
        val BELRENEX_BANNER_AD_UNIT_ID = "<primary-banner-ad-unit-id>"
        val BELRENEX_AD_ID = "<primary-admob-app-id>"

        val APPCENT_INTERSTITIAL_AD_UNIT_ID = "<secondary-interstitial-ad-unit-id>"
        val APPCENT_BANNER_AD_UNIT_ID= "<secondary-banner-ad-unit-id>"
        val APPCENT_AD_ID = "<secondary-admob-app-id>"
    }
}
