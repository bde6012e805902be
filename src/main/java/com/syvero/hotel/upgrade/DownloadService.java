/*
 * Downloads an update APK from a URL passed in the start intent and hands the finished file to a
 * static listener for installation. onStart must run first, because it stores the URL and the
 * NotificationManager that the download thread uses. The bound DownloadBinder then starts a worker
 * thread. That thread streams the file into the download directory and posts progress or results
 * to two Handlers. Those Handlers update the notification, show toasts and start installation. The
 * volatile cancelled flag is shared by the binder, the service callbacks and the download loop,
 * and it stops the loop.
 */
package com.syvero.hotel.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import unnamed.DebugLog;
import unnamed.DownloadListener;
import unnamed.LogUtil;
import unnamed.StorageUtils;

/**
 * 应用升级下载service
 */

public class DownloadService extends Service {

    /**
     * The service itself, used for toasts and the PendingIntent.
     */
    private Context context = this;
    /**
     * Progress counters. They are reset at the start of each downloadApk call and read by
     * reportProgress.
     */
    private int lastPercent;
    private int totalLength;
    private int readCount;
    private int downloadedBytes;
    private File apkFile;
    /**
     * Volatile because it is written from the binder and from service callbacks but read in the
     * loop on the worker thread.
     */
    private volatile boolean cancelled;
    private NotificationManager notificationManager;
    private Notification notification;
    private DownloadBinder binder = new DownloadBinder();

    /**
     * Static, so one listener is shared by every instance. It receives progress, completion, the
     * permission-settings request and the install request.
     */
    private static DownloadListener listener;
    private final String secret = "示例";
    /**
     * A fixed name, so each download overwrites the same file in the download directory.
     */
    private final String apkFileName = "Shortrent_App.apk";
    private String updateUrl = "";
    private NotificationCompat.Builder builder;

