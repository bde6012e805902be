package com.syvero.project.upload;

import com.google.gson.Gson;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.publishhouse.model.business.UploadVideoModel;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file (a video) to the file-upload host ("UPLOAD" + /MobileFileUpload.ashx) as a
 * multipart form: the file as Filedata under the given name, the attribute (a JSON scene) and
 * each param as fields. The answer is read as an UploadVideoModel. The upload runs on its own
 * thread and the callback is called there.
 */
public class FileUploader {
    /** The client of the app's uploads (ImageUploadUtils posts through it too). */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static void upload(final File file, final String fileName, final String attribute,
                              final Map<String, String> params, final UploadCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Filename", fileName)
                .addFormDataPart("Filedata", fileName, RequestBody.create(MediaType.parse("video/mp4"), file));
        if (attribute != null) {
            builder.addFormDataPart("attribute", attribute);
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) builder.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        final Request request = new Request.Builder()
                .url(HostUrlConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx").post(builder.build()).build();
        new Thread("file-upload") {
            @Override
            public void run() {
                callback.onProgressCallback(0f);
                UploadVideoModel model;
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.onFailureCallback(String.valueOf(response.code()), response.message());
                        return;
                    }
                    model = new Gson().fromJson(response.body().string(), UploadVideoModel.class);
                } catch (Exception e) {
                    callback.onFailureCallback("-1", e.getMessage());
                    return;
                }
                callback.onProgressCallback(1f);
                callback.onSuccessCallback(model);
            }
        }.start();
    }
}
