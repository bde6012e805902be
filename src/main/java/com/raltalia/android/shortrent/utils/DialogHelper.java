/*
 * Builds the app's stock dialogs: a list of share choices, a custom confirm/cancel dialog and a
 * standard alert with confirm and cancel buttons. The first two catch any exception during setup
 * and return null, so callers must check for null. The custom dialog is returned unshown, while
 * the other two are shown before returning.
 */
package com.raltalia.android.shortrent.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class DialogHelper {
	
	private DialogHelper() {
	
	}
	/**
	 * 显示分享方式列表
	 * @param act
	 * @param items
	 * @param onclickListener
	 * */
	public static Dialog showShareWayDialog(Activity act, String[] items,
			final DialogInterface.OnClickListener onclickListener) {
		Dialog dialog  =null;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setTitle("title");
			builder.setItems(items, onclickListener);
			dialog= builder.create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			dialog = null;
		}
		return dialog;
	}
	
	/**
	 * Fills the custom_dialog layout with the message and gives the left button the confirm label
	 * and listener, the right button the cancel label and listener. The caller must call show(),
	 * and a tap dismisses the dialog only if the listener does so.
	 */
	public static Dialog showComfirmDialog(Context context,String message,View.OnClickListener comfirmListerner,View.OnClickListener oncancelListener){
		
		Dialog mCustomDialog =new Dialog(context);;
		try {
			mCustomDialog.setContentView(R.layout.custom_dialog);
			TextView textView = ((TextView)mCustomDialog.findViewById(R.id.message));
			
			textView.setText(message);
			Button button=(Button) mCustomDialog.findViewById(R.id.left_btn);
			button.setText("确定");
			Button button1=(Button) mCustomDialog.findViewById(R.id.right_btn);
			button1.setText("取消");
			
			button.setOnClickListener(comfirmListerner);
			button1.setOnClickListener(oncancelListener);
			mCustomDialog.setCanceledOnTouchOutside(true);
		} catch (Exception e) {
			e.printStackTrace();
			mCustomDialog = null;
		}
		
		return mCustomDialog ;
	}

	/*** 
	 * 确定 、取消对话框
	 * @param title
	 * @param message
	 * @param context
	 * @param onComfirmListener
	 * @param onCancelListener
	 */
	public static void showComfirmAndCancelDialg(String title,String message,Context context,DialogInterface.OnClickListener onComfirmListener,DialogInterface.OnClickListener onCancelListener){
		// Unlike the other two methods, this one does not catch errors, so they reach the caller.
		Dialog alertDialog =
				new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定",onComfirmListener)
				.setNegativeButton("取消",onCancelListener)
				.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setCancelable(true);
		alertDialog.show();
	}	
}
