package unnamed;

/** Tells the app that a user has just signed in: see AccountSessionManager. */
public class LoginEventHelper extends AccountSessionManager {

    public static void notifyLoginSuccess() {
        refreshSession();
    }
}
