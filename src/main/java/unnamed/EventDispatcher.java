package unnamed;

/** The message bus under another name (see EventBusHelper). */
public class EventDispatcher extends EventBusHelper {
}
