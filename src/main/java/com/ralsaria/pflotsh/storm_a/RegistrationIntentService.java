/*
 * Started by MeteoSafeActivity, this service fetches the Firebase instance token and stores it in
 * default preferences under the GCMToken key if none is stored yet. It then broadcasts
 * registrationComplete so the activity submits the stored token. onHandleIntent only attaches a
 * listener; the token arrives asynchronously in onComplete.
 */
package com.ralsaria.pflotsh.storm_a;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    private void saveToken( String token ) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("com.example.pflotsh.GCMToken", token).apply();

    }

    @Override
    protected void onHandleIntent( Intent intent ) {

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( this );

        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener( new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete( Task<InstanceIdResult> task) {
                        if ( ! task.isSuccessful() ) {
                            Log.w( "RegIntentService", "getInstanceId failed", task.getException() );
                            // On failure no broadcast is sent, so the activity submits nothing for
                            // this attempt.
                            sharedPreferences.edit().putBoolean( "com.example.pflotsh.sentTokenToServer", false ).apply();
                            return;
                        }
                        String token = task.getResult().getToken();
                        // A token that is already stored is kept, even if the fetched token
                        // differs.
                        if ( sharedPreferences.getString( "com.example.pflotsh.GCMToken", "no").equals("no") ) {
                            saveToken( token );
                        }
                        // The broadcast follows the save, and apply updates the in-memory
                        // preferences at once, so the receiver reads the new token.
                        Intent intent = new Intent( "com.example.pflotsh.registrationComplete" );
                        LocalBroadcastManager.getInstance(RegistrationIntentService.this).sendBroadcast(intent);
                    }
                });
    }
}
