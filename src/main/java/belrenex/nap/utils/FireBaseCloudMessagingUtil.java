/*
 * Subclasses FirebaseMessagingService without overriding anything, so every default callback
 * behavior applies.
 */
package belrenex.nap.utils;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FireBaseCloudMessagingUtil extends FirebaseMessagingService {
}
