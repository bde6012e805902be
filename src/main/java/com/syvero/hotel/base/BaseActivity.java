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
public class BaseActivity extends com.syvero.project.BaseActivity {
    public final String TAG = getClass().getSimpleName();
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

    /** The screen has loaded its data. */
    public void loadComplete(Activity activity) {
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
}
