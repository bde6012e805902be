/*
 * Manages one loading dialog per instance, built on this instance's context. showProgress closes
 * any current dialog, then builds and shows a new cancelable one that can carry a text label.
 * closeProgress dismisses the dialog and clears the field.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class ProgressUtil {

    private Dialog mDialog = null;
    Context mContext;

    public ProgressUtil(Context c) {
        this.mContext = c;
    }

    /**
     * The string resource is resolved here and passed to the text overload; any exception is
     * printed rather than thrown.
     */
    public void showProgress(int textId) {
        if (mContext != null) {
            try {
                showProgress(mContext.getString(textId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showProgress(String text) {
        if (mContext != null) {
            try {
                // Closing first sets mDialog to null. Without this, createProgressDialog's null
                // check would hand back the old dialog, still showing its old text.
                closeProgress();
                mDialog = createProgressDialog(text);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        return mDialog == null ? false : mDialog.isShowing();
    }

    public void closeProgress() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Clearing the field lets the next showProgress build a fresh dialog.
            mDialog = null;
        }
    }

    private Dialog createProgressDialog(String text) {
        if (null == mDialog) {
            mDialog = new Dialog(this.mContext, R.style.TransparentDialog);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.default_loading_view, null);
            TextView tvText = (TextView) contentView.findViewById(R.id.tv_text);
            // A null or empty text hides the label, so the dialog shows only the loading layout.
            if (!TextUtils.isEmpty(text)) {
                tvText.setText(text);
                tvText.setVisibility(View.VISIBLE);
            } else {
                tvText.setVisibility(View.GONE);
            }
            mDialog.setContentView(contentView);
            mDialog.setCancelable(true);
        }
        return mDialog;
    }
}
