/*
 * Stand-in for the installation id store.
 */
package unnamed;

public interface b00 {
}
