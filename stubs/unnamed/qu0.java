/*
 * Stand-in for a set mutation of the document under key a.
 */
package unnamed;

public class qu0 {
    public final wr a;

    public qu0(wr key) {
        this.a = key;
    }
}
