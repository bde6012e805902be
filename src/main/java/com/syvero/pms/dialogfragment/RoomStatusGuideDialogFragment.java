/*
 * Shows a full-screen dialog that pages through four guide images in a ViewPager. A preference
 * flag "ROOM_STATUS_GUIDE" is stored as true whenever the dialog is dismissed. The go button
 * starts invisible, becomes visible only while the last page is selected, and dismisses the dialog
 * when tapped. GuideAdapter builds an ImageView for each page on demand and removes it when the
 * pager discards that page.
 */
package com.syvero.pms.dialogfragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import unnamed.AppResources;
import unnamed.PrefsStore;

public class RoomStatusGuideDialogFragment extends TAVDialogFragmentV4 {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must precede super.onActivityCreated, which sets the dialog's content
        // view.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every way the dialog closes, not only the go button, so the flag is stored even
        // if the user leaves before the last page.
        PrefsStore.saveBoolean("ROOM_STATUS_GUIDE", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.pms_order_room_status_guide, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(AppResources.id.viewPager);
        View goBtn = rootView.findViewById(AppResources.id.goBtn);
        GuideAdapter adapter = new GuideAdapter();
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts
        // when it appears. It must start hidden because onPageSelected is not called for the
        // initial page 0.
        goBtn.setVisibility(View.INVISIBLE);
        viewPager.setAdapter(adapter);
        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button only shows on the last guide page
                if (position == adapter.getCount() - 1) {
                    // With four images getCount() is 4, so the button appears only at position 3.
                    goBtn.setVisibility(View.VISIBLE);
                } else {
                    goBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return rootView;
    }

    class GuideAdapter extends PagerAdapter {
        /**
         * Array order is page order, and its length is the page count.
         */
        int[] guideImages = new int[]{AppResources.drawable.pms_order_room_status_guide_1,
                AppResources.drawable.pms_order_room_status_guide_2,
                AppResources.drawable.pms_order_room_status_guide_3,
                AppResources.drawable.pms_order_room_status_guide_4};

        private GuideAdapter() {
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView per page; FIT_XY stretches each image to the full pager size.
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(guideImages[position]);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
