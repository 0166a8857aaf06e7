/*
 * Handles Bluetooth ACL connect and disconnect broadcasts for addresses in the "watched" set, and
 * logs each one through CarEventLog with its timestamp. A connect stores the session start,
 * cancels the reading notification and, when "km_on" is set, zeroes the live counter and starts
 * TripLocationService. A disconnect stops that service and takes the metres it wrote to
 * "live_address"/"live_meters". It then adds them to "meters_since" and may post a battery-reading
 * prompt. The two preference files "ellevia_car_events" and "ellevia_reading_ask" are shared with
 * TripLocationService and ReadingReplyReceiver.
 */
package com.ellevia.ellevia;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

import unnamed.Api26Helper;
import unnamed.Api34Helper;
import unnamed.CarEventLog;
import unnamed.CommonUtils;
import unnamed.EmptySetHolder;
import unnamed.LocationPermissions;

/** Records Bluetooth connect/disconnect events of watched devices, starts and
 *  stops TripLocationService and asks for a battery reading after a trip. */
public final class CarConnectionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // True for ACL_CONNECTED, false for ACL_DISCONNECTED; any other action returns before
        // anything is read or written.
        boolean connected;
        if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            connected = true;
        } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            connected = false;
        } else {
            return;
        }

        BluetoothDevice device;
        // Android 14+ reads the device through Api34Helper, and older releases use the untyped
        // getParcelableExtra; a missing device or address ends the broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            device = (BluetoothDevice) Api34Helper.getBluetoothDeviceExtra(intent);
        } else {
            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        }
        if (device == null) {
            return;
        }
        String address = device.getAddress();
        if (address == null) {
            return;
        }

        // Only watched devices record events.
        Set<String> watched = context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE)
                .getStringSet("watched", EmptySetHolder.INSTANCE);
        // Falls back to the empty set if the stored value comes back null, so contains() below
        // never sees null.
        if (watched == null) {
            watched = EmptySetHolder.INSTANCE;
        }
        if (!watched.contains(address)) {
            return;
        }

        long now = System.currentTimeMillis();
        if (connected) {
            // Connect events carry no distance; only the disconnect record gets metres.
            CarEventLog.record(context, address, true, now, null);
            // Remember when this session started; an ask less than 3 minutes
            // old is cleared.
            SharedPreferences prefs = context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit().putLong("started_".concat(address), now);
            // Removing "last_ask" makes the 12-hour check on disconnect read 0, so it can pass at
            // once. Example: ask at t=0 and reconnect at t=120000 ms, which is under 180000, so
            // the key is removed.
            if (now - prefs.getLong("last_ask", 0L) < 180000L) {
                ed.remove("last_ask");
            }
            ed.apply();
            // A new session retires a still-visible reading reminder.
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            if (nm != null) {
                // 4206 is the same notification ID that ReadingReplyReceiver cancels for "Not
                // now".
                nm.cancel(4206);
            }
            // Live kilometre tracker: runs from connect until disconnect.
            if (context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE)
                    .getBoolean("km_on", false)) {
                // Zeroing the counter for this address makes TripLocationService resume from 0
                // rather than from a previous trip. If background location is missing, the service
                // never starts, and the disconnect still finds this address with 0 metres, so it
                // records 0.0 rather than null.
                context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE)
                        .edit().putString("live_address", address).putFloat("live_meters", 0.0F).apply();
                if (LocationPermissions.hasBackgroundLocation(context)) {
                    Intent svc = new Intent(context, TripLocationService.class).putExtra("address", address);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Api26Helper.startForegroundService(context, svc);
                            return;
                        }
                        context.startService(svc);
                        return;
                    } catch (Exception e) {
                        // A refused start must not crash the receiver.
                        return;
                    }
                }
            }
        } else {
            // Stop tracking (no-op when it isn't running).
            context.stopService(new Intent(context, TripLocationService.class));
            // Attach the kilometres driven since connect, but only when the
            // tracker was tracking this address.
            SharedPreferences live = context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE);
            Double meters = null;
            if (CommonUtils.areEqual(live.getString("live_address", null), address)) {
                double liveMeters = live.getFloat("live_meters", 0.0F);
                // Cleared after reading so a later disconnect cannot attach the same metres again.
                live.edit().remove("live_address").remove("live_meters").apply();
                meters = liveMeters;
            }
            // meters stays null when the counter belongs to another address or no counter exists.
            CarEventLog.record(context, address, false, now, meters);
            // Ask for a battery reading after sessions of at least 2 minutes,
            // at most once every 12 hours.
            SharedPreferences prefs = context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE);
            long started = prefs.getLong("started_".concat(address), 0L);
            // The start key is removed before the check, so a repeated disconnect without a new
            // connect reads 0 and asks nothing.
            prefs.edit().remove("started_".concat(address)).apply();
            // Sessions under 120000 ms (2 minutes) add nothing to "meters_since", so their
            // distance is not counted toward the 50 km rule.
            if (started != 0L && now - started >= 120000L) {
                // Metres driven accumulate until the next reading.
                float since = prefs.getFloat("meters_since", 0.0F)
                        + (float) (meters != null ? meters.doubleValue() : 0.0);
                prefs.edit().putFloat("meters_since", since).apply();
                boolean repliesOn = prefs.getBoolean("on", true);
                boolean hasOdometer = context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE)
                        .getBoolean("km_on", false);
                // "on" defaults to true, while "km_on" must be set explicitly; 43200000 ms is 12
                // hours since the last ask.
                if (repliesOn && hasOdometer && now - prefs.getLong("last_ask", 0L) >= 43200000L) {
                    // Due for the first reading, after 50 km since the last
                    // one, or when the last reading is 3 days old.
                    long lastReading = prefs.getLong("last_reading", 0L);
                    boolean dueByEvents = lastReading == 0L || since >= 50000.0
                            || now - lastReading >= 259200000L;
                    if (dueByEvents) {
                        // "last_ask" is written before the prompt is shown, so the 12-hour window
                        // starts even if showing the prompt fails.
                        prefs.edit().putLong("last_ask", now).apply();
                        CommonUtils.showReadingPrompt(context, address,
                                CommonUtils.localizedText(context, "text",
                                        "Your trip is saved. Type the battery % your dashboard shows."),
                                true);
                    }
                }
            }
        }
    }
}
