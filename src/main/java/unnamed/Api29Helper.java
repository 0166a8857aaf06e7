/*
 * Android 10 (API 29) foreground start of the trip service, with the location service type.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class Api29Helper {
    public static void startForegroundLocation(Service service, Notification notification) {
        service.startForeground(4202, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }
}
