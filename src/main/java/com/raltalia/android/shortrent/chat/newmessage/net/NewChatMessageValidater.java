/*
 * Sends chat messages to the app's server one at a time and, once the server accepts a message,
 * forwards it over the Hyphenate chat SDK. validateMessage queues each message and starts a
 * request only when nothing is in flight. The response handler marks the message SUCCESS or
 * FAILED, saves it through the chat manager, tells the optional listener, broadcasts a refresh
 * intent, then calls handleNext to start the next queued message. sendingMessage and
 * sendMessageRequest together mark the single in-flight send. A Hyphenate delivery error on an
 * accepted message is reported to the server by a separate request.
 */
package com.raltalia.android.shortrent.chat.newmessage.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiMsgExt;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * Serial sender: at most one message is sent at a time, and later ones wait in a FIFO queue.
 */
@NBSInstrumented
public class NewChatMessageValidater {

    /**
     * 消息发送失败后重发的次数
     */
	  public static final int MESSAGE_RETRY_SEND_COUNT = 0;
	  
    /**
     * Messages waiting to be sent, taken from the head in the order they were added.
     */
    private LinkedBlockingQueue<MayiChatMessage> messageQueue = new LinkedBlockingQueue<MayiChatMessage>();

    /**
     * The one message currently being sent; null means idle, which lets the next queued message
     * start.
     */
    private MayiChatMessage sendingMessage;

    /**
     * HTTP request for sendingMessage. It is nulled on failure and on completion, and stop can
     * cancel it.
     */
    private HttpRequest sendMessageRequest;

    private Context context;

    private ISendChatMessageListener sendChatMessageListener;

    /**
     * Failed attempts for the current message, reset to 0 whenever a new message starts.
     */
    private int sendRetryCount;
    
    /**
     * Ids of every message passed to validateMessage, in arrival order. The getter returns this
     * same list, not a copy.
     */
    private ArrayList<Integer> sendMsgList=new ArrayList<Integer>();
    
    
    public ISendChatMessageListener getSendChatMessageListener() {
        return sendChatMessageListener;
    }

    public void setSendChatMessageListener(ISendChatMessageListener sendChatMessageListener) {
        this.sendChatMessageListener = sendChatMessageListener;
    }
    
    public ArrayList<Integer> getSendMsgList(){
    	return sendMsgList;
    }

    /**
     * The context is kept to load the string resources used for the mutual-aid follow-up messages.
     */
    public NewChatMessageValidater(Context context) {
        this.context = context;
    }

    public void start() {

    }

    /**
     * Drops the in-flight send but leaves the queue as it is, so the next validateMessage call or
     * handleNext starts the queued messages again.
     */
    public void stop() {
        if (sendMessageRequest != null) {
            sendMessageRequest.cancel();
            sendMessageRequest = null;
        }
        sendingMessage = null;
    }

    /**
     * Example: while A is in flight, adding B only queues it. When A finishes, handleNext polls B
     * and sends it.
     */
    public void validateMessage(MayiChatMessage validateMessage) {
        messageQueue.add(validateMessage);
        sendMsgList.add(validateMessage.getId());
        if (shouldValidateNewMessage()) {
        		Log.i("0324","validateMessage");
            // shouldValidateNewMessage has just checked that peek is non-null, so poll returns a
            // message here.
            validateNewMessage(messageQueue.poll());
        }
    }

    private boolean shouldValidateNewMessage() {
        return sendingMessage == null && messageQueue.peek() != null;
    }

    /**
     * True only after a failure has nulled the request while the message is still current, meaning
     * a resend is possible.
     */
    private boolean shouldRetryValidateMessage() {
        return sendingMessage != null && sendMessageRequest == null;
    }

    private void validateNewMessage(MayiChatMessage validateMessage) {
        sendingMessage = validateMessage;
        sendRetryCount = 0;
        startValidateingRequest();
    }

