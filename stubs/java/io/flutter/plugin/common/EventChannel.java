// Stand-in for io.flutter.plugin.common.EventChannel (Flutter embedding). There is no Dart
// engine: the stream handler set on a channel is kept by channel name, and the host (or a test)
// plays the Dart listener with EventChannel.listen(name, arguments, sink).
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public final class EventChannel {

    private static final Map<String, StreamHandler> HANDLERS = new HashMap<>();

    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        synchronized (HANDLERS) {
            if (handler == null) {
                HANDLERS.remove(name);
            } else {
                HANDLERS.put(name, handler);
            }
        }
    }

    /** Starts listening from the Dart side; false when no handler is set on that channel. */
    public static boolean listen(String name, Object arguments, EventSink sink) {
        StreamHandler handler;
        synchronized (HANDLERS) {
            handler = HANDLERS.get(name);
        }
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, sink);
        return true;
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        default void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        default void endOfStream() {
        }
    }
}
