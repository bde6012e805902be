/*
 * Binds a list of pie-chart index items to rows of one of two layouts, chosen once by the
 * adapter's type. Types 1 and 4 use a row with a title, content, an action button and a status
 * image; any other type uses a row with a title, content and a coloured status description.
 * getView inflates a row only when no recycled view is supplied, caches its child views in a
 * holder stored as the view's tag, and then rebinds every field from the item at that position.
 * For button rows, the item's state picks the button text and the screen its click listener opens.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.landlord.pages.setting.ReceiveSettingActivity;
import com.raltalia.landlord.pages.setting.landlordmanagement.activity.NeedUpgradeyRoomListActivity;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PieChartIndexItem;
import com.raltalia.landlord.pages.setting.personinfo.SettingPersonInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PieChartIndexListAdapter extends BaseAdapter {

	/**
	 * The caller's list is stored by reference, so later changes to it show up only after the
	 * adapter is told its data changed; a null list makes getCount throw.
	 */
	private List<PieChartIndexItem> indexList = null;

	private int currentState = 0;

	/**
	 * Used both to inflate rows and to start the activities that the button listeners open.
	 */
	private Context context;

	// 1和4使用带按钮的条目，其余使用状态描述条目
	private int type;

	public PieChartIndexListAdapter(Context context, int type,
			List<PieChartIndexItem> indexList) {
		this.context = context;
		this.indexList = indexList;
		this.type = type;
	}

	@Override
	public int getCount() {
		// Also used by getView to find the last row, whose divider is hidden.
		return this.indexList.size();
	}

	@Override
	public PieChartIndexItem getItem(int location) {
		return indexList.get(location);
	}

	@Override
	public long getItemId(int id) {
		// The id is simply the position, so ids are not stable across data changes.
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PieChartIndexItem tempIndexItem = indexList.get(position);
		ViewHolder2 holder2 = null;
		ViewHolder1 holder1 = null;
		// A new row is inflated only when the list offers no view to recycle; the holder is
		// attached as the tag so later passes skip the findViewById lookups.
		if (convertView == null) {
			if (type == 1 || type == 4) {
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.landlord_management_piechart_index_btn_item, null);
				
				holder1.tvTitle = (TextView) convertView.findViewById(R.id.title);

				holder1.tvContent = (TextView) convertView.findViewById(R.id.content);

				holder1.btnState = (Button) convertView.findViewById(R.id.state_btn);

				holder1.imgState = (ImageView) convertView.findViewById(R.id.state_img);

				holder1.ivSplitLine = (ImageView) convertView.findViewById(R.id.split_line);
				convertView.setTag(holder1);
			} else {
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.landlord_management_piechart_index_item, null);
				
				holder2.tvTitle = (TextView) convertView.findViewById(R.id.title);

				holder2.tvContent = (TextView) convertView.findViewById(R.id.content);

				holder2.tvStateDesc = (TextView) convertView.findViewById(R.id.state_desc);

				holder2.ivSplitLine = (ImageView) convertView.findViewById(R.id.split_line);
				convertView.setTag(holder2);
			}
		} else {
			// Every recycled view came from this same adapter and type, so its tag always holds
			// the matching holder class.
			if (type == 1 || type == 4) {
				holder1 = (ViewHolder1) convertView.getTag();
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}
		}

		if (type == 1 || type == 4) {
			
			// Empty text is still set explicitly so a recycled row never keeps the previous item's
			// title or content.
			if (!TextUtils.isEmpty(tempIndexItem.getTitle())) {
				holder1.tvTitle.setText(tempIndexItem.getTitle());
			} else {
				holder1.tvTitle.setText("");
			}
			
			if (!TextUtils.isEmpty(tempIndexItem.getContent())) {
				holder1.tvContent.setText(tempIndexItem.getContent());
			} else {
				holder1.tvContent.setText("");
			}

			// State 0 hides both the button and the status image; any non-zero state is handled by
			// the switch below.
			if (tempIndexItem.getState() != 0) {
				currentState = tempIndexItem.getState();
				switch (tempIndexItem.getState()) {
				// State 1 reopens the main tab activity, clearing activities above it, and passes
				// the current user type and state_flag 2.
				case 1:// 需要按钮：去提交
					holder1.imgState.setVisibility(View.GONE);
					holder1.btnState.setVisibility(View.VISIBLE);
					holder1.btnState.setText("去提交");
					holder1.btnState.setBackgroundResource(R.drawable.home_btn_bg);
					holder1.btnState.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							Intent intent = new Intent(context,
									AppSwitchTabActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.putExtra("user_type",
									MayiApplication.getInstance().getUserType());
							intent.putExtra("state_flag", 2);
							context.startActivity(intent);
							NBSEventTraceEngine.onClickEventExit();
						}
					});
					break;
				// State 2 logs the page event "LM-02-2" before opening the personal info screen
				// with a fixed user_type of 2 rather than the application's current value.
				case 2:// 需要按钮：去完善
					holder1.imgState.setVisibility(View.GONE);
					holder1.btnState.setVisibility(View.VISIBLE);
					holder1.btnState.setText("去完善");
					holder1.btnState.setBackgroundResource(R.drawable.home_btn_bg);
					holder1.btnState.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							PageStatisticsUtils.onPageEvent(context, "LM-02-2");
							Intent intent = new Intent(context,
									SettingPersonInfoActivity.class);
							intent.putExtra("user_type", 2);
							context.startActivity(intent);
							NBSEventTraceEngine.onClickEventExit();
						}
					});
					break;
				// State 3 opens the list of rooms without any extras.
				case 3:// 需要按钮：查看详情
					holder1.imgState.setVisibility(View.GONE);
					holder1.btnState.setVisibility(View.VISIBLE);
					holder1.btnState.setText("查看详情");
					holder1.btnState.setBackgroundResource(R.drawable.home_btn_bg);
					holder1.btnState.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							Intent intent = new Intent(context,
									NeedUpgradeyRoomListActivity.class);
							context.startActivity(intent);
							NBSEventTraceEngine.onClickEventExit();
						}
					});
					break;

				// State 4 returns to the main tab activity like state 1, but passes
				// isToDoCommentOrderList true instead of state_flag.
				case 4:// 需要按钮：求评价
					holder1.imgState.setVisibility(View.GONE);
					holder1.btnState.setVisibility(View.VISIBLE);
					holder1.btnState.setText("求评价");
					holder1.btnState.setBackgroundResource(R.drawable.home_btn_bg);
					holder1.btnState.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							Intent intent = new Intent(context,
									AppSwitchTabActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.putExtra("user_type",
									MayiApplication.getInstance().getUserType());
							intent.putExtra("isToDoCommentOrderList", true);
							context.startActivity(intent);
							NBSEventTraceEngine.onClickEventExit();
						}
					});
					break;
				// States 5 and 6 build the same intent as state 1; only the button text differs.
				case 5:// 需要按钮：申请实拍
					holder1.imgState.setVisibility(View.GONE);
					holder1.btnState.setVisibility(View.VISIBLE);
					holder1.btnState.setText("申请实拍");
					holder1.btnState.setBackgroundResource(R.drawable.home_btn_bg);
					holder1.btnState.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							Intent intent = new Intent(context,
									AppSwitchTabActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.putExtra("user_type",
									MayiApplication.getInstance().getUserType());
							intent.putExtra("state_flag", 2);
							context.startActivity(intent);
							NBSEventTraceEngine.onClickEventExit();
						}
					});
					break;
				case 6:// 需要按钮：去设置
					holder1.imgState.setVisibility(View.GONE);
					holder1.btnState.setVisibility(View.VISIBLE);
					holder1.btnState.setText("去设置");
					holder1.btnState.setBackgroundResource(R.drawable.home_btn_bg);
					holder1.btnState.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							Intent intent = new Intent(context,
									AppSwitchTabActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.putExtra("user_type",
									MayiApplication.getInstance().getUserType());
							intent.putExtra("state_flag", 2);
							context.startActivity(intent);
							NBSEventTraceEngine.onClickEventExit();
						}
					});
					break;
				// State 7 shows the same text as state 6 but opens the receive settings screen
				// directly.
				case 7:// 需要按钮：去设置
					holder1.imgState.setVisibility(View.GONE);
					holder1.btnState.setVisibility(View.VISIBLE);
					holder1.btnState.setText("去设置");
					holder1.btnState.setBackgroundResource(R.drawable.home_btn_bg);
					holder1.btnState.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							Intent intent = new Intent(context,
									ReceiveSettingActivity.class);
							context.startActivity(intent);
							NBSEventTraceEngine.onClickEventExit();
						}
					});
					break;
				// INVISIBLE rather than GONE keeps the button's space, so the status image lines
				// up; the listener is cleared so a recycled button cannot fire a stale action.
				case 8:// 不需要按钮，显示状态图标
					holder1.imgState.setVisibility(View.VISIBLE);
					holder1.btnState.setVisibility(View.INVISIBLE);
					holder1.btnState.setOnClickListener(null);
					break;
				default:
					break;
				}

			} else {
				holder1.imgState.setVisibility(View.GONE);
				holder1.btnState.setVisibility(View.GONE);
			}
			// The divider is hidden only under the last row, found by comparing the position with
			// getCount() - 1; for a three-item list, position 2 has no divider.
			if (position == getCount()-1) {
				holder1.ivSplitLine.setVisibility(View.GONE);			
			}else {
				holder1.ivSplitLine.setVisibility(View.VISIBLE);			
			}
			
		} else {
			// Rows of every type other than 1 and 4 show a status description in place of a
			// button.
			if (!TextUtils.isEmpty(tempIndexItem.getTitle())) {
				holder2.tvTitle.setText(tempIndexItem.getTitle());
			} else {
				holder2.tvTitle.setText("");
			}

			if (!TextUtils.isEmpty(tempIndexItem.getContent())) {
				holder2.tvContent.setText(tempIndexItem.getContent());
			} else {
				holder2.tvContent.setText("");
			}
			
			if (!TextUtils.isEmpty(tempIndexItem.getStateDesc())) {
				holder2.tvStateDesc.setText(tempIndexItem.getStateDesc());
				// Any description containing "差于" gets a red rounded background; every other
				// non-empty description gets green.
				if (tempIndexItem.getStateDesc().contains("差于")) {
					holder2.tvStateDesc.setBackgroundResource(R.drawable.round_corner_red);
					
				}else {
					holder2.tvStateDesc.setBackgroundResource(R.drawable.round_corner_green);
				}
			} else {
				holder2.tvStateDesc.setText("");
				// A resource id of 0 removes the background, so an empty description leaves no
				// coloured badge behind.
				holder2.tvStateDesc.setBackgroundResource(0);
			}
			
			if (position == getCount()-1) {
				holder2.ivSplitLine.setVisibility(View.GONE);			
			}else {
				holder2.ivSplitLine.setVisibility(View.VISIBLE);			
			}

		}
		return convertView;
	}

	/**
	 * Holds the child views of the status-description layout used when type is neither 1 nor 4.
	 */
	class ViewHolder2 {
		// 标题
		TextView tvTitle;
		// 内容
		TextView tvContent;
		// 状态描述
		TextView tvStateDesc;
		// 分割线
		ImageView ivSplitLine;
	}
	
	/**
	 * Holds the child views of the button layout used when type is 1 or 4.
	 */
	class ViewHolder1 {
		// 标题
		TextView tvTitle;
		// 内容
		TextView tvContent;
		// 状态按钮
		Button btnState;
		// 状态图标
		ImageView imgState;
		// 分割线
		ImageView ivSplitLine;
	}
}
