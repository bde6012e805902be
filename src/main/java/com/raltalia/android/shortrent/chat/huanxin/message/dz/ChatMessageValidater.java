/*
 * Passes outgoing chat messages one at a time through a server-side check before handing them to
 * the chat SDK. validateMessage queues a message and, when nothing is in flight and the network is
 * available, moves the queue head into sendingMessage and starts an HTTP validation request built
 * from its user name, msgType, roomId and text. The response handler does one of three things: on
 * state 0 it sends the message through the chat manager, on state 1 or 2 it marks the message
 * failed and posts a warning tip, and on a request error it marks the message failed. handleNext
 * then clears the in-flight fields and starts the next queued message. sendingMessage and
 * sendMessageRequest together form the single in-flight slot.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.dz;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class ChatMessageValidater {
    /**
     * Compared with sendRetryCount after onFailure increments it; with 0, the first failure
     * already gives 1 >= 0, so the message is marked failed without another request.
     */
    public static final int MESSAGE_RETRY_SEND_COUNT = 0;
    /**
     * Unbounded queue of messages waiting for validation; only its head is taken, and only while
     * the in-flight slot is empty.
     */
    private LinkedBlockingQueue<EMMessage> messageQueue = new LinkedBlockingQueue<EMMessage>();
    /**
     * Message being validated or sent right now; null means the slot is free and the next queued
     * message may start.
     */
    private EMMessage sendingMessage;
    /**
     * Pending request for sendingMessage; nulled on failure, in handleNext and in stop, which lets
     * shouldRetryValidateMessage tell a failed request from one still running.
     */
    private HttpRequest sendMessageRequest = null;
    /**
     * Failures counted for the current message; reset to 0 each time a new message takes the slot.
     */
    private int sendRetryCount = 0;
    private Context context;

    public void start() {
    }

    /**
     * Cancels the pending request and frees the slot but leaves queued messages in place; they
     * wait until validateMessage or handleNext runs again.
     */
    public void stop() {
        if (sendMessageRequest != null) {
            sendMessageRequest.cancel();
            sendMessageRequest = null;
        }
        sendingMessage = null;
    }

    /**
     * Queues before checking so order is kept: if a message is in flight or the network is down,
     * this one just waits. Otherwise poll returns the queue head, which may be an earlier waiting
     * message rather than this one.
     */
    public void validateMessage(EMMessage message) {
        messageQueue.add(message);
        if (shouldValidateNewMessage()) {
            Log.i("0324", "validateMessage");
            validateNewMessage(messageQueue.poll());
        }
    }

    private boolean shouldValidateNewMessage() {
        return sendingMessage == null && messageQueue.peek() != null
                && NetworkUtil.isNetworkAvailable(MayiApplication.getContext());
    }

    /**
     * Retry needs the message still held but its request already cleared, as onFailure does just
     * before calling this.
     */
    private boolean shouldRetryValidateMessage() {
        return sendingMessage != null && sendMessageRequest == null
                && NetworkUtil.isNetworkAvailable(MayiApplication.getContext());
    }

    private void validateNewMessage(EMMessage message) {
        sendingMessage = message;
        sendRetryCount = 0;
        startValidateingRequest();
    }

    /**
     * Requires sendingMessage to be set. Missing attributes default to empty strings, and any
     * non-text message is validated with an empty msg.
     */
    private void startValidateingRequest() {

        String userName = sendingMessage.getUserName();
        String msgType = sendingMessage.getStringAttribute("msgType", "");
        String roomId = sendingMessage.getStringAttribute("roomId", "");
        String msg = "";
        if (sendingMessage.getType() == EMMessage.Type.TXT) {
            EMTextMessageBody txtBody = (EMTextMessageBody) sendingMessage.getBody();
            msg = txtBody.getMessage();
        }

        Log.i("0324", "startValidateingRequest:" + userName + ":" + msgType + ":" + roomId + ":"
                + msg);

        sendMessageRequest = MayiRequestFactory.createValidateSendMessageRequest(userName, roomId,
                msgType, msg);
        // The handler is attached before start so the response comes back to this object.
        configRequest(sendMessageRequest);
        sendMessageRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    private void configRequest(HttpRequest request) {
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                JSONObject response = (JSONObject) content;
                notifyMessageSendSuccess(response);
                Log.i("0324", "发送消息成功！");
            }

            @Override
            public void onFailure(Exception failure) {
                MobclickAgent.onEvent(MayiApplication.getContext(), "im_mayi_send_error");
                // Clearing the request before the count check is what lets
                // shouldRetryValidateMessage pass on the retry path.
                sendMessageRequest = null;
                sendRetryCount++;

                Log.i("0324", "发送消息失败！  " + failure.getMessage());
                if (sendRetryCount >= MESSAGE_RETRY_SEND_COUNT) {
                    notifyMessageSendFailed();
                    Log.i("0324", "发送ssss消息失败！  sendRetryCount=" + sendRetryCount);
                } else {
                    if (shouldRetryValidateMessage()) {
                        startValidateingRequest();
                        Log.i("0324", "发送ffff消息失败！  sendRetryCount=" + sendRetryCount);
                    }
                }
            }
        });
    }

    /**
     * Marks the held message failed in the SDK's store, broadcasts a refresh so chat screens
     * redraw, then frees the slot for the next message.
     */
    private void notifyMessageSendFailed() {

        Log.i("0324", "notifyMessageSendFailed... ");

        sendingMessage.setStatus(EMMessage.Status.FAIL);
        EMClient.getInstance().chatManager().updateMessage(sendingMessage);
        MayiApplication.getInstance().sendBroadcast(
                new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));

        handleNext();

    }

    private void notifyMessageSendSuccess(JSONObject response) {

        // optInt returns 0 when state is missing, so a response without it takes the send path;
        // errorMessage defaults to an empty string.
        int state = response.optInt("state");
        String errormsg = response.optString("errorMessage");

        Log.i("0324", "notifyMessageSendSuccess state=" + state + "         errormsg:" + errormsg);

        switch (state) {
            case 0:
                if (null != sendingMessage) {
                    // The status callback is attached before sendMessage, so the slot stays
                    // occupied until the SDK reports success or error and the callback calls
                    // handleNext.
                    sendingMessage.setMessageStatusCallback(new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            Log.d("0324", "发送消息状态  success");
                            handleNext();
                        }

                        @Override
                        public void onError(int code, String error) {
                            Map<String, String> map_ekv = new HashMap<String, String>();
                            map_ekv.put("errorCode", "" + code);
                            MobclickAgent.onEvent(MayiApplication.getContext(),
                                    "huanxin_send_error", map_ekv);
                            Log.d("0324", "发送消息状态  onError");
                            // Skips the status update if the slot was already cleared, for example
                            // by stop, but still calls handleNext.
                            if (null != sendingMessage) {
                                sendingMessage.setStatus(EMMessage.Status.FAIL);
                                EMClient.getInstance().chatManager().updateMessage(sendingMessage);
                                MayiApplication.getInstance()
                                        .sendBroadcast(
                                                new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));
                            }

                            handleNext();
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            Log.d("0324", "发送消息状态  onProgress");
                        }

                    });

                }

                // The broadcast right after sending lets chat screens show the message while the
                // SDK delivers it.
                EMClient.getInstance().chatManager().sendMessage(sendingMessage);

                MayiApplication.getInstance().sendBroadcast(
                        new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));

                break;
            case 1:
            case 2:
                // States 1 and 2 reject the message: it is marked failed, and the server's
                // errorMessage goes to MessageUtils.sendWarnTipsMessage with the recipient and the
                // message's roomId, toNick and toIcon.
                sendingMessage.setStatus(EMMessage.Status.FAIL);
                EMClient.getInstance().chatManager().updateMessage(sendingMessage);
                String roomId = sendingMessage.getStringAttribute("roomId", "");
                String nickName = sendingMessage.getStringAttribute("toNick", "");
                String headImageUrl = sendingMessage.getStringAttribute("toIcon", "");
                MessageUtils.sendWarnTipsMessage(sendingMessage.getTo(), roomId, errormsg,
                        nickName, headImageUrl);

                MayiApplication.getInstance().sendBroadcast(
                        new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));
                handleNext();
                break;
            // Any other state changes nothing; sendingMessage stays set, so
            // shouldValidateNewMessage returns false until handleNext or stop runs.
            default:
                break;
        }

    }

    /**
     * Clears both in-flight fields before checking the queue; otherwise shouldValidateNewMessage
     * would still see the old message and the chain would stop.
     */
    public void handleNext() {
        sendMessageRequest = null;
        sendingMessage = null;
        if (shouldValidateNewMessage()) {
            validateNewMessage(messageQueue.poll());
        }
    }

    public ChatMessageValidater(Context context) {
        this.context = context;
    }

}
