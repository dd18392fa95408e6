/*
 * Turns each incoming Firebase Cloud Messaging data message into a high-importance notification
 * that opens StormDetailActivity with the message's title and text. onMessageReceived reads the
 * "title" and "text" data fields and passes them to showNotification. On Android O and later,
 * showNotification first creates the "meteosafe" channel if it does not exist yet.
 */
package com.ralsaria.pflotsh.storm_a;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralsaria.pflotsh.library_a.StormDetailActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    private void showNotification(String title, String text) {
        NotificationManager notificationManager = ( NotificationManager ) getSystemService( NOTIFICATION_SERVICE );

        String CHANNEL_ID = "meteosafe";
        // The channel is created only when missing, so an existing channel keeps its settings and
        // the vibration pattern here does not apply to it again.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel( CHANNEL_ID ) == null ) {
            NotificationChannel notificationChannel = new NotificationChannel( CHANNEL_ID, "Meteosafe", NotificationManager.IMPORTANCE_HIGH );
            notificationChannel.setDescription( "Meteosafe-Notifications" );
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});
            notificationManager.createNotificationChannel( notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        Intent intent = new Intent(this, StormDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, the extras of the single pending intent are
        // replaced by those of the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.ic_stat_name);
        builder.setContentTitle(title);
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setContentIntent(pendingIntent);

        // The fixed id 0 makes each new message replace the previous notification.
        notificationManager.notify(0, builder.build());
    }

    /**
     * Called when message is received.
     *
     * @param message FCM RemoteMessage object.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        Map<String, String> data = message.getData();
        String title = data.get("title");
        String text = data.get("text");

        Log.d( "MyFcmListenerService", "From: " + from );
        Log.d( "MyFcmListenerService", "Title: " + title);
        Log.d( "MyFcmListenerService", "Text: " + text);

        // The topic branch has no body, so topic messages and direct messages are both notified.
        if ( from.startsWith("/topics/") ) {
            /**
             * normal downstream message.
             */
        }
        showNotification(title, text);
    }

    @Override
    public void onNewToken( String token ) {
        // The new token is only logged; RegistrationIntentService is what stores a token for
        // submission.
        Log.v("MyFcmListenerService", "New Token: " + token);
    }

}
