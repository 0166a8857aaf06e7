/*
 * Stand-in for the database library's logger.
 */
package unnamed;

import android.util.Log;

public final class xd {
    public static void j(int level, String tag, String format, Object... arguments) {
        Log.d(tag, String.format(format, arguments));
    }
}
