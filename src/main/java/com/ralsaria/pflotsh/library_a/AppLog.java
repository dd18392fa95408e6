/*
 * Writes a message to the Android debug log under the caller's tag.
 */
package com.ralsaria.pflotsh.library_a;

import android.util.Log;

public class AppLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
