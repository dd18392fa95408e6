// Stand-in for Firebase's messaging service: each intent it is started with is a message for r,
// or, with the NEW_TOKEN action, a new token for t.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void r(q message) {
    }

    public void t(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            t(intent.getStringExtra("token"));
        } else {
            r(new q(intent));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
