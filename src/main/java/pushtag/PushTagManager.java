package pushtag;

/**
 * The one-click login state under the name the logout handler imports; see push.PushTagManager.
 */
public class PushTagManager extends push.PushTagManager {
    private PushTagManager() {
    }
}
