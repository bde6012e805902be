/*
 * Fills a list with rooms that need upgrading, each row showing a rounded image, a title and a
 * split line. getView inflates a row only once and hides the chosen icon, state description and
 * arrow at that point. It keeps the views in a ViewHolder stored in the view tag. Later calls
 * rebind only the image, the title and the split-line visibility, so those three hidden views stay
 * hidden on every row.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.adapter;

import android.content.Context;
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
import com.raltalia.landlord.pages.setting.landlordmanagement.data.NeedUpgradeyRoomBean;

import java.util.List;

public class NeedUpgradeyRoomListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Read directly by getCount and getView, so it must not be null; the caller's list is kept,
	 * not copied.
	 */
	private List<NeedUpgradeyRoomBean> roomList = null;

	public NeedUpgradeyRoomListAdapter(Context context,
			List<NeedUpgradeyRoomBean> roomList) {
		this.context = context;
		this.roomList = roomList;
	}

	@Override
	public int getCount() {
		return roomList.size();
	}

	@Override
	public NeedUpgradeyRoomBean getItem(int position) {
		return roomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;

		final NeedUpgradeyRoomBean mNeedUpgradeyRoomBean = roomList
				.get(position);

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.landlord_management_roomcondition_item, null);
			holder.ivMainImg = (RoundedImageView) view
					.findViewById(R.id.iv_main_img);
			holder.tvTitle = (TextView) view.findViewById(R.id.title);
			holder.ivSplitLine = (ImageView) view.findViewById(R.id.split_line);
			// 未升级
			holder.ivChosenIcon = (ImageView) view
					.findViewById(R.id.iv_chosen_icon);
			holder.ivChosenIcon.setVisibility(View.GONE);
			holder.tvStateDesc = (TextView) view.findViewById(R.id.state_desc);
			holder.tvStateDesc.setVisibility(View.GONE);
			holder.ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
			holder.ivArrow.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// With no image URL the image view is cleared, so a recycled row does not keep the
		// previous room's picture.
		if (!TextUtils.isEmpty(mNeedUpgradeyRoomBean.getImageUrl())) {
			// The image is loaded with the application context rather than the adapter's context.
			ImageUtils.loadImage(MayiApplication.getContext(),
					mNeedUpgradeyRoomBean.getImageUrl(), holder.ivMainImg);
		} else {
			holder.ivMainImg.setImageDrawable(null);
		}
		if (!TextUtils.isEmpty(mNeedUpgradeyRoomBean.getTitle())) {
			holder.tvTitle.setText(mNeedUpgradeyRoomBean.getTitle());
		} else {
			// An empty title is set to blank so a recycled row does not show the last room's
			// title.
			holder.tvTitle.setText("");
		}

		// Only the last row hides its divider: with 5 rooms, position 4 hides it and positions 0
		// to 3 show it. Both branches are needed because views are recycled.
		if (position == getCount() - 1) {
			holder.ivSplitLine.setVisibility(View.GONE);
		} else {
			holder.ivSplitLine.setVisibility(View.VISIBLE);
		}

		return view;
	}

	class ViewHolder {
		ImageView ivSplitLine;
		RoundedImageView ivMainImg;
		TextView tvTitle;
		TextView tvStateDesc;
		ImageView ivChosenIcon;
		ImageView ivArrow;
	}

}
