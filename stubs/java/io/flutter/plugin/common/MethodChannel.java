// Stand-in for io.flutter.plugin.common.MethodChannel (Flutter embedding). There is no Dart
// engine: the handler set on a channel is kept by channel name, and the host (or a test) plays
// the Dart side with MethodChannel.dispatch(name, call, result).
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class MethodChannel {

    private static final Map<String, MethodCallHandler> HANDLERS = new HashMap<>();

    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        synchronized (HANDLERS) {
            if (handler == null) {
                HANDLERS.remove(name);
            } else {
                HANDLERS.put(name, handler);
            }
        }
    }

    /** Delivers a call from the Dart side; false when no handler is set on that channel. */
    public static boolean dispatch(String name, MethodCall call, Result result) {
        MethodCallHandler handler;
        synchronized (HANDLERS) {
            handler = HANDLERS.get(name);
        }
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        default void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        default void notImplemented() {
        }
    }
}
