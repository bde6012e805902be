/*
 * Shows a pull-to-refresh list of tour entries for a chosen departure city, and lets the user
 * switch city or open an attraction from the selected entry. On activity creation the city comes
 * from the link arguments, or from the filter manager's last city and then its current city; if
 * none is found, a city picker is opened. Showing content first puts the per-city cached JSON, or
 * a bundled asset, on screen, then sends a network request. A successful response replaces the
 * list and updates the cache, while a failure replays cached or bundled JSON through the same
 * success path. Picking a city resets the shared search filter and reloads the list.
 */
package com.raltalia.android.shortrent.modules.touraround.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.database.FilterStore;
import com.raltalia.android.shortrent.modules.beans.AdsLinkDetaInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.beans.TourAroundAttrInfo;
import com.raltalia.android.shortrent.modules.beans.TourAroundInfo;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.touraround.adapter.TourAroundAdapter;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.views.SValidCityDialog;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SNavigation;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.common.views.SNavigationBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the list, the navigation bar and the city dialog, so every callback
 * works on the fields below.
 */
public class TourAroundFragment extends SBaseFragment implements RefreshListView.IRefreshListViewListener, RefreshListView.OnItemClickListener, SNavigationBar.SNavigaionBarListener, SValidCityDialog.OnCityGridItemClickListener, SValidCityDialog.OnCityListItemClickListener {

  /** SNavigationBar */
  private SNavigationBar navigationBar;

  /** 刷新list */
  private RefreshListView listView;

  /** 数据 */
  private ArrayList<BaseInfo> tourList;

  /**
   * Created once by setAdapter and reused afterwards; onItemClick reads the selected entry index
   * from it.
   */
  private TourAroundAdapter adapter;

  /**
   * City whose list is shown, stays null until configContent finds one; its id names the cache
   * file, and onRefresh checks it to choose how to reload.
   */
  private City city;

  /**
   * Read from the "key" argument; when present, network requests are built from its arguments
   * instead of a city pinyin.
   */
  private AdsLinkDetaInfo linkInfo;

  /**
   * Valid-city data parsed by the last showCityDialog call; while it is null, onCityClick(int,
   * int) ignores positions.
   */
  private SValidCity svalidCitys;

  /**
   * Hot cities passed to the picker; hot-city positions map into the same list through
   * svalidCitys.
   */
  private ArrayList<SValidCityItem> hotCitys;

  /**
   * Valid cities grouped by SValidCityUtil for the picker's list section.
   */
  private ArrayList<ArrayList<SValidCityItem>> simpleCity;

  /**
   * Base name of the cache file; the real name adds "_" and the city id, so city id 12 uses
   * file_tour_around_12 in the app files directory.
   */
  private String FILE_SERIALIZE_NAME = "file_tour_around";

