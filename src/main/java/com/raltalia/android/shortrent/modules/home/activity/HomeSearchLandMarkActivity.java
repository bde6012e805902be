/*
 * Lets the user pick a destination or landmark for a city search, with a search bar on top and one
 * of two fragments below. The city pinyin and id come from the launching intent. The bar's keyword
 * is seeded from the app-wide search filter held by MayiApplication. The landmark list fragment
 * shows first. Focusing the text field swaps in the keyword search fragment and relabels the right
 * button "取消" (cancel). The right button then either returns to the list or, when labelled "重置"
 * (reset), clears the shared filter and location state and finishes with RESULT_OK. A landmark
 * picked in a child screen is relayed back to this activity's caller.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.modules.home.ui.HomeSearchWordNavigationView;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class HomeSearchLandMarkActivity extends BaseActivity {
	/**
	 * City pinyin from the launching intent; it is handed to the landmark list fragment when that
	 * fragment is first built.
	 */
	private String cityPinyin;
	/**
	 * City id from the launching intent; it is passed to the navigation view during setup.
	 */
	private String cityId;
	private LinearLayout layoutRoot;
	/**
	 * Search bar whose callbacks drive every fragment switch and filter reset in this activity.
	 */
	private HomeSearchWordNavigationView navigationView;
	/**
	 * Both fragments are created lazily by their getters, so switching back and forth reuses the
	 * same instances.
	 */
	private HomeSearchFragment2 searchFragment2;
	private HomeSearchLandMarkListFrgment landMarkListFrgment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cityPinyin = getIntent().getStringExtra("cityPinyin");
		cityId = getIntent().getStringExtra("cityId");
		initNavigationView();
		showFragment(getSearchFragment1());
	}
	
	/**
	 * Builds a vertical root holding only the search bar, installs it as the navigation bar, and
	 * wires the bar's callbacks.
	 */
	private void initNavigationView() {
		layoutRoot = new LinearLayout(this);
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		
		navigationView = new HomeSearchWordNavigationView(this);
		navigationView.setBtnNavigationBack2Show(true);
		navigationView.setBtnNavigationBack2Background(R.drawable.icon_back);
		navigationView.setShowFinishActionCallback(new Runnable() {
			
			@Override
			public void run() {
				HomeSearchLandMarkActivity.this.onBackAction();
			}
		});
		navigationView.setFrom("location");
		navigationView.setCityId(cityId);
		navigationView.setKeyWordHint("搜索目的地");
		// A keyword already set in the shared filter is shown in the bar, and the right button
		// reads "重置" (reset) so it can be cleared; with no keyword the button is hidden.
		String city = MayiApplication.getInstance().getFilterManager().getSearchFilter().getKeyword();
		if (!TextUtils.isEmpty(city)) {
			navigationView.setKeyWord(city);
			navigationView.setRightTextShow(true);
			navigationView.setBtnSearch("重置");
		} else {
			navigationView.setRightTextShow(false);
		}
		layoutRoot.addView(navigationView);

		setNavigationBarView(layoutRoot);
		
		// Leaving search mode restores the bar from the shared filter rather than from what was
		// typed, drops focus and the keyboard, and shows the landmark list again.
		navigationView.setShowFinishActionCallback(new Runnable() {
			
			@Override
			public void run() {
				String city = MayiApplication.getInstance().getFilterManager().getSearchFilter().getKeyword();
				if (!TextUtils.isEmpty(city)) {
					navigationView.setKeyWord(city);
					navigationView.setRightTextShow(true);
					navigationView.setBtnSearch("重置");
				} else {
					navigationView.setKeyWord("");
					navigationView.setRightTextShow(false);
				}
				navigationView.setEditTextFocus(false);
				navigationView.hideBtnNavigationBottom();
				InputMethodUtils.hideInputMethod(navigationView, HomeSearchLandMarkActivity.this);
				showFragment(getSearchFragment1());
			}
		});
		navigationView.setShowLeftFinishActionCallback(new Runnable() {
			
			@Override
			public void run() {
				HomeSearchLandMarkActivity.this.finish();
				
			}
		});
		// The right button's action depends on its label: "取消" is set when the field gains focus,
		// so it leaves search mode like the finish callback; any other label, such as "重置", clears
		// all filters through clickClear.
		navigationView.setShowFinishClearActionCallback( new Runnable() {
			
			@Override
			public void run() {
				if("取消".equals(navigationView.getBtnSearchText())){
					String city = MayiApplication.getInstance().getFilterManager().getSearchFilter().getKeyword();
					if (!TextUtils.isEmpty(city)) {
						navigationView.setKeyWord(city);
						navigationView.setRightTextShow(true);
						navigationView.setBtnSearch("重置");
					} else {
						navigationView.setKeyWord("");
						navigationView.setRightTextShow(false);
					}
					navigationView.setEditTextFocus(false);
					navigationView.hideBtnNavigationBottom();
					InputMethodUtils.hideInputMethod(navigationView, HomeSearchLandMarkActivity.this);
					showFragment(getSearchFragment1());
				}else{
					InputMethodUtils.hideInputMethod(navigationView, HomeSearchLandMarkActivity.this);
					clickClear();
				}
			}
		});
		navigationView.setEditTextFocusCallback(new Runnable() {
			
			@Override
			public void run() {
				
				// The Handler is bound to the UI thread's looper, so focus is requested on that
				// thread 500 ms later, while the fragment swap and button label change happen at
				// once.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){
					@Override
					public void run(){
						navigationView.setEditTextFocus(true);
					}
				}, 500);
				
				showFragment(getSearchFragment2());
				navigationView.setRightTextShow(true);
				navigationView.setBtnSearch("取消");
			}
		});
		navigationView.setShowRightListCallback(new Runnable() {
			
			@Override
			public void run() {
				
			}
		});
		navigationView.setShowRightMapCallback(new Runnable() {
			
			@Override
			public void run() {
				
			}
		});
		navigationView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		navigationView.setInputType(InputType.TYPE_CLASS_TEXT);
		navigationView.setSingleLine(true);
		// Returns true only for the keyboard's search action, consuming it after triggering the
		// bar's search; any other action returns false so the default handling still runs.
		navigationView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = true;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					navigationView.onClickKeyboardSearch();
				} else {
					flag = false;
				}
				return flag;
			}
		});
	}

	/**
	 * Resets the shared search filter to defaults: ids -1, strings empty, counts 0, distance 5000,
	 * the default price range and sort, and a new RoomTypeInfo. It also clears the stored location
	 * and the saved list positions in the location reset data. It then sets RESULT_OK with an
	 * intent that carries no extras and finishes. The caller must read the cleared filter itself.
	 */
	public void clickClear() {
        					Log.d("0701", "清空操作  不是定位进来的  ");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setDistrictId(-1);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setStreetId(-1);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setLatitude(-1);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setLongitude(0);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setDistance(new RoomDistanceRange(5000));
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setHotmarkId(-1);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setGuestNum(0);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setBedNum(0);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialAmbience("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setTripGoal("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setChosenType("0");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setOtherType("0");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setUserKeyword("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeywordGroupType(-1);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setServerKeyword("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setQuickOrder(false);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialType("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setBedSearch("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setFaSearch("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setS("");
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setSuggest(false);
							MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
							MayiApplication.getInstance().getLocationResetData().setFirstName(null);
							MayiApplication.getInstance().getLocationResetData().setFirstPostion(0);
							MayiApplication.getInstance().getLocationResetData().setFirstSelectPostion(0);
							MayiApplication.getInstance().getLocationResetData().setSecondPostion(0);
							MayiApplication.getInstance().getLocationResetData().setSecondSelectPostion(0);
							MayiApplication.getInstance().getLocationResetData().setSecondId(null);
							MayiApplication.getInstance().getLocationResetData().setThridPostion(0);
							MayiApplication.getInstance().getLocationResetData().setThridSelectPostion(0);
							MayiApplication.getInstance().getLocationResetData().setThridId(null);
							Intent intent = new Intent(this, SearchRoomListActivity.class);
							setResult(RESULT_OK, intent);
							this.finish();					
	};
	

	/**
	 * Created on the first call with the city pinyin read in onCreate; later calls return that
	 * same instance.
	 */
	public HomeSearchLandMarkListFrgment getSearchFragment1() {
		if (landMarkListFrgment == null) {
			landMarkListFrgment = new HomeSearchLandMarkListFrgment(cityPinyin);
		}
		return landMarkListFrgment;
	}

	public HomeSearchFragment2 getSearchFragment2() {
		if (searchFragment2 == null) {
			searchFragment2 = new HomeSearchFragment2("location");
		}
		// Runs on every call, not only at creation, so the bar's hide flag is cleared each time
		// the search fragment is requested.
		navigationView.hide = false;
		return searchFragment2;
	}
	
	/**
	 * Only a RESULT_OK answer to request code 3 carrying data is acted on. Its "landmark" extra is
	 * forwarded under the key "landMark" with a different capital letter, and this activity
	 * finishes. Other codes, and a code-3 result with null data, leave the activity open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
			case 3:
				if(data != null) {
					String landmark = data.getStringExtra("landmark");
					Intent intent = new Intent();
					intent.putExtra("landMark", landmark);
					setResult(RESULT_OK, intent);
					this.finish();
				}
				
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page timing starts here and is closed by the matching onPageEnd in onPause under
		// the same page name.
		MobclickAgent.onPageStart("HomeSearchLandMarkActivity");
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeSearchLandMarkActivity");
		MobclickAgent.onPause(this);
		
	}
}
