/*
 * Stand-in for the key-event outcome listener.
 */
package unnamed;

public interface fk0 {
    void a(boolean handled);
}
