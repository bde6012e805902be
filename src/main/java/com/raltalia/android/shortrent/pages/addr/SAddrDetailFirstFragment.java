/*
 * Shows a two-pane picker: a pinyin-sorted city list with a letter side bar, and a list of address
 * items for one category type of the chosen city. configView reads the arguments, builds the city
 * rows and highlights the argument city. It then loads that city's data from a per-city cache file
 * and then from a network request, which falls back to a bundled asset. Picking a leaf item writes
 * search history and the shared room search filter, opens room results and closes the activity. An
 * item with sub districts opens a second fragment that returns a result.
 */
package com.raltalia.android.shortrent.pages.addr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.amap.AmapLocationManager;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.beans.city.SCityFirstItemInfo;
import com.raltalia.android.shortrent.beans.city.SCityInfo;
import com.raltalia.android.shortrent.beans.city.SCitySecondItemInfo;
import com.raltalia.android.shortrent.beans.city.SCitySortInfo;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.database.FilterStore;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.calendar.userschedule.activity.UserScheduleCalendarHomeActivity;
import com.raltalia.android.shortrent.utils.CharacterParser;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.android.shortrent.utils.SPinYinComparator;
import com.raltalia.android.shortrent.views.SAddrNavigaionBar;
import com.raltalia.android.shortrent.views.SSideBar;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.common.utils.SNavigation;
import com.raltalia.common.utils.StreamUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class SAddrDetailFirstFragment extends SBaseFragment implements
		SSideBar.OnTouchingLetterChangedListener,
		SAddrNavigaionBar.SAddrNavigaionBarListener, AdapterView.OnItemClickListener,
		AmapLocationManager.OnLocationInitListener {
	/**
	 * Request codes that onActivityResult uses to tell a calendar result apart from a second-level
	 * picker result.
	 */
	public static final int ACTIVITY_REQUEST_CODE_CALENDAR = 1;
	public static final int ACTIVITY_REQUEST_CODE_SUB = 2;

	private SAddrNavigaionBar navigationBar;

	private ListView subListView;
 
	private TextView tvSideBarTip;
    private ListView cityListView;
    
    private LinearLayout layoutSubNone;
    private SSideBar sideBar;
    
	private SCityAdapter cityAdapter;
    private CharacterParser characterParser;
	
	private SSubAdapter subAdapter;
	private SCityInfo sCityInfo;
	/**
	 * Rows of the sub list now shown; onSubItemClick indexes into it by list position, so it must
	 * hold the same rows as subAdapter.
	 */
	private ArrayList<SCitySecondItemInfo> subItems;
	private ArrayList<SCityFirstItemInfo> allTypeItems;
	private ProgressUtils progressUtils;

	private String title;
	private City city;
	private String cityName;
	private String cityPinyin;
	private int categoryType;
	private String checkIn;
	private String checkOut;
	/**
	 * Position of the chosen sub list row; a result from the second-level picker without a
	 * selectionIndex extra keeps this value.
	 */
	private int selectionIndex;
	private SPinYinComparator pinyinComparator;
	
	private ArrayList<City> hotCitys;
	
	/**
	 * Rows of the city list: a current-city row, the hot cities, then every city, sorted by
	 * SPinYinComparator; onCityItemClick treats position 0 as the current-city row.
	 */
	private ArrayList<SCitySortInfo> arrList = new ArrayList<SCitySortInfo>();
	/**
	 * Static handle to the live fragment, set once the activity is created and cleared in
	 * onDestroy only if it still points at this instance, so a newer fragment's handle is not
	 * wiped.
	 */
	public static SAddrDetailFirstFragment instance;
	/**
	 * Prefix of the cache file name; the city pinyin is appended, so each city has its own cached
	 * response.
	 */
	private String FILE_SERIALIZE_NAME = "file_addr_detail_page";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setResource(R.layout.layout_addr_detail_first_fragment);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
	protected void initView(View view) {
		navigationBar = (SAddrNavigaionBar) view.findViewById(R.id.s_addr_navigaionbar);
		cityListView = (ListView) view.findViewById(R.id.city_listView);
		subListView = (ListView) view.findViewById(R.id.subListView);
		layoutSubNone = (LinearLayout) view.findViewById(R.id.layout_sub_none);
		sideBar = (SSideBar) view.findViewById(R.id.sidrbar);
		tvSideBarTip = (TextView) view.findViewById(R.id.tv_sidebar_dialog);

		navigationBar.setNavigationListener(this);
		cityListView.setOnItemClickListener(this);
		subListView.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
	}

	@SuppressLint("NewApi")
	@Override
    protected void configView(View view) {
		// Arguments are read first because initCityList and configCityList below use city and
		// cityPinyin.
		getExtra();
		configNavigationBar();
		sideBar.setTextView(tvSideBarTip);
        initCityList();
        // Highlights and scrolls to the first row, other than the current-city row, whose name
        // converts to the argument city's pinyin; rows are matched by pinyin, not by name.
        if (arrList != null && arrList.size() > 0) {
            cityAdapter = new SCityAdapter(getActivity(),arrList);
            cityListView.setAdapter(cityAdapter); 
            int sum = arrList.size();
            for(int j = 0; j < sum; j++) {
                SCitySortInfo sortModel = arrList.get(j);
                if (!sortModel.getSortLetters().equals(getResources().getString(R.string.curr_city)) ) {
	                String cityName = sortModel.getName();
	                String cityPingYin = characterParser.getSelling(cityName);
	    	        if (cityPingYin.equals(cityPinyin)) {
	    	            cityAdapter.setSelectionIndex(j);
	    	            cityAdapter.notifyDataSetInvalidated();
	    	            // smoothScrollToPosition needs API level 8 (FROYO); older versions jump
	    	            // with setSelection instead.
	    	            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO){  
	    	         	   cityListView.smoothScrollToPosition(j);  
	    	            }else{  
	    	         	   cityListView.setSelection(j);  
	    	            } 
	    	            break;
	    	        }
                }
            }
        }
		// Loads any cached data and then issues a network request for the argument city.
		configCityList(true);
	}

    /**
     * Reads title, categoryType and city from the fragment arguments; if the bundle or the city is
     * missing, the hosting activity is finished and cityName and cityPinyin stay unset.
     */
    private void getExtra() {
		Bundle extra = getArguments();
		if (extra == null) {
			finish();
		} else {
			title = extra.getString("title");
			categoryType = extra.getInt("categoryType");
			city = (City) extra.getSerializable("city");
			if (city == null) {
				finish();
			} else {
                cityName = city.getCityName();
                cityPinyin = city.getPinyin();
			}
		}
	}

	/**
	 * Shows today and tomorrow as the default check-in and check-out dates; the title is replaced
	 * only when a non-empty one was passed.
	 */
	private void configNavigationBar() {
	    navigationBar.setLeftImageVisibility();
		checkIn = DateUtil.getCurrentDay();
		checkOut = DateUtil.getNextDay();
		navigationBar.setRightContent(checkIn, checkOut);
		if (!TextUtils.isEmpty(title))
		    navigationBar.setTitle(title);
	}

	/**
	 * A non-empty cached string for cityPinyin is parsed at once, so the list fills without
	 * waiting for the network. When isReqData is true a progress dialog is shown and a fresh
	 * request is sent; configAdapter closes the dialog once a response is parsed.
	 */
	private void configCityList(boolean isReqData) {
	    String streamString = deserializeString();
        if (TextUtils.isEmpty(streamString)) {
            streamString = FileUtil.getFromAssets(getActivity(), "addr_detail.json");                    
        } else {
            parseResponseData(streamString);
        }
        if (isReqData) {
            if (progressUtils == null)
                progressUtils = new ProgressUtils(getActivity());
            progressUtils.showProgress(""); 
            createRequest(cityPinyin);
        }
	}
	
	private String deserializeString() {
	    // Builds the same per-city path that parseResponseData writes to, so a response cached for
	    // one city is read back only for that city.
	    String path = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME + "_" + cityPinyin;
        String streamString = (String)StreamUtil.deserializeObject(path);
        return streamString;
	}

	/**
	 * Requests the address categories of the given city; falls back to the bundled asset on failure.
	 */
	private void createRequest(final String cityPinyin) {
	    HttpRequest request = MayiRequestFactory.createAddrDetailClassRequest(cityPinyin);
        request.setResponseHandler(new ApiResponseHandler() {            
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                DLog.printLongLog("SAddrDetailFirstFragment onSuccess:", result.toString());                
                // Drops a response for a city the user has since left: if another city was tapped
                // while this request was in flight, cityPinyin no longer matches, and parsing
                // would overwrite the list and store the data in the other city's cache file.
                if (!TextUtils.equals(cityPinyin, SAddrDetailFirstFragment.this.cityPinyin))
                    return;
                parseResponseData(result.toString());
            }

            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
                System.out.println("SAddrDetailFirstFragment onFailure:"+exception);
                // parseResponseData also stores this asset content in the cache file of the
                // current cityPinyin.
                String streamString = FileUtil.getFromAssets(getActivity(), "addr_detail.json");                    
                parseResponseData(streamString);
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/**
	 * Parses the JSON into SCityInfo, refreshes the sub list, then caches the raw string under the
	 * current cityPinyin. The cache is written only after fromJson succeeds, so a
	 * JsonSyntaxException is logged and nothing is cached. Empty input or a parse error returns
	 * without calling configAdapter; a JSON null yields a null SCityInfo, which configAdapter
	 * shows as the empty layout.
	 */
	protected void parseResponseData(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                Gson gson = new Gson();
                SCityInfo cityInfo = gson.fromJson(value, SCityInfo.class);
                this.sCityInfo = cityInfo;
                configAdapter(cityInfo);
                String path = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME + "_" + cityPinyin;
                StreamUtil.serializeObject(value, path);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * Closes the progress dialog, then takes the first parsed category whose categoryType equals
	 * this fragment's categoryType and shows its items, creating the adapter on first use and
	 * updating it afterwards. If no category matches, subItems and the adapter keep their earlier
	 * contents.
	 */
	private void configAdapter(SCityInfo cityInfo) {
		if (progressUtils != null && progressUtils.isShowing())
			progressUtils.closeProgress();
		if (cityInfo != null) {
			layoutSubNone.setVisibility(View.GONE);
			subListView.setVisibility(View.VISIBLE);
			allTypeItems = cityInfo.getListLmcItem();
			int size = allTypeItems.size();
			for (int i = 0; i < size; i++) {
				SCityFirstItemInfo temp = allTypeItems.get(i);
				int type = temp.getCategoryType();
				if (categoryType == type) {
					// For categoryType 6 a new first row holding only a district name literal is
					// put ahead of the category's items; addSearchHistory recognises this row by
					// the same literal and uses the city name as keyword. Other types use the
					// category's list as is.
					if (type == 6) {
						ArrayList<SCitySecondItemInfo> arrayList = temp.getListDistrictFirstItem();
						SCitySecondItemInfo sCitySecondItemInfo = new SCitySecondItemInfo();
						sCitySecondItemInfo.setDistrictName("\u5168\u90e8");
						subItems = new ArrayList<SCitySecondItemInfo>();
						subItems.add(sCitySecondItemInfo);
						subItems.addAll(arrayList);
					} else {						
						subItems = temp.getListDistrictFirstItem();
					}
					if (subAdapter == null) {
						subAdapter = new SSubAdapter(getActivity(), subItems);
						subListView.setAdapter(subAdapter); 
					} else {
						subAdapter.updateListView(subItems);
					}
					break;
				}
			}

		} else {
			layoutSubNone.setVisibility(View.VISIBLE);
			subListView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onLeftImageClick() {
		finish();
	}

	@Override
	public void onLeftTextClick() {
		finish();
	}

	/**
	 * Opens the calendar seeded with the shared search filter's dates, not with the checkIn and
	 * checkOut strings shown in the bar; the result comes back under
	 * ACTIVITY_REQUEST_CODE_CALENDAR.
	 */
	@Override
	public void onRightLayoutClick() {
	    Intent intent = new Intent(getActivity(), UserScheduleCalendarHomeActivity.class);
        intent.putExtra("checkin_date",
                MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
        intent.putExtra("checkout_date",
                MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
        intent.putExtra("ref", "home");
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing calendar activity in the task and closes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CALENDAR);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only RESULT_OK results are handled; a cancelled calendar or sub picker leaves dates and
	    // selection unchanged.
	    if (resultCode == Activity.RESULT_OK) {
	        switch (requestCode) {
                case ACTIVITY_REQUEST_CODE_CALENDAR :
                    if (data != null) {
                        // The calendar returns Date objects; they are stored in the shared search
                        // filter and formatted again for the navigation bar.
                        Date checkinDate = (Date) data.getSerializableExtra("checkin_date");
                        Date checkoutDate = (Date) data.getSerializableExtra("checkout_date");
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkinDate);
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkoutDate);
                        checkIn = DateUtil.getFormatCheckDay(checkinDate);
                        checkOut = DateUtil.getFormatCheckDay(checkoutDate);                        
                        navigationBar.setRightContent(checkIn, checkOut);                      
                    }
                    break;
                case ACTIVITY_REQUEST_CODE_SUB :
                    if (data != null) {
                        // The second-level picker returns its own check-in and check-out strings
                        // and the sub row to highlight, which is then scrolled into view.
                        checkIn = data.getStringExtra("checkIn");
                        checkOut = data.getStringExtra("checkOut");
                        selectionIndex = data.getIntExtra("selectionIndex", selectionIndex);
                        navigationBar.setRightContent(checkIn, checkOut);                        
                        subAdapter.setSelectionIndex(selectionIndex);
                        subAdapter.notifyDataSetInvalidated();      
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO){  
                            subListView.smoothScrollToPosition(selectionIndex);  
                        }else{  
                            subListView.setSelection(selectionIndex);  
                        }  
                    }
                    break;
                default :
                    break;
            }
	    }
	    
	}

	/**
	 * Finishes the hosting activity, so closing this fragment ends the whole page; does nothing
	 * while detached.
	 */
	public void finish() {
	    Activity activity = getActivity();
	    if (activity != null)
	        activity.finish();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        switch (viewId) {
            case R.id.subListView :
                onSubItemClick(position);      
                break;
            case R.id.city_listView :
                onCityItemClick(position);
                break;
            default:
                break;
        }
    }
	
    /**
     * Highlights the tapped row and remembers it. A row without sub districts is final: it becomes
     * search history and the shared filter, room results open and this page closes. A row with sub
     * districts opens SAddrDetailSecondFragment with the dates, category, district name and the
     * whole subItems list, expecting a result under ACTIVITY_REQUEST_CODE_SUB.
     */
    private void onSubItemClick(int position) {
        if (subAdapter != null) {
            subAdapter.setSelectionIndex(position);
            subAdapter.notifyDataSetInvalidated();    
            selectionIndex = position;
            SCitySecondItemInfo info = subItems.get(position);
            if (info.getSubDistrict() == null) {
                addSearchHistory(info);
                IntentUtils.showRoomResourceActivity(getActivity(), true);
                finish();
            } else {
                Activity activity =  getActivity();
                if (activity != null) {
                    Bundle extra = new Bundle();
                    extra.putString("title", title);
                    extra.putString("checkIn", checkIn);
                    extra.putString("checkOut", checkOut);
                    extra.putInt("categoryType", categoryType);
                    extra.putString("districtName", info.getDistrictName());
                    extra.putSerializable(
                            "cityName", cityName);
                    extra.putSerializable("subItems", subItems);
                    SNavigation.startFragmentForResult(activity, this, ACTIVITY_REQUEST_CODE_SUB,
                            SAddrDetailSecondFragment.class.getName(), title, extra);
                }
            }
        }
    }
    
    /**
     * At position 0 location is retried only while the row still shows the location-failed text;
     * onLocationSuccess later renames it, and a tap on any other name there does nothing. Any
     * other row becomes the selected city: its pinyin keys both the request and the cache file,
     * and data reloads with a new request.
     */
    private void onCityItemClick(int position) {
        if (cityAdapter != null) {   
            if (position == 0) {
                SCitySortInfo sCitySortInfo = (SCitySortInfo) cityAdapter.getItem(position);
                if (sCitySortInfo != null && sCitySortInfo.getName().equals(getResources().getString(R.string.init_location_fail))) {
                    AmapLocationManager locationManager = MayiApplication.getInstance().getAmapLocationManager();
                    locationManager.setOnLocationInitListener(this);
                    locationManager.initAmapLocation(getActivity());
                }
            } else {
                cityAdapter.setSelectionIndex(position);
                cityAdapter.notifyDataSetInvalidated();
                SCitySortInfo sCitySortInfo = arrList.get(position);
                cityName =  sCitySortInfo.getName();
                cityPinyin = characterParser.getSelling(cityName);
                configCityList(true);
            }
        }
    }
    
    @Override
  	public void onTouchingLetterChanged(String s) {
  	    if (cityAdapter != null && cityAdapter.getCount() != 0) {
        		if(s.equals("@")) {
        		    cityListView.setSelection(0);
        		}else if(s.equals("#")){
        		    cityListView.setSelection(1);
        		}else {
                    int position = cityAdapter.getPositionForSection(s.charAt(0));
          		     if (position != -1) {
          		         cityListView.setSelection(position);
        		     }
        		}    	            
  	    }
  	        	    
  	}
  	
	/**
	 * Builds arrList from the filter store: a current-city row named after the argument city, or
	 * the location-failed text when there is none, one row per hot city tagged with the hot-city
	 * label, then one row per city tagged with the upper-case first letter of its pinyin, e.g. a
	 * pinyin starting with b gives section B. Rows are appended to arrList, which is not cleared
	 * here, so each call adds a full set; the final order comes from SPinYinComparator.
	 */
	private void initCityList() {
	    FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
        FilterStore filterStore = filterManager.getStore();
        hotCitys = (ArrayList<City>) filterStore.getHotCities();
        ArrayList<City> cityList = (ArrayList<City>) filterStore.getCitiesWithFirstLetter("");
        characterParser = CharacterParser.getInstance();
        SCitySortInfo sortModel = new SCitySortInfo();
        String cuCity = city != null ? city.getCityName() : getResources().getString(R.string.init_location_fail);
        sortModel.setName(cuCity);
        sortModel.setSortLetters(getResources().getString(R.string.curr_city));
        arrList.add(sortModel);
        for (int j = 0; j < hotCitys.size(); j++) {
            SCitySortInfo model = new SCitySortInfo();
            cuCity = hotCitys.get(j).getCityName();
            model.setName(cuCity);
            model.setSortLetters(getResources().getString(R.string.hot_city));
            arrList.add(model);
        }
      for (int j = 0; j < cityList.size(); j++) {        	          
          SCitySortInfo model = new SCitySortInfo();
          cuCity = cityList.get(j).getCityName();
          model.setName(cuCity);                      
          String pinyin = characterParser.getSelling(cuCity);
          // substring(0, 1) needs getSelling to return at least one character for every city name.
          String pinyinFirst = pinyin.substring(0, 1).toUpperCase();
          // only latin initials get a section letter
          if(pinyinFirst.matches("[A-Z]")){
              model.setSortLetters(pinyinFirst.toUpperCase());
          }               
          arrList.add(model);          
      }  
      pinyinComparator = new SPinYinComparator();
      Collections.sort(arrList, pinyinComparator);  
    }			

	@Override
	public void onLocationFailed() {
	}

	@Override
	public void onLocationSuccess(AMapLocation location) {
	    City locatedCity = MayiApplication.getInstance().getFilterManager().getStore().getCityByName(location.getCity());
        if (locatedCity == null) {
            onLocationFailed();
        } else {  
            String city = location.getCity();
            if (TextUtils.isEmpty(city)) {
                city = getResources().getString(R.string.init_location_fail);
            }
            int size = arrList.size();
            for (int j = 0; j < size; j++) {
                SCitySortInfo model = arrList.get(j);
                String section = model.getSortLetters();
                // Rewrites the name of the current-city row. Removing and re-adding at j
                // keeps the row at the same index, so the loop size stays valid.
                if (section.equals(getResources().getString(R.string.curr_city))) {
                    arrList.remove(j);
                    model.setName(city);
                    arrList.add(j, model);
                }
            }
            cityAdapter.updateListView(arrList);
        }
	}
	
    /**
     * Maps categoryType to a history type: 1 to 6 give 1, 7 gives 3, anything else 0. For
     * categoryType 6 the district id is stored, and the keyword is the city name only for the
     * first row added in configAdapter; other rows of that type get no keyword here. For other
     * types the district name is the keyword.
     */
    private void addSearchHistory(SCitySecondItemInfo sCitySecondItemInfo) {
        SearchHistory history = new SearchHistory();
        if (categoryType == 1 
                || categoryType == 2 
                || categoryType == 3
                || categoryType == 4
                || categoryType == 5 
                || categoryType == 6) {
            history.setType(1);
        } else if (categoryType == 7) {
            history.setType(3);
        } else {
            history.setType(0);
        }

        if (categoryType == 6) {
            history.setDistrictID(sCitySecondItemInfo.getDistrictId());
            if(sCitySecondItemInfo.getDistrictName().equals("\u5168\u90e8")){
            	history.setKeyword(cityName);
            	System.out.println(cityName);
            	System.out.println(history.getKeyword());

            }
        } else {
            history.setKeyword(sCitySecondItemInfo.getDistrictName());
        }
        double latitude = 0.0;
        double longitude = 0.0;
        
      	// The getGdLatlng pair is used when present, otherwise the getBdLatlng pair; with neither,
      	// both values stay 0.0.
      	SCoordinate sCoordinate = sCitySecondItemInfo.getCoordinate();
    		if(sCoordinate != null){
    			SGMapLatlng gMapLatlng = sCoordinate.getGdLatlng();
    			if (gMapLatlng != null) {
    		        latitude = gMapLatlng.getLatitude();
    		        longitude = gMapLatlng.getLongitude();
    		       
    		    } else {
    		    	SBdLatlng bMapLatlng = sCoordinate.getBdLatlng();
    		    	if (bMapLatlng != null) {
    		            latitude = bMapLatlng.getLatitude();
    		            longitude = bMapLatlng.getLongitude();
    		    	}
    		    }
    		}
        // A zero coordinate is not written to the history; e.g. latitude 39.9 with longitude 0.0
        // sets only the latitude.
        if (!TextUtils.isEmpty(String.valueOf(latitude)) && latitude != 0.0)
            history.setLatitude(latitude);
        if (!TextUtils.isEmpty(String.valueOf(longitude)) && longitude != 0.0)
            history.setLongitude(longitude);
        updateSearchFilter(history, categoryType);
    }

    /**
     * History is saved unless its district id is -999. The distance resets to the default range
     * and the keyword is copied; the district id reaches the filter only for categoryType 6. A
     * positive district id sets all four coordinates to 0, otherwise the history's coordinates are
     * copied to both the position and keyword fields. notifyFilterUpdated runs after every field
     * has been set.
     */
    private void updateSearchFilter(SearchHistory searchHistory, int categoryType) {
    	if(searchHistory.getDistrictID()!=-999)
    		MayiApplication.getInstance().getSearchHistoryManager().addSearchHistory(searchHistory);
        RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        searchFilter.setDistance(RoomDistanceRange.getDefaultDistanceRange());
        searchFilter.setKeyword(searchHistory.getKeyword());
        if (categoryType == 6) {
            searchFilter.setDistrictId(searchHistory.getDistrictID());
        }
        if(searchHistory.getDistrictID() > 0) {
            searchFilter.setLatitude(0);
            searchFilter.setLongitude(0);
            searchFilter.setKeywordLatitude(0);
            searchFilter.setKeywordLongitude(0);
        } else {
            searchFilter.setLatitude(searchHistory.getLatitude());
            searchFilter.setLongitude(searchHistory.getLongitude());
            searchFilter.setKeywordLatitude(searchHistory.getLatitude());
            searchFilter.setKeywordLongitude(searchHistory.getLongitude());
        }
        MayiApplication.getInstance().getFilterManager().notifyFilterUpdated();
    }
}
