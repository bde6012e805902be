package tracking;

/**
 * The user-action reporter under the name that some pages use: see unnamed.UserActionTracker.
 */
public class UserActionTracker extends unnamed.UserActionTracker {
}
