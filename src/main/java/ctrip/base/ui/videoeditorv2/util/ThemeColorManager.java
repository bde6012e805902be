package ctrip.base.ui.videoeditorv2.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import ctrip.base.ui.videoeditorv2.CTMultipleVideoEditorConfig;

/**
 * The video editor's theme colour, picked by the config's theme colour type: blue by default,
 * green for THEME_COLOR_TYPE_GREEN. Gives the rounded background of the editor's buttons.
 */
public class ThemeColorManager {

    private static final int COLOR_DEFAULT = Color.parseColor("#0086F6");
    private static final int COLOR_GREEN = Color.parseColor("#00B87A");
    private static final float BUTTON_CORNER_RADIUS = 8f;

    private final int themeColor;

    public ThemeColorManager(int themeColorType) {
        themeColor = themeColorType == CTMultipleVideoEditorConfig.THEME_COLOR_TYPE_GREEN ? COLOR_GREEN : COLOR_DEFAULT;
    }

    public Drawable getButtonBgDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(themeColor);
        drawable.setCornerRadius(BUTTON_CORNER_RADIUS);
        return drawable;
    }
}
