/*
 * Stand-in for the sign-in library's logger.
 */
package unnamed;

import android.util.Log;

public final class hd0 {
    private final String tag;
    private final String prefix;

    public hd0(String tag, String... components) {
        this.tag = tag;
        this.prefix = components.length == 0 ? "" : "[" + String.join(",", components) + "] ";
    }

    public void b(String message, Throwable error, Object... arguments) {
        Log.e(tag, prefix + String.format(message, arguments), error);
    }
}
