package unnamed;

/** The message bus under another name (see EventBusHelper). */
public class MessageBus extends EventBusHelper {
}
