package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads an image on a worker thread and hands the bitmap to the callback on the main thread. */
public class ImageDownloader {

    public static void download(Context context, final String url, final ImageDownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final long id = System.currentTimeMillis();
        callback.onDownloadStart(url, id);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    InputStream in = connection.getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onDownloadComplete(url, result, System.currentTimeMillis());
                        } else {
                            callback.onDownloadFailure(url, System.currentTimeMillis());
                        }
                    }
                });
            }
        }, "image-download").start();
    }
}
