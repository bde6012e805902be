/*
 * Copies the given URL list and loads only its first entry into a single center-cropped ImageView
 * that fills the frame.
 */
package com.syvero.hotel.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/** The photos of a house card: shows the first of the pictures it was given. */
public class YPhotoGallery extends FrameLayout {

    private final ImageView imageView;
    private final List<String> pictures = new ArrayList<>();

    public YPhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Copies the list, so later changes to urls leave pictures alone; a null or empty list clears
     * the image, so a reused view shows no stale picture.
     */
    public void setContent(List<String> urls) {
        pictures.clear();
        if (urls != null) {
            pictures.addAll(urls);
        }
        if (!pictures.isEmpty()) {
            ImageLoader.load(pictures.get(0), imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
