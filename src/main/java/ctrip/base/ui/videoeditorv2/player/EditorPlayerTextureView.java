/*
 * TextureView that shows an EditorPlayerCore's video: after attachToPlayer stores the core, the
 * view listens to its own surface texture and hands the core a Surface whenever one becomes
 * available. Sizing is delegated to an EditorPlayerMeasureHelper that is fed the video size,
 * rotation and screen scale ratio, and onMeasure applies its result.
 */
package ctrip.base.ui.videoeditorv2.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Method;

public class EditorPlayerTextureView extends TextureView
        implements TextureView.SurfaceTextureListener, IEditorPlayerRender {
    @Nullable
    private EditorPlayerCore mPlayerCore;
    private EditorPlayerMeasureHelper mMeasureHelper = new EditorPlayerMeasureHelper();
    @Nullable
    private Surface mSurface;

    public EditorPlayerTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void attachToPlayer(@NonNull EditorPlayerCore playerCore) {
        mPlayerCore = playerCore;
    }

    @Override
    public void setVideoSize(int width, int height, int rotation) {
        // Zero or negative sizes are ignored, so the helper keeps its last valid size.
        if (width > 0 && height > 0) {
            mMeasureHelper.setVideoSize(width, height, rotation);
            // The view itself is rotated by the reported degrees, and requestLayout makes
            // onMeasure pick up the new size.
            setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    public void setScreenScaleRatio(float scaleRatio) {
        mMeasureHelper.setScreenScaleRatio(scaleRatio);
        requestLayout();
    }

    @Override
    public void release() {
        releaseSurface();
    }

    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @Override
    public Bitmap doScreenShot() {
        // getBitmap returns null while no surface texture is available; the log records only
        // whether that happened.
        Bitmap bitmap = getBitmap();
        LogUtil.d("doScreenShot :" + (bitmap == null));
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] measureSpec = mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSpec[0], measureSpec[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mPlayerCore != null) {
            // A new Surface wraps the texture each time it becomes available; re-seeking to the
            // current position lets the core redraw that frame, or caches the seek if no frame has
            // rendered yet.
            releaseSurface();
            Surface s = new Surface(surface);
            mSurface = s;
            mPlayerCore.setSurface(s);
            mPlayerCore.seekTo(mPlayerCore.getCurrentPosition());
        }
    }

    /**
     * Forces the hidden TextureView layer update through reflection.
     */
    @Override
    public void updateTextureViewLayer() {
        if (getSurfaceTexture() != null) {
            try {
                Method updateLayerAndInvalidate = TextureView.class.getDeclaredMethod("updateLayerAndInvalidate");
                updateLayerAndInvalidate.setAccessible(true);
                updateLayerAndInvalidate.invoke(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the reflective call succeeded, so the view is still redrawn.
            invalidate();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player lets go of the Surface wrapping the texture, which is then released, and
        // returning true tells TextureView to release the SurfaceTexture itself.
        if (mPlayerCore != null) {
            mPlayerCore.setSurface(null);
        }
        releaseSurface();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