    /**
     * 处理进度
     */
    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showNotification(2, msg.arg1);
                    notificationManager.notify(2, notification);
                    break;
                case 1:
                    notificationManager.cancel(2);
                    showNotification(1, 0);
                    installApk(apkFile);
                    break;
                case 2:
                    notificationManager.cancel(2);
                    break;
            }
        }
    };

    /**
     * 处理结果
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String errorMessage = "";
            switch (msg.what) {
                case 0:
                    errorMessage = "服务器连接失败，请稍后再试！";
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    errorMessage = "服务器端文件不存在，下载失败！";
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    break;
            }

            progressHandler.sendEmptyMessage(2); //取消进度下载
        }
    };

    public static void setListener(DownloadListener Listener) {
        listener = Listener;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            return;
        }
        updateUrl = intent.getStringExtra("updateURL");
        LogUtil.i("更新地址2", updateUrl);
        //得到系统的通知管理器
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        cancelled = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a download in progress. The loop then sees the flag, deletes the partial file and
        // removes the notification.
        cancelled = true;
    }

    public class DownloadBinder extends Binder {
        /**
         * Each call starts a new thread. The flag is set back to true when downloadApk returns,
         * whether it succeeded or failed.
         */
        public void startDownload() {
            //开启线程下载文件
            cancelled = false;
            new Thread() {
                @Override
                public void run() {
                    showNotification(2, 0); //显示下载进度界面
                    downloadApk(); //下载apk
                    cancelled = true;
                }
            }.start();
        }

        public void cancelDownload() {
            //取消下载
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    /**
     * type 1 means the download is complete and type 2 means it is in progress. On Android O and
     * later a channel id is passed; below that it is null.
     */
    private void showNotification(int type, int process) {
        if (builder == null) {
            String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "mayi_notify_default_8_3_5_5" : null;
            builder = new NotificationCompat.Builder(
                    this,
                    channelId
            );
        }
        PendingIntent pendingIntent;
        switch (type) {
            case 1: //下载完成
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N, file URIs cannot be given to other apps. A FileProvider
                    // content URI with a read grant is used instead, and getUriForFile needs a
                    // provider declared with this authority.
                    Uri contentUri = FileProvider.getUriForFile(this, "com.raltalia.android.shortrent.fileprovider", apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                // Stops the service and tells the listener the download is complete. cancelled is
                // set back to true so later checks see no active download.
                stopSelf();
                if (listener != null)
                    listener.onDownloadComplete();
                cancelled = true;
                break;
            case 2: //正在下载
                String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "mayi_notify_default_8_3_5_5" : null;
                notification = new NotificationCompat.Builder(
                        this,
                        channelId
                )
                        .setSmallIcon(2131231899) //设置通知图标
                        .setContentTitle("开始下载") //设置通知标题
                        .setContentText("正在下载 " + process + "%") //设置通知内容
                        .setOngoing(false) //设置通知可否被清楚
                        .setAutoCancel(true) //设置通知消息自动取消
                        .setProgress(100, process, false)
                        .build();
                // Uses id 2, the same id that message codes 1 and 2 cancel.
                notificationManager.notify(type, notification);
                if (listener != null) {
                    listener.onDownloadProgressUpdate(process);
                }
                break;
        }
    }

    /**
     * Runs on the worker thread. Errors are never thrown; they become resultHandler messages.
     */
    private void downloadApk() {
        totalLength = 0;
        readCount = 0;
        downloadedBytes = 0;
        lastPercent = 0;

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            URL url = new URL(updateUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            totalLength = conn.getContentLength();
            inputStream = conn.getInputStream();
            if (inputStream != null) {
                String getPath = StorageUtils.getDownloadDir().getAbsolutePath();
                // Both branches write to the same StorageUtils download path; only the logging
                // differs.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    LogUtil.d("sd卡路径", getPath + "/" + apkFileName);
                    apkFile = new File(getPath + "/" + apkFileName);
                    outputStream = new FileOutputStream(apkFile);
                } else {
                    String path=getPath+"/"+apkFileName;
                    LogUtil.d("手机内部存储路径", path);
                    DebugLog.log("777", path);
                    apkFile = new File(path);
                    outputStream = new FileOutputStream(apkFile);
                }
                byte buffer[] = new byte[1024 * 1024];
                // cancelled is checked before each read into the 1 MiB buffer, so a cancel takes
                // effect within one chunk. A read returning 0 or -1 ends the loop.
                while (!cancelled && (readCount = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, readCount);
                    downloadedBytes += readCount;
                    reportProgress(0);
                }

                // A cancelled download deletes its partial file. A finished one posts code 1 so
                // installation runs on the Handler's thread.
                if (cancelled) {
                    progressHandler.sendEmptyMessage(2); //取消进度下载
                    apkFile.delete();
                } else {
                    progressHandler.sendEmptyMessage(1); //下载完成
                }
            } else {
                LogUtil.d("tag","error");
                // This exception reaches the generic catch below and becomes result code 0.
                throw new RuntimeException("stream is null");
            }
        } catch (MalformedURLException e) {
            // A malformed URL or any non-IO failure is reported as code 0 (connection failure).
            // Other IOExceptions are reported as code 1 (file missing).
            resultHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            resultHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            resultHandler.sendEmptyMessage(0);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void reportProgress(int what) {
        // A message is sent only when the percent rises by more than one point. Example: with
        // lastPercent at 10, 11 is skipped and 12 is sent. If the content length is -1 because it
        // is unknown, the percent is never positive and no update is sent.
        int percent = (int) ((double) downloadedBytes / (double) totalLength * 100);
        if (percent > lastPercent + 1) {
            lastPercent = percent;
            Message msg = progressHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = lastPercent;
            progressHandler.sendMessage(msg);
        }
    }

    private void installApk(File file) {
        // From Android O the app needs the install-unknown-apps permission. Without it the
        // listener is asked to open the settings page and nothing is installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean installAllowed = getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                startInstall(file);
            } else {
                //需要打开允许来自此来源，请打开设置页面
                if (listener != null) {
                    listener.onStartPermissionSetting();
                }
            }
        } else {
            startInstall(file);
        }
    }

    private void startInstall(File file) {
        // A missing file ends the method quietly. The listener carries out the actual install.
        if (!file.exists()) return;
        if (listener != null) {
            listener.onStartInstall(file);
        }
    }
}
