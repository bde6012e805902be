/*
 * Abstract base view for one row of the chat message list, extended by each message type. The
 * constructor runs the subclass inflate hook, looks up the shared child views, then runs the
 * subclass lookup hook. Each bind through setUpView fills in the shared parts (timestamp, avatar,
 * bubble background, bad-behaviour mark), then the subclass content, then the click handlers. A
 * long press on the bubble opens a copy / revoke / modify menu, and revoke goes through a
 * confirmation dialog and a server request. Listeners registered with the chat manager re-render
 * the row on the UI thread through the subclass update hook.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.hyphenate.util.DateUtils;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.adapter.MessageAdapter;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiApiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.chat.newmessage.widget.MayiChatMessageList;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CActionAlertDialog;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * message information
 * 
 */
public abstract class EaseChatRow extends LinearLayout{
	protected static final String TAG = EaseChatRow.class.getSimpleName();
	/**
	 * Created on first use and kept, so each registration for this row passes the same instance.
	 */
	private ChatMessageListenerImpl chatMessageSendListener;
	private ChatMessageListenerImpl chatMessageReceiveListener;
	
	protected Context context;
	protected BaseAdapter adapter;
	protected Activity activity;
	protected MayiChatMessage message;	
	protected LayoutInflater inflater;
	/**
	 * Index of this row's message in the adapter, used to fetch the previous item when deciding
	 * whether to show the timestamp.
	 */
	protected int position;
	
	protected TextView timeStampView;
	protected ImageView userAvatarView;
	protected View bubbleLayout;
	protected TextView usernickView;

	protected TextView percentageView;
	protected ProgressBar progressBar;
	protected ImageView statusView;
	protected TextView ackedView;
	protected TextView deliveredView;
	
	protected MayiChatMessageList.MessageListItemClickListener itemClickListener;
	protected MayiChatSession conversation;
    private ImageView iv_icon_bad;


	/**
	 * These hooks run from inside the base constructor, before the subclass constructor body and
	 * its field initializers. A subclass field given an initializer would therefore overwrite
	 * anything a hook assigned to it.
	 */
	protected abstract void onInflatView();
	protected abstract void onFindViewById();
	protected abstract void onSetUpView();
	protected abstract void onUpdateView();
	protected abstract void onBubbleClick();
	
