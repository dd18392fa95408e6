// Stand-in for Firebase's RemoteMessage, read from the intent that delivers it: the sender ("from")
// and the other string extras as the data map.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Intent intent) {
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

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
