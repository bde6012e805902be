package ctrip.base.ui.videoeditorv2.player;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * The view that an EditorPlayerCore draws its video into.
 */
public interface IEditorPlayerRender {

    void attachToPlayer(@NonNull EditorPlayerCore playerCore);

    void setVideoSize(int width, int height, int rotation);

    void setScreenScaleRatio(float scaleRatio);

    void release();

    Bitmap doScreenShot();

    void updateTextureViewLayer();
}
