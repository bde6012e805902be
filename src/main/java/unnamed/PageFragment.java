package unnamed;

import androidx.fragment.app.Fragment;

/** A fragment that is one page of a pager (the favourites tabs): the base of the syvero fragments. */
public class PageFragment extends Fragment implements FragmentHost {
}
