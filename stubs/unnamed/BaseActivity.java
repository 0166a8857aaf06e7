/*
 * Stand-in for the Flutter host activity: an Activity that holds the method channel's handler
 * and carries calls both ways (send: UI to app; invokeMethod: app to UI).
 */
package unnamed;

import android.app.Activity;

import java.util.function.BiConsumer;

import org.json.JSONException;

public class BaseActivity extends Activity {
    private MethodCallHandler handler;
    /** The UI side, told of each call the app makes to it. */
    public BiConsumer<String, Object> uiListener;

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /** Delivers a call from the UI; without a handler it is not implemented. */
    public void send(String method, Object arguments, ChannelResult result) throws JSONException {
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.H(new MethodCall(method, arguments), result);
    }

    public void invokeMethod(String method, Object arguments) {
        if (uiListener != null) {
            uiListener.accept(method, arguments);
        }
    }
}
