// Stand-in for the shrunk local broadcast manager of the AndroidX library: delivers intents to the
// receivers registered in this process, on the main thread.
package a.m.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {

    private static a_2 instance;

    private final Context context;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private a_2(Context context) {
        this.context = context;
    }

    /** The one instance for this application. */
    public static synchronized a_2 b(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void c(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void d(final Intent intent) {
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            if (entry.getValue().match(context.getContentResolver(), intent, false, "a_2") >= 0) {
                final BroadcastReceiver receiver = entry.getKey();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(context, intent);
                    }
                });
            }
        }
    }

    public synchronized void e(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }
}
