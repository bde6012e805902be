/*
 * Shows the locally stored room browsing history in a list, turning each stored History row into a
 * RoomSimpleInfo for HistoryListAdapter and opening RoomDetailActivity when a row or room is
 * tapped. Exposure times keyed by list position go into a shared map when the fragment becomes
 * visible, when the list comes to rest and when a room is tapped. On destroy, addStatistics turns
 * them into JSON records appended to the application-wide jsonArray, then reports them. Rows are
 * removed through a one-entry long-press menu or deleteAllHistory, and each path updates the
 * adapter, the DAO and the empty view. initListView needs containerView to be inflated first.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.History;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.HistoryListAdapter;
import com.raltalia.android.shortrent.pages.rooms.common.view.HistoryListViewItem;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.fragment.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HistoryListFragment extends BaseFragment implements AdapterView.OnItemClickListener,HistoryListAdapter.HistoryRoomClickListener {
    private HistoryListAdapter mAdapter;
    private ListView mListView;
    private View historyEmptyLayout;
    private ViewGroup containerView;
    /**
     * Maps a list position to the time it was seen or tapped, as a millisecond string; a repeat
     * position overwrites the older time, and addStatistics empties the map after each run.
     */
    private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    /**
     * The last rows read from the history DAO; addStatistics looks up room ids by position in this
     * list, so it must stay in the same order as the rows shown.
     */
    private List<History> historys;
    private long inTime;
    private boolean isVisible;

    @Override
    public void onCreate(Bundle savedInstanceUfState) {
        super.onCreate(savedInstanceUfState);
        Log.d("AAA", "onCreate2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and no attachment; the fragment framework attaches the
        // returned view itself.
        containerView = (ViewGroup) inflater.inflate(R.layout.history_list_fragment, null, false);
        initViews();
        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HistoryListFragment");
        MobclickAgent.onResume(getActivity());
        Log.d("AAA", "onResume2");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HistoryListFragment");
        MobclickAgent.onPause(getActivity());
        Log.d("AAA", "onPause2");

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("request", "onStop2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //页面销毁时，上报所有埋点
        Log.d("AAA", "onDestroy2----Start");
        // Passing true makes addStatistics report the collected exposures at once, instead of only
        // appending them to the shared array.
        addStatistics(hashMap, true);
        Log.d("AAA", "onDestroy2---end");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//不可见->可见

            // Before onCreateView runs, containerView is null and initViews does the first load;
            // later calls reload from the database so rows added elsewhere appear.
            if (containerView != null) {
                initListView();
            }

            // Stamps position 0, the row at the top when the page first shows.
            hashMap.put(0, System.currentTimeMillis() + "");
            Log.d("0709", "可见时执行的操作");
            Log.d("AAA", "setUserVisibleHint可见");
        }else {//可见->不可见
            Log.d("0709", "不可见时执行的操作");
            Log.d("AAA", "setUserVisibleHint不可见");

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The empty layout must be found before initListView, because initListView may toggle it at
     * once.
     */
    private void initViews() {
        historyEmptyLayout = containerView.findViewById(R.id.history_empty_layout);
        initListView();
        createLongPressMenu();

    }

    private void initListView() {
        mListView = (ListView) containerView.findViewById(R.id.listview);
        // May return null; toRoomSimpleInfo then returns null as well.
        historys = MayiApplication.getInstance().getHistoryManager().getHistoryDao()
                .queryHistory();

        Activity activity = getActivity();
        // The adapter is rebuilt only while attached to an activity, since it needs a context.
        if (activity != null) {

            mAdapter = new HistoryListAdapter(getActivity(), toRoomSimpleInfo(historys),this);
        }

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);
        mAdapter.notifyDataSetChanged();

        // A new listener replaces the old one each time initListView runs, so only one is ever
        // active.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 记录当前可见条目的曝光时间
                        try {
                            // With exactly two rows in view, both are stamped, e.g. first 4 and
                            // last 5 give keys 4 and 5.
                            if (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() == 1) {
                                hashMap.put(mListView.getFirstVisiblePosition(), System.currentTimeMillis() + "");
                                hashMap.put(mListView.getLastVisiblePosition(), System.currentTimeMillis() + "");
                            }else {
                                // Otherwise one position is stamped: with more than three rows the
                                // one under the top row, e.g. first 2 gives key 3; with three or
                                // fewer rows the top row itself.
                                if (historys.size() > 3) {
                                    hashMap.put(mListView.getFirstVisiblePosition() + 1, System.currentTimeMillis() + "");
                                }else {
                                    hashMap.put(mListView.getFirstVisiblePosition(), System.currentTimeMillis() + "");
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        Log.d("AAA", "histroy=====SCROLL_STATE_IDLE........");
                        break;
                    // 判断滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.d("AAA", "histroy===SCROLL_STATE_TOUCH_SCROLL........");
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.d("AAA", "histroy===SCROLL_STATE_FLING........");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        // The list and the empty layout are shown in turn, based on how many rows the adapter
        // holds.
        if (mAdapter.getCount() > 0) {
            hideEmptyLayout();
        } else {
            showEmptyLayout();
        }
    }

    /**
     * Null input gives null; otherwise the array has one entry per history in the same order, so
     * index i matches historys.get(i), which the exposure report depends on.
     */
    private RoomSimpleInfo[] toRoomSimpleInfo(List<History> historys) {
        if(historys == null){
            return null;
        }
        RoomSimpleInfo[] roomSimpleInfos = new RoomSimpleInfo[historys.size()];
        int index = 0;
        for (History history : historys) {
            Log.i("aa","======" + history.toString());
            RoomSimpleInfo info = new RoomSimpleInfo();
            info.setRoomId(history.getRoomId());
            info.setTitle(history.getTitle());
            info.setMainImage(history.getMainImage());
            info.setLatitude(history.getLatitude());
            info.setLongitude(history.getLongitude());
            info.setLeaseTypeName(history.getLeaseTypeName());
            info.setRoomTypeName(history.getRoomTypeName());
            info.setRecentBookNum(history.getRecentBookNum());
            info.setCommentNum(history.getCommentNum());
            info.setDayPrice(history.getDayPrice());
            info.setDisplayAddress(history.getDisplayAddress());
            info.setGoodCommentRate(history.getGoodCommentRate());
            info.setGuestNum(history.getGuestNum());
            info.setProperty(history.getProperty());
            info.setHotwater24(history.isHotWater24());
            info.setNetwork(history.isWifi());
            info.setSucOrders(history.getSucOrders());
            info.setCollect(history.getIscollected());
            info.setRatingscore(history.getRatingScore());
            info.setDepositflag(history.getDepositflag());
            info.setMayiSelfSupport(history.isMayiSelfSupport());
            info.setZeroPressSleep(history.isZeroPressSleep());
            info.setYoujiaIcon(history.getYoujiaIcon());
            // Only the landlord's head image is kept in history, so a bare LandlordInfo carries
            // just that URL.
            LandlordInfo landlord = new LandlordInfo();
            landlord.setHeadImageUrl(history.getHeadImageUrl());
            info.setLandlord(landlord);
            info.setNewOnline(history.getNewOnline());
            info.setBedNum(history.getBedNum());
            // Both bed fields take the same stored bed count.
            info.setBedroomnum(history.getBedNum());
            info.setChosenIcon(history.getChosenIcon());
            info.setRealShotIcon(history.isRealShotIcon());
            info.setSeaviewRoomIcon(history.isSeaviewRoomIcon());
            // The label string is comma-separated; a null or empty one leaves the labels unset.
            if(!TextUtils.isEmpty(history.getListLabel())){
                info.setListLabel(history.getListLabel().split(","));
            }
            info.setEarlyOrderIcon(history.getEarlyOrderIcon());
            info.setCheckedRoom(history.isCheckedRoom());
            info.setActivityIcon(history.getActivityIcon());
            info.setIsTravelling(history.isTravelling());
            info.setMayiClean(history.isMayiClean());
            info.setSmart(history.isSmart());
            String images = history.getImageUrls();
            if(!TextUtils.isEmpty(images)){
                // Image URLs are stored joined by "@#"; a value with no separator becomes a
                // one-entry array, and an empty value leaves the URLs unset.
                if(images.contains("@#")){
                    String[] imgUrls = images.split("@#");
                    info.setImgurls(imgUrls);
                }else{
                    String[] imgUrls = new String[]{images};
                    info.setImgurls(imgUrls);
                }
            }
            // Marks each converted room as coming from history for the adapter.
            info.setHistory(true);
            roomSimpleInfos[index++] = info;
        }

        return roomSimpleInfos;
    }

    /**
     * Clears the rows on screen before deleting every stored history row; it needs the adapter
     * built in initListView.
     */
    public void deleteAllHistory() {
        mAdapter.removeAllItems();
        mAdapter.notifyDataSetChanged();
        MayiApplication.getInstance().getHistoryManager().getHistoryDao().deleteHistory();
        if (mAdapter.getCount() <= 0) {
            showEmptyLayout();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The trace engine enter and exit calls wrap the whole click handler.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Depends on the adapter returning HistoryListViewItem objects for its rows.
        HistoryListViewItem item = (HistoryListViewItem) mListView.getItemAtPosition(position);

        //房间详情页，页面事件
        PageStatisticsUtils.onPageEvent(getActivity(), "CL-0523-1");

        Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
        intent.putExtra("room_id", item.getRoomId());
        // Only the room id is passed here; onRoomClick also passes the search dates.
        getActivity().startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    private void createLongPressMenu() {
        mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The cast holds because the menu belongs to an AdapterView, which supplies
                // AdapterContextMenuInfo with the pressed position.
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;

                HistoryListViewItem item = (HistoryListViewItem) mListView.getItemAtPosition(info.position);
                // The pressed item is parked as the list's tag, because onContextItemSelected gets
                // only the MenuItem and reads the item back from the tag.
                mListView.setTag(item);
                contextMenu.setHeaderTitle(item.getRoomTitle());
                // Item id 1 is the value onContextItemSelected checks for.
                contextMenu.add(0, 1, 0, "删除该记录");

            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            HistoryListViewItem toDeleteItem = (HistoryListViewItem) mListView.getTag();

            // The row is removed from the adapter's list by object identity, then the stored row
            // is deleted by room id.
            mAdapter.getItems().remove(toDeleteItem);
            mAdapter.notifyDataSetChanged();
            MayiApplication.getInstance().getHistoryManager().getHistoryDao()
                    .deleteHistoryByRoomId(toDeleteItem.getRoomId());
            // Reloading keeps historys aligned with the remaining rows, so later exposure
            // positions map to the right room ids.
            historys = MayiApplication.getInstance().getHistoryManager().getHistoryDao()
                    .queryHistory();
            if (mAdapter.getCount() <= 0) {
                showEmptyLayout();
            }
        }

        // The super result is returned even when the delete was handled here.
        return super.onContextItemSelected(item);
    }

    private void showEmptyLayout() {
        mListView.setVisibility(View.GONE);
        historyEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyLayout() {
        mListView.setVisibility(View.VISIBLE);
        historyEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRoomClick(final RoomSimpleInfo roomInfo) {

    }

    @Override
    public void onRoomClick(final RoomSimpleInfo roomInfo, int position) {
        if (roomInfo != null) {
            // Tapping a room records it in history again through the history manager.
            MayiApplication.getInstance().getHistoryManager().addHistory(roomInfo);
        }
        // The tapped position is stamped even when roomInfo is null; only navigation is skipped.
        hashMap.put(position, System.currentTimeMillis() + "");
        if (roomInfo == null) {
            return;
        }
        //房间详情页，页面事件
        StatisticsUtils.clickIntoRoomDetails(1100, 5, position, roomInfo.getRoomId());

        Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
        intent.putExtra("room_id", roomInfo.getRoomId());
        // Check-in and check-out dates come from the app-wide search filter, so the detail page
        // opens with the current search dates.
        intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager()
                .getSearchFilter().getCheckinDate());
        intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager()
                .getSearchFilter().getCheckoutDate());
        getActivity().startActivity(intent);
        MobclickAgent.onEvent(getActivity(), "homePage_collectNbrowse_room");
    }

    /**
     * The entries come from the parameter but their times are read from the field; the one caller
     * passes the field, so both are the same map.
     */
    private void addStatistics(HashMap<Integer,String> hashMapPosition,boolean flag) {

        // The shared array is created on first use and then grows across calls until
        // reportShowData handles it.
        if (MayiApplication.getInstance().jsonArray == null) {
            MayiApplication.getInstance().jsonArray = new JSONArray();
        }

        try {
            // Nothing is added when no exposures were recorded or no history exists; a null
            // history list throws here, and the outer catch only prints it.
            if (hashMap.size() > 0 && historys.size() > 0) {
                JSONObject jsonObject;
                JSONObject jsonObjectFt2;
                for (Map.Entry<Integer,String > entry : hashMapPosition.entrySet()) {
                    int pos = entry.getKey();
                    // Stamped positions can outlast a delete or reload, so any past the current
                    // list end are dropped.
                    if (pos < 0 || pos >= historys.size()) {
                        continue;
                    }
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("res", 5);
                        // idx is one-based: position 2 with five rows gives
                        // {"info":{"res":5,"idx":3,"rid":<room id of
                        // historys.get(2)>},"type":1100,"time":T}, where T is the stored string
                        // parsed as a long.
                        jsonObject.put("idx", pos + 1);
                        // pos was checked against the list size above, so this lookup stays in
                        // range.
                        jsonObject.put("rid", historys.get(pos).getRoomId());
                        jsonObjectFt2 = new JSONObject();
                        jsonObjectFt2.put("info", jsonObject);
                        jsonObjectFt2.put("type", 1100);
                        jsonObjectFt2.put("time", Long.parseLong(hashMap.get(pos)));
                        MayiApplication.getInstance().jsonArray.put(jsonObjectFt2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.i("HWGT",MayiApplication.getInstance().jsonArray.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        // The map is cleared even after an exception, so the same exposures are never added twice.
        hashMap.clear();
        if(flag){
            // Only the onDestroy path passes true and triggers the upload.
            StatisticsUtils.reportShowData();
        }
    }

}
