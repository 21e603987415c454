/*
 * Stores the running Application in a static field once onCreate runs.
 */
package belrenex.nap

import android.app.Application

class GameApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        var instance: GameApplication? = null
    }
}
