/*
 * Delivers intents to MyFcmListenerService the way Firebase messaging would. It then checks the
 * notification the service posts, the storm detail screen that tapping it opens and the log line
 * for a new token. It also checks the manifest entries that route the Firebase actions to the
 * app's services.
 */
package com.ralsaria.pflotsh.storm_a;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ralsaria.pflotsh.library_a.StormDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFcmListenerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(Intent intent) {
        // startCommand hands the intent to onStartCommand, which turns it into onMessageReceived
        // or, for the NEW_TOKEN action, onNewToken.
        Robolectric.buildService(MyFcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private void deliver(String title, String text) {
        // The from extra becomes the message sender, and title and text become its data.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/storm").putExtra("title", title).putExtra("text", text));
    }

    @Test
    public void messageNotifiesOnceAndOpensStormDetail() throws Exception {
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        deliver("Sturm", "Böen bis 90 km/h");
        deliver("Orkan", "Böen bis 130 km/h");
        // Two messages leave one notification carrying the second title, so each new message
        // replaces the one shown.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("meteosafe", notification.getChannelId());
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        assertEquals("Orkan", notification.extras.getString(Notification.EXTRA_TITLE));

        // Sending the content intent starts an activity; the test builds StormDetailActivity from
        // that very intent to check the extras it carries.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        StormDetailActivity detail = Robolectric.buildActivity(StormDetailActivity.class, opened).setup().get();
        assertEquals("Orkan", ((TextView) detail.findViewById(R.id.stormTitle)).getText().toString());
        assertEquals("Böen bis 130 km/h", ((TextView) detail.findViewById(R.id.stormText)).getText().toString());

        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t1"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyFcmListenerService");
        // The new token is expected as the latest line logged under the service's class name.
        assertEquals("New Token: t1", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void manifestDeclaresTheFcmServices() {
        PackageManager packages = app.getPackageManager();
        // setPackage limits the lookup to this app, so each action must resolve to the named class
        // from the app's own manifest.
        assertEquals(MyFcmListenerService.class.getName(), packages.resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);
        assertEquals(MyInstanceIDListenerService.class.getName(), packages.resolveService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);
    }
}
