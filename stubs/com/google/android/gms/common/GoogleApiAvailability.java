// Stand-in for Play services' GoogleApiAvailability: Play services count as there when the package
// com.google.android.gms is installed.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            // Only presence is checked here; the real library also checks that the installed
            // version is recent enough and that it is enabled.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public boolean isUserResolvableError(int resultCode) {
        return resultCode == ConnectionResult.SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int resultCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are missing (" + resultCode + "). Please install them.")
                .create();
    }
}
