/*
 * Shows the rooms of a LandlordOtherRoomListModel in a pull-to-refresh list without load-more, and
 * opens RoomDetailActivity when a room is tapped. Taps arrive two ways: the list's own item-click
 * listener, which reads the room id from the adapter row and the history record from the model at
 * the same position, and the adapter's onRoomClick callback, which gets the room directly. Both
 * paths save the room to browsing history and pass the global search filter's check-in and
 * check-out dates. initWithModel must run before createModel so the base fragment receives the
 * model. Un-collecting works as elsewhere: local removal without an account, otherwise a removal
 * request followed by a reload.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.CommonRoomListAdapter;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.CommonRoomListItemPar;
import com.raltalia.android.shortrent.pages.rooms.common.data.LandlordOtherRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.data.OtherRoomImagesAdapter;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 房源列表
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class LandlordOtherRoomListFragment extends ListViewFragment<LanOtherRoomInfo> implements RefreshListView.OnItemClickListener, OtherRoomImagesAdapter.OtherRoomClickListener{
	/**
	 * Created in onCreateView without coordinates; getAdapter returns it to the base fragment.
	 */
	private CommonRoomListAdapter roomListAdapter;
	/**
	 * Injected through initWithModel and null until then; item clicks and the un-collect reload
	 * read it.
	 */
	private LandlordOtherRoomListModel roomListModel;
	
	/**
	 * Must be called before the base class calls createModel; registering as listener routes model
	 * load events to this fragment.
	 */
	public void initWithModel(LandlordOtherRoomListModel roomListModel) {
		this.roomListModel = roomListModel;
		this.roomListModel.addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		roomListAdapter = new CommonRoomListAdapter(getActivity(), this);
		roomListAdapter.setCollectPage(false);
		
		containerView = (ViewGroup) inflater.inflate(
				R.layout.common_room_list_fragment, null, false);
		listView = (RefreshListView) containerView
				.findViewById(R.id.lv_pull_refresh);
		// Only pull-to-refresh is enabled; the list never asks for further pages.
		listView.setPullLoadEnable(false);
		// Item taps on the list itself are handled by onItemClick below, alongside the adapter's
		// room callbacks.
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);
		return containerView;
	}

	@Override
	protected void createModel() {
		super.createModel();
		// Hands the injected model to the base class; null if initWithModel was not called.
		setModel(roomListModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return roomListAdapter;
	}
	
	@Override
	protected void configEmptyView(View emptyView) {
		super.configEmptyView(emptyView);
		
		ImageView iconView = (ImageView) emptyView.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView titleView = (TextView) emptyView.findViewById(R.id.tv_model_fragment_empty_title);
		
		
		iconView.setBackgroundResource(R.drawable.order_is_null);
		
		// The empty message has the adapter's current row count appended after the text.
		titleView.setText("不好意思,暂时没有找到符合您要求的房源="+roomListAdapter.getCount());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The item-click body is wrapped in trace enter and exit calls so the tracing engine can
		// time this handler.
		NBSEventTraceEngine.onItemClickEnter(view, position,this);
		if (roomListAdapter == null) {
			
		} else {
			// The adapter row supplies the room id and title for the detail page.
			CommonRoomListItemPar item = (CommonRoomListItemPar) roomListAdapter
					.getItem(position);
			System.out.println(item.getRoomTitle());
			if (roomListModel != null) {
				// The history record is taken from the model's room list at the same position as
				// the adapter row.
				LanOtherRoomInfo roomDetail = roomListModel.getRooms().get(position);
				if (roomDetail != null) {
					saveHistory(roomDetail);
				}
			}
			// Dates come from the global search filter so the detail page shows the searched stay.
			Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
			intent.putExtra("room_id", item.getRoomId());
			intent.putExtra("checkin_date", MayiApplication.getInstance()
					.getFilterManager().getSearchFilter().getCheckinDate());
			intent.putExtra("checkout_date", MayiApplication.getInstance()
					.getFilterManager().getSearchFilter().getCheckoutDate());
			getActivity().startActivity(intent);
		}
		// Paired with the enter call above.
		NBSEventTraceEngine.onItemClickExit();
	}
	
	/**
	 * Copies the row into a RoomSimpleInfo and stores it through the application's history
	 * manager.
	 */
	private void saveHistory(LanOtherRoomInfo roomDetail) {
		RoomSimpleInfo user = new RoomSimpleInfo();
		user.setRoomId(roomDetail.getId());
		user.setTitle(roomDetail.getTitle());
		user.setMainImage(roomDetail.getMainImage());
		user.setGuestNum(roomDetail.getGuestnum());
		user.setDayPrice((int) roomDetail.getDayPrice());
		user.setGoodCommentRate((int) roomDetail.getGoodCommentRate());
		// A fastpaystate of 1 becomes property value 8; any other state becomes 0, and the int
		// casts above truncate fractions, e.g. 199.5 becomes 199.
		user.setProperty(roomDetail.getFastpaystate() == 1 ? 8 : 0);
		user.setDisplayAddress(roomDetail.getDisplayAddress());
		user.setSucOrders(roomDetail.getSucOrders());
		
		user.setRatingscore(roomDetail.getRatingscore());
		user.setCollect(roomDetail.isCollect());
		user.setDepositflag(roomDetail.getDepositflag());
		user.setLandlord(roomDetail.getLandlord());
		user.setNewOnline(roomDetail.getNewOnline());
		
		user.setBedNum(roomDetail.getBedroomnum());
		user.setCommentNum(roomDetail.getCommentnum());
		user.setChosenIcon(roomDetail.getChosenIcon());
		user.setRealShotIcon(roomDetail.isRealShotIcon());
		user.setSeaviewRoomIcon(roomDetail.isSeaviewRoomIcon());
		
		user.setListLabel(roomDetail.getListLabel());
		user.setEarlyOrderIcon(roomDetail.getEarlyOrderIcon());
		user.setCheckedRoom(roomDetail.isCheckedRoom());
		user.setActivityIcon(roomDetail.getActivityIcon());
		
		user.setIsTravelling(roomDetail.isTravelling());
		user.setMayiClean(roomDetail.isMayiClean());
		user.setSmart(roomDetail.isSmart());
		user.setMayiSelfSupport(roomDetail.isMayiSelfSupport());
		
		user.setYoujiaIcon(roomDetail.getYoujiaIcon());
		user.setZeroPressSleep(roomDetail.isZeroPressSleep());
		
		if (user != null) {
			MayiApplication.getInstance().getHistoryManager().addHistory(user);
		}
	}

	/**
	 * Left empty; adapter clicks go through the two-argument variant.
	 */
	@Override
	public void onRoomClick(LanOtherRoomInfo channelInfo) {

	}
	
	@Override
	public void onRoomClick(LanOtherRoomInfo roomInfo, int position) {
		// A null room is ignored; otherwise history is saved before the detail page opens.
		if (roomInfo != null) {
			saveHistory(roomInfo);
			Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
			intent.putExtra("room_id", roomInfo.getId());
			intent.putExtra("checkin_date", MayiApplication.getInstance()
					.getFilterManager().getSearchFilter().getCheckinDate());
			intent.putExtra("checkout_date", MayiApplication.getInstance()
					.getFilterManager().getSearchFilter().getCheckoutDate());
			getActivity().startActivity(intent);
		}
	}
		
	@Override
	public void onRoomCollect(LanOtherRoomInfo roomInfo) {
		if (roomInfo != null) {
			boolean isCollect = roomInfo.isCollect();
			// Only removal is handled; a room not yet collected is ignored.
			if (isCollect) {
				long roomId = roomInfo.getId();
				MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
				// Without a signed-in account the room is removed from the local collection store
				// and no request is sent.
				if (account == null) {
					CollectRoomUtil.deleteCollectRoom(roomInfo);
					Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
					return;
				}
				long userId = account.getUserId();
				// The request built with action value 2 is the one whose callbacks report
				// cancelling the collection.
				HttpRequest deleteCollect = MayiRequestFactory.createCollectRoomRequest(userId,  2,roomId);
				deleteCollect.setResponseHandler(new ApiResponseHandler() {
					@Override
					public void onSuccess(Object result) {
						super.onSuccess(result);
						System.out.println("data:取消收藏"
								+ result.toString());
						Toast.makeText(
								MayiApplication.getCurrentActivity(),
								"取消收藏成功", Toast.LENGTH_SHORT).show();
						// After a successful removal the model reloads and the adapter is given
						// the model's rooms so row collection flags update.
						roomListModel.loadData();
						roomListAdapter.onLocalDataChanged(roomListModel.getRooms());
					}

					@Override
					public void onFailure(Exception ex) {
						super.onFailure(ex);
						System.out.println("data:取消收藏失败"
								+ ex.toString());
						Toast.makeText(
								MayiApplication.getCurrentActivity(),
								"取消收藏失败", Toast.LENGTH_SHORT).show();
					}
				});
				// Submitted to the shared HTTP engine; the handler runs later with success or
				// failure.
				MayiApplication.getInstance().getHttpEngine()
						.submitRequest(deleteCollect);
			}
		}
	}
}
