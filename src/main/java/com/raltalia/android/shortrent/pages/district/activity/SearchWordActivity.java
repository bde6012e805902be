/*
 * Lets the user pick a search word from four tabs (history, landmarks, districts, subway) and
 * writes the choice into the shared room search filter. The tab lists come from a search-word
 * response that is read from a per-city cache file or fetched over the network. onCreate reads the
 * intent extras, builds the navigation view, then tries the cache; it calls loadData when the
 * cache is empty or when "flag" is set. Once data is in, showFragment opens a tab. A pick from any
 * fragment returns through SearchWordChangedListenerImpl, which updates the filter, notifies the
 * filter manager, may set a result and finishes.
 */
package com.raltalia.android.shortrent.pages.district.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.DistrictSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.beans.SearchWordListResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.district.fragment.DistrictSelectedListFragment;
import com.raltalia.android.shortrent.pages.district.fragment.HotmarkSelectedListFragment;
import com.raltalia.android.shortrent.pages.district.fragment.SearchHistoryFragment;
import com.raltalia.android.shortrent.pages.district.fragment.SubwaySelectedListFragment;
import com.raltalia.android.shortrent.pages.district.view.SearchWordNavigationView;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.StreamUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

/**
 * 搜索关键词地标、公交、地区具体Activity
 */
