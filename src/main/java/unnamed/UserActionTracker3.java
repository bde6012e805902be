package unnamed;

/** The UserActionTracker role under another name: see unnamed.UserActionTracker. */
public class UserActionTracker3 extends UserActionTracker {
}
