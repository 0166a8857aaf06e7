package com.ellevia.ellevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadingReplyReceiverTest {
    static void reply(Context context, String address, String typed) {
        Intent intent = new Intent("com.ellevia.ellevia.READING_REPLY")
                .setClass(context, ReadingReplyReceiver.class).putExtra("address", address);
        Bundle results = new Bundle();
        results.putCharSequence("battery", typed);
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("battery").build()}, intent, results);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replyQueuesTheReading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        reply(app, "AA:BB:CC:DD:EE:01", "85");
        JSONArray pending = new JSONArray(app.getSharedPreferences("ellevia_reading_ask", 0).getString("pending", "[]"));
        assertEquals(1, pending.length());
        JSONObject reading = pending.getJSONObject(0);
        assertEquals("AA:BB:CC:DD:EE:01", reading.getString("address"));
        assertEquals(85, reading.getInt("percent"));
    }
}
