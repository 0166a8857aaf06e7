/*
 * Stand-in for the app registry: one app per name.
 */
package unnamed;

import java.util.HashMap;

public final class ny {
    private static final HashMap<String, ny> APPS = new HashMap<>();
    public final String name;

    private ny(String name) {
        this.name = name;
    }

    public static synchronized ny f(String name) {
        return APPS.computeIfAbsent(name, ny::new);
    }
}
