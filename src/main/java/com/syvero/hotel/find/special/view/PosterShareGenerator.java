package com.syvero.hotel.find.special.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.library.share.IPictureGenerator;
import com.library.share.PictureCallback;

/**
 * Hands the poster, already rendered to a bitmap by the poster screen, to the share as its picture.
 */
public class PosterShareGenerator implements IPictureGenerator {

    private final Bitmap mPoster;

    public PosterShareGenerator(Bitmap poster) {
        this.mPoster = poster;
    }

    @Override
    public void generateBitmap(Context context, PictureCallback callback) {
        if (callback != null) {
            callback.onPictureGenerated(mPoster);
        }
    }
}
