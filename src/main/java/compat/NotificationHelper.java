package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Version-specific calls that Application makes only on the API levels that have them.
 */
public final class NotificationHelper {

    /** Called before the channel is created (API 26+); nothing needs preparing. */
    public static void prepare() {
    }

    /** A channel of low importance (API 26+). */
    public static NotificationChannel createChannel(String id, String name) {
        // IMPORTANCE_LOW shows the channel's notifications without sound. NotificationChannel
        // exists only from API 26, so callers must check the level first.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** Registration as the plain registerReceiver does it, with the flag API 33+ requires. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // This overload exists from API 26. RECEIVER_EXPORTED lets broadcasts from other apps
        // reach the receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
