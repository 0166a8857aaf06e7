/*
 * Stand-in for the sign-in channel's reply.
 */
package unnamed;

public interface sw {
    void a(Object reply);
}
