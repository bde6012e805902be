/*
 * Shows the room condition list for a privilege, one row per room with its image, an optional
 * corner icon, a title and a coloured verdict. Rows are recycled through a holder kept in the
 * view's tag, and each call to getView rebinds every field from the bean at that position. The
 * bean's state chooses the verdict text and colour and decides whether tapping the row opens the
 * room requirement screen with that bean attached.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.setting.landlordmanagement.activity.RoomRequireActivity;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PreferenceRoomConditionBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 优选特权房间要求列表适配器
 */
public class PreferencePrivilegeListAdapter extends BaseAdapter {

	/**
	 * Stored by reference; it must not be null, since getCount calls size on it.
	 */
	private List<PreferenceRoomConditionBean> roomList = null;
	private Context context;

	public PreferencePrivilegeListAdapter(Context context,
			List<PreferenceRoomConditionBean> list) {
		this.context = context;
		this.roomList = list;
	}

	@Override
	public int getCount() {
		return this.roomList.size();
	}

	@Override
	public PreferenceRoomConditionBean getItem(int location) {
		return roomList.get(location);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the click listeners created below can capture this position's bean.
		final PreferenceRoomConditionBean roomCondition = roomList.get(position);
		ViewHolder holder = null;
		// Inflation and view lookup happen only for new rows; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.landlord_management_roomcondition_item, null);
			
			holder.ivMainImg = (RoundedImageView) convertView.findViewById(R.id.iv_main_img);

			holder.ivChosenIcon = (ImageView) convertView.findViewById(R.id.iv_chosen_icon);

			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);

			holder.tvStateDesc = (TextView) convertView.findViewById(R.id.state_desc);

			holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

			holder.ivSplitLine = (ImageView) convertView.findViewById(R.id.split_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With no image URL the drawable is cleared, so a recycled row does not keep the previous
		// room's picture.
		if (!TextUtils.isEmpty(roomCondition.getImageUrl())) {
			ImageUtils.loadImage(MayiApplication.getContext(), roomCondition.getImageUrl(), holder.ivMainImg);
		} else {
			holder.ivMainImg.setImageDrawable(null);
		}
		
		// The corner icon is shown and loaded only when a URL exists, and hidden otherwise.
		if (!TextUtils.isEmpty(roomCondition.getChosenIcon())) {
			holder.ivChosenIcon.setVisibility(View.VISIBLE);
			ImageUtils.loadImage(MayiApplication.getContext(), roomCondition.getChosenIcon(), holder.ivChosenIcon);
		}else {
			holder.ivChosenIcon.setVisibility(View.GONE);	
		}
		
		
		if (!TextUtils.isEmpty(roomCondition.getTitle())) {
			holder.tvTitle.setText(roomCondition.getTitle());
		} else {
			holder.tvTitle.setText("");
		}
		
		
		// States 1 and 0 differ only in text and colour; both show the arrow and open the
		// requirement screen with the bean as an extra, so the bean type must be Serializable or
		// Parcelable for putExtra to accept it.
		if (roomCondition.getState() == 1) {
			holder.tvStateDesc.setText("此房符合房源要求");
			holder.tvStateDesc.setTextColor(context.getResources().getColor(R.color.new_green));
			holder.ivArrow.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent inten = new Intent(context,RoomRequireActivity.class);
					inten.putExtra("roomConditionObj", roomCondition);
					context.startActivity(inten);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}else if (roomCondition.getState() == 0) {
			holder.tvStateDesc.setText("此房不符合房源要求");
			holder.tvStateDesc.setTextColor(context.getResources().getColor(R.color.new_red));
			holder.ivArrow.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent inten = new Intent(context,RoomRequireActivity.class);
					inten.putExtra("roomConditionObj", roomCondition);
					context.startActivity(inten);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}else if (roomCondition.getState() == 2) {
			holder.tvStateDesc.setText("此房未参与本次评估");
			holder.tvStateDesc.setTextColor(context.getResources().getColor(R.color.new_graphite));
			holder.ivArrow.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
		}
		
		// The divider under the last row is hidden.
		if (position == getCount()-1) {
			holder.ivSplitLine.setVisibility(View.GONE);
		}else {
			holder.ivSplitLine.setVisibility(View.VISIBLE);	
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views so that scrolling does not repeat findViewById.
	 */
	class ViewHolder {
		// 主图
		RoundedImageView ivMainImg;
		// 角标
		ImageView ivChosenIcon;
		// 标题
		TextView tvTitle;
		// 状态描述
		TextView tvStateDesc;
		ImageView ivArrow;
		ImageView ivSplitLine;
	}

}