    /**
     * Builds the server request from the in-flight message's fields. Numbers are turned into
     * strings by concatenation, so a null room id is sent as the text "null".
     */
    private void startValidateingRequest() {
        String receiverId = sendingMessage.getReceiverId();
        String messageType = sendingMessage.getMsgType();
        String roomId = sendingMessage.getRoomId() + "";
        String messageContent = sendingMessage.getMsgContent();
        long talkId = sendingMessage.getTalkId();
        String messageExt = sendingMessage.getExt();
        int msgId=sendingMessage.getId();
        Log.i("0604","startValidateingRequest:"+receiverId+":"+messageType+":"+roomId+":"+messageContent+" : "+talkId+" : "+messageExt+"  :"+msgId);
        // The request is stored in the field before it starts, so stop can cancel it and the
        // failure handler can clear it.
        sendMessageRequest = MayiRequestFactory.createNewValidateSendMessageRequest(
        			msgId+"",receiverId, talkId+"", roomId, messageType, messageContent, messageExt);
        configRequest(sendMessageRequest);
        sendMessageRequest.start(MayiApplication.getInstance().getHttpEngine());
        
    }

    /**
     * 
     * 功能描述：配置发送消息的 http请求
     * 
     * @param request
     */
    private void configRequest(final HttpRequest request) {
        // Both outcomes end up releasing the in-flight slot through handleNext, whether directly
        // or by way of notifyMessageSendFailed.
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                // The handler is expected to deliver the parsed response body as a JSONObject.
                JSONObject response = (JSONObject) content;
                notifyMessageSendSuccess(response);
                Log.i("0324","发送消息成功！");
            }

