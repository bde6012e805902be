package com.syvero.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The base of the syvero hotel screens: a main-thread handler, a tag, toasts, and the page
 * statistics hooks (StatsOnResume/StatsOnPause run on resume and pause unless isNeedStats was
 * turned off; setSource names where the user came from). The super$ methods reach the framework's
 * own lifecycle methods, for the hot-fix dispatch of the subclasses.
 */
public class BaseActivity extends com.syvero.project.BaseActivity implements com.syvero.base.core.EasyPermissions.PermissionCallbacks {
    public String TAG = getClass().getSimpleName();
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public Context mContext;
    /** page statistics are reported for this screen */
    public boolean isNeedStats = true;
    private String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /** Opens customer service (StartKFActivity) with the message to start the chat with. */
    public void startKF(String msg) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.syvero.hotel.business.merchant.StartKFActivity");
        intent.putExtra("msg", msg);
        startActivity(intent);
    }

    /** Opens the online customer service: its H5 page on the PWA host, in the hybrid browser. */
    public void startH5Kf() {
        unnamed.H5Navigator.with(this).open(unnamed.HostConfig2.getHost("PWA") + "/h5/appw/kf");
    }

    /** Opens the dialer with the number (nothing when it is empty). */
    public void tryCallPhone(String number) {
        if (number != null && number.length() > 0) {
            unnamed.CallHelper.call(this, number);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedStats) {
            StatsOnResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isNeedStats) {
            StatsOnPause(this);
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog == ownLoadingDialog) {
            dialogCancel();
        }
        super.onDestroy();
    }

    /** Page statistics: the screen came to the front. */
    public void StatsOnResume(Context context) {
    }

    /** Page statistics: the screen left the front. */
    public void StatsOnPause(Context context) {
    }

    public Context getContext() {
        return this;
    }

    /**
     * Posts params to the client-API function and reads the reply as responseClass; the listener
     * gets it with the tag. With showLoading a cancelable loading dialog shows meanwhile.
     */
    public void post(com.syvero.hotel.dal.EnumRequestType type, Object params, Class<?> responseClass,
                     final com.syvero.base.net.TJListener.APIListenerWithTag listener, Context context, final Object tag,
                     boolean showLoading) {
        final android.app.Dialog loading = showLoading
                ? com.syvero.hotel.business.login.utils.LoginDialogs.showCancelableDialog(null, context, tag) : null;
        new com.syvero.base.net.RequestConfig.Builder<Object>()
                .addHeader(common.RequestHeaders.getHeaders(context))
                .setParams(params)
                .setResponseType(responseClass)
                .setTag(tag)
                .setUrl(com.syvero.hotel.dal.ApiHelper.getFunctionUrl(type))
                .create(context, new com.syvero.base.net.NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object result, Object t) {
                        com.syvero.hotel.business.login.utils.LoginDialogs.dismissDialog(loading);
                        listener.onSuccess(result, tag);
                    }

                    @Override
                    public void onNetError(com.syvero.base.net.TJError error, Object t) {
                        com.syvero.hotel.business.login.utils.LoginDialogs.dismissDialog(loading);
                        listener.onError(error, tag);
                    }
                });
    }

    /** A request that ran on a worker thread answered (result, the request's code). */
    public void onCallbackFromThread(String result, int requestCode) {
    }

    /** A request that ran on a worker thread was cancelled. */
    public void onCancelFromThread(String result, int requestCode) {
    }

    /** Sets the layout, then fills the fields marked with @ViewInject. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unnamed.ViewInject.Injector.inject(this);
    }

    /** Where the user came to this screen from, for the page statistics. */
    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /*
     * The page chain of the statistics: this page's name and the id of this visit, and the page
     * (and visit) that opened it, handed on as the extras refer_page and refer_id.
     */
    private final String logId = java.util.UUID.randomUUID().toString();

    public String getActPage() {
        return getClass().getSimpleName();
    }

    public String getLogId() {
        return logId;
    }

    public String getRefPage() {
        return getIntent() == null ? null : getIntent().getStringExtra("refer_page");
    }

    public String getReferId() {
        return getIntent() == null ? null : getIntent().getStringExtra("refer_id");
    }

    /** The screen has loaded its data. */
    public void loadComplete(Activity activity) {
    }

    /** The quick-login dialog that this screen opened (LoginDialogFragment.init) signed the user in. */
    public void onQuickLoginSuccess(int requestCode) {
    }

    /** The one loading dialog that a screen shows while a request runs (see dialogCancel). */
    private static android.app.Dialog loadingDialog;

    /** The loading dialog that this screen showed last. */
    private android.app.Dialog ownLoadingDialog;

    /** Shows the loading dialog, replacing one that is still open. */
    public void showLoadingDialog(Context context) {
        dialogCancel();
        loadingDialog = CancelableDialogFactory.showLoadingDialog(context, true, null);
        ownLoadingDialog = loadingDialog;
    }

    /** Closes the loading dialog, if one is open. */
    public static void dialogCancel() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message) && !isFinishing()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks SyveRoService to load the signed-in user's profile again. */
    public void refreshUserInfo() {
        com.syvero.hotel.SyveRoService.startTask(this, com.syvero.hotel.SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
    }

    /** The same, after delayMillis (a payment the server has yet to book, for instance). */
    public void refreshUserInfo(int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    refreshUserInfo();
                }
            }
        }, delayMillis);
    }

    /** The progress dialog of a request this screen runs; onCancel runs when the user cancels it. */
    public void showProgress(boolean cancelable, android.content.DialogInterface.OnCancelListener onCancel) {
        dialogCancel();
        loadingDialog = CancelableDialogFactory.showLoadingDialog(this, cancelable, onCancel);
        ownLoadingDialog = loadingDialog;
    }

    public void dismissProgress() {
        dialogCancel();
    }

    /** Opens this app's page of the system settings, where the user may grant what was refused. */
    public void openAppSetting() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", getPackageName(), null));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showToast("无法打开设置");
        }
    }

    /** The answer to EasyPermissions' request goes back to onPermissionsGranted / onPermissionsDenied. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.syvero.base.core.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, java.util.List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, java.util.List<String> perms) {
    }

    /**
     * Opens the contacts to pick a person with a phone number; the pick comes back to
     * onActivityResult under request code 1003. Without the contacts permission it is asked for
     * first.
     */
    public void tryOpenContacts() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 1003);
            return;
        }
        try {
            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1003);
        } catch (android.content.ActivityNotFoundException e) {
            showToast("没有可用的通讯录");
        }
    }

    /** Where a photo taken with openCamera is saved. */
    public String getTempCameraSavePath() {
        return new java.io.File(com.syvero.base.core.StorageUtils.getImageCacheDir(), "camera_temp.jpg").getAbsolutePath();
    }

    /**
     * Asks whether to take a photo (openCamera, result under request code 1000) or pick one
     * (openGallery, 1001).
     */
    public void openCameraAndGalleryPopupWindow() {
        openCameraAndGalleryPopupWindow(null, null);
    }

    /** As above; cancelListener is told when the user cancels, dismissListener when the popup closes otherwise. */
    public void openCameraAndGalleryPopupWindow(final android.view.View.OnClickListener cancelListener, final android.view.View.OnClickListener dismissListener) {
        new android.app.AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择", "取消"}, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCamera();
                        } else if (which == 1) {
                            openGallery();
                        } else if (cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }
                })
                .setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(android.content.DialogInterface dialog) {
                        if (dismissListener != null) {
                            dismissListener.onClick(null);
                        }
                    }
                })
                .show();
    }

    /** Takes a photo into getTempCameraSavePath; the result comes under request code 1000. */
    public void openCamera() {
        java.io.File file = new java.io.File(getTempCameraSavePath());
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                androidx.core.content.FileProvider.getUriForFile(this, "com.raltalia.android.shortrent.fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, 1000);
        } catch (android.content.ActivityNotFoundException e) {
            showToast("没有可用的相机");
        }
    }

    /** Picks pictures (galleryIntent); the result comes under request code 1001. */
    public void openGallery() {
        try {
            startActivityForResult(galleryIntent(), 1001);
        } catch (android.content.ActivityNotFoundException e) {
            showToast("没有可用的相册");
        }
    }

    /** The picture picker that openGallery starts: the system's, unless a screen names its own. */
    protected Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    /**
     * Crops the picture at source into output (aspect aspectX:aspectY, outputX by outputY pixels);
     * the result comes under request code 1002.
     */
    public void openPhotoCrop(String source, String output, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(this, "com.raltalia.android.shortrent.fileprovider", new java.io.File(source)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(new java.io.File(output)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, 1002);
        } catch (android.content.ActivityNotFoundException e) {
            showToast("没有可用的裁剪工具");
        }
    }

    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStop() {
        super.onStop();
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$finish() {
        super.finish();
    }

    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Receives the result that a page opened from this screen hands back when it closes. */
    public void onPopBack(String activityID, org.json.JSONObject result) {
    }

    /** The id that pages handing a result back name this screen by. */
    public String getActivityID() {
        return getClass().getSimpleName();
    }
}
