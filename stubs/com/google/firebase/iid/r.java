// Stand-in for Firebase's shrunk token-refresh service base: a service that binds to nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class r extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
