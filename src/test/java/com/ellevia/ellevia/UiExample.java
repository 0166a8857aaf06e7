package com.ellevia.ellevia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelResult;

/**
 * The README's start: runs MainActivity under Robolectric and plays its UI. Each call of the
 * system property "calls" ("name {json args}; name; ...") goes through the channel that
 * MainActivity registered; each reply, and each call the app makes to the UI, is printed.
 * Not a test (the name doesn't end in Test); the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class UiExample {
    static final Object NOT_IMPLEMENTED = "notImplemented";
    static final Object WAITING = "(no reply yet: waiting for a permission result)";

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.uiListener = (method, arguments) -> System.out.println("app -> UI: " + method + " " + arguments);
        return activity;
    }

    /** Sends one call as the UI would and returns its reply, NOT_IMPLEMENTED, or WAITING. */
    static Object call(MainActivity activity, String method, Object arguments) throws Exception {
        Object[] reply = send(activity, method, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    /** Sends one call; its reply, NOT_IMPLEMENTED or WAITING, is in the returned holder. */
    static Object[] send(MainActivity activity, String method, Object arguments) throws Exception {
        Object[] reply = {WAITING};
        activity.send(method, arguments, new ChannelResult() {
            public void success(Object result) { reply[0] = result; }
            public void notImplemented() { reply[0] = NOT_IMPLEMENTED; }
        });
        return reply;
    }

    /** JSON text as the channel's codec hands it over: maps, lists, numbers, strings, null. */
    static Object fromJson(String text) throws Exception {
        return convert(new JSONTokener(text).nextValue());
    }

    private static Object convert(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(convert(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = start();
        for (String line : System.getProperty("calls", "").split(";")) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts[0].isEmpty()) {
                continue;
            }
            Object arguments = parts.length > 1 ? fromJson(parts[1]) : null;
            System.out.println(parts[0] + " -> " + call(activity, parts[0], arguments));
        }
    }
}
