/*
 * Whether location may be read in the background: the background grant from Android 10 on, the
 * fine-location grant before it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class LocationPermissions {
    public static boolean hasBackgroundLocation(Context context) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? "android.permission.ACCESS_BACKGROUND_LOCATION"
                : "android.permission.ACCESS_FINE_LOCATION";
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
