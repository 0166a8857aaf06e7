/*
 * Stand-in for the host's method call handler.
 */
package unnamed;

import org.json.JSONException;

public interface MethodCallHandler {
    void H(MethodCall call, ChannelResult result) throws JSONException;
}
