package com.ralsaria.pflotsh.storm_a;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Declares no members; all behaviour comes from FirebaseInstanceIdService.
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
}