  /**
   * 添加布局View;
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The layout must be set before the base class inflates the view.
    setResource(R.layout.tour_around);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void initView(View contentView) {
    navigationBar = (SNavigationBar) contentView.findViewById(R.id.tour_around_snavigaiont_bar);
    listView = (RefreshListView) contentView.findViewById(R.id.tour_around_refreshlistview); 
  }


  @Override
  protected void configView(View contentView) {
    navigationBar.setListener(this);
    navigationBar.setLeftLayout(R.drawable.navigation_butn_back_selector, null);

    // Only pull-to-refresh is enabled, which is why onLoadMore is empty.
    listView.setPullLoadEnable(false);
    listView.setPullRefreshEnable(true);
    setAdapter();
    listView.setRefreshListViewListener(this);

    listView.setOnItemClickListener(this);


  }

  /**
   * The first call creates the adapter; later calls push the current tourList into it. Setting the
   * index back to 0 makes the first entry the selected one again, and onItemClick depends on that
   * index.
   */
  private void setAdapter() {
    if (adapter == null) {
      adapter = new TourAroundAdapter(getActivity(), tourList);
    } else {
      adapter.notifyData(tourList, false);
    }
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    adapter.setIndex(0);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      linkInfo = (AdsLinkDetaInfo)bundle.getSerializable("key");

    }
    // The list must exist before parseResponseData clears and refills it.
    if (tourList == null) {
      tourList = new ArrayList<BaseInfo>();
    }
    // Scans the link arguments for "cityName" and "cityPinyin", casting each value to String and
    // ignoring other keys; a missing key stays empty, which makes configContent close the
    // activity.
    if (linkInfo != null) {
      Hashtable<String, Object> args = linkInfo.getArgs();
      Iterator<String> iter = args.keySet().iterator();
      String cityName = "";
      String cityPinyin = "";
      while (iter.hasNext()) {
        String key = iter.next();
        String value =(String) args.get(key);
        if (key.equals("cityName")) {
          cityName = value;
        }
        if (key.equals("cityPinyin")) {
          cityPinyin = value;
        }
      }
      configContent(cityName, cityPinyin);
    } else {
      // Fallback order is last city, then current city, then the picker when neither is set or
      // there is no filter manager.
      FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
      if (filterManager != null) {
        City city = filterManager.getLastCity();
        if (city != null) {
          configContent(city);
        } else {
          city = filterManager.getCurrentCity();
          if (city != null) {
            configContent(city);
          } else {
            showCityDialog();
          }
        }
      } else {
        showCityDialog();
      }
    }
  }

  /**
   * Reads the valid-city string cached under HomeFragment's file name; if it does not parse, no
   * picker opens. The picker's choice comes back through onActivityResult.
   */
  protected void showCityDialog() {
    String content = (String) StreamUtil.deserializeObject(MayiApplication
        .getInstance().getFilesDir().getPath()
        + File.separator
        + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
    svalidCitys = SValidCityUtil.parseValidCityData(content);
    if (svalidCitys != null) {
      hotCitys = svalidCitys.getListHotCity();
      simpleCity = SValidCityUtil.initSimpleValidCity(svalidCitys
          .getListValidCity());
      IntentUtils.showCityDialogActivityForResult(getActivity(), this,
          hotCitys, simpleCity);
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


  /**
   * On failure, stops the refresh indicator and feeds the city's cached JSON, or the bundled
   * homepage.json when there is none, through onSuccess. That runs the same parse and adapter
   * update, so the fallback content is also written back to the cache when a city is set.
   */
  private void createRequest(AdsLinkDetaInfo linkInfo) {
    HttpRequest request = MayiRequestFactory.createTourAroundListRequest(
        linkInfo);
    request.setResponseHandler(new ApiResponseHandler() {

      @Override
      public void onSuccess(Object content) {
        super.onSuccess(content);
        DLog.printLongLog("TourAroundFragment onSuccess:", content.toString());
        parseResponseData(content.toString());
        listView.stopRefresh();
        setAdapter();
      }

      @Override
      public void onFailure(Exception error) {
        super.onFailure(error);
        System.out.println("TourAroundFragment onFailure:"+error);
        listView.stopRefresh();
        String content = deserializeString();
        if (TextUtils.isEmpty(content)) {
          // Reads the asset through the application context, so it does not depend on the fragment
          // still having an activity.
          content = FileUtil.getFromAssets(MayiApplication.getInstance(), "homepage.json"); 
          onSuccess(content);
        } else {
          onSuccess(content);
        }
      }

    });

    MayiApplication.getInstance().getHttpEngine().submitRequest(request);
  }


  /**
   * Same flow as the link-based request, but the request is keyed by the city's pinyin.
   */
  private void createRequest(City city) {
    String cityPinyin = city.getPinyin();
    HttpRequest request = MayiRequestFactory.createTourAroundListRequest(
        cityPinyin);
    request.setResponseHandler(new ApiResponseHandler() {

      @Override
      public void onSuccess(Object content) {
        super.onSuccess(content);
        DLog.printLongLog("TourAroundFragment onSuccess:", content.toString());
        parseResponseData(content.toString());
        listView.stopRefresh();
        setAdapter();
      }

      @Override
      public void onFailure(Exception error) {
        super.onFailure(error);
        System.out.println("TourAroundFragment onFailure:"+error);
        listView.stopRefresh();
        String content = deserializeString();
        if (TextUtils.isEmpty(content)) {
          content = FileUtil.getFromAssets(getActivity(), "homepage.json"); 
          onSuccess(content);
        } else {
          onSuccess(content);
        }
      }

    });

    MayiApplication.getInstance().getHttpEngine().submitRequest(request);
  }

  /**
   * Expects a JSON object whose "tagList" is an array; each element becomes one TourAroundInfo, so
   * {"tagList":[{..},{..}]} gives two entries. If the JSON is invalid or lacks tagList, the
   * exception comes before the clear, so the old list stays. The raw text is cached only after
   * every element has parsed.
   */
  protected void parseResponseData(String content) {
    JsonParser parser = new JsonParser();
    try {
      JSONObject dic = new JSONObject(content);
      JsonArray array = parser.parse(dic.getString("tagList")).getAsJsonArray();
      Gson gson = new Gson();
      tourList.clear();
      for (JsonElement obj : array) {
        TourAroundInfo info = gson.fromJson(obj, TourAroundInfo.class);
        tourList.add(info);

      }
      // the cache file is per city, so nothing can be cached without one
      if (city != null) {
        StreamUtil.serializeObject(content,
            MayiApplication.getInstance().getFilesDir().getPath()
            + File.separator + FILE_SERIALIZE_NAME + "_" +city.getCityId());
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }


  }

  /**
   * 处理返回值
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK with request code 25 is handled. The picker returns either a full city item
    // or a position, which is read as a hot-city position and defaults to 0.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      case 25:
        if (data != null) {
          SValidCityItem cityItem = 
              (SValidCityItem)data.getSerializableExtra("cityItem");                    
              if (cityItem != null) {
                onCityClick(cityItem);
              } else {
                int position = data.getIntExtra("position", 0);
                onCityClick(1, position);
              }
        }
        break;
      }
    }

  }

  private void configContent(City city) {

    // Default title, which stays in place when no city is given.
    String title = "北京出发";
    if(city != null) {
      this.city = city;
      String cityName = city.getCityName();
      if (!TextUtils.isEmpty(cityName)) {
        // Drops the 市 character, so "杭州市" gives the title "杭州出发".
        if (cityName.contains("市")) {
          cityName = cityName.replace("市", "");
        }
        title = String.format("%s出发", cityName);
      }
      // Puts cached content, or the bundled touraround.json, on screen at once with the refresh
      // indicator showing. The request then replaces it, and its handler stops the indicator.
      String content = deserializeString(); 
      if (TextUtils.isEmpty(content)) {
        content = FileUtil.getFromAssets(getActivity(), "touraround.json");
      }
      if (!TextUtils.isEmpty(content)) {
        listView.startRefreshNoSound();
        parseResponseData(content);
        setAdapter();
      }
      createRequest(city);
    }

    navigationBar.setTitle(title);
    navigationBar.setCenterImage(R.drawable.arrow_down);

  }

  /**
   * Both name and pinyin must be non-empty, or the host activity is closed. If the pinyin matches
   * no stored city, the city field keeps its earlier value, which may be null, so the cache is
   * neither read nor written.
   */
  private void configContent(String cityName, String cityPinyin) {
    if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityPinyin)) {
      FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
      FilterStore filterStore = filterManager.getStore();
      City c = filterStore.getCityByPinyin(cityPinyin);
      if (c != null) {
        city = c;
      }
      // Unlike configContent(City), the link's name is used as given, without removing 市.
      String title = String.format("%s出发", cityName);
      navigationBar.setTitle(title);
      navigationBar.setCenterImage(R.drawable.arrow_down);

      String content = deserializeString();
      if (TextUtils.isEmpty(content)) {
        content = FileUtil.getFromAssets(getActivity(), "touraround.json");
      }
      if (!TextUtils.isEmpty(content)) {
        listView.startRefreshNoSound();
        parseResponseData(content);
        setAdapter();
      }
      // The request is built from the link arguments, not from the looked-up city.
      createRequest(linkInfo); 

    } else {
      getActivity().finish();
    }
  }

  /**
   * Returns null without a city, so callers fall back to bundled assets.
   */
  private String deserializeString() {
    if (city == null) {
      return null;
    }

    return (String) StreamUtil.deserializeObject(MayiApplication
        .getInstance().getFilesDir().getPath()
        + File.separator
        + FILE_SERIALIZE_NAME
        + "_" + city.getCityId());
  }

  @Override
  public void onLeftImageClick() {
    getActivity().finish();
  }

  @Override
  public void onLeftTextClick() {

  }

  @Override
  public void onRightImageClick() {

  }

  @Override
  public void onRightTextClick() {
  }

  @Override
  public void onDropDownClilck() {
    Activity activity = getActivity();
    // The network check runs only when an activity is attached; without one, the picker is
    // attempted anyway.
    if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
      ToastUtils.showToast(activity, R.string.tip_network_unavailable);
    } else {
      showCityDialog();
    }
  }

  @Override
  public void onRefresh() {
    // When offline, the pull indicator must be stopped here because no request will end it.
    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
      listView.stopRefresh();
      ToastUtils.showToast(getActivity(), R.string.tip_network_unavailable);
    } else if (city == null && linkInfo != null) {
      // No known city for the link: request again from the link arguments.
      createRequest(linkInfo);
    } else {
      // Reloads through configContent, which shows the cache again and sends a new request.
      configContent(city);
    }
  }

  @Override
  public void onLoadMore() {

  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    switch (keyCode) {
    // Back closes the host activity and consumes the key; other keys go to the base class.
    case KeyEvent.KEYCODE_BACK:
      getActivity().finish();
      result = true;
      break;
    default:
      result = super.onKeyDown(keyCode, event);
      break;
    }
    return result;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    // Taps are ignored when offline, when there is no data or when there is no adapter.
    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
      listView.stopRefresh();
      ToastUtils.showToast(getActivity(), R.string.tip_network_unavailable);
      return;
    }
    if (tourList == null || tourList.size() <= 0) {
      return;
    }
    if (adapter == null) {
      return;
    }
    int index = adapter.getIndex();
    // Attractions come from the special list of the entry the adapter has selected, not from the
    // tapped row itself.
    TourAroundInfo info = (TourAroundInfo)tourList.get(index);
    ArrayList<TourAroundAttrInfo> list = info.getSpecialList();
    if (list != null && list.size() > 0) {
      int size = list.size();
      // List positions are offset by one, so position 3 opens list.get(2); position 0 and
      // positions past the list do nothing.
      if (position-1<size && position>= 1) {          
        TourAroundAttrInfo data = list.get(position-1);
        if (data != null) {
          System.out.println("attrInfo:"+data);
          // Analytics event recorded before opening the attraction detail screen.
          MobclickAgent.onEvent(getActivity(), "scenic_spots_click");
          Class<AttrDetailEntranceFragment> clazz = AttrDetailEntranceFragment.class;
          Bundle bundle = new Bundle();
          bundle.putString("title", data.getName());
          bundle.putInt("attrId", data.getId());

          // Opens AttrDetailEntranceFragment with the attraction's name as the title and its id as
          // "attrId".
          SNavigation.startActivity(getActivity(), bundle, clazz.getName());
        }          
      }

    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // Page and duration tracking here is paired with the calls in onPause.
    MobclickAgent.onPageStart("TourAroundFragment"); //统计页面
    MobclickAgent.onResume(getActivity());          //统计时长
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("TourAroundFragment");
    MobclickAgent.onPause(getActivity());
  }

  @Override
  public void onCityGridItemClick(int position) {
    // Grid taps are hot cities (tag 1).
    onCityClick(1, position);

  }

  @Override
  public void onCityListItemClick(int position) {
    // List taps are valid cities (tag 2).
    onCityClick(2, position);
  }

  /**
   * Tag 1 indexes the hot-city list directly; tag 2 subtracts one, so list position 1 picks valid
   * city index 0. Any other tag leaves the item null and does nothing.
   */
  private void onCityClick(int tag, int position) {
    if (svalidCitys != null) {
      SValidCityItem cityItem = null;
      switch (tag) {
      case 1:
        cityItem = svalidCitys.getListHotCity().get(position);
        break;
      case 2:
        cityItem = svalidCitys.getListValidCity().get(position - 1);
        break;
      }
      if (cityItem != null) {
        onCityClick(cityItem);
      }
    }
  }

  /**
   * Items with an empty name are ignored.
   */
  private void onCityClick(SValidCityItem cityItem) {
    String cityName = cityItem.getCityName();
    if (!TextUtils.isEmpty(cityName)) {
      if (!TextUtils.isEmpty(cityName)) {
        if (cityName.contains("市")) {
          cityName = cityName.replace("市", "");
        }

      }
      String cityPinyin = cityItem.getCityPinyin();
      // 设置选中城市
      FilterManager filterManager = MayiApplication
          .getInstance().getFilterManager();
      if (filterManager != null) {
        FilterStore filterStore = filterManager.getStore();
        // Looks the city up by pinyin; if it is not stored, a City is built from the item's id,
        // trimmed name and pinyin.
        City city = filterStore.getCityByPinyin(cityPinyin);
        if(city == null){//如果有组合字段为空的要设置默认值
          city = new City();
          city.setCityId(cityItem.getCityId());
          city.setCityName(cityName);
          city.setPinyin(cityItem.getCityPinyin());
        }
        // Saving it as the last city lets onActivityCreated restore this choice next time.
        filterManager.setLastCity(city);

        // 清空搜索条件
        filterManager.getSearchFilter().setKeyword("");
        // Clears the shared search filter, using -1 or 0 as the reset value for each field as
        // written.
        filterManager.getSearchFilter().setDistrictId(-1);
        filterManager.getSearchFilter().setStreetId(-1);
        filterManager.getSearchFilter().setLatitude(-1);
        filterManager.getSearchFilter().setLongitude(0);
        filterManager.getSearchFilter().setStationId(0);
        filterManager.getSearchFilter().setKeywordLatitude(0);
        filterManager.getSearchFilter().setKeywordLongitude(0);
        filterManager.getSearchFilter().setHotmarkId(-1);
        // 重置过滤条件
        filterManager.updateFilterWithCity(city);
        // 城市变更
        filterManager.onCityChanged();
        // 重置位置定位
        filterManager.setMyLocation(false);
        // 刷新列表
        configContent(city);

        if (filterManager != null) {
          if (cityItem != null) {
            // The current city is stored with the item's raw name, which may still contain 市.
            filterManager.setCurrentCity(cityItem.getCityName());
          }
        }
      }

    }
  }


}
