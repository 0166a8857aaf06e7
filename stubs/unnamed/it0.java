/*
 * Stand-in for the host's method call handler.
 */
package unnamed;

import org.json.JSONException;

public interface it0 {
    void H(rp0 call, ChannelResult result) throws JSONException;
}
