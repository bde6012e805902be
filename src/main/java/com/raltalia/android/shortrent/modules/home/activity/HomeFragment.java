/*
 * Shows the home page list and starts searches from it. When the activity is created, the fragment
 * loads the cached home JSON, or the bundled homepage.json asset if there is no cache, parses it
 * into homeItem and hands it to the adapter. It then requests fresh home data and the valid-city
 * list from the network. Both response handlers fall back on failure by calling their own
 * onSuccess with cached or asset content. City picks and nearby search write into the
 * application's shared FilterManager search filter before opening NewSearchRoomListActivity, and
 * scrolling fades the search bar from transparent to white.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.beans.ChannelAdapterInfo;
import com.raltalia.android.shortrent.modules.home.adapter.HomePageAdapter;
import com.raltalia.android.shortrent.modules.home.bean.SHomeItem;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.views.SValidCityDialog;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the listener for the list, the adapter's channel and city callbacks, and the city
 * dialog, so callbacks from all of these end up in the methods below.
 */
@NBSInstrumented
public class HomeFragment extends SBaseFragment implements RefreshListView.IRefreshListViewListener, 
		AdapterView.OnItemClickListener, HomePageAdapter.ChannelClickListener,HomePageAdapter.OnCityClickListener,SValidCityDialog.OnCityGridItemClickListener,SValidCityDialog.OnCityListItemClickListener {

	/**
	 * Created once by setAdapter during configView; every later data change goes through
	 * notifyData instead of a new adapter.
	 */
	private HomePageAdapter adapter;
	/**
	 * The home cache file name, always used with the client version prepended, so content cached
	 * by one client version is never read by another.
	 */
	private String FILE_SERIALIZE_NAME = "file_home_page";
	/**
	 * The valid-city cache file. The success handler writes it, and both the failure handler and
	 * showCityDialog read it back.
	 */
	public static String FILE_SERIALIZE_NAME_VALID_CITY = "file_validcity_page";


	/**
	 * Replaced on every parseResponseData call; it is null if Gson yields nothing, for example for
	 * an empty string.
	 */
	private SHomeItem homeItem;
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
	private RefreshListView listView;
	/**
	 * Filled only when the valid-city request succeeds; the search click builds its tag list from
	 * it, so it stays empty until that response arrives.
	 */
	private ArrayList<SValidCityItem> listValidCity = new ArrayList<SValidCityItem>();
	private SValidCity validCity;
	/**
	 * Assigned only in showCityDialog; a hot-city grid click indexes into this list by position.
	 */
	private ArrayList<SValidCityItem> hotCitys;
	private ArrayList<ArrayList<SValidCityItem>> simpleCity;
	/**
	 * Request code that onActivityResult matches to recognise a city chosen in the dialog.
	 */
	public static final int RESULT_CITY_SELECTED = 25;
    private LinearLayout ll_search_bg;
    private LinearLayout ll_bg1;

    private LinearLayout ll_search_bg1;
	protected static float DIS = 0;
	protected static float F = 0.5f; 
    private String payment;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setResource(R.layout.home_page);
		Log.i("1105","HomeFragment onCreateView");
		MayiApplication.getInstance().getAccountManager().addListener(accountListenerImpl);
		// Latitude and longitude both equal to 0 is taken to mean that no position is known yet.
		if(MayiApplication.getInstance().latitude==0&&MayiApplication.getInstance().longitude==0){
			 new Handler().postDelayed(new Runnable(){
			public void run() {
				// locate only if still no position after the delay
				if(MayiApplication.getInstance().latitude==0&&MayiApplication.getInstance().longitude==0){
				getBmapLocation();
				}
			}
			 }, 5000);
		}
		// The base class inflates the layout given to setResource, so setResource has to run
		// before this super call.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initView(View view) {
	    ll_search_bg = (LinearLayout) view.findViewById(R.id.ll_search_bg);
	    ll_search_bg1 = (LinearLayout) view.findViewById(R.id.ll_search_bg1);
    	ll_bg1 = (LinearLayout) view.findViewById(R.id.ll_bg1);
		listView = (RefreshListView) view.findViewById(R.id.home_page_listview);
		Log.i("1105","HomeFragment initView");
	}
	
	@Override
	protected void configView(View view) {
		//点击搜索
		ll_search_bg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				Intent intent=new Intent(getActivity(),HomeSearchMiddleActivity.class);
				// Each call rebuilds the list from listValidCity, so the three calls here and the
				// one in the log line each make a fresh copy.
				if (getListYouJiaOrMayiTag(listValidCity) != null
						&& getListYouJiaOrMayiTag(listValidCity).size() > 0)
				{
					intent.putStringArrayListExtra("tag_list", getListYouJiaOrMayiTag(listValidCity));
					Log.i("xcv", "======"+getListYouJiaOrMayiTag(listValidCity).toString());
				}
				startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Pull-to-refresh stays off until a location callback in getBmapLocation turns it on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// setAdapter creates the adapter, so it has to come before setCityClickListener, which
		// would otherwise dereference null.
		setAdapter();
		adapter.setCityClickListener(this);
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.d("0310", "listview 刷新头高度="+listView.getHeadViewHeight());
				// A positive head-view height means the pull-to-refresh header is visible, and
				// both search bars are hidden while it is.
				if(listView.getHeadViewHeight()>0){
					ll_search_bg.setVisibility(View.GONE);
					ll_search_bg1.setVisibility(View.GONE);
				}else{
					ll_search_bg.setVisibility(View.VISIBLE);
					ll_search_bg1.setVisibility(View.VISIBLE);
				}
		        View view1 = view.getChildAt( 0 );
		        if ( view1 != null ) {
		            // NOTE if the first item is shown, and the top of the item is just the
		            // right of the ListView padding top, then the header view is fully shown.
		            if ( view1.getTop( ) < - view1.getHeight( )
		                            || listView.getFirstVisiblePosition() != 0 ) {
		                	ll_search_bg.setBackgroundColor(Color.argb(255, 255,255, 255));
		                	// View.setBackground exists only from API 16, so older devices use
		                	// setBackgroundResource.
		                	if (Build.VERSION.SDK_INT >= 16) {
		                            ll_bg1.setBackground(getActivity().getResources().getDrawable(R.drawable.search_input_text_bg_789));
		                        } else {
		                            ll_bg1.setBackgroundResource(R.drawable.search_input_text_bg_789);
		                        }
		            }
		            else {
		                    final int Y = - view1.getTop( );
		                   
		            	    // Alpha grows with the scroll offset of the first row. For example, a
		            	    // row height of 400 and a top of -100 give Y = 100 and an alpha of 100
		            	    // × 255 / 400 = 63.
		            	    ll_search_bg.setBackgroundColor(Color.argb((int) (Y * (255.0f / view1.getHeight())), 255,255, 255));
		                    if (Build.VERSION.SDK_INT >= 16) {
		                            ll_bg1.setBackground(getActivity().getResources().getDrawable(R.drawable.search_input_text_bg));
		                        } else {
		                            ll_bg1.setBackgroundResource(R.drawable.search_input_text_bg);
		                        }
		                    	Log.d(TAG, "getTop"+view1.getTop());
		                    	
		                    	}
		                }
		            
		        }
		    

		});
	        
	    
	        
	    
		Log.i("1105","HomeFragment configView");
	}

    /**
     * 获取listview 滚动的距离
     * @param listView
     * @return
     */
    public int getScrolledY(ListView listView) {
        // Estimates the scroll distance by assuming every row above is as tall as the first
        // visible child; headerHeight is always 0.
        View c = listView.getChildAt(0);
        int headerHeight = 0;
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        // For example, with first visible position 3, child height 200 and top -50, the result is
        // 50 + 600 = 650.
        return -top+c.getHeight() * firstVisiblePosition+headerHeight;
    }
    
	private void setAdapter() {
		Log.i("1105","HomeFragment setAdapter");
		// On the first call the adapter is built with whatever homeItem holds at that moment,
		// which may still be null.
		if (adapter == null) {
			System.out.println(getActivity());
			adapter = new HomePageAdapter(getActivity(), homeItem);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyData(homeItem);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Local content is shown first, so the list has data before any network reply. The cache
		// takes priority and the asset is the last resort.
		String content = deserializeString();
		if(TextUtils.isEmpty(content)){
			content = FileUtil.getFromAssets(getActivity(), "homepage.json");
			Log.i("903",content);
		}
		Log.i("1105","HomeFragment onActivityCreated");
		if(!TextUtils.isEmpty(content)){
			parseResponseData(content);
			// Relies on configView having already created the adapter.
			adapter.notifyData(homeItem);
		}
		// Both requests are sent every time the activity is created, after the local content has
		// been displayed.
		createRequest();
		createValidCityRequest();
	}

	private void createRequest() {
		// Uses the application's current coordinates, which are 0,0 until a location fix has been
		// stored.
		HttpRequest request = MayiRequestFactory.createHomePageRequest(MayiApplication.getInstance().latitude,MayiApplication.getInstance().longitude);
		request.setResponseHandler(new ApiResponseHandler() {
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				StringBuffer stringBuffer = new StringBuffer(content.toString());
				DLog.printLongLog("HomeFragment onSuccess:", stringBuffer.toString());
				// parseResponseData also overwrites the version-specific cache with this content,
				// so the next start shows the latest server reply.
				parseResponseData(stringBuffer.toString());
				adapter.notifyData(homeItem);
				listView.stopRefresh();
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				System.out.println("HomeFragment onFailure:"+error);
				listView.stopRefresh();
				String content;
				content = deserializeString();
				if(TextUtils.isEmpty(content)){
					onSuccess(FileUtil.getFromAssets(getActivity(),  "homepage.json"));
				}else{
					onSuccess(content);
				}
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	
	private void createValidCityRequest() {
		HttpRequest request = MayiRequestFactory.createValidCityRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// A null or empty reply is ignored, and listValidCity keeps whatever it held
				// before.
				if(content!=null){
					String result = content.toString();
					if (!TextUtils.isEmpty(result)) {
						StringBuffer stringBuffer = new StringBuffer(result);
						DLog.printLongLog("HomeFragment createValidCityRequest onSuccess:", stringBuffer.toString());
						// The raw text is saved before parsing, so the cache holds it even if
						// parseValidCityData returns null.
						saveValidCityResponseData(stringBuffer.toString());
						SValidCity sValidCity = SValidCityUtil.parseValidCityData(stringBuffer.toString());
				    	if (sValidCity != null) {
				    	// Replaces the contents of the same list object instead of reassigning it,
				    	// so everything reading listValidCity sees the new entries.
				    	listValidCity.clear();
				    	listValidCity.addAll(sValidCity.getListValidCity());
				    	}
					}
				}
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				System.out.println("HomeFragment createValidCityRequest onFailure:"+error);
				String content;
				// Reads the file written by saveValidCityResponseData. If it is empty, the bundled
				// validCity.json asset is fed through onSuccess, which then saves the asset
				// content as the cache.
				content = (String)StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME_VALID_CITY);
				if(TextUtils.isEmpty(content)){
					onSuccess(FileUtil.getFromAssets(getActivity(),  "validCity.json"));
				}else{
					onSuccess(content);
				}
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	protected void saveValidCityResponseData(String content) {
		try {
			StreamUtil.serializeObject(
					content,
					MayiApplication.getInstance().getFilesDir().getPath()
							+ File.separator + FILE_SERIALIZE_NAME_VALID_CITY);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The path is the files directory, a separator, then the client version joined directly to
	 * "file_home_page" with no separator, for example "<version>file_home_page". parseResponseData
	 * writes the same path.
	 */
	private String deserializeString() {
		String content = (String) StreamUtil
				.deserializeObject(MayiApplication.getInstance().getFilesDir()
						.getPath()
						+ File.separator
						+ BaseApplication.getInstance().getConfig()
								.getClientVersion() + FILE_SERIALIZE_NAME);
		return content;
	}
	
	protected void parseResponseData(String content) {
		Gson gson = new Gson();
		homeItem = NBSGsonInstrumentation.fromJson(gson, content, SHomeItem.class);
		// The application-wide landlord download link and payment value change only when parsing
		// produced an object.
		if(homeItem!=null){
			MayiApplication.getInstance().setDownloadLandlordUrl(homeItem.getAideDownloadLink());
			MayiApplication.getInstance().setPayment(homeItem.getPayment());
		}
		Log.i("1105","homeItem");
		// The content is written to the cache even when homeItem came back null.
		StreamUtil.serializeObject(content, MayiApplication.getInstance().getFilesDir().getPath() + File.separator + BaseApplication.getInstance().getConfig().getClientVersion() + FILE_SERIALIZE_NAME);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);

		// A fast double click returns early. Apart from the trace enter and exit calls, the method
		// takes no action on either path.
		if(SAppUtils.isFastDoubleClick()){
			NBSEventTraceEngine.onItemClickExit();
			return;
		}

		NBSEventTraceEngine.onItemClickExit();
	}
	
	@Override
	public void onChannelClick(ChannelAdapterInfo channelInfo, int position) {
		switch (position) {
		case 1:
			
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onChannelClick(ChannelAdapterInfo info) {
		
	}

	@Override
	public void onRefresh() {
		
		// With no network, the user only sees a toast and no request is sent.
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			ToastUtils.showToast(getActivity(), R.string.tip_network_unavailable);
		}else{
			createRequest();
		}
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	protected void onRequestRetry() {
		// A retry re-sends only the home-page request; the valid-city request is not repeated.
		createRequest();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment");
		MobclickAgent.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment"); 
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the addListener in onCreateView, so each view that is created registers exactly
		// one listener and removes it here.
		MayiApplication.getInstance().getAccountManager().removeListener(accountListenerImpl);
	}
	
	private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {

		@Override
		public void onUserLogedin() {
			// A login and a logout both reload the home data through onRefresh, with the same
			// network check.
			onRefresh();
		}

		@Override
		public void onUserLogedout() {
			onRefresh();
		}

	}
	
	/**
	 * Returns the shared search filter to its defaults and clears the stored location info, so a
	 * following search is not tied to an earlier keyword or located point.
	 */
	private void resetKeyWord(){
		FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
		filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
			filterManager.getSearchFilter().setKeyword("");
			filterManager.getSearchFilter().setDistrictId(-1);
			filterManager.getSearchFilter().setStreetId(-1);
			filterManager.getSearchFilter().setLatitude(-1);
			filterManager.getSearchFilter().setLongitude(0);
			filterManager.getSearchFilter().setStationId(0);
			filterManager.getSearchFilter().setKeywordLatitude(0);
			filterManager.getSearchFilter().setKeywordLongitude(0);
			filterManager.getSearchFilter().setHotmarkId(-1);
			filterManager.getSearchFilter().setKeywordSearchTemp();
			// This second setDistance overrides the default set at the top of the method, so the
			// final distance is 5000.
			filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
			filterManager.getSearchFilter().setGuestNum(0);
			filterManager.getSearchFilter().setBedNum(0);
			filterManager.getSearchFilter().setSpecialAmbience("");
			filterManager.getSearchFilter().setTripGoal("");
			filterManager.getSearchFilter().setChosenType("0");
			filterManager.getSearchFilter().setOtherType("0");
			filterManager.getSearchFilter().setUserKeyword("");
			filterManager.getSearchFilter().setKeywordGroupType(-1);
			filterManager.getSearchFilter().setServerKeyword("");
			filterManager.getSearchFilter().setRoomTypeMore("");
			filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
			// Any room type set on the filter before this method runs is replaced here by an empty
			// RoomTypeInfo.
			filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
			filterManager.getSearchFilter().setBedSearch("");
			filterManager.getSearchFilter().setFaSearch("");
			filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
			filterManager.getSearchFilter().setS("");
			filterManager.getSearchFilter().setSuggest(false);
			MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
		}
		
		@Override
		public void showCityDialog(boolean isTourAround){
			
			// Reads the cached valid-city file rather than listValidCity; if nothing parses, no
			// dialog is shown.
			String content = (String) StreamUtil
					.deserializeObject(MayiApplication.getInstance().getFilesDir()
									.getPath()
									+ File.separator
									+FILE_SERIALIZE_NAME_VALID_CITY);
			validCity = SValidCityUtil.parseValidCityData(content);
			if(validCity !=null){
				// These hot cities are the list that onCityClick(1, position) later indexes into.
				hotCitys=validCity.getListHotCity();
				
				simpleCity = SValidCityUtil
						.initSimpleValidCity(validCity.getListValidCity());
				
				// The chosen city comes back through onActivityResult, which matches the request
				// code against RESULT_CITY_SELECTED.
				IntentUtils.showCityDialogActivityForResult(getActivity(),
						hotCitys,simpleCity);

			
			}
		}
		
		/**
		 * 城市选择弹出框
		 * 
		 * @param requestCode
		 * @param resultCode  
		 * @param data
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case RESULT_CITY_SELECTED:
					// A serialized cityItem extra takes priority. Otherwise the "position" extra,
					// defaulting to 0, selects a hot city.
					if(data!=null){
						SValidCityItem cityItem = (SValidCityItem) data.getSerializableExtra("cityItem");
						if(cityItem!=null){
							onCityClick(cityItem);
						}else{
							int position = data.getIntExtra("position", 0);
							onCityClick(1, position);
						}
					}
					break;
					
				default:
					break;
				}
			}
		}

		@Override
		public void showRoomList(int position) {
			
		}
		
		@Override
		public void onCityGridItemClick(int position) {
			// Grid clicks use tag 1, which maps to hotCitys; list clicks below use tag 2.
			onCityClick(1, position);
		}
		
		@Override
		public void onCityListItemClick(int position) {
			onCityClick(2, position);
		}

		private void onCityClick(int tag,int position) {
			SValidCityItem cityItem = null;
			switch (tag) {
			case 1:
				// Only tag 1 resolves an item. Any other tag leaves cityItem null, and the method
				// then does nothing.
				cityItem = hotCitys.get(position);
				break;
			case 2:
				break;
			}
			if(cityItem!=null){
				onCityClick(cityItem);
			}
		}
	private void onCityClick(SValidCityItem cityItem) {
	
		String cityName = cityItem.getCityName();
		MayiApplication.getInstance().getBmapLocationManager()
				.setLocationInfo(null);
		FilterManager filterManager = MayiApplication.getInstance()
				.getFilterManager();
		// Uses the store's City when the pinyin matches one; otherwise it builds a minimal City
		// from the item's id, name and pinyin.
		City lastCity = filterManager.getStore().getCityByPinyin(
				cityItem.getCityPinyin());
		if (lastCity == null) {
			lastCity = new City();
			lastCity.setCityId(cityItem.getCityId());
			lastCity.setCityName(cityName);
			lastCity.setPinyin(cityItem.getCityPinyin());
		}
		filterManager.setLastCity(lastCity);
		filterManager.getSearchFilter().getRoomTypeInfoTemp().setId(0);
		RoomTypeInfo roomTypeInfo = filterManager.getSearchFilter()
				.getRoomTypeInfo();
		if (roomTypeInfo == null) {
			roomTypeInfo = new RoomTypeInfo();
			roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT); // 默认为公寓
			roomTypeInfo.setId(0);
		} else {
			if (roomTypeInfo.getParentId() < 0) {
				roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT); // 默认为公寓
			}
			if (roomTypeInfo.getId() < 0) {
				roomTypeInfo.setId(0);
			}
		}
		// Whatever was normalised above, a fresh room type with the apartment parent and the name
		// 不限 is what gets set on the filter.
		roomTypeInfo = new RoomTypeInfo();
		roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT); // 默认为公寓
		roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
		roomTypeInfo.setName("不限");
		filterManager.getSearchFilter().setRoomTypeInfo(
				roomTypeInfo);
		filterManager.getSearchFilter().setRoomTypeMore("");

		filterManager.setMyLocation(false);
		// resetKeyWord runs after the room type was set, so it replaces that room type with an
		// empty RoomTypeInfo and clears roomTypeMore and the location info again.
		resetKeyWord();
		// Runs after the reset, so the city-dependent filter fields it sets are not wiped by
		// resetKeyWord.
		filterManager.updateFilterWithCity(lastCity);

		Intent intent = new Intent(getActivity(),NewSearchRoomListActivity.class);
		intent.putExtra("from", "home");
		getActivity().startActivity(intent);
	
	}

	/**
	 * 执行附近房源查找
	 */
	public void executeNearbySearch() {
		Activity activity = getActivity();
		 // When the activity is null the check fails and the else branch still starts location.
		 if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtils.showToast(activity, R.string.tip_network_unavailable);
		} else {
			initBmapLocation(true);
		}
		 
	}
	
	/**
	 * With currentLocation true, a fix resets the filter to the located point and opens the room
	 * list. With false, it only fills in the last city when none is set yet.
	 */
	private void initBmapLocation(final boolean currentLocation) {
		final BMapLocationManager bmapLocationManager = MayiApplication
				.getInstance().getBmapLocationManager();
		// Any running request is stopped before this listener is installed and a new request is
		// started.
		bmapLocationManager.stopLocationReq();
		bmapLocationManager
				.setListener(new BMapLocationManager.LocationChangedListener() {

					@Override
					public void onLocationSuccess(BDLocation result) {
						if (result == null) {

							ToastUtils.showShortToast(getActivity(),
									"定位失败");
							return;
						}
						if (currentLocation) { 
							resetKeyWord();
							FilterManager filterManager = MayiApplication
									.getInstance().getFilterManager();
							
							filterManager.getSearchFilter().setLatitude(result.getLatitude());
							filterManager.getSearchFilter().setLongitude(result.getLongitude());

							// 设置为默认的搜索半径
							filterManager.getSearchFilter().setDistance(
									RoomDistanceRange.getDefaultDistanceRange());

							filterManager.getSearchFilter().setSortType(
									RoomSearchSortType.RoomSearchSortTypeDefault);
							filterManager.getSearchFilter().setRoomTypeInfo(
									new RoomTypeInfo());
							filterManager.setMyLocation(true);


							// The suffix 市 is stripped from the located city name so that it can
							// match store entries looked up by name.
							String cityName = result.getCity().replace("市",
									"");
							
							City locatedCity = filterManager.getStore()
									.getCityByName(cityName);
							// When no store city matches, lastCity keeps its earlier value, and
							// the intent below carries that earlier city.
							if (locatedCity != null) {
								filterManager.getSearchFilter().setCityPinyin(
										locatedCity.getPinyin());
								
								filterManager.setLastCity(locatedCity);
								filterManager.updateFilterWithCity(locatedCity);
							}
							
							
							HomeSearchFragment.setDesText();
							bmapLocationManager.stopLocationReq();
							Intent intent = new Intent(getActivity(),
									NewSearchRoomListActivity.class);
							
							// The city pinyin and id are added as extras only when a last city
							// exists; cityId is sent as a string.
							City lastCity = filterManager.getLastCity();
							if (lastCity != null) {
							intent.putExtra("cityPinyin", lastCity.getPinyin());
							intent.putExtra("cityId", ""
									+ lastCity.getCityId());
							}
							getActivity().startActivity(intent);
						}else{
							FilterManager filterManager = MayiApplication
									.getInstance().getFilterManager();
							if(filterManager.getLastCity()==null){
							String cityName = result.getCity().replace("市", "");
							
							City locatedCity = filterManager.getStore()
									.getCityByName(cityName);
							if (locatedCity != null) {
								filterManager.setLastCity(locatedCity);
								filterManager.updateFilterWithCity(locatedCity);
							}
							}
							bmapLocationManager.stopLocationReq();
						}
					}

					@Override
					public void onLocationFaield() {
						ToastUtils.showShortToast(getActivity(),
								"定位失败");
						bmapLocationManager.stopLocationReq();
					}
				});
		bmapLocationManager.startLocationReq();
	}
	
	private void getBmapLocation(){
		final BMapLocationManager bmapLocationManager = MayiApplication.getInstance().getBmapLocationManager();
		bmapLocationManager.stopLocationReq();
		bmapLocationManager.setListener(new BMapLocationManager.LocationChangedListener() {

			@Override
			public void onLocationSuccess(BDLocation result) {
						if(result!=null){
						// The coordinates are stored application-wide, so the onRefresh below
						// requests home data for this position.
						MayiApplication.getInstance().latitude = result.getLatitude();
						MayiApplication.getInstance().longitude = result.getLongitude();
						MayiApplication.getInstance().currentCityName = result.getCity();
						}else{
							// A null result clears only the city name; the coordinates keep their
							// previous values.
							MayiApplication.getInstance().currentCityName = "";
						}
						// Pull-to-refresh is enabled only on a success callback; the failure path
						// leaves it off.
						listView.setPullRefreshEnable(true);
						onRefresh();
						
						bmapLocationManager.stopLocationReq();
					}

					@Override
					public void onLocationFaield() {
						MayiApplication.getInstance().currentCityName = "";
						onRefresh();
						bmapLocationManager.stopLocationReq();
					}
				});
		bmapLocationManager.startLocationReq();
	}
	
	/**
	 * 有家
	 */
	private ArrayList<String> getListYouJiaOrMayiTag(ArrayList<SValidCityItem> list){
		ArrayList<String> listTag =null;
		if (list!=null && list.size()!=0){
			listTag = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				// The loop runs up to the size of the argument but reads entries from
				// listValidCity; the only caller passes listValidCity itself.
				String cityId = "" + listValidCity.get(i).getCityId();
				ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListLabelType();
				if (listLabelType != null && listLabelType.size() > 0) {
					for (int j = 0; j < listLabelType.size(); j++) {
						// The break after the first matching label adds each city id at most once,
						// even when a city carries both labels.
						if ("有家".equals(listLabelType.get(j).getName()) || "蚂蚁自营".equals(listLabelType.get(j).getName())) {
							listTag.add(cityId);
							break;
						}
						continue;
					}
				}
				continue;
			}
		}else{
			return listTag;
		}
		return listTag;
		
	}
}
