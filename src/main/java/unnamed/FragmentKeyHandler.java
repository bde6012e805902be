package unnamed;

import com.syvero.hotel.main.HomeKeyDispatcher;

/**
 * A fragment that wants the keys of its host first (the home, the fragment wrapper page):
 * onKeyDown returns true when it used the key.
 */
public class FragmentKeyHandler {

    public interface KeyDownListener extends HomeKeyDispatcher.KeyHandler {
    }
}
