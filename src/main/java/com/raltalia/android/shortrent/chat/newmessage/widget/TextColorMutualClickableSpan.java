/*
 * Click span that sends the current user's mobile number into a chat conversation. onClick records
 * an analytics event, hides the keyboard, throttles repeated taps and checks the network. It then
 * builds a text asking to be called at that number. The text is sent through NewMessageUtils with
 * the talk, room and user ids of the message and the nick and icon of the conversation. Nothing is
 * sent when there is no account or mobile number, or when the message or conversation is null.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;

/**
 * 改变字体颜色的同时
 * <p>
 * 设置当click事件
 */
public class TextColorMutualClickableSpan extends ClickableSpan {
    /** 点击文本内容 */
    private String clickTxt;
    /**
     * Supplies the talk id, room id, sender and receiver ids and the landlord flag for the
     * outgoing message.
     */
    protected MayiChatMessage message;
    protected MayiChatSession conversation;

    public TextColorMutualClickableSpan(String clickTxt, MayiChatMessage message,
            MayiChatSession conversation) {
        this.clickTxt = clickTxt;
        this.message =  message;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View widget) {
        // The event is recorded before the checks, so rejected taps are counted too.
        Statistics.onEvent(widget.getContext(), "ZS_IM_SendPhone");

        // 隐藏输入法
        InputMethodUtils.hideInputMethod(widget, widget.getContext());

        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(widget.getContext())) {
            ToastUtils.showToast(widget.getContext(), R.string.tip_network_unavailable);
            return;
        }

        // msg stays empty unless an account with a non-empty mobile number exists, and an empty
        // msg blocks the send below.
        String msg = "";
        MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
        if (mayiAccount != null) {
            String phone = mayiAccount.getMobile();
            if (!TextUtils.isEmpty(phone)) {
                msg = "你好，我的手机号是" + phone + "，请电话联系";
            }
        }
        if (!TextUtils.isEmpty(msg) && message != null && conversation != null) {
            // The message's own sender and receiver ids are passed unchanged, and the message time
            // is the current clock.
            NewMessageUtils.sendTextExtMessage(message.getTalkId(), System.currentTimeMillis(),
                    msg, message.getRoomId(), message.getSenderId(), message.getReceiverId(),
                    conversation.getReceiverNick(), conversation.getReceiverIcon(), message.isLandLord());
        }
    }



    @Override
    public void updateDrawState(TextPaint ds) {
        // A fixed hex color without underline, so the span reads as highlighted text rather than a
        // link.
        ds.setColor(Color.parseColor("#E58129"));
        ds.setUnderlineText(false);
    }

}
