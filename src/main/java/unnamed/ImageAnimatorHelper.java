package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.hotel.model.ImageBrowserInfo;
import com.syvero.hotel.model.ImageInfo;

/**
 * The enter and exit transitions of the image browser. An overlay picture starts on the rectangle
 * where the tapped picture stood (ImageBrowserInfo) and moves to the middle of the screen, as wide
 * as the screen at the picture's own proportions; on exit it moves back into that rectangle and
 * the browser closes. The Callback hands the pager and the overlay over at each step.
 */
public class ImageAnimatorHelper {

    private static final long DURATION = 300L;

    public interface Callback {
        void showAnimationStart(Animator animation, ImageView imageView);

        void showMoveAnimaEnd(Animator animation, ImageView imageView);

        void showAnimationEnd(Animator animation, ImageView imageView);

        void hideAnimationStart(Animator animation, ImageView imageView);

        void hideAnimationEnd(Animator animation, ImageView imageView);
    }

    private final Activity activity;
    private Callback callback;
    private ImageInfo imageInfo;
    private ImageBrowserInfo from;
    private ImageView imageView;
    private ValueAnimator running;
    private int screenWidth;
    private int screenHeight;
    /** the rectangle the overlay ends on when shown: left, top, width, height */
    private final int[] target = new int[4];

    public ImageAnimatorHelper(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The overlay moves within rootLayout (by its margins), from and back to the rectangle from. */
    public void setup(ViewGroup rootLayout, ImageInfo imageInfo, ImageBrowserInfo from) {
        this.from = from;
        updateImageInfo(imageInfo);
    }

    /** The picture's size is known (or a stand-in size): the overlay is to end on its new rectangle. */
    public void updateImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
        refresh();
    }

    /** Works the shown rectangle out again, e.g. after the screen turned. */
    public void refresh() {
        int width = screenWidth;
        int height = DensityUtil.dip2px(activity, 278.0f);
        if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
            height = (int) ((long) screenWidth * imageInfo.getHeight() / imageInfo.getWidth());
        }
        target[0] = 0;
        target[1] = (screenHeight - height) / 2;
        target[2] = width;
        target[3] = height;
    }

    /** Puts the overlay on the shown rectangle at once. */
    public void updateView(ImageView view) {
        if (view != null) {
            place(view, target[0], target[1], target[2], target[3]);
        }
    }

    /** Starts the opening: the overlay moves from the tapped picture to the middle. */
    public void startEnterAnimation(ImageView view) {
        startAnimation(view);
    }

    /** Moves the overlay from where it stands to the shown rectangle (again, once the size is known). */
    public void startAnimation(final ImageView view) {
        imageView = view;
        final int[] start = current(view);
        final int[] end = target.clone();
        ValueAnimator animator = move(view, start, end);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.showAnimationStart(animation, view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) {
                    callback.showMoveAnimaEnd(animation, view);
                    callback.showAnimationEnd(animation, view);
                }
            }
        });
        run(animator);
    }

    /** Closes: the overlay moves back into the tapped picture's rectangle, then the browser ends. */
    public void exitAnimation() {
        final ImageView view = imageView;
        if (view == null || from == null) {
            activity.finish();
            return;
        }
        int[] start = target.clone();
        int[] end = {(int) from.getX(), (int) from.getY(), (int) from.getViewWidth(), (int) from.getViewHeight()};
        place(view, start[0], start[1], start[2], start[3]);
        ValueAnimator animator = move(view, start, end);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.hideAnimationStart(animation, view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.hideAnimationEnd(animation, view);
                }
            }
        });
        run(animator);
    }

    private void run(ValueAnimator animator) {
        if (running != null) {
            running.cancel();
        }
        running = animator;
        animator.start();
    }

    private ValueAnimator move(final ImageView view, final int[] start, final int[] end) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                place(view, between(start[0], end[0], f), between(start[1], end[1], f),
                        between(start[2], end[2], f), between(start[3], end[3], f));
            }
        });
        return animator;
    }

    private static int between(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    private static int[] current(ImageView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            return new int[]{margins.leftMargin, margins.topMargin, params.width, params.height};
        }
        return new int[]{0, 0, view.getWidth(), view.getHeight()};
    }

    private void place(ImageView view, int left, int top, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = left;
            margins.topMargin = top;
            margins.rightMargin = screenWidth - left - width;
            margins.bottomMargin = screenHeight - top - height;
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
