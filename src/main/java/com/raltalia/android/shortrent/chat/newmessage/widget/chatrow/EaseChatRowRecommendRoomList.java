/*
 * Shows an incoming row for recommended rooms: the message text, a link label, and a system icon
 * in the avatar slot. A click on the link label opens the similar-rooms list. The received layout
 * is used whatever the message direction, and this row sets up no send status and no bubble click
 * handling.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.pages.rooms.common.activity.SimilarRecommendRoomListActivity;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @Description:       推荐房间列表  聊天行
 */
public class EaseChatRowRecommendRoomList extends EaseChatRow {

	private TextView contentView;
	private TextView tv_chatcontent_more;
	private TextView tv_under_tip;

	public EaseChatRowRecommendRoomList(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate( R.layout.ease_row_received_recommendroomlist_message,
				this);
	}

	
	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		tv_chatcontent_more = (TextView) findViewById(R.id.tv_chatcontent_more);
		tv_under_tip = (TextView) findViewById(R.id.tv_under_tip);

	}

	@Override
	public void onSetUpView() {
		String linkText = "";
		String txtContent = "";
		String image_url = "";
		
		txtContent = message.getMsgContent();
		linkText = message.getLinkText();
		message.getLinkUrl();
		image_url  = message.getSystemIcon();
		contentView.setText(txtContent);
		tv_chatcontent_more.setText(linkText);
		// The system icon is loaded into the avatar view, with default_avtar passed as the default
		// image.
		ImageUtils.loadImage(MayiApplication.getContext(), image_url, R.drawable.default_avtar, userAvatarView);
		tv_chatcontent_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trace engine's enter and exit calls bracket the handler body, and an
				// analytics event is logged before navigating.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				MobclickAgent.onEvent(context,"Mayi_IMDetail_Recommend");
				
				// The room id stays -1 unless the message's id is non-empty and all digits:
				// "12345" gives 12345, while null or "12a" gives -1.
				long roomId = -1;
				if(!TextUtils.isEmpty(message.getRoomId()) && TextUtils.isDigitsOnly(message.getRoomId())){
					roomId = Long.parseLong(message.getRoomId());
				}
				
				Intent intent = new Intent(context, SimilarRecommendRoomListActivity.class);
				intent.putExtra("roomId", roomId);
				// Landlord messages pass 2 under from_landlord, and all others pass 0.
				intent.putExtra("from_landlord", message.isLandLord() ? 2 : 0);
				// If the list screen is already in the task, CLEAR_TOP finishes the screens above
				// it rather than stacking a second copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}


	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {

	}
}
