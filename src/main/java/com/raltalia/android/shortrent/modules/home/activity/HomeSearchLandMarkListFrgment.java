/*
 * Shows one city's landmark groups, loaded by a LandMarkModel, under an optional header of recent
 * search keywords read from a serialized history file. onCreateView reads cityPinyin from the
 * arguments, finds the list and adds the header, and createModel builds the model from that
 * cityPinyin. onModelDidFinishLoad installs the adapter once the landmark list arrives. Both the
 * group rows and the header lay out their entries as tappable chips in a FlowLayout. Tapping a
 * chip rewrites the application-wide search filter, returns the chosen keyword to the hosting
 * activity with RESULT_OK and finishes it; a group's more link opens SelectLocationActivity for
 * that group's category.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.mextra.DrawableUtil;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.mextra.SelectLocationActivity;
import com.raltalia.android.shortrent.modules.home.bean.LandMarkResponse;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.model.LandMarkModel;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class HomeSearchLandMarkListFrgment extends ModelFragment<LandMarkResponse.LandMarkObject>{
	private RefreshListView lv_pull_refresh;
	private LandMarkListFragmentAdapter adapter;
	private ViewGroup containerView;
	/**
	 * Pixel sizes shared by both chip builders; fillData and fillHistoryData recompute them on
	 * every call, so their values depend on nothing set elsewhere.
	 */
	private int padding,paddingH,paddingV;
	/**
	 * Time of the last tap on any row's more link; one value is shared by all rows, so a tap on
	 * one group also delays taps on another.
	 */
	private long clicktime = 0;
	/**
	 * Deserialized history filters; the header's delete handler mutates these same objects and
	 * writes them back to the file.
	 */
	private ArrayList<RoomSearchFilter> recentlyHistorySearchFilters;
	/**
	 * Stays null until the model finishes loading; the adapter reads this field directly rather
	 * than keeping its own copy.
	 */
	private ArrayList<LandMarkResponse.LandMarkObject> listLandMark = null;
	private String cityPinyin;
	public HomeSearchLandMarkListFrgment(){
		
	}
	
    /**
     * cityPinyin is kept in the arguments too, so a fragment that the system recreates through the
     * no-argument constructor reads it back in onCreateView.
     */
    @SuppressLint("ValidFragment")
	public HomeSearchLandMarkListFrgment(String cityPinyin){
		this.cityPinyin = cityPinyin;
		Bundle args = new Bundle();
		args.putString("cityPinyin", cityPinyin);
		setArguments(args);
	}
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When arguments exist they override the field, so both constructors end with the same
		// cityPinyin.
		if (getArguments() != null) cityPinyin = getArguments().getString("cityPinyin");
		containerView = (ViewGroup)inflater.inflate(R.layout.fragment_land_mark, null, false);
		// initViews must run first because addHeadView attaches the header to lv_pull_refresh,
		// which initViews looks up.
		initViews();
		addHeadView();
		setEvent();
		return containerView;
	}
	
	/**
	 * Builds the history header only when at least one stored filter has a non-empty keyword. For
	 * example, a history of [keyword "x", null, keyword ""] shows a single chip, "x", and a
	 * history where every keyword is empty adds no header at all.
	 */
	private void addHeadView() {
		initHistorySearchFilter();
		ArrayList<RoomSearchFilter> roomSearchFilters = new ArrayList<RoomSearchFilter>();
		if(recentlyHistorySearchFilters != null && recentlyHistorySearchFilters.size() > 0){
			for(RoomSearchFilter filter : recentlyHistorySearchFilters){
				if(filter != null){
					String keyword = filter.getKeyword();
					if(!TextUtils.isEmpty(keyword)){
						roomSearchFilters.add(filter);
					}
				}
			}
			if(roomSearchFilters.size() > 0){
				View headView = LayoutInflater.from(getActivity()).inflate(R.layout.land_mark_item_layout, null);
				final LinearLayout layout = (LinearLayout)headView.findViewById(R.id.layout);
				TextView tv_land_mark_name = (TextView)headView.findViewById(R.id.tv_land_mark_name);
				TextView tv_more = (TextView)headView.findViewById(R.id.tv_more);
				LinearLayout ll_land_mark_container = (LinearLayout)headView.findViewById(R.id.ll_land_mark_container);
				// The header scrolls with the landmark groups because it is a list header rather
				// than a separate view.
				lv_pull_refresh.addHeaderView(headView);
				tv_land_mark_name.setText("历史记录");
				// The header reuses the group row layout, so the more text is blanked and replaced
				// by a delete icon on its left.
				tv_more.setText("");
				tv_more.setCompoundDrawablePadding(0);
				tv_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_delete,0,0,0);
				ll_land_mark_container.removeAllViews();
				fillHistoryData(roomSearchFilters,ll_land_mark_container);
				tv_more.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						NBSEventTraceEngine.onClickEventEnter(view, this);
						// clear the stored history entries and persist them
						for(RoomSearchFilter filter : recentlyHistorySearchFilters){
							if(filter != null){
								filter.setDistrictId(-1);
								filter.setStreetId(-1);
								filter.setLatitude(-1);
								filter.setLongitude(0);
								filter.setKeyword("");
							}
						}
						StreamUtil.serializeObject(recentlyHistorySearchFilters, MayiApplication.getInstance().getFilesDir().getPath()
			                    + File.separator + "mayi_recently_history");
						// Hides the header's content for the current screen; the file write above
						// affects only later loads.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								layout.setVisibility(View.GONE);
								if(adapter != null){
									adapter.notifyDataSetChanged();
								}
							}
						});
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
		}
		
	}

	@Override
	public ViewGroup getContainer() {
		// The container returned here is the root inflated in onCreateView, and it stays null
		// before then.
		return containerView;
	}

	private void initViews() {
		lv_pull_refresh  = (RefreshListView)containerView.findViewById(R.id.lv_pull_refresh);
		// Both pull-to-refresh and load-more are off, so the list never reloads on its own.
		lv_pull_refresh.setPullRefreshEnable(false);
		lv_pull_refresh.setPullLoadEnable(false);
		padding = Utils.dipToPixel(getActivity(),10.0f);
	}
	
	private void setEvent() {
		
	}
	
	private void initHistorySearchFilter() {
			// The cast assumes the file holds an ArrayList of RoomSearchFilter; addHeadView treats
			// a null result as having no history.
			recentlyHistorySearchFilters= (ArrayList<RoomSearchFilter>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath()
	                + File.separator + "mayi_recently_history");
	}
	
	@Override
	protected void configEmptyView(View v){
	    super.configEmptyView(v);
	    // The empty view is always hidden, so an empty or failed load shows only the header, if
	    // there is one.
	    setEmptyViewVisibile(View.GONE);
	  }
	
	@Override
	protected void createModel() {
		// The model is built from whichever cityPinyin the constructor or the arguments supplied.
		setModel(new LandMarkModel(cityPinyin));
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if (model instanceof LandMarkModel) {
			LandMarkModel landMarkModel = (LandMarkModel)model;
			if(landMarkModel != null){
				// A new adapter is created on each load. When the model returns no list, no
				// adapter is set and only the header remains.
				listLandMark = landMarkModel.getListLandMark();
				if(listLandMark != null){
					adapter = new LandMarkListFragmentAdapter();
					lv_pull_refresh.setAdapter(adapter);
				}
			}
			
		}
	}
	
	/**
	 * Creates one row per LandMarkObject. Each row holds a title, an optional more link and a
	 * container of chips.
	 */
	public class LandMarkListFragmentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listLandMark != null ? listLandMark.size(): 0;
		}

		@Override
		public Object getItem(int position) {
			return listLandMark != null ? listLandMark.get(position): null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id because the items carry no stable id of their own.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.land_mark_item_layout,parent,false);
				holder = new ViewHolder();
				holder.tv_land_mark_name =  (TextView) convertView.findViewById(R.id.tv_land_mark_name);
				holder.tv_more = (TextView)convertView.findViewById(R.id.tv_more);
				holder.ll_land_mark_container = (LinearLayout)convertView.findViewById(R.id.ll_land_mark_container);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// A recycled row still holds the chips of the group it showed before, so the container
			// is emptied before it is refilled. Otherwise the chips would pile up across scrolls.
			holder.ll_land_mark_container.removeAllViews();
			holder.ll_land_mark_container.requestLayout();
			if(listLandMark != null){
				LandMarkResponse.LandMarkObject landMarkObject = listLandMark.get(position);
				if(landMarkObject != null){
				    String land_mark_name = landMarkObject.getName();
					final boolean isMore = landMarkObject.isMore();
					final int type = landMarkObject.getType();
					final int category = landMarkObject.getCategory();
					ArrayList<LandMarkResponse.LandMarkInfo> listInfo = landMarkObject.getListInfo();
					holder.tv_land_mark_name.setText(land_mark_name);
					if(isMore){
						holder.tv_more.setVisibility(View.VISIBLE);
					} else {
						holder.tv_more.setVisibility(View.GONE);
					}
					// The listener is set again on every bind so that it captures this row's
					// category rather than a recycled row's.
					holder.tv_more.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							NBSEventTraceEngine.onClickEventEnter(view, this);
							// ignore repeated clicks within one second
							long time = System.currentTimeMillis();
							// Every tap updates clicktime, even a tap that is ignored. For
							// example, taps at 0 ms, 500 ms and 1400 ms open the screen only once:
							// the 500 ms tap is 500 ms after the first, and the 1400 ms tap is 900
							// ms after the 500 ms one.
							if((time - clicktime) > 1000){
								Intent intent = new Intent(getActivity(),SelectLocationActivity.class);
								intent.putExtra("cityPinyin", cityPinyin);
								intent.putExtra("from", "landmark");
								intent.putExtra("category", category);
								// The request goes through the activity, so request code 3's
								// result is delivered to the hosting activity's onActivityResult.
								getActivity().startActivityForResult(intent, 3);
							}
							clicktime = time;
							NBSEventTraceEngine.onClickEventExit();
						}
					});
					// A group with no info list keeps the empty container cleared above.
					if(listInfo != null){
						fillData(listInfo,type,holder.ll_land_mark_container);
					}
				}
			}
			
			return convertView;
		}
		
		class ViewHolder {
			TextView tv_land_mark_name;
			TextView tv_more;
			LinearLayout ll_land_mark_container;
		}
	}
	
	/**
	 * Wraps a FlowLayout in a padded ScrollView and adds one chip per LandMarkInfo. The group's
	 * type decides which location fields a tap writes into the shared search filter.
	 */
	private void fillData(ArrayList<LandMarkResponse.LandMarkInfo> listInfo, int type,LinearLayout ll_land_mark_container) {
		ScrollView scrollView = new ScrollView(getActivity());
		padding = Utils.dipToPixel(getActivity(),10.0f);
		paddingH = Utils.dipToPixel(getActivity(),10.0f);
		paddingV = Utils.dipToPixel(getActivity(),6.0f);
		// The outer padding and the chip spacing are 10dp, and each chip gets 10dp of horizontal
		// and 6dp of vertical inner padding.
		scrollView.setPadding(padding, padding, padding, padding);
		FlowLayout flowLayout = new FlowLayout(getActivity());
		flowLayout.setHorizontalSpacing(padding);
		flowLayout.setVerticalSpacing(padding);
		scrollView.addView(flowLayout);
		ll_land_mark_container.addView(scrollView);
		for(int i = 0; i < listInfo.size(); i++){
			TextView textView = new TextView(getActivity());
			final LandMarkResponse.LandMarkInfo landMarkInfo = listInfo.get(i);
			textView.setText(landMarkInfo.getName());
			textView.setTextColor(getResources().getColor(R.color.color_484848));
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(paddingH, paddingV, paddingH, paddingV);
			textView.setTextSize(14);
			int red = new Random().nextInt(210) + 30;
	        int green = new Random().nextInt(210) + 30;
	        int blue = new Random().nextInt(210) + 30;
	        int color =  Color.rgb(red, green, blue);
	        // Both state drawables use the same fill colour and a 6dp corner radius.
	        GradientDrawable drawableNormal = DrawableUtil.getDrawable(getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(getActivity(), 6));
	        GradientDrawable drawablePress = DrawableUtil.getDrawable(getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(getActivity(), 6));
	        StateListDrawable stateListDrawable = DrawableUtil.getStateListDrawable(drawableNormal, drawablePress);
	        // setBackground exists only from API 16, so earlier versions use
	        // setBackgroundDrawable.
	        if (Build.VERSION.SDK_INT >= 16) {
	            textView.setBackground(stateListDrawable);
	        } else {
	            textView.setBackgroundDrawable(stateListDrawable);
	        }
	        textView.setTag(false);
	        textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					// The location fields of the shared filter are reset first, so a district or
					// coordinates left by an earlier choice do not carry over. Only the fields
					// that match this group's type are then set.
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setDistrictId(-1);
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setStreetId(-1);
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setLatitude(-1);
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setLongitude(0);
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword("");
					
					int districtId = landMarkInfo.getDistrictId();
					String lat = landMarkInfo.getLat();
					String lng = landMarkInfo.getLng();
					String keyword = landMarkInfo.getName();
					// type 2 filters by coordinates, type 3 by district
					if(type == 2){
						// Coordinates apply only when both strings are present; for example, lat
						// "39.9" with an empty lng leaves latitude at -1. Double.parseDouble
						// throws NumberFormatException on text that is not a number.
						if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)){
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setLatitude(Double.parseDouble(lat));
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setLongitude(Double.parseDouble(lng));
						}
					}else if(type == 3){
						// A districtId of 0 is treated as absent, so the district stays at -1.
						if(districtId != 0){
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setDistrictId(districtId);
						}
					}
					// The keyword is set for every type, so it is the only field a tap applies
					// when the type is neither 2 nor 3.
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword(keyword);
					Intent intent = new Intent();
					intent.putExtra("landMark", keyword);
					// The chosen keyword goes back to the caller in the "landMark" extra, and the
					// activity then closes.
					getActivity().setResult(Activity.RESULT_OK,intent);
					getActivity().finish();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
	        flowLayout.addView(textView);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * Uses the same chip layout as fillData, but each chip stands for a saved RoomSearchFilter and
	 * shows that filter's keyword.
	 */
	private void fillHistoryData(ArrayList<RoomSearchFilter> listInfo,LinearLayout ll_land_mark_container) {
		ScrollView scrollView = new ScrollView(getActivity());
		padding = Utils.dipToPixel(getActivity(),10.0f);
		paddingH = Utils.dipToPixel(getActivity(),10.0f);
		paddingV = Utils.dipToPixel(getActivity(),6.0f);
		scrollView.setPadding(padding, padding, padding, padding);
		FlowLayout flowLayout = new FlowLayout(getActivity());
		flowLayout.setHorizontalSpacing(padding);
		flowLayout.setVerticalSpacing(padding);
		scrollView.addView(flowLayout);
		ll_land_mark_container.addView(scrollView);
		for(int i = 0; i < listInfo.size(); i++){
			TextView textView = new TextView(getActivity());
			final RoomSearchFilter landMarkInfo = listInfo.get(i);
			textView.setText(landMarkInfo.getKeyword());
			textView.setTextColor(getResources().getColor(R.color.color_484848));
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(paddingH, paddingV, paddingH, paddingV);
			textView.setTextSize(14);
			int red = new Random().nextInt(210) + 30;
	        int green = new Random().nextInt(210) + 30;
	        int blue = new Random().nextInt(210) + 30;
	        int color =  Color.rgb(red, green, blue);
	        GradientDrawable drawableNormal = DrawableUtil.getDrawable(getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(getActivity(), 6));
	        GradientDrawable drawablePress = DrawableUtil.getDrawable(getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(getActivity(), 6));
	        StateListDrawable stateListDrawable = DrawableUtil.getStateListDrawable(drawableNormal, drawablePress);
	        if (Build.VERSION.SDK_INT >= 16) {
	            textView.setBackground(stateListDrawable);
	        } else {
	            textView.setBackgroundDrawable(stateListDrawable);
	        }
	        textView.setTag(false);
	        textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					// restore the history filter but keep the current stay dates
					Date checkinDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate();
					Date checkoutDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate();
					// The saved filter object becomes the live search filter, and the setters
					// below then modify that same history entry.
					MayiApplication.getInstance().getFilterManager().setSearchFilter(landMarkInfo);
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkinDate);
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkoutDate);
					// The city is looked up by the saved pinyin. When the store lacks it, the
					// cached valid-city data on disk is searched instead.
					City lastCity = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(landMarkInfo.getCityPinyin());
					if(lastCity == null){
						String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath()
			                    + File.separator +HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
						SValidCity validCity = SValidCityUtil.parseValidCityData(content);
						// A missing or unparsable cache gives an empty list, which leaves the last
						// city unchanged.
						ArrayList<RecommendItem> listValidRecommendCity = validCity == null ? new ArrayList<RecommendItem>() : validCity.getListValidRecommendCity();
						for(int i = 0; i < listValidRecommendCity.size(); i++){
							RecommendItem ri = listValidRecommendCity.get(i);
							String cityName = ri.getCityName();
							String pinyin = ri.getCityPinyin();
							int id = ri.getCityId();
							// The first recommended city whose pinyin matches is turned into a
							// City, which becomes the last city and updates the filter. If none
							// matches, the city is left unchanged.
							if(pinyin.equals(landMarkInfo.getCityPinyin())){
								City city = new City();
								city.setCityName(cityName);
								city.setPinyin(pinyin);
								city.setCityId(id);
								MayiApplication.getInstance().getFilterManager().setLastCity(city);
								MayiApplication.getInstance().getFilterManager().updateFilterWithCity(city); 
								break;
							}
						}
					}else {
						MayiApplication.getInstance().getFilterManager().setLastCity(lastCity);
						MayiApplication.getInstance().getFilterManager().updateFilterWithCity(lastCity); 
					}
					Intent intent = new Intent();
					// The keyword is returned the same way as for a landmark chip, so the caller
					// handles both kinds of chip alike.
					intent.putExtra("landMark", landMarkInfo.getKeyword());
					getActivity().setResult(Activity.RESULT_OK,intent);
					getActivity().finish();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			flowLayout.addView(textView);
		}
	}
}
