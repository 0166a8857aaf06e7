/*
 * Robolectric tests of MainActivity's UI call methods, each invoked by name through UiExample with
 * JSON arguments. They cover watched cars, the paired-device list, the permission flows for
 * Bluetooth, trip location and notifications, stored settings, and the reading and car-event
 * queues. A call that must wait for a permission dialog is made with send, which returns a holder
 * whose first slot is filled when the answer arrives; answer plays the dialog result back through
 * the activity's result dispatch. The uiListener records each method name that the activity pushes
 * to the UI.
 */
package com.ellevia.ellevia;

import static com.ellevia.ellevia.UiExample.NOT_IMPLEMENTED;
import static com.ellevia.ellevia.UiExample.WAITING;
import static com.ellevia.ellevia.UiExample.call;
import static com.ellevia.ellevia.UiExample.fromJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.CarEventLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String CAR = "AA:BB:CC:DD:EE:01";
    MainActivity activity;
    List<String> toUi = new ArrayList<>();

    @Before
    public void start() {
        activity = UiExample.start();
        // Only method names are recorded, so tests can check which events reached the UI and in
        // what order.
        activity.uiListener = (method, arguments) -> toUi.add(method);
    }

    SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, 0);
    }

    void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    int lastRequest() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 means that no permission request has been made yet.
        return request == null ? -1 : request.requestCode;
    }

    /** Delivers the permission dialog's answer to the last request as Android does. */
    void answer(int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Empty results also send empty names, as the platform does for a cancelled dialog; the
        // codes 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, and the result code -1 is
        // RESULT_OK.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", results.length == 0 ? new String[0] : request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Answers go only to the last request, so a test must call answer after the send that
        // raised that request.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, -1, data);
    }

    /** Sends a call whose reply may come later; the reply lands in the returned holder. */
    Object[] send(String method) throws Exception {
        return UiExample.send(activity, method, null);
    }

    @Test
    public void watchCarsWritesTheWatchedSet() throws Exception {
        // watchCars returns null and stores the addresses as a string set; without an addresses
        // key the set is stored empty rather than removed.
        assertNull(call(activity, "watchCars", fromJson("{\"addresses\":[\"" + CAR + "\"]}")));
        assertEquals(Collections.singleton(CAR), prefs("ellevia_car_events").getStringSet("watched", null));
        call(activity, "watchCars", fromJson("{}"));
        assertTrue(prefs("ellevia_car_events").getStringSet("watched", null).isEmpty());
    }

    static BluetoothDevice device(String address, String name, int deviceClass) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, deviceClass)));
        return device;
    }

    @Test
    public void pairedDevicesAsksForConnectThenListsKinds() throws Exception {
        Object[] first = send("pairedDevices");
        // The first call lacks BLUETOOTH_CONNECT, so it raises request 4201 and waits; a second
        // call made while it waits answers denied at once.
        assertEquals(4201, lastRequest());
        assertEquals(Collections.singletonMap("status", "denied"), call(activity, "pairedDevices", null));
        BluetoothAdapter adapter = activity.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        // Seven device classes, paired in order with the kinds expected below; device 1 gets no
        // name.
        int[] classes = {0x0408, 0x0420, 0x010C, 0x020C, 0x0418, 0x0704, 0x0500};
        for (int i = 0; i < classes.length; i++) {
            bonded.add(device("00:00:00:00:00:0" + i, i == 1 ? null : "D" + i, classes[i]));
        }
        shadowOf(adapter).setBondedDevices(bonded);
        grant("android.permission.BLUETOOTH_CONNECT");
        answer(0);
        // After the grant and a granted answer, the waiting reply equals what a fresh call
        // returns.
        assertEquals(call(activity, "pairedDevices", null), first[0]);
        Map<?, ?> result = (Map<?, ?>) first[0];
        assertEquals("ok", result.get("status"));
        List<String> kinds = new ArrayList<>();
        for (Object entry : (List<?>) result.get("devices")) {
            kinds.add((String) ((Map<?, ?>) entry).get("kind"));
        }
        assertEquals(Arrays.asList("car", "car", "computer", "phone", "audio", "watch", "other"), kinds);
        // A device with no name is listed with its address as the name.
        assertEquals("00:00:00:00:00:01", ((Map<?, ?>) ((List<?>) result.get("devices")).get(1)).get("name"));
        shadowOf(adapter).setEnabled(false);
        // Bluetooth turned off and no Bluetooth support each give their own status, with no device
        // list.
        assertEquals(Collections.singletonMap("status", "off"), call(activity, "pairedDevices", null));
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertEquals(Collections.singletonMap("status", "unsupported"), call(activity, "pairedDevices", null));
    }

    @Test
    public void pairedDevicesPermissionResults() throws Exception {
        Object[] replies = new Object[3];
        // Three dialog outcomes: cancelled with no results, refused without a rationale, and
        // refused where a rationale should be shown.
        int[][] grants = {{}, {-1}, {-1}};
        for (int i = 0; i < 3; i++) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                    "android.permission.BLUETOOTH_CONNECT", i == 2);
            Object[] reply = send("pairedDevices");
            answer(grants[i]);
            replies[i] = reply[0];
        }
        assertEquals(Collections.singletonMap("status", "denied"), replies[0]);
        // A refusal with no rationale reads as blocked, while a cancelled dialog or a refusal that
        // has a rationale stays denied.
        assertEquals(Collections.singletonMap("status", "blocked"), replies[1]);
        assertEquals(Collections.singletonMap("status", "denied"), replies[2]);
    }

    @Test
    public void requestTripLocationAsksForegroundThenBackground() throws Exception {
        assertEquals("denied", call(activity, "tripLocationStatus", null));
        Object[] reply = send("requestTripLocation");
        // The foreground request 4203 comes first, and a second call made while it is open returns
        // denied.
        assertEquals(4203, lastRequest());
        assertEquals("denied", call(activity, "requestTripLocation", null));
        grant("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Three permissions are asked and the first two are granted, so the flow moves on to
        // background request 4204 while the reply still holds WAITING.
        answer(0, 0, -1);
        assertEquals(4204, lastRequest());
        assertEquals(WAITING, reply[0]);
        answer(-1);
        // A refused background request ends at whileUsing.
        assertEquals("whileUsing", reply[0]);
        grant("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.POST_NOTIFICATIONS");
        // With background location and notification permission granted, the call returns always
        // without a dialog.
        assertEquals("always", call(activity, "requestTripLocation", null));
        assertEquals("always", call(activity, "tripLocationStatus", null));
    }

    @Test
    public void requestTripLocationRefusedIsDenied() throws Exception {
        Object[] reply = send("requestTripLocation");
        answer(-1, -1, -1);
        // Refusing all three foreground permissions ends the flow at denied.
        assertEquals("denied", reply[0]);
    }

    @Test
    public void notificationsRequestAndState() throws Exception {
        assertEquals(true, call(activity, "notificationsAllowed", null));
        // With notifications enabled, both calls answer true without a dialog.
        assertEquals(true, call(activity, "requestNotifications", null));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(false);
        Object[] reply = send("requestNotifications");
        // Disabled notifications raise request 4205, and the state call reports false in the
        // meantime.
        assertEquals(4205, lastRequest());
        assertEquals(false, call(activity, "notificationsAllowed", null));
        shadowOf(manager).setNotificationsEnabled(true);
        answer(0);
        // The waiting reply reflects whether notifications are enabled when the answer arrives.
        assertEquals(true, reply[0]);
    }

    @Test
    public void settingsAreStored() throws Exception {
        call(activity, "setKilometres", fromJson("{\"on\":true,\"title\":\"Trip\",\"text\":\"Counting\"}"));
        // A second setKilometres without a title keeps the stored title and replaces only the
        // text.
        call(activity, "setKilometres", fromJson("{\"on\":false,\"text\":\"Now\"}"));
        SharedPreferences cars = prefs("ellevia_car_events");
        assertFalse(cars.getBoolean("km_on", true));
        assertEquals("Trip", cars.getString("notice_title", null));
        assertEquals("Now", cars.getString("notice_text", null));

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        manager.notify(4206, new Notification.Builder(activity, "x").setSmallIcon(R.mipmap.ic_launcher_monochrome).build());
        call(activity, "setReadingReminders", fromJson("{\"on\":true,\"texts\":{\"saved\":\"Ok {percent}\"}}"));
        // Turning reminders on leaves an existing prompt in place; turning them off returns null
        // and removes it.
        assertEquals(1, shadowOf(manager).size());
        assertTrue(prefs("ellevia_reading_ask").getBoolean("on", false));
        assertEquals("Ok {percent}", prefs("ellevia_reading_ask").getString("text_saved", null));
        assertNull(call(activity, "setReadingReminders", fromJson("{\"on\":false}")));
        assertFalse(prefs("ellevia_reading_ask").getBoolean("on", true));
        assertEquals(0, shadowOf(manager).size());

        prefs("ellevia_reading_ask").edit().putFloat("meters_since", 9f).apply();
        assertNull(call(activity, "syncLastReading", fromJson("{\"time\":2000}")));
        assertEquals(2000L, prefs("ellevia_reading_ask").getLong("last_reading", 0));
        // A newer reading time is stored and resets the metres since the last reading to 0; an
        // older time (1000 < 2000) is ignored.
        assertEquals(0f, prefs("ellevia_reading_ask").getFloat("meters_since", 1f), 0f);
        call(activity, "syncLastReading", fromJson("{\"time\":1000}"));
        assertEquals(2000L, prefs("ellevia_reading_ask").getLong("last_reading", 0));
    }

    @Test
    public void liveTripShowsTheRunningTrip() throws Exception {
        assertNull(call(activity, "liveTrip", null));
        prefs("ellevia_car_events").edit().putString("live_address", CAR).putFloat("live_meters", 12.5f).apply();
        Map<?, ?> trip = (Map<?, ?>) call(activity, "liveTrip", null);
        assertEquals(CAR, trip.get("address"));
        // The stored float 12.5 comes back exactly as a Double.
        assertEquals(12.5, trip.get("meters"));
    }

    @Test
    public void takeReadingsAndCarEventsEmptyTheirQueues() throws Exception {
        ReadingReplyReceiverTest.reply(activity, "85");
        ReadingReplyReceiverTest.reply(activity, "40");
        // Each queued reply notifies the UI with readingSaved.
        assertEquals(Arrays.asList("readingSaved", "readingSaved"), toUi);
        List<?> readings = (List<?>) call(activity, "takeReadings", null);
        assertEquals(2, readings.size());
        assertEquals(85, ((Map<?, ?>) readings.get(0)).get("percent"));
        assertEquals(40, ((Map<?, ?>) readings.get(1)).get("percent"));
        // A take returns the queue in insertion order and empties it, so the next take is empty.
        assertEquals(Collections.emptyList(), call(activity, "takeReadings", null));

        CarEventLog.record(activity, CAR, true, 1000L, null);
        CarEventLog.record(activity, CAR, false, 2000L, 1500.0);
        List<?> events = (List<?>) call(activity, "takeCarEvents", null);
        assertEquals(2, events.size());
        assertEquals(true, ((Map<?, ?>) events.get(0)).get("connected"));
        // An event recorded with null metres has no meters key.
        assertFalse(((Map<?, ?>) events.get(0)).containsKey("meters"));
        assertEquals(1500.0, ((Map<?, ?>) events.get(1)).get("meters"));
        assertEquals(Collections.emptyList(), call(activity, "takeCarEvents", null));

        prefs("ellevia_reading_ask").edit().putString("pending", "{corrupt").apply();
        prefs("ellevia_car_events").edit().putString("events", "[oops").apply();
        assertEquals(Collections.emptyList(), call(activity, "takeReadings", null));
        // Unreadable stored JSON in either queue gives an empty list rather than an error.
        assertEquals(Collections.emptyList(), call(activity, "takeCarEvents", null));
    }

    @Test
    public void openSettingsAndUnknownMethods() throws Exception {
        assertNull(call(activity, "openSettings", null));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The settings screen is started with FLAG_ACTIVITY_NEW_TASK, and an unknown method name
        // returns NOT_IMPLEMENTED.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(NOT_IMPLEMENTED, call(activity, "frobnicate", null));
    }
}
