/*
 * Fills a list of guest reviews for a landlord's rooms. The model callbacks turn each delivered
 * array into the commentItems list, and getView reads that list by position to bind a row: avatar,
 * nickname, stay date, a wrapped strip of tag labels built by fillData, and one inflated sub-view
 * per entry in the review's comment list. getView and fillData share the mflow field, so getView
 * must create and attach a new FlowLayout before each fillData call.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CommonUserSimpleInfo;
import com.raltalia.android.shortrent.beans.room.LandlordRoomsComment;
import com.raltalia.android.shortrent.pages.rooms.comments.data.RoomAddCommentBean;
import com.raltalia.android.shortrent.pages.rooms.search.view.SearchRoomListView;
import com.raltalia.android.shortrent.views.bubbleview.Utils;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LandlordRoomsCommentsAdapter extends BaseListAdapter {

	/**
	 * getView indexes this backing list by position. A full reload clears and refills it, and an
	 * append adds to its end.
	 */
	private ArrayList<LandlordRoomsComment> commentItems = new ArrayList<LandlordRoomsComment>();
	private LayoutInflater layoutInflater;
	/**
	 * Flow layout of the row being bound. It is reassigned for every row that has tags, so it only
	 * points at the right row between its creation in getView and the fillData call that follows.
	 */
	private FlowLayout mflow;

	public LandlordRoomsCommentsAdapter(Context context) {
		super(context);

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the whole list. The cast needs the model to deliver a LandlordRoomsComment[] at
	 * runtime, or it throws ClassCastException.
	 */
	@Override
	public void onModelDataDidChanged(Model model, Object[] objects) {
		commentItems.clear();
		commentItems.addAll(itemsFromComments((LandlordRoomsComment[]) objects));
		setItems(commentItems);
	}

	/**
	 * Adds the next page after the existing items, with the same array-type requirement as a full
	 * reload.
	 */
	@Override
	public void onModelDidAppendObjects(Model model, Object[] objects) {
		commentItems.addAll(itemsFromComments((LandlordRoomsComment[]) objects));
	}

	@Override
	public View createItemView(Object item, int index) {
		return new SearchRoomListView(getContext());
	}

	class ViewHolder {
		TextView tv_nickname; // 用户昵称
		CircleImageView iv_touxiang; // 用户头像
		TextView tv_comment_date; // 评论日期
		LinearLayout ll_comment_line; // 评论内容
		LinearLayout ll_comment_landlord; // 房东印象
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle. The layout is inflated and its
		// child views are cached in a ViewHolder tag, so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.room_comment_page_item_new, null);
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname1);
			viewHolder.tv_comment_date = (TextView) convertView
					.findViewById(R.id.tv_live_leave_date1);
			viewHolder.iv_touxiang = (CircleImageView) convertView
					.findViewById(R.id.iv_touxiang);
			viewHolder.ll_comment_line = (LinearLayout) convertView
					.findViewById(R.id.ll_comment_line);
			viewHolder.ll_comment_landlord = (LinearLayout) convertView
					.findViewById(R.id.ll_comment_landlord);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LandlordRoomsComment comment = commentItems.get(position);
		// The user may be null. The avatar then gets a null URL and the nickname gets the literal
		// "nick_name". The date line is createTime formatted with DEFAULT_SIMPLE_YEAR_FORMAT_CN,
		// followed by 入住.
		CommonUserSimpleInfo user = comment.getUser();
		// 用户头像
		String touxiang_url = user != null ? user.getHeadImageUrl() : null;
		ImageUtils.loadImage(MayiApplication.getContext(), touxiang_url,
				R.drawable.head_image_mask, viewHolder.iv_touxiang);
		// 用户昵称
		viewHolder.tv_nickname.setText(String.format("%s",
				user != null ? user.getNickName() : "nick_name"));
		// 入住日期
		viewHolder.tv_comment_date.setText(String.format("%s",
				DateUtil.getDateString2(comment.getCreateTime(),
						DateUtil.DEFAULT_SIMPLE_YEAR_FORMAT_CN))
				+ "入住");
		// 用户评论
		viewHolder.ll_comment_landlord.removeAllViews();
		// A recycled row still holds the previous review's FlowLayout, so the tag container is
		// emptied first. Null or empty tags hide it.
		String[] commentLandlord = comment.getCommentTags();
		if (commentLandlord != null && commentLandlord.length > 0) {
			viewHolder.ll_comment_landlord.setVisibility(View.VISIBLE);
			// 房东印象
			mflow = new FlowLayout(getContext());
			// The new FlowLayout has to be attached and stored in mflow before fillData adds
			// labels to it.
			viewHolder.ll_comment_landlord.addView(mflow);
			fillData(commentLandlord);
		} else {
			viewHolder.ll_comment_landlord.setVisibility(View.GONE);
		}
		// Every entry gets its own freshly inflated room_add_comment_item. The recycled container
		// is emptied first, so entries from an earlier review do not pile up.
		List<RoomAddCommentBean.Comment> listComments = comment.getListCommentItem();// 用户评论集合类
		viewHolder.ll_comment_line.removeAllViews();
		if (listComments != null && listComments.size() > 0) {
			String content;
			String replies;
			for (int i = 0; i < listComments.size(); i++) {
				RoomAddCommentBean.Comment comment1 = listComments.get(i);
				View contentView = layoutInflater.inflate(
						R.layout.room_add_comment_item, null);
				LinearLayout ll_user_comment = (LinearLayout) contentView
						.findViewById(R.id.ll_user_comment);
				TextView tv_user_comment_type = (TextView) contentView
						.findViewById(R.id.tv_user_comment_type);// 类型：用户点评"或用户追评"
				TextView tv_lodger_comment_content1 = (TextView) contentView
						.findViewById(R.id.tv_lodger_comment_content1); // 用户点评内容
				LinearLayout layout_reply1 = (LinearLayout) contentView
						.findViewById(R.id.layout_reply1);// 房东回复内容
				TextView tv_landlord_reply_cotent1 = (TextView) contentView
						.findViewById(R.id.tv_landlord_reply_cotent1);// 房东回复说明

				content = comment1.getContent();
				replies = comment1.getRepliesContent();

				// Entry 0 is shown without the type header. Each later entry is labelled 用户追评： in
				// orange, so with three entries index 0 has no header and indices 1 and 2 do.
				if (i == 0) {
					// 第一条点评隐藏
					ll_user_comment.setVisibility(View.GONE);
				} else {
					ll_user_comment.setVisibility(View.VISIBLE);
					tv_user_comment_type.setText("用户追评：");
					tv_user_comment_type.setTextColor(getContext()
							.getResources().getColor(R.color.new_orange));
				}

				// Empty content leaves the text view as the layout inflates it, because the view
				// is new on each pass.
				if (!TextUtils.isEmpty(content)) {
					tv_lodger_comment_content1.setText(content);
				}

				if (!TextUtils.isEmpty(replies)) {
					layout_reply1.setVisibility(View.VISIBLE);
					tv_landlord_reply_cotent1.setText(replies);
				} else {
					layout_reply1.setVisibility(View.GONE);
				}
				viewHolder.ll_comment_line.addView(contentView);
			}
		}
		return convertView;
	}

	/**
	 * Copies the array into a new list. A null array yields an empty list rather than an
	 * exception.
	 */
	private List<LandlordRoomsComment> itemsFromComments(
			LandlordRoomsComment[] comments) {

		ArrayList<LandlordRoomsComment> theItems = new ArrayList<LandlordRoomsComment>();

		if (comments != null) {
			for (LandlordRoomsComment aComment : comments) {
				theItems.add(aComment);
			}
		}
		return theItems;
	}

	/**
	 * 显示房东印象
	 * 
	 * @param s
	 */
	private void fillData(String[] s) {
		// Tags become labels prefixed with '#', and an empty tag gives a blank label. With more
		// than ten tags, the eleventh label is overwritten with "..." and the loop stops. So 14
		// tags give ten '#' labels plus one "...", while exactly 10 tags give ten labels and no
		// "...".
		for (int i = 0; i < s.length; i++) {
			TextView child = new TextView(getContext());
			if (!TextUtils.isEmpty(s[i])) {
				child.setText("#" + s[i]);
			}
			child.setTextColor(Color.parseColor("#b4b9bf"));
			child.setGravity(Gravity.CENTER);
			child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			if (s.length > 10 && i > 9) {// 大于10条即折叠
				child.setText("...");
				mflow.addView(child);
				break;
			}
			mflow.addView(child);
		}
		// Spacing is converted from dp by Utils.dp2px: 9 between labels and 5 between lines.
		mflow.setHorizontalSpacing(Utils.dp2px(9));
		mflow.setVerticalSpacing(Utils.dp2px(5));
	}

}
