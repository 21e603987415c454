/** Stand-in for the maker's privacy-policy library, which is not served: shows a short privacy-policy notice once, until it is accepted. */
package belrenex.privacypolicylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class PrivacyPolicyHelper {

    private static final String PREFS_NAME = "privacy_policy";
    private static final String TITLE = "Privacy policy";
    private static final String MESSAGE = "This app stores its settings and scores on the device and shows ads. "
            + "By continuing you accept the privacy policy.";

    /** Shows the notice unless it was accepted before for packageName. */
    public PrivacyPolicyHelper(Activity activity, String packageName) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final String key = "accepted_" + packageName;
        if (prefs.getBoolean(key, false)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setMessage(MESSAGE)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(key, true).apply();
                    }
                })
                .show();
    }
}
