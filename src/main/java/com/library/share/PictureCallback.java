package com.library.share;

import android.graphics.Bitmap;

/** Gets the picture that an IPictureGenerator made. */
public interface PictureCallback {

    void onPictureGenerated(Bitmap bitmap);
}
