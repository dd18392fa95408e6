// Stand-in for Firebase's instance id (FCM sign-up, a Google service): this install's token is a
// random one, made when first asked for and kept until it is deleted.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
