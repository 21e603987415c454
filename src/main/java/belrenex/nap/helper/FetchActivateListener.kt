package belrenex.nap.helper

import com.google.android.gms.tasks.OnSuccessListener

internal object FetchActivateListener : OnSuccessListener<Void> {

    override fun onSuccess(v: Void?) {
        // Fetched values are read once activate completes, so updateLocalValues sees them.
        FirebaseRemoteConfig.remoteConfig.activate().addOnSuccessListener { FirebaseRemoteConfig.updateLocalValues() }
    }

}
