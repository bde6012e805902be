/*
 * Shows one shared popup with a text message below an anchor view. It is centred on the anchor,
 * pushed back inside the screen width when it would spill over, and its triangle is moved so it
 * still lines up with the anchor. All state is static, so every caller shares the same popup. It
 * closes when its content is tapped, when the user touches outside it, or when a delayed Handler
 * message arrives 5 s after showing. showBottomPopWindow must run first, because it builds the
 * views that showPop measures and positions.
 */
package com.raltalia.android.shortrent.pages.newcalendar.viewnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RoomLablePopWindow {

	/**
	 * One popup at a time. It is built from the caller's context when none exists and dropped when
	 * it is dismissed, so a later caller gets a new one.
	 */
	private static PopupWindow popupWindow;
	private static ImageView triange;
	private static TextView tv1;
	private static LinearLayout layoutView;
	private final long timeCode = 1000 * 60 * 2;
	private long timeShow = 0;
	private static String message;
	/**
	 * Created with no Looper argument when the class loads, so it binds to the loading thread's
	 * Looper, which must exist.
	 */
	private static Handler timerHandler = new Handler(){
	@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// Any message closes the popup if it is still showing.
			if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
			}
		}
	}
	;



	public static void showBottomPopWindow(Context mContext, View view, final String message) {
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		if(popupWindow==null){
		layoutView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.layout_room_lable_popwindow, null);
		tv1 = (TextView) layoutView.findViewById(R.id.tv_info);
		triange=(ImageView) layoutView.findViewById(R.id.iv_triangle);
		layoutView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if(popupWindow!=null&&popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// The non-null background, together with outside-touchable, lets touches outside the popup
		// dismiss it.
		popupWindow = new PopupWindow(layoutView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setOutsideTouchable(true);}

		// The text is set on every call, including when an existing popup is reused.
		tv1.setText(message);

		showPop(view);
	}
	@SuppressLint("NewApi")
	private static void showPop(View view) {
		// If the popup is still open here, this call closes it instead of reopening it.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// A measure of (0, 0) uses UNSPECIFIED specs, which gives the popup's natural width
			// before it is shown.
			layoutView.measure(0, 0);
			int popwidth = layoutView.getMeasuredWidth();
			int[] location = new int[2];
			view.getLocationInWindow(location);
			int rootviewwidth = view.getMeasuredWidth();
			// Centres the popup on the anchor: an anchor 200 wide and a popup 300 wide give px =
			// -50.
			int px = (rootviewwidth-popwidth)/2;


			// Right overflow: with screen width 1080, anchor x 900, anchor width 100 and popup
			// width 300, px is -100 and 900 - 100 + 300 = 1100 > 1080. So px becomes 1080 - 300 -
			// 900 = -120, dempx becomes 1080 - 900 - 150 - 50 = -20, and the triangle gets a left
			// margin of 40.
			if((px+popwidth+location[0])>MayiApplication.getInstance().getWidth()){
				px = MayiApplication.getInstance().getWidth()-popwidth-location[0];
				int dempx = MayiApplication.getInstance().getWidth()-location[0]-(popwidth/2)-(rootviewwidth/2);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triange.getLayoutParams();
				params.setMargins(dempx*-2,0,0,0);
				triange.setLayoutParams(params);
				
			}else if((location[0]+px)<10){
				px =-  location[0];
			
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triange.getLayoutParams();
				int dempx = ((popwidth-rootviewwidth)/2)-location[0];
				params.setMargins(0,0,dempx*2,0);
				triange.setLayoutParams(params);
			
			}else{
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triange.getLayoutParams();
				// Clears any earlier offset so the triangle sits at its layout default.
				params.setMargins(0,0,0,0);
				triange.setLayoutParams(params);
			}

			// 设置好参数之后再show
			popupWindow.showAsDropDown(view,px, 0);
			// Remove any pending timer on dismiss, so an old 5 s message cannot close a later
			// popup, and drop the views so they do not keep this screen alive.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					timerHandler.removeCallbacksAndMessages(null);
					popupWindow = null;
					layoutView = null;
					tv1 = null;
					triange = null;
				}
			});
			// The message content is ignored; arriving after 5000 ms is enough to close the popup.
			Message msg=new Message();
			msg.what=0;
			timerHandler.sendMessageDelayed(msg, 5000);
		}
	}
}
