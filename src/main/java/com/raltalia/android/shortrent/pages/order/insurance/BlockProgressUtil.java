/*
 * Shows and hides a single non-cancelable progress dialog with an optional message for one
 * Context. Each showProgress call first closes any existing dialog and then builds a new one, so
 * at most one dialog is held at a time. closeProgress dismisses that dialog and drops the
 * reference.
 */
package com.raltalia.android.shortrent.pages.order.insurance;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class BlockProgressUtil {

	Context mContext;

	private Dialog mDialog = null;

	public BlockProgressUtil(Context c) {
		this.mContext = c;
	}

	public void showProgress(int msgId) {
		if (mContext != null)
			try {
				// The string resource is resolved here and the text overload does the work; a bad
				// resource id is caught and only printed.
				showProgress(mContext.getString(msgId));
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void showProgress(String content) {
		if (mContext != null)
			try {
				// Closing first sets mDialog to null, which createProgressDialog needs before it
				// builds a dialog with the new text; otherwise the old dialog would be returned
				// with its old message.
				closeProgress();
				mDialog = createProgressDialog(content);
				mDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public boolean isShowing() {
		return (mDialog == null) ? false : mDialog.isShowing();
	}

	public void closeProgress() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Log.i("0411", "closeProgress..");
			mDialog = null;
		}
		Log.i("0411", "closeProgress111..");
	}

	private Dialog createProgressDialog(String sTitle) {
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.TransparentDialog);
			View v = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialog_progress, null);
			TextView tvTx = (TextView) v.findViewById(R.id.tv_text);
			if (!TextUtils.isEmpty(sTitle)) {
				tvTx.setText(sTitle);
				tvTx.setVisibility(View.VISIBLE);
			} else {
				// A null or empty message hides the text view, so only the progress part of the
				// layout shows.
				tvTx.setVisibility(View.GONE);
			}

			mDialog.setContentView(v);
			mDialog.setCancelable(false);
			Log.i("0411", "createProgressDialog..");
		}
		return mDialog;
	}
}
