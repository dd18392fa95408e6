/*
 * Lets the user subscribe or unsubscribe this device's push token with the MeteoSafe server. A
 * button click checks Play services and starts RegistrationIntentService, which stores the token
 * and broadcasts registrationComplete. registrationReceiver then calls submitToken, and
 * SubmitTokenTask POSTs the credentials and token on a background thread. onPostExecute hands the
 * result to handleRegistrationSuccess or handleRegistrationError, which update the view and the
 * default SharedPreferences. The keys "savedtoken", "username" and the GCMToken key are shared
 * with the service, and whether "savedtoken" is present decides between set and unset mode.
 */
package com.ralsaria.pflotsh.storm_a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.ralsaria.pflotsh.library_a.AppLog;
import com.ralsaria.pflotsh.library_a.BaseActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MeteoSafeActivity extends BaseActivity {

    /**
     * Keeps onCreate followed by onResume from registering the receiver twice; onPause clears it
     * after unregistering.
     */
    private boolean receiverRegistered;
    /**
     * Built in onCreate before its first registration, so registerReceiver never gets a null
     * receiver.
     */
    BroadcastReceiver registrationReceiver;

    EditText usernameField;
    EditText passwordField;
    TextView informationView;
    Button subscribeButton;
    ProgressBar progressBar;
    WebView webView;

    /**
     * Parameters arrive in the order username, password, token, mode, as passed by submitToken;
     * the result is "success" or a message that is shown to the user.
     */
    class SubmitTokenTask extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            Log.v("MeteoSafeActivity", "Sending token: " + params[0] + " to server");
            String userid = params[0];
            String password = params[1];
            String token = params[2];
            String type = getString(R.string.package_name);

            // The mode is appended to the base URL, which the meteosafe.url system property can
            // override: a first registration posts to .../user-device-token/set, and a device with
            // a saved token posts to .../unset.
            String meteosafe_url = System.getProperty("meteosafe.url", "https://meteosafe.com/api/v1/user-device-token/") + params[3];
            // JSON is built by concatenation, so correct quoting depends on submitToken having
            // already escaped backslashes and quotes in the username and password.
            String data = "{ \"user\": \"" + userid + "\", \"password\": \"" + password + "\", \"type\" : \"" + type + "\", \"platform\": \"android\", \"deviceid\": \"" + token + "\" }";
            String result;

            // the password is masked in the log
            AppLog.log("MeteoSafeActivity", "json: " + data.replace("\"password\": \"" + password + "\"", "\"password\": \"***\""));
            try {
                URL url = new URL(meteosafe_url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Content-length", "" + data.getBytes().length);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Connection", "Keep-Alive");

                    OutputStream os = conn.getOutputStream();
                    try {
                        os.write(data.getBytes("UTF-8"));
                    } finally {
                        // Closing the stream completes the request body before the response code
                        // is read.
                        os.close();
                    }

                    // getResponseCode blocks until the server replies; 200 and 409 are both mapped
                    // to success.
                    int response_code = conn.getResponseCode();

                    Log.v("MeteoSafeActivity", "Responsecode = " + conn.getResponseCode() + " for url: " + meteosafe_url);
                    switch (response_code) {
                        case 200:
                            result = "success";
                            break;
                        case 409:
                            result = "success";
                            break;
                        case 403:
                            result = getString(R.string.userunknown);
                            break;
                        default:
                            // For example, a 500 reply becomes "500: " followed by the
                            // unknownerror text.
                            result = response_code + ": " + getString(R.string.unknownerror);
                            break;
                    }
                } finally {
                    // Runs even when writing the body or reading the reply throws.
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Exception: " + e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            // Only the exact string "success" counts as success; any other text, including
            // exception messages, is displayed by handleRegistrationError.
            if ( s.equals("success")) {
                handleRegistrationSuccess();
            } else {
                handleRegistrationError(s);
            }
            // Hides the bar that the click handler showed, whatever the outcome.
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(s);

        }
    }

    /**
     * Returns true only when Play services report SUCCESS. A user-resolvable problem shows the
     * platform dialog with request code 9000, an unresolvable one finishes the activity, and both
     * cases return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if ( resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            } else {
                Log.i("MeteoSafeActivity", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    private void registerReceiver() {
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("com.example.pflotsh.registrationComplete"));
            receiverRegistered = true;
        }
    }

    private void submitToken(String token) {
        SubmitTokenTask task = new SubmitTokenTask();
        // If "savedtoken" is absent it reads as "no" and gives "set"; any stored value gives
        // "unset". The same button therefore subscribes and unsubscribes.
        String mode = (PreferenceManager.getDefaultSharedPreferences(this).getString("savedtoken","no").equals("no")) ? "set": "unset";
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled: a"b becomes a\"b.
        task.execute( usernameField.getText().toString().replace("\\", "\\\\").replace("\"", "\\\""), passwordField.getText().toString().replace("\\", "\\\\").replace("\"", "\\\""), token, mode );
    }

    private void handleRegistrationSuccess() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Uses the same "savedtoken" test as submitToken to tell whether the request that just
        // succeeded was a set or an unset.
        if ( sharedPreferences.getString("savedtoken", "no").equals("no")) {
            informationView.setText(getText(R.string.registerok));
            // Copying the current GCMToken into "savedtoken" switches the next request to unset
            // mode, and the button is relabelled on the next onCreate.
            sharedPreferences.edit().putString("username", usernameField.getText().toString()).putString("savedtoken", sharedPreferences.getString("com.example.pflotsh.GCMToken","" )).apply();
        } else {
            informationView.setText(getText(R.string.unregisterok));
            // Removing GCMToken makes RegistrationIntentService store a fresh token on the next
            // registration, because it only saves one when that key is missing.
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("savedtoken").remove("username").remove("com.example.pflotsh.GCMToken").apply();
            // deleteInstanceId is a blocking call, so it runs on its own thread instead of the
            // main thread.
            new Thread( new Runnable() {
                @Override
                public void run() {
                    try {
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                        Log.v("MeteoSafeActivity", "Successfull logged out of FCM");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // The button is hidden after a successful request, so a further request needs the screen
        // to be opened again.
        subscribeButton.setVisibility(View.GONE);
    }

    private void handleRegistrationError(String msg) {
        informationView.setText(msg);
        // Dropping "savedtoken" after any failure puts the next attempt in set mode, even when the
        // failed request was an unset.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("savedtoken").apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meteo_safe);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        usernameField = findViewById(R.id.username);
        passwordField = findViewById(R.id.password);
        progressBar = findViewById(R.id.registrationProgressBar);
        progressBar.setVisibility(View.GONE);
        webView=findViewById(R.id.webview2);
        int uiMode = getResources().getConfiguration().uiMode;
        // The web view is only darkened when the system is in night mode and the WebView supports
        // a force-dark strategy.
        if ( (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            if ( WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                WebSettingsCompat.setForceDarkStrategy(webView.getSettings(), WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
            }
        }
        String lang = getString(R.string.lang);
        // Loads a localized bundled page; for example, a lang string of "de" loads
        // meteosafe_de.html.
        webView.loadUrl("file:///android_asset/HTML/meteosafe_"+lang+".html");

        registrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // RegistrationIntentService writes this key before it broadcasts; "no" stands for
                // an absent token.
                String gcm_token = PreferenceManager.getDefaultSharedPreferences(context).getString("com.example.pflotsh.GCMToken","no");
                if (!gcm_token.equals("no")) {
                    submitToken(gcm_token);
                } else {
                    informationView.setText(getString(R.string.unknownerror));
                }
            }
        };

        // Assigned before the receiver is registered, so onReceive can always write to it.
        informationView = findViewById(R.id.informationTextView);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        usernameField.setText(sharedPreferences.getString("username",""));

        registerReceiver();

        subscribeButton = findViewById(R.id.subscribebutton);
        subscribeButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when both fields are empty; one filled field is enough to
                // continue.
                if ( usernameField.getText().length() < 1 && passwordField.getText().length() < 1) {
                    Toast.makeText(MeteoSafeActivity.this, "Please enter credentials", Toast.LENGTH_LONG).show();
                } else {
                    if (checkPlayServices()) {
                        progressBar.setVisibility(View.VISIBLE);
                        /* Start a service dedicated to the registration */
                        Intent intent = new Intent(MeteoSafeActivity.this, RegistrationIntentService.class);
                        startService(intent);
                        /* submitToken is called by registrationReceiver once the service reports completion */
                    }
                }
            }
        });
        // A stored "savedtoken" means the next click will send an unset request, so the button
        // label changes.
        if ( sharedPreferences.getString("savedtoken",null) != null ) {
            subscribeButton.setText("Abmelden");
        }
    }

    @Override
    protected void onPause() {
        // While paused, the activity misses registrationComplete broadcasts, so a registration
        // that finishes in the background is not submitted.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        receiverRegistered = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen.
        finish();
        return true;
    }
}
