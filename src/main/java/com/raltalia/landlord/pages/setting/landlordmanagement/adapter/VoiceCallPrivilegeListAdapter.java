/*
 * Renders the entries of the voice call privilege list, each row showing a title, a pass or fail
 * icon and two nested lists of text lines. Rows are recycled through a holder kept in the view's
 * tag. For each bind, the two inner LinearLayouts are emptied and refilled with one small inflated
 * text view per string, or hidden when their array is null or empty.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.VoiceCallExplainItem;

import java.util.List;

/**
 * 优选特权语音对话权益列表适配器
 */
public class VoiceCallPrivilegeListAdapter extends BaseAdapter {

	/**
	 * Stored by reference and must not be null, since getCount calls size on it.
	 */
	private List<VoiceCallExplainItem> list = null;

	private Context context;

	public VoiceCallPrivilegeListAdapter(Context context,List<VoiceCallExplainItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public VoiceCallExplainItem getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VoiceCallExplainItem tempItem = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.landlord_management_voicecall_privilege_item, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
			holder.llContentRequire = (LinearLayout) convertView.findViewById(R.id.ll_content_require);
			holder.ivState = (ImageView) convertView.findViewById(R.id.state_img);
			holder.ivSplitLine = (ImageView) convertView.findViewById(R.id.split_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(tempItem.getTitle())) {
			holder.tvTitle.setText(tempItem.getTitle());
		} else {
			holder.tvTitle.setText("");
		}
		
		// Only state 2 shows the icon_wtg image; any other state, including unknown ones, shows
		// icon_tg.
		if (tempItem.getState() == 2) {
			holder.ivState.setImageResource(R.drawable.icon_wtg);
		}else {
			holder.ivState.setImageResource(R.drawable.icon_tg);
		}
		
		// removeAllViews runs before refilling because a recycled row still holds the previous
		// item's children; an array of three strings always yields exactly three child views.
		String[] tempContentList = tempItem.getContenList();
		if (tempContentList != null && tempContentList.length > 0) {
			holder.llContent.setVisibility(View.VISIBLE);
			holder.llContent.removeAllViews();
			for (String str : tempContentList) {
				View contentItem = LayoutInflater.from(context).inflate(
						R.layout.landlord_management_voicecall_content_item, null, false);
				TextView tvContent = (TextView) contentItem.findViewById(R.id.content);
				tvContent.setText(str);
				holder.llContent.addView(contentItem);
			}
		}else {
			holder.llContent.setVisibility(View.GONE);
		}
		
		// The requirement lines follow the same clear-and-refill rule, using their own item
		// layout.
		String[] tempContentRequireList = tempItem.getContenRequireList();
		if (tempContentRequireList != null && tempContentRequireList.length > 0) {
			holder.llContentRequire.setVisibility(View.VISIBLE);
			holder.llContentRequire.removeAllViews();
			for (String str : tempContentRequireList) {
				View contentRequireItem = LayoutInflater.from(context).inflate(
						R.layout.landlord_management_voicecall_contentrequire_item, null, false);
				TextView tvContentRequire = (TextView) contentRequireItem.findViewById(R.id.content_require);
				tvContentRequire.setText(str);
				holder.llContentRequire.addView(contentRequireItem);
			}
		}else {
			holder.llContentRequire.setVisibility(View.GONE);
		}
	
		// The divider is hidden only for the final position.
		if (position == getCount()-1) {
			holder.ivSplitLine.setVisibility(View.GONE);
		}else {
			holder.ivSplitLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds a row's child views, including the two containers that are refilled on every bind.
	 */
	class ViewHolder {
		// 标题
		TextView tvTitle;
		// 内容列表
		LinearLayout llContent;
		// 要求列表
		LinearLayout llContentRequire;
		ImageView ivState;
		// 分割线
		ImageView ivSplitLine;
	}
}
