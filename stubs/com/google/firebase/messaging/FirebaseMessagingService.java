// Stands in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, not
// served). Nothing delivers messages here: the callbacks are only called by whoever drives the
// service (a test, for instance). Not bindable, like the real service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }
}
