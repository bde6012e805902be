package unnamed;

import androidx.fragment.app.Fragment;

/** A page of a screen: a fragment that a PageContainerPagerAdapter or an activity hosts. */
public class PageContainer extends Fragment {
}
