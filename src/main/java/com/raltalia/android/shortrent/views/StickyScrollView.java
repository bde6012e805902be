package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView under a title bar that fades in as the page scrolls: the fading view's alpha goes
 * from 0 at the top to 1 once the content has scrolled past the fading-height view (a header
 * picture). Each scroll reports the alpha to the listener.
 */
public class StickyScrollView extends ScrollView {

    public interface OnScrollToListener {
        void scrollY(float alpha);
    }

    private View fadingView;
    private View fadingHeightView;
    private OnScrollToListener scrollYListener;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadingView(View fadingView) {
        this.fadingView = fadingView;
    }

    public void setFadingHeightView(View fadingHeightView) {
        this.fadingHeightView = fadingHeightView;
    }

    public void setScrollYListener(OnScrollToListener scrollYListener) {
        this.scrollYListener = scrollYListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int fadingHeight = fadingHeightView == null ? 0 : fadingHeightView.getHeight();
        if (fadingView != null) {
            fadingView.setAlpha(fadingHeight <= 0 ? 1f : Math.min(1f, Math.max(0f, (float) t / fadingHeight)));
        }
        if (scrollYListener != null) {
            scrollYListener.scrollY(fadingView == null ? 0f : fadingView.getAlpha());
        }
    }
}
