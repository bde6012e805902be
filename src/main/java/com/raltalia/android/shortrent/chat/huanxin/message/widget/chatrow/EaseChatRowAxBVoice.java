/*
 * Shows a call-record bubble in a chat list and, when tapped, opens a virtual-number call screen
 * for the other party. The bubble text comes from one of two message attributes, chosen by whether
 * the message was received or sent. A tap first checks the message's "roomId", then asks the
 * server for the landlord's extra attributes for that room. The virtual-number screen opens only
 * when the reply reports a call switch type of 2. Otherwise a toast says the feature is closed.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.chat.virtualnumber.VirtualNumActivity;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

public class EaseChatRowAxBVoice extends EaseChatRow {

    // 提示语
    String pubStr = " pc暂不支持通话功能，请登录新版手机APP查看。";
    private TextView contentView;
    private ImageView iconView;

    public EaseChatRowAxBVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received and sent messages use two different layouts. Both must contain the content text
        // view and the call icon looked up in onFindViewById.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message_real_voice
                : R.layout.ease_row_sent_message_real_voice, this);
    }


    @Override
    protected void onFindViewById() {
        // These views are only valid after onInflatView has inflated one of the two layouts into
        // this row.
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        iconView = (ImageView) findViewById(R.id.iv_call_icon);
    }

    @Override
    protected void onUpdateView() {
        // Refreshing the whole adapter makes the list rebind every visible row, this one included.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

        // Both attributes default to an empty string, so a message without them shows an empty
        // bubble rather than failing.
        String strfrom = message.getStringAttribute("axbFromText", "");
        String strto = message.getStringAttribute("axbToText", "");


        // The direction picks the text: a received message shows the "axbToText" value and a sent
        // one shows the "axbFromText" value.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            //对方发送的
            contentView.setText(strto);
        } else {
            contentView.setText(strfrom);
        }
    }

    @Override
    protected void onBubbleClick() {
        String roomId = message.getStringAttribute("roomId", "");
        // TextUtils.isDigitsOnly returns true for an empty string, so the isEmpty check is needed
        // as well. For example, "" and "12a" both return here, while "12345" goes on to
        // Long.parseLong.
        if (TextUtils.isEmpty(roomId) || !TextUtils.isDigitsOnly(roomId)) {
            return;
        }
        final MayiAccount user = MayiApplication.getInstance().getAccountManager().getAccount();
        // Without a logged-in account no request is made and the tap does nothing.
        if (user != null) {
            HttpRequest request = MayiRequestFactory.createLandlordExtraAttributeRequest(user, Long.parseLong(roomId));
            request.setResponseHandler(new ApiResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    if (content != null) {
                        JSONObject json = (JSONObject) content;
                        Log.d("0331", "聊天详情页面，获取房东的扩展属性success" + json.toString());
                        // 房东的扩展属性
                        if (json != null) {
                            boolean voiceSwitch = json.optBoolean("voiceSwitch");
                            boolean callSwitch = json.optBoolean("callSwitch");
                            int callSwitchType = json.optInt("callSwitchType");

                            // optInt reads a missing "callSwitchType" as 0, so only an explicit 2
                            // opens the call screen. A reply of 1 or 0 shows the toast instead.
                            if (callSwitchType == 2) {

                                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                                String content1 = txtBody.getMessage();
                                String toChatUsername = "";
                                String tonick = "";
                                String toIcon = "";

                                // The other party depends on direction. For a received message it
                                // is the sender, with name and picture taken from "nickName" and
                                // "headImageUrl". For a sent message it is the recipient, with
                                // "toNick" and "toIcon".
                                if (message.direct() == EMMessage.Direct.RECEIVE) {
                                    //对方发送的
                                    toChatUsername = message.getFrom();
                                    tonick = message.getStringAttribute("nickName", "");
                                    toIcon = message.getStringAttribute("headImageUrl", "");
                                } else {
                                    toChatUsername = message.getTo();
                                    tonick = message.getStringAttribute("toNick", "");
                                    toIcon = message.getStringAttribute("toIcon", "");
                                }
                                // The room id is passed on as the same digit string that was
                                // checked above.
                                context.startActivity(new Intent(context, VirtualNumActivity.class).putExtra("toChatUsername", toChatUsername).putExtra("nickName", tonick).putExtra("headImageUrl", toIcon).putExtra("roomId", roomId));


                            } else {
                                // 对方关闭了通话功能
                                ToastUtils.showToast(context, "对方已经关闭虚拟电话功能");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    // A failed request is only logged, so the user sees no feedback for the tap.
                    Log.d("0331", "获取房东的扩展属性failed" + error.getMessage());
                }
            });
            request.start(MayiApplication.getInstance().getHttpEngine());
        }

    }
}
