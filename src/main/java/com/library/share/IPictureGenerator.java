package com.library.share;

import android.content.Context;

/** Makes the picture of a share card when the share asks for it; the picture goes to the callback. */
public interface IPictureGenerator {

    void generateBitmap(Context context, PictureCallback callback);
}
