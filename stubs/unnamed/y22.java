/*
 * Stand-in for the request that finishes a multi-factor sign-in.
 */
package unnamed;

public final class y22 extends y32 {
    public final zt0 assertion;
    public final String sessionId;
    public final String tenantId;

    public y22(zt0 assertion, String sessionId, String tenantId) {
        this.assertion = assertion;
        this.sessionId = sessionId;
        this.tenantId = tenantId;
    }
}
