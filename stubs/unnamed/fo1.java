/*
 * Stand-in for a TOTP multi-factor assertion.
 */
package unnamed;

public final class fo1 extends zt0 {
}
