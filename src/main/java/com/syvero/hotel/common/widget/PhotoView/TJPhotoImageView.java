package com.syvero.hotel.common.widget.PhotoView;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * A picture of the image browser that the user can pinch to zoom and tap (PhotoView's
 * OnViewTapListener).
 */
public class TJPhotoImageView extends PhotoView {

    public TJPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
