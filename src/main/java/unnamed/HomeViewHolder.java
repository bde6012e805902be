/*
 * Fills the native home's views from what HomePresenter loads and passes the user's taps back to
 * the home. onCreateView must run before any bind or refresh method, since they all use the views
 * it finds. Taps in the search box and on banners go to the one listener set by setListener. Each
 * bind method replaces what was shown before. The "for you" sections keep their last list, so
 * refreshRecommend can rebuild them, and they need the fragment manager from setFragmentManager.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.fragment.HomeRecommendHouseFragment;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.business.product.home.model.MayiPortalConfigData;
import com.syvero.hotel.business.product.home.view.HomeSearchLayout;
import com.syvero.hotel.business.product.model.HomeSearchOrderModel;
import com.syvero.hotel.business.product.unitdetail.BaseUnitDetailFragment;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.hotel.model.AdvertisingModel;
import com.syvero.hotel.model.NewOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of the native home (fragment_home): the top banners (each page's tag is its index,
 * which HomeFragment reads on a click), the search box (HomeSearchLayout, whose clicks go to the
 * listener), the locating line, the guest's orders and the "for you" sections, one
 * HomeRecommendHouseFragment each, added with the home's child fragment manager.
 */
public class HomeViewHolder implements BaseUnitDetailFragment.ViewHolder {

    private BaseActivity activity;
    private FragmentManager fragmentManager;
    private HomeSearchLayout.HomeViewHolderListener listener;
    private Fragment fragment;

    private ViewPager bannerPager;
    private TextView portalFailureText;
    private HomeSearchLayout searchLayout;
    private TextView nearbyText;
    private LinearLayout orderContainer;
    private LinearLayout recommendContainer;

