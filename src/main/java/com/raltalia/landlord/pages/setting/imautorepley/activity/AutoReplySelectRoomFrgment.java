/*
 * Shows the landlord's rooms in a list so one can be picked for its auto-reply setup. The base
 * fragment loads AutoReplySelectRoomModel, and when it finishes onModelDidFinishLoad stores the
 * model's room list in rooms. SelectRoomAdapter reads rooms to draw each row, and tapping a row
 * opens AutoReplySettingActivity with that room. A receiver registered in onCreateView and
 * unregistered in onDestroy listens for ACTION broadcasts carrying a changed room. It copies that
 * room's switch state into the matching entry of rooms, so the list reflects the change without
 * reloading.
 */
package com.raltalia.landlord.pages.setting.imautorepley.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.imautorepley.bean.AutoReplyRoomInfo;
import com.raltalia.landlord.pages.setting.imautorepley.data.AutoReplySelectRoomModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 选择房源列表
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class AutoReplySelectRoomFrgment extends ModelFragment<AutoReplyRoomInfo> implements AdapterView.OnItemClickListener {
	// Broadcast action the receiver listens for; the sender puts the updated room under the
	// roomInfo extra.
	protected static final String ACTION = "com.raltalia.landlord.updateoneroom";
	private RefreshListView listView;
	private SelectRoomAdapter selectRoomAdapter;
	// Rows shown by the adapter; it stays null until the model first finishes loading, and until
	// then the adapter reports zero rows.
	private ArrayList<AutoReplyRoomInfo> rooms = null;
	private View loading_view;
	private View empty_view;
	private View error_view;
	private RelativeLayout layout_root;
	// Font loaded from the app assets each time the view is created and applied to every row's
	// price text.
	private Typeface tf;
	protected ViewGroup containerView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		containerView = (ViewGroup) inflater.inflate(R.layout.auto_reply_select_room_list_fragment,null,false);
		layout_root =(RelativeLayout) containerView.findViewById(R.id.layout_root);
        // 加载中，请重试，容器
        loading_view = containerView.findViewById(R.id.loading_view);
        // 空的，为空，容器
        empty_view = containerView.findViewById(R.id.empty_view);
        // 错误，网络错误，容器
        error_view = containerView.findViewById(R.id.error_view);
		tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN Alternate Bold.ttf");
		listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
		// Pull-to-refresh and load-more are both off, so the list only changes through model loads
		// and the broadcast.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		//添加广播事件
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		if (getActivity()!=null){
			getActivity().registerReceiver(updateOneRoomReceiver, filter);
		}

		return containerView;
	}

	@Override
	public ViewGroup getContainer() {
		return containerView;
	}

	@Override
	protected View showViewOfState(FragmentViewState state) {
		View v = super.showViewOfState(state);
		// The root layout holding the list is shown only with the MODEL state and hidden again
		// when that state is hidden, keeping it apart from the loading, empty and error views.
		if (state==FragmentViewState.MODEL) {
			layout_root.setVisibility(View.VISIBLE);
		}
		Log.i("0830","showViewOfState:"+state.name());
		return v;
	}

	@Override
	protected void hideViewOfState(FragmentViewState state) {
		super.hideViewOfState(state);
		if (state==FragmentViewState.MODEL) {
			layout_root.setVisibility(View.GONE);
		}
		Log.i("0830","hideViewOfState:"+state.name());
	}

	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		ImageView icon = (ImageView) v.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView title = (TextView) v.findViewById(R.id.tv_model_fragment_empty_title);
		// Replaces the default empty-view icon and text with a prompt to publish a room first,
		// since there is no room to set up.
		icon.setBackgroundResource(R.drawable.ico_no_result);
		title.setText("无可设置房源，先去发布一套房源吧");
	}
	@Override
	protected void createModel() {
		super.createModel();
		setModel(new AutoReplySelectRoomModel());
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if (model==null){
			return;
		}
		if (model instanceof AutoReplySelectRoomModel) {
			AutoReplySelectRoomModel selectModel = (AutoReplySelectRoomModel) model;
			if (selectModel==null){
				return;
			}
			// Takes the list the model returns; the adapter is created and attached on the first
			// load and only notified on later loads.
			rooms = selectModel.getAutoReplyRoomInfoArrayList();
			if (selectRoomAdapter==null){
				selectRoomAdapter = new SelectRoomAdapter();
				listView.setAdapter(selectRoomAdapter);
			}else{
				selectRoomAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Ignores taps that SAppUtils reports as a fast double click, so one quick double tap does
		// not open the settings screen twice.
		if (SAppUtils.isFastDoubleClick()) {
			return;
		}
		// The room comes from the list's own adapter, so a position outside the current rooms is
		// not looked up here.
		AutoReplyRoomInfo o = (AutoReplyRoomInfo) parent.getAdapter().getItem(position);
		if (o!=null){
			Intent intent = new Intent(getActivity(), AutoReplySettingActivity.class);
			intent.putExtra("roomInfo",o);
			startActivity(intent);
		}
	}

	public class SelectRoomAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rooms != null ? rooms.size() : 0;
		}

		@Override
		public AutoReplyRoomInfo getItem(int position) {
			return rooms != null ? rooms.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ListViewHolder {
			ImageView room_icon;
			TextView tv_title;
			TextView tv_price;
			TextView tv_on_off_line_state;
			TextView tv_auto_reply_state;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AutoReplyRoomInfo room = getItem(position);
			ListViewHolder listViewHolder;
			// Views are recycled: a new row inflates the layout and caches its children in a
			// holder stored as the tag, and a reused row takes the holder back from that tag.
			if (convertView == null) {
				listViewHolder = new ListViewHolder();
				convertView = View.inflate(getActivity(),R.layout.auto_reply_room_list_item, null);
				listViewHolder.room_icon = (ImageView) convertView.findViewById(R.id.room_icon);
				listViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				listViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				listViewHolder.tv_price.setTypeface(tf);
				listViewHolder.tv_on_off_line_state = (TextView) convertView.findViewById(R.id.tv_on_off_line_state);
				listViewHolder.tv_auto_reply_state = (TextView) convertView.findViewById(R.id.tv_auto_reply_state);
				convertView.setTag(listViewHolder);
			} else {
				listViewHolder = (ListViewHolder) convertView.getTag();
			}
			if (room != null) {
				String pic = room.getImageUrl();
				String title = room.getRoomTitle();
				int dayPrice = room.getDayPrice();
				String stateDesc = room.getState();  //是否上架
				boolean autoReplySwitch = room.isOpen(); //自动回复开关是否开启

				ImageUtils.loadImage(getActivity(), pic, listViewHolder.room_icon);
				// Every field is rewritten for each row, including blanks for a missing title or a
				// negative price, so a recycled row never shows the previous room's values.
				if(!TextUtils.isEmpty(title)){
					listViewHolder.tv_title.setText(title);
				}else{
					listViewHolder.tv_title.setText("");
				}
				if(dayPrice >= 0){
					// dayPrice is in fen and converted by PriceUtils; a price of zero is still
					// shown, and only a negative value leaves the field blank.
					listViewHolder.tv_price.setText(PriceUtils.toPositivePriceFromFen(dayPrice));
				}else{
					listViewHolder.tv_price.setText("");
				}
				listViewHolder.tv_on_off_line_state.setText(stateDesc);
				// Green text reading enabled or grey text reading not enabled shows the room's
				// auto-reply switch.
				if(autoReplySwitch){
					listViewHolder.tv_auto_reply_state.setText("已开启");
					listViewHolder.tv_auto_reply_state.setTextColor(getResources().getColor(R.color.new_green));
				}else{
					listViewHolder.tv_auto_reply_state.setText("未开启");
					listViewHolder.tv_auto_reply_state.setTextColor(getResources().getColor(R.color.new_mid_grey));
				}
			}
			return convertView;
		}
	}
	BroadcastReceiver updateOneRoomReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only broadcasts with ACTION are handled; the room carried in the roomInfo extra is
			// read as a Serializable.
			if (ACTION.equals(action) && intent!=null) {
				AutoReplyRoomInfo roomInfo = (AutoReplyRoomInfo) intent.getSerializableExtra("roomInfo");
				if (rooms!=null&&roomInfo!=null){
					for (int i = 0; i < rooms.size(); i++) {
						AutoReplyRoomInfo roomInfoTemp = rooms.get(i);
						// Rooms are matched by id, and only the first match has its switch copied;
						// the rest of that entry stays as it was.
						if(roomInfoTemp!=null&&roomInfoTemp.getId()==roomInfo.getId()) {
							roomInfoTemp.setOpen(roomInfo.isOpen());
							break;
						}
					}
				}
				// The adapter is refreshed whenever it exists, even when no room matched.
				if (selectRoomAdapter!=null){
					selectRoomAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		// Unregisters the receiver added in onCreateView before the fragment is destroyed, so the
		// activity no longer delivers broadcasts to it.
		if (getActivity()!=null&&updateOneRoomReceiver!=null) {
			getActivity().unregisterReceiver(updateOneRoomReceiver);
		}
		super.onDestroy();
	}
}
