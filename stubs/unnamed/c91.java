/*
 * Stand-in for a stream's throttle: closed (b) and over its limit (c).
 */
package unnamed;

public final class c91 {
    public boolean b;
    public boolean c;
}
