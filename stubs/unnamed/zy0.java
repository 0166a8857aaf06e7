/*
 * Stand-in for a patch mutation.
 */
package unnamed;

public final class zy0 extends qu0 {
    public zy0(wr key) {
        super(key);
    }
}
