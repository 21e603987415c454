/*
 * Reports whether an app with a given package name is installed by scanning PackageManager's list
 * of installed applications.
 */
package belrenex.nap.utils

import android.content.Context
import android.content.pm.PackageManager

class CommonUtils {

    fun isPackageExisted(ctx: Context, targetPackage: String): Boolean {
        val packageManager: PackageManager = ctx.packageManager
        // Flag 0 asks for no extra metadata, and the whole list is searched linearly.
        val appList = packageManager.getInstalledApplications(0)
        var result = false
        for (i in appList.indices) {
            // An exact string match that stops at the first hit.
            if (appList[i].packageName == targetPackage) {
                result = true
                break
            }
        }
        return result
    }
}
