package unnamed;

import androidx.fragment.app.FragmentManager;

/** What can show a dialog fragment as its child: a syvero fragment (PageFragment). */
public interface FragmentHost {
    FragmentManager getChildFragmentManager();
}