	/**
	 * The context is cast to Activity, so a non-Activity context fails here with
	 * ClassCastException; message is assigned before initView so the inflate hook can read it.
	 */
	public EaseChatRow(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context);
		this.context = context;
		activity = (Activity) context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		this.conversation = conversation;
		inflater = LayoutInflater.from(context);
		initView();
	}
	
	/**
	 * Inflation has to come first, because findViewById only searches children already attached to
	 * this row. Ids missing from a subclass layout come back null, which is why the code below
	 * checks some of these views before use.
	 */
	private void initView(){
		onInflatView();
		timeStampView = (TextView) findViewById(R.id.timestamp);
		userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
		bubbleLayout = findViewById(R.id.bubble);
		usernickView = (TextView) findViewById(R.id.tv_userid);
		
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		statusView = (ImageView) findViewById(R.id.msg_status);
		ackedView = (TextView) findViewById(R.id.tv_ack);
		deliveredView = (TextView) findViewById(R.id.tv_delivered);
		
		iv_icon_bad=(ImageView)findViewById(R.id.iv_icon_bad);

		onFindViewById();
	}
	
	/**
	 * Can be called again when a row is rebound to another message, so every step must reset state
	 * left by the previous bind.
	 */
	public void setUpView(MayiChatMessage message, int position, MayiChatMessageList.MessageListItemClickListener itemClickListener, MayiChatSession conversation) {
		this.message = message;
		this.position = position;
		this.conversation = conversation;
		this.itemClickListener = itemClickListener;
		
		setUpBaseView();
		onSetUpView();
		setClickListener();
	}
	
	private void setUpBaseView() {
		// set time stamp
		TextView timestamp = (TextView) findViewById(R.id.timestamp);
		if (timestamp != null) {
			// The first row always shows its time; later rows show it only when the previous
			// message is not close in time.
			if (position == 0) {
				timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			} else {
				// show time stamp unless the last message is close enough in time
				MayiChatMessage prevMessage = (MayiChatMessage) adapter.getItem(position - 1);
				if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
					timestamp.setVisibility(View.GONE);
				} else {
					timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
					timestamp.setVisibility(View.VISIBLE);
				}
			}
		}
		
		//加载用户头像
		MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
		String headImageUrl = MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl();
		
		String toIcon = "";
		if(conversation != null){
			toIcon = conversation.getReceiverIcon();
		}
		
		Log.d("03331", "easechatrow   headImageUrl= " + headImageUrl + "    toIcon= " + toIcon);

		// A true direction marks the current user's own message, so it gets the account avatar;
		// otherwise it gets the conversation's receiver icon, which stays empty when no
		// conversation is set.
		if(message.isMsgDirection()){
			ImageUtils.loadImage(MayiApplication.getContext(), headImageUrl, R.drawable.default_avtar, userAvatarView);
		}else{
			ImageUtils.loadImage(MayiApplication.getContext(), toIcon, R.drawable.default_avtar, userAvatarView);
		}

        if(ackedView != null){
        }
		
		// Only a MessageAdapter supplies avatar, nickname and bubble options. With any other
		// adapter these views keep their inflated state.
		if(adapter instanceof MessageAdapter){
			
			// show avatar
			if(((MessageAdapter)adapter).isShowAvatar()){
				userAvatarView.setVisibility(View.VISIBLE);
			}else{
				userAvatarView.setVisibility(View.GONE);
			}

			// show user id or name
			if(usernickView != null){
				if(((MessageAdapter)adapter).isShowUserNick()){
					usernickView.setVisibility(View.VISIBLE);
				}else{
					usernickView.setVisibility(View.GONE);
				}
			}
			
			// set bubble background based on message direction
			if (message.isMsgDirection()){
				if(((MessageAdapter)adapter).getMyBubbleBg() != null){
		            bubbleLayout.setBackgroundDrawable(((MessageAdapter)adapter).getMyBubbleBg());
		        }
			} else if(!message.isMsgDirection()){
				if(((MessageAdapter)adapter).getOtherBuddleBg() != null){
		            bubbleLayout.setBackgroundDrawable(((MessageAdapter)adapter).getOtherBuddleBg());
		        }
			}
		}
		
		//设置收到的消息的不良标记
		if (!message.isMsgDirection()){
		    
		       if (MayiApplication.getInstance().isBadBehaviorMark()) {
		           if(MayiChatMessage.MessageType.learnMore.name().equals(message.getMsgType())||MayiChatMessage.MessageType.recRoom.name().equals(message.getMsgType())||MayiChatMessage.MessageType.mutualAid.name().equals(message.getMsgType())){
                       
		               iv_icon_bad.setVisibility(View.GONE);
                   }else{
                       
		               iv_icon_bad.setVisibility(View.VISIBLE);
                   }
                  
                   Log.i("0825", "有不良标记");
               }else{
                    
                   iv_icon_bad.setVisibility(View.GONE);
                   Log.i("0825", "无不良标记");
               }
           }
	}
	
	/**
	 * Registers this row with the chat manager so send success or failure re-renders it.
	 */
	protected void setMessageSendCallback(){
		if (chatMessageSendListener == null) {
			chatMessageSendListener = new ChatMessageListenerImpl();
		}
		MayiApplication.getInstance().getMayiChatManager().addListener(chatMessageSendListener);
	}
	
	protected void setMessageReceiveCallback(){
		if (chatMessageReceiveListener == null) {
			chatMessageReceiveListener = new ChatMessageListenerImpl();
		}
		MayiApplication.getInstance().getMayiChatManager().addListener(chatMessageReceiveListener);
	}
	
	/**
     * status of message has changed
     *
     */
    class ChatMessageListenerImpl implements MayiChatManager.ChatManagerListener {
        
        @Override
        public void onChatManagerDidSendMessage(MayiChatMessage message) {
            updateView();
            Log.d("0324", "new chat row发送消息状态  success");
            
        }
        
        @Override
        public void onChatManagerSendMessageFailed(MayiChatMessage message) {
        	updateView();
        	Log.d("0324", "new chat row发送消息状态  onError");
        }

		@Override
        public void onChatManagerDidReceiveMessages(List<MayiApiChatSession> sessions) {
        	updateView();
		}
    }
	
	/**
	 * Posts onUpdateView to the activity's UI thread, so manager callbacks on any thread can touch
	 * views.
	 */
	protected void updateView() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				onUpdateView();
			}
		});
	}

	private void showModifyPop(){
		ChatModifyDialogManager chatModifyPopManager = new ChatModifyDialogManager(context, bubbleLayout, adapter, message);
		chatModifyPopManager.showDialog();    
	}

	//复制消息
	private void copyMessage(){
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		//获得系统剪贴板
		cmb.setText(message.getMsgContent());	//设置值
		ToastUtils.showShortToast(context, "复制成功");
	}

	//撤回信息
	private void revokeDialog(){
		CActionAlertDialog quitDialog = new CActionAlertDialog(context);
		quitDialog.setTitle("提醒");
		quitDialog.setContent("是否撤回该条答案信息?");
		quitDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				revokeMessage();
			}
		});
		quitDialog.setCancelButton("取消");
		quitDialog.show();
	}
	
	/**
	 * Mutates this message in place: its content becomes the revoke text, and the session gets the
	 * current time and the message serialized as JSON as its last message.
	 */
	private void deleteSessionLastMsg(){
		message.setMsgContent("撤回一条消息");
		conversation.setTimeStamp(System.currentTimeMillis());
		conversation.setLastMSg(new GsonBuilder().create().toJson(message));
		MayiApplication.getInstance().getMayiChatManager().updateSession(conversation);
	}
	
	/**
	 * Sends a revoke request for this message id. A response whose state is true removes the
	 * message from the application store and from local storage, refreshes the adapter and asks
	 * the manager to pull messages at once. A false or missing state shows a failure toast, and a
	 * transport error shows its message. The adapter is cast to MessageAdapter, so any other
	 * adapter type throws at the refresh.
	 */
	private void revokeMessage(){

        HttpRequest request = MayiRequestFactory.CreateInvokeMessageRequest(message.getMsgId());
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                JSONObject json = (JSONObject) content;
                boolean state = json.optBoolean("state" ,  false );

                if (state) { 
                    MayiApplication.getInstance().deleteMsg(message);
                    NewMessageUtils.deleteMessage(message); 
                    ((MessageAdapter) adapter).refresh();
                    MayiApplication.getInstance().getMayiChatManager().receiveMessageImmediately();

					ToastUtils.showShortToast(context, "答案撤回成功");

                } else {
                    ToastUtils.showShortToast(context, "答案撤回失败");
                }
            }
            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                ToastUtils.showShortToast(context, error.getMessage());
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    
	}
	
	/**
	 * Returns true so the long press counts as consumed; it opens the same menu as the bubble's
	 * own long-press handler.
	 */
	public boolean onLongClickPop(View v){
		ChatPopManager chatPopManager = new ChatPopManager(context, v, message);
		chatPopManager.setOnItemClickListener(new ChatPopManager.ChatPopItemClickListener() {
			
			@Override
			public void copy() {
				copyMessage();
			}

			@Override
			public void revoke() {
				revokeDialog(); //撤回
			}

			@Override
			public void modify() {  
				
				showModifyPop();  //修改
			}
		});
		chatPopManager.showPop();
		return true;
	}

	private void setClickListener(){
	    if (bubbleLayout != null) {
	        bubbleLayout.setOnClickListener(new OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	                // The subclass onBubbleClick runs only when a listener is set and returns
	                // false. With no listener, the click does nothing.
	                if (itemClickListener != null && !itemClickListener.onBubbleClick(message)) {
	                    onBubbleClick();
	                }
	            }
	        });
	        
	        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
	            
	            @Override
	            public boolean onLongClick(View v) {

	            	 // Builds the same copy / revoke / modify menu as onLongClickPop, anchored on
	            	 // the pressed bubble.
	            	 ChatPopManager chatPopManager = new ChatPopManager(context, v, message);
	         		chatPopManager.setOnItemClickListener(new ChatPopManager.ChatPopItemClickListener() {
	         			
	         			@Override
	         			public void copy() {
	         				copyMessage();
	         			}

	         			@Override
	         			public void revoke() {
	         				revokeDialog(); //撤回 dialog
	         			}

	         			@Override
	         			public void modify() {  
	         				
	         				showModifyPop();  //修改
	         			}
	         		});
	         		chatPopManager.showPop();
	            	
	                return true;
	            }
	        });
	    }
	    
		// The status icon is the failed-send marker, so tapping it asks the listener to resend
		// this message.
		if(statusView != null){
			statusView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onResendClick(message);
					}
				}
			});
		}
		
		userAvatarView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				    // Ignored for learnMore, recRoom and mutualAid messages. Received messages use
				    // the conversation's receiver id and are ignored when no conversation is set.
				    if (itemClickListener != null&&!MayiChatMessage.MessageType.learnMore.name().equals(message.getMsgType())&&!MayiChatMessage.MessageType.recRoom.name().equals(message.getMsgType()) &&!MayiChatMessage.MessageType.mutualAid.name().equals(message.getMsgType())) {
						if (message.isMsgDirection()) {
						    itemClickListener.onUserAvatarClick("" + MayiApplication.getInstance().getAccount().getUserId());
						} else if (conversation != null) {
						    itemClickListener.onUserAvatarClick(conversation.getReceiverId());
						}
					}
			}
		});
		
	}
}
