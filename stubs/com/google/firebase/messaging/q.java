// Stand-in for Firebase's shrunk RemoteMessage, read from the intent that delivers it: h is the
// sender ("from"), g the other string extras as the data map.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class q {

    private final String from;
    private final Map<String, String> data = new HashMap<>();

    public q(Intent intent) {
        Bundle extras = intent.getExtras();
        from = intent.getStringExtra("from");
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!key.equals("from") && extras.get(key) instanceof String) {
                    data.put(key, extras.getString(key));
                }
            }
        }
    }

    public String h() {
        return from;
    }

    public Map<String, String> g() {
        return data;
    }
}
