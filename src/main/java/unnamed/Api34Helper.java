/*
 * Android 14 (API 34) typed read of the Bluetooth device carried by an ACL broadcast.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

public final class Api34Helper {
    public static BluetoothDevice getBluetoothDeviceExtra(Intent intent) {
        return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
    }
}
