/*
 * Shrinks and fades pages as they move away from the centre of the pager, hiding pages beyond one
 * width and nudging visible ones back toward the middle.
 */
package com.raltalia.common.widget.transformer;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    /**
     * setAlpha, setTranslationX and setScaleX are View methods from API 11, hence the NewApi
     * suppression.
     */
    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {
            view.setAlpha(0);
            view.setTranslationX(0);
        } else if (position <= 1) {

            // The scale is floored at MIN_SCALE, so it only drops below 1 while |position| < 0.15,
            // e.g. position 0.5 gives max(0.85, 0.5) = 0.85.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Shifts the shrunk page back toward the centre by the horizontal margin, less half
            // the vertical one, with the sign chosen by the side it sits on.
            view.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Maps scale 0.85..1 linearly onto alpha 0.5..1, e.g. scale 0.925 gives 0.5 + 0.5 ×
            // 0.5 = 0.75.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)       );

        } else {
            view.setAlpha(0);
            view.setTranslationX(0);
        }
    }

}
