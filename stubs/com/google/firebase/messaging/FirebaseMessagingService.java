/** Stand-in for Firebase Cloud Messaging's service: Google's servers can't be had, so no message ever arrives; a plain Service. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
