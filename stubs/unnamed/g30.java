/*
 * Stand-in for the location client's error listener.
 */
package unnamed;

public interface g30 {
    void onError(int code);
}
