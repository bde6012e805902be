/*
 * Listens for finished downloads only while the service runs: onCreate registers the receiver for
 * the download-complete broadcast and onDestroy unregisters it. Each broadcast's download id
 * becomes a string key that is looked up in DownLoadAppManager; ids it does not hold are ignored,
 * so other downloads pass by. A held download is removed from the manager before its file is
 * handed to the installer.
 */
package com.raltalia.android.shortrent.modules.mine.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

/**
 * Runs while recommended apps download: when the system download manager finishes one of the
 * downloads that DownLoadAppManager holds, the download is dropped from it and its installer
 * opens.
 */
public class DownLoadService extends Service {

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String key = String.valueOf(downId);
            if (DownLoadAppManager.getInstance().get(key) == null) {
                return;
            }
            DownLoadAppManager.getInstance().remove(key);
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // Null when the downloaded file is not available, for example after a failed download;
            // then no installer opens, though the entry is already removed.
            Uri apk = manager.getUriForDownloadedFile(downId);
            if (apk != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed because a service, not an activity, starts the installer; the
                // read grant lets the installer open the file behind the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API level 33 a receiver registered at run time must say whether it is exported;
        // exported lets the system download manager's broadcast reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(completeReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(completeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
