package com.syvero.hy.utils;

import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.upload.FileUploader;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture to the file-upload host ("UPLOAD" + /MobileFileUpload.ashx) as the same
 * multipart form the H5 picture upload sends (Filedata, Filename, subfolder, thumbs, Upload), on
 * the calling thread, and returns the server's answer as text.
 */
public class ImageUploadUtils {

    public static String upload(String subfolder, String thumbs, String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new IOException("no file " + filePath);
        }
        String filename = "house_img_" + System.currentTimeMillis() + ".jpg";
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Filedata", filename, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .addFormDataPart("Filename", filename)
                .addFormDataPart("subfolder", subfolder)
                .addFormDataPart("thumbs", thumbs)
                .addFormDataPart("Upload", "Submit Query")
                .build();
        Request request = new Request.Builder().url(HostUrlConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx").post(body).build();
        try (Response response = FileUploader.CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
