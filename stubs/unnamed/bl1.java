/*
 * Stand-in for a finished sign-in call handler.
 */
package unnamed;

public interface bl1 {
    void a(Object message, sw replyCallback);
}
