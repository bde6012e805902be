/*
 * Shows an attraction's detail sections (hours, address, introduction, traffic, recommendation)
 * from an AttrInfo, and opens a full map screen when the small address map is tapped. Once
 * initView has cached the views, the owner pushes data through configIntroView. That method fills
 * the text views, hides sections that have no entry, and hides separator lines with nothing
 * visible below them. The address entry triggers configAddressMapView, which picks coordinates and
 * loads a static map image through updateMapPoi. showLargeMap repeats the same coordinate choice
 * and passes the stored address and position to RoomMapActivity.
 */
package com.raltalia.android.shortrent.modules.touraround.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
import com.raltalia.android.shortrent.modules.beans.AdsLinkInfo;
import com.raltalia.android.shortrent.modules.beans.AttrInfo;
import com.raltalia.android.shortrent.pages.rooms.map.RoomMapActivity;
import com.raltalia.common.activitys.SBaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * @Description: 详情
 */
public class AttrDetailInfoFragment extends SBaseFragment implements View.OnClickListener{
    
    /***
     * 数据源
     */
    private AttrInfo info;
    
    /**
     * Section containers, each hidden by configIntroView when the detail list carries no entry of
     * that kind.
     */
    private RelativeLayout layout_address;
    private RelativeLayout layout_introduction;
    private RelativeLayout layout_traffic;
    private RelativeLayout layout_recommend;
    private RelativeLayout layout_hours;
    
    /**
     * Empty-state view, shown instead of scrollview_view when the detail list is null or empty.
     */
    private RelativeLayout layout_none;
    private ScrollView scrollview_view;
    
    /**
     * Separator lines under the hours, address, introduction and traffic sections; recommend is
     * last and has none. Each line is hidden when every section below it is hidden.
     */
    private ImageView img_line_hour;
    private ImageView img_line_address;
    private ImageView img_line_introduction;
    private ImageView img_line_traffic;
    
    private TextView tv_name;
    private TextView tv_hours;
    private TextView tv_address;
    private TextView tv_introduction;
    private TextView tv_traffic;
    private TextView tv_recommend;
    
    /**
     * 景点的地址信息，用于显示
     */
    private ImageView img_address;
    /**
     * Value of the last address entry shown, sent to the map screen by showLargeMap; it is kept
     * when later data has no address entry.
     */
    private String address;

    /**
     * Registers layout_attractions through setResource before delegating to the base onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setResource(R.layout.layout_attractions);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Caches every view configIntroView touches, so it must have run before any data is pushed;
     * only the map image gets a click listener.
     */
    @Override
    protected void initView(View view) {
        layout_none = (RelativeLayout) view.findViewById(R.id.layout_attractions_content_none);
        scrollview_view = (ScrollView) view.findViewById(R.id.scrollview_attractions_content);

        layout_hours = (RelativeLayout) view.findViewById(R.id.relayout_hours);
        layout_address = (RelativeLayout) view.findViewById(R.id.relayout_address);
        layout_introduction = (RelativeLayout) view.findViewById(R.id.relayout_introduction);
        layout_traffic = (RelativeLayout) view.findViewById(R.id.relayout_traffic);
        layout_recommend = (RelativeLayout) view.findViewById(R.id.relayout_recommend);
        
        img_line_hour = (ImageView) view.findViewById(R.id.img_spacing_line_hour);
        img_line_address = (ImageView) view.findViewById(R.id.img_spacing_line_address);
        img_line_introduction = (ImageView) view.findViewById(R.id.img_spacing_line_introduction);
        img_line_traffic = (ImageView) view.findViewById(R.id.img_spacing_line_traffic);
        
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_hours = (TextView) view.findViewById(R.id.tv_hours);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        img_address = (ImageView) view.findViewById(R.id.img_address_mapview);
        tv_introduction = (TextView) view.findViewById(R.id.tv_introduction);
        tv_traffic = (TextView) view.findViewById(R.id.tv_traffic);
        tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
        img_address.setOnClickListener(this);
    }

