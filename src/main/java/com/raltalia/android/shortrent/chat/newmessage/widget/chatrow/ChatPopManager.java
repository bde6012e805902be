/*
 * Shows a small popup above a chat message offering copy and, for the user's own messages that
 * support it, modify and revoke. The rows are chosen once in init from the message direction, its
 * revoke/modify flag and its age. Each tap is forwarded to the listener set through
 * setOnItemClickListener. showPop toggles the popup and places it centred over the message view,
 * clamped to the app width, with the pointer triangle shifted to match.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ChatPopManager {

	private final long timeCode = 120000;// 2分钟的毫秒
	private Context mContext;
	/**
	 * 最外层View
	 */
	private View rootView;
	private LinearLayout layoutView;

	private PopupWindow popupWindow;

	private ImageView triange;

	private MayiChatMessage message;

	public ChatPopManager(Context context, View rootView, MayiChatMessage message) {
		mContext = context;
		this.rootView = rootView;
		this.message = message;
		init();
	}

	/**
	 * May stay null, in which case taps on the menu items do nothing and leave the popup open.
	 */
	private ChatPopItemClickListener itemClickListener;

	public void setOnItemClickListener(ChatPopItemClickListener listener) {
		itemClickListener = listener;
	}

	public interface ChatPopItemClickListener {
		/**
		 * 复制
		 */
		void copy();

		/**
		 * 修改
		 */
		void modify();

		/**
		 * 撤回
		 */
		void revoke();

	}

	/** 一些初始化操作 */
	private void init() {
		layoutView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.layout_chat_popwindow, null);
		TextView tv1 = (TextView) layoutView.findViewById(R.id.tv_copy);
		TextView tv2 = (TextView) layoutView.findViewById(R.id.tv_revoke);
		triange = (ImageView) layoutView.findViewById(R.id.iv_triangle);
		LinearLayout ll_modify = (LinearLayout) layoutView.findViewById(R.id.ll_modify);
		LinearLayout ll_invoke = (LinearLayout) layoutView.findViewById(R.id.ll_invoke);
		//判断是否是自己发出的消息并且可以撤销和修改
		if(!message.isMsgDirection() || !message.isSupportRevokeAndModify()){
			ll_invoke.setVisibility(View.GONE);
			ll_modify.setVisibility(View.GONE);
			tv1.setBackgroundResource(R.drawable.bg_chat_pop_only);
		}else{
			long time=System.currentTimeMillis();
			//已超过两分钟
			if(time-message.getMsgTime()>timeCode){
				tv2.setText(mContext.getText(R.string.chat_pop_revoke_no));
				tv2.setTextColor(0xFF5E646B);
				tv2.setBackgroundResource(R.drawable.bg_chat_pop_invoke);
				tv2.setOnClickListener(null);
			}else{
				tv2.setText(mContext.getText(R.string.chat_pop_revoke));
				tv2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						   NBSEventTraceEngine.onClickEventEnter(v, this);
						if (itemClickListener != null) {
							itemClickListener.revoke();
							popupWindow.dismiss();
						}
						   NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			ll_modify.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					   NBSEventTraceEngine.onClickEventEnter(v, this);
					if (itemClickListener != null) {
						itemClickListener.modify();
						popupWindow.dismiss();
					}
					   NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				   NBSEventTraceEngine.onClickEventEnter(v, this);
				if (itemClickListener != null) {
					itemClickListener.copy();
					popupWindow.dismiss();
				}
				   NBSEventTraceEngine.onClickEventExit();
			}
		});

		popupWindow = new PopupWindow(layoutView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置背景图片， 过时的方法
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Lets a touch outside the popup dismiss it; older platform versions also need the
		// background drawable set just above for this to take effect.
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * The suppression covers the showAsDropDown overload that takes a gravity, which needs a newer
	 * API level.
	 */
	@SuppressLint("NewApi")
	public void showPop() {
		// Besides the listed text types, any message that supports revoke and modify also opens
		// the popup.
		String msgType = message.getMsgType();
		//图片，语音消息都不弹出PopupWindow，只有文本才会弹出
		if(MayiChatMessage.MessageType.text.name().equals(msgType) || MayiChatMessage.MessageType.autoReply.name().equals(msgType)
				|| MayiChatMessage.MessageType.textModify.name().equals(msgType) || MayiChatMessage.MessageType.textRevoke.name().equals(msgType)
				|| message.isSupportRevokeAndModify()){
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				layoutView.measure(0, 0);
				int popwidth = layoutView.getMeasuredWidth();
				int[] location = new int[2];
				rootView.getLocationInWindow(location);
				int rootviewwidth = rootView.getMeasuredWidth();
				int px = (rootviewwidth - popwidth) / 2;
				// With app width 720, view x 500, view width 200 and popup width 300: px starts at
				// -50. The right edge 500-50+300=750 passes 720, so px becomes -80 and dempx is
				// 720-500-150-100=-30. That gives the triangle a left margin of 60, so it still
				// points at the view.
				if (px + popwidth + location[0] > MayiApplication.getInstance().getWidth()) {
					px = MayiApplication.getInstance().getWidth() - popwidth - location[0];
					int dempx = MayiApplication.getInstance().getWidth() - location[0]
							- popwidth / 2 - rootviewwidth / 2;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triange.getLayoutParams();
					params.setMargins(dempx * -2, 0, 0, 0);
					triange.setLayoutParams(params);
				}
				// The negative y offset lifts the popup above the view by its own height plus a
				// 10dp gap, instead of dropping below the anchor.
				popupWindow.showAsDropDown(rootView, px, -rootView.getHeight()
						- layoutView.getMeasuredHeight() - DensityUtil.dip2px(mContext, 10.0F), Gravity.BOTTOM);

			}
		}
	}
}
