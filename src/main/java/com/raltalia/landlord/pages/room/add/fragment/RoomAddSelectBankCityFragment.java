/*
 * Lists the cities of one province so a bank city can be picked, then returns the choice by
 * broadcast. initWithModel stores the city model in a static field and the province on this
 * instance; when the model loads, the city array of the province with the same id is taken and
 * shown. Tapping a city broadcasts it with the returncity action and finishes the host Activity.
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

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.room.add.bean.LCity;
import com.raltalia.landlord.pages.room.add.bean.LProvince;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectCityModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class RoomAddSelectBankCityFragment extends ListViewOrderFragment<LProvince> {

    /**
     * Static and shared by all instances, while lProvince belongs to each instance; both are set
     * by initWithModel.
     */
    public static RoomAddSelectCityModel selectCityModel;
    private RoomAddSelectCityListAdapter selectCityListAdapter;
    /**
     * Null until a load finds the matching province; getCount treats null as zero rows.
     */
    LCity[] citys;
    private LProvince lProvince;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.room_add_province_list_fragment_zs, null, false);
        listView = (RefreshListView)containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        return containerView;
    }

    //创建model
    @Override
    protected void createModel() {
        super.createModel();
        setModel(selectCityModel);
    }

    //model加载完成
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (selectCityModel != null && selectCityModel.getProvinces() != null) {
            //初始化citys数据，列表展示
            ArrayList<LProvince> provinces = selectCityModel.getProvinces();
            // Provinces are matched by id, and if several match the last one wins; when none
            // matches or lProvince is null, citys keeps its earlier value. Example: provinces with
            // ids 1, 2 and 3 and a chosen province with id 2 give province 2's city array.
            if(provinces!=null&&lProvince!=null){
                for(int i=0; i<provinces.size(); i++){
                    if(lProvince.getId() == provinces.get(i).getId()){
                        citys = provinces.get(i).getListCityItems();
                    }
                }
            }

            //更新VIEW
            selectCityListAdapter = new RoomAddSelectCityListAdapter();
            listView.setAdapter(selectCityListAdapter);
        }

    }

    @Override
    public void onModelDidFailedLoad(Model model, Exception error) {
        // Only passes the failure on; the city array and adapter stay as they were.
        super.onModelDidFailedLoad(model, error);
    }
    @Override
    protected void configEmptyView(View v) {
        // Only the icon is set here; the title keeps what the base class gave it.
        super.configEmptyView(v);
        ImageView icon = (ImageView) v.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        TextView view = (TextView) v.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        icon.setBackgroundResource(R.drawable.order_is_null);
    }

    /**
     * Has to run before the model loads, because the load handler reads lProvince to pick which
     * province's cities to list.
     */
    public void initWithModel(RoomAddSelectCityModel selectCityModel, LProvince lProvince) {
        RoomAddSelectBankCityFragment.selectCityModel = selectCityModel;
        this.lProvince = lProvince;
    }

    class RoomAddSelectCityListAdapter extends BaseAdapter {

        public RoomAddSelectCityListAdapter() {

        }
        @Override
        public int getCount() {
            return citys!=null?citys.length:0;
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
            final LCity lCity = citys[position];
            if (lCity != null) {
                tv_name.setText(lCity.getName());
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    //广播所选城市并关闭页面
                    Intent intent = new Intent("com.raltalia.landlord.roomadd.returncity");
                    // The chosen city goes out as the city extra of the returncity broadcast, and
                    // the host Activity is finished at once, so one tap both returns the city and
                    // closes the picker.
                    intent.putExtra("city", lCity);
                    getActivity().sendBroadcast(intent);
                    getActivity().finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }

    }
}
