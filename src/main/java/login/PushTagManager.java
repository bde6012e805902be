package login;

/**
 * The one-click login state under the name the start tasks import; see push.PushTagManager.
 */
public class PushTagManager extends push.PushTagManager {
    private PushTagManager() {
    }
}
