/*
 * Stand-in for the sign-in service's start-up check; nothing to check here.
 */
package unnamed;

public final class c42 {
    public static void a() {
    }
}
