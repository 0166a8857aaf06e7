/*
 * Answers the activity's Android permission requests and lists bonded Bluetooth devices as maps,
 * through ChannelResult and LocationStatusResult callbacks. Each request code has its own pending
 * field: 4201 Bluetooth, 4203 and 4204 location, 4205 notifications. onRequestPermissionsResult
 * takes the field for the code that came back, clears it and answers it once. Location is two
 * steps: a 4203 grant for fine location leads to requestBackgroundLocation, which asks with 4204.
 * Permission states are reported as strings such as "always", "whileUsing", "denied" and
 * "blocked", or as status maps.
 */
package com.ellevia.ellevia;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import unnamed.BaseActivity;
import unnamed.CarEventLog;
import unnamed.ChannelResult;
import unnamed.EmptySetHolder;
import unnamed.KeyValue;
import unnamed.LocationPermissions;
import unnamed.LocationStatusResult;
import unnamed.MapBuilder;
import unnamed.SizeHints;
import unnamed.TaskDispatcher;

public final class MainActivity extends BaseActivity {
    public static final int companionTag;

    /** Waits for the Bluetooth connect permission result (request 4201). */
    public ChannelResult pendingBluetoothCallback;

    /** Waits for the location permission results (requests 4203 and 4204). */
    public LocationStatusResult pendingLocationCallback;

    /** Waits for the notification permission result (request 4205). */
    public ChannelResult pendingNotificationCallback;

    static {
        companionTag = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMethodCallHandler(new TaskDispatcher(this, companionTag));
        CarEventLog.readingSavedListener = () -> invokeMethod("readingSaved", null);
    }

    @Override
    protected void onDestroy() {
        CarEventLog.readingSavedListener = null;
        super.onDestroy();
    }

    /** Asks for background location on Android 10+ when it isn't granted yet;
     *  otherwise reports the current location permission state. */
    public final void requestBackgroundLocation(LocationStatusResult callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!LocationPermissions.hasBackgroundLocation(this)) {
                // The callback is stored before the request so the 4204 result can find it; a
                // second call before the result replaces the earlier callback, which is then never
                // answered.
                this.pendingLocationCallback = callback;
                requestPermissions(new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, 4204);
                return;
            }
        }
        // Below API 29, or once background location is granted, the answer comes at once with no
        // dialog.
        callback.success(locationPermissionState());
    }

    public final String locationPermissionState() {
        // Without fine location the answer is "denied" whatever the background state.
        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (LocationPermissions.hasBackgroundLocation(this)) {
                return "always";
            }
            return "whileUsing";
        }
        return "denied";
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4201: {
                ChannelResult callback = this.pendingBluetoothCallback;
                // A result with no pending callback, for example after the activity was recreated,
                // is ignored.
                if (callback == null) {
                    break;
                }
                // The field is cleared before answering so a later result for the same code cannot
                // answer twice.
                this.pendingBluetoothCallback = null;
                // An empty grant array, as for an interrupted request, is reported as denied.
                if (grantResults.length == 0) {
                    callback.success(Collections.singletonMap("status", "denied"));
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant the answer is the device list map itself, not a status string.
                    callback.success(bluetoothDeviceList());
                    return;
                }
                // "denied" when the system would still show a rationale, meaning the user can be
                // asked again; otherwise "blocked". Below API 31 the result is always "blocked".
                callback.success(Collections.singletonMap("status",
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                && shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT"))
                                ? "denied" : "blocked"));
                return;
            }
            case 4203: {
                LocationStatusResult callback = this.pendingLocationCallback;
                if (callback == null) {
                    break;
                }
                this.pendingLocationCallback = null;
                if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    // A fine-location grant goes straight on to the background request; the
                    // callback may then be stored again and answered by 4204.
                    requestBackgroundLocation(callback);
                    return;
                }
                callback.success("denied");
                return;
            }
            case 4204: {
                LocationStatusResult callback = this.pendingLocationCallback;
                if (callback == null) {
                    break;
                }
                this.pendingLocationCallback = null;
                callback.success(locationPermissionState());
                return;
            }
            case 4205: {
                ChannelResult callback = this.pendingNotificationCallback;
                if (callback == null) {
                    break;
                }
                this.pendingNotificationCallback = null;
                // Answers with the manager's current setting rather than the grant array.
                callback.success(areNotificationsEnabled());
                return;
            }
            default:
                break;
        }
    }

    public final boolean areNotificationsEnabled() {
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Treats a missing NotificationManager as enabled.
        return nm != null ? nm.areNotificationsEnabled() : true;
    }

    /** Bonded Bluetooth devices with name, address and a coarse kind. */
    public final Map bluetoothDeviceList() {
        Object systemService = getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothManager manager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
        BluetoothAdapter defaultAdapter = manager != null ? manager.getAdapter() : null;
        // The result map has "status" set to "unsupported", "off" or "ok", and only "ok" carries
        // "devices".
        if (defaultAdapter == null) {
            return Collections.singletonMap("status", "unsupported");
        } else if (!defaultAdapter.isEnabled()) {
            return Collections.singletonMap("status", "off");
        } else {
            Set<BluetoothDevice> bondedDevices = defaultAdapter.getBondedDevices();
            if (bondedDevices == null) {
                bondedDevices = EmptySetHolder.INSTANCE;
            }
            Collection devices = new ArrayList(SizeHints.collectionSizeOrDefault(bondedDevices, 10));
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                String name = bluetoothDevice.getName();
                // Devices without a name use their address so "name" is never null.
                if (name == null) {
                    name = bluetoothDevice.getAddress();
                }
                KeyValue nameEntry = new KeyValue("name", name);
                KeyValue addressEntry = new KeyValue("address", bluetoothDevice.getAddress());
                BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
                String kind = "other";
                if (bluetoothClass != null) {
                    int deviceClass = bluetoothClass.getDeviceClass();
                    if (deviceClass != BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                            && deviceClass != BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO) {
                        int majorDeviceClass = bluetoothClass.getMajorDeviceClass();
                        if (majorDeviceClass == BluetoothClass.Device.Major.COMPUTER) {
                            kind = "computer";
                        } else if (majorDeviceClass == BluetoothClass.Device.Major.PHONE) {
                            kind = "phone";
                        } else if (majorDeviceClass == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                            kind = "audio";
                        } else if (majorDeviceClass == BluetoothClass.Device.Major.WEARABLE) {
                            kind = "watch";
                        }
                    } else {
                        kind = "car";
                    }
                }
                // Each entry maps "name", "address" and "kind", with "other" for unknown or
                // missing classes.
                devices.add(MapBuilder.mapOf(nameEntry, addressEntry, new KeyValue("kind", kind)));
            }
            return MapBuilder.mapOf(new KeyValue("status", "ok"), new KeyValue("devices", devices));
        }
    }
}
