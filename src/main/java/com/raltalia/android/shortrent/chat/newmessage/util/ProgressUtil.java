/*
 * Shows and hides a single loading dialog per instance for the Context it was created with.
 * showProgress first closes any visible dialog, then builds a transparent-style dialog from the
 * loading layout with the message as its text and shows it; closeProgress dismisses it.
 */
package com.raltalia.android.shortrent.chat.newmessage.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class ProgressUtil {
    /**
     * Kept between calls; reset to null only when closeProgress dismisses a dialog that is
     * showing.
     */
    private Dialog mDialog = null;

    Context mContext = null;

    public ProgressUtil(Context c) {
        mContext = c;
    }

    public void showProgress(int id) {

        if (null != mContext) {
            try {
                // Any exception from the string lookup or from showing the dialog is only printed,
                // so a bad id shows nothing.
                showProgress(mContext.getString(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showProgress(String msg) {
        if (null != mContext) {
            try {
                closeProgress();
                mDialog = createProgressDialog(msg);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 是否正在显示中
     * 
     * @return boolean
     */
    public boolean isShowing() {
        return (null == mDialog ? false : mDialog.isShowing());
    }

    public void closeProgress() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private Dialog createProgressDialog(String msg) {
        // A new dialog is built only when none is held; a held dialog that is no longer showing,
        // e.g. after the user cancels it, is returned with its earlier text.
        if (null == mDialog) {
            mDialog = new Dialog(mContext, R.style.TransparentDialog);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.default_loading_view,
                    null);
            TextView tvText =  (TextView) contentView.findViewById(R.id.tv_text);
            // An empty or null message hides the text line, leaving only the loading view.
            if (!TextUtils.isEmpty(msg)) {
                tvText.setText(msg);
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
