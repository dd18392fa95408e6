/*
 * Runs MeteoSafeActivity against a MeteoSafeServer on a free local port, whose URL reaches the app
 * through the meteosafe.url system property. Each test fills the screen's fields, presses its
 * button, runs the registration service by hand and reads the result from the information view and
 * the shared preferences. setUp marks Play services as installed and clears the local broadcast
 * manager, and tearDown stops the server, so every test starts from the same state.
 */
package com.ralsaria.pflotsh.storm_a;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.meteosafe.MeteoSafeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeteoSafeActivityTest {

    private Application app;
    private SharedPreferences prefs;
    private MeteoSafeServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Port 0 lets the system pick a free port; the server knows a single account.
        server = new MeteoSafeServer(0, Collections.singletonMap("anna", "secret"));
        System.setProperty("meteosafe.url", server.url());
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // GoogleApiAvailability as used here only checks that this package is installed.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        // each test is a new app process, with a new local broadcast manager
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance build a new manager, so
        // receivers left by an earlier test's activity are not kept.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("meteosafe.url");
    }

    private ActivityController<MeteoSafeActivity> open() {
        return Robolectric.buildActivity(MeteoSafeActivity.class).setup();
    }

    /** Enters the credentials, presses the button, runs the started service and waits for the server's answer. */
    private void submit(MeteoSafeActivity activity, String user, String password) throws Exception {
        activity.usernameField.setText(user);
        activity.passwordField.setText(password);
        activity.subscribeButton.performClick();
        // Robolectric records the started service but does not run it, so the test builds
        // RegistrationIntentService from that intent and handles it itself.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits at most 500 rounds of 10 ms, about 5 seconds, idling the main looper each round,
        // until the progress bar is hidden; a timeout is reported only by the caller's asserts.
        for (int i = 0; i < 500 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String info(MeteoSafeActivity activity) {
        return activity.informationView.getText().toString();
    }

    @Test
    public void subscribesThenUnsubscribesOnReopenedScreen() throws Exception {
        ActivityController<MeteoSafeActivity> first = open();
        MeteoSafeActivity activity = first.get();
        submit(activity, "anna", "secret");
        String token = prefs.getString("com.example.pflotsh.GCMToken", null);
        assertEquals(app.getString(R.string.registerok), info(activity));
        assertEquals("anna", prefs.getString("username", null));
        assertEquals(token, prefs.getString("savedtoken", null));
        assertEquals(View.GONE, activity.subscribeButton.getVisibility());

        // The new activity can only take its state from the preferences: the button is expected to
        // read Abmelden and the user name to be filled in.
        first.pause().stop().destroy();
        activity = open().get();
        assertEquals("Abmelden", activity.subscribeButton.getText().toString());
        assertEquals("anna", activity.usernameField.getText().toString());
        submit(activity, "anna", "secret");
        assertEquals(app.getString(R.string.unregisterok), info(activity));
        // After unsubscribing, the token and the user name are expected to be gone from the
        // preferences.
        assertFalse(prefs.contains("savedtoken"));
        assertFalse(prefs.contains("username"));
        assertFalse(prefs.contains("com.example.pflotsh.GCMToken"));
        // Polls for about 5 seconds until FirebaseInstanceId hands out a token other than the
        // registered one, which it does only after deleteInstanceId.
        for (int i = 0; i < 500 && token.equals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken()); i++) {
            Thread.sleep(10);
        }
        assertNotEquals(token, FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken());
    }

    @Test
    public void serverErrorsShowTheirText() throws Exception {
        prefs.edit().putString("savedtoken", "old").apply();
        MeteoSafeActivity activity = open().get();
        // A wrong password makes the server answer 403, expected as userunknown, and the saved
        // token is removed even though the request failed.
        submit(activity, "anna", "wrong");
        assertEquals(app.getString(R.string.userunknown), info(activity));
        assertFalse(prefs.contains("savedtoken"));

        // unset of a device that is not registered
        prefs.edit().putString("savedtoken", "old").apply();
        // The server holds no registration for this device, so unset answers 404, which is shown
        // with its status code.
        submit(activity, "anna", "secret");
        assertEquals("404: " + app.getString(R.string.unknownerror), info(activity));

        server.stop();
        // With the server stopped, the request fails before any status arrives; the actual text is
        // passed as the assertion message.
        submit(activity, "anna", "secret");
        assertTrue(info(activity), info(activity).startsWith("Exception: "));
    }

    @Test
    public void emptyFieldsOrNoPlayServicesStartNoService() {
        MeteoSafeActivity activity = open().get();
        // With both fields empty, a toast asks for credentials and no service starts.
        activity.subscribeButton.performClick();
        assertEquals("Please enter credentials", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        // With Play services gone, the click is expected to show an error dialog instead of
        // starting the service.
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        activity.usernameField.setText("anna");
        activity.subscribeButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    @Config(qualifiers = "night")
    public void infoPageForLanguageAtNight() throws Exception {
        // Robolectric has no WebView package, so androidx.webkit finds no force-dark strategy to set
        MeteoSafeActivity activity = open().get();
        // The page name takes the language string, so each language needs its own asset; opening
        // it throws if that asset is missing.
        assertEquals("file:///android_asset/HTML/meteosafe_" + app.getString(R.string.lang) + ".html", shadowOf(activity.webView).getLastLoadedUrl());
        app.getAssets().open("HTML/meteosafe_" + app.getString(R.string.lang) + ".html").close();
    }

    @Test
    public void upFinishesAndPauseStopsTheBroadcast() {
        ActivityController<MeteoSafeActivity> controller = open();
        MeteoSafeActivity activity = controller.get();
        Intent complete = new Intent("com.example.pflotsh.registrationComplete");

        // While paused, the activity is expected to ignore the broadcast, so the information view
        // stays empty.
        controller.pause();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", info(activity));

        controller.resume();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        // A completion broadcast with no extras is expected to show unknownerror.
        assertEquals(app.getString(R.string.unknownerror), info(activity));

        // Up through the home item is expected to finish the screen.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
