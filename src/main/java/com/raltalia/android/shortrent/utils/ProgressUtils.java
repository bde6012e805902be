/*
 * Shows at most one cancelable progress dialog for a given context, with an optional message line.
 * showProgress first closes and forgets any current dialog, so createProgressDialog builds a fresh
 * one each time. Failures are printed and swallowed.
 */
package com.raltalia.android.shortrent.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * 加载提示框 二次封装
 */
public class ProgressUtils {

	private Dialog mDialog = null;
	Context mContext;
	
	public ProgressUtils(Context c){
		this.mContext = c;
	}
	/**
	 * An unknown resource ID is caught and printed rather than thrown.
	 */
	public void showProgress(int resId) {
		if(this.mContext != null){
			try {
				showProgress(this.mContext.getString(resId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void showProgress(String info){
		if(this.mContext != null){
			try {
				// Closing sets mDialog to null, which makes createProgressDialog build a new
				// dialog with the new text instead of returning the old one.
				closeProgress();
				mDialog = createProgressDialog(info);
				mDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isShowing(){
		if (mDialog == null)
			return false;
		return mDialog.isShowing();
	}
	
	public void closeProgress() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = null;
		}
	}
	
	private Dialog createProgressDialog(String info) {

		if (this.mDialog == null) {
			this.mDialog = new Dialog(mContext , R.style.TransparentDialog);
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.dialog_progress, null);
			TextView tvText = (TextView) contentView.findViewById(R.id.tv_text);
			// A null or empty message hides the text view, leaving the rest of the layout.
			if (!TextUtils.isEmpty(info)) {
				tvText.setText(info);
				tvText.setVisibility(View.VISIBLE);
			} else {
				tvText.setVisibility(View.GONE);
			}
			this.mDialog.setContentView(contentView);
			this.mDialog.setCancelable(true);
		}

		return this.mDialog;
	}
	
}
