/*
 * Stand-in for a multi-factor resolver: its session (b), app name (c) and details (e).
 */
package unnamed;

public final class q52 {
    public final t72 b;
    public final String c;
    public final v22 e;

    public q52(t72 session, String appName, v22 details) {
        this.b = session;
        this.c = appName;
        this.e = details;
    }
}
