// Stand-in for the shrunk Play-services availability check: Play services count as there when the
// package com.google.android.gms is installed.
package b.b.a.b.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class d_2 {

    private static final int SERVICE_MISSING = 1;
    private static final d_2 instance = new d_2();

    public static d_2 m() {
        return instance;
    }

    public int e(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    public boolean h(int resultCode) {
        return resultCode == SERVICE_MISSING;
    }

    public Dialog j(Activity activity, int resultCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are missing (" + resultCode + "). Please install them.")
                .create();
    }
}