    /**
     * The last list given to bindRecommend, kept even when building was skipped, so
     * refreshRecommend can show it later.
     */
    private List<GreatHouse> recommends;
    /**
     * The section fragments now shown, kept so the next binding can remove them in its own
     * transaction.
     */
    private final List<Fragment> recommendFragments = new ArrayList<>();

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setListener(HomeSearchLayout.HomeViewHolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreateView(View root) {
        bannerPager = (ViewPager) root.findViewById(R.id.home_top_banner);
        portalFailureText = (TextView) root.findViewById(R.id.home_portal_failure);
        searchLayout = (HomeSearchLayout) root.findViewById(R.id.home_search_layout);
        nearbyText = (TextView) root.findViewById(R.id.home_nearby_loading);
        orderContainer = (LinearLayout) root.findViewById(R.id.home_order_container);
        recommendContainer = (LinearLayout) root.findViewById(R.id.home_recommend_container);
        searchLayout.updateSearchInfo();
        // Each callback reads the listener field only when it fires, so setListener must have run
        // before the first tap in the search box, though it may come after onCreateView.
        searchLayout.setHomeViewHolderListener(new HomeSearchLayout.HomeViewHolderListener() {
            @Override
            public void onLocationClick(View v) {
                listener.onLocationClick(v);
            }

            @Override
            public void onCityClick(View v) {
                listener.onCityClick(v);
            }

            @Override
            public void onDateClick(View v) {
                listener.onDateClick(v);
            }

            @Override
            public void onKeywordClick(View v) {
                listener.onKeywordClick(v);
            }

            @Override
            public void onSearchClick(View v) {
                listener.onSearchClick(v);
            }

            /** The search box stays a session listener after its page is gone: only a shown box asks. */
            @Override
            public void loadNewViewHolder() {
                if (searchLayout.isAttachedToWindow()) {
                    listener.loadNewViewHolder();
                }
            }

            @Override
            public void onTopBannerClick(AdvertisingModel model, View view) {
                listener.onTopBannerClick(model, view);
            }
        });
    }

    /**
     * Only hides the failure text; the config data itself is not read here.
     */
    public void bindPortalConfig(MayiPortalConfigData portData) {
        portalFailureText.setVisibility(View.GONE);
    }

    public void showPortalFailure() {
        portalFailureText.setVisibility(View.VISIBLE);
    }

    public void bindTopBanner(final AdvertisingModel topBanner) {
        // The adapter reads this list for as long as it is set, so a new banner model needs a new
        // call, and the page count is banners.size().
        final List<AdvertisingBannerItemModel> banners = topBanner.bannerModule.banners;
        bannerPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page's key, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                AdvertisingBannerItemModel banner = banners.get(position);
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(banner.title);
                image.setTag(position);
                ImageLoader.load(banner.pictureUrl, image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener gets the whole banner model; which banner was tapped
                            // comes from v's tag.
                            listener.onTopBannerClick(topBanner, v);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that the pager drops are taken out of the container; if the user scrolls
                // back, instantiateItem builds a fresh view.
                container.removeView((View) object);
            }
        });
    }

    /** One section per group: its title, then its houses (HomeRecommendHouseFragment). */
    public void bindRecommend(List<GreatHouse> recommends) {
        this.recommends = recommends;
        // Without a fragment manager, or before onCreateView has found the container, nothing is
        // built, but the list saved above still lets refreshRecommend bind it later.
        if (fragmentManager == null || recommendContainer == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The old fragments are removed in the same transaction that adds the new ones, and then
        // their frames are cleared from the container.
        for (Fragment old : recommendFragments) {
            transaction.remove(old);
        }
        recommendFragments.clear();
        recommendContainer.removeAllViews();
        // For two groups the container gets title, frame, title, frame, and the fragments get
        // indexes 0 and 1; a null list only clears the old sections.
        for (int i = 0; recommends != null && i < recommends.size(); i++) {
            GreatHouse house = recommends.get(i);
            TextView title = new TextView(recommendContainer.getContext());
            title.setText(house.title);
            recommendContainer.addView(title);
            FrameLayout frame = new FrameLayout(recommendContainer.getContext());
            // Each frame needs its own id so that transaction.add places its fragment in that
            // frame and not in another section's.
            frame.setId(View.generateViewId());
            recommendContainer.addView(frame);
            Bundle args = new Bundle();
            args.putSerializable(HomeRecommendHouseFragment.HOUSE_MODULE_INFO, house);
            args.putInt(HomeRecommendHouseFragment.HOUSE_MODULE_INDEX, i);
            HomeRecommendHouseFragment houseFragment = new HomeRecommendHouseFragment(args);
            houseFragment.doOnArgumentsChanged(args);
            transaction.add(frame.getId(), houseFragment);
            recommendFragments.add(houseFragment);
        }
        // at once, so a second binding never meets the frames of a first one still pending
        transaction.commitNowAllowingStateLoss();
    }

    /** Binds the last "for you" sections again (the favourites or the stay changed). */
    public void refreshRecommend() {
        // Before any binding there is nothing to rebuild.
        if (recommends != null) {
            bindRecommend(recommends);
        }
    }

    /** The favourable prices changed: the houses are shown again with them. */
    public void refreshFavorable() {
        refreshRecommend();
    }

    /**
     * Like resetSearch, this makes the search box read its info again.
     */
    public void refreshCity() {
        searchLayout.updateSearchInfo();
    }

    /** The city, keyword or dates changed in the search box: it shows them again. */
    public void resetSearch() {
        searchLayout.updateSearchInfo();
    }

    public void setNearbyVisible(boolean visible) {
        nearbyText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bindFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void bindOrder(HomeSearchOrderModel order) {
        // The rows are cleared first, so orders from an earlier binding never stay on screen.
        orderContainer.removeAllViews();
        // A null model, a null order list or an empty one hides the whole block.
        if (order == null || order.orders == null || order.orders.isEmpty()) {
            orderContainer.setVisibility(View.GONE);
            return;
        }
        // One text row per order, filled from the order_item string with the order's id; two
        // orders give two rows.
        for (NewOrderModel item : order.orders) {
            TextView row = new TextView(orderContainer.getContext());
            row.setText(orderContainer.getContext().getString(R.string.order_item, item.getOrderId()));
            orderContainer.addView(row);
        }
        orderContainer.setVisibility(View.VISIBLE);
    }
}
