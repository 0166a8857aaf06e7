/*
 * Stand-in for the host's reply to a method call: success, or not implemented.
 */
package unnamed;

public interface ChannelResult extends LocationStatusResult {
    void notImplemented();
}
