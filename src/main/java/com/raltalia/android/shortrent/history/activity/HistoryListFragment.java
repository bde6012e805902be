/*
 * Lists the rooms the user has browsed, read from the app's history DAO, and lets the user open
 * one, delete one by long press, or clear them all. initListView queries the stored History rows,
 * converts them with toRoomSimpleInfo and wraps them in a HistoryListAdapter whose row clicks come
 * back through onRoomClick. Each delete updates the adapter's list and the DAO together, then
 * switches to the empty layout once no rows remain. initListView runs from onCreateView and again
 * each time the fragment becomes visible to the user, so the list is rebuilt from storage each
 * time.
 */
package com.raltalia.android.shortrent.history.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.History;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.history.data.HistoryListAdapter;
import com.raltalia.android.shortrent.history.data.HistoryListViewItem;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class HistoryListFragment extends BaseFragment implements AdapterView.OnItemClickListener,HistoryListAdapter.HistoryRoomClickListener {

	private ListView mListView;
	private HistoryListAdapter mAdapter;
	private ViewGroup containerView;
	private View historyEmptyLayout; // 历史记录为空时 显示的layout
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout params are not applied; the
		// returned view is attached by the fragment framework.
		containerView = (ViewGroup) inflater.inflate(R.layout.history_list_fragment, null, false);
		
		// 初始化视图
		initViews();
		
		return containerView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The start/end pair in onResume and onPause uses the same page name, so the analytics
		// agent can time this page.
		MobclickAgent.onPageStart("HistoryListFragment");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HistoryListFragment");
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads from the DAO each time the fragment becomes visible; this relies on
		// containerView having been inflated already.
		if (isVisibleToUser) {
			initListView();
			Log.d("0709","可见时执行的操作");
		}else {
			Log.d("0709","不可见时执行的操作");
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	

	// 初始化视图
	private void initViews() {
		historyEmptyLayout = containerView.findViewById(R.id.history_empty_layout);
		initListView();
		createLongPressMenu();
	}
	
	private void initListView() {
		// Looked up again on every call because this method also runs on visibility changes, not
		// only at creation.
		mListView = (ListView)containerView.findViewById(R.id.listview);
		
		List<History> historys = MayiApplication.getInstance().getHistoryManager().getHistoryDao().queryHistory();
		Activity activity = getActivity();
		// A new adapter is built only while attached to an activity; otherwise the previous
		// adapter stays in use.
		if (activity!= null) {
			mAdapter = new HistoryListAdapter(getActivity(),toRoomSimpleInfo(historys), this);
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mAdapter.notifyDataSetChanged();
		// A null query result gives a null array, which the adapter turns into zero items, so it
		// shows the empty layout just like an empty table.
		if(mAdapter.getCount() > 0){
			hideEmptyLayout();
		}else{
			showEmptyLayout();
		}
	}
	
	/**
	 * Copies each History row into a new RoomSimpleInfo, keeping query order; a null list returns
	 * null and an empty list returns an empty array. The landlord carries only a head image URL,
	 * and each result is marked as history.
	 */
	private RoomSimpleInfo[] toRoomSimpleInfo(List<History> historys){
		RoomSimpleInfo[] roomSimpleInfos;
		if(historys == null){
			roomSimpleInfos = null;
		}else{
			int index = 0;
			int size = historys.size();
			roomSimpleInfos = new RoomSimpleInfo[size];
			for(History data:historys){
				RoomSimpleInfo info = new RoomSimpleInfo();
				
				info.setRoomId(data.getRoomId());
				info.setTitle(data.getTitle());
				info.setMainImage(data.getMainImage());
				info.setLatitude(data.getLatitude());
				info.setLongitude(data.getLongitude());
				info.setLeaseTypeName(data.getLeaseTypeName());
				info.setRoomTypeName(data.getRoomTypeName());
				info.setRecentBookNum(data.getRecentBookNum());
				info.setCommentNum(data.getCommentNum());
				info.setDayPrice(data.getDayPrice());
				info.setDisplayAddress(data.getDisplayAddress());
				info.setGoodCommentRate(data.getGoodCommentRate());
				info.setGuestNum(data.getGuestNum());
				info.setProperty(data.getProperty());
				info.setHotwater24(data.isHotWater24());
				info.setNetwork(data.isWifi());
				info.setSucOrders(data.getSucOrders());
				info.setCollect(data.getIscollected());
				info.setRatingscore(data.getRatingScore());
				info.setDepositflag(data.getDepositflag());
				
				LandlordInfo landlord = new LandlordInfo();
				landlord.setHeadImageUrl(data.getHeadImageUrl());
				info.setLandlord(landlord);
				info.setNewOnline(data.getNewOnline());
				info.setBedNum(data.getBedNum());
				info.setChosenIcon(data.getChosenIcon());
				info.setRealShotIcon(data.isRealShotIcon());
				info.setSeaviewRoomIcon(data.isSeaviewRoomIcon());
				// Image URLs are stored as one string joined by "@#": "a.jpg@#b.jpg" becomes
				// {"a.jpg", "b.jpg"}, "a.jpg" becomes a one-element array, and an empty or null
				// string leaves imgurls unset.
				String images = data.getImageUrls();
				if(!TextUtils.isEmpty(images)){
					if(images.contains("@#")){
						String[] imgUrls = images.split("@#");
						info.setImgurls(imgUrls);
					}else{
						String[] imgUrls = new String[]{images};
						info.setImgurls(imgUrls);
					}
				}
				info.setHistory(true);
				roomSimpleInfos[index++] = info;
			}
		}
		return roomSimpleInfos;
	}
	
	/**
	 * Empties the in-memory list first so the screen clears at once, then deletes every stored
	 * row, and shows the empty layout when the adapter reports no items.
	 */
	public void deleteAllHistory(){
		mAdapter.removeAllItems();
		mAdapter.notifyDataSetChanged();
		//清空所有历史记录
		MayiApplication.getInstance().getHistoryManager().getHistoryDao().deleteHistory();
		
		if(mAdapter.getCount()<=0){
			showEmptyLayout();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// Adapter items are HistoryListViewItem objects, so the row is cast back to read its room
		// id; only the id is passed, without stay dates.
		HistoryListViewItem item = (HistoryListViewItem) mListView.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
		intent.putExtra("room_id", item.getRoomId());
		getActivity().startActivity(intent);
	}
	
	/**
	 * 创建历史记录ListView长按删除菜单
	 */
	private void createLongPressMenu() {
		// The long-pressed item is stored in the ListView's tag, because the selected menu item
		// carries no reference to its row and onContextItemSelected reads the tag.
		mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view,
                    ContextMenu.ContextMenuInfo contextMenuInfo) {
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
                HistoryListViewItem item = (HistoryListViewItem) mListView.getItemAtPosition(info.position);
                mListView.setTag(item);

                contextMenu.setHeaderTitle(item.getRoomTitle());
                // Item id 1 is the only entry and is the id onContextItemSelected checks.
                contextMenu.add(0, 1, 0, "删除该记录");
            }
        });
	}
	
	/**
	 * 浏览记录删除菜单事件处理
	 */
	@Override
    public boolean onContextItemSelected(MenuItem item) {
        // Removes the tagged row from the adapter's backing list and from the DAO by room id, so
        // screen and storage stay in step; it depends on the tag set when this menu was built.
        if (item.getItemId() == 1) {
            HistoryListViewItem toDeleteItem = (HistoryListViewItem)mListView.getTag();
            mAdapter.getItems().remove(toDeleteItem);
            mAdapter.notifyDataSetChanged();
            
            MayiApplication.getInstance().getHistoryManager().getHistoryDao().deleteHistoryByRoomId(toDeleteItem.getRoomId());
            
            if(mAdapter.getCount()<=0){
            	showEmptyLayout();
            }
        }
        return super.onContextItemSelected(item);
    }
	
	/**
	 * The list and the empty layout are always shown one at a time; hideEmptyLayout does the
	 * reverse.
	 */
	private void showEmptyLayout() {
		mListView.setVisibility(View.GONE);
		historyEmptyLayout.setVisibility(View.VISIBLE);
	}

	private void hideEmptyLayout() {
		mListView.setVisibility(View.VISIBLE);
		historyEmptyLayout.setVisibility(View.GONE);
	}
	
	/**
	 * The one-argument form does nothing; row clicks are handled by the two-argument form, which
	 * also gets the row position.
	 */
	@Override
	public void onRoomClick(RoomSimpleInfo roomInfo) {
		
	}
	@Override
	public void onRoomClick(RoomSimpleInfo roomInfo, int position) {
		 // The room is added to history again through the history manager before it is opened; a
		 // null room is neither recorded nor opened.
		 if (roomInfo != null) {
			 MayiApplication.getInstance().getHistoryManager().addHistory(roomInfo);
		 }
		 if (roomInfo == null) {
			 return;
		 }
		// 进入房源详情页面
		Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
		intent.putExtra("room_id", roomInfo.getRoomId());
		// Check-in and check-out dates come from the current search filter, so the detail page
		// uses the same stay dates as the search.
		intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
		intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
		getActivity().startActivity(intent);
		
		 // Logs the click with its list position and room id, e.g. idx 2 for the third row, plus a
		 // separate analytics event.
		 HashMap<String, Object> args = new HashMap<String, Object>();
		 args.put("idx",position);
		 args.put("room_id",roomInfo.getRoomId());
		 StatisticsUtils.logEvent("rooms_listitem_clk",args);
		 MobclickAgent.onEvent(getActivity(), "homePage_collectNbrowse_room");
	}
	
}
