/*
 * A full-screen dialog with no title, whose ViewPager creates one ImageView per picture when it is
 * needed and loads it with Glide. The setters must be called before the view is created, and the
 * pager opens at the set position. A tap on any page dismisses the dialog.
 */
package com.syvero.house.publish.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one page each, from the given one on; a picture still on the phone
 * shows its local file, a served one its path on the base URL. A tap closes it.
 */
public class FullScreenGalleryDialog extends BaseDialogFragment {

    private String baseUrl;
    /**
     * Never null, because setImages replaces a null list with an empty one. An empty list gives a
     * pager with no pages.
     */
    private List<HouseQImage> images = new ArrayList<>();
    /**
     * Index of the page shown first, 0 by default.
     */
    private int position;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setImages(List<HouseQImage> images) {
        this.images = images == null ? new ArrayList<HouseQImage>() : images;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A black full-screen theme with no title bar, set in onCreate before the dialog is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getActivity());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int index) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                HouseQImage image = images.get(index);
                // The local file takes precedence over the url, so a picture that has both shows
                // from the phone. With neither, the page stays blank.
                if (image.getLocalFilePath() != null) {
                    Glide.with(parent.getContext()).load(new File(image.getLocalFilePath())).into(imageView);
                } else if (image.getUrl() != null) {
                    // The url is a path appended to the base URL; a null base leaves the path as
                    // it is.
                    Glide.with(parent.getContext()).load((baseUrl == null ? "" : baseUrl) + image.getUrl()).into(imageView);
                }
                parent.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int index, @NonNull Object object) {
                parent.removeView((View) object);
            }
        });
        // Set after the adapter so the pager already has pages to move to.
        pager.setCurrentItem(position);
        return pager;
    }
}
