/*
 * Stand-in for a token result: the raw token (a) and its claims (b).
 */
package unnamed;

import java.util.Map;

public final class oa0 {
    public String a;
    public Map b;
}
