package com.syvero.hotel.common.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CameraVideoRequest;
import unnamed.PageResultBus;

/**
 * Shoots a video for the Flutter page that asked (TJCameraPlayerPlugin): it hands the recording to
 * the device's camera, then answers with event 187 whose bundle holds, under KEY_CAMERA_BUNDLE,
 * the request filled with the video's address and a cover picture (its first frame). A cancelled
 * or failed recording answers without the request, which the page gets as null.
 */
public class CameraActivity extends Activity {

    public static final String KEY_CAMERA_BUNDLE = "KEY_CAMERA_BUNDLE";
    static final int EVENT_CAMERA_RESULT = 187;
    private static final int REQUEST_VIDEO = 1;

    private CameraVideoRequest request;

    public static void startCameraActivity(Activity activity, CameraVideoRequest request) {
        start(activity, CameraActivity.class, request);
    }

    static void start(Activity activity, Class<? extends CameraActivity> screen, CameraVideoRequest request) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra(KEY_CAMERA_BUNDLE, request);
        activity.startActivity(intent);
    }

    /** The recording quality asked of the camera: 1 high, 0 low. */
    protected int videoQuality() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = (CameraVideoRequest) getIntent().getSerializableExtra(KEY_CAMERA_BUNDLE);
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality());
        try {
            startActivityForResult(capture, REQUEST_VIDEO);
        } catch (ActivityNotFoundException e) {
            answer(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO) {
            return;
        }
        Uri video = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || video == null || request == null) {
            answer(null);
            return;
        }
        request.setVideoFileUrl(video.toString());
        request.setFrontCoverUrl(saveCover(this, video));
        answer(request);
    }

    private void answer(CameraVideoRequest result) {
        Bundle bundle = new Bundle();
        if (result != null) {
            bundle.putSerializable(KEY_CAMERA_BUNDLE, result);
        }
        PageResultBus.post(new PageResultBus.Event(EVENT_CAMERA_RESULT, bundle));
        finish();
    }

    /** The video's first frame as a JPEG in the cache, or null when it can't be read. */
    private static String saveCover(Context context, Uri video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, video);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File folder = new File(context.getCacheDir(), "camera");
            folder.mkdirs();
            File cover = new File(folder, "cover_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
