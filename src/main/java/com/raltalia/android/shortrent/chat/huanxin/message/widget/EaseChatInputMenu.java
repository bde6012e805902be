/*
 * Builds a chat input bar that combines a text/voice primary menu with a collapsible bottom panel,
 * which holds either an emoji grid or a "more" area with quick replies and recommended rooms. The
 * XML layout is inflated in the view constructors, and init(boolean) must then be called once to
 * attach the primary and emoji menus and wire their callbacks. User actions travel from those
 * menus, the quick-reply list and the room gallery out through a single ChatInputMenuListener.
 * Quick replies are stored as reply0..reply5 entries in the "quickReply" preferences. For
 * landlords, setSwitch triggers a room list load whose result fills the recommendation gallery.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.adapter.BottomQuickReplyListAdapter;
import com.raltalia.android.shortrent.chat.newmessage.adapter.BottomRecommendRoomAdapter;
import com.raltalia.android.shortrent.chat.newmessage.bean.EaseEmojicon;
import com.raltalia.android.shortrent.chat.newmessage.bean.EaseEmojiconGroupEntity;
import com.raltalia.android.shortrent.chat.newmessage.bean.RoomListItem;
import com.raltalia.android.shortrent.chat.newmessage.dao.EaseDefaultEmojiconDatas;
import com.raltalia.android.shortrent.chat.newmessage.util.EaseSmileUtils;
import com.raltalia.android.shortrent.chat.newmessage.widget.ChatBottomRoomItemView;
import com.raltalia.android.shortrent.chat.newmessage.widget.emojicon.EaseEmojiconMenu;
import com.raltalia.android.shortrent.chat.newmessage.widget.emojicon.EaseEmojiconMenuBase;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RoomDetail;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.roomlist.data.RoomListModel;
import com.raltalia.landlord.widget.MayiGallery;
import com.raltalia.landlord.widget.UserDefineQuickReplyAlertDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class EaseChatInputMenu extends LinearLayout implements View.OnClickListener{

	private Context context;
	/**
	 * Receives sends, voice actions, room recommendations and the room-state request; every call
	 * site checks it for null, so it may be left unset.
	 */
	private ChatInputMenuListener listener;
	protected FrameLayout chatExtendMenuContainer;//扩张菜单的container
	protected LayoutInflater layoutInflater;
	protected EaseEmojiconMenuBase emojiconMenu;
	protected EaseChatPrimaryMenuBase chatPrimaryMenu;
	protected LinearLayout ll_more_container;
	protected LinearLayout ll_recommend_room;
	protected ImageView iv_room_recommend;
	protected LinearLayout ll_quick_reply;
	protected ImageView iv_quick_reply;
	protected ImageView iv_one_key_change_room_reddot1;
	protected LinearLayout ll_one_key_change_roomstate;
	protected ImageView iv_one_key_change_roomstate;
	protected LinearLayout layout_quick_reply; 
	protected ListView lv_quick_reply;
	protected LinearLayout layout_recommend_room_resource;
	protected TextView tv_current_page;
	protected TextView tv_total_page;
	protected MayiGallery myGallery;
	private BottomRecommendRoomAdapter adapter;
	private BottomQuickReplyListAdapter adapter2;	
	protected ProgressBar pb;
    private Handler handler = new Handler();
    /**
     * Recommended rooms shown in the gallery; setPage reads its size for the page labels.
     */
    private ArrayList<RoomListItem> items = new ArrayList<RoomListItem>();
    protected TextView tv_user_defined_reply;
	/**
	 * Saved quick replies in key order; it stays null until loadQuickReplyList runs from
	 * init(boolean), and the add-reply button only works once it exists.
	 */
	private ArrayList<String> quickReplyList;
	private ArrayList<String> quickReplySend = new ArrayList<String>();
	/**
	 * Must be set before init(boolean), which passes it to the primary menu, and before a room
	 * list arrives, where it filters out the current room.
	 */
	private String roomId;
	private boolean voiceSwitch;
	private int callSwitchType;
	/**
	 * Set only inside init(boolean), so setSwitch must run after init for its landlord branch to
	 * take effect.
	 */
	private boolean isLandlord;

	/**
	 * Guards init(boolean) so the menus are added to their containers only once.
	 */
	private boolean inited;
	FrameLayout emojiconMenuContainer;
	FrameLayout primaryMenuContainer;
	List<EaseEmojiconGroupEntity> emojiconGroupList;
	private ModelListenerImpl modelListenerImpl = new ModelListenerImpl();

	/**
	 * defStyle is ignored; this delegates to the two-argument constructor so init runs exactly
	 * once.
	 */
	public EaseChatInputMenu(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public EaseChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public EaseChatInputMenu(Context context) {
		super(context);
		init(context, null);
	}
	
	/**
	 * Inflates the layout into this view, caches the child views and routes every tappable panel
	 * entry to onClick.
	 */
	private void init(Context context, AttributeSet attrs){
		this.context = context;
		
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.ease_widget_chat_input_menu, this);
		primaryMenuContainer = (FrameLayout) findViewById(R.id.primary_menu_container);
		emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
		chatExtendMenuContainer = (FrameLayout) findViewById(R.id.extend_menu_container);
		ll_more_container = (LinearLayout) findViewById(R.id.ll_more_container);
		ll_recommend_room = (LinearLayout) findViewById(R.id.ll_recommend_room);
		ll_recommend_room.setOnClickListener(this);
		iv_room_recommend = (ImageView) findViewById(R.id.iv_room_recommend);
		iv_room_recommend.setOnClickListener(this);
		ll_quick_reply = (LinearLayout) findViewById(R.id.ll_quick_reply);
		ll_quick_reply.setOnClickListener(this);
		iv_quick_reply = (ImageView) findViewById(R.id.iv_quick_reply);
		iv_quick_reply.setOnClickListener(this);
		ll_one_key_change_roomstate = (LinearLayout) findViewById(R.id.ll_one_key_change_roomstate);
		ll_one_key_change_roomstate.setOnClickListener(this);
		iv_one_key_change_roomstate = (ImageView) findViewById(R.id.iv_one_key_change_roomstate);
		iv_one_key_change_roomstate.setOnClickListener(this);		
		iv_one_key_change_room_reddot1 = (ImageView) findViewById(R.id.iv_one_key_change_room_reddot1);
		layout_quick_reply = (LinearLayout) findViewById(R.id.layout_quick_reply);
		lv_quick_reply = (ListView) findViewById(R.id.lv_quick_reply);
		tv_user_defined_reply = (TextView) findViewById(R.id.tv_user_defined_reply);
		tv_user_defined_reply.setOnClickListener(this);
		layout_recommend_room_resource = (LinearLayout) findViewById(R.id.layout_recommend_room_resource);		
		tv_current_page = (TextView) findViewById(R.id.tv_current_page);
		tv_total_page = (TextView) findViewById(R.id.tv_total_page);
		myGallery = (MayiGallery) findViewById(R.id.mygallery);
		pb = (ProgressBar)findViewById(R.id.pb);
		
		myGallery.setSpacing(2);  
		myGallery.setFadingEdgeLength(0);  
		
		//滑动监听
		myGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
					  @Override public void onItemSelected(AdapterView<?> parent,
							  View view, int position, long id) 
					  { 
						  NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
						  // The page label is the gallery row id plus one, so a row with id 2 is
						  // shown as page "3".
						  String strCurPage =String.format(context.getString(R.string.session_recommend_current_page), String.valueOf(1L + id));
						  tv_current_page.setText(strCurPage);
						  NBSEventTraceEngine.onItemSelectedExit();
					  } 
					  @Override public void onNothingSelected(AdapterView<?> parent) {}
				  });
	}
	
	/**
	 * init EaseChatInputMenu, must call 
	 * 
	 * @param isLandlord
	 */
	public void init(boolean isLandlord) {
		// Later calls are ignored, so any custom primary menu or room id must be set before the
		// first call.
		if (!inited) {		
			this.isLandlord = isLandlord;
			// add primary menu
			if (chatPrimaryMenu == null) {
				// A menu supplied through setCustomPrimaryMenu is kept, but it is cast to
				// EaseChatPrimaryMenu on the next line, so it must be that type.
				chatPrimaryMenu = (EaseChatPrimaryMenu) layoutInflater.inflate(R.layout.ease_layout_chat_primary_menu, null);
			}
			((EaseChatPrimaryMenu)chatPrimaryMenu).setRoomId(roomId,isLandlord);
			primaryMenuContainer.addView(chatPrimaryMenu);

			// add emojicon menu
			if (emojiconMenu == null) {
				emojiconMenu = (EaseEmojiconMenu) layoutInflater.inflate(R.layout.ease_layout_emojicon_menu, null);
				// When no groups were supplied, a single default group is built from the built-in
				// emoji data.
				if (emojiconGroupList == null) {
					emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
					emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.emoji_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
				}
				((EaseEmojiconMenu)emojiconMenu).init(emojiconGroupList);
			}
			emojiconMenuContainer.addView(emojiconMenu);

			// Runs after both menus exist, because it registers listeners on each of them.
			processChatMenu();			
			inited = true;			
			// Fills quickReplyList, which the add-reply handler in onClick needs to be non-null.
			loadQuickReplyList();
		}
	}

	public void setCustomPrimaryMenu(EaseChatPrimaryMenuBase customPrimaryMenu) {
		this.chatPrimaryMenu = customPrimaryMenu;
	}
	public EaseChatPrimaryMenuBase getPrimaryMenu(){
		return chatPrimaryMenu;
	}
	
	public void registerExtendMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener){

	}
	
	public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener){
		
	}
	
	/**
	 * Connects the primary and emoji menus to this panel: toggles open the sub-panels, text focus
	 * and the voice toggle collapse it, and sends go to the outer listener.
	 */
	protected void processChatMenu(){
		chatPrimaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {

			@Override
			public void onSendBtnClicked(String content) {
				if(listener != null)
					listener.onSendMessage(content);
			}

			@Override
			public void onToggleVoiceBtnClicked() {
				hideExtendMenuContainer();
			}

			@Override
			public void onToggleExtendClicked() {
				toggleMore();
			}

			@Override
			public void onToggleEmojiconClicked() {
				toggleEmojicon();
			}

			@Override
			public void onEditTextClicked() {
				hideExtendMenuContainer();
			}

			@Override
			public void onVoiceCallClicked() {
				if(listener != null) listener.onHXVoiceCall();
			}

			@Override
			public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
				// The broadcast goes out before the touch is delegated; without a listener the
				// touch is reported as unhandled.
				MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.voice.isplaying"));				
				return listener != null ? listener.onPressToSpeakBtnTouch(v, event) : false;
			}
		});
		
		
		emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
			
			@Override
			public void onExpressionClicked(EaseEmojicon emojicon) {
				// Big expressions are ignored here; other emojis with text are converted into
				// smiley-rendered text and inserted into the input.
				if(emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION){
					if(emojicon.getEmojiText() != null)
						chatPrimaryMenu.onEmojiconInputEvent(EaseSmileUtils.getSmiledText(context, emojicon.getEmojiText()));
				}
			}
			
			@Override
			public void onDeleteImageClicked() {
				chatPrimaryMenu.onEmojiconDeleteEvent();
			}
		});
	}
	
	protected void toggleMore() {
		// A collapsed panel is opened on the "more" grid; otherwise the emoji/collapse branch
		// below applies.
		if (chatExtendMenuContainer.getVisibility() == View.GONE) {
			hideKeyboard();
            // The panel is shown 50 ms after the keyboard hide request, so both do not appear at
            // once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {                    
                	chatExtendMenuContainer.setVisibility(View.VISIBLE);
                	ll_more_container.setVisibility(View.VISIBLE);
                	layout_quick_reply.setVisibility(View.GONE);
                	layout_recommend_room_resource.setVisibility(View.GONE);
                	emojiconMenuContainer.setVisibility(View.GONE);
                }
            }, 50);
        }
		else {            
			// This checks the emoji menu container. If it is visible, the
			// panel switches to the "more" grid. Otherwise the whole panel collapses.
			if (emojiconMenuContainer.getVisibility() == View.VISIBLE) {
				emojiconMenuContainer.setVisibility(View.GONE);
				chatExtendMenuContainer.setVisibility(View.VISIBLE);
				ll_more_container.setVisibility(View.VISIBLE);
				layout_quick_reply.setVisibility(View.GONE);
            	layout_recommend_room_resource.setVisibility(View.GONE);
			}
			else {
				emojiconMenuContainer.setVisibility(View.GONE);
				chatExtendMenuContainer.setVisibility(View.GONE);
				// The grid stays visible inside the hidden container, so the next open shows the
				// grid again.
				ll_more_container.setVisibility(View.VISIBLE);
				layout_quick_reply.setVisibility(View.GONE);
            	layout_recommend_room_resource.setVisibility(View.GONE);
            }            
        }
	}
	
	/**
	 * Unlike toggleMore, this always opens the panel on the emoji grid and never collapses it;
	 * after hiding the keyboard it waits the same 50 ms.
	 */
	protected void toggleEmojicon() {
		hideKeyboard();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {           
            	chatExtendMenuContainer.setVisibility(View.VISIBLE);
            	ll_more_container.setVisibility(View.GONE);
            	emojiconMenuContainer.setVisibility(View.VISIBLE);
            	layout_quick_reply.setVisibility(View.GONE);
            	layout_recommend_room_resource.setVisibility(View.GONE);
            	ll_more_container.setVisibility(View.GONE);
            }
        }, 50);
	}
	
	private void hideKeyboard(){
		chatPrimaryMenu.hideKeyboard();
	}
	
	/**
	 * 隐藏扩张菜单的container
	 */
	public void hideExtendMenuContainer(){
		emojiconMenuContainer.setVisibility(View.GONE);
		chatExtendMenuContainer.setVisibility(View.GONE);
		chatPrimaryMenu.onExtendMenuContainerHide();
	}
	
	/**
	 * 按下返回键时, 隐藏扩张menu
	 * @return true if container can hide, else return false
	 */
	public boolean onBackPressed() {
		if (chatExtendMenuContainer.getVisibility() == View.VISIBLE) {
			hideExtendMenuContainer();
			return false;
		}
		return true;
	}
	
	public void setChatInputMenuListener(ChatInputMenuListener listener){
		this.listener = listener;
	}
	
	public interface ChatInputMenuListener {		
		boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
		void onSendMessage(String content);
		void onHXVoiceCall();
		void onSendRecommendRoom(RoomDetail roomDetailTemp);
		void onChangeRoomState();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Input focus is released before the recommendations are shown.
		if ((v == ll_recommend_room) || (v == iv_room_recommend)) {
			if (null != chatPrimaryMenu) ((EaseChatPrimaryMenu)chatPrimaryMenu).isRequestFoucse(false);
			showRecommendRoom();
		}		
		else if ((v == ll_quick_reply) || (v == iv_quick_reply)) {
			showQuickReply();
		}
		else if (v == tv_user_defined_reply) {
			// The cap is six replies, matching the reply0..reply5 keys; the toast also appears
			// while the list is still null.
			if (quickReplyList != null && quickReplyList.size() < 6) {
				addUserDefineReply();
			}
			else {
				ToastUtils.showToast(context, "最多只能有6条常见回复哦");				
			}			
		}		
		else if ((v == ll_one_key_change_roomstate) || (v == iv_one_key_change_roomstate)) {
			hideExtendMenuContainer();
			if (null != chatPrimaryMenu) ((EaseChatPrimaryMenu)chatPrimaryMenu).setReddotShow(false);
			if (null != iv_one_key_change_room_reddot1) iv_one_key_change_room_reddot1.setVisibility(View.GONE);

			// Writing false clears the flag that setSwitch reads, so the red dots stay hidden on
			// later calls; commit writes synchronously.
			MayiApplication.getInstance();			
			SharedPreferences sp = MayiApplication.getSharedPreferences();
			SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("notClickOneKeyChange", false);			
			editor.commit();
			if (listener != null)			
			listener.onChangeRoomState();			
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	
	/**
	 * The values are stored and forwarded to the primary menu; for a logged-in landlord the
	 * room-state entry is shown, along with its red dots until it has been clicked, and a room
	 * list load starts.
	 */
	public void setSwitch(boolean voiceSwitch, int callSwitchType) {
		this.voiceSwitch = voiceSwitch;
		this.callSwitchType = callSwitchType;

		if ((MayiApplication.getInstance().getAccountManager().getAccount() != null) && isLandlord) {
			MayiApplication.getInstance();
			// The flag defaults to true, so the dots are shown until the entry has been clicked
			// once.
			if (MayiApplication.getSharedPreferences().getBoolean("notClickOneKeyChange", true)) {		
				if (null != chatPrimaryMenu) ((EaseChatPrimaryMenu)chatPrimaryMenu).setReddotShow(true);
				iv_one_key_change_room_reddot1.setVisibility(View.VISIBLE);
			}		
			ll_one_key_change_roomstate.setVisibility(VISIBLE);			         
		}
		if (null != chatPrimaryMenu) {			
			((EaseChatPrimaryMenu)chatPrimaryMenu).setSwitch(voiceSwitch, callSwitchType);
		}
		
		// Each call starts a new load, so calling this repeatedly issues repeated requests.
		if (isLandlord) {
			loadRoomList();
		}
	}
		
	/**
	 * A new model is created per load, with the shared listener; the progress bar stays up until
	 * onModelDidFinishLoad or onModelDidFailedLoad hides it.
	 */
	private void loadRoomList() {
		final RoomListModel  roomListModel = new RoomListModel();
        roomListModel.addListener(modelListenerImpl);
        roomListModel.loadData();
        pb.setVisibility(View.VISIBLE);
	}
		
	/**
	 * Keeps rooms whose online button type is 2 and drops the current room. For example, rooms
	 * A(2), B(1) and C(2) with current room A yield only C. If roomId is empty, every room is
	 * skipped.
	 */
	private void hanldeNewRoomList(List<RoomSimpleInfo> varRooms) {		
		pb.setVisibility(View.GONE);
        
        for (int idx = 0; idx < varRooms.size(); idx++)
        {
            RoomSimpleInfo roomSimpleInfo = varRooms.get(idx);            
            if (roomSimpleInfo != null && roomSimpleInfo.getOnlineButtonType() == 2) {
            	// 只推荐当前房源以外的房源
            	if (TextUtils.isEmpty(roomId) || roomId.equals(roomSimpleInfo.getRoomId())) {
            		continue;
            	}
            	
            	// Copies the summary fields into a RoomDetail so the gallery item and the
            	// recommend callback work with the detailed type.
            	RoomDetail roomDetailTemp = new RoomDetail();
   	       		roomDetailTemp.setRoomId(roomSimpleInfo.getRoomId());
   	       		roomDetailTemp.setCityId(roomSimpleInfo.getCityId());
   	       		roomDetailTemp.setRoomInfoUrl(roomSimpleInfo.getUrl());
   	       		roomDetailTemp.setRoomName(roomSimpleInfo.getName());
   	       		roomDetailTemp.setRoomImageUrl(roomSimpleInfo.getImageUrl());
   	       		roomDetailTemp.setLeaseType(roomSimpleInfo.getLeasetype());
   	       		roomDetailTemp.setAddress(roomSimpleInfo.getShowAddress());
   	       		roomDetailTemp.setRoomType(roomSimpleInfo.getRoomtype());
   	       		roomDetailTemp.setDistrictName(roomSimpleInfo.getDistrictName());
   	       		roomDetailTemp.setDayPrice(roomSimpleInfo.getDayPrice());
   	       		roomDetailTemp.setRatingScoreDesc(roomSimpleInfo.getRatingScoreDesc());
   	       		roomDetailTemp.setRatingScore(roomSimpleInfo.getRatingScore());
   	       		roomDetailTemp.setCommentNum(roomSimpleInfo.getCommentNum());
   	       	    roomDetailTemp.setSucOrders(roomSimpleInfo.getSucOrders());
   	       	
   	       		roomDetailTemp.setRatingScoreDesc(roomSimpleInfo.getRatingScoreDesc());
   	       		roomDetailTemp.setRatingScore(roomSimpleInfo.getRatingScore());
   	       		roomDetailTemp.setCommentNum(roomSimpleInfo.getCommentNum());
   	       	    roomDetailTemp.setSucOrders(roomSimpleInfo.getSucOrders()); 
   	       	    
   	       	    RoomListItem item = new RoomListItem(roomDetailTemp);
   	       	    items.add(item);
            }
        }
        // The recommend entry in the "more" grid is shown only when at least one room qualifies.
        if (items.size()>0) ll_recommend_room.setVisibility(View.VISIBLE);
        else ll_recommend_room.setVisibility(View.GONE);
        
		// A new adapter is built for every result, and its item views route a recommend tap to
		// sendRecommendMessage.
		adapter = new BottomRecommendRoomAdapter(context, items);
		myGallery.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.setOnGetViewListener(new BottomRecommendRoomAdapter.OnGetViewListener() {
			
			@Override
			public void onUpdateView(View convertView, Object data) {				
				ChatBottomRoomItemView chatBottomRoomItemView = (ChatBottomRoomItemView)convertView;
				chatBottomRoomItemView.setRecommendListener(new ChatBottomRoomItemView.OnRecommendListener() {
					
					@Override
					public void onRecommendRoom(RoomDetail room) {						
						sendRecommendMessage(room);
					}
				});
				
			}
		});
        // Resets the page labels to match the new item count.
        setPage();
	}
	
	public void sendRecommendMessage(RoomDetail roomDetailTemp) {
		if (listener != null) {
			listener.onSendRecommendRoom(roomDetailTemp);
		}
	}
	
	private class ModelListenerImpl implements ModelListener<RoomSimpleInfo> {

		@Override
		public void onModelDidStartLoad(Model model) {
		}

		@Override
		public void onModelDidFinishLoad(Model onLineModel) {
			// The finished model is also stored on the application before its rooms are read; the
			// cast assumes this listener is only registered on a RoomListModel.
			MayiApplication.getInstance().setOnLineModel(onLineModel);
			RoomListModel model = (RoomListModel)onLineModel;			
			List<RoomSimpleInfo> rooms = model.getRooms();
			hanldeNewRoomList(rooms);
		}

		@Override
		public void onModelDidFailedLoad(Model model, Exception error) {
			// Only the progress bar is cleared on failure; the gallery and recommend entry keep
			// their previous state.
			pb.setVisibility(View.GONE);
		}

		@Override
		public void onModelDidCancelLoad(Model model) {
		}

		@Override
		public void onModelDataDidChanged(Model model, RoomSimpleInfo[] objects) {
		}

		@Override
		public void onModelDidUpdateObject(Model model, RoomSimpleInfo object, int index) {
		}

		@Override
		public void onModelDidInsertObject(Model model, RoomSimpleInfo object, int index) {
		}

		@Override
		public void onModelDidDeleteObject(Model model, RoomSimpleInfo object, int index) {
		}

		@Override
		public void onModelDidAppendObjects(Model model, RoomSimpleInfo[] objects) {
		}
	}
	
	/**
	 * Sets the total to the item count and the current page to 1, or both to 0 when empty; for
	 * example, 3 items give "3" and "1".
	 */
	private void setPage() {
		String strCurPage = String.format(context.getString(R.string.session_recommend_current_page), "0");
		if (items != null && items.size()>0) {
			String strTotalPage = String.format(context.getString(R.string.session_recommend_total_page), String.valueOf(items.size()));						
			strCurPage = String.format(context.getString(R.string.session_recommend_current_page), "1");
			tv_total_page.setText(strTotalPage);  
			tv_current_page.setText(strCurPage);
		}
		else {			
			String strTotalPage = String.format(context.getString(R.string.session_recommend_total_page), "0");
			tv_total_page.setText(strTotalPage); 
			tv_current_page.setText(strCurPage);
		}		
	}
	
	/**
	 * Rebuilds the list from reply0..reply5, skipping empty values, so if reply1 is empty and the
	 * rest are set, the list holds five entries and later positions move up by one.
	 */
	public void loadQuickReplyList() {
		quickReplyList= new ArrayList<String>();		
		SharedPreferences sp = context.getSharedPreferences("quickReply", Context.MODE_PRIVATE);
		final String reply0 = sp.getString("reply0",""); 
		if (!TextUtils.isEmpty(reply0)) {
			quickReplyList.add(reply0);
		}
		final String reply1 = sp.getString("reply1","");
		if (!TextUtils.isEmpty(reply1)) {
			quickReplyList.add(reply1);
		}
		final String reply2 = sp.getString("reply2","");
		if (!TextUtils.isEmpty(reply2)) {
			quickReplyList.add(reply2);
		}
		final String reply3 = sp.getString("reply3","");
		if (!TextUtils.isEmpty(reply3)) {
			quickReplyList.add(reply3);
		}
		final String reply4 = sp.getString("reply4","");
		if (!TextUtils.isEmpty(reply4)) {
			quickReplyList.add(reply4);
		}
		final String reply5 = sp.getString("reply5","");
		if (!TextUtils.isEmpty(reply5)) {
			quickReplyList.add(reply5);
		}
		
		// With all six slots filled, the add-reply button is hidden.
		if ((null != quickReplyList) && (quickReplyList.size() == 6)) {
			tv_user_defined_reply.setVisibility(View.GONE);
		}
        
		adapter2 = new BottomQuickReplyListAdapter(context, quickReplyList);
		adapter2.setOnDeleteReplyListener(new BottomQuickReplyListAdapter.OnDeleteReplyListener() {			
			@Override
			public void onDeleteReply() {
				// A deletion that brings the list under six shows the add-reply button again.
				if (quickReplyList != null && quickReplyList.size() < 6) {
					tv_user_defined_reply.setVisibility(View.VISIBLE);
				}
			}
		});
		lv_quick_reply.setAdapter(adapter2);

		lv_quick_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				if (quickReplySend != null) {
					// Clicked replies pile up in quickReplySend until it is cleared below. Only the
					// clicked reply is sent.
					quickReplySend.add(quickReplyList.get(position));					
				}
				// The clicked reply is sent as saved, spaces included.
				String quickText = quickReplyList.get(position);
				// Sending needs non-empty text and a listener; the keyboard is hidden and the
				// primary input is cleared and put back in keyboard mode before the send, and the
				// panel then collapses.
				if (!TextUtils.isEmpty(quickText)) {
					if (listener != null) {
						InputMethodUtils.hideInputMethod(lv_quick_reply, context);						
						if (chatPrimaryMenu != null) {
							((EaseChatPrimaryMenu)chatPrimaryMenu).setEmptyText();
							((EaseChatPrimaryMenu)chatPrimaryMenu).setModeKeyboard();
						}
						// The list is cleared before sending.
						if (quickReplySend != null) {
							quickReplySend.clear();
						}
						listener.onSendMessage(quickText);												
						hideExtendMenuContainer();
					}
				}
				NBSEventTraceEngine.onItemClickExit();
			}		
		});
	}
	
	//显示推荐民宿
	private void showRecommendRoom() {
		// Shows the recommendation area in place of quick replies and the grid; the visibility
		// changes here take effect at once, since the animation set built below is given a
		// listener but is not started in this method.
		layout_quick_reply.setVisibility(View.GONE);
		layout_recommend_room_resource.setVisibility(View.VISIBLE);
		ll_more_container.setVisibility(View.GONE);
		
		AnimationSet localAnimationSet = new AnimationSet(false);
		// The set would slide up from a distance equal to the panel container's current height to
		// its resting position over 200 ms.
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, chatExtendMenuContainer.getHeight(), 0.0F);
		localAnimationSet.addAnimation(localTranslateAnimation);
		localAnimationSet.setDuration(200L);
		localAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				layout_recommend_room_resource.setVisibility(View.VISIBLE);
				ll_more_container.setVisibility(View.GONE);			
			}

			@Override
			public void onAnimationRepeat(Animation animation) {			
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
	}
	
	//显示快捷回复
	private void showQuickReply() {
		HashMap<String, String> eventInfo = new HashMap<String, String>();
        eventInfo.put("quick reply", "快捷回复");
        
		// The keyboard state is read before focus is released, so the hide at animation start runs
		// only if the keyboard was open.
		final boolean isOpen = InputMethodUtils.isOpenInputMethod(context);

		if (null != chatPrimaryMenu) {
			((EaseChatPrimaryMenu)chatPrimaryMenu).isRequestFoucse(false);
		}
		
		layout_recommend_room_resource.setVisibility(View.GONE);
		layout_quick_reply.setVisibility(View.VISIBLE);
		ll_more_container.setVisibility(View.GONE);
		
		// Moves the quick-reply area from its place to 80 pixels up over 2000 ms; with
		// fill-before, the start transform is applied before it runs.
		TranslateAnimation translateAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -80f);			
		translateAnim.setDuration(2000);
		translateAnim.setFillBefore(true);
		
		translateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				layout_quick_reply.setVisibility(View.VISIBLE);
				ll_more_container.setVisibility(View.GONE);
				if (isOpen) {
					InputMethodUtils.hideInputMethod(layout_quick_reply, context);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {			
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		ll_more_container.setVisibility(View.GONE);
		layout_quick_reply.startAnimation(translateAnim);
	}
	
	/**
	 * Opens a dialog with a 40-character limit; a non-empty, non-duplicate entry is appended, and
	 * all stored keys are then rewritten.
	 */
	private void addUserDefineReply() {
		final UserDefineQuickReplyAlertDialog.Builder customBuilder = new UserDefineQuickReplyAlertDialog.Builder(context);
        customBuilder.setTitle("自定义回复");
        customBuilder.setHint("限40个汉字");
        customBuilder.setMaxLength(40);
        customBuilder.setMessage("");
        customBuilder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	// On empty input only a toast is shown; this handler does not dismiss the
                    	// dialog, so the user can type again.
                    	if (TextUtils.isEmpty(((UserDefineQuickReplyAlertDialog) dialog).getMessage1())) {
                    		ToastUtils.showShortToast(getContext(), "请输入快捷回复内容");
                    	}
                    	else {
                    		// Duplicates are detected by exact string match against the current
                    		// list.
                    		if ((quickReplyList != null) && (!quickReplyList.contains(((UserDefineQuickReplyAlertDialog) dialog).getMessage1()))) {		               
                	           	quickReplyList.add(((UserDefineQuickReplyAlertDialog) dialog).getMessage1());
                	           	if (quickReplyList != null && quickReplyList.size() >= 6) {
                    				tv_user_defined_reply.setVisibility(View.GONE);
                    			}		               
                	           	if (adapter2 != null) {
                    				adapter2.notifyDataSetChanged();                					
                				}
                    			
                    			SharedPreferences sp = context.getSharedPreferences("quickReply", Context.MODE_PRIVATE);
                    			int i;
                    			// Blanks reply0..reply6 first, so stale keys are cleared before
                    			// the list is written back.
                    			for(i =0;i<7;i++){
                    				final SharedPreferences.Editor prefsPrivateEditor = sp.edit();                    				
                    				prefsPrivateEditor.putString("reply" + i, "").commit();
                    			}                			

                    			// Writes the list back in order, so keys stay contiguous; for
                    			// example, four replies fill reply0..reply3 and leave
                    			// reply4..reply6 empty.
                    			for(i =0;i<quickReplyList.size();i++){
                    				final SharedPreferences.Editor prefsPrivateEditor = sp.edit(); 
                    				prefsPrivateEditor.putString("reply" + i, quickReplyList.get(i)).commit();
                    			}
                    			
                    			InputMethodUtils.hideInputMethod(((UserDefineQuickReplyAlertDialog) dialog).getCurrentFocus(), context);
                    		}
                    		else {
                    			Toast.makeText(context, "不能添加重复回复内容", Toast.LENGTH_LONG).show();
                    		}
                    		// The dialog closes after both a successful add and a duplicate
                    		// rejection.
                    		dialog.dismiss();
                    		
                    	}
                    }
                });

        customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// The keyboard is hidden from the dialog's focused view before dismissing, the
            	// same as on a successful add.
            	InputMethodUtils.hideInputMethod(((UserDefineQuickReplyAlertDialog) dialog).getCurrentFocus(), context);
                dialog.dismiss();
            }
        });
        UserDefineQuickReplyAlertDialog quickReplydialog = customBuilder.create();
        quickReplydialog.show();	     
	}
}
