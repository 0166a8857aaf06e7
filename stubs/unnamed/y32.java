/*
 * Stand-in for a sign-in service request: details (d), callback (e) and app.
 */
package unnamed;

public abstract class y32 {
    public v22 d;
    public vy e;
    public ny app;

    public void b(ny app) {
        this.app = app;
    }
}