    /***
     * @Description:配置景点简介
     */
    public void configIntroView(AttrInfo info) {
        // Skips null input and the same instance (reference comparison), so calling again with an
        // unchanged object does no work. this.info is assigned before the loop because
        // configAddressMapView reads it.
        if(info != null && this.info != info){
            this.info = info;
            
            // Keys 0 to 4 stand for hours, address, introduction, traffic and recommend; each
            // starts false and turns true when a matching entry is found.
            SparseArray<Boolean> addedArray = new SparseArray<Boolean>();
            for(int i=0;i<=4;i++){
                addedArray.put(i, false);
            }
            
            ArrayList<AdsLinkInfo> introList = info.getDetail();
            if(introList != null && introList.size()>0){
                scrollview_view.setVisibility(View.VISIBLE);
                layout_none.setVisibility(View.GONE);
                
                tv_name.setText(info.getShortname());
                // Entries are matched by name. Unknown names are ignored, and a repeated name
                // overwrites the earlier text with the later value.
                for(AdsLinkInfo adsInfo : introList){
                    String name = adsInfo.getName();
                    String value = adsInfo.getValue();
                    if(name.equals(AdsLinkInfo.NAME_ATTR_INTRO_HOURS)){
                        tv_hours.setText(value);
                        addedArray.put(0, true);
                    }else if(name.equals(AdsLinkInfo.NAME_ATTR_INTRO_ADDRESS)){
                        tv_address.setText(value);
                        address = value;
                        configAddressMapView(adsInfo.isMap());
                        addedArray.put(1, true);
                    }else if(name.equals(AdsLinkInfo.NAME_ATTR_INTRO_INTRODUCTION)){
                        tv_introduction.setText(value);
                        addedArray.put(2, true);
                    }else if(name.equals(AdsLinkInfo.NAME_ATTR_INTRO_TRAFFIC)){
                        tv_traffic.setText(value);
                        addedArray.put(3, true);
                    }else if(name.equals(AdsLinkInfo.NAME_ATTR_INTRO_RECOMMEND)){
                        tv_recommend.setText(value);
                        addedArray.put(4, true);
                    }
                }
                
                // All sections are reset to visible first because the fragment can be refilled
                // with a new object; then each key still false hides its section. Example: entries
                // for hours and traffic only leave keys 1, 2 and 4 false, so address, introduction
                // and recommend become GONE.
                layout_hours.setVisibility(View.VISIBLE);
                layout_address.setVisibility(View.VISIBLE);
                layout_introduction.setVisibility(View.VISIBLE);
                layout_traffic.setVisibility(View.VISIBLE);
                layout_recommend.setVisibility(View.VISIBLE);
                for(int i=0;i<addedArray.size();i++){
                    int key = addedArray.keyAt(i);
                    boolean isAdd = addedArray.get(key);
                    if(!isAdd){
                        switch (key) {
                        case 0:
                            layout_hours.setVisibility(View.GONE);
                            break;
                        case 1:
                            layout_address.setVisibility(View.GONE);
                            break;
                        case 2:
                            layout_introduction.setVisibility(View.GONE);
                            break;
                        case 3:
                            layout_traffic.setVisibility(View.GONE);
                            break;
                        case 4:
                            layout_recommend.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                
                //处理线
                ArrayList<RelativeLayout> layouts = new ArrayList<RelativeLayout>();
                // The list grows from the bottom section upward, so each check asks whether every
                // section below a separator is hidden. Example: with only hours and introduction
                // present, recommend and traffic are gone, so line_traffic and line_introduction
                // hide, while line_address and line_hour stay because introduction is visible.
                img_line_hour.setVisibility(View.VISIBLE);
                img_line_address.setVisibility(View.VISIBLE);
                img_line_introduction.setVisibility(View.VISIBLE);
                img_line_traffic.setVisibility(View.VISIBLE);
                layouts.add(layout_recommend);
                if(isLayoutsGone(layouts)){
                    img_line_traffic.setVisibility(View.GONE);
                }
                layouts.add(layout_traffic);
                if(isLayoutsGone(layouts)){
                    img_line_introduction.setVisibility(View.GONE);
                }
                layouts.add(layout_introduction);
                if(isLayoutsGone(layouts)){
                    img_line_address.setVisibility(View.GONE);
                }
                layouts.add(layout_address);
                if(isLayoutsGone(layouts)){
                    img_line_hour.setVisibility(View.GONE);
                }
            }else{
                // No detail entries: the whole content is swapped for the empty view, and the
                // section views are left as they were.
                scrollview_view.setVisibility(View.GONE);
                layout_none.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * @param isShowMap 是否显示地图
     * @Description: 配置景点地址，处理是否需要显示地址
     */
    private void configAddressMapView(boolean isShowMap){
    	// The image is hidden when the address entry's map flag is false; otherwise a map is
    	// loaded for the attraction's position.
    	if(!isShowMap){
    		img_address.setVisibility(View.GONE);
    	} else {
    		img_address.setVisibility(View.VISIBLE);
    		if(info != null){
    			double lat = 0.0;
		        double lng = 0.0;
		        SCoordinate coordinate = info.getCoordinate();
		        // The gd pair wins over the bd pair. A coordinate object with neither gives 0.0,
		        // 0.0 without looking at the string fields. The lat/lng strings are read only when
		        // there is no coordinate object, and only when both are non-empty.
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
		        updateMapPoi(lat, lng);
    		}
    	}
    }
    
    /**
     * @param lat 纬度
     * @param lng 经度
     * @Description: 显示地图位置
     */
    private void updateMapPoi(double lat, double lng) {
        // Builds a static map image URL for the position with fixed numeric arguments and loads it
        // into the address image. The image is cached on disk and in memory and fades in over 500
        // ms; resetViewBeforeLoading clears the previous picture first.
        String url = MayiApplication.getInstance().getAmapLocationManager().getStaticMap(lat, lng, 12, 280, 210);
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheOnDisc().cacheInMemory()
				.displayer(new FadeInBitmapDisplayer(500)).build();
		ImageLoader.getInstance().displayImage(url, img_address, imageOptions);
    }
    
    /***
     * @Description: 判断集合中的布局是否都为隐藏
     */
    private boolean isLayoutsGone(ArrayList<RelativeLayout> layouts){
        // Returns true when no layout in the list is VISIBLE, and also for an empty list;
        // INVISIBLE counts the same as GONE here.
        boolean isShow = true;
        for(RelativeLayout nlayout : layouts){
            if(nlayout.getVisibility() == View.VISIBLE){
                isShow = false;
                break;
            }
        }
        return isShow;
    }

	@Override
	public void onClick(View v) {
		// Only the address map image has this fragment as its listener, so it is the one handled
		// id.
		int viewId = v.getId();
		switch (viewId) {
		case R.id.img_address_mapview: { //查看大图
			showLargeMap();
            break;
		}
		}
	}
	
	/**
	 * @Description: 查看大图
	 */
	private void showLargeMap(){
		// Uses the same coordinate choice as configAddressMapView. It reads info directly, relying
		// on configIntroView having set it; the image is only visible after such a call.
		double lat = 0.0;
        double lng = 0.0;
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
		// The address extra is the text stored when the last address entry was shown.
		Intent intent = new Intent(getActivity(), RoomMapActivity.class);
		intent.putExtra("address", address);
		intent.putExtra("latitude", lat);
		intent.putExtra("longitude", lng);
		getActivity().startActivity(intent);
	}
}
