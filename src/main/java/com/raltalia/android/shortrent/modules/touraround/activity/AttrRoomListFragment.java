/*
 * Shows the rooms attached to an attraction and opens a room's detail page when a row is tapped.
 * notifyDateChanged takes the room list from a new AttrInfo, works out the attraction's
 * coordinates and hands both to AttrRoomListAdapter, after which the list height is recomputed. A
 * null object or an empty list hides the ListView. A row tap reads from the same roomList, saves a
 * browsing-history record built from that row, and then navigates.
 */
package com.raltalia.android.shortrent.modules.touraround.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
import com.raltalia.android.shortrent.modules.beans.AttrInfo;
import com.raltalia.android.shortrent.modules.beans.AttrRoomInfo;
import com.raltalia.android.shortrent.modules.touraround.adapter.AttrRoomListAdapter;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.utils.SAppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @Description: 房源列表
 */
public class AttrRoomListFragment extends SBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * 适配器
     */
    private AttrRoomListAdapter adapter;
    
    /**
     * List backing the adapter and item clicks; null when info is null.
     */
    private ArrayList<AttrRoomInfo> roomList;
    
    /**
     * 数据源
     */
    private AttrInfo info;
    
    private ListView listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setResource(R.layout.attr_room_list);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The fragment itself handles row taps.
     */
    @Override
    protected void initView(View view) {
        listview = (ListView) view.findViewById(R.id.attr_detail_listview);
        listview.setOnItemClickListener(this);
    }
    
    /***
     * @param visibility 可见性
     * @Description: 配置VIEW可见性
     */
    private void configView(int visibility) {
        listview.setVisibility(visibility);
    }
    
    /***
     * @Description: 加载数据
     */
    public void notifyDateChanged(final Activity activity,AttrInfo info) {
        // Acts only when a different instance arrives (reference comparison), so passing the same
        // object again does not refresh the list.
        if(this.info != info){
            this.info = info;
            roomList = this.info == null ? null : this.info.getLodgeList();
            
            if(this.info == null){
                configView(View.GONE);
            }else {
                if(roomList != null && roomList.size()>0){
                	double lat = 0.0;
                    double lng = 0.0;
                    // The gd pair is used first, then the bd pair. Otherwise the lat/lng strings
                    // are used when both are non-empty; failing all of these the position stays
                    // 0.0, 0.0.
                    SCoordinate coordinate = info.getCoordinate();
                    if (coordinate != null) { //SDK定位经纬度
                        SGMapLatlng gdmap = coordinate.getGdLatlng();
                        SBdLatlng bdmap = coordinate.getBdLatlng();
                        if (gdmap != null) {
                            lat = gdmap.getLatitude();
                            lng = gdmap.getLongitude();
                        } else if (bdmap != null) {
                            lat = bdmap.getLatitude();
                            lng = bdmap.getLongitude();
                        }
                    } else { //自行定位经纬度
                        String latStr = info.getLat();
                        String lngStr = info.getLng();
                        if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr)) {
                            lat = Double.parseDouble(latStr);
                            lng = Double.parseDouble(lngStr);
                        }
                    }
                    configView(View.VISIBLE);
                    if (adapter == null) { //适配器为空时则先建立适配器，再加载数据（防止第一次无地址信息）
                        adapter = new AttrRoomListAdapter(activity, roomList);
                        adapter.setLat(lat);
                        adapter.setLng(lng);
                        listview.setAdapter(adapter);
                        SAppUtils.setListViewHeightBasedOnChildren(listview);
                    }
                    // Runs on every change, including right after creation, so a reused adapter
                    // gets the new position and rows before the height is recomputed.
                    adapter.setLat(lat);
                    adapter.setLng(lng);
                    adapter.setContentList(roomList);
                    adapter.notifyDataSetChanged();
                    SAppUtils.setListViewHeightBasedOnChildren(listview);
                }else{
                    configView(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
        // pos is used as an index straight into roomList. The analytics event is logged for every
        // tap on a non-empty list, even when the row has no id.
        if (roomList != null && roomList.size() > 0) {
            MobclickAgent.onEvent(getActivity(), "scenic_spots_list_click");
            AttrRoomInfo roomInfo = roomList.get(pos);
            if (roomInfo != null) {
                String room_id = roomInfo.getObjid();
                // Both the history record and the navigation need a non-empty id.
                if(!TextUtils.isEmpty(room_id)){
                    saveHistory(roomInfo);
                    IntentUtils.showDetailActivity(getActivity(), room_id);
                }
            }
        }
    }
    
    /**
     * @param info 房源信息
     * @Description: 保存一条浏览历史记录
     */
    private void saveHistory(AttrRoomInfo info) {
        // Copies the row into the history format. The price is multiplied by 100 (3 becomes 300),
        // and the rating string is scaled by 100 / 5 ("4.5" becomes 90). property is 8 when
        // fastpaystate is the string "1", else 0.
        RoomSimpleInfo getDetail = new RoomSimpleInfo();
        // objid must parse as a decimal long; the caller has already checked that it is non-empty.
        getDetail.setRoomId(Long.parseLong(info.getObjid()));
        getDetail.setTitle(info.getTitle());
        getDetail.setMainImage(info.getImgurl());
        getDetail.setGuestNum(info.getGuestnum());
        getDetail.setDayPrice(info.getPrice() * 100);
        if (!TextUtils.isEmpty(info.getRatingScore())) {
          Double rateDouble = Double.parseDouble(info.getRatingScore());
          getDetail.setGoodCommentRate((int)(rateDouble * 100 / 5));
        }
        getDetail.setLatitude(info.getLat());
        getDetail.setLongitude(info.getLng());
        getDetail.setProperty("1".equals(info.getFastpaystate()) ? 8 : 0);
        getDetail.setDisplayAddress(info.getRoomaddress());
        getDetail.setSucOrders(info.getSucOrders());
        getDetail.setRatingscore(info.getRatingScore());
        if(getDetail != null) {
        	MayiApplication.getInstance().getHistoryManager().addHistory(getDetail);
        }
    }
}
