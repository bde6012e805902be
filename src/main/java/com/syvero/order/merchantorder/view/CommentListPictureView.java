/*
 * Fills a horizontal row with square 72 dp thumbnails, loading each thumbnail URL into an
 * ImageView over a placeholder colour. Each call first clears the previous row.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.order.merchantorder.R;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;

/** The pictures of a guest's comment: a row of up to four square thumbnails. */
public class CommentListPictureView extends LinearLayout {

    private static final int MAX_PICTURES = 4;

    public CommentListPictureView(Context context) {
        this(context, null);
    }

    public CommentListPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the thumbnails; the full pictures are kept on each thumbnail as its tag. */
    public void setImageUrls(List<String> thumbnailUrls, List<String> imageUrls) {
        removeAllViews();
        // A null thumbnail list leaves the row empty, whatever imageUrls holds.
        if (thumbnailUrls == null) {
            return;
        }
        int size = DisplayUtils.dp2px(72.0f);
        int margin = DisplayUtils.dp2px(8.0f);
        // Stops at the shorter of the thumbnail list and MAX_PICTURES, so a list of six shows the
        // first four. Each image gets an 8 dp right margin, the last one included.
        for (int i = 0; i < thumbnailUrls.size() && i < MAX_PICTURES; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            imageView.setLayoutParams(params);
            // The full-size URL at the same index becomes the tag only if imageUrls has one there,
            // so a shorter or null imageUrls leaves later thumbnails without a tag.
            if (imageUrls != null && i < imageUrls.size()) {
                imageView.setTag(imageUrls.get(i));
            }
            ImageLoader.load(thumbnailUrls.get(i), imageView, R.color.pms_order_f9f9f9);
            addView(imageView);
        }
    }
}
