/*
 * The log of car connect and disconnect events: a JSON array under "events" in
 * "ellevia_car_events", which takeCarEvents reads and empties. Also holds the listener that is told
 * when a battery reading is saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarEventLog {
    public static ReadingSavedCallback readingSavedListener;

    /** Appends {address, connected, time} and, when given, meters. */
    public static synchronized void record(Context context, String address, boolean connected, long time,
            Double meters) {
        SharedPreferences prefs = context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE);
        JSONArray events;
        try {
            events = new JSONArray(prefs.getString("events", "[]"));
        } catch (JSONException e) {
            // Unreadable stored JSON starts a new log, as takeCarEvents reads it as empty.
            events = new JSONArray();
        }
        try {
            JSONObject event = new JSONObject().put("address", address).put("connected", connected)
                    .put("time", time);
            if (meters != null) {
                event.put("meters", meters.doubleValue());
            }
            events.put(event);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        prefs.edit().putString("events", events.toString()).apply();
    }
}
