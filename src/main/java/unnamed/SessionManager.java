package unnamed;

/** The session refresh after a login, under another name: see AccountSessionManager. */
public class SessionManager extends AccountSessionManager {
}
