/*
 * Maps each page's scroll offset to one of three abstract hooks, so a subclass only writes the
 * animation for a page sliding in from the left, sliding in from the right, or lying off screen.
 */
package com.raltalia.android.shortrent.dropdownmultipager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 原生兼容解决方案之转场动画基类 
 */
public abstract class LMPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Position is the page's offset from the current page in page widths. For example, -0.5
        // takes the left branch and 0.5 takes the right branch. Exactly 0 counts as left because
        // that test comes first.
        if (position < -1) {
            // 远在左边，屏幕外
            scrollInvisible(view, position);
        }
        else if (position <= 0) { // [-1,0]
            // 左页面
            scrollLeft(view, position);
        }
        else if (position <= 1) { // (0,1]
            // 右页面
            scrollRight(view, position);
        }
        else {
            // 远在右边，屏幕外
            scrollInvisible(view, position);
        }
    }

    /** 左页面滑入 */
    public abstract void scrollLeft(View view, float position);

    /** 右页面滑入 */
    public abstract void scrollRight(View view, float position);

    /** 不可见 */
    public abstract void scrollInvisible(View view, float position);
}
