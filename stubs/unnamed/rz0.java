/*
 * Stand-in for a phone credential.
 */
package unnamed;

public final class rz0 {
    public final String a;
    public final String b;

    private rz0(String verificationId, String code) {
        this.a = verificationId;
        this.b = code;
    }

    public static rz0 l(String verificationId, String code) {
        return new rz0(verificationId, code);
    }
}
