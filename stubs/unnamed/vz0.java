/*
 * Stand-in for a phone multi-factor assertion.
 */
package unnamed;

public final class vz0 extends zt0 {
    public final rz0 a;

    public vz0(rz0 credential) {
        this.a = credential;
    }
}
