/*
 * Floating top bar that shows the current city, optionally joined with the keyword, and plays a
 * short pulse animation on a separate text view. It inflates its own layout and gets city text in
 * two ways: directly from HomeSearchLayout through setCityTv, and from AppSession when
 * onSearchInfoChanged runs as a session listener. Whichever of the two runs last decides the shown
 * text.
 */
package com.syvero.hotel.business.product.home.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jdpaysdk.author.R;

import unnamed.AppSession;
import unnamed.DisplayUtils;
import unnamed.StringUtils2;

public class HomeSearchTopAnimatorLayout extends RelativeLayout implements AppSession.AppSessionListener {
    public final String tag = getClass().getSimpleName();

    private TextView cityTextView;

    private TextView animatedTextView;

    private AnimatorSet scaleAnimator;

    private int topOffset = DisplayUtils.dp2px(36.5f);

    private int bottomOffset = DisplayUtils.dp2px(55.5f);

    private int smallMargin = DisplayUtils.dp2px(15.0f);

    private float textSize = DisplayUtils.dp2px(16.0f);

    private int iconSize = DisplayUtils.dp2px(35.0f);

    private int padding = DisplayUtils.dp2px(15.0f);


    public HomeSearchTopAnimatorLayout(Context context) {
        this(context, null);
    }

    public HomeSearchTopAnimatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchTopAnimatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_float_search_top_layout, this, true);
        cityTextView = (TextView) findViewById(R.id.float_city);
        animatedTextView = (TextView) findViewById(R.id.animator_text);
    }

    /**
     * 顶部直接切换的覆盖城市
     */
    public void setCityTv(
        String text) {
        // Null or empty text is ignored, so the bar keeps its last city instead of going blank.
        if (StringUtils2.isNotEmpty((CharSequence) text)) {
            cityTextView.setText(text);
        }
    }

    /**
     * 顶部关键字的设置
     */
    public void setKeywordItem(String str) {
    }

    /**
     * 开始播放缩放动画
     */
    public void playScaleAnimation() {
        // The animator set is built on the first call and reused; each later call restarts the
        // same set.
        if (scaleAnimator == null) {
            scaleAnimator = new AnimatorSet();
            // Both axes run 1 → 1.3 → 1 together over 400 ms, a grow-and-return pulse around the
            // view's pivot.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(animatedTextView, "scaleY", new float[] { 1f, 1.3f, 1f });
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(animatedTextView, "scaleX", new float[] { 1f, 1.3f, 1f });
            animator1.setDuration(400);
            animator2.setDuration(400);
            scaleAnimator.play(animator1).with(animator2);
        }
        scaleAnimator.start();
    }

    @Override
    public void onSearchInfoChanged() {
        AppSession mgr = AppSession.getInstance();
        // Unlike setCityTv, this path writes the city even when it is empty.
        String city = mgr.getCityName();
        cityTextView.setText(city);
        String keywordString = mgr.getKeyword();
        // With a keyword, this replaces the text set just above. With no keyword (null or the
        // blank placeholder), the city is shown alone.
        if (StringUtils2.isNotBlank(keywordString)) {
            cityTextView.setText(city + " , " + keywordString);
        }
    }
}
