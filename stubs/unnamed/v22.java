/*
 * Stand-in for a resolver's details.
 */
package unnamed;

public final class v22 {
}
