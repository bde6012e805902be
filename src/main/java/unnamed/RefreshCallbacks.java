package unnamed;

/**
 * The page fragments a host (the home tabs, the fragment wrapper page) shows and hands its keys
 * to first (see FragmentKeyHandler).
 */
public class RefreshCallbacks {

    public interface RefreshListener extends FragmentKeyHandler.KeyDownListener {
    }
}
