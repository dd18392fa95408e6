// Stand-in for the shrunk NotificationCompat of the AndroidX core library: its builder e hands on
// to android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class g {

    public static class e {

        private final Notification.Builder builder;

        public e(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public e u(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public e k(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public e f(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public e l(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public e i(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification b() {
            return builder.build();
        }
    }
}
