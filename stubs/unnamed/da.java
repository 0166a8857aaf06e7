/*
 * Stand-in for a database upkeep task.
 */
package unnamed;

public interface da {
    Object b();
}
