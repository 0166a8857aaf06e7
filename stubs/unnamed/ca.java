/*
 * Stand-in for a supplier.
 */
package unnamed;

public interface ca {
    Object get();
}
