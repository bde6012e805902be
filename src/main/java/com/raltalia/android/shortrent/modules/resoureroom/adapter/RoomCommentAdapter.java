/*
 * Binds Comment objects to rows of the room comment list. Each row shows the author's nickname,
 * creation date, stay dates and text, plus the landlord's first reply when one exists.
 * setRoomCommentList keeps a reference to the caller's ArrayList, so items the caller adds to that
 * same list appear after the next notify or rebind. Rows reuse a RoomCommentViewHolder stored in
 * the view's tag.
 */
package com.raltalia.android.shortrent.modules.resoureroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.resoureroom.bean.Comment;
import com.raltalia.android.shortrent.modules.resoureroom.bean.LandlordReply;
import com.raltalia.android.shortrent.modules.resoureroom.bean.RoomCommentUser;
import com.raltalia.android.shortrent.modules.viewholder.ViewHolder;
import com.raltalia.common.utils.DateUtil;

import java.util.ArrayList;

/**
 * <br>
 * description: 房间评论的适配器<br>
 */
public class RoomCommentAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;  
	/**
	 * 评论的集合
	 */
	private ArrayList<Comment> list;
	
	public RoomCommentAdapter(Context context) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {
		// setRoomCommentList must be called before the list view asks for the count, because list
		// starts out null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is offered; its holder is cached in the
		// tag and read back below in both cases.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.room_comment_page_item, null);
			ViewHolder.RoomCommentViewHolder viewHolder = new ViewHolder.RoomCommentViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		Comment comment = list.get(position);
		ViewHolder.RoomCommentViewHolder viewHolder = (ViewHolder.RoomCommentViewHolder)convertView.getTag();
		RoomCommentUser user = comment.getUser();
		// If the comment has no user object, the literal placeholder nick_name is shown.
		viewHolder.tvNickName.setText(String.format("%s", user != null?user.getNickName():"nick_name"));
		viewHolder.tvDate.setVisibility(View.VISIBLE);
		viewHolder.tvDate.setText(DateUtil.getDateString1(comment.getCreateTime(), "yyyy.MM.dd"));
		// The check-in and check-out strings must be non-null. Every hyphen in them becomes a dot
		// before they are joined with a hyphen, so the values a-b and c-d print as 入住:a.b-c.d.
		viewHolder.tvLiveAndLeaveDate.setText(String.format("入住:%s-%s", comment.getCheckinDate().replaceAll("-", "."),comment.getCheckoutDate().replaceAll("-", ".")));
		viewHolder.tvLodgerCommentCotent.setText(comment.getContent());
		//获取房东的第一条回复
		ArrayList<LandlordReply> replyList = comment.getReplies();
		if (replyList != null && replyList.size() > 0) {
			LandlordReply landlordReply = replyList.get(0);
			viewHolder.layoutReplyView.setVisibility(View.VISIBLE);
			viewHolder.tvLandLordReplyContent.setText(landlordReply.getContent());
			viewHolder.tvLandLordReplyDate.setText(String.format("(%s)", DateUtil.getDateString1(landlordReply.getCreateTime(), "yyyy.MM.dd")));
		} else {
			// The reply block must be hidden here, because a recycled row may still show the
			// previous comment's reply.
			viewHolder.layoutReplyView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public void setRoomCommentList(ArrayList<Comment> list){
		this.list = list;
		notifyDataSetChanged();
	}

}
