/*
 * Builds, shows and returns small dialogs for other screens. Each method shows its dialog before
 * returning it, so a caller keeps the result only to dismiss it later; the loading dialog is the
 * one BaseFragment holds during a request. The settings and call dialogs start an activity from
 * their button with FLAG_ACTIVITY_NEW_TASK, so the context passed in need not be an activity.
 */
package com.syvero.hotel.base;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Small cancelable dialogs shared by several screens.
 */
public class CancelableDialogFactory {

    /** A question with two buttons (see unnamed.CallHelper), shown. */
    public static android.app.Dialog showConfirmDialog(Context context, String message, String leftText,
                                                       android.view.View.OnClickListener onLeft, String rightText,
                                                       android.view.View.OnClickListener onRight) {
        // Passes every argument straight through; its two listeners are view click listeners, not
        // the dialog listeners the other methods take.
        return unnamed.CallHelper.showConfirmDialog(context, message, leftText, onLeft, rightText, onRight);
    }

    /** A spinning loading dialog; cancelling it (back) runs onCancel. */
    public static android.app.Dialog showLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        android.app.Dialog dialog = new android.app.Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // The content is only a bare ProgressBar with the title bar removed, so the dialog shows
        // just the spinner.
        dialog.setContentView(new android.widget.ProgressBar(context));
        dialog.setCancelable(cancelable);
        // Touches outside never cancel it; with cancelable true only the back key does, and only
        // then does onCancel run.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(onCancel);
        dialog.show();
        return dialog;
    }

    /** The network is off: offers the network settings. */
    public static AlertDialog showNoNetworkDialog(final Context context, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        // The cancel button has no listener and only closes the dialog; onCancel is reached by the
        // back key when cancelable is true.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("网络不可用")
                .setMessage("当前网络不可用，请检查网络设置")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        // Needed because the context may be an application context, which can
                        // start an activity only into a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setCancelable(cancelable)
                .setOnCancelListener(onCancel)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * A notice with a title and a message, e.g. the phone number a carrier login returned.
     */
    public static AlertDialog show(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        // Always cancelable: back closes it without calling onConfirm, so onConfirm runs only from
        // the confirm button.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", onConfirm)
                .setCancelable(true)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Location is off: offers to open the location settings, or the app's settings when the
     * location permission is missing.
     */
    public static AlertDialog show(final Context context, boolean cancelable, DialogInterface.OnCancelListener onCancel,
                                   final boolean permissionGranted) {
        // permissionGranted picks both the message and the target: true means the permission is
        // there but the system location service is off, false means the app's own permission is
        // missing.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("定位服务未开启")
                .setMessage(permissionGranted ? "请在系统设置中开启定位服务，以便为您推荐附近的房源"
                        : "请在应用设置中允许定位权限，以便为您推荐附近的房源")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent;
                        if (permissionGranted) {
                            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        } else {
                            // Opens this app's details page, addressed by a package: URI built
                            // from the context's package name, where the user can grant the
                            // permission.
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null));
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setCancelable(cancelable)
                .setOnCancelListener(onCancel)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Offers to call a phone number: "呼叫" opens the dialer on it, then runs onCall; "取消" runs
     * onCancel.
     */
    public static AlertDialog showCallDialog(final Context context, String message, final String phone,
                                             final DialogInterface.OnClickListener onCancel,
                                             final DialogInterface.OnClickListener onCall) {
        // A null or empty message falls back to showing the phone number itself.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message == null || message.isEmpty() ? phone : message)
                .setNegativeButton("取消", onCancel)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // ACTION_DIAL only fills the number into the dialer; the user still places
                        // the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // When no dialer app exists the exception is caught, and onCall below
                            // still runs either way.
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                        if (onCall != null) {
                            onCall.onClick(d, which);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
