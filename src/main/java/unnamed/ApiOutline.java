/*
 * Called before the trip channel is made. Api26Helper builds the channel itself, so nothing is
 * left to prepare here.
 */
package unnamed;

public final class ApiOutline {
    public static void prepare() {
    }
}
