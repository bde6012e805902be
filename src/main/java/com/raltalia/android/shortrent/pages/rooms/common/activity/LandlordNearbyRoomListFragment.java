/*
 * Shows the rooms of a LandlordNearbyRoomListModel in a pull-to-refresh list and handles taps and
 * un-collect actions coming back from the row adapter. initWithModel must run before the base
 * class calls createModel, because createModel hands the injected model to the base fragment and
 * initWithModel registers this fragment as the model's listener. A room tap saves the room to
 * browsing history, queues an order-statistics record and opens RoomDetailActivity with the
 * check-in and check-out dates of the global search filter. The collect callback only removes
 * rooms: without an account it edits the local store, otherwise it sends a removal request and
 * reloads the list on success.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderSuccessStatisticsBean;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.CommonRoomListAdapter;
import com.raltalia.android.shortrent.pages.rooms.common.data.LandlordNearbyRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.data.OtherRoomImagesAdapter;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.views.RefreshListView;

/**
 * 房源列表
 */
@SuppressLint("ValidFragment")
public class LandlordNearbyRoomListFragment extends ListViewFragment<LanOtherRoomInfo> implements OtherRoomImagesAdapter.OtherRoomClickListener{
	/**
	 * Built in onCreateView from the host intent's coordinates; getAdapter returns it so the base
	 * fragment and the list share this instance.
	 */
	private CommonRoomListAdapter roomListAdapter;
	/**
	 * Injected through initWithModel and null until then; createModel, onModelDidFinishLoad and
	 * the un-collect success path all read it.
	 */
	private LandlordNearbyRoomListModel roomListModel;
	
	/**
	 * Read from the fragment arguments in onActivityCreated; stays 0 when absent and is only
	 * forwarded to the detail page when positive.
	 */
	private int from_landlord;
	
	/**
	 * Registering as listener is what makes load callbacks such as onModelDidFinishLoad reach this
	 * fragment.
	 */
	public void initWithModel(LandlordNearbyRoomListModel roomListModel) {
		this.roomListModel = roomListModel;
		this.roomListModel.addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Both values fall back to 0 when the starting intent lacks the extra; they are only
		// handed to the adapter.
		double lon = getActivity().getIntent().getDoubleExtra("longitude", 0);
		double lat = getActivity().getIntent().getDoubleExtra("latitude", 0);
		
		roomListAdapter = new CommonRoomListAdapter(getActivity(), this, lon, lat);
		roomListAdapter.setCollectPage(false);
		
		containerView = (ViewGroup) inflater.inflate(
				R.layout.common_room_list_fragment, null, false);
		listView = (RefreshListView) containerView
				.findViewById(R.id.lv_pull_refresh);
		// Load-more is enabled here, and its footer tip is then switched after each load in
		// onModelDidFinishLoad.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		
		
		// Lets the adapter report row events (onRoomClick, onRoomCollect) back to this fragment.
		getAdapter().setAdapterListener(this);
		return containerView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle mBundle = getArguments();
		// Without arguments from_landlord keeps its default 0, so no extra is added to the detail
		// intent.
		if(mBundle!=null){	
			from_landlord = mBundle.getInt("from_landlord", 0);
			Log.i("tester", "附近同类房源列表"+"   from——landlord="+from_landlord);
		}
	}

	@Override
	protected void createModel() {
		super.createModel();
		// Passes the injected model to the base class; if initWithModel was never called this is
		// null.
		setModel(roomListModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return roomListAdapter;
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);

		// After each page, the footer tip is hidden while more data exists and shown once the
		// model reports the last page, e.g. hasMoreData false shows the tip.
		if (roomListModel != null) {
			final boolean hasMore = roomListModel.hasMoreData();
			if (hasMore) {
				listView.setShowFootTip(false);
				listView.hideFootTips();
			} else {
				listView.setShowFootTip(true);
				listView.showFootTips();
			}
		}
	}
	
	@Override
	protected void configEmptyView(View emptyView) {
		super.configEmptyView(emptyView);
		
		ImageView iconView = (ImageView) emptyView.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView titleView = (TextView) emptyView.findViewById(R.id.tv_model_fragment_empty_title);
		
		
		// Empty state uses a fixed icon and a fixed "no matching rooms" message.
		iconView.setBackgroundResource(R.drawable.order_is_null);
		
		titleView.setText("不好意思,暂时没有找到符合您要求的房源");
	}
	
