/*
 * Shared helpers of the receivers and the dispatcher: null-safe equality, the reading texts that
 * setReadingReminders stores, and the battery-reading notification (id 4206).
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ellevia.ellevia.R;
import com.ellevia.ellevia.ReadingReplyReceiver;

import java.util.Objects;

/**
 * Static helpers only; the prompt and both of its actions post under notification id 4206 on the
 * channel below, so each new prompt replaces the one before it.
 */
public final class CommonUtils {
    public static final String READING_CHANNEL = "ellevia_reading";

    /**
     * Null-safe: two nulls are equal, a null and a non-null are not, and otherwise the first
     * object's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** The "text_" + key string of "ellevia_reading_ask", or the fallback when none is stored. */
    public static String localizedText(Context context, String key, String fallback) {
        // For key "saved" this looks up "text_saved", such as "Got {percent} %"; a missing key
        // returns the fallback unchanged.
        return context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE)
                .getString("text_" + key, fallback);
    }

    /** Posts notification 4206 with the text; when ask is set it gets a "battery" Reply field
     *  and a "Not now" action, both sent to ReadingReplyReceiver with the address. */
    public static void showReadingPrompt(Context context, String address, String text, boolean ask) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // Without a notification service nothing is posted and no error is raised.
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        // Channels exist only from API 26; below that the builder has no channel, so the high
        // importance is not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(READING_CHANNEL, "Battery readings",
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, READING_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher_monochrome)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text));
        if (ask) {
            RemoteInput battery = new RemoteInput.Builder("battery").setLabel("Battery %").build();
            // The Reply intent must be mutable so the system can add the typed "battery" text to
            // it; the Not now intent carries nothing back and stays immutable.
            builder.addAction(new Notification.Action.Builder(R.mipmap.ic_launcher_monochrome, "Reply",
                    readingIntent(context, address, "com.ellevia.ellevia.READING_REPLY", 0,
                            PendingIntent.FLAG_MUTABLE))
                    .addRemoteInput(battery).build());
            builder.addAction(new Notification.Action.Builder(R.mipmap.ic_launcher_monochrome, "Not now",
                    readingIntent(context, address, "com.ellevia.ellevia.READING_NOT_NOW", 1,
                            PendingIntent.FLAG_IMMUTABLE)).build());
        } else {
            // A prompt with no actions is removed when it is tapped.
            builder.setAutoCancel(true);
        }
        // Reusing id 4206 replaces any earlier prompt, so at most one reading notification is
        // shown at a time.
        nm.notify(4206, builder.build());
    }

    /**
     * Request codes 0 and 1 keep the two actions' PendingIntents apart; FLAG_UPDATE_CURRENT makes
     * a later prompt overwrite the address extra of an existing one rather than keep the old
     * address.
     */
    private static PendingIntent readingIntent(Context context, String address, String action, int requestCode,
            int mutability) {
        Intent intent = new Intent(context, ReadingReplyReceiver.class).setAction(action)
                .putExtra("address", address);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | mutability);
    }
}
