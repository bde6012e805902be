/*
 * Shows an upgrade prompt built from an UpgradeInfo, which arrives as a Serializable extra or as a
 * JSON string, then runs a download through DownloadService and hands the finished APK to the
 * system installer. onCreate parses the info, shows the dialog, and starts and binds the service.
 * doStartDownload needs the binder that the connection delivers later, so a tap that comes before
 * binding is remembered in mPendingDownload and replayed on connection. After registering with
 * DownloadService.setListener, the activity gets progress, completion, permission and install
 * callbacks, and onActivityResult handles the settings and installer results. mForced (upgradeType
 * 1) decides whether leaving a step ends the whole app or only this screen.
 */
package com.syvero.hotel.upgrade;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.project.modle.UpgradeInfoContent;
import com.syvero.tav.R;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.io.File;

import unnamed.AppRuntimeFlags;
import unnamed.DownloadListener;
import unnamed.DownloadProgressDialog;
import unnamed.EventBusHelper;
import unnamed.PreferenceUtils;

public class UpdateEditionActivity extends BaseActivity implements DownloadListener {
    static final long serialVersionUID = 325616622414410960L;

    private boolean mForced = false;
    private String mVersionName = "";
    private int mVersionCode = 0;

    public static String updateURL;//更新的版本地址
    public static final int REQUEST_CODE_PERMISSION = 1;
    public static final int REQUEST_CODE_INSTALL = 2;
    public static String desc;//更新日志

    private UpgradeInfoContent.UpgradeInfo mUpgradeContent;
    private DownloadProgressDialog downloadProDialog;
    private String mReleaseDate;
    private long newVersion;

