package com.raltalia.android.shortrent.mextra;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the label and tag backgrounds in code: rounded rectangles of one colour, and a pressed
 * state over a normal one.
 */
public class DrawableUtil {

    /**
     * A rectangle filled with fillColor, with corners of the given radius (px), outlined 1px in
     * strokeColor unless that is 0.
     */
    public static GradientDrawable getDrawable(int fillColor, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        if (strokeColor != 0) {
            drawable.setStroke(1, strokeColor);
        }
        return drawable;
    }

    /**
     * Shows pressed while the view is pressed, normal otherwise.
     */
    public static StateListDrawable getStateListDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[] {}, normal);
        return drawable;
    }
}
