package unnamed;

/** Whether the pages last saw a signed-in user (cleared on sign-out). */
public class LoginState {
    public static boolean isLoggedIn;
}
