/*
 * Shows a voice-call record bubble in a chat list and, when tapped, starts an outgoing in-app
 * voice call to the other party. Before display, the bubble text has the notice in pubStr removed.
 * Received missed-call records are then marked with a red icon and red text. A tap checks the
 * message's "roomId" and fetches the landlord's extra attributes for that room. Only a call switch
 * type of 1 goes on. In that case the code logs in to the Hyphenate chat client first if it is
 * disconnected and login details are stored. It then sends a text message and a CMD message to the
 * peer, opens VoiceCallActivity as an outgoing call and reports the call to the server through
 * sendCallUserRequest.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.chat.huanxin.activity.VoiceCallActivity;
import com.raltalia.android.shortrent.chat.huanxin.message.dz.MessageUtils;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EaseChatRowRealVoice extends EaseChatRow{

    private TextView contentView;
    private ImageView iconView;
    /**
     * This notice text can appear inside message bodies. onSetUpView strips every occurrence of it
     * before showing or checking the text.
     */
    String pubStr = " pc暂不支持通话功能，请登录新版手机APP查看。";

    public EaseChatRowRealVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Both layouts must provide the views looked up in onFindViewById.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message_real_voice
                : R.layout.ease_row_sent_message_real_voice, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        iconView = (ImageView) findViewById(R.id.iv_call_icon);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {

        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String content = txtBody.getMessage();
        // String.replace removes every copy of the notice. A body made of a status text followed
        // by the notice therefore shows only the status text. A body without the notice is shown
        // unchanged.
        contentView.setText(content.replace(pubStr, ""));
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // The missed-call check runs on the stripped text and only for received messages. A
            // match gets the red missed-call icon and red text, and any other received record gets
            // the answered icon. Sent records keep whatever the sent layout sets.
            if (txtBody.getMessage().replace(pubStr, "").contains("未接听")) {
                iconView.setImageResource(R.drawable.im_icon_real_voice_no_jieting_receiver);
                contentView.setTextColor(Color.RED);
            } else {
                iconView.setImageResource(R.drawable.im_icon_real_voice_jieting);
            }
        }

    }
    @Override
    protected void onBubbleClick() {
        String roomId = message.getStringAttribute("roomId", "");
        // An empty roomId passes isDigitsOnly, so both checks are needed before Long.parseLong.
        // For example, "" and "x1" return here, while "678" continues.
        if (TextUtils.isEmpty(roomId) || !TextUtils.isDigitsOnly(roomId)) {
            return;
        }
        final MayiAccount user = MayiApplication.getInstance().getAccountManager().getAccount();
        // Without a logged-in account the tap does nothing.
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

                            // A missing "callSwitchType" reads as 0 through optInt, so only an
                            // explicit 1 starts a call. Any other value shows the closed-call
                            // toast. The same number is later sent as regType, for example "1".
                            if (callSwitchType == 1) {

                                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                                String content1 = txtBody.getMessage();
                                String toChatUsername = "";
                                String tonick = "";
                                String toIcon = "";

                                // The peer is the sender for received messages, using the
                                // "nickName" and "headImageUrl" attributes. For sent messages it
                                // is the recipient, using "toNick" and "toIcon".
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

                                // Login is attempted only when the client is disconnected and a
                                // stored login object exists. If the client is disconnected but no
                                // login object is stored, the else branch sends the messages and
                                // opens the call without logging in.
                                if (!EMClient.getInstance().isConnected() && MayiApplication.getInstance().getImLoginObj() != null) {
                                    // 未连接时先登录环信，登录成功后再发起通话
                                    EMClient.getInstance().login(MayiApplication.getInstance().getImLoginObj().getUserName(), MayiApplication
                                            .getInstance().getImLoginObj().getPassWord(), new EMCallBack() {

                                        @Override
                                        public void onSuccess() {
                                            Log.i("chatdev", "login HX success    easechatrowrealvoice  ");
                                            // After login succeeds, conversations are loaded and a
                                            // broadcast asks for the unread-message count to be
                                            // refreshed, before any call message is sent.
                                            EMClient.getInstance().chatManager().loadAllConversations();
                                            // 上报未读消息数
                                            MayiApplication.getInstance().sendBroadcast(
                                                    new Intent("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));

                                            String toChatUsername1 = "";
                                            String tonick1 = "";
                                            String toIcon1 = "";

                                            // The peer values are recomputed inside the callback
                                            // from the same row message, so they match those found
                                            // before login.
                                            if (message.direct() == EMMessage.Direct.RECEIVE) {
                                                //对方发送的
                                                toChatUsername1 = message.getFrom();
                                                tonick1 = message.getStringAttribute("nickName", "");
                                                toIcon1 = message.getStringAttribute("headImageUrl", "");
                                            } else {
                                                toChatUsername1 = message.getTo();
                                                tonick1 = message.getStringAttribute("toNick", "");
                                                toIcon1 = message.getStringAttribute("toIcon", "");
                                            }

                                            // The text message carries the room id as its body and
                                            // is addressed to the peer. Its attributes carry the
                                            // caller's nickname, head image, room id and "isShow"
                                            // set to 10.
                                            EMMessage message1 = EMMessage.createTxtSendMessage(roomId, toChatUsername1);
                                            message1.setAttribute("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
                                            String headImageUrl = Utils.loadUserImageUrl(MayiApplication.getContext());
                                            message1.setAttribute("headImageUrl",headImageUrl);
                                            message1.setAttribute("roomId", roomId);
                                            Log.d("5566", "roomId=" + roomId);
                                            message1.setAttribute("isShow", 10);
                                            EMClient.getInstance().chatManager().sendMessage(message1);

                                            // A CMD message with the action "realVoiceLandlord"
                                            // carries the same four attributes as the text
                                            // message. setReceipt addresses it to the peer.
                                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                            cmdMsg.setChatType(EMMessage.ChatType.Chat);
                                            cmdMsg.setAttribute("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
                                            cmdMsg.setAttribute("headImageUrl",Utils.loadUserImageUrl(MayiApplication.getContext()));
                                            cmdMsg.setAttribute("roomId", roomId);
                                            Log.d("5566", "roomId=" + roomId);
                                            cmdMsg.setAttribute("isShow", 10);
                                            String action = "realVoiceLandlord";
                                            EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                                            cmdMsg.setReceipt(toChatUsername1);
                                            cmdMsg.addBody(cmdBody);
                                            EMClient.getInstance().chatManager().sendMessage(cmdMsg);

                                            // isComingCall set to false opens the call screen as
                                            // an outgoing call to the peer, with the peer's name,
                                            // picture and room id as extras.
                                            final Intent intent = new Intent(context, VoiceCallActivity.class);
                                            intent.putExtra("username", toChatUsername1);
                                            intent.putExtra("isComingCall", false);
                                            intent.putExtra("nickName", tonick1);
                                            intent.putExtra("headImageUrl", toIcon1);
                                            intent.putExtra("roomId", roomId);
                                            context.startActivity(intent);

                                            // The server report runs after the call screen has
                                            // been started. The caller's own id, nickname and
                                            // image go in as caller fields, and the peer id goes
                                            // in as the called user.
                                            sendCallUserRequest(roomId,MayiApplication.getInstance().getAccount().getUserId()+"",toChatUsername1,
                                                    MayiApplication.getInstance().getAccount().getNickName(),Utils.loadUserImageUrl(context),callSwitchType+"");

                                        }

                                        @Override
                                        public void onProgress(int i, String s) {

                                        }

                                        @Override
                                        public void onError(int code, String error) {
                                            // login failed
                                            Log.i("cd", "login HX onError     easechatrowrealvoice      " + error);
                                            // A login failure sends a "huanxin_failed" analytics
                                            // event carrying the error code. No message is sent
                                            // and no call screen is opened.
                                            Map<String, String> map_ekv = new HashMap<>();
                                            map_ekv.put("errorCode", code + "");
                                            MobclickAgent.onEvent(MayiApplication.getContext(), "huanxin_failed", map_ekv);
                                            // Only error code 204 adds the extra request, made
                                            // with the first argument 1 and the current user id.
                                            if (code == 204) {
                                                MessageUtils.sendImUserNotFoundRequest(1, MayiApplication.getInstance().getAccount().getUserId() + "");
                                            }
                                        }

                                    });
                                } else {

                                    // This local variable is a new outgoing text message and hides
                                    // the row's message field inside this block. After this line,
                                    // "message" refers to the new message, not the tapped record.
                                    EMMessage message = EMMessage.createTxtSendMessage(roomId, toChatUsername);
                                    message.setAttribute("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
                                    String headImageUrl = Utils.loadUserImageUrl(MayiApplication.getContext());
                                    message.setAttribute("headImageUrl",headImageUrl);
                                    message.setAttribute("roomId", roomId);
                                    Log.d("5566", "roomId=" + roomId);
                                    message.setAttribute("isShow", 10);
                                    EMClient.getInstance().chatManager().sendMessage(message);

                                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                    cmdMsg.setChatType(EMMessage.ChatType.Chat);
                                    cmdMsg.setAttribute("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
                                    cmdMsg.setAttribute("headImageUrl",Utils.loadUserImageUrl(MayiApplication.getContext()));
                                    cmdMsg.setAttribute("roomId", roomId);
                                    Log.d("5566", "roomId=" + roomId);
                                    cmdMsg.setAttribute("isShow", 10);
                                    String action = "realVoiceLandlord";
                                    EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);

                                    cmdMsg.setReceipt(toChatUsername);
                                    cmdMsg.addBody(cmdBody);
                                    EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                                    // This branch repeats the post-login steps in the same order:
                                    // text message, CMD message, call screen, then server report.
                                    Intent intent=new Intent(context, VoiceCallActivity.class);
                                    intent.putExtra("username", toChatUsername);
                                    intent.putExtra("isComingCall", false);
                                    intent.putExtra("nickName", tonick);
                                    intent.putExtra("headImageUrl", toIcon);
                                    intent.putExtra("roomId", roomId);
                                    context.startActivity(intent);

                                    sendCallUserRequest(roomId,MayiApplication.getInstance().getAccount().getUserId()+"",toChatUsername,
                                            MayiApplication.getInstance().getAccount().getNickName(),Utils.loadUserImageUrl(context),callSwitchType+"");
                                }
                            } else {
                                // 对方关闭了通话功能
                                ToastUtils.showToast(context, "对方已经关闭通话功能");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    // A failed attribute request is only logged, and no call is started.
                    Log.d("0331", "获取房东的扩展属性failed" + error.getMessage());
                }
            });
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    /**
     * The response handler only calls the superclass methods, so the outcome of this report does
     * not change the call screen, which is already open.
     */
    public  void sendCallUserRequest(String roomId,String callUserId,String beCallUserId,String callUserNick,String headImageUrl,String regType){

        HttpRequest request = MayiRequestFactory.createHuanXinCallUserRequest(roomId,callUserId,beCallUserId,callUserNick,headImageUrl,regType);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);

            }
        });
        // This report uses the engine's submitRequest, while the attribute requests above are
        // started with request.start.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }
}