public class SearchWordActivity extends BaseActivity implements DistrictSelectedListFragment.UpdateDistrictListener,
		SubwaySelectedListFragment.UpdateSubwayListener {

	/**
	 * Filled from the cached or fetched JSON, and stays null when both fail, which sends
	 * showFragment to the history tab. Each list fragment receives this value when it is first
	 * created.
	 */
	private SearchWordListResponse searchWordResponse;

	private SearchWordNavigationView navigationView;

	private ProgressUtils progressUtils;
	/**
	 * Read from the "flag" extra. When true, the cache is not read or written, the request uses
	 * the pinyin stored under "quick_find_city_pinyin", and a pick is returned to the caller under
	 * the "data" extra.
	 */
	private boolean flag = false;

	private SearchHistoryFragment searchFragment;

	private SearchWordChangedListenerImpl searchWordListenerImpl = new SearchWordChangedListenerImpl();

	private HotmarkSelectedListFragment hotMarkFragment;

	private DistrictSelectedListFragment districtFragment;

	private SubwaySelectedListFragment subwayFragment;

	/**
	 * Set on first use by getSearchFilter. The setters below therefore change the filter that the
	 * filter manager hands out, and other subscribers see the change after notifyFilterUpdated.
	 */
	private RoomSearchFilter searchFilter;

	public static final int ACTIVITY_REQUEST_CODE_FILTER = 1;
	/**
	 * Prefix of the cache file name; the full path is the app files directory, a separator, this
	 * prefix and the filter's city pinyin, so each city has its own file.
	 */
	public static String FILE_SERIALIZE_NAME_KEYWORD = "file_keyword_search_page_";

	/**
	 * Stays true until a response, cached data or a failure has been handled; until then
	 * onSearchWordUpdate ignores updates.
	 */
	private boolean isLoading = true;
	private String keyWord;
	private String cityName;
	private SearchHistory mSearchData;

	/**
	 * Shared by the navigation view and all four fragments, so every kind of pick goes through the
	 * same filter-update path.
	 */
	private class SearchWordChangedListenerImpl implements SearchWordNavigationView.UpdateSearchWordListener {
		@Override
		public void onSearchWordChanged(SearchHistory searchData) {
			System.out.println("data:search=" + searchData.toString());
			navigationView.updateSearchWord(searchData);
			mSearchData = searchData;
			// 地区ID为-999时不保存搜索历史
			if (mSearchData.getDistrictID() != -999L) {
				MayiApplication.getInstance().getSearchHistoryManager().addSearchHistory(searchData);
			}

			// The distance is reset to its default before the new keyword and IDs go in, so a
			// range chosen for an earlier keyword does not carry over.
			getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
			getSearchFilter().setKeyword(mSearchData.getKeyword());
			getSearchFilter().setDistrictId(mSearchData.getDistrictID());
			getSearchFilter().setStreetId(mSearchData.getStreetID());

			// 如果按照地区搜索，则搜索的中心点就是该地区的中心点
			if (mSearchData.getDistrictID() > 0) {
				getSearchFilter().setLatitude(searchData.getLatitude());
				getSearchFilter().setLongitude(searchData.getLongitude());
				getSearchFilter().setKeywordLatitude(mSearchData.getLatitude());
				getSearchFilter().setKeywordLongitude(mSearchData.getLongitude());
				if(getSearchFilter().getSortType() == RoomSearchSortType.RoomSearchSortTypeNearest){
					getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
				}
			} else {
				// 其他类型搜索同样使用搜索词的经纬度
				getSearchFilter().setLatitude(searchData.getLatitude());
				getSearchFilter().setLongitude(searchData.getLongitude());
				getSearchFilter().setKeywordLatitude(mSearchData.getLatitude());
				getSearchFilter().setKeywordLongitude(mSearchData.getLongitude());
			}

			// Station and hotmark IDs are copied for every pick, so the filter holds whatever
			// values the SearchHistory carries for them.
			getSearchFilter().setStationId(mSearchData.getSubwayID());
			getSearchFilter().setHotmarkId(mSearchData.getHotmarkID());
			// 在这里告诉订阅者，搜索条件发生了变化
			MayiApplication.getInstance().getFilterManager().notifyFilterUpdated();
			// The result is set only when flag is true; otherwise the activity finishes without
			// setting one.
			if (flag) {
				Intent intent = new Intent();
				intent.putExtra("data", searchData);
				SearchWordActivity.this.setResult(RESULT_OK, intent);
			}
			SearchWordActivity.this.finish();
		}

		@Override
		public void onSearchWordUpdate(SearchHistory searchData) {
			// Refreshes the shown word only after loading has ended and the filter already holds a
			// non-empty keyword.
			if (!isLoading && getSearchFilter().getKeyword().length() > 0) {
				navigationView.updateSearchWord(searchData);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before initNavigationView, because the passed-in keyword decides whether
		// searching is enabled.
		initExtra();

		isLoading = true;
		// 初始化navigationView
		initNavigationView();
		// 更新indicator状态
		navigationView.onActionCallBackClick(2);

		// Has to exist before loadData, which opens the progress dialog first.
		progressUtils = new ProgressUtils(this);

		// 反序列化
		String searchWordString = deserializeString();
		// An empty or null cache string means nothing was cached for this city, so the network is
		// used.
		if (TextUtils.isEmpty(searchWordString)) {
			System.out.println("deserializeString is null");
			// 加载数据
			loadData();
		} else {
			// With flag set, cached data is ignored even when present, and a fresh request is
			// made.
			if (flag) {
				Log.i("yyc", "flag" + flag + "oncreate...");
				loadData();
			} else {
				Log.i("yyc", "flag" + flag + "oncreate else...");
				// 把字符串转换成对象
				Gson gson = new Gson();
				searchWordResponse = gson.fromJson(searchWordString, SearchWordListResponse.class);
				navigationView.updateTabUI(searchWordResponse);
				progressUtils.closeProgress();
				isLoading = false;
				// 显示Fragment
				showFragment();
			}
		}
	}

	/**
	 * Builds the same path that loadData writes to, keyed by the filter's city pinyin, and casts
	 * the stored object to a String; callers treat null or empty as no cache.
	 */
	private String deserializeString() {
		String searchWordString = (String) StreamUtil
				.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator
						+ FILE_SERIALIZE_NAME_KEYWORD + getSearchFilter().getCityPinyin());
		return searchWordString;
	}

	/**
	 * Keeps the fields at their defaults (flag false, keyword and city null) when there is no
	 * intent.
	 */
	private void initExtra() {
		Intent intent = getIntent();
		if (intent != null) {
			keyWord = intent.getStringExtra("keyWord");
			flag = intent.getBooleanExtra("flag", false);
			cityName = intent.getStringExtra("cityName");
			Log.i("yyc", "flag" + flag + "keyword:" + keyWord + "cityName:" + cityName);
		}
	}

	/**
	 * 初始化NavigationView(顶部的tab界面)
	 */
	private void initNavigationView() {
		navigationView = new SearchWordNavigationView(this);
		// Searching is enabled only when no keyword was passed in; choosing any tab enables it
		// again.
		if (TextUtils.isEmpty(keyWord)) {
			navigationView.setCanSearch(true);
		} else {
			navigationView.setCanSearch(false);
		}
		// 更新搜索词接口回调
		navigationView.setUpdateListener(searchWordListenerImpl);
		// 设置顶部指示器
		setNavigationBarView(navigationView);
		if (!TextUtils.isEmpty(keyWord)) {
			navigationView.setKeyWord(keyWord);
		}

		// Each tab callback enables searching, hides the keyboard, swaps in its fragment and logs
		// an analytics event.
		navigationView.setShowHistoryActionCallback(new Runnable() {

			@Override
			public void run() {
				navigationView.setCanSearch(true);
				hideKeyword();

				showFragment(getSearchFragment());
				MobclickAgent.onEvent(SearchWordActivity.this,"search_pastrecords");
			}
		});

		navigationView.setShowHotActionCallback(new Runnable() {

			@Override
			public void run() {
				navigationView.setCanSearch(true);
				hideKeyword();

				showFragment(getHotMarkFragment());
				MobclickAgent.onEvent(SearchWordActivity.this,"search_landmark");
			}
		});

		navigationView.setShowDistrictActionCallback(new Runnable() {

			@Override
			public void run() {
				navigationView.setCanSearch(true);
				hideKeyword();

				showFragment(getDistrictFragment());
				MobclickAgent.onEvent(SearchWordActivity.this,"search_district");

			}
		});

		navigationView.setShowSubwayActionCallback(new Runnable() {

			@Override
			public void run() {
				navigationView.setCanSearch(true);
				hideKeyword();

				showFragment(getSubwayFragment());
				MobclickAgent.onEvent(SearchWordActivity.this, "search_subway");
			}
		});

		// The search action is given an empty callback, so triggering it does nothing here.
		navigationView.setShowSearchActionCallback(new Runnable() {

			@Override
			public void run() {
			}
		});

		navigationView.setShowFinishActionCallback(new Runnable() {

			@Override
			public void run() {
				// 返回
				finish();
			}
		});

		// 清空搜索词并退出
		navigationView.setShowFinishClearActionCallback(new Runnable() {

			@Override
			public void run() {
				// Resets the filter to "no keyword": IDs become -1 and all coordinates 0.0, then
				// subscribers are notified.
				getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());

				getSearchFilter().setKeyword("");
				getSearchFilter().setDistrictId(-1L);
				getSearchFilter().setStreetId(-1L);
				getSearchFilter().setStationId(-1L);
				getSearchFilter().setHotmarkId(-1L);
				getSearchFilter().setLatitude(0.0);
				getSearchFilter().setLongitude(0.0);
				getSearchFilter().setKeywordLatitude(0.0);
				getSearchFilter().setKeywordLongitude(0.0);
				MayiApplication.getInstance().getFilterManager().notifyFilterUpdated();
				// With flag set, the caller gets an empty SearchHistory, so it can tell that the
				// keyword was cleared.
				if (flag) {
					Intent intent = new Intent();
					intent.putExtra("data", new SearchHistory());
					SearchWordActivity.this.setResult(RESULT_OK, intent);
				}
				SearchWordActivity.this.finish();
			}
		});
	}

	/**
	 * 显示地标、公交、地区的Fragment
	 */
	private void showFragment() {
		// Tabs map to indicator indexes 1 history, 2 landmark, 3 district and 4 subway. Landmarks
		// win over districts, and districts over subways. If the response exists but all three
		// sections are null, no fragment is shown and the indicator is left unchanged.
		if (searchWordResponse == null) {
			// 更新indicator状态
			navigationView.onActionCallBackClick(1);
			// Fragments are swapped in only while the activity is not finishing.
			if (!isFinishing()) {
				showFragment(getSearchFragment());
			}
		} else {
			if (searchWordResponse.getHotmark() != null) {

				// 更新indicator状态
				navigationView.onActionCallBackClick(2);
				if (!isFinishing()) {
					showFragment(getHotMarkFragment());
				}

			} else if (searchWordResponse.getDistrict() != null) {

				// 更新indicator状态
				navigationView.onActionCallBackClick(3);

				if (!isFinishing()) {
					showFragment(getDistrictFragment());
				}
			} else if (searchWordResponse.getSubway() != null) {

				// 更新indicator状态
				navigationView.onActionCallBackClick(4);
				if (!isFinishing()) {
					showFragment(getSubwayFragment());
				}
			}

		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {

		progressUtils.showProgress("");

		// Captured so the cache written on success uses the same city key as the request. With
		// flag set, the request below uses another pinyin, but then nothing is cached.
		final String cityPinyin = getSearchFilter().getCityPinyin();
		HttpRequest request = MayiRequestFactory.createSearchWordRequest(getSearchFilter().getCityPinyin());
		if (flag) {
			String pinyinString = MayiApplication.getSharedPreferences().getString("quick_find_city_pinyin", "");
			Log.i("yyc", "pinyin???" + pinyinString);
			request = MayiRequestFactory.createSearchWordRequest(pinyinString);
		}
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("loadData:" + content.toString());
				JSONObject obj = (JSONObject) content;
				Gson gson = new Gson();
				// The raw JSON is parsed here and also serialized below, so the cache keeps the
				// server's text, not a re-encoded object.
				searchWordResponse = gson.fromJson(obj.toString(), SearchWordListResponse.class);
				navigationView.updateTabUI(searchWordResponse);
				System.out.println("data:搜索词信息成功");
				progressUtils.closeProgress();
				isLoading = false;

				// 显示Fragment
				showFragment();

				try {
					// Only the non-flag request is cached, since only its pinyin matches the key
					// used in deserializeString.
					if (!flag) {
						// 序列化
						StreamUtil.serializeObject(obj.toString(),
								MayiApplication.getInstance().getFilesDir().getPath() + File.separator
										+ FILE_SERIALIZE_NAME_KEYWORD + cityPinyin);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);

				// 反序列化
				String searchWordString = flag ? null : deserializeString();
				if (TextUtils.isEmpty(searchWordString)) {

					System.out.println("data:搜索词信息失败:" + error.toString());
					isLoading = false;
					// With no data at all, the tabs are drawn from null and the history tab is
					// opened.
					navigationView.updateTabUI(null);
					progressUtils.closeProgress();

					// 更新indicator状态
					navigationView.onActionCallBackClick(1);
					if (!isFinishing()) {
						showFragment(getSearchFragment());
					}
				} else {
					// 把字符串转换成对象
					Gson gson = new Gson();
					searchWordResponse = gson.fromJson(searchWordString, SearchWordListResponse.class);
					navigationView.updateTabUI(searchWordResponse);
					progressUtils.closeProgress();
					isLoading = false;
					// 显示Fragment
					showFragment();
				}
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/**
	 * 搜索历史Fragment
	 */
	public SearchHistoryFragment getSearchFragment() {
		// Each fragment getter creates its fragment once and registers the shared listener, so
		// repeated tab switches reuse the same instance.
		if (searchFragment == null) {
			searchFragment = new SearchHistoryFragment();
			searchFragment.setUpdateListener(searchWordListenerImpl);
		}

		return searchFragment;

	}

	/**
	 * 地标Fragment
	 */
	public HotmarkSelectedListFragment getHotMarkFragment() {
		if (hotMarkFragment == null) {
			// The fragment keeps the response that was current at its first creation; a later
			// reload does not reach it.
			hotMarkFragment = new HotmarkSelectedListFragment(searchWordResponse);
			hotMarkFragment.setUpdateListener(searchWordListenerImpl);
		}
		return hotMarkFragment;
	}

	/**
	 * 地区Fragment
	 */
	public DistrictSelectedListFragment getDistrictFragment() {
		if (districtFragment == null) {
			districtFragment = new DistrictSelectedListFragment(searchWordResponse);
			districtFragment.setUpdateListener(searchWordListenerImpl);
		}
		return districtFragment;
	}

	/**
	 * 公交Fragment
	 */
	public SubwaySelectedListFragment getSubwayFragment() {
		if (subwayFragment == null) {
			subwayFragment = new SubwaySelectedListFragment(searchWordResponse);
			subwayFragment.setUpdateListener(searchWordListenerImpl);
		}
		return subwayFragment;
	}

	/**
	 * Fetches the manager's filter once and returns that same object on later calls.
	 */
	public RoomSearchFilter getSearchFilter() {
		if (searchFilter == null) {
			searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		}
		return searchFilter;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 1 that end with RESULT_OK are applied; the returned
		// "filter" extra is merged into the current filter.
		if ((requestCode == ACTIVITY_REQUEST_CODE_FILTER) && (resultCode == RESULT_OK)) {
			RoomSearchFilter retFilter = (RoomSearchFilter) data.getSerializableExtra("filter");
			searchFilter.update(retFilter);
			retFilter.getDistrictInfo();
		}
	}

	/**
	 * 地区选择
	 */
	@Override
	public void onFilterDistrictChanged(DistrictSimpleInfo districtSimpleInfo) {
		// Unlike onSearchWordChanged, this path sets the district info and RESULT_OK without a
		// data intent, and does not call notifyFilterUpdated.
		getSearchFilter().setDistrictInfo(districtSimpleInfo);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onFilterSubwayChanged(DistrictSimpleInfo districtSimpleInfo) {
		getSearchFilter().setDistrictInfo(districtSimpleInfo);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchWordActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		// Hides the keyboard before the activity pauses, then ends the analytics page.
		hideKeyword();
		super.onPause();
		MobclickAgent.onPageEnd("SearchWordActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Needs a focused view with a window token; if any step yields null, the keyboard is left as
	 * it is.
	 */
	private void hideKeyword(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			View view = getCurrentFocus();
			if (view != null) {
				IBinder windowToken = view.getApplicationWindowToken();
				if (windowToken != null) {
					imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean needReturn = false;
		// Back is routed to the navigation view's finish action and reported as handled, so the
		// default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			needReturn = true;
			navigationView.onFinishActionCallback();
		} else {
			needReturn = super.onKeyDown(keyCode, event);
		}

		return needReturn;
	}

}
