package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Pages a ViewPager through PageContainer pages, keeping each page once made. */
public abstract class PageContainerPagerAdapter extends FragmentPagerAdapter {

    public PageContainerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public abstract PageContainer getItem(int position);
}
