/*
 * Runs a foreground service that adds up GPS distance for one car address and writes the running
 * total to "live_address"/"live_meters" in "ellevia_car_events" after each counted step.
 * CarConnectionReceiver resets these keys before starting the service and reads them after
 * stopping it. onStartCommand must first bring up the ongoing notification, then registers this
 * object as a GPS listener. onLocationChanged filters inaccurate fixes, jitter and jumps before
 * adding distance, and onDestroy unregisters the listener.
 */
package com.ellevia.ellevia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import unnamed.Api26Helper;
import unnamed.Api29Helper;
import unnamed.CommonUtils;
import unnamed.LocationPermissions;

/** Live kilometres-driven tracker: a foreground service that counts GPS
 *  distance for one car connection into SharedPreferences.
 *  CarConnectionReceiver starts it on connect and stops it on disconnect. */
public final class TripLocationService extends Service implements LocationListener {
    public static final int tripServiceVersion;
    /**
     * The address the running total belongs to; a start with a different address resets the other
     * fields.
     */
    public String trackedAddress;
    /**
     * The anchor fix that distances are measured from; null until the first accepted fix.
     */
    public Location lastLocation;
    /**
     * Kept as a double in memory but persisted as a float.
     */
    public double accumulatedMeters;

    static {
        tripServiceVersion = 0;
    }

    public final void startTripNotification() {
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Android 8+ needs a channel before the notification, and the same "notice_title"
        // preference also names the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String chanTitle = getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE)
                    .getString("notice_title", null);
            nm.createNotificationChannel(
                    Api26Helper.createTripChannel(chanTitle == null ? "Recording your trip" : chanTitle));
        }
        // Tapping the notification opens MainActivity.
        PendingIntent tap = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? Api26Helper.newTripNotificationBuilder(this)
                : new Notification.Builder(this))
                .setSmallIcon(R.mipmap.ic_launcher_monochrome);
        String title = getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE)
                .getString("notice_title", null);
        if (title == null) {
            title = "Recording your trip";
        }
        String body = getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE)
                .getString("notice_text", null);
        if (body == null) {
            body = "ElleVia is adding up the kilometres. It stops when you leave the car.";
        }
        Notification notif = builder.setContentTitle(title)
                .setContentText(body)
                .setContentIntent(tap)
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ starts the foreground state through Api29Helper; older releases use ID
            // 4202 directly.
            Api29Helper.startForegroundLocation(this, notif);
            return;
        }
        startForeground(4202, notif);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public final void onDestroy() {
        Object systemService = getSystemService(Context.LOCATION_SERVICE);
        LocationManager lm = systemService instanceof LocationManager ? (LocationManager) systemService : null;
        if (lm != null) {
            // Unregisters the listener so no fixes arrive after the service is gone.
            lm.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Fixes worse than 40 m are dropped, while fixes with no accuracy value pass.
        if (location.hasAccuracy() && location.getAccuracy() > 40.0F) {
            return; // noisy fix
        }
        Location last = this.lastLocation;
        if (last == null) {
            // The first good fix only sets the anchor and adds no distance.
            this.lastLocation = location;
            return;
        }
        float delta = last.distanceTo(location);
        // < 10 m jitter floor; > 70 m/s implies a GPS jump, not driving
        if (delta < 10.0F) {
            return;
        }
        double seconds = (location.getTime() - last.getTime()) / 1000.0;
        // Example: 400 m in 3 s is about 133 m/s, so the fix becomes the new anchor but adds
        // nothing. When the time difference is 0 or negative, the speed check is skipped and the
        // step counts.
        if (seconds > 0.0 && delta / seconds > 70.0) {
            this.lastLocation = location;
            return;
        }
        this.accumulatedMeters += delta;
        this.lastLocation = location;
        String address = this.trackedAddress;
        if (address != null) {
            // Written after every counted step so the receiver sees the latest total even if the
            // service is killed.
            getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE).edit()
                    .putString("live_address", address)
                    .putFloat("live_meters", (float) this.accumulatedMeters)
                    .apply();
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like a missing address.
        String address = intent != null ? intent.getStringExtra("address") : null;
        try {
            // The foreground notification is posted before any other work, and a failure stops the
            // service at once.
            startTripNotification();
        } catch (Exception e) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (address == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A repeated start for the same address keeps the current total, anchor and listener.
        if (!address.equals(trackedAddress)) {
            // A new address resumes from the stored counter when it belongs to
            // that address, otherwise starts at zero.
            trackedAddress = address;
            lastLocation = null;
            SharedPreferences live = getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE);
            // The stored total is reused only when it belongs to this address; the receiver's
            // zeroing on connect makes a fresh trip start at 0.
            accumulatedMeters = CommonUtils.areEqual(live.getString("live_address", null), address)
                    ? live.getFloat("live_meters", 0.0F) : 0.0;
            Object systemService = getSystemService(Context.LOCATION_SERVICE);
            LocationManager lm = systemService instanceof LocationManager ? (LocationManager) systemService : null;
            if (lm != null && LocationPermissions.hasBackgroundLocation(this)) {
                try {
                    lm.removeUpdates(this);
                    // Removing first prevents a second registration. GPS updates are requested at
                    // most every 3000 ms and 10 m, and are delivered on the main looper.
                    lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 10.0F, this,
                            Looper.getMainLooper());
                } catch (Exception e) {
                    stopSelf();
                }
            } else {
                // Without a LocationManager or the background grant the service stops, and the
                // total stays at its stored value.
                stopSelf(); // no location manager or no background grant
            }
        }
        // Not sticky, so the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
