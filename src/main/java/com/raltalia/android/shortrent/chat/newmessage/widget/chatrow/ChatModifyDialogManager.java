/*
 * Builds a bottom-anchored, full-width dialog where the user types replacement text for one chat
 * message, then sends it to the server as a modify request. init wires the input, counter, close
 * and send views once, at construction, and showDialog only redisplays that same dialog. Sending
 * dismisses the dialog and posts the trimmed text with the message id. On a true state it removes
 * the old message from the app and from local storage and refreshes the list.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.adapter.MessageAdapter;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONObject;

public class ChatModifyDialogManager {


	private Context mContext;
	/**
	 * 最外层View
	 */
	private View rootView;
	private LinearLayout layoutView;

	private Dialog dialogwindow;


	private EditText editText;
	/**
	 * Holds the trimmed input from the latest text change, and this, not the raw field text, is
	 * what gets sent.
	 */
	private String modifyInfo = "";
	private TextView textLenght;

	private TextView sendBtn;

	private MayiChatMessage message;

	/**
	 * Must be a MessageAdapter at runtime, since the success handler casts it to call refresh.
	 */
	private BaseAdapter adapter;

	public ChatModifyDialogManager(Context context, View rootView,BaseAdapter adapter,MayiChatMessage message) {
		mContext = context;
		this.rootView = rootView;
		this.message = message;
		this.adapter = adapter;
		init();
	}
	
	private void sendModifyMessage() {
		HttpRequest request = MayiRequestFactory.CreateModifyMessageRequest(message.getMsgId(), modifyInfo);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// A reply without a state key counts as false and shows the failure toast.
				boolean state=((JSONObject)content).optBoolean("state",false);
				if(state){
					// The old message is removed from app memory and local storage, and the list
					// is redrawn, before the chat manager's immediate receive call runs.
					MayiApplication.getInstance().deleteMsg(message);
					NewMessageUtils.deleteMessage(message);
					((MessageAdapter)adapter).refresh();
					MayiApplication.getInstance().getMayiChatManager().receiveMessageImmediately();

					ToastUtils.showShortToast(mContext, "修改成功");
				}else{
					ToastUtils.showShortToast(mContext, "修改失败");
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ToastUtils.showShortToast(mContext, error.getMessage());
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/** 一些初始化操作 */
	private void init() {
		layoutView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.layout_chat_modify_popwindow, null);
		ImageView iv = (ImageView)layoutView.findViewById(R.id.iv_modify_pop_close);
		editText = (EditText) layoutView.findViewById(R.id.et_modify_input);
		textLenght = (TextView) layoutView.findViewById(R.id.tv_modify_text_length);

		// This watcher reads sendBtn, which is assigned further down in init; that works because
		// no text change can happen before init returns.
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				// For example, typing "  hi " trims to "hi", shows 2/100 and enables send, while
				// spaces alone trim to empty and disable it.
				modifyInfo = editText.getText().toString().trim();
				if(TextUtils.isEmpty(modifyInfo)){
					sendBtn.setClickable(false);
					textLenght.setText("0/100");
					sendBtn.setBackgroundResource(R.drawable.bg_modify_send_btn_unclick);
				}else{
					sendBtn.setClickable(true);
					textLenght.setText(modifyInfo.length() + "/100");
					sendBtn.setBackgroundResource(R.drawable.bg_modify_send_btn);
				}
			}
		});

		sendBtn = (TextView)layoutView.findViewById(R.id.tv_modify_send);

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				   NBSEventTraceEngine.onClickEventEnter(v, this);
				dialogwindow.dismiss();
				   NBSEventTraceEngine.onClickEventExit();
			}
		});

		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				   NBSEventTraceEngine.onClickEventEnter(v, this);
				// Dismissed before the request goes out, so the result is reported only by toast.
				dialogwindow.dismiss();
				sendModifyMessage();
				   NBSEventTraceEngine.onClickEventExit();
			}
		});

		// Comes after setOnClickListener because setting a click listener makes the view
		// clickable; the button starts disabled until text is typed.
		sendBtn.setClickable(false);

		dialogwindow = new Dialog(mContext,R.style.DialogModify);
		// Measured with unspecified size so the layout's natural height can be used as the window
		// height below.
		layoutView.measure(0, 0);
        //设置显示在最底端
		dialogwindow .getWindow().setGravity(Gravity.BOTTOM);
		dialogwindow.setContentView(layoutView);

		//设置窗口的参数
		WindowManager.LayoutParams lp = dialogwindow.getWindow().getAttributes();
		lp.width = SDeviceUtil.getScreenWidth();
		lp.height = layoutView.getMeasuredHeight();
		dialogwindow.getWindow().setAttributes(lp);


	}

	public void showDialog() {
		// A call while the dialog is already showing dismisses it and shows the same dialog again.
		if (dialogwindow.isShowing()) {
			dialogwindow.dismiss();
		}
		dialogwindow.show();
	}
}
