/*
 * Stand-in for the database library's error codes.
 */
package unnamed;

public enum uz {
    ABORTED
}
