/*
 * Stand-in for the host's method call: the name in b and the arguments, a map or null.
 */
package unnamed;

import java.util.Map;

public final class rp0 {
    public final Object b;
    public final Object arguments;

    public rp0(String method, Object arguments) {
        this.b = method;
        this.arguments = arguments;
    }

    /** The argument under key, or null when the arguments hold none. */
    public Object J(String key) {
        return arguments == null ? null : ((Map<?, ?>) arguments).get(key);
    }
}
