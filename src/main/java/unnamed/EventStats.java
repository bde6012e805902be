package unnamed;

/** The EventTracker role under another name: see EventTracker. */
public class EventStats extends EventTracker {
}
