/*
 * Shared dialog helpers for the login screens: a fixed title-and-OK dialog sized to the screen,
 * window sizing, a no-network prompt, a reusable loading dialog whose cancellation cancels network
 * requests by tag, a null-tolerant dismiss, and a trigger that reloads the user center config.
 * showTitleOkDialog relies on setDialogSize for its final size. showCancelableDialog returns the
 * dialog the caller should keep for its next call and for dismissDialog.
 */
package com.syvero.hotel.business.login.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.CancelableDialogFactory;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import common.NetworkUtil;
import common.ScreenUtil;

/**
 * 登录模块通用对话框工具类.
 *
 * <p>提供共用的对话框显示、网络检测提示和用户中心配置刷新等通用方法。
 */
public class LoginDialogs {

    /**
     * 显示标题+确定按钮对话框.
     *
     * @param context  上下文
     * @param title    标题
     * @param content  内容
     * @param okText   确认按钮文字
     * @param height   对话框高度(dp)
     * @param onOkClick 确认点击回调
     * @return 对话框实例
     */
    public static Dialog showTitleOkDialog(Context context, String title, String content, String okText,
                                            int height, View.OnClickListener onOkClick) {
        // The layout is inflated with a null parent, so its root layout size is not applied; the
        // width and height are set on the window at the end instead.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.model_pop_title_ok_dlg, null);
        TextView tvTitle = (TextView) dialogView.findViewById(com.syvero.tav.R.id.dlg_title);
        TextView tvContent = (TextView) dialogView.findViewById(com.syvero.tav.R.id.dlg_content);
        TextView tvOk = (TextView) dialogView.findViewById(com.syvero.tav.R.id.tv_ok);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvOk.setText(okText);
        Dialog dialog = new TAVAlertDialogBuilder(context).create();
        // Back presses and outside touches do not close this dialog, which leaves the OK button as
        // the way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs first and may be null; the dialog is dismissed only
                // after the listener returns.
                if (onOkClick != null) {
                    onOkClick.onClick(view);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The content view is set only after show(), and the window is sized after that.
        dialog.setContentView(dialogView);

        // The width is 74% of the screen, multiplied before dividing so that integer division
        // keeps precision: on a 1080 px screen, 74 * 1080 / 100 = 799. The height is given in dp
        // and converted to pixels.
        setDialogSize(dialog, 74 * new ScreenUtil(context).getScreenWidth() / 100, ScreenUtil.dpToPx(height));
        return dialog;
    }

    /**
     * 设置对话框的尺寸.
     *
     * @param dlg    对话框实例
     * @param width  宽度(px)
     * @param height 高度(px)
     */
    public static void setDialogSize(Dialog dlg, int width, int height) {
        Window window = dlg.getWindow();
        // A transparent window background lets only the inflated layout show, with no default
        // dialog frame around it.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    /**
     * 刷新用户中心配置.
     *
     * @param context 上下文
     */
    public static void refreshUserCenterConfig(Context context) {
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
    }

    /**
     * 检查网络状态，无网络时显示提示.
     *
     * @param context 上下文
     * @return 是否有网络
     */
    public static boolean checkNetworkOrPrompt(Context context) {
        if (!NetworkUtil.isConnected(context)) {
            // The dialog's cancel listener does nothing, so the caller learns of the missing
            // network only from the false return.
            CancelableDialogFactory.showNoNetworkDialog(context, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
            return false;
        }
        return true;
    }

    /**
     * 显示可取消的Loading对话框.
     *
     * @param dialog    已存在的对话框（可能为null或已dismiss）
     * @param context   上下文
     * @param cancelTag 取消标签
     * @return 对话框实例
     */
    public static Dialog showCancelableDialog(Dialog dialog, Context context, final Object cancelTag) {
        // A missing or closed dialog is replaced by a new loading dialog, while a showing one is
        // reused with only its cancel listener swapped. Either way, cancelling it cancels requests
        // under cancelTag. Callers must keep the returned instance because it may be a new one.
        if (dialog == null || !dialog.isShowing()) {
            dialog = CancelableDialogFactory.showLoadingDialog(context, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    TJNetworkManager.getInstence().cancelAll(cancelTag);
                }
            });
        } else {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    TJNetworkManager.getInstence().cancelAll(cancelTag);
                }
            });
        }
        return dialog;
    }

    /**
     * 安全关闭对话框.
     *
     * @param dialog 对话框
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
