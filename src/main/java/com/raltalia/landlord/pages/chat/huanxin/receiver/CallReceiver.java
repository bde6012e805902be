/*
 * Fills caller details for a call broadcast by scanning message lists kept by MayiApplication for
 * entries whose sender equals the intent's "from" extra. The CMD list is checked first. Only when
 * it is null or empty does the receiver read the TXT list, whose attributes carry nickName,
 * headImageUrl, roomId and isShow. Then, unless isShow is 10, it reads the old-message list, where
 * the text body itself is the roomId. In that last case a non-video call also fires an
 * asynchronous user-info request. Each list that is scanned is cleared afterwards, so a later
 * broadcast never rereads the same messages.
 */
package com.raltalia.landlord.pages.chat.huanxin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class CallReceiver extends BroadcastReceiver {
    /**
     * These fields keep the last matched values between calls on the same instance; isShow starts
     * at 0 and is assigned only in the TXT branch.
     */
    private String nickName;
    private String headImageUrl;
    private String roomId = null;
    private int isShow;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry "from" whenever a scanned list has messages, because from.equals
        // is called on it for each message.
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        List<EMMessage> messages2 = MayiApplication.getHXCMDMessage2();

        if (messages2 != null && messages2.size() > 0) {
            // Every match overwrites the fields, so the last matching message in the list wins.
            for (EMMessage message : messages2) {
                if (from.equals(message.getFrom())
                        && message.getType() == EMMessage.Type.CMD) {
                    nickName = message.getStringAttribute("nickName", null);
                    headImageUrl = message
                            .getStringAttribute("headImageUrl", null);
                    roomId = message.getStringAttribute("roomId", null);
                    Log.i("call_0218_CMD", "nickName=" + nickName
                            + "     headImageUrl=" + headImageUrl
                            + "     roomId" + roomId + "   isShow=" + isShow);
                    if ("video".equals(type)) {
                    }
                }
            }
            // The list is cleared even when nothing matched, and the TXT and old-message lists
            // stay untouched on this path.
            messages2.clear();
        } else {
            List<EMMessage> HXsendMessage = MayiApplication.getHXsendMessage();
            if (HXsendMessage != null && HXsendMessage.size() > 0) {
                for (EMMessage message : HXsendMessage) {
                    if (from.equals(message.getFrom())
                            && message.getType() == EMMessage.Type.TXT) {
                        nickName = message.getStringAttribute("nickName", null);
                        headImageUrl = message.getStringAttribute(
                                "headImageUrl", null);
                        roomId = message.getStringAttribute("roomId", null);
                        // A missing isShow attribute gives 1, which leads to the old-message scan
                        // below.
                        isShow = message.getIntAttribute("isShow", 1);
                        Log.d("call_0218", "nickName=" + nickName
                                + "     headImageUrl=" + headImageUrl
                                + "     roomId" + roomId + "   isShow=" + isShow);
                        if ("video".equals(type)) {
                        }
                    }
                }
                HXsendMessage.clear();
            }

            // Example: a TXT match with isShow=10 skips this block and leaves the old list
            // uncleared. An empty TXT list leaves isShow at its prior value, 0 at first, so the
            // scan runs.
            if (isShow != 10) {
                List<EMMessage> HXsendOldMessage = MayiApplication
                        .getHXsendOldMessage();
                if (HXsendOldMessage != null && HXsendOldMessage.size() > 0) {
                    for (EMMessage message : HXsendOldMessage) {
                        if (from.equals(message.getFrom())
                                && message.getType() == EMMessage.Type.TXT) {
                            EMTextMessageBody body = (EMTextMessageBody) message
                                    .getBody();
                            // The cast assumes TXT messages carry a text body; a null body is
                            // skipped without ending the loop.
                            if (body == null) {
                                continue;
                            }
                            // Older senders put the roomId in the message text itself rather than
                            // in an attribute.
                            roomId = body.getMessage();
                            Log.d("call_0218", "兼容ios老版本 只有roomId=" + roomId);
                            if ("video".equals(type)) {
                            } else {

                                // 兼容老版本
                                HttpRequest request = LandlordRequestFactory
                                        .createHuanXinTargetUserInfoRequest(from);
                                request.setResponseHandler(new ApiResponseHandler() {

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }

                                    @Override
                                    public void onSuccess(Object content) {
                                        super.onSuccess(content);
                                        // The content is cast to JSONObject, and optString yields
                                        // an empty string for any missing key.
                                        JSONObject context = (JSONObject) content;
                                        String nikeName = context
                                                .optString("nickName");
                                        String headimageUrl = context
                                                .optString("headImageUrl");
                                    }

                                    @Override
                                    public void onFailure(Exception error) {
                                        super.onFailure(error);
                                    }
                                });
                                MayiApplication.getInstance().getHttpEngine()
                                        .submitRequest(request);
                            }
                            // Unlike the other loops, this one stops at the first matching
                            // message.
                            break;
                        }
                    }
                    HXsendOldMessage.clear();
                }
            }
        }
    }
}
