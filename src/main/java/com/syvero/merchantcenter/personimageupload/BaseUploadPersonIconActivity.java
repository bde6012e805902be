/*
 * A subclass turns on avatar editing, registers a listener, and then shows the camera or gallery
 * chooser. The chosen picture comes back in onActivityResult and is decoded into a Bitmap. It is
 * then posted as a multipart form with OkHttp on a plain background thread. The url parsed from
 * the JSON answer, or a failure toast, is delivered through the main-thread Handler.
 */
package com.syvero.merchantcenter.personimageupload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.UploadResponse;
import com.syvero.project.config.HostUrlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The base of the screens where the user sets an avatar: it offers camera or gallery, uploads the
 * picture to the upload server (folder customeravatar) and tells the listener the picture and the
 * uploaded file's url.
 */
public class BaseUploadPersonIconActivity extends BaseActivity {

    public interface OnIconUploadListener {
        void onIconUploaded(Bitmap bitmap, String avatarToken);
    }

    /**
     * Off by default, so showSelectIconDialog does nothing until enableIconEdit(true) is called.
     */
    private boolean iconEditEnabled;
    private OnIconUploadListener onIconUploadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void enableIconEdit(boolean enabled) {
        iconEditEnabled = enabled;
    }

    public void setOnIconUploadListener(OnIconUploadListener listener) {
        onIconUploadListener = listener;
    }

    /** Camera or gallery, when editing the avatar is enabled. */
    public void showSelectIconDialog() {
        if (iconEditEnabled) {
            openCameraAndGalleryPopupWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick returns without any toast.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 1000 uploads the file at the camera save path. Request 1001 first copies the
        // picked content Uri into the cache so it can be sent as a File.
        if (requestCode == 1000) {
            upload(new File(getTempCameraSavePath()));
        } else if (requestCode == 1001 && data != null && data.getData() != null) {
            File copy = copyPicked(data.getData());
            if (copy != null) {
                upload(copy);
            }
        }
    }

    private File copyPicked(Uri uri) {
        // The copy has one fixed name in the cache directory, so each pick overwrites the previous
        // copy.
        File file = new File(getCacheDir(), "avatar_upload.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // A null stream ends the copy with no toast and no upload.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            showToast("读取图片失败");
            return null;
        }
    }

    /** Uploads the picture off the main thread; the listener hears of it on the main thread. */
    private void upload(final File file) {
        if (!file.exists()) {
            return;
        }
        // Decoded on the calling thread before the upload, so the listener gets the local picture
        // rather than one fetched from the url; the Bitmap may be null if the file cannot be
        // decoded.
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        new Thread() {
            @Override
            public void run() {
                final String url = post(file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The answer may arrive after the screen has closed, and it is then
                        // dropped.
                        if (isFinishing()) {
                            return;
                        }
                        if (url == null) {
                            showToast("头像上传失败，请稍后重试");
                        } else if (onIconUploadListener != null) {
                            onIconUploadListener.onIconUploaded(bitmap, url);
                        }
                    }
                });
            }
        }.start();
    }

    private String post(File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Filename", file.getName())
                .addFormDataPart("subfolder", "customeravatar")
                .addFormDataPart("thumbs", "s,40,40,Cut|m,90,90,Cut")
                .addFormDataPart("Filedata", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(HostUrlConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status, a missing body, a non-empty err, a missing msg or any exception
            // all give null, which the caller reports with the failure toast.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            UploadResponse result = new Gson().fromJson(response.body().string(), UploadResponse.class);
            if (result == null || (result.getErr() != null && result.getErr().length() > 0) || result.getMsg() == null) {
                return null;
            }
            return result.getMsg().getUrl();
        } catch (Exception e) {
            return null;
        }
    }
}
