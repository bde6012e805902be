/*
 * Uploads a house photo as a multipart form to the upload host and delivers the parsed reply to a
 * callback on the main thread. uploadImage builds the request tagged with this instance's tag and
 * wraps the OkHttp call in an UploadRequest. It calls onStart, then runs the call on its own
 * thread. The same UploadRequest is passed to every callback and returned, so the caller can
 * cancel it.
 */
package com.syvero.house.publish.engine.service;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.project.config.HostUrlConfig;

import java.io.File;

import callback.ImageUploadCallback;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HousePostService over the file-upload host ("UPLOAD" + /MobileFileUpload.ashx, a multipart form
 * with the file under "Filedata"). The reply is read on a worker thread and handed to the callback
 * on the main thread; the returned request can cancel the upload.
 */
public class HousePostServiceImpl implements HousePostService {

    /**
     * One client for all instances, so uploads share OkHttp's connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * The constructor's tag, attached to every request this instance builds.
     */
    private final Object tag;

    public HousePostServiceImpl(Object tag) {
        this.tag = tag;
    }

    /** A running upload, as its callback and the loading dialog see it. */
    public static final class UploadRequest implements IHttpRequest {
        final Call call;

        UploadRequest(Call call) {
            this.call = call;
        }

        /**
         * Cancelling makes a pending or running execute throw, which the worker reports through
         * onFailure.
         */
        public void cancel() {
            call.cancel();
        }
    }

    @Override
    public <T> IHttpRequest uploadImage(String fileName, File file, final TypeToken<T> typeToken,
                                        final ImageUploadCallback<T> callback) {
        // The file is declared as image/jpeg and sent under the name given as fileName, next to a
        // plain Filename field.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Filename", fileName)
                .addFormDataPart("Filedata", fileName, RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(HostUrlConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx")
                .tag(tag).post(body).build();
        final UploadRequest upload = new UploadRequest(CLIENT.newCall(request));
        final Handler main = new Handler(Looper.getMainLooper());
        // Called on the caller's thread before the request starts, so the callback holds the
        // handle from the beginning.
        callback.onStart(upload);
        new Thread("house-photo-upload") {
            @Override
            public void run() {
                T data = null;
                String error = null;
                // try-with-resources closes the response, and so frees the connection, on every
                // path.
                try (Response response = upload.call.execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Any 2xx reply with a body is parsed as the caller's type. A body that
                        // isn't valid JSON throws and ends in the catch.
                        data = new Gson().fromJson(response.body().string(), typeToken.getType());
                    } else {
                        // For example, a 500 reply gives the message "HTTP 500".
                        error = "HTTP " + response.code();
                    }
                } catch (Exception e) {
                    // Falls back to toString when the exception has no message, so error is never
                    // null after a failure. The null check below relies on that to choose
                    // onResponse.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final T result = data;
                final String message = error;
                // Posting to the main looper lets the callback touch views. Exactly one of
                // onResponse or onFailure follows onStart.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callback.onResponse(upload, result);
                        } else {
                            callback.onFailure(upload, message);
                        }
                    }
                });
            }
        }.start();
        return upload;
    }
}
