/*
 * The constructor alone builds a wrap-content popup from its own layout, sets the message text and
 * drops it below the anchor view, so creating the object is all it takes to show the tip.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * 小type的弹出窗口，多用于统一解释显示
 */
public class SmallPopWindowView extends PopupWindow {
	public SmallPopWindowView(Context context, View view,
			String message) {
		// 显示弹出消息提示
		View popuView = LayoutInflater.from(context).inflate(
				R.layout.view_small_pop_window, null);
		PopupWindow mTipsMessagePopupWindow = new PopupWindow(popuView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView tvContent = (TextView) popuView.findViewById(R.id.tv_content);
		tvContent.setText(message);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		mTipsMessagePopupWindow.setBackgroundDrawable(dw);
		// Not focusable, so the screen underneath keeps input focus; outside-touchable plus the
		// background lets a tap outside close the tip.
		mTipsMessagePopupWindow.setFocusable(false);
		mTipsMessagePopupWindow.setOutsideTouchable(true);
		mTipsMessagePopupWindow.update();
		// Offsets of 0, 0 put the tip's top-left corner at the anchor's bottom-left corner.
		mTipsMessagePopupWindow.showAsDropDown(view, 0, 0);
	}
}
