/*
 * Shows a centred frame-animation spinner over a background drawable. The frames start when this
 * view becomes visible and stop when it is hidden. startLoading and stopLoading can also be called
 * directly.
 */
package com.syvero.widget.emptyview.view;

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

import com.syvero.widget.R;

public class LoadingView extends FrameLayout {

    private DisplayMetrics displayMetrics;

    private Context context;
    private AnimationDrawable frameAnimation;

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.context = context;
        initViews();
    }

    private void initViews() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dpToPx(20), dpToPx(20));
        setLayoutParams(params);
        setBackgroundResource(R.drawable.tj_widget_loading_view_bg);

        ImageView animImage = new ImageView(context, null);
        LayoutParams animParams = new LayoutParams(dpToPx(50), dpToPx(50));
        animParams.gravity = Gravity.CENTER;
        animImage.setLayoutParams(animParams);
        animImage.setImageResource(R.drawable.tj_widget_loading_animation);
        // The cast requires the resource to be an animation-list drawable.
        frameAnimation = (AnimationDrawable) animImage.getDrawable();

        addView(animImage);

        if (frameAnimation.isRunning()) {
            stopLoading();
        }

        requestLayout();
    }

    public void startLoading() {
        // The null check covers calls made before initViews has assigned the drawable.
        if (frameAnimation != null) {
            frameAnimation.start();
        }
    }

    public void stopLoading() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only changes to this view's own visibility count, not those of an ancestor. INVISIBLE
        // and GONE both stop the frames.
        if (changedView.equals(this)) {
            if (visibility == View.VISIBLE) {
                startLoading();
            } else {
                stopLoading();
            }
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, at density 1.5, 20 dp
     * gives 30.5, which truncates to 30, and 15 dp gives 23.
     */
    public int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }
}
