/*
 * Stand-in for the host's reply to a method call: its success answer.
 */
package unnamed;

public interface LocationStatusResult {
    void success(Object result);
}
