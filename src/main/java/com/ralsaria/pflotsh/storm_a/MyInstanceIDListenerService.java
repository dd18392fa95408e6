package com.ralsaria.pflotsh.storm_a;

import com.google.firebase.iid.r;

/**
 * Declares no members; all behaviour comes from r.
 */
public class MyInstanceIDListenerService extends r {
}
