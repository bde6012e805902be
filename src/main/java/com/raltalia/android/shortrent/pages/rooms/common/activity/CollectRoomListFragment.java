/*
 * Shows the user's saved (collected) rooms in a pull-to-refresh list and tracks which rows were on
 * screen for statistics. Without an account, rooms come from the model's local data and are pushed
 * straight into the adapter. With an account, loading goes through the base list fragment.
 * Un-collecting removes a room locally or via an HTTP request, and the fragment also listens to
 * CollectManager for deletions made elsewhere. Scroll, visibility and click events stamp list
 * positions with times in a map, which onPause turns into JSON entries on an application-wide
 * array and then clears.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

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
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.manager.CollectManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.CommonRoomListAdapter;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.CommonRoomListItemPar;
import com.raltalia.android.shortrent.pages.rooms.common.data.CollectRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.data.OtherRoomImagesAdapter;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
@NBSInstrumented
public class CollectRoomListFragment extends ListViewFragment<LanOtherRoomInfo>
        implements RefreshListView.OnItemClickListener, OtherRoomImagesAdapter.OtherRoomClickListener,
        CollectManager.UpdateCollectRoomClickListener {

    /**
     * Built in onCreateView and returned by getAdapter, so it is null before the view exists.
     */
    private CommonRoomListAdapter roomListAdapter;
    /**
     * Set by initWithModel, and replaced by whatever model onModelDidFinishLoad receives; most
     * methods guard against null, but several read it directly.
     */
    private CollectRoomListModel roomListModel;
    private ArrayList<CommonRoomListItemPar> roomItems = new ArrayList<CommonRoomListItemPar>();
    //此集合为信息流，此集合中保存的数据都是展现的数据
    private HashMap<Integer, String> hashMap = new HashMap<>();
    private  long inTime;

    /**
     * Needs to run before the fragment creates its view and model, because onCreateView and
     * createModel read this field; it also registers the fragment as a listener on the model.
     */
    public void initWithModel(CollectRoomListModel model) {
        this.roomListModel = model;
        roomListModel.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter has to exist before the list is wired, because getAdapter() on the lines
        // below returns this field.
        roomListAdapter = new CommonRoomListAdapter(getActivity(), this);
        roomListAdapter.setCollectPage(true);

        containerView = (ViewGroup) inflater.inflate(
                R.layout.common_room_list_fragment, null, false);
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        // Loading more pages is turned off, so the list only ever refreshes from the top.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        getAdapter().setAdapterListener(this);


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        try {
                            // Exactly two rows visible: both are stamped. Otherwise a single row
                            // is stamped, the second visible row when there are more than three
                            // rooms. Example: first 5, last 8 and ten rooms stamp position 6;
                            // first 5 and last 6 stamp 5 and 6.
                            if (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() == 1) {
                                hashMap.put(listView.getFirstVisiblePosition(), "" + System.currentTimeMillis());
                                hashMap.put(listView.getLastVisiblePosition(), "" + System.currentTimeMillis());
                            } else {
                                if (roomListModel.getRooms().size() > 3) {
                                    hashMap.put(listView.getFirstVisiblePosition() + 1, "" + System.currentTimeMillis());
                                } else {
                                    hashMap.put(listView.getFirstVisiblePosition(), "" + System.currentTimeMillis());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        // Without an account, the rooms are loaded synchronously from the model and handed
        // straight to the adapter. Logged-in users get their data through the base fragment's
        // model loading instead.
        if (account == null && roomListModel != null) {
            roomListModel.loadData();
            roomListAdapter.onLocalDataChanged(roomListModel.getRooms());
        }

        // Paired with removeListener in onDestroyView, so callbacks only reach this fragment while
        // its view exists.
        CollectManager.getInstance().addListener(this);


        return this.containerView;
    }


    @Override
    protected void createModel() {
        super.createModel();
        // Hands the model from initWithModel to the base fragment, which drives the loading and
        // the onModelDidFinishLoad callbacks.
        this.setModel(roomListModel);
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);

        // The base fragment's model is cast and replaces the field.
        roomListModel = (CollectRoomListModel) model;
        if (null != roomListModel) {
            // The foot tip is shown only once the model reports no more data.
            if (roomListModel.hasMoreData()) {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            } else {
                listView.setShowFootTip(true);
                listView.showFootTips();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible stamps position 0, so the first row counts as shown even before any
            // scroll.
            hashMap.put(0, "" + System.currentTimeMillis());
        }
    }

    @Override
    public BaseListAdapter getAdapter() {
        return roomListAdapter;
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.d("AAA", "onResume1");
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d("AAA", "onStop1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CollectManager.getInstance().removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("AAA", "onDestroy1");

    }

    @Override
    public void onPause() {
        super.onPause();

        // Each pause flushes the stamped positions into the statistics array, clears the map and
        // triggers a report.
        this.addStatistics(hashMap, true);
        Log.d("AAA", "onPause1");


    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        // Without an account, refresh simply re-pushes the model's current rooms and stops the
        // spinner here, because no network load will end it.
        if (account == null && roomListModel != null) {
            roomListAdapter.onLocalDataChanged(roomListModel.getRooms());
            listView.stopRefresh();
        }
    }

    @Override
    protected void configEmptyView(View view) {
        super.configEmptyView(view);

        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_model_fragment_empty_icon);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_model_fragment_empty_title);
        // Replaces the base empty view's icon and title with ones for an empty saved-rooms list.
        ivIcon.setBackgroundResource(R.drawable.order_is_null);
        tvTitle.setText("暂无收藏房源");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every return path below calls onItemClickExit, keeping the enter/exit trace calls
        // paired.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Negative positions carry no item, so nothing is opened.
        if (position < 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // The adapter's items are list-item wrappers, not LanOtherRoomInfo, so the room info is
        // taken from the wrapper.
        CommonRoomListItemPar searchRoomListViewItem = (CommonRoomListItemPar) roomListAdapter.getItem(position);
        if (searchRoomListViewItem != null) {
            LanOtherRoomInfo info = searchRoomListViewItem.getRoomInfo();
            if (info != null) {
                this.saveHistory(info);
            }
            // Opens room details with the wrapper's room id and the check-in and check-out dates
            // from the app-wide search filter.
            Intent intent = new Intent(this.getActivity(), RoomDetailActivity.class);
            intent.putExtra("room_id", searchRoomListViewItem.getRoomId());
            intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
            intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
            getActivity().startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Copies the room's display fields into a RoomSimpleInfo and adds it to the app's history
     * manager, so an opened room shows up in browsing history.
     */
    private void saveHistory(LanOtherRoomInfo info) {
        RoomSimpleInfo getDetail = new RoomSimpleInfo();
        getDetail.setRoomId(info.getId());
        getDetail.setTitle(info.getTitle());
        getDetail.setMainImage(info.getMainImage());
        getDetail.setGuestNum(info.getGuestnum());
        // Both values are narrowed to int by cast.
        getDetail.setDayPrice((int) info.getDayPrice());
        getDetail.setGoodCommentRate((int) info.getGoodCommentRate());
        // The property flag is 0x0008 only when fastpaystate equals 1, otherwise 0.
        getDetail.setProperty(info.getFastpaystate() == 1 ? 0x0008 : 0);
        getDetail.setDisplayAddress(info.getDisplayAddress());
        getDetail.setSucOrders(info.getSucOrders());
        getDetail.setRatingscore(info.getRatingscore());

        getDetail.setCollect(info.isCollect());
        getDetail.setImgurls(info.getImgurls());

        getDetail.setDepositflag(info.getDepositflag());
        getDetail.setLandlord(info.getLandlord());
        getDetail.setNewOnline(info.getNewOnline());

        // The bedroom count from the room info is stored as the history entry's bed number.
        getDetail.setBedNum(info.getBedroomnum());
        getDetail.setCommentNum(info.getCommentnum());
        getDetail.setChosenIcon(info.getChosenIcon());
        getDetail.setRealShotIcon(info.isRealShotIcon());
        getDetail.setSeaviewRoomIcon(info.isSeaviewRoomIcon());
        getDetail.setListLabel(info.getListLabel());
        getDetail.setEarlyOrderIcon(info.getEarlyOrderIcon());

        getDetail.setCheckedRoom(info.isCheckedRoom());
        getDetail.setActivityIcon(info.getActivityIcon());
        getDetail.setIsTravelling(info.isTravelling());

        getDetail.setMayiClean(info.isMayiClean());
        getDetail.setSmart(info.isSmart());
        getDetail.setMayiSelfSupport(info.isMayiSelfSupport());
        getDetail.setZeroPressSleep(info.isZeroPressSleep());

        getDetail.setYoujiaIcon(info.getYoujiaIcon());


        if (getDetail != null) {
            MayiApplication.getInstance().getHistoryManager().addHistory(getDetail);
        }
    }

    @Override
    public void onRoomClick(LanOtherRoomInfo channelInfo) {

    }

    /**
     * Called by the adapter when a room in a row is tapped; the position goes into the same map,
     * so the tapped row is reported like a shown row.
     */
    @Override
    public void onRoomClick(LanOtherRoomInfo otherRoomInfo, int position) {
        if (otherRoomInfo != null) {

            if (otherRoomInfo != null) {
                this.saveHistory(otherRoomInfo);
            }
            hashMap.put(position, "" + System.currentTimeMillis());
            StatisticsUtils.clickIntoRoomDetails(1100, 4, position, otherRoomInfo.getId());
            PageStatisticsUtils.onPageEvent(getActivity(), "CL-0523-1");
            long roomId = otherRoomInfo.getId();
            Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
            intent.putExtra("room_id", roomId);
            intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
            intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
            getActivity().startActivity(intent);

        }
    }

    /**
     * Un-collecting without an account deletes the room locally and rebuilds the list at once.
     * With an account it only sends the request, and the list is not changed in this method.
     */
    @Override
    public void onRoomCollect(LanOtherRoomInfo roomInfo) {
        if (roomInfo != null) {
            long roomId = roomInfo.getId();

            MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
            if (account == null) {
                CollectRoomUtil.deleteCollectRoom(roomInfo);

                Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();


                // Reloading from the model after the local delete keeps the adapter in step with
                // stored data; an empty result switches to the empty view.
                roomListModel.loadData();
                roomListAdapter.onLocalDataChanged(roomListModel.getRooms());
                int count = roomListAdapter.getCount();
                System.out.println(count);
                if (count <= 0) {
                    showViewOfState(BaseFragment.FragmentViewState.EMPTY);

                }
            } else {
                long userId = account.getUserId();
                // Same request as in deleteCollect: user id, the constant 2 and the room id; the
                // handlers only log and show a toast.
                HttpRequest request = MayiRequestFactory.createCollectRoomRequest(userId, 2, roomId);
                request.setResponseHandler(new ApiResponseHandler() {
                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        System.out.println("data:" + "取消收藏" + content.toString());

                        Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        Log.i("dev_log", " colllectroomlistfragment  onSuccess");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        System.out.println("data:" + "取消收藏失败" + e.toString());
                        Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                        Log.i("dev_log", " colllectroomlistfragment  onFailure");
                    }
                });
                MayiApplication.getInstance().getHttpEngine().submitRequest(request);

            }
            // Runs for both account states and passes the id to CollectManager, with which this
            // fragment registered itself in onCreateView.
            CollectManager.getInstance().onDeleteCollect(roomId);
        }
    }

    @Override
    public void addCollectRoom(long roomId) {

    }

    /**
     * CollectManager callback. Removes the first room whose id matches, deletes that collection
     * through deleteCollect, refreshes the adapter and shows the empty view when no rows remain.
     */
    @Override
    public void deleteCollectRoom(long roomId) {
        if (roomListModel != null) {
            List<LanOtherRoomInfo> infos = roomListModel.getRooms();
            if (infos != null) {
                for (int i = 0; i < infos.size(); i++) {
                    LanOtherRoomInfo info = infos.get(i);
                    long id = info.getId();
                    if (id == roomId) {
                        this.deleteCollect(info);
                        // Removing by index inside the loop is safe only because the method
                        // returns right after, so later duplicates with the same id stay.
                        infos.remove(i);
                        roomListAdapter.onLocalDataChanged(infos);
                        int count = roomListAdapter.getCount();
                        if (count <= 0) {
                            showViewOfState(BaseFragment.FragmentViewState.EMPTY);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Deletes one collection: local storage without an account, or a server request for the user's
     * account. It leaves the in-memory list alone, since deleteCollectRoom removes the entry
     * itself.
     */
    private void deleteCollect(LanOtherRoomInfo roomInfo) {
        long roomId = roomInfo.getId();
        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        if (account == null) {
            CollectRoomUtil.deleteCollectRoom(roomInfo);
        } else {
            HttpRequest request = MayiRequestFactory.createCollectRoomRequest(
                    account.getUserId(), 2, roomId);
            request.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    System.out.println("data:" + "取消收藏" + content.toString());

                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    Log.i("dev_log", " colllectroomlistfragment deleteCollect onSuccess");
                }

                @Override
                public void onFailure(Exception e) {
                    super.onFailure(e);
                    System.out.println("data:" + "取消收藏失败" + e.toString());
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                    Log.i("dev_log", " colllectroomlistfragment deleteCollect onFailure");
                }
            });
            MayiApplication.getInstance().getHttpEngine().submitRequest(request);
        }
    }

    /**
     * [信息流]
     * <p>根据hashmap的数据，生成信息流数据
     *
     * @param hashMapPosition 数据集合
     * @param isEnd           是否上报统计数据
     */
    private void addStatistics(HashMap<Integer, String> hashMapPosition, boolean isEnd) {

        // The statistics array lives on the application object and outlives this fragment; entries
        // keep accumulating there across pauses.
        if (MayiApplication.getInstance().jsonArray == null) {
            MayiApplication.getInstance().jsonArray = new JSONArray();
        }
        try {
            // The size check reads the field while the loop reads the parameter; onPause passes
            // the field, so both are the same map. An entry that fails, such as a position beyond
            // the room list, is skipped and the loop goes on with the remaining entries.
            if (hashMap.size() > 0 && roomListModel.getRooms().size() > 0) {
                Iterator<Map.Entry<Integer, String>> elementEntryIt = hashMapPosition.entrySet().iterator();
                while (elementEntryIt.hasNext()) {

                    Map.Entry<Integer, String> elementEntry = elementEntryIt.next();
                    int pos = elementEntry.getKey();
                    try {
                        // Each entry is built as
                        // {"info":{"res":4,"idx":pos+1,"rid":roomId},"type":1100,"time":stamp};
                        // idx is one-based, so position 0 is written as idx 1.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("res", 4);
                        jsonObject.put("idx", pos + 1);
                        jsonObject.put("rid", roomListModel.getRooms().get(pos).getId());
                        //第二级
                        JSONObject jsonObjectFt = new JSONObject();
                        jsonObjectFt.put("info", jsonObject);
                        jsonObjectFt.put("type", 1100);
                        // The stamp string is parsed back to a long; the value is read from the
                        // field map by the same key.
                        jsonObjectFt.put("time", Long.parseLong(hashMap.get(pos)));
                        MayiApplication.getInstance().jsonArray.put(jsonObjectFt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            JSONArray jsonArray = MayiApplication.getInstance().jsonArray;
            Log.i("HWGT", NBSJSONArrayInstrumentation.toString(jsonArray));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Clearing here means each stamped position goes into the array at most once, even when
        // isEnd is false.
        hashMap.clear();
        if (isEnd) {
            StatisticsUtils.reportShowData();
        }
    }

}
