/*
 * Downloads the video named by the page's url parameter and saves it to the device gallery.
 * execute checks the parameter and starts a background thread. download fetches the file with
 * OkHttp into the app's video directory and reports through DownloadCallback. On success,
 * copyToGallery creates a MediaStore video entry, and on Android 10+ with a matching target it
 * copies the bytes into that entry and deletes the downloaded file. The page gets either a success
 * object or ERROR_EXCEPTION, sent through the context kept in a field.
 */
package com.syvero.hy.browser.plugin.common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.syvero.base.core.EasyPermissions;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.plugin.PluginMethod;
import com.syvero.hy.utils.StatusCode;
import com.syvero.project.utils.StorageUtils;
import com.syvero.project.widget.dialog.ConfirmDialog;
import plugin.base.JsBridgeHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

import app.tracker.InterceptorRegistry;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频下载插件
 */

public class VideoDownloadPlugin extends JsBridgeHandler<Object, Object> {
    /**
     * Set on every execute and read later by the download callbacks on other threads, so replies
     * go to the context stored by the most recent call.
     */
    private PluginContext plugin;

    @Override
    @PluginMethod(name = "app.videoDownload")
    public void execute(final PluginContext p, Object m, String cb) throws JSONException {
        plugin = p;
        String url;
        // Only a LinkedTreeMap payload is read; any other type, or a null payload, falls through
        // to an empty url and the error reply.
        if (m != null && m instanceof LinkedTreeMap) {
            LinkedTreeMap<String, String> params = (LinkedTreeMap) m;
            url = params.get("url");
        } else {
            url = "";
        }
        if (url == null || url.isEmpty()) {
            replyObject(p, StatusCode.ERROR_EXCEPTION);
            return;
        }

        // The file name is the current time in milliseconds followed by .mp4.
        saveVideoToGallery(p.webView.getContext(), url, System.currentTimeMillis() + ".mp4");
    }

    private void saveVideoToGallery(Context context, final String url, final String fileName) {
        // download only enqueues the request, so the DownloadCallback methods run on OkHttp's
        // dispatcher thread, not on this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, new File(StorageUtils.getDirPath(context, "video")).getPath(), fileName, new DownloadCallback() {
                    @Override
                    public void onSuccess(String fileName) {
                        // The reply depends only on the gallery copy; a failed copy reports
                        // ERROR_EXCEPTION even though the download finished.
                        if (copyToGallery(context, fileName)) {
                            try {
                                JSONObject result = new JSONObject();
                                result.put("result", "success");
                                sendJson(plugin, result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendJson(plugin, null);
                            }
                        } else {
                            replyObject(plugin, StatusCode.ERROR_EXCEPTION);
                        }

                        // The downloaded file is removed only when its bytes were copied into the
                        // media store entry; otherwise the entry's DATA column points at this
                        // file.
                        if (copiesIntoMediaStore(context)) {
                            File file = new File(fileName);
                            file.delete();
                        }
                    }

                    @Override
                    public void onError(int i) {
                        replyObject(plugin, StatusCode.ERROR_EXCEPTION);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        }).start();
    }

