/*
 * Lists rooms in a further category, numbered 2 for the adapter and the detail page, in a
 * pull-to-refresh list; tapping a row opens that room's details. initWithModel has to run first to
 * set the static model and subscribe to its loads, since createModel, clicks and calendar updates
 * all use it. onCreateView builds the adapter and list, records the scroll spot whenever scrolling
 * stops, and registers with the calendar manager. That manager's callback refills the adapter from
 * the model and restores the spot. Becoming visible, or coming back from another activity, reloads
 * the list from the top.
 */
package com.raltalia.landlord.pages.roomlist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.calendar.manager.CalendarUpdateManager;
import com.raltalia.landlord.pages.room.detail.RoomDetailActivity;
import com.raltalia.landlord.pages.roomlist.data.OtherRoomListModel;
import com.raltalia.landlord.pages.roomlist.data.RoomListAdapter;
import com.raltalia.landlord.pages.roomlist.data.RoomListViewItem;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class OtherRoomListFragment extends ListViewFragment<RoomSimpleInfo>
		implements RefreshListView.OnItemClickListener {

	private RoomListAdapter roomListAdapter;
	/**
	 * This field is static and shared by every instance of this class; the last initWithModel call
	 * wins.
	 */
	public static OtherRoomListModel roomListModel;
	/**
	 * This is the first visible position at the last idle scroll, and it is restored after a
	 * calendar update.
	 */
	private int position;
	/**
	 * This is the top child's offset in pixels at the same moment, used as the setSelectionFromTop
	 * offset.
	 */
	private int listViemItemTop;
	private UpdateRoomListListenerImpl updateRoomListListenerImpl = new UpdateRoomListListenerImpl();

	public void initWithModel(OtherRoomListModel model) {
		roomListModel = model;
		roomListModel.addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The value 2 passed here is also sent as the "type" extra when a room is opened.
		roomListAdapter = new RoomListAdapter(getActivity().getParent(), 2);
		containerView = (ViewGroup) inflater.inflate(
				R.layout.room_list_fragment_zs, null, false);
		listView = (RefreshListView) containerView
				.findViewById(R.id.lv_pull_refresh);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);
		setListener();
		MayiApplication.getInstance().getCalendarManager()
				.addUpdateRoomListListener(updateRoomListListenerImpl);
		return containerView;
	}

	@Override
	protected void createModel() {
		super.createModel();
		// The static model replaces the superclass's model, and it is null until initWithModel has
		// been called.
		this.setModel(roomListModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return roomListAdapter;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("yyyy", "other  setUserVisibleHint..");
		if (isVisibleToUser) {
			// listView is set only in onCreateView, so visibility hints that arrive earlier skip
			// the reload.
			if (listView != null) {
				reload();
				listView.setSelection(0);
			}
		}
	}

	class OnScrollListenerImple implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView listview, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView listView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if (roomListModel != null) {
			// The foot tip shows when the adapter already holds the model's total; with a total of
			// 3 and 3 rows it shows, with 9 and 6 it hides.
			if (roomListModel.getTotalRoomNum() <= roomListAdapter.getCount()) {
				listView.setShowFootTip(true);
				listView.showFootTips();
			} else {
				listView.setShowFootTip(false);
				listView.hideFootTips();
			}
		}
	}

	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		ImageView iv = (ImageView) v
				.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView tv = (TextView) v
				.findViewById(R.id.tv_model_fragment_empty_title);
		iv.setBackgroundResource(R.drawable.order_is_null);
		// The message says there are no rooms in this category.
		tv.setText("该分类下没有房源");
	}

	private void setListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state is recorded, so the saved spot is where scrolling actually
				// stopped.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 获取滚动到的第一个可见项的位置
					position = listView.getFirstVisiblePosition();
					// 当前显示的item中的最上面的那个item距离屏幕上方的高度
					View itemView = listView.getChildAt(0);
					// With no visible child, the offset is 0.
					listViemItemTop = (itemView == null) ? 0 : itemView.getTop();
					System.out.println("scroll:" + position + ","
							+ listViemItemTop);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail extra comes from the model's list at the tapped index, so the adapter must
		// mirror that list's order.
		if (position >= 0) {
			RoomListViewItem roomListViewItem = (RoomListViewItem) roomListAdapter
					.getItem(position);
			if (roomListViewItem != null) {
				Intent intent = new Intent(getActivity(),
						RoomDetailActivity.class);
				intent.putExtra("room_detail",
						(Serializable) roomListModel.getRooms().get(position));
				intent.putExtra("type", 2);
				intent.putExtra("room_index", position);
				startActivity(intent);
			}
		}
	}

	private class UpdateRoomListListenerImpl implements
			CalendarUpdateManager.UpdateRoomListListener {
		@Override
		public void UpdateRoomListInfo() {
			// This refills the adapter with the model's current rooms and sets it again so the
			// list redraws; restoring the spot must follow.
			roomListAdapter.setRoomItemsArray(roomListModel.getRooms());
			// For example, a saved position of 7 with 12 rows selects 8, and a saved position of
			// 11 with 12 rows stays at 11.
			listView.setAdapter(roomListAdapter);
			// 恢复之前记录的滚动位置
			listView.setSelectionFromTop(
					(position + 1 < listView.getCount()) ? (position + 1)
							: position, listViemItemTop);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("yyyy", "otherLineRoomListFragment onResume..");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This reloads and returns to the top after any activity result, whatever the request or
		// result code.
		if (listView != null) {
			reload();
			listView.setSelection(0);
		}

	}

};
