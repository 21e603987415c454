package belrenex.nap.fragments

import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import belrenex.nap.R
import belrenex.nap.helper.AnalyticsHelper
import belrenex.nap.model.AnalyticsEvents

/**
 * The {@code HelpFragment} Class shows the help screen with the app name and version
 * The HelpFragment Class extends the {@code AppCompatActivity}
 */
class HelpFragment : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help__screen)
        initViews()
        AnalyticsHelper.reportEvent(AnalyticsEvents.ENTER_RULES, AnalyticsHelper.getInstance(this))
    }

    private fun initViews() {
        setTypeFace()
        val txtHelpCopyright = findViewById<TextView>(R.id.txtHelpCopyright)
        updateCopyrightText(txtHelpCopyright)
    }

    private fun setTypeFace() {
        // The typeface is loaded once from assets and shared by every text view below.
        val typeface = Typeface.createFromAsset(assets, "fonts/open_sans_semi_bold.otf")
        findViewById<TextView>(R.id.txtHelpCopyright).typeface = typeface
        findViewById<TextView>(R.id.txtHelp1).typeface = typeface
        findViewById<TextView>(R.id.txtHelp2).typeface = typeface
        findViewById<TextView>(R.id.txtHelp3).typeface = typeface
        findViewById<TextView>(R.id.txtHelp4).typeface = typeface
        findViewById<TextView>(R.id.txtHelp5).typeface = typeface
        findViewById<TextView>(R.id.txtHelp6).typeface = typeface
        findViewById<TextView>(R.id.txtHelp7).typeface = typeface
        findViewById<TextView>(R.id.txtHelp8).typeface = typeface
        findViewById<TextView>(R.id.txtHelp9).typeface = typeface
        findViewById<TextView>(R.id.txtHelp10).typeface = typeface
        findViewById<TextView>(R.id.txtHelpCopyright).typeface = typeface
    }

    private fun updateCopyrightText(txtHelpCopyright: TextView) {
        // If the package lookup throws, the stack trace is printed and the line is built without a
        // version.
        var versionName = ""
        try {
            // Flags value 0 asks only for the basic package info, which already holds versionName.
            versionName = this.packageManager.getPackageInfo(this.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        txtHelpCopyright.text = this.getString(R.string.app_name) + " " + versionName + " " + this.getString(R.string.copyright)
    }
}
