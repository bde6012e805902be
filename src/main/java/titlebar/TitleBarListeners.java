package titlebar;

/**
 * Taps on the hybrid title bar's buttons. Each gets the name of the page handler that the page set
 * for the button (may be empty) and returns true when it handled the tap.
 */
public class TitleBarListeners {

    public interface BackListener {
        boolean onBack(String handlerName);
    }

    public interface CustomListener {
        boolean onBack(String handlerName);
    }

    public interface RightListener {
        boolean onBack(String handlerName);
    }
}
