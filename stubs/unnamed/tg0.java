/*
 * Stand-in for a phone assertion sent by the UI: verification id (a) and code (b).
 */
package unnamed;

public final class tg0 {
    public final String a;
    public final String b;

    public tg0(String verificationId, String code) {
        this.a = verificationId;
        this.b = code;
    }
}
