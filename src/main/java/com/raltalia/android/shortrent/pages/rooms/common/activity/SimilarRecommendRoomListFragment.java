/*
 * Lists rooms similar to the current one, with the same load, click and uncollect flow as the
 * keyword list, plus exposure statistics. hashMap maps list positions to the time they were seen.
 * Those times are stamped for the first rows after each load, for visible rows when scrolling
 * stops, and for the clicked row. addStatistics turns each entry into a JSON record on the
 * app-wide jsonArray, calls StatisticsUtils.reportShowData and clears the map. It runs on every
 * room click and in onDestroyView. The adapter's coordinates come from the hosting activity's
 * intent, and a from_landlord argument is forwarded to the detail screen.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.raltalia.android.shortrent.pages.rooms.common.data.SimilarRecommendRoomListMModel;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.data.OtherRoomImagesAdapter;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同类房源推荐列表
 */
@NBSInstrumented
public class SimilarRecommendRoomListFragment extends
		ListViewFragment<LanOtherRoomInfo> implements OtherRoomImagesAdapter.OtherRoomClickListener {

	 /**
	  * Keys are 0-based list positions and values are System.currentTimeMillis() as strings,
	  * parsed back with Long.parseLong. Stamping a position again overwrites its time, so each
	  * position yields at most one record per flush.
	  */
	 private HashMap<Integer,String> hashMap = new HashMap<Integer, String>();



	private SimilarRecommendRoomListMModel roomListModel;
	private CommonRoomListAdapter roomListAdapter;
	/**
	 * Read from the fragment arguments; 0 means none, and only positive values are forwarded to
	 * the detail screen.
	 */
	private int from_landlord = 0;

	public void initWithModel(SimilarRecommendRoomListMModel model) {
		roomListModel = model;
		roomListModel.addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Missing extras default to 0.0 for both coordinates.
		double longitude = getActivity().getIntent().getDoubleExtra(
				"longitude", 0.0);
		double latitude = getActivity().getIntent().getDoubleExtra("latitude",
				0.0);

		roomListAdapter = new CommonRoomListAdapter(getActivity(), this, longitude,
				latitude);
		roomListAdapter.setCollectPage(false);
		containerView = (ViewGroup) inflater.inflate(
				R.layout.common_room_list_fragment, null, false);
		listView = (RefreshListView) containerView
				.findViewById(R.id.lv_pull_refresh);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Exposures are recorded only when scrolling comes to rest; touch and fling
                    // states are just logged.
                    switch (scrollState) {
                        //当停止滚动时  SCROLL_STATE_IDLE=0
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            Log.i("HWGT", listView.getFirstVisiblePosition()+"/"+ listView.getLastVisiblePosition());

							try {
								// When exactly two rows are visible, both are stamped. For
								// example, first 4 and last 5 stamp keys 4 and 5.
								if (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() == 1) {

									hashMap.put(listView.getFirstVisiblePosition(), System.currentTimeMillis()+"");
									hashMap.put(listView.getLastVisiblePosition(), System.currentTimeMillis()+"");

								} else {
									// Otherwise, with more than three rooms, only the row after
									// the first visible one is stamped: first 4 and last 7 stamp
									// key 5. With three or fewer rooms, the first visible row is
									// stamped.
									if(roomListModel.getRooms().size()>3){
										hashMap.put(listView.getFirstVisiblePosition()+1, System.currentTimeMillis()+"");
									}else {
										hashMap.put(listView.getFirstVisiblePosition(), System.currentTimeMillis()+"");
									}
								}
								Log.i("HWGT", hashMap.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}

                            Log.i("HWGT", "SCROLL_STATE_IDLE........");
                            break;

                        //摸动的时候   SCROLL_STATE_TOUCH_SCROLL=1
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            Log.i("HWGT", "SCROLL_STATE_TOUCH_SCROLL........");
                            break;

                        //  SCROLL_STATE_FLING=2
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            Log.i("HWGT", "SCROLL_STATE_FLING........");
                            break;

                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

		return containerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are read after the view exists, so from_landlord is set by the time rows can
		// be clicked.
		Bundle bundle = getArguments();
		if (bundle != null) {
			from_landlord = bundle.getInt("from_landlord", 0);
			Log.i("devuser", "同类推荐房源   from——landlord=" + from_landlord);
		}
	}

	@Override
	protected void createModel() {
		super.createModel();
		setModel(roomListModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return roomListAdapter;
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if (roomListModel != null) {
			if (roomListModel.hasMoreData()) {
				listView.setShowFootTip(false);
				listView.hideFootTips();
			} else {
				listView.setShowFootTip(true);
				listView.showFootTips();
			}
		}

		// After each load, positions 0 and 1 count as seen (only 0 for a single room), covering
		// the rows shown before any scrolling.
		if (roomListModel.getRooms().size() == 1) {
			hashMap.put(0 ,System.currentTimeMillis()+"");
		} else if (roomListModel.getRooms().size() >= 2) {
			hashMap.put(0, System.currentTimeMillis() + "");
			hashMap.put(1, System.currentTimeMillis() + "");
		}

	}

	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		ImageView emptyIcon = (ImageView) v
				.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView emptyTitle = (TextView) v
				.findViewById(R.id.tv_model_fragment_empty_title);
		emptyIcon.setBackgroundResource(R.drawable.order_is_null);
		emptyTitle.setText("不好意思,暂时没有找到符合您要求的房源");
	}

	@Override
	public void onRoomClick(LanOtherRoomInfo channelInfo) {
	}

	@Override
	public void onRoomClick(LanOtherRoomInfo roomInfo, int checkType) {
		if (roomInfo != null) {
			saveHistory(roomInfo);
			MobclickAgent.onEvent(getActivity(),
					"Mayi_IMDetail_Recommend_Room");

			// A non-empty channel type or activity id is parsed with Integer.parseInt, so a
			// non-numeric value throws out of this click handler.
			OrderSuccessStatisticsBean bean = new OrderSuccessStatisticsBean();
			bean.setRoomId(roomInfo.getId());
			String channelType = roomInfo.getChannelType();
			if (!TextUtils.isEmpty(channelType)) {
				bean.setChannelType(Integer.parseInt(channelType));
			}
			String activityId = roomInfo.getActivityId();
			if (!TextUtils.isEmpty(activityId)) {
				bean.setActivityId(Integer.parseInt(activityId));
			}
			bean.setTime(System.currentTimeMillis());
			OrderSuccessStatisticsUtil.addStatisticsToList(bean);
			// getPosition returns -1 for a room not in the model. That entry's get(-1) later
			// throws inside addStatistics and is skipped.
			hashMap.put(getPosition(roomInfo.getId()), System.currentTimeMillis() + "");

			// Flushing here sends and clears every pending exposure before the detail screen
			// opens.
			addStatistics(hashMap);
			// 点击列表房源的统计
			StatisticsUtils.clickIntoRoomDetails(1100,6,
					getPosition(roomInfo.getId()), roomInfo.getId());
			Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
			intent.putExtra("room_id", roomInfo.getId());
			intent.putExtra("checkin_date", MayiApplication.getInstance()
					.getFilterManager().getSearchFilter().getCheckinDate());
			intent.putExtra("checkout_date", MayiApplication.getInstance()
					.getFilterManager().getSearchFilter().getCheckoutDate());
			// The extra is added only for a positive value, so the detail screen sees it absent
			// otherwise.
			if (from_landlord > 0) {
				intent.putExtra("from_landlord", from_landlord);
			}
			getActivity().startActivity(intent);
		}
	}

	/**
	 * 取消收藏
	 */
	@Override
	public void onRoomCollect(LanOtherRoomInfo room) {
		if (room != null) {
			boolean isCollect = room.isCollect();
			// Only collected rooms are handled. Guests lose the room locally with no reload, and
			// signed-in users trigger a server request that reloads on success.
			if (isCollect) {// 之前已经收藏了，则取消收藏

				long rid = room.getId();
				MayiAccount account = MayiApplication.getInstance()
						.getAccountManager().getAccount();
				if (account == null) {
					CollectRoomUtil.deleteCollectRoom(room);
					Toast.makeText(MayiApplication.getCurrentActivity(),
							"取消收藏成功", Toast.LENGTH_SHORT).show();
				} else {
					long uid = account.getUserId();
					HttpRequest request = MayiRequestFactory
							.createCollectRoomRequest(uid, 2, rid);
					request.setResponseHandler(new ApiResponseHandler() {

						@Override
						public void onSuccess(Object data) {
							super.onSuccess(data);
							System.out.println("data:" + "取消收藏"
									+ data.toString());
							Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功",
									Toast.LENGTH_SHORT).show();
							// Reload first, then give the adapter the rooms the model currently
							// holds.
							roomListModel.loadData();
							roomListAdapter.onLocalDataChanged(roomListModel.getRooms());
						}

						@Override
						public void onFailure(Exception e) {
							super.onFailure(e);
							System.out.println("data:" + "取消收藏失败"
									+ e.toString());
							Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败",
									Toast.LENGTH_SHORT).show();
						}
					});
					MayiApplication.getInstance().getHttpEngine()
							.submitRequest(request);
				}
			}
		}

	}

	/**
	 * Same field copy as the history entry elsewhere: int truncation for price and rate, and
	 * fastpaystate 1 maps to property 8, else 0.
	 */
	private void saveHistory(LanOtherRoomInfo detail) {
		RoomSimpleInfo simpleInfo = new RoomSimpleInfo();
		simpleInfo.setRoomId(detail.getId());
		simpleInfo.setTitle(detail.getTitle());
		simpleInfo.setMainImage(detail.getMainImage());
		simpleInfo.setGuestNum(detail.getGuestnum());
		simpleInfo.setDayPrice((int) detail.getDayPrice());
		simpleInfo.setGoodCommentRate((int) detail.getGoodCommentRate());
		simpleInfo.setProperty(detail.getFastpaystate() == 1 ? 8
				: 0);
		simpleInfo.setDisplayAddress(detail.getDisplayAddress());
		simpleInfo.setSucOrders(detail.getSucOrders());
		simpleInfo.setRatingscore(detail.getRatingscore());
		simpleInfo.setCollect(detail.isCollect());
		simpleInfo.setDepositflag(detail.getDepositflag());
		simpleInfo.setLandlord(detail.getLandlord());
		simpleInfo.setNewOnline(detail.getNewOnline());
		simpleInfo.setBedNum(detail.getBedroomnum());
		simpleInfo.setCommentNum(detail.getCommentnum());
		simpleInfo.setChosenIcon(detail.getChosenIcon());
		simpleInfo.setRealShotIcon(detail.isRealShotIcon());
		simpleInfo.setSeaviewRoomIcon(detail.isSeaviewRoomIcon());
		simpleInfo.setListLabel(detail.getListLabel());
		simpleInfo.setEarlyOrderIcon(detail.getEarlyOrderIcon());
		simpleInfo.setCheckedRoom(detail.isCheckedRoom());
		simpleInfo.setActivityIcon(detail.getActivityIcon());
		simpleInfo.setIsTravelling(detail.isTravelling());
		simpleInfo.setMayiClean(detail.isMayiClean());
		simpleInfo.setSmart(detail.isSmart());
		simpleInfo.setYoujiaIcon(detail.getYoujiaIcon());
		simpleInfo.setZeroPressSleep(detail.isZeroPressSleep());
		simpleInfo.setMayiSelfSupport(detail.isMayiSelfSupport());
		if (simpleInfo != null) {
			MayiApplication.getInstance().getHistoryManager()
					.addHistory(simpleInfo);
		}
	}

	/**
	 * Every caller passes hashMap itself, so the parameter and the field are the same map. The
	 * loop reads the parameter, while the size check and the time lookup read the field.
	 */
	private void addStatistics(HashMap<Integer, String>  hashMapPosition) {
		// The array is created on first use and is shared app-wide as the queue that
		// reportShowData sends.
		if (MayiApplication.getInstance().jsonArray == null) {
			MayiApplication.getInstance().jsonArray = new JSONArray();
		}

		try {
			// With no stamped positions or no rooms nothing is appended, but reportShowData and
			// the clear below still run.
			if (hashMap.size() > 0 && roomListModel.getRooms().size() > 0) {
				for (Map.Entry<Integer, String> entry : hashMapPosition.entrySet()) {
					int key = entry.getKey();
					try {
						JSONObject jsonInfoObject = new JSONObject();
						jsonInfoObject.put("res", 6);//页面标识
						// idx is 1-based, so position 0 is reported as idx 1.
						jsonInfoObject.put("idx",key+1); // 第几个房源，从1开始
						// If get(key) throws, that entry is skipped and the loop goes on with
						// the remaining entries.
						jsonInfoObject.put("rid", roomListModel.getRooms()
								.get(key).getId());
						jsonInfoObject.put("rc",roomListModel.getRooms().size()); // 房源总数

						JSONObject jsonObject = new JSONObject();
						jsonObject.put("type", 1100); //统计类型标识
						// The stored time string is turned back into a long; a missing or
						// non-numeric value throws and that entry is skipped.
						jsonObject.put("time", Long.parseLong(hashMap.get(key)));
						jsonObject.put("info", jsonInfoObject);
						MayiApplication.getInstance().jsonArray
								.put(jsonObject);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			Log.i("HWGT", NBSJSONArrayInstrumentation.toString(MayiApplication.getInstance().jsonArray));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reporting runs on every call, and clearing the map afterwards keeps entries from being
		// sent twice.
		StatisticsUtils.reportShowData();
		hashMap.clear();

	}

	/**
	 * Pending exposures are flushed before the base teardown, while the model and its rooms can
	 * still be read.
	 */
	@Override
	public void onDestroyView() {
		addStatistics(hashMap);
		super.onDestroyView();
	}

	/**
	 * Linear scan for the first room whose id matches. Returns its index, or -1 when no room
	 * matches, for example an id from outside the current list.
	 */
	private int getPosition(long id) {
		int position = -1;

		for (int i = 0; i < roomListModel.getRooms().size(); i++) {
			if (id == roomListModel.getRooms().get(i).getId()) {
				position = i;
				break;
			}
		}
		return position;
	}

}
