package unnamed;

/** The session refresh after the user's role was set: see AccountSessionManager. */
public class RoleHelper extends AccountSessionManager {
}
