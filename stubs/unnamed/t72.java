/*
 * Stand-in for a multi-factor session: its id in b.
 */
package unnamed;

public final class t72 {
    public final String b;

    public t72(String sessionId) {
        this.b = sessionId;
    }
}
