/*
 * Stand-in for the sign-in plug-in's multi-factor API: the stored resolvers (e) and TOTP
 * assertions (f), by id.
 */
package unnamed;

import java.util.HashMap;

public class j30 implements yt0 {
    public static final HashMap<String, q52> e = new HashMap<>();
    public static final HashMap<String, zt0> f = new HashMap<>();
}
