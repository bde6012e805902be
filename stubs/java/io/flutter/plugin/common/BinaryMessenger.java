// Stand-in for io.flutter.plugin.common.BinaryMessenger (Flutter embedding): the channel messenger
// of an engine. Channels made on it are registered in MethodChannel/EventChannel by name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