    private DownloadService.DownloadBinder binder;
    /**
     * Set when the user asks to download before the service is bound; onServiceConnected checks it
     * and starts the download then.
     */
    private boolean mPendingDownload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window feature is requested ahead of any content the
        // base class may add, which Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mUpgradeContent = (UpgradeInfoContent.UpgradeInfo) getIntent().getSerializableExtra("upgradeContent");
        if (mUpgradeContent == null) {
            // Fallback when the Serializable extra is absent: the same info is parsed from a JSON
            // string extra.
            mUpgradeContent = PreferenceUtils.getGson().fromJson(getIntent().getStringExtra("upgradeInfo"), UpgradeInfoContent.UpgradeInfo.class);
        }
        if (mUpgradeContent != null) {
            updateURL = mUpgradeContent.upgradeURL;
            mReleaseDate = mUpgradeContent.releaseFormatDate;
            String appVersion = mUpgradeContent.appVersion;
            // appVersion is split as name_code, so "2.1.4_214" gives mVersionName "2.1.4" and
            // mVersionCode 214; a missing or non-numeric second part leaves the code at 0.
            String[] versions = appVersion.split("_");
            if (versions.length > 0) {
                mVersionName = versions[0];
            }
            if (versions.length > 1) {
                try {
                    mVersionCode = Integer.parseInt(versions[1].trim());
                } catch (Exception e) {
                    mVersionCode = 0;
                }
            }
            mForced = mUpgradeContent.upgradeType == 1;
            desc = mUpgradeContent.releaseNote;
            newVersion = mVersionCode;

            // Publishes the current upgrade info in AppRuntimeFlags; the else branch clears it to
            // null.
            AppRuntimeFlags.set(EnumConfigType.UpgradeInfo, mUpgradeContent);
            showUpgradeDialog();
            Intent intent = new Intent(UpdateEditionActivity.this, DownloadService.class);
            intent.putExtra("updateURL", updateURL);
            // The service is both started and bound; the binder arrives asynchronously through
            // conn, which is why doStartDownload may have to wait.
            startService(intent);
            bindService(intent, conn, BIND_AUTO_CREATE);
        } else {
            AppRuntimeFlags.set(EnumConfigType.UpgradeInfo, null);
            // Only a toast is shown; the activity is not finished on this path.
            showToast(getResources().getString(R.string.missing_upgrade_info));
        }
    }

    private void backToHome() {
        finish();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    private void stopService() {
        Intent i = new Intent(UpdateEditionActivity.this, DownloadService.class);
        stopService(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binder is set only after onServiceConnected, so unbinding is skipped when the connection
        // never completed.
        if (binder != null) {
            unbindService(conn);
        }
        // Stops the download service as well, so leaving this screen also ends the service's
        // download work.
        stopService();
        hideProgressDialog();
    }

    /**
     * Cancels only when bound and the download is not already cancelled, so repeated taps do
     * nothing.
     */
    public void cancel(View v) {
        if (binder != null && !binder.isCancelled()) {
            binder.cancelDownload();
        }
    }

    //创建版本更新对话框
    private void showUpgradeDialog() {
        String message = "版本号：" + mVersionName + "\n发布日期：" + mReleaseDate + "\n版本说明：\n" + desc;
        // Forced mode has only the upgrade button; the key listener consumes no keys and the
        // dialog is not cancelable, and a cancel that does happen exits the whole app.
        if (mForced) {
            new TAVAlertDialogBuilder(this)
                    .setTitle("更新")
                    .setCancelable(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return false;
                        }
                    })
                    .setMessage(message)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            onAppExit();
                        }
                    })
                    .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                    "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                            // The download is requested before the dialog is dismissed; if the
                            // service is not bound yet, it starts later from onServiceConnected.
                            doStartDownload();
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            new TAVAlertDialogBuilder(this)
                    .setTitle("更新")
                    .setCancelable(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Because the dialog is not cancelable, the back key is turned into an
                            // explicit cancel here, which then finishes the activity through the
                            // cancel listener.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialog.cancel();
                                return true;
                            }
                            return false;
                        }
                    })
                    .setMessage(message)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                    "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                            doStartDownload();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("以后提醒", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                    "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                            dialog.dismiss();
                            // Closes this screen and posts the upgrade info in a Bundle under
                            // event code 12, so a receiver of that event gets the same content
                            // back.
                            finish();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("upgradeContent", mUpgradeContent);
                            EventBusHelper.post(12, bundle);
                        }
                    })
                    .show();
        }
    }

    /**
     * Without a binder the request is only recorded; with one, it starts the download, shows the
     * progress dialog and registers this activity for callbacks.
     */
    private void doStartDownload() {
        if (binder == null) {
            mPendingDownload = true;
            return;
        }
        mPendingDownload = false;
        binder.startDownload();
        if (mForced) {
            // In forced mode the "upgrade_version" preference is set to false once the download
            // starts.
            PreferenceUtils.putBoolean("upgrade_version", false);
        }
        showDownloadProgressDialog();
        DownloadService.setListener(this);
    }

    private void showDownloadProgressDialog() {
        // mForced is passed to the progress dialog, and both its cancel and dismiss listeners
        // finish this activity and, when forced, exit the app.
        downloadProDialog = new DownloadProgressDialog(this, R.style.Theme_AppCompat_Dialog, mForced);
        downloadProDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
                if (mForced) {
                    SyveRoApplication.getInstance().exitApp();
                }
            }
        });
        downloadProDialog.setOnDismissListener(new DownloadProgressDialog.DismissListener() {
            @Override
            public void onDismiss() {
                downloadProDialog.dismiss();
                finish();
                if (mForced) {
                    SyveRoApplication.getInstance().exitApp();
                }
            }
        });
        downloadProDialog.show();
        // Sets the text after show so the dialog starts at "0%" until the first progress callback.
        downloadProDialog.setMessage("0%");
    }

    private void hideProgressDialog() {
        // The reference is cleared only when the dialog was showing.
        if (downloadProDialog != null && downloadProDialog.isShowing()) {
            downloadProDialog.dismiss();
            downloadProDialog = null;
        }
    }

    private void onAppExit() {
        finish();
        SyveRoApplication.getInstance().exitApp();
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder serIbinder) {
            // Saves the binder; any download the user already requested is started now.
            binder = (DownloadService.DownloadBinder) serIbinder;
            if (mPendingDownload) {
                doStartDownload();
            }
        }
    };

    @Override
    public void onDownloadComplete() {
        // In forced mode the progress dialog stays up after completion, so the user cannot return
        // to the app before installing.
        if (!mForced) {
            hideProgressDialog();
        }
    }

    @Override
    public void onDownloadProgressUpdate(final int progress) {
        // The check runs on the calling thread, and the text update is posted to the UI thread,
        // since the callback may arrive from a background thread.
        if (downloadProDialog != null
                && downloadProDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadProDialog.setMessage(progress + "%");
                }
            });
        }
    }

    @Override
    public void onStartPermissionSetting() {
        try {
            // Opens the per-app "install unknown apps" setting; any Throwable from this call is
            // caught and closes the screen, and in forced mode exits the app.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_PERMISSION);
        } catch (Throwable e) {
            showToast("无法打开安装权限设置");
            finish();
            if (mForced) {
                onAppExit();
            }
        }
    }

    /**
     * Kept so that onActivityResult can retry the install after the install permission is granted.
     */
    private File mApkFile;

    @Override
    public void onStartInstall(File file) {
        // A missing file ends the call silently, with no dialog or toast.
        if (!file.exists()) {
            return;
        }
        mApkFile = file;
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(android.content.Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this, "com.raltalia.android.shortrent.fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(file);
        }
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivityForResult(install, REQUEST_CODE_INSTALL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // canRequestPackageInstalls reports whether the user granted the install permission in
            // settings.
            if (getPackageManager().canRequestPackageInstalls()) {
                // In forced mode the upgrade dialog is shown again before the installer opens, so
                // it is still there if the install does not go ahead.
                if (mForced) {
                    hideProgressDialog();
                    showUpgradeDialog();
                }
                onStartInstall(mApkFile);
            } else {
                finish();
                if (mForced) {
                    onAppExit();
                }
            }
        } else if (requestCode == REQUEST_CODE_INSTALL) {
            // resultCode is not checked: forced mode shows the upgrade dialog again, and optional
            // mode just closes the screen.
            if (mForced) {
                hideProgressDialog();
                showUpgradeDialog();
            } else {
                finish();
            }
        }
    }
}
