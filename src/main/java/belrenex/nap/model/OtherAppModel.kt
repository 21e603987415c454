/*
 * Plain data class of four strings describing one other app entry.
 */
package belrenex.nap.model

data class OtherAppModel(
    var appIcon: String,
    var appName: String,
    var appDownloadLink: String,
    var appPackageName: String
)
