/*
 * Shows a list of navigation models as swipeable full-size pictures in a ViewPager created in
 * code. setValue copies the given list into the view's own list, which the adapter reads for its
 * count and pages, and then makes the pager rebuild every page. Each page loads its picture URL
 * into a centre-cropped image. On a tap it first reports to the listener, then opens the banner's
 * link through the router.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.router.RouterNavigator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * A row of banner pictures that the user swipes through. A tapped banner is told to the listener
 * (position, its link, its video) and its link is opened.
 */
public class BannerView extends FrameLayout {

    public interface BannerListener {
        void onBannerClick(int position, String navigateUrl, String videoUrl);
    }

    private final ViewPager pager;
    /**
     * The view's own copy, read by the adapter; only setValue changes it, and always calls
     * notifyDataSetChanged afterwards so the count and the pages stay in step.
     */
    private final List<MobileNavigationModel> banners = new ArrayList<>();
    private BannerListener listener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // position and banner are captured when the page is made, and they are rebuilt
                // with the page on each setValue.
                final MobileNavigationModel banner = banners.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(banner.getPictureUrl(), image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is told even when the link is empty; the router is called
                        // only for a non-empty link.
                        if (listener != null) {
                            listener.onBannerClick(position, banner.getNavigateUrl(), banner.getVideoUrl());
                        }
                        if (!TextUtils.isEmpty(banner.getNavigateUrl())) {
                            RouterNavigator.openUrl(getContext(), banner.getNavigateUrl());
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager destroy and re-create every page on
                // notifyDataSetChanged, so a new list replaces all the old pictures, not only the
                // pages whose count changed.
                return POSITION_NONE;
            }
        });
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * null clears the banners; the elements are copied into the view's own list, so later changes
     * to the caller's list don't reach the pager.
     */
    public void setValue(List<MobileNavigationModel> values) {
        banners.clear();
        if (values != null) {
            banners.addAll(values);
        }
        pager.getAdapter().notifyDataSetChanged();
    }
}