    public static boolean copyToGallery(Context context, String fileName) {
        // Below API 29 the app needs WRITE_EXTERNAL_STORAGE. Without it, a confirm dialog offers
        // to request it and the method returns false at once, so this save attempt fails whatever
        // the user picks.
        if (Build.VERSION.SDK_INT < 29) {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String[] pp = new String[]{permission};
            final String[] permissionsList = pp;
            if (!EasyPermissions.hasPermissions(context, permissionsList)) {
                new ConfirmDialog.Builder()
                        .setMessage("需要赋予访问手机存储的权限，才能把视频保存到相册")
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                EasyPermissions.requestPermissions(context, 1, permissionsList);
                            }
                        })
                        .build()
                        .show(context);
                return false;
            }

        }
        try {
            ContentResolver mContentResolver = context.getContentResolver();
            File videoFile = new File(fileName);
            long dateTaken = System.currentTimeMillis();
            // Insert the video into the media store
            ContentValues values = buildVideoValues(videoFile, dateTaken);
            Uri localUri = mContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (localUri == null) return false;
            // When this is false, no bytes are copied; the entry only references the downloaded
            // file through the DATA path set in buildVideoValues.
            if (copiesIntoMediaStore(context)) {
                try {
                    if (!copyFileToStream(fileName, context.getContentResolver().openOutputStream(localUri))) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // Tells the media scanner about the new entry so gallery apps can show it.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On Android 10+ with a target of 10+, the video is copied into the media store entry, so the
     * downloaded file is no longer needed. Otherwise the entry points at the downloaded file itself.
     */
    private static boolean copiesIntoMediaStore(Context context) {
        return Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29;
    }

    /**
     * onError(1) means a failed call or a SocketException while reading, and onError(0) means a
     * non-2xx response or any other IOException. onSuccess receives the absolute path of the
     * written file.
     */
    public void download(String url, final String destFileDir, final String id, final DownloadCallback callback) {
        OkHttpClient client = InterceptorRegistry.withNetworkInterceptors(new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)).build();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                byte[] buff = new byte[2048];
                int len = 0;
                FileOutputStream fileOutputStream = null;

                if (!response.isSuccessful()) {
                    // Closed here because the body is never read on this path.
                    response.close();
                    callback.onError(0);
                    return;
                }

                callback.onStart();

                try {
                    inputStream = response.body().byteStream();
                    long total = response.body().contentLength();
                    File dir = new File(destFileDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The id argument becomes the file name inside destFileDir.
                    File file = new File(dir.getAbsolutePath() + File.separator + id);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Opened in append mode, so a file already at this path keeps its earlier
                    // content and the new bytes go after it.
                    fileOutputStream = new FileOutputStream(file, true);
                    long sum = 0;
                    while ((len = inputStream.read(buff)) != -1) {
                        fileOutputStream.write(buff, 0, len);
                        sum += len;
                        // contentLength is -1 when the size is unknown, so progress is reported
                        // only for a positive total. The long multiply keeps sum * 100 from
                        // overflowing. For example, a total of 4096 after one 2048-byte read gives
                        // 2048 * 100 / 4096 = 50.
                        if (total > 0) {
                            int progress = (int) (sum * 100 / total);
                            callback.onProgress(progress);
                        }
                    }
                    fileOutputStream.flush();
                    callback.onSuccess(file.getAbsolutePath());
                } catch (SocketException e) {
                    e.printStackTrace();
                    callback.onError(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(0);
                } finally {
                    // Each stream is closed in its own try, so a failing close of one still lets
                    // the other close; close errors are ignored.
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * onStart and onProgress are called by download, but the implementation passed from
     * saveVideoToGallery does nothing in them.
     */
    public interface DownloadCallback {
        void onStart();

        void onSuccess(String filename);

        void onError(int i);

        void onProgress(int progress);
    }

    /**
     * Title and display name are the file name, the MIME type is fixed to video/mp4, and DATA
     * holds the file's absolute path.
     */
    public static ContentValues buildVideoValues(File videoFile, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());

        return values;
    }

    /**
     * Copies the source file into dest in 1444-byte chunks and then closes both streams, including
     * the caller's dest. It returns false without touching dest when the source does not exist;
     * read and write errors propagate as exceptions.
     */
    public static boolean copyFileToStream(String srcFileName, OutputStream dest) throws Exception {
        File srcFile = new File(srcFileName);
        if (srcFile != null && srcFile.exists()) {

            InputStream is = new FileInputStream(srcFileName);
            byte[] buf = new byte[1444];
            int readlen = 0; // 每次读取文件的长度
            int writtenlen = 0;
            while ((readlen = is.read(buf)) != -1) {
                writtenlen += readlen;
                System.out.println(writtenlen);
                dest.write(buf, 0, readlen);
            }

            is.close();
            dest.close();
            return true;
        } else {
            return false;
        }
    }


}
