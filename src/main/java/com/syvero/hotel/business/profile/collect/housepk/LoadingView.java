/*
 * Shows a loading indicator: a frame-by-frame animation centred inside a view with a background
 * drawable. The constructor caches the display metrics before calling initView, because initView
 * sizes the frame and the image through dpToPx. After that, visibility changes drive the
 * animation: it starts when this view becomes visible and stops otherwise. Callers can also call
 * startAnimation and stopAnimation directly.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.tutui.R;

public class LoadingView extends FrameLayout {

    private Context context;
    private AnimationDrawable animationDrawable;
    private DisplayMetrics displayMetrics;

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This must be set before initView runs, since dpToPx reads density from it.
        displayMetrics = context.getResources().getDisplayMetrics();
        this.context = context;
        initView();

    }

    private void initView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dpToPx(50), dpToPx(50));
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.tj_widget_loading_view_bg);
        ImageView imageView = new ImageView(context, null);
        FrameLayout.LayoutParams imageViewLP = new FrameLayout.LayoutParams(dpToPx(20), dpToPx(20));
        imageViewLP.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageViewLP);
        imageView.setImageResource(R.drawable.tj_widget_loading_animation);
        // The cast requires the image resource to be an animation-list drawable; any other
        // drawable type throws ClassCastException here.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        addView(imageView);
        if (animationDrawable.isRunning()) {
            stopAnimation();
        }
        requestLayout();
    }

    public void startAnimation() {
        animationDrawable.start();
    }

    public void stopAnimation() {
        animationDrawable.stop();
    }

    /**
     * 检测自身可见性变化, 控制动画的开始与停止.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Changes to an ancestor's visibility also reach this callback, with a different
        // changedView, so only this view's own changes toggle the animation.
        if (changedView.equals(this)) {
            // The callback can arrive before initView has assigned the drawable, so this returns
            // early instead of dereferencing null.
            if (animationDrawable == null) {
                return;
            }
            if (visibility == View.VISIBLE) {
                startAnimation();
            } else {
                stopAnimation();
            }
        }
    }

    public int dpToPx(float value) {
        // Adding 0.5 before truncation rounds to the nearest pixel; at density 1.5, 50dp gives
        // 75.5, which becomes 75.
        return (int) (value * displayMetrics.density + 0.5f);
    }
}
