/*
 * Stand-in for a transaction: the version of each document read (b).
 */
package unnamed;

import java.util.HashMap;

public final class jo1 {
    public final HashMap<wr, oh1> b = new HashMap<>();
}
