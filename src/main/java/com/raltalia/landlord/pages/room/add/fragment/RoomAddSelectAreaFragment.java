/*
 * Lists the districts of a city for the room being added and saves the chosen one in the
 * application's temporary room info. The model comes from a static field set by initWithModel and
 * handed to the base fragment in createModel; when a load finishes with areas, a new adapter shows
 * them. Tapping a district opens street selection if it has streets, and otherwise clears the
 * street and broadcasts a close action with isChange=true.
 */
package com.raltalia.landlord.pages.room.add.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.room.add.activity.RoomAddSelectStreet;
import com.raltalia.landlord.pages.room.add.bean.LArea;
import com.raltalia.landlord.pages.room.add.bean.LStreet;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectAreaModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class RoomAddSelectAreaFragment extends ListViewOrderFragment<LArea> {

    /**
     * Static, so all instances share whichever model initWithModel stored last; it is null until
     * then.
     */
    public static RoomAddSelectAreaModel selectAreaModel;
    private RoomAddSelectAreaListAdapter selectAreaListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.room_add_province_list_fragment_zs, null, false);
        listView = (RefreshListView)containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        listView.setPullLoadEnable(false);
        // Neither pull-to-refresh nor paging is enabled, so the list only shows what the model has
        // loaded.
        listView.setPullRefreshEnable(false);
        return containerView;
    }

    //创建model
    @Override
    protected void createModel() {
        super.createModel();
        setModel(selectAreaModel);
    }

    //model加载完成
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // Without an area list no adapter is set, and whatever adapter the list already had stays.
        if (selectAreaModel != null && selectAreaModel.getAreas() != null) {
            //更新VIEW
            selectAreaListAdapter = new RoomAddSelectAreaListAdapter();
            listView.setAdapter(selectAreaListAdapter);
        }
    }

    @Override
    protected void configEmptyView(View v) {
        // The empty view shows the no-order icon and a message saying the city has no districts.
        super.configEmptyView(v);
        ImageView icon = (ImageView) v.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        TextView title = (TextView) v.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        icon.setBackgroundResource(R.drawable.order_is_null);
        title.setText("该市没有区...");
    }

    public void initWithModel(RoomAddSelectAreaModel selectAreaModel) {
        RoomAddSelectAreaFragment.selectAreaModel = selectAreaModel;
    }

    class RoomAddSelectAreaListAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount returns 0 when the model has no list; otherwise the constructor
         * points it at the model's own list.
         */
        ArrayList<LArea> areas = new ArrayList<LArea>();

        public RoomAddSelectAreaListAdapter() {
            if (selectAreaModel != null && selectAreaModel.getAreas() != null) {
                areas = selectAreaModel.getAreas();
            }
        }
        @Override
        public int getCount() {
            return areas.size();

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.room_add_province_city_area_item_zs, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            final ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            final LArea lArea = areas.get(position);
            if (lArea != null) {
                String provinceName = lArea.getName();
                tv_name.setText(provinceName);
            }
            // The arrow marks districts that have streets to choose from next.
            if(lArea.isHaveSub()){
                iv_arrow.setVisibility(View.VISIBLE);
            }else{
                iv_arrow.setVisibility(View.INVISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Area id, name and coordinates go into the shared temporary room info before
                    // the branch, so they are saved whether or not a street is picked next;
                    // latitude and longitude are turned into strings by concatenation.
                    LSubmitRoomInfo tempSubmitRoomInfo = MayiApplication.getInstance().getTempSubmitRoomInfo();
                    tempSubmitRoomInfo.getRoomBaseInfo().setAreaId(lArea.getId());
                    tempSubmitRoomInfo.getRoomBaseInfo().setAreaName(lArea.getName());
                    tempSubmitRoomInfo.getRoomBaseInfo().setLatitude(lArea.getLatitude()+"");
                    tempSubmitRoomInfo.getRoomBaseInfo().setLongitude(lArea.getLongitude()+"");
                    MayiApplication.getInstance().setTempSubmitRoomInfo(tempSubmitRoomInfo);

                    boolean haveSub = lArea.isHaveSub();
                    if(haveSub){
                        // The district's street array is copied into an ArrayList, which the
                        // street screen receives as the streets extra.
                        Intent intent = new Intent(getActivity(), RoomAddSelectStreet.class);
                        ArrayList<LStreet> streets = new ArrayList<LStreet>();
                        LStreet[] listStreetItems = lArea.getListStreetItems();
                        iv_arrow.setVisibility(View.VISIBLE);
                        for(int i=0; i<listStreetItems.length; i++){
                            streets.add(listStreetItems[i]);
                        }
                        intent.putExtra("streets", streets);
                        getActivity().startActivity(intent);
                    }else {
                        // With no streets, any street picked earlier is cleared to id 0 and an
                        // empty name so it does not stay paired with the new district; the close
                        // broadcast then reports the change.
                        tempSubmitRoomInfo.getRoomBaseInfo().setStreetId(0L);
                        tempSubmitRoomInfo.getRoomBaseInfo().setStreetName("");
                        MayiApplication.getInstance().setTempSubmitRoomInfo(tempSubmitRoomInfo);
                        Intent intent = new Intent("com.raltalia.landlord.roomadd.close");
                        intent.putExtra("isChange", true);
                        getActivity().sendBroadcast(intent);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }

    }
}
