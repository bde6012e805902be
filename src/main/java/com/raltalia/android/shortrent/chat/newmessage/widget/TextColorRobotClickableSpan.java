/*
 * A clickable text span that opens the add-question screen when its text is tapped, and draws that
 * text in a fixed colour with no underline. Taps are dropped when they come too fast or when no
 * network is reachable.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.AddQuestionActivity;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TextColorRobotClickableSpan extends ClickableSpan {
	protected MayiChatSession conversation;
	protected MayiChatMessage message;
	private String clickTxt;

	public TextColorRobotClickableSpan(String clickTxt) {
		this.clickTxt = clickTxt;
	}

	@Override
	public void onClick(View v) {
		// Each return path below has its own exit trace call to pair with this enter call, so a
		// new early return needs one too.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The keyboard is hidden before the double-click check, so even a tap that is ignored
		// closes it.
		InputMethodUtils.hideInputMethod(v, v.getContext());
		if(SAppUtils.isFastDoubleClick()){
		    NBSEventTraceEngine.onClickEventExit();
			return;
		}
		if(!NetworkUtil.isNetworkAvailable(v.getContext())){
			ToastUtils.showToast(v.getContext(), R.string.tip_network_unavailable);
		    NBSEventTraceEngine.onClickEventExit();
			return;
		}
		Intent intent = new Intent(v.getContext(), AddQuestionActivity.class);
		intent.putExtra("from",1);
		v.getContext().startActivity(intent);
	    NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void updateDrawState(TextPaint ds) { // 重写父类的updateDrawState()用来改变继承对象的风格。
		// super is not called, so the platform's default link colour and underline are replaced by
		// this colour and no underline.
		ds.setColor(Color.parseColor("#3EB382"));
		ds.setUnderlineText(false);
	}

}