	/**
	 * Copies the list row into a RoomSimpleInfo and stores it through the application's history
	 * manager.
	 */
	private void saveHistory(LanOtherRoomInfo roomDetail) {
		RoomSimpleInfo user = new RoomSimpleInfo();
		user.setRoomId(roomDetail.getId());
		user.setTitle(roomDetail.getTitle());
		user.setMainImage(roomDetail.getMainImage());
		user.setGuestNum(roomDetail.getGuestnum());
		// The int casts truncate toward zero, so a fractional price such as 199.5 is stored as
		// 199.
		user.setDayPrice((int) roomDetail.getDayPrice());
		user.setGoodCommentRate((int) roomDetail.getGoodCommentRate());
		// A fastpaystate of 1 becomes property value 8; any other state becomes 0.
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
		user.setZeroPressSleep(roomDetail.isZeroPressSleep());
		
		user.setYoujiaIcon(roomDetail.getYoujiaIcon());
		
		
		if (user != null) {
			MayiApplication.getInstance().getHistoryManager().addHistory(user);
		}
	}

	/**
	 * The one-argument click callback is left empty; rows are handled by the two-argument variant
	 * below.
	 */
	@Override
	public void onRoomClick(LanOtherRoomInfo channelInfo) {

	}
	
	@Override
	public void onRoomClick(LanOtherRoomInfo roomInfo, int position) {
		// A null room is ignored, so nothing is recorded and no page opens.
		if (roomInfo != null) {
			saveHistory(roomInfo);
			
			OrderSuccessStatisticsBean statisticsBean = new OrderSuccessStatisticsBean();
			statisticsBean.setRoomId(roomInfo.getId());
			// Channel type and activity id arrive as strings; each is parsed and set only when
			// non-empty, otherwise left unset on the bean.
			if (!TextUtils.isEmpty(roomInfo.getChannelType())) {
				statisticsBean.setChannelType(Integer.parseInt(roomInfo.getChannelType()));
			}
			if (!TextUtils.isEmpty(roomInfo.getActivityId())) {
				statisticsBean.setActivityId(Integer.parseInt(roomInfo.getActivityId()));
			}
			// The click time is stored with the record so the statistics entry carries when the
			// room was opened.
			long currentTimeMillis = System.currentTimeMillis();
			statisticsBean.setTime(currentTimeMillis);
			OrderSuccessStatisticsUtil.addStatisticsToList(statisticsBean);
			
			// 统计房源点击
			PageStatisticsUtils.onUmengEvent(getActivity(), "CL-0527-1");
			
			// Check-in and check-out dates come from the global search filter, so the detail page
			// shows the same stay the user searched for.
			Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
			intent.putExtra("room_id", roomInfo.getId());
			intent.putExtra("checkin_date", MayiApplication.getInstance()
					.getFilterManager().getSearchFilter().getCheckinDate());
			intent.putExtra("checkout_date", MayiApplication.getInstance()
					.getFilterManager().getSearchFilter().getCheckoutDate());
			// from_landlord is only added when positive, so the detail activity sees no extra for
			// the default 0.
			if (from_landlord > 0) {
				intent.putExtra("from_landlord", from_landlord);
			}
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onRoomCollect(LanOtherRoomInfo roomInfo) {
		if (roomInfo != null) {
			boolean isCollect = roomInfo.isCollect();
			// Only the removal case is handled; a tap on a room not yet collected does nothing
			// here.
			if (isCollect) {
				long roomId = roomInfo.getId();
				MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
				// With no signed-in account the room is removed from the local collection store, a
				// success toast is shown and no request is sent.
				if (account == null) {
					CollectRoomUtil.deleteCollectRoom(roomInfo);
					Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
					return;
				}
				long userId = account.getUserId();
				// The request built with action value 2 is the one whose callbacks below report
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
						// On success the model is reloaded and the adapter is given the model's
						// room list so collection flags on the rows update.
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
				// The request runs through the shared HTTP engine; the handler above fires later
				// with the outcome.
				MayiApplication.getInstance().getHttpEngine()
						.submitRequest(deleteCollect);
			}
		}
	}
}
