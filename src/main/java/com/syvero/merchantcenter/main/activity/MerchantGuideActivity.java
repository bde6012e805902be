/*
 * Shows the merchant center guide as a pager of images that the user steps through with an action
 * button rather than by swiping. onCreate reads the screen size, turns off scrolling on the pager
 * and attaches the adapter. When a page is built, the adapter sizes both the pager and the image
 * from that screen size. On the last page the button writes a preference value and closes the
 * activity.
 */
package com.syvero.merchantcenter.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syvero.merchantcenter.R;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.view.ScrolledViewPager;

import unnamed.PreferenceHelper;
import unnamed.ScreenUtils;

/**
 * 商家中心首次引导页
 */

public class MerchantGuideActivity extends BaseActivity {
    /**
     * Pages in display order; with a single entry, the first button click already counts as the
     * last page.
     */
    private static final int GUIDE_IMAGES[] = {
            R.drawable.pms_center_merchant_guide1,
    };
    private ScrolledViewPager viewPager;
    private int screenWidth;
    private int screenHeight;
    /**
     * Each page is a new ImageView created on demand and removed on destroy; isViewFromObject
     * works because the object returned for a page is the view itself.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(MerchantGuideActivity.this);

            // Width is the screen minus 50dp on each side; e.g. a 1080px screen at density 3 gives
            // 1080 - 2 * 150 = 780.
            int width = screenWidth - ScreenUtils.dipToPx(50.0F) * 2;

            // Height keeps the screen's aspect ratio: 780 / 1080 ≈ 0.722, times a 1920px screen
            // height, gives 1386 after truncation.
            float imageRatio = width / (screenWidth * 1.f);
            int realHeight = (int) (imageRatio * screenHeight);

            //ViewPager的大小和引导图的大小需为同一比例
            ViewGroup.LayoutParams vpLp = viewPager.getLayoutParams();
            vpLp.width = width;
            vpLp.height = realHeight;
            viewPager.setLayoutParams(vpLp);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = width;
            layoutParams.height = realHeight;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(GUIDE_IMAGES[position]);

            container.addView(imageView, -1, -1);

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_guide);

        viewPager = (ScrolledViewPager) findViewById(R.id.activity_merchant_guide_view_pager_container);
        ImageView actionView = (ImageView) findViewById(R.id.activity_merchant_guide_iv_action);

        // Both fields are read by instantiateItem, so they are stored before the adapter is
        // attached.
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        viewPager.setCanScroll(false);
        viewPager.setAdapter(pagerAdapter);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // Comparing with length - 1 makes the button advance one page at a time and finish
                // only from the last page.
                if (position == GUIDE_IMAGES.length - 1) {
                    // The value is written as the string "false", not a boolean, under this group
                    // and key.
                    PreferenceHelper.put("merchant_profile_first_enter_type", "merchant_profile_first_enter_tag", "false");
                    finish();
                } else {
                    viewPager.setCurrentItem(position + 1, true);
                }
            }
        });

    }


}
