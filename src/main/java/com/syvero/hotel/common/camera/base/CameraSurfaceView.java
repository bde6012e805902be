/*
 * Shows a live camera preview on a SurfaceView, records video from that camera with MediaRecorder,
 * and lets a two-finger pinch step the camera zoom. The surface callbacks drive the lifecycle:
 * surfaceCreated marks the surface ready and opens the camera through startCamera, and
 * surfaceDestroyed stops any recording and then releases the camera. prepareCamera must supply the
 * CameraConfig before startRecord, which reads audio, size and output path from it. recordState
 * goes from prepare to off once the preview starts, to on while recording, and back to off when
 * stopped. Most methods first pass the call to the static $flashChange hook when it is set, and
 * then skip their own body.
 */
package com.syvero.hotel.common.camera.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.syvero.base.util.ToastUtil;
import com.syvero.base.widget.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;

import org.acra.ACRA;

import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private Context context;

    private BasicCameraView.OnCameraViewTouchListener touchListener;

    /**
     * True only between surfaceCreated and surfaceDestroyed; startCamera does nothing while it is
     * false.
     */
    private boolean surfaceReady = false;
    private CameraConfig cameraConfig;
    /**
     * Starts as the back camera and is replaced by the real facing only when the device has
     * exactly one camera; startCamera uses it to choose the JPEG rotation.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Copied from the camera's preview size after the preview starts, and zero until then.
     */
    private int previewWidth;
    private int previewHeight;

    private CameraRecordState recordState = CameraRecordState.RECORD_PREPARE;

    /**
     * 当前焦距
     */
    private int zoom;
    /**
     * 最大焦距
     */
    private int maxZoom;
    /**
     * 默认焦距.
     */
    private int initialZoom;

    /**
     * 上一次触摸时两指间的距离
     */
    private float lastDistance;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers this view as the holder's callback, so the surface lifecycle methods below open
     * and close the camera.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.addCallback(this);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the static hook is set, the call goes to it with a method descriptor and the
        // arguments, and the body below is skipped; most methods here open the same way.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", this, holder);
            return;
        }

        Log.i("CameraSurfaceView", "surfaceCreated");
        surfaceReady = true;
        // Releasing first drops any camera still held from an earlier surface before a new one is
        // opened.
        releaseCamera();
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", this, holder, new Integer(format), new Integer(width), new Integer(height));
            return;
        }

        Log.i("CameraSurfaceView", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", this, holder);
            return;
        }

        Log.i("CameraSurfaceView", "surfaceDestroyed");

        // Recording is stopped before the camera is released, because startRecord handed this
        // camera to the recorder.
        stopRecord();

        releaseCamera();
        surfaceReady = false;
    }

    public void prepareCamera(CameraConfig config) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("prepareCamera.(Lcom/syvero/hotel/common/camera/base/a;)V", this, config);
            return;
        }

        // Only stored here; startRecord reads it without a check, so this must be called before
        // recording.
        cameraConfig = config;
    }

    @SuppressWarnings("deprecation")
    public void startCamera() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startCamera.()V", this);
            return;
        }

        // Precondition: the surface must exist, because the camera preview is attached to this
        // holder.
        if (!surfaceReady) {
            Log.e("CameraSurfaceView", "surfaceview not create!!!");
            return;
        }

        if (Camera.getNumberOfCameras() == 0) {
            ToastUtils.makeText(this.getContext(), "没有发现摄像头设备", Toast.LENGTH_SHORT).show();
            return;
        }

        // With several cameras, cameraFacing keeps its default, and camera 0 is opened in every
        // case.
        if (Camera.getNumberOfCameras() == 1) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, cameraInfo);
            cameraFacing = cameraInfo.facing;
        }
        camera = Camera.open(0);
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
                Camera.Parameters camParams = camera.getParameters();
                camParams.setPictureFormat(PixelFormat.JPEG);
                // Preview and picture sizes are both matched against the view's current size by
                // getBestSupportedSize.
                Camera.Size previewSize = getBestSupportedSize(camParams.getSupportedPreviewSizes(), this.getWidth(), this.getHeight());
                camParams.setPreviewSize(previewSize.width, previewSize.height);
                Camera.Size pictureSize = getBestSupportedSize(camParams.getSupportedPictureSizes(), this.getWidth(), this.getHeight());
                camParams.setPictureSize(pictureSize.width, pictureSize.height);
                if (camParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    camParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }

                // JPEG rotation is 90 for the back camera and 270 for the front camera, to fit the
                // fixed 90-degree display rotation set below.
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camParams.setRotation(90);
                }
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camParams.setRotation(270);
                }

                camera.setDisplayOrientation(90);
                camera.setParameters(camParams);
                camera.startPreview();

                recordState = CameraRecordState.RECORD_OFF;

                // When zoom is unsupported, maxZoom stays 0, so the pinch clamp keeps zoom at 0.
                if (camParams.isZoomSupported()) {
                    maxZoom = camParams.getMaxZoom();
                    initialZoom = maxZoom;
                }
                setOnTouchListener(zoomTouchListener);
                previewHeight = camParams.getPreviewSize().height;
                previewWidth = camParams.getPreviewSize().width;
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.makeText(this.getContext(), "打开摄像异常", Toast.LENGTH_SHORT).show();
                releaseCamera();
            }
        }
    }

    public Size getPreviewSize() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Size) change._access$dispatch("getPreviewSize.()Landroid/util/Size;", this);

        }
        // Width and height are swapped, so the preview height comes first, which fits the
        // 90-degree display rotation.
        return new Size(previewHeight, previewWidth);
    }

    public CameraRecordState getRecordState() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CameraRecordState) change._access$dispatch("getRecordState.()Lcom/syvero/hotel/common/camera/base/CameraRecordState;", this);
        }

        return recordState;
    }

    @SuppressWarnings("deprecation")
    public void startRecord(float orientation) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startRecord.(F)V", this, new Float(orientation));
            return;
        }

        // One recorder is created and reused until stopRecord or a failure releases it.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }

        try {
            if (camera != null) {
                // The camera is unlocked so MediaRecorder can use it; stopRecord and
                // releaseFailedRecorder call reconnect to take it back.
                camera.unlock();
            }
            mediaRecorder.setCamera(camera);

            // Maps the device orientation in degrees to the recorder's rotation hint: 0 or 360
            // gives 90, 90 gives 0, 180 gives 270 and 270 gives 180; any other value, such as 45,
            // is cast and passed on as 45.
            int orientationHint;
            if (orientation == 0.0f || orientation == 360.0f) {
                orientationHint = 90;
            } else if (orientation == 90.0f) {
                orientationHint = 0;
            } else if (orientation == 270.0f) {
                orientationHint = 180;
            } else if (orientation == 180.0f) {
                orientationHint = 270;
            } else {
                orientationHint = (int) orientation;
            }

            mediaRecorder.setOrientationHint(orientationHint);
            if (cameraConfig.isRecordAudio()) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // Starts at QUALITY_LOW and upgrades to 720P, or else 480P; for example, a config of
            // 1280x720 on a device with 1080P support still gets 720P.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            }

            // 1080P is used only when the config asks for at least 1920x1080 and the device has
            // that profile.
            if (cameraConfig.getVideoWidth() >= 1920 && cameraConfig.getVideoHeight() >= 1080) {
                if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
                }
            }

            // Format, frame rate, frame size, bit rate and codec all come from the chosen profile;
            // the AAC encoder is set only together with the MIC source above.
            mediaRecorder.setOutputFormat(profile.fileFormat);
            mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
            mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            if (cameraConfig.isRecordAudio()) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            mediaRecorder.setVideoEncoder(profile.videoCodec);

            mediaRecorder.setOutputFile(cameraConfig.getOutputPath());
            mediaRecorder.prepare();
            mediaRecorder.start();

            // Set only after start succeeds, so any failure leaves the earlier state in place.
            recordState = CameraRecordState.RECORD_ON;

        } catch (IllegalStateException e) {
            // Each failure type shows its own toast, stores the message as ACRA custom data and
            // discards the recorder.
            ToastUtil.showToast(context, "相机初始化异常，请返回重试");
            ACRA.getErrorReporter().putCustomData("CameraRecordReporter, IllegalStateException", e.getMessage());
            releaseFailedRecorder();
        } catch (IOException e) {
            ToastUtil.showToast(context, "相机读写异常，请返回重试");
            ACRA.getErrorReporter().putCustomData("CameraRecordReporter, IOException", e.getMessage());
            releaseFailedRecorder();
        } catch (RuntimeException e) {
            ToastUtil.showToast(context, "相机运行异常，请返回重试");
            ACRA.getErrorReporter().putCustomData("CameraRecordReporter, RuntimeException", e.getMessage());
            releaseFailedRecorder();
        }
    }

    public void stopRecord() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stopRecord.()V", this);
            return;
        }

        // Does nothing when no recorder exists, for example when it is called from
        // surfaceDestroyed without an active recording.
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example when stop follows start at once; it is logged, and cleanup still runs.
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            recordState = CameraRecordState.RECORD_OFF;

            mediaRecorder.release();
            mediaRecorder = null;

            if (camera != null) {
                try {
                    // Takes back the camera lock given up in startRecord, so the preview camera
                    // can be used again.
                    camera.reconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls reset instead of stop because recording may never have started; recordState is not
     * changed here.
     */
    private void releaseFailedRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.reconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void releaseCamera() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("releaseCamera.()V", this);
            return;
        }

        // Stops the preview before release; camera is set to null so later calls skip this block.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Returns the supported size that equals the view size, in landscape order; if none matches
     * exactly, it returns the size whose width-to-height ratio is nearest.
     */
    public Camera.Size getBestSupportedSize(List<Camera.Size> sizes, int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Camera.Size) change._access$dispatch("getBestSupportedSize.(Ljava/util/List;II)Landroid/hardware/Camera$Size;", this, sizes, new Integer(width), new Integer(height));
        }

        Log.i("CameraSurfaceView", "surfaceWidth = " + width + ",surfaceHeight = " + height);
        // Camera sizes are given in landscape order, so in portrait the view's dimensions are
        // swapped; for example, a 1080x1920 view is searched as 1920x1080.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            int temp = width;
            width = height;
            height = temp;
        }

        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {
                return size;
            }
        }

        // no exact match: take the size whose aspect ratio is closest
        Camera.Size ret = null;
        float ra = (float) width / (float) height;
        float rm = Float.MAX_VALUE;
        // Looks for the smallest ratio difference; for a target of 1920x1080 (about 1.778), a
        // 1280x720 size differs by 0 and wins. Because the test is strict, the first of two equal
        // candidates is kept.
        for (Camera.Size size : sizes) {
            float r = Math.abs(ra - ((float) size.width / (float) size.height));
            if (r < rm) {
                rm = r;
                ret = size;
            }
        }

        Log.i("CameraSurfaceView", "retSize.width = " + ret.width + ",retSize.height = " + ret.height);
        return ret;
    }

    public void setCameraViewTouchListener(BasicCameraView.OnCameraViewTouchListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCameraViewTouchListener.(Lcom/syvero/hotel/common/camera/base/BasicCameraView$a;)V", this, listener);
            return;
        }

        touchListener = listener;
    }

    /**
     * 双指zoom操作监听
     */
    private OnTouchListener zoomTouchListener = new OnTouchListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4185934184564741860L;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
            }

            // A single-finger touch goes to the outer listener and is always consumed.
            if (event.getPointerCount() == 1) {
                if (touchListener != null) {
                    touchListener.onTouch(v, event);
                }
                return true;
            }

            // Masking removes the pointer index bits, so a second finger pressing down matches
            // ACTION_POINTER_DOWN.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // This baseline must be set when the second finger lands, or the first move
                    // compares against a stale distance.
                    lastDistance = getPinchDistance(event); // 多点触摸
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newDistance = getPinchDistance(event);
                    // Each move event changes zoom by one step, whatever the size of the change in
                    // distance.
                    if (newDistance > lastDistance) { // 放大焦距，使图片拉近
                        zoom += 1;
                    } else if (newDistance < lastDistance) { // 缩小焦距,使图片拉远
                        zoom -= 1;
                    }
                    lastDistance = newDistance;
                    // Keeps zoom within 0 to maxZoom; for example, with maxZoom 30, a zoom of 31
                    // goes back to 30.
                    if (zoom > maxZoom) {
                        zoom = maxZoom;
                    }
                    if (zoom < 0) {
                        zoom = 0;
                    }
                    Log.e("CameraSurfaceView", "修改焦距-----" + zoom);
                    // The new zoom is read back into fresh parameters and applied on every move
                    // event.
                    Camera.Parameters params = camera.getParameters();
                    params.setZoom(zoom);
                    camera.setParameters(params);
                    break;
            }
            // Pinch events are reported as not consumed.
            return false;
        }
    };

    @SuppressWarnings("deprecation")
    private float getPinchDistance(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/view/MotionEvent;)F", this, event)).floatValue();
        }

        // Straight-line distance between pointers 0 and 1; for example, offsets of 3 and 4 give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y); // 两指间的距离
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5903815842705117515L;
}
