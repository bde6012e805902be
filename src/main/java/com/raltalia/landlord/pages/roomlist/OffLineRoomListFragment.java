/*
 * Lists the landlord's offline rooms in a pull-to-refresh list and opens a room's detail page on
 * tap. initWithModel must run first, because it stores the model that createModel, the tap handler
 * and the calendar callback all read. onCreateView builds the adapter and list and registers with
 * the application's calendar manager. That manager's callback rebinds the adapter to the model's
 * rooms and returns to the scroll spot recorded when scrolling last stopped. Becoming visible, or
 * coming back from a started activity, reloads the model and jumps to the top.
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
import com.raltalia.landlord.pages.roomlist.data.OffLineRoomListModel;
import com.raltalia.landlord.pages.roomlist.data.RoomListAdapter;
import com.raltalia.landlord.pages.roomlist.data.RoomListViewItem;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class OffLineRoomListFragment extends ListViewFragment<RoomSimpleInfo>
		implements RefreshListView.OnItemClickListener {
	private RoomListAdapter roomListAdapter;
	/**
	 * This field is static, so every instance of this class shares one model, and the last call to
	 * initWithModel sets it.
	 */
	public static OffLineRoomListModel roomListModel;
	/**
	 * This is the first visible position, saved when scrolling stops; it starts at 0 and is read
	 * only after a calendar update.
	 */
	private int position;
	/**
	 * This is the pixel offset of the top child, saved at the same moment and passed to
	 * setSelectionFromTop.
	 */
	private int listViemItemTop;
	private UpdateRoomListListenerImpl updateRoomListListenerImpl = new UpdateRoomListListenerImpl();

	public void initWithModel(OffLineRoomListModel model) {
		roomListModel = model;
		// Subscribing here is what delivers onModelDidFinishLoad to this fragment.
		roomListModel.addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The second argument, 1, is the same value sent as the "type" extra on tap; the context
		// is the host activity's parent.
		roomListAdapter = new RoomListAdapter(getActivity().getParent(), 1);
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
		// This swaps in the static model, which is null unless initWithModel ran before this
		// point.
		this.setModel(roomListModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return roomListAdapter;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("yyyy", "offline setUserVisibleHint..");
		// listView stays null until onCreateView runs, so becoming visible before that only
		// updates the hint.
		if (isVisibleToUser) {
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
			// The foot tip shows once the adapter holds at least the model's total; with a total
			// of 8 and 8 rows it shows, with a total of 12 and 10 rows it hides.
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
		tv.setText("没有已经下线的房源");
	}

	private void setListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Recording only at idle saves where a fling comes to rest, not a point
				// mid-motion.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 获取滚动到的第一个可见项的位置
					position = listView.getFirstVisiblePosition();
					// 当前显示的item中的最上面的那个item距离屏幕上方的高度
					View itemView = listView.getChildAt(0);
					// An empty list has no child, so the offset falls back to 0.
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
		// The room is read from the model's list at the same index, so adapter rows must keep that
		// list's order.
		if (position >= 0) {
			RoomListViewItem roomListViewItem = (RoomListViewItem) roomListAdapter
					.getItem(position);
			if (roomListViewItem != null) {
				Intent intent = new Intent(getActivity(),
						RoomDetailActivity.class);
				intent.putExtra("room_detail",
						(Serializable) roomListModel.getRooms().get(position));
				intent.putExtra("type", 1);
				intent.putExtra("room_index", position);
				startActivity(intent);
			}
		}
	}

	private class UpdateRoomListListenerImpl implements
			CalendarUpdateManager.UpdateRoomListListener {

		@Override
		public void UpdateRoomListInfo() {
			// Setting the adapter again after the data change makes the list rebuild its rows; the
			// saved spot is applied only after that.
			roomListAdapter.setRoomItemsArray(roomListModel.getRooms());
			// With a saved position of 3 and 10 rows, 4 is selected at the saved offset; with
			// position 9 of 10, it stays 9.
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
		Log.i("yyyy", "offLineRoomListFragment onResume..");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs for any returning activity, because requestCode and resultCode are not
		// checked.
		if (listView != null) {
			reload();
			listView.setSelection(0);
		}

	}

};
