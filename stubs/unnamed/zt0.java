/*
 * Stand-in for a multi-factor assertion.
 */
package unnamed;

public abstract class zt0 {
}
