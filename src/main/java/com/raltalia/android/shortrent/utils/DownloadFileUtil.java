package com.raltalia.android.shortrent.utils;

import android.content.Context;

import com.raltalia.common.utils.StreamUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (a voice message, a home picture) to a path on a thread of its own, starting at
 * construction; the listener hears, on that thread, whether the file arrived (and its path).
 */
public class DownloadFileUtil {

    /** The screens hear either form; the second also names the file. */
    public interface OnDownloadListener {
        default void onDownloadStatus(boolean isDownload) {
        }

        default void onDownloadStatus(boolean isDownload, String filepath) {
            onDownloadStatus(isDownload);
        }
    }

    private static final int TIMEOUT_MS = 15000;

    public DownloadFileUtil(Context context, final String url, final String filePath, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, filePath);
                if (listener != null) {
                    listener.onDownloadStatus(ok, filePath);
                }
            }
        }, "DownloadFileUtil").start();
    }

    private static boolean download(String url, String filePath) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            try {
                boolean saved = StreamUtil.saveStreamToFile(in, filePath);
                if (!saved) {
                    new File(filePath).delete();
                }
                return saved;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