            @Override
            public void onFailure(Exception error) {
                MobclickAgent.onEvent(MayiApplication.getContext(), "im_mayi_send_error");
                // The request is cleared first so that shouldRetryValidateMessage can pass if a
                // retry is tried.
                sendMessageRequest = null;
                sendRetryCount++;
                Log.i("0324","发送消息失败！  "+error.getMessage());
                // With MESSAGE_RETRY_SEND_COUNT at 0, the first failure makes the count 1, and 1
                // >= 0. So the message is marked failed at once and the retry branch is not
                // reached.
                if ((sendRetryCount >= MESSAGE_RETRY_SEND_COUNT)) {
                    notifyMessageSendFailed();
                    Log.i("0324","发送ssss消息失败！  "+"sendRetryCount="+sendRetryCount);
                } else if (shouldRetryValidateMessage()) {
                    startValidateingRequest();
                		Log.i("0324","发送ffff消息失败！  "+"sendRetryCount="+sendRetryCount);
                }
            }
        });
    }

    /**
     * 
     * 功能描述：消息发送失败
     */
    private void notifyMessageSendFailed() {
    	Log.i("0324","notifyMessageSendFailed... ");
        if (sendChatMessageListener != null) {
            sendChatMessageListener.onSendMessageFailed(sendingMessage);
        }
        sendingMessage.setMsgStatus(MayiChatMessage.MessageStatus.FAILED);
        MayiApplication.getInstance().getMayiChatManager().updateMessage(sendingMessage);
        MayiApplication.getInstance().getMayiChatManager().updateSessionWithMessage(sendingMessage);
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));
        handleNext();
    }

    /**
     * 
     * 功能描述：消息发送成功
     * 
     * @param response
     */
    private void notifyMessageSendSuccess(JSONObject response) {
        // optInt returns 0 when "state" is absent, so a response without it follows the accepted
        // branch.
        int state = response.optInt("state");
        String errorMessage = response.optString("errorMessage");
        int talkId = response.optInt("talkId");
        long messageId = response.optLong("messageId");
        long messageTime = response.optLong("messageTime");
        boolean hasAutoReply = response.optBoolean("hasAutoReply");
        if (hasAutoReply) {
            MayiApplication.getInstance().getMayiChatManager().receiveMessageImmediately();
        }
        // 更新talkId
        if (talkId != 0) {
            sendingMessage.setTalkId(talkId);
        }
        Log.i("1120",sendingMessage.getMsgTime()+"::"+messageTime);
        if (messageTime != 0L) {
        		sendingMessage.setMsgTime(messageTime);
        }
        sendingMessage.setMsgId(messageId);
        Log.i("0604","notifyMessageSendSuccess state="+state+"         errormsg:"+errorMessage+"      talkId="+talkId+"    msgId="+messageId+"    msgTime="+messageTime);
        // State 0 is accepted; any other state is treated as a rejection. Each branch ends in
        // handleNext, which releases the in-flight slot.
        switch (state) {
            case 0:
                sendingMessage.setMsgStatus(MayiChatMessage.MessageStatus.SUCCESS);
                MayiApplication.getInstance().getMayiChatManager().updateMessage(sendingMessage);
                MayiApplication.getInstance().getMayiChatManager()
                        .updateSessionWithMessage(sendingMessage);
                if (sendChatMessageListener != null) {
                    sendChatMessageListener.onSendMessageSuccess(sendingMessage);
                }
                String sendUserName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
                String sendUserHeader = Utils.loadUserImageUrl(MayiApplication.getContext());
                String receiverUserName = sendingMessage.getReceiverId();
                // The session lookup supplies the receiver's nickname and icon. With no session,
                // both stay empty.
                MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(receiverUserName);
                String receiveUserNickName = "";
                String receiveUserIcon = "";
                if (session != null) {
                    receiveUserNickName = session.getReceiverNick();
                    receiveUserIcon = session.getReceiverIcon();
                }
                String ext=sendingMessage.getExt();
                final long msgId=sendingMessage.getMsgId();
                // The message's ext JSON is parsed with Gson. If that yields null, every attribute
                // set below keeps its empty-string default.
                MayiMsgExt mayiMsgExt=NBSGsonInstrumentation.fromJson(GsonMapper.getInstance(), ext, MayiMsgExt.class);
                String voiceLength="";
    	    		String filePath="";
    	    		String axbFromText="";
    	    		String axbToText="";
    	    		
    	    		String recommendRoomId="";// 房间ID
    	    		String recommendAddress="";// 小区名
    	    		String recommendTitle="";// 帖子名
    	    		String recommendMainImageUrl="";// 主图
    	    		String recommendCityId="";// 用于获得城市名
    	    		String recommendRoomType="";//房间类型
    	    		String recommendLeaseType="";//出租类型
    	    		String recommendDayPrice="";//每日价格
    	    		if(mayiMsgExt!=null){
    	    			 voiceLength=mayiMsgExt.getVoiceLength();
    	    			 filePath=mayiMsgExt.getFilePath();
    	    			 axbFromText=mayiMsgExt.getAxbFromText();
    	    			 axbToText=mayiMsgExt.getAxbToText();
    	    			
    	    			 recommendRoomId=mayiMsgExt.getRecommendRoomId();
	     	    		 recommendAddress=mayiMsgExt.getRecommendAddress();
	     	    		 recommendTitle=mayiMsgExt.getRecommendTitle();
	     	    		 recommendMainImageUrl=mayiMsgExt.getRecommendMainImageUrl();
	     	    		 recommendCityId=mayiMsgExt.getRecommendCityId();
	     	    		 recommendRoomType=mayiMsgExt.getRecommendRoomType();
	     	    		 recommendLeaseType=mayiMsgExt.getLeaseType();
	     	    		 recommendDayPrice=mayiMsgExt.getRecommendDayPrice();
    	    		}
    	    		// The Hyphenate message carries the sender and receiver display data, and then
    	    		// the ext fields as string attributes.
    	    		EMMessage hxMessage = NewMessageUtils.buildHXMessage(receiverUserName,
                        sendingMessage.getRoomId(), sendingMessage.getMsgEnumType(), sendingMessage.getMsgContent()
                        , sendUserName, sendUserHeader, receiveUserNickName, receiveUserIcon);
                hxMessage.setAttribute("voiceLength", voiceLength);
                hxMessage.setAttribute("filePath", filePath);
                hxMessage.setAttribute("axbFromText", axbFromText);
                hxMessage.setAttribute("axbToText", axbToText);
                
                hxMessage.setAttribute("recommendRoomId",recommendRoomId);
                hxMessage.setAttribute("recommendAddress",recommendAddress);
                hxMessage.setAttribute("recommendTitle",recommendTitle);
                hxMessage.setAttribute("recommendMainImageUrl",recommendMainImageUrl);
                
                hxMessage.setAttribute("recommendCityId", recommendCityId);
         	    hxMessage.setAttribute("recommendRoomType", recommendRoomType);
         	    hxMessage.setAttribute("recommendLeaseType", recommendLeaseType);
         	    hxMessage.setAttribute("recommendDayPrice", recommendDayPrice);
                
                // msgId was captured as final above so this callback can report which message
                // failed, even after sendingMessage has moved on.
                hxMessage.setMessageStatusCallback(new EMCallBack() {
									@Override
									public void onSuccess() {
											Log.i("0623","emMessage.setMessageStatusCallback   onSuccess   messageId="+msgId);
									}
									
									@Override
									public void onProgress(int progress, String status) {
										
									}
									
									@Override
									public void onError(int errorCode, String errorMsg) {
											Log.i("0623","emMessage.setMessageStatusCallback   onError   messageId="+msgId);
											// Only a Hyphenate send error is reported back to the
											// server, with a fixed service name and the SDK's
											// error code.
											sendOtherImSendErrorRequest("huanxin",msgId,errorCode);
									}
								});
                // The Hyphenate send runs apart from the queue: handleNext below does not wait for
                // its status callback.
                EMClient.getInstance().chatManager().sendMessage(hxMessage);
                // When the direction flag is set and the type is cleanRoom or reception, a
                // mutual-aid follow-up message is also sent, using the matching string resource.
                if (sendingMessage.isMsgDirection()) {
                    if (MayiChatMessage.MessageType.cleanRoom.name().equals(sendingMessage.getMsgType())) {
                        NewMessageUtils.sendMutualAidMessage(sendingMessage.getTalkId(), sendingMessage.getMsgTime(),
                                context.getResources().getString(R.string.mutual_aid_clean_send),
                                sendingMessage.getRoomId(), sendingMessage.getSenderId(),
                                sendingMessage.getReceiverId(), "","", sendingMessage.isLandLord());
                    } else if (MayiChatMessage.MessageType.reception.name().equals(sendingMessage.getMsgType())) {
                        NewMessageUtils.sendMutualAidMessage(sendingMessage.getTalkId(), sendingMessage.getMsgTime(),
                                context.getResources().getString(R.string.mutual_aid_reception_send),
                                sendingMessage.getRoomId(), sendingMessage.getSenderId(),
                                sendingMessage.getReceiverId(), "","", sendingMessage.isLandLord());
                    }
                }
                // Listeners for this action can reload the message list after the status change.
                MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));
                handleNext();
                break;
            case 1:
            case 2:
            case 3:
            // States 1, 2, 3 and any other non-zero value share the rejection path.
            default:
                if (sendChatMessageListener != null) {
                    sendChatMessageListener.onSendMessageFailed(sendingMessage);
                }
                sendingMessage.setMsgStatus(MayiChatMessage.MessageStatus.FAILED);
                MayiApplication.getInstance().getMayiChatManager().updateMessage(sendingMessage);
                MayiApplication.getInstance().getMayiChatManager()
                        .updateSessionWithMessage(sendingMessage);
                long time = sendingMessage.getMsgTime();
                String roomId = sendingMessage.getRoomId();
                String sender = sendingMessage.getSenderId();
                String receiver = sendingMessage.getReceiverId();
                long talk=sendingMessage.getTalkId();
                boolean isLandLord = sendingMessage.isLandLord();
                // The warning tip shows the server's errorMessage. optString returns "" when that
                // field is absent.
                NewMessageUtils.sendWarnTipsMessage(talk, time, errorMessage, roomId, sender, receiver, isLandLord);
                MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));
                handleNext();
                break;
        }
    }

    /**
     * Clears both in-flight fields before checking, because shouldValidateNewMessage needs
     * sendingMessage to be null before it can pull the next message.
     */
    public void handleNext() {
        sendMessageRequest = null;
        sendingMessage = null;
        if (shouldValidateNewMessage()) {
            validateNewMessage(messageQueue.poll());
        }
    }
    
    /**
     * A fire-and-forget report that only logs its outcome. It is not stored in sendMessageRequest,
     * so stop cannot cancel it and it does not block the queue.
     */
    public void sendOtherImSendErrorRequest(String name, long msgId, int errorCode) {
    		HttpRequest otherImSendError = MayiRequestFactory.createOtherImSendErrorRequest(name, msgId, errorCode);
    		otherImSendError.setResponseHandler(new ApiResponseHandler() {
        		@Override
        		public void onStart() {
        			super.onStart();
        		}

        		@Override
        		public void onSuccess(Object content) {
        			super.onSuccess(content);
        			Log.i("0623",	"NewChatMessageValidater2  otherImSendError  success");
        		}

        		@Override
        		public void onFailure(Exception error) {
        			super.onFailure(error);
        			Log.i("0623",	"NewChatMessageValidater2  otherImSendError  onFailure");
        		}
    		});
    		// This is submitted to the shared HTTP engine with submitRequest, rather than being
    		// started as the send requests are.
    		MayiApplication.getInstance().getHttpEngine().submitRequest(otherImSendError);
    }
    

}
