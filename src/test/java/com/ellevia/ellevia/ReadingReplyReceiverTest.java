/*
 * Robolectric tests of the reply path of the battery-reading prompt. tap posts the prompt with
 * showReadingPrompt, then fires one of its actions the way the notification would, adding any
 * typed text as the "battery" RemoteInput result. The receiver's effects are read back from the
 * "pending" queue and the times in "ellevia_reading_ask", and from the text and actions of
 * notification 4206.
 */
package com.ellevia.ellevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class ReadingReplyReceiverTest {
    static final String CAR = "AA:BB:CC:DD:EE:01";

    static Notification prompt(Context context) {
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(4206);
    }

    /** Asks for a reading, then answers the prompt's action as its PendingIntent would. */
    static void tap(Context context, int action, String typed) throws Exception {
        CommonUtils.showReadingPrompt(context, CAR, "How full?", true);
        Notification.Action chosen = prompt(context).actions[action];
        Intent fillIn = new Intent();
        if (typed != null) {
            Bundle results = new Bundle();
            results.putCharSequence("battery", typed);
            // addResultsToIntent puts the typed text into the fill-in intent under the key that
            // the Reply action declared; the Reply PendingIntent is mutable, so sending it with
            // the fill-in adds that result.
            RemoteInput.addResultsToIntent(chosen.getRemoteInputs(), fillIn, results);
        }
        chosen.actionIntent.send(context, 0, fillIn);
        // Idling delivers the broadcast, so its effects can be asserted right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void reply(Context context, String typed) throws Exception {
        tap(context, 0, typed);
    }

    static JSONArray pending(Context context) throws Exception {
        return new JSONArray(context.getSharedPreferences("ellevia_reading_ask", 0).getString("pending", "[]"));
    }

    static String promptText(Context context) {
        return prompt(context).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void replyQueuesTheReading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences ask = app.getSharedPreferences("ellevia_reading_ask", 0);
        ask.edit().putFloat("meters_since", 30000f).apply();
        reply(app, "85");
        JSONObject reading = pending(app).getJSONObject(0);
        assertEquals(CAR, reading.getString("address"));
        assertEquals(85, reading.getInt("percent"));
        // The reading's time becomes last_reading, and the metres since the reading drop from
        // 30000 back to 0.
        assertEquals(reading.getLong("time"), ask.getLong("last_reading", 0));
        assertEquals(0f, ask.getFloat("meters_since", 1f), 0f);
        assertEquals("Saved: 85%", promptText(app));
        // After a valid reply the prompt is replaced by a confirmation with no actions.
        assertEquals(0, prompt(app).actions == null ? 0 : prompt(app).actions.length);
    }

    @Test
    public void repliesAndActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ellevia_reading_ask", 0).edit().putString("text_saved", "Got {percent} %").apply();
        reply(app, "It shows 42 %");
        // The number is taken out of free text, and the stored text_saved template fills in
        // {percent}.
        assertEquals(42, pending(app).getJSONObject(0).getInt("percent"));
        assertEquals("Got 42 %", promptText(app));
        for (String typed : new String[]{"", "abc", "150", "99999999999"}) {
            reply(app, typed);
            // Empty text, non-numeric text, a value over 100 and a value beyond int range are all
            // rejected: the prompt shows the error, keeps both actions, and nothing more is
            // queued.
            assertEquals(typed, "Type a number from 0 to 100.", promptText(app));
            assertEquals(2, prompt(app).actions.length);
        }
        assertEquals(1, pending(app).length());

        tap(app, 1, null);
        // Not now removes the prompt.
        assertNull(prompt(app));

        CommonUtils.showReadingPrompt(app, CAR, "How full?", true);
        app.sendBroadcast(new Intent("com.ellevia.ellevia.READING_NOT_NOW").setClass(app, ReadingReplyReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // A Not now broadcast with no address extra leaves the prompt as it was posted.
        assertEquals("How full?", promptText(app));
    }
}
