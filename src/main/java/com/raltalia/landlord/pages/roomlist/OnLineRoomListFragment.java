/*
 * Lists the landlord's online rooms in a pull-to-refresh list and opens a room's detail page on
 * tap, logging the room id. initWithModel must run before the model is used: it sets the static
 * model and subscribes this fragment to its load events. onCreateView creates the adapter and
 * list, hooks up the scroll recorder, and registers with the application's calendar manager. On a
 * calendar update the adapter is refilled from the model and the list returns near the recorded
 * scroll spot. Becoming visible, or coming back from another activity, reloads and scrolls to the
 * top.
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
import com.raltalia.landlord.pages.roomlist.data.OnLineRoomListModel;
import com.raltalia.landlord.pages.roomlist.data.RoomListAdapter;
import com.raltalia.landlord.pages.roomlist.data.RoomListViewItem;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class OnLineRoomListFragment extends ListViewFragment<RoomSimpleInfo>
		implements RefreshListView.OnItemClickListener {

	private RoomListAdapter roomListAdapter;
	/**
	 * Because this field is static, all instances read the model from the latest initWithModel
	 * call, and they share it.
	 */
	public static OnLineRoomListModel roomListModel;
	/**
	 * This is the index of the first visible row when scrolling last went idle, used only to
	 * restore the spot after a calendar update.
	 */
	private int position;
	/**
	 * This is the top child's pixel offset from the list's top at that same idle moment.
	 */
	private int listViemItemTop;
	private UpdateRoomListListenerImpl updateRoomListListenerImpl = new UpdateRoomListListenerImpl();

	public void initWithModel(OnLineRoomListModel model) {
		roomListModel = model;
		roomListModel.addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The mode argument 0 matches the "type" extra this list sends; the context is the host
		// activity's parent, not the host.
		roomListAdapter = new RoomListAdapter(
				getActivity().getParent(), 0);
		containerView = (ViewGroup) inflater.inflate(
				R.layout.room_list_fragment_zs, null, false);
		listView = (RefreshListView) containerView
				.findViewById(R.id.lv_pull_refresh);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		// getAdapter returns the adapter field, so the adapter must be built above this line.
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
		// The static model replaces whatever the superclass created; it is null if initWithModel
		// has not been called.
		this.setModel(roomListModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return roomListAdapter;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("yyyy", "online setUserVisibleHint.." + isVisibleToUser);
		if (isVisibleToUser) {
			// Before onCreateView, listView is null, so no reload happens even when the fragment
			// becomes visible.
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
			// If the model's total is at or below the adapter's row count, all rooms are shown and
			// the foot tip appears; for example, a total of 5 with 5 rows shows it, while 20 with
			// 15 hides it.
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
		// The message says the landlord has no online rooms yet and should change that on a
		// computer.
		tv.setText("您还没有已经上线的房源，快去电脑上修改吧");
	}

	private void setListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Saving only at idle keeps the resting position of a fling.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 获取滚动到的第一个可见项的位置
					position = listView.getFirstVisiblePosition();
					// 当前显示的item中的最上面的那个item距离屏幕上方的高度
					View itemView = listView.getChildAt(0);
					// When no child exists, as with no rows, the offset is stored as 0.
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
		// The index serves both adapter.getItem and the model's room list, so both must list rooms
		// in the same order.
		if (position >= 0) {
			RoomListViewItem roomListViewItem = (RoomListViewItem) roomListAdapter
					.getItem(position);
			if (roomListViewItem != null) {
				Intent intent = new Intent(getActivity(),
						RoomDetailActivity.class);
				intent.putExtra("room_detail",
						(Serializable) roomListModel.getRooms().get(position));
				// This logs the id of the tapped room, taken from the model's list at the clicked
				// index.
				Log.i("yyyy",
						"onlinefragement onItemClick.."
								+ roomListModel.getRooms().get(position)
										.getRoomId());
				intent.putExtra("type", 0);
				intent.putExtra("room_index", position);
				startActivity(intent);
			}
		}
	}

	private class UpdateRoomListListenerImpl implements
			CalendarUpdateManager.UpdateRoomListListener {

		@Override
		public void UpdateRoomListInfo() {
			// Refilling the adapter and setting it again forces the list to rebuild, and the
			// scroll spot is restored after that.
			roomListAdapter.setRoomItemsArray(roomListModel.getRooms());
			// Worked example: a saved position of 2 with 6 rows selects 3; a saved position of 5
			// with 6 rows keeps 5, always at the saved top offset.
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
		Log.i("yyyy", "onLineRoomListFragment onResume..");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any activity result triggers a reload and a scroll to the top, whatever its codes.
		if (listView != null) {
			Log.i("yyyy", "online activityResult..");
			reload();
			listView.setSelection(0);
		}

	}

};
