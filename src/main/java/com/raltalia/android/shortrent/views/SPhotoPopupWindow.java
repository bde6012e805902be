/*
 * A bottom popup offering camera and local-picture choices. The constructor inflates the layout,
 * sizes the window to the full screen with a transparent background, and wires each button to
 * dismiss the window before calling the matching listener method. showPopupWindow attaches it to
 * the bottom of the given parent's window, and the cancel button can be shown or hidden
 * beforehand.
 */
package com.raltalia.android.shortrent.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.PxUtils;

public class SPhotoPopupWindow extends PopupWindow {

    private View btnCamer, btnLocal, btnCancel;
    private View conentView;

    public interface OnPopupWindowItemClickListener {
        void onCamerClick();

        void onLocalClick();
    }

    @SuppressWarnings("deprecation")
    public SPhotoPopupWindow(Activity context, View parent, final OnPopupWindowItemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.c_photo_upload_popup, null);
        btnCamer = conentView.findViewById(R.id.btn_camer);
        btnLocal = conentView.findViewById(R.id.btn_local);
        btnCancel = conentView.findViewById(R.id.btn_cancel);

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的动画效果
        this.setAnimationStyle(R.style.animation);
        // 触摸可以关闭
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Screen-sized so the content view covers everything and a tap outside the buttons reaches
        // the content view's click handler below.
        this.update(0, 0, PxUtils.getScreenWidth(context),
                PxUtils.getScreenHeight(context));
        // 触摸可以外边消失
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPhotoPopupWindow.this != null && SPhotoPopupWindow.this.isShowing()) {
                    SPhotoPopupWindow.this.dismiss();
                }
            }
        });
        btnCamer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is already closed when the listener runs.
                dismiss();
                listener.onCamerClick();
            }
        });
        btnLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onLocalClick();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; no listener method is called.
                dismiss();
            }
        });

    }

    public void showBtnCancel() {
        btnCancel.setVisibility(View.VISIBLE);
    }

    public void goneBtnCancel() {
        btnCancel.setVisibility(View.GONE);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {

        // Repeat calls while the window is open are ignored.
        if (!this.isShowing()) {
            // 在底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
