/*
 * Stand-in for the Kotlin runtime's map builder: x counts the entries, b() checks that the map
 * is still open, B marks it built and read-only, C is the shared empty built map.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ar0 extends LinkedHashMap<String, Object> {
    public static final ar0 C = new ar0(0);
    public boolean B;
    public int x;

    static {
        C.B = true;
    }

    public ar0(int capacity) {
        super(capacity);
    }

    public void b() {
        if (B) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object put(String key, Object value) {
        b();
        Object old = super.put(key, value);
        x = size();
        return old;
    }
}
