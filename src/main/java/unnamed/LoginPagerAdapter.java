package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * The pages of the quick-login dialog: each fragment of the list is added once to the pager and
 * stays added; pages appended to the list show after notifyDataSetChanged.
 */
public class LoginPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final List<? extends Fragment> pages;
    private FragmentTransaction transaction;

    public LoginPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> pages) {
        this.fragmentManager = fragmentManager;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = pages.get(position);
        if (!page.isAdded()) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            transaction.add(container.getId(), page, "login_page_" + position);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pages stay added: the dialog moves back and forth between them.
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
