package ctrip.base.ui.videoeditorv2.player;

import android.view.View;

/**
 * Sizes the player's render view so that the whole video fits in the space given, keeping its
 * aspect ratio (a rotation of 90 or 270 swaps width and height). The scale ratio shrinks or grows
 * the fitted size.
 */
public class EditorPlayerMeasureHelper {

    private int mVideoWidth;
    private int mVideoHeight;
    private int mRotation;
    private float mScaleRatio = 1f;

    public void setVideoSize(int width, int height, int rotation) {
        mVideoWidth = width;
        mVideoHeight = height;
        mRotation = rotation;
    }

    public void setScreenScaleRatio(float scaleRatio) {
        mScaleRatio = scaleRatio > 0 ? scaleRatio : 1f;
    }

    public int[] doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            return new int[]{width, height};
        }
        boolean swap = mRotation == 90 || mRotation == 270;
        int videoWidth = swap ? mVideoHeight : mVideoWidth;
        int videoHeight = swap ? mVideoWidth : mVideoHeight;
        float scale = Math.min((float) width / videoWidth, (float) height / videoHeight) * mScaleRatio;
        int fitWidth = Math.round(videoWidth * scale);
        int fitHeight = Math.round(videoHeight * scale);
        // The view is rotated as a whole, so it is measured in the video's own orientation.
        return swap ? new int[]{fitHeight, fitWidth} : new int[]{fitWidth, fitHeight};
    }
}
