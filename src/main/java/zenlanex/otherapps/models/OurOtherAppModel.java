package zenlanex.otherapps.models;

import zenlanex.otherapps.R;

/**
 * One app of the other-apps list, as read from the bundled JSON file.
 */
public class OurOtherAppModel {

    private String appIcon;
    private String appName;
    private String appPackageName;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    /**
     * The logo shown when the app's icon cannot be loaded.
     */
    public int getDefaultAppLogo() {
        return R.drawable.other_app_default;
    }
}
