/*
 * Android 8 (API 26) calls of the trip notification: its channel, a builder on that channel and
 * the foreground-service start.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public final class Api26Helper {
    public static final String TRIP_CHANNEL = "ellevia_trip";

    public static NotificationChannel createTripChannel(String name) {
        return new NotificationChannel(TRIP_CHANNEL, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder newTripNotificationBuilder(Context context) {
        return new Notification.Builder(context, TRIP_CHANNEL);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
