/*
 * Downloads a URL asynchronously with OkHttp into a file under a given directory, then reads the
 * saved file back and passes its text to the caller. The callback carries the flow: onError on
 * failure, onStart once a successful response arrives, onProgress per chunk when the length is
 * known, and finally onSuccess with the file content. All callbacks run on OkHttp's background
 * thread, not on the caller's thread.
 */
package com.syvero.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

import app.tracker.InterceptorRegistry;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * onError receives 1 for a request failure, a non-2xx status or a SocketException during
     * transfer. It receives 0 for any other IOException while saving or reading back.
     */
    public interface DownloadCallback {
        void onSuccess(String content);

        void onError(int type);

        void onStart();

        void onProgress(int progress);
    }

    public static void download(String url, final String saveDir, final String fileName, final DownloadCallback callback) {
        // A new client is built on every call with a 60-second connect timeout. Read and write
        // timeouts keep OkHttp's defaults.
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
                // A non-2xx response is closed here because the finally block below is never
                // reached on this path.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError(1);
                    return;
                }
                callback.onStart();
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                byte[] buffer = new byte[2048];
                int len;
                long current = 0;
                try {
                    inputStream = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, in which case no
                    // progress is reported.
                    long total = response.body().contentLength();

                    // 创建本地文件目录
                    File saveDirFile = new File(saveDir);
                    if (!saveDirFile.exists()) {
                        saveDirFile.mkdirs();
                    }

                    // 保存文件
                    final File saveFile = new File(saveDirFile.getAbsolutePath() + File.separator + fileName);
                    if (!saveFile.exists()) {
                        saveFile.createNewFile();
                    }
                    // Passing false truncates any earlier file of the same name, so no stale bytes
                    // remain after a shorter download.
                    fileOutputStream = new FileOutputStream(saveFile, false);
                    // 写入文件
                    while ((len = inputStream.read(buffer)) != -1) {
                        //写入文件
                        fileOutputStream.write(buffer, 0, len);

                        //计算当前下载进度
                        current += len;
                        if (total > 0) {
                            // The long is multiplied before dividing, which keeps integer
                            // precision and avoids overflow. For example, current 512 and total
                            // 2048 give 51200 / 2048 = 25.
                            int jindu = (int) (current * 100 / total);
                            callback.onProgress(jindu);
                        }
                    }
                    // 刷新输出流
                    fileOutputStream.flush();
                    // The content is read back from disk after the flush, so it matches exactly
                    // what was saved. It is decoded with the platform default charset.
                    byte[] bytes = readBytes(saveFile);
                    String content = new String(bytes);
                    callback.onSuccess(content);
                } catch (SocketException e) {
                    e.printStackTrace();
                    callback.onError(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(0);
                } finally {
                    // 捕获关闭流时的异常，不进行抛出，避免影响到主要逻辑
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });

    }

    /**
     * Loads the whole file into memory. The stream is closed even if a read fails, and the
     * IOException then reaches the caller's handler, which reports onError(0).
     */
    private static byte[] readBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        try {
            while ((length = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
        } finally {
            fis.close();
        }
        return bos.toByteArray();
    }
}
