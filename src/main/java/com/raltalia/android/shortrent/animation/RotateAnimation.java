package com.raltalia.android.shortrent.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flips a view half a turn about its vertical axis through (centerX, centerY): to the right when
 * rotateRight, else to the left. Past the halfway point the view is turned on, so that the back of
 * the card is not shown mirrored. A listener learns the interpolated time of every frame, so that
 * it can swap the card's content while the view is edge-on.
 */
public class RotateAnimation extends Animation {

    /** Called with the interpolated time (0..1) of each frame. */
    public interface InterpolatedTimeListener {
        void interpolatedTime(float interpolatedTime);
    }

    private static final long DURATION = 600;
    private static final float DEPTH_Z = 310f;

    private final float centerX;
    private final float centerY;
    private final boolean rotateRight;
    private Camera camera;
    private InterpolatedTimeListener listener;

    public RotateAnimation(float centerX, float centerY, boolean rotateRight) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.rotateRight = rotateRight;
        setDuration(DURATION);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.interpolatedTime(interpolatedTime);
        }
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime > 0.5f) {
            // the second half shows the new face from -90 back to 0
            degrees -= 180f;
        }
        if (!rotateRight) {
            degrees = -degrees;
        }
        // the card sinks away towards the middle of the turn and comes back at its end
        float depth = DEPTH_Z * (0.5f - Math.abs(interpolatedTime - 0.5f));
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0f, 0f, depth);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
