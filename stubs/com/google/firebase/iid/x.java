// Stand-in for Firebase's shrunk instance id result: b is the token.
package com.google.firebase.iid;

public class x {

    private final String token;

    x(String token) {
        this.token = token;
    }

    public String b() {
        return token;
    }
}
