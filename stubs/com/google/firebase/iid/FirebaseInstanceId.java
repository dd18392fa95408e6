// Stand-in for Firebase's instance id (FCM sign-up, a Google service): this install's token is a
// random one, made when first asked for and kept until it is deleted.
package com.google.firebase.iid;

import b.b.a.b.g.l;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId m() {
        return instance;
    }

    public synchronized l<x> n() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new l<>(new x(token), null);
    }

    public synchronized void g() throws IOException {
        token = null;
    }
}
