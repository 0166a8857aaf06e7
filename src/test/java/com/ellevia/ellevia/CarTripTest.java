/*
 * Robolectric tests of the car trip flow: a watched car's Bluetooth ACL connect starts the trip
 * location service, GPS fixes add metres, and the disconnect stops the service, logs the distance
 * and may post the battery-reading prompt. Each test starts the activity through UiExample,
 * watches one car and turns kilometre counting on, then drives the flow with ACL broadcasts and
 * main-looper idling. Helpers rewind stored times in "ellevia_reading_ask" to fake elapsed time,
 * and the prompt rules are checked through notification 4206.
 */
package com.ellevia.ellevia;

import static com.ellevia.ellevia.UiExample.call;
import static com.ellevia.ellevia.UiExample.fromJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class CarTripTest {
    static final String CAR = "AA:BB:CC:DD:EE:01";
    MainActivity activity;
    Application app;
    NotificationManager notifications;

    @Before
    public void start() throws Exception {
        activity = UiExample.start();
        app = activity.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // The car must be watched and counting turned on before any ACL broadcast; both location
        // grants are given because the last test shows that the service stops itself without the
        // background grant.
        call(activity, "watchCars", fromJson("{\"addresses\":[\"" + CAR + "\"]}"));
        call(activity, "setKilometres", fromJson("{\"on\":true}"));
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION");
    }

    void acl(String action, String address) {
        // Idling the main looper delivers the broadcast to its receivers before this returns, so
        // callers can assert right after it.
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, ShadowBluetoothDevice.newInstance(address)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves a stored time of "ellevia_reading_ask" back, as if that long had passed. */
    void ago(String key, Duration duration) {
        SharedPreferences ask = prefs("ellevia_reading_ask");
        // When the key is missing, the current time is the base, so the key ends up as now minus
        // the duration; for example, 3 minutes writes a time 180000 ms in the past.
        ask.edit().putLong(key, ask.getLong(key, System.currentTimeMillis()) - duration.toMillis()).apply();
    }

    /** A connect, a trip of the given metres and minutes, and the disconnect. */
    void session(float metres, int minutes) {
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, CAR);
        // The metres go straight into live_meters as if the trip service had counted them, so a
        // session needs no GPS fixes.
        prefs("ellevia_car_events").edit().putFloat("live_meters", metres).apply();
        // Rewinding the start before the disconnect is what makes the session last that many
        // minutes.
        ago("started_" + CAR, Duration.ofMinutes(minutes));
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, CAR);
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    static Location fix(double latitude, long seconds, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(5.0);
        // Time and elapsed realtime both come from seconds, and longitude is fixed at 5.0, so two
        // fixes differ only in latitude and in a known number of seconds; 0.001 degree of latitude
        // is about 111.2 m.
        location.setTime(seconds * 1000);
        location.setAccuracy(accuracy);
        location.setElapsedRealtimeNanos(seconds * 1_000_000_000L);
        return location;
    }

    static void gps(LocationManager locations, Location fix) {
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTripIsCountedAndEndsInAReadingPrompt() throws Exception {
        // A stale 4206 notification is posted first, so the next assert can show that the connect
        // clears it.
        notifications.notify(4206, new Notification.Builder(app, "x").setSmallIcon(R.mipmap.ic_launcher_monochrome).build());
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, CAR);
        assertNull(shadowOf(notifications).getNotification(4206));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TripLocationService.class.getName(), started.getComponent().getClassName());
        assertEquals(CAR, started.getStringExtra("address"));

        // The service is built by hand from the intent that the connect started, because
        // Robolectric records started services but does not run them.
        TripLocationService service = Robolectric.buildService(TripLocationService.class, started).create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        assertEquals(4202, shadow.getLastForegroundNotificationId());
        Notification ongoing = shadow.getLastForegroundNotification();
        assertEquals("Recording your trip", ongoing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.ic_launcher_monochrome, ongoing.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());
        LocationManager locations = app.getSystemService(LocationManager.class);
        gps(locations, fix(52.0, 0, 5));
        // These two fixes are 0.001 degree and 10 s apart, about 111.2 m at about 11 m/s, and the
        // disconnect event later carries that distance.
        gps(locations, fix(52.001, 10, 5));
        assertEquals(CAR, ((Map<?, ?>) call(activity, "liveTrip", null)).get("address"));

        // Three minutes passes the 2-minute minimum shown in connectionRules, so this session can
        // end in a prompt.
        ago("started_" + CAR, Duration.ofMinutes(3));
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, CAR);
        assertEquals(TripLocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        List<?> events = (List<?>) call(activity, "takeCarEvents", null);
        // There is one connect event and one disconnect event, and only the disconnect at index 1
        // carries meters.
        assertEquals(2, events.size());
        double meters = (Double) ((Map<?, ?>) events.get(1)).get("meters");
        assertEquals(111.2, meters, 0.5);
        // The trip distance is also added to the metres since the last reading, which start at 0
        // in a fresh test.
        assertEquals(meters, prefs("ellevia_reading_ask").getFloat("meters_since", 0), 0.01);
        Notification prompt = shadowOf(notifications).getNotification(4206);
        assertEquals("Reply", prompt.actions[0].title.toString());
        assertEquals("battery", prompt.actions[0].getRemoteInputs()[0].getResultKey());
        assertEquals("Not now", prompt.actions[1].title.toString());
    }

    @Test
    public void connectionRules() throws Exception {
        // None of these three may log an event: an unwatched address, a bond-state change instead
        // of an ACL connect, and an ACL connect with no device extra.
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, "11:22:33:44:55:66");
        new CarConnectionReceiver().onReceive(app, new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, ShadowBluetoothDevice.newInstance(CAR)));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((List<?>) call(activity, "takeCarEvents", null)).size());

        // A session under 2 minutes asks nothing and counts no distance.
        session(900f, 1);
        assertNull(shadowOf(notifications).getNotification(4206));
        assertEquals(0f, prefs("ellevia_reading_ask").getFloat("meters_since", 0), 0f);
        // A recent reading and under 50 km: not due; past 50 km since the reading: due.
        prefs("ellevia_reading_ask").edit().putLong("last_reading", System.currentTimeMillis()).apply();
        // With last_reading at the current time, 49 km stays below the 50 km threshold; the next 2
        // km brings the total since the reading to 51 km, and the prompt appears.
        session(49000f, 3);
        assertNull(shadowOf(notifications).getNotification(4206));
        session(2000f, 3);
        assertNotNull(shadowOf(notifications).getNotification(4206));
        // Asked 5 minutes ago (too long to be cleared by the reconnect): no second prompt.
        notifications.cancelAll();
        ago("last_ask", Duration.ofMinutes(5));
        // Because last_ask is 5 minutes old, even 60 km more gives no second prompt.
        session(60000f, 3);
        assertNull(shadowOf(notifications).getNotification(4206));
        // 13 hours later, the reading 3 days old, but kilometres off: no trip service, no prompt.
        ago("last_ask", Duration.ofHours(13));
        ago("last_reading", Duration.ofDays(3));
        prefs("ellevia_reading_ask").edit().putFloat("meters_since", 0f).apply();
        // 13 hours passes the pause between asks, and a 3-day-old reading is due by time alone;
        // meters_since is reset so distance cannot trigger the prompt, yet with counting off
        // neither the service starts nor the prompt appears.
        call(activity, "setKilometres", fromJson("{\"on\":false}"));
        shadowOf(app).clearStartedServices();
        session(0f, 3);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(notifications).getNotification(4206));
        // Kilometres back on: the 3-day rule asks.
        call(activity, "setKilometres", fromJson("{\"on\":true}"));
        // With the same stored times and counting back on, the prompt shows after 0 metres, so
        // time alone made it due.
        session(0f, 3);
        assertNotNull(shadowOf(notifications).getNotification(4206));
    }

    @Test
    public void tripServiceCountingRules() throws Exception {
        // A live trip already at 1000 m shows that the service adds to the stored metres instead
        // of starting from zero.
        prefs("ellevia_car_events").edit().putString("live_address", CAR).putFloat("live_meters", 1000f).apply();
        // The custom title and text given to setKilometres appear in the foreground notification.
        call(activity, "setKilometres", fromJson("{\"on\":true,\"title\":\"Trip\",\"text\":\"Counting\"}"));
        TripLocationService service = Robolectric.buildService(TripLocationService.class,
                new Intent().putExtra("address", CAR)).create().startCommand(0, 1).get();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Trip", ongoing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Counting", ongoing.extras.getString(Notification.EXTRA_TEXT));
        LocationManager locations = app.getSystemService(LocationManager.class);
        gps(locations, fix(52.0, 0, 5));
        gps(locations, fix(52.001, 10, 50));   // inaccurate: dropped
        gps(locations, fix(52.00005, 12, 5));  // 5.6 m: jitter
        gps(locations, fix(52.01, 14, 5));     // 1.1 km in 14 s: a jump
        gps(locations, fix(52.011, 24, 5));    // 111 m in 10 s: counted
        // 1.1 km in 14 s is about 79 m/s, while 111 m in 10 s is about 11 m/s; only that last step
        // adds, measured from the 52.01 fix, so the total is 1000 + 111.2 = 1111.2.
        assertEquals(1111.2, prefs("ellevia_car_events").getFloat("live_meters", 0), 0.5);
        // Counting goes on, because the service has not stopped itself.
        assertFalse(shadowOf(service).isStoppedBySelf());

        TripLocationService noAddress = Robolectric.buildService(TripLocationService.class, new Intent())
                .create().startCommand(0, 1).get();
        // Without an address extra the service stops itself at once.
        assertTrue(shadowOf(noAddress).isStoppedBySelf());
        shadowOf(app).denyPermissions("android.permission.ACCESS_BACKGROUND_LOCATION");
        TripLocationService noGrant = Robolectric.buildService(TripLocationService.class,
                new Intent().putExtra("address", CAR)).create().startCommand(0, 1).get();
        // With background location denied, the service also stops itself even though it has an
        // address.
        assertTrue(shadowOf(noGrant).isStoppedBySelf());
    }
}
