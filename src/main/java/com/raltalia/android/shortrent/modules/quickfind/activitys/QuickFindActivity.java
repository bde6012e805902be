/*
 * Collects a quick-find housing request (city, area, stay dates, bedroom count, room count, guest
 * count and expected price), submits it to the server, and then opens the landlord-answer screen.
 * onCreate reads the intent extras, initView seeds the city and dates from those extras, from the
 * shared search filter or from a fixed default, and handleEvent routes every tap to onClick. City,
 * area and dates are picked in other activities started for result with request codes 25, 3 and 1,
 * and onActivityResult writes each pick back into its field. Bedroom, room and guest counts come
 * from a wheel in a bottom PopupWindow. The chosen city name and pinyin are mirrored into shared
 * preferences under quick_find_city and quick_find_city_pinyin, and sendToLandlord reads them back
 * from there when it builds the request.
 */
package com.raltalia.android.shortrent.modules.quickfind.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.beans.SelectLocationBean;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.SelectLocationActivity;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.quickfind.view.CActionPromptDialog;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.calendar.userschedule.activity.UserScheduleCalendarHomeActivity;
import com.raltalia.android.shortrent.pages.rooms.search.manager.RoomListItemDateManager;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.wheelview.StockPickerView;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.exception.RequestException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because both popups inflate their layouts with a null parent, since
 * a PopupWindow has no parent view to pass.
 */
@SuppressLint("InflateParams")
public class QuickFindActivity extends Activity implements View.OnClickListener{

	/**
	 * Right-hand title action; onClick opens the MyQuickFind list from it.
	 */
	private TextView tv_navigation_right;
	private Button btn_navigation_back;
	/* 标题 */
	private TextView tv_navigation_title;
	/* 城市选择栏 */
	private TextView tv_city;
	/* 区域 */
	private TextView tv_district;
	/* 入住-离开日期 */
	private LinearLayout layout_checkin_and_checkout_date;
	/**
	 * Shows the two picked dates joined by the grey HTML separator in str, or a grey prompt when
	 * no dates are set.
	 */
	private TextView tv_checkin_and_checkout_date;
	/* 居室 */
	private TextView tv_jushi;
	/* 房间数 */
	private TextView tv_room_number;
	/* ？标 */
	private ImageView iv_room_num_question;
	/* 人数  */
	private TextView tv_person_number;
	/* 期望价格 */
	private EditText tv_expect_price;
	/* 发送给房东 */
	private Button btn_send_to_landlord;
	/**
	 * A picker returns an index into this array. getGuestNum keeps only the first character, so
	 * "9人+" is sent as 9.
	 */
	private String[] person = {"1人","2人","3人","4人","5人","6人","7人","8人","9人+"};
	/**
	 * getRoomNum drops only the last character, so the two-digit entry "10套" is sent as 10.
	 */
	private String[] stocks = {"1套", "2套","3套","4套","5套","6套","7套","8套","9套","10套"};
	/**
	 * Index 0 means no limit, so indexes 1 to 4 match the bedroom counts that getBedNum returns.
	 */
	private String[] bedType = {"不限","1居","2居","3居","4居+"};
	/**
	 * Index last chosen in whichever picker was confirmed; all three pickers share it.
	 */
	private int stock;

	/**
	 * Grey dash placed between the two month-day strings; it only renders because the date text
	 * goes through Html.fromHtml.
	 */
	private String str = "<font color='#B4B9BF'> - </font>";
	private String cityName;
	/**
	 * Filled from the cached valid-city data each time showCityDialog runs.
	 */
	private ArrayList<SValidCityItem> hotCitys;
	private ArrayList<ArrayList<SValidCityItem>> simpleCity;
	/**
	 * Formatted by DateUtil.getStringOfDate. Null means no stay is chosen, and onClick refuses to
	 * send while either one is null.
	 */
	String checkinDay;
	String checkoutDay;
	//选中的区域（二级）
	private SelectLocationBean.LocationInfo.SecondInfo secondInfo;
	//选中的区域（三级）
	private SelectLocationBean.LocationInfo.SecondInfo.ThridInfo thridInfo;

	/**
	 * True when the search list launched this screen. It decides where the city comes from and
	 * whether the room type read from the filter is kept.
	 */
	private boolean isFromSearchList;

	private View fl;  
	
	/**
	 * Room-type codes that initView matches to the filter's room type names "1居" through "4居+"; 0
	 * stands for no limit.
	 */
	public static final int HOEM_SEACH_TYPE_ONE = 1;
	public static final int HOEM_SEACH_TYPE_TWO = 2;
	public static final int HOEM_SEACH_TYPE_THREE = 3;
	public static final int HOEM_SEACH_TYPE_FOURE = 4;
	public static final int HOEM_SEACH_TYPE_UNLIMITE = 0;
	
	/**
	 * Static, so the value outlives this activity and is shared by every instance. initView sets
	 * it from the filter and then resets it to the unlimited code unless the search list opened
	 * this screen.
	 */
	public static int currentSearchType = HOEM_SEACH_TYPE_UNLIMITE;
	/**
	 * All intent extras. When they are present and isFromSearchList is not true, the screen is
	 * being refilled from an earlier request with cityName, cityPinyin, keyWord, beginDate and
	 * endDate.
	 */
	private Bundle data;
	
	/**
	 * Parsed by showCityDialog; the index-based onCityClick reads its lists.
	 */
	private SValidCity validCity;
	private SearchHistory searchData;
	
	/**
	 * Filled from the intent only on the search-list path; on the default path initView overwrites
	 * cityPinyin from the filter.
	 */
	String cityPinyin;
	String returnCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before initView because initView branches on isFromSearchList and
		// data. handleEvent runs last because the listeners need the views that initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_find);
		
		isFromSearchList = getIntent().getBooleanExtra("isFromSearchList", false);
		if(isFromSearchList){
			returnCity = getIntent().getStringExtra("cityName");
			cityPinyin = getIntent().getStringExtra("cityPinyin");
		}
		data = getIntent().getExtras();
		initView();
		handleEvent();
	}

	/**
	 * Makes this activity the click listener of every tappable view. The date row and its text
	 * view both lead to the same case in onClick.
	 */
	private void handleEvent() {
		btn_navigation_back.setOnClickListener(this);
		tv_navigation_right.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_district.setOnClickListener(this);
		layout_checkin_and_checkout_date.setOnClickListener(this);
		tv_checkin_and_checkout_date.setOnClickListener(this);
		tv_jushi.setOnClickListener(this);
		tv_room_number.setOnClickListener(this);
		iv_room_num_question.setOnClickListener(this);
		tv_person_number.setOnClickListener(this);
		btn_send_to_landlord.setOnClickListener(this);
	}

	@Override
	protected void onResume(){
		// Starts analytics page and session timing; onPause ends both, so the two calls must stay
		// paired.
		super.onResume();	
		MobclickAgent.onPageStart("QuickFindActivity"); 			//统计页面
		MobclickAgent.onResume(this);								//统计时长
		
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QuickFindActivity");        	//统计页面
		MobclickAgent.onPause(this);    
	}

	/**************************初始化view   ******************************/
	private void initView() {
		// Finds the views, then fills the city from the first source that applies: search-list
		// extras, resend extras, the filter's city pinyin, or a Beijing default.
		tv_navigation_right = (TextView) findViewById(R.id.tv_navigation_right);
		btn_navigation_back = (Button)findViewById(R.id.btn_navigation_back);
		tv_navigation_title = (TextView)findViewById(R.id.tv_navigation_title);
		tv_navigation_title.setText(getResources().getString(R.string.write_qfind_msg));
		tv_navigation_right.setText(getResources().getString(R.string.my_qfind_msg));
		tv_navigation_right.setVisibility(View.VISIBLE);
		tv_city = (TextView)findViewById(R.id.tv_city);
		tv_district = (TextView)findViewById(R.id.tv_district);
		layout_checkin_and_checkout_date = (LinearLayout)findViewById(R.id.layout_checkin_and_checkout_date);
		tv_checkin_and_checkout_date = (TextView) findViewById(R.id.tv_checkin_and_checkout_date);
		tv_jushi = (TextView)findViewById(R.id.tv_jushi);
		tv_room_number = (TextView)findViewById(R.id.tv_room_num);
		iv_room_num_question = (ImageView)findViewById(R.id.iv_room_num_question);
		tv_person_number = (TextView)findViewById(R.id.tv_person_number);
		tv_expect_price = (EditText) findViewById(R.id.tv_expect_price);
		// Keeps the price field from starting focused, so the keyboard does not pop up on entry.
		tv_expect_price.clearFocus();
		btn_send_to_landlord = (Button)findViewById(R.id.btn_send_to_landlord);
		// Search-list path: shows the passed city and stores name and pinyin in preferences,
		// because sendToLandlord later reads the city from there.
		if(isFromSearchList){
			Log.i("yyc", "returnCity=" + returnCity);
			tv_city.setText(returnCity);
			SharedPreferences.Editor e = MayiApplication.getSharedPreferences().edit();
			e.putString("quick_find_city", returnCity).commit();
			e.putString("quick_find_city_pinyin", cityPinyin).commit();
		}else if(data != null && !data.getBoolean("isFromSearchList", false)){
			String cityName = (String) data.get("cityName");
			String cityPinyin = (String) data.get("cityPinyin");
			String keyWord = (String) data.get("keyWord");
			tv_city.setText(cityName);
			tv_district.setText(keyWord);
			SharedPreferences.Editor e = MayiApplication.getSharedPreferences().edit();
			e.putString("quick_find_city", cityName).commit();
			e.putString("quick_find_city_pinyin", cityPinyin).commit();
		}else{
			// Looks up the filter's pinyin first in the offline city store, then in the valid-city
			// list. If neither finds it, the city field stays empty and the preferences are left
			// as they were.
			cityPinyin = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCityPinyin();
			City city;
			if(!TextUtils.isEmpty(cityPinyin)){
				city = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(cityPinyin);//从离线包城市看是否有
				if(city == null){
					city = MayiApplication.getInstance().getFilterManager().getValidCityByPinyin(cityPinyin);
				}
				if(city != null){
					Log.i("yyc", "lastcity="+city.getCityName());
					tv_city.setText(city.getCityName());
					SharedPreferences.Editor e = MayiApplication.getSharedPreferences().edit();
					e.putString("quick_find_city", city.getCityName()).commit();
					e.putString("quick_find_city_pinyin", cityPinyin).commit();
				}
			}else{
				// No city in the filter, so Beijing is used and stored as the default.
				cityName  = "北京";
				cityPinyin = "beijing";
				tv_city.setText(cityName);
				SharedPreferences.Editor e = MayiApplication.getSharedPreferences().edit();
				e.putString("quick_find_city", cityName).commit();
				e.putString("quick_find_city_pinyin", cityPinyin).commit();
			}
		}
		// Must run after data is set, because updateDate chooses between resend dates and filter
		// dates in the same way.
		updateDate();
		// Checks the price only when the keyboard's Done action fires. Empty input is ignored;
		// "45" fails the lower bound, so the field is cleared with a toast; "120" passes, so focus
		// is cleared and the keyboard hidden. Returning false lets the default IME handling go on.
		tv_expect_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				MobclickAgent.onEvent(QuickFindActivity.this, "expected_price");
				if(actionId == EditorInfo.IME_ACTION_DONE){
					String str = tv_expect_price.getText().toString().trim();
					if(TextUtils.isEmpty(str)){

					}else{
						// The input is already known to be non-empty, so the regex admits 1 to 5
						// digits. parseInt therefore cannot overflow, and the 99999 bound can
						// never reject anything.
						if(!str.matches("^[0-9]{0,5}$") || Integer.parseInt(str)<60 || Integer.parseInt(str)>99999){
							tv_expect_price.setText("");
							Toast.makeText(QuickFindActivity.this, "请输入60-99999之间的整数", Toast.LENGTH_SHORT).show();
						}else{
							tv_expect_price.clearFocus();
							InputMethodUtils.hideInputMethod(v, QuickFindActivity.this);
						}
					}
				}
				return false;
			}
		});

		// Turns the filter's room type name into a code; a name that matches none of the five
		// keeps the previous static value.
		String roomType = MayiApplication.getInstance().getFilterManager().getSearchFilter().getRoomTypeInfo().getName();
		if(!TextUtils.isEmpty(roomType)){
			if(roomType.equals("不限")){
				currentSearchType = HOEM_SEACH_TYPE_UNLIMITE;
			}else if(roomType.equals("1居")){
				currentSearchType = HOEM_SEACH_TYPE_ONE;
			}else if(roomType.equals("2居")){
				currentSearchType = HOEM_SEACH_TYPE_TWO;
			}else if(roomType.equals("3居")){
				currentSearchType = HOEM_SEACH_TYPE_THREE;
			}else if(roomType.equals("4居+")){
				currentSearchType = HOEM_SEACH_TYPE_FOURE;
			}
		}
		// Only a launch from the search list keeps the room type read above; every other launch
		// starts unlimited.
		if(!isFromSearchList)
			currentSearchType = HOEM_SEACH_TYPE_UNLIMITE;
		updateSearchRoomTypeReset();
	}

	// listener ..........................................
	@Override
	public void onClick(View v) {
		// Hides the keyboard before any tap is handled, so no picker opens over the price
		// keyboard.
		InputMethodUtils.hideInputMethod(v, this);
		switch (v.getId()) {
		case R.id.btn_navigation_back:
			finish();
			break;
		case R.id.tv_city:
			MobclickAgent.onEvent(this, "objective_to_city");
			// Clears focus from the price field so it does not take focus back after the picker
			// returns.
			tv_expect_price.clearFocus();
			showCityDialog();
			break;
		case R.id.tv_district:
			MobclickAgent.onEvent(this, "my_requirement");
			tv_expect_price.clearFocus();
			showDistrictDialog();
			break;
		case R.id.layout_checkin_and_checkout_date:
		case R.id.tv_checkin_and_checkout_date:
			MobclickAgent.onEvent(this, "check-in_date");
			Log.i("yyc", "layout_leave");
			// The double-tap guard stops two calendar activities from being stacked by one fast
			// double tap.
			if(!SAppUtils.isFastDoubleClick()){
				tv_expect_price.clearFocus();
				showDateDialog();
			}
			break;
		case R.id.tv_jushi:
			tv_expect_price.clearFocus();
			showStockPopup(v);
			break;
		case R.id.tv_room_num:
			MobclickAgent.onEvent(this, "room_count");
			tv_expect_price.clearFocus();
			showStockPopup(v);
			break;
		case R.id.iv_room_num_question:
			// Help bubble 193dp wide, shown below the question icon and lifted 7dp. A background
			// drawable is set because PopupWindow needs one before an outside touch dismisses it.
			View popupView= getLayoutInflater().inflate(R.layout.quick_find_popwindow, null);  
			PopupWindow window= new PopupWindow(popupView,Utils.dipToPixel(this, 193), ViewGroup.LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(0);
			window.setBackgroundDrawable(dw);  
			window.setFocusable(true);  
			window.setOutsideTouchable(true);
			window.update();
			//在问号图标下方弹出
			window.showAsDropDown(iv_room_num_question,0,-Utils.dipToPixel(this, 7)); 
			break;
		case R.id.tv_person_number:
			MobclickAgent.onEvent(this, "the_number_of_guests");
			tv_expect_price.clearFocus();
			showStockPopup(v);
			break;
		case R.id.btn_send_to_landlord:
			MobclickAgent.onEvent(this, "send_demand");
			// The network check runs before the double-tap guard, so an offline tap shows its
			// toast every time.
			if(!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtils.showToast(this,R.string.tip_network_unavailable);
				return;
			}
			if(!SAppUtils.isFastDoubleClick()){
				// Checks run in order: area, dates, bedroom label, guest label, price. The first
				// one that fails shows its toast and stops the send.
				String keyWord = tv_district.getText().toString().trim();
				if(TextUtils.isEmpty(keyWord)){
					Toast.makeText(this, "请设置具体区域", Toast.LENGTH_SHORT).show();
					return;
				}
				if(checkinDay==null || checkoutDay==null){
					Toast.makeText(this, "请设置入住-离开日期", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(tv_jushi.getText().toString())){
					Toast.makeText(this, "请设置居室数", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(tv_person_number.getText().toString())){
					Toast.makeText(this, "请设置入住人数", Toast.LENGTH_SHORT).show();
					return;
				}

				// Only emptiness is checked here; sendToLandlord checks the 60 to 99999 range
				// again before building the request.
				if (TextUtils.isEmpty(tv_expect_price.getText().toString().trim())) {
					Toast.makeText(this, "请填写您的期望价格", Toast.LENGTH_SHORT).show();
					return;
				}else{
					sendToLandlord();
				}
			}
			break;
		// The confirm button's tag is the field that opened the picker, so the selected index goes
		// into that field's array. For example, index 2 on the guest picker writes "3人".
		case R.id.btn_datetime_sure:
			View viewSure = (View) v.getTag();
			switch (viewSure.getId()) {
				case R.id.tv_jushi:
					stock = stockPickerView.getSelectedStock();
					tv_jushi.setText(bedType[stock]);
					cancelStockWindow();
					break;
				case R.id.tv_room_num:
					stock = stockPickerView.getSelectedStock();
					tv_room_number.setText(stocks[stock]);
					cancelStockWindow();
					break;
				case R.id.tv_person_number:
					stock = stockPickerView.getSelectedStock();
					tv_person_number.setText(person[stock]);
					cancelStockWindow();
					break;
			}
			break;
		case R.id.btn_datetime_cancel:
			cancelStockWindow();
			break;
		// Opens the list of this user's earlier quick-find requests.
		case R.id.tv_navigation_right:{
			Intent i = new Intent(this,MyQuickFind.class);
			startActivity(i);
			break;
		}
		default:
			break;
		}
	}


	// .............................................district dialog..
	private void showDistrictDialog() {
		// Works out the pinyin from the displayed city name, checking the offline store before the
		// valid-city list, then finds a city id by matching that pinyin. The result for request
		// code 3 comes back to onActivityResult.
		if(!SAppUtils.isFastDoubleClick()){
			Intent intent = new Intent(QuickFindActivity.this, SelectLocationActivity.class);
			String cityPinyin = "";
			String cityName = tv_city.getText().toString();
			if (!TextUtils.isEmpty(cityName)) {
				City city = MayiApplication.getInstance().getFilterManager().getStore().getCityByName(cityName);//从离线包城市看是否有
				if(city==null){
					city = MayiApplication.getInstance().getFilterManager().getValidCityByName(cityName);
				}
				if (city != null) {
					cityPinyin = city.getPinyin();
					intent.putExtra("cityPinyin", city.getPinyin());
				}
			}
			intent.putExtra("from", "quickfind");
			// Reads the serialized valid-city JSON that the home screen cached under the app's
			// files directory.
			String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath()+ File.separator+HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
			SValidCity validCity = SValidCityUtil.parseValidCityData(content);
			if (validCity != null) {
				String cityId = "";
				ArrayList<RecommendItem> listValidRecommendCity = validCity.getListValidRecommendCity();
				for (int i =0;i<listValidRecommendCity.size();i++) {
					RecommendItem ri = listValidRecommendCity.get(i);
					String pinyin = ri.getCityPinyin();
					int id = ri.getCityId();
					// When no city matched above, cityPinyin stays "", so only an item with an
					// empty pinyin could match.
					if (pinyin.equals(cityPinyin)) {
						cityId = ""+id;
						intent.putExtra("cityId", ""+id);
						break;
					}
				}
				// Overseas cities are searched only when the domestic list gave no id; with
				// neither matching, no cityId extra is sent.
				if (TextUtils.isEmpty(cityId)) {
					ArrayList<RecommendItem> listOverseasCity = validCity.getListOverseasCity();
					if (listOverseasCity != null) {
						for (int i =0;i<listOverseasCity.size();i++) {
							RecommendItem recommendItem = listOverseasCity.get(i);
							String pinyin = recommendItem.getCityPinyin();
							int id = recommendItem.getCityId();
							if (pinyin.equals(cityPinyin)) {
								intent.putExtra("cityId", ""+id);
								break;
							}
						}
					}
				}
			}
			startActivityForResult(intent, 3);
		}
	}
	//......................................选择入住离开时间..
	private void showDateDialog() {
		// Passes the current stay back to the calendar so it can preselect it.
		// FLAG_ACTIVITY_CLEAR_TOP reuses a calendar already in the task, and the result arrives
		// with request code 1.
		Intent intent = new Intent(QuickFindActivity.this,UserScheduleCalendarHomeActivity.class);
		intent.putExtra("checkin_date", DateUtil.getDateByStr(checkinDay));
		intent.putExtra("checkout_date", DateUtil.getDateByStr(checkoutDay));
		intent.putExtra("ref", "quickfind");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 1);
	}
	//.....................发送给房东..
	private void sendToLandlord () {
		// Hashtable throws on a null value, so everything put here must be non-null. checkinDay
		// and checkoutDay are guaranteed by the checks in onClick before this is called.
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		Log.i("yyc", "sendToLandLord..");
		String msg = "请输入60-99999之间的整数";
		String str = tv_expect_price.getText().toString().trim();
		// Checks the range again because onClick only checked for emptiness; a failing price shows
		// a toast and nothing is sent.
		if(!TextUtils.isEmpty(str) ){
			if(!str.matches("^[0-9]{0,5}$") || Integer.parseInt(str)<60 || Integer.parseInt(str)>99999){
				Toast.makeText(QuickFindActivity.this, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			args.put("expectedPrice", str);
		}

		Log.i("yyc", "sendToLandLord..2.");
		// With an empty city field the Beijing defaults are sent; otherwise name and pinyin come
		// from the preferences that the city pickers keep up to date.
		if(TextUtils.isEmpty(tv_city.getText().toString().trim())){
			String cityName = "北京";
			String cityPinyin = "beijing";
			args.put("cityPin", cityPinyin);
			args.put("cityName", cityName);
		}else{
			MayiApplication.getSharedPreferences().edit();
			args.put("cityPin",  MayiApplication.getSharedPreferences().getString("quick_find_city_pinyin", "")); 
			args.put("cityName",  MayiApplication.getSharedPreferences().getString("quick_find_city", ""));
		}
		args.put("checkinDay", checkinDay);
		args.put("checkoutDay", checkoutDay);
		// Starts at 0.0, takes the second-level area's coordinates, then lets third-level
		// coordinates override them. For example, district 39.9/116.4 and street 39.95/116.45 send
		// the street values.
		double lat = 0.0,lon = 0.0;
		//选择了区域时取其经纬度，三级区域优先
		if((secondInfo != null && !TextUtils.isEmpty(secondInfo.latitude) && !TextUtils.isEmpty(secondInfo.longitude))){
			lat = Double.parseDouble(secondInfo.latitude);
			lon = Double.parseDouble(secondInfo.longitude);
		}
		if((thridInfo != null && !TextUtils.isEmpty(thridInfo.latitude) && !TextUtils.isEmpty(thridInfo.longitude))){
			lat = Double.parseDouble(thridInfo.latitude);
			lon = Double.parseDouble(thridInfo.longitude);
		}

		// The range built with 10000 supplies the distance sent with the coordinates.
		RoomDistanceRange distance = new RoomDistanceRange(10000);
		// The cast applies before the multiplication, so this tests whether the integer part of
		// either coordinate is zero. With no area picked both stay 0.0 and no nearby object is
		// sent.
		if((int)lat*100 == 0 || (int)lon*100 == 0){
		}else{
			JSONObject nearby = new JSONObject();
			try {
				nearby.put("latitude", lat);
				nearby.put("longitude", lon);
				nearby.put("distance", distance.getDistance());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			args.put("nearby", nearby);
		}

		 // Ids start at -1 and are added only when positive, so an unset level is left out of the
		 // request rather than sent as -1.
		 long districtId = -1L;
		 long streetId = -1L;
		 if(secondInfo != null){
			 districtId = Integer.parseInt(secondInfo.id);
		 }
		 if(thridInfo != null){
			 streetId = Integer.parseInt(thridInfo.id);
		 }
		if (districtId > 0) {
			args.put("districtId", districtId);
		}
		if (streetId > 0) {
			args.put("streetId", streetId);
		}


		// keyWord is always present in the request, as an empty string when the area text is
		// blank.
		String keyWord = tv_district.getText().toString().trim();
		if(!TextUtils.isEmpty(keyWord)){
			args.put("keyWord", keyWord);
		}else{
			args.put("keyWord", "");
		}
		
		
		// Counts are sent as strings taken from the labels: "2居" gives 2, "3人" gives 3, "10套"
		// gives 10.
		args.put("bedNum", getBedNum()+"");
		args.put("guestNum",getGuestNum()+"");
		args.put("roomNum",getRoomNum()+"");

		// Final because the success handler below reads the ticket again when it opens the answer
		// screen.
		final MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
		args.put("uId", account.getUserId());
		args.put("ticket", account.getTicket());

		HttpRequest request = MayiRequestFactory.createQuickFindRequest(args);
		// The progress dialog opens when the request starts and closes in both onSuccess and
		// onFailure.
		request.setResponseHandler(new ApiResponseHandler() {

			private ProgressUtils progressUtils = new ProgressUtils(QuickFindActivity.this);
			@Override
			public void onStart() {
				super.onStart();
				progressUtils.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				Log.i("yyc", content.toString());
				int list = 0;
				try {
					JSONObject jsonResult = new JSONObject(content.toString());
					if(jsonResult.has("quickOrderId")){
						list = jsonResult.getInt("quickOrderId");
						int submitNum = jsonResult.getInt("submitNum");
						String submitDate = jsonResult.getString("submitDate");
						SharedPreferences sp = MayiApplication.getSharedPreferences();
						Log.i("yyc", "发送次数::"+submitNum);
						// The preference keys are prefixed with the user id. At a count of exactly
						// 5 the flag is set true and the submit date saved; any other count sets
						// the flag false. The raw count is saved under submitNum1 in every case.
						if(submitNum == 5){
							sp.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId()+"submitNum", true).commit();;
							sp.edit().putString(MayiApplication.getInstance().getAccount().getUserId()+"submitDate", submitDate).commit();;
						}else{
							sp.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId()+"submitNum", false).commit();;
						}
						
						sp.edit().putInt(MayiApplication.getInstance().getAccount().getUserId()+"submitNum1", submitNum).commit();;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("yyc", "list:"+list);
				progressUtils.closeProgress();
				Intent i = new Intent(QuickFindActivity.this,LandlordAnswerActiviy.class);
				i.putExtra("quickOrderId", list);
				i.putExtra("ticket", account.getTicket());
				i.putExtra("isFrom", "qfa");
				startActivity(i);
				QuickFindActivity.this.finish();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				progressUtils.closeProgress();
					if(error instanceof ApiErrorException){
						ApiErrorException apiError = (ApiErrorException) error;
						final int errorCode = apiError.getErrorCode();
						if(errorCode==ApiErrorException.ApiErrorType.QUICK_FIND_SEND_REPEAT_ERROR.getCode()){
							showSendRepeatDialog();
						}else if(errorCode==ApiErrorException.ApiErrorType.QUICK_FIND_SEND_TIMES_ERROR.getCode()){
							ToastUtils.showToast(QuickFindActivity.this, "今天的需求数量已用完，请明天再试！");
						}else if(errorCode==ApiErrorException.ApiErrorType.QUICK_FIND_NO_ROOM_ERROR.getCode()){
							ToastUtils.showToast(QuickFindActivity.this, "该区域暂无房源，请重新填写需求！");
						}
					}else{
						ToastUtils.showToast(QuickFindActivity.this, error.getMessage());
					}
				Log.i("yyc", ((RequestException)error).toString());
			}
		});

		// The request is submitted here; the lines after it only log a copy of the arguments.
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
		Log.i("yyc", "sendToLandLord..request.");
		// 日志中不输出登录凭证
		Hashtable<String, Object> logArgs = new Hashtable<String, Object>(args);
		logArgs.remove("ticket");
		Log.i("yyc", logArgs.toString());
	}

	/**
	 * Expects a label ending in one unit character, as the stocks entries do: "10套" becomes "10".
	 */
	private String getRoomNum() {
		String num = tv_room_number.getText().toString().trim();
		return num.substring(0,num.length()-1);
	}
	/**
	 * Takes only the first character, which covers every person entry: "3人" gives "3" and "9人+"
	 * gives "9".
	 */
	private String getGuestNum() {

		return tv_person_number.getText().toString().trim().substring(0, 1);
	}
	/**
	 * Maps the bedroom label to its number. Any unmatched text gives 0, the same value as no
	 * limit.
	 */
	private int getBedNum() {

		int num = 0;
		if("不限".equals(tv_jushi.getText().toString().trim())){
			num = 0;
		}else if("1居".equals(tv_jushi.getText().toString().trim())){
			num = 1;
		}else if("2居".equals(tv_jushi.getText().toString().trim())){
			num = 2;
		}else if("3居".equals(tv_jushi.getText().toString().trim())){
			num = 3;
		}else if("4居+".equals(tv_jushi.getText().toString().trim())){
			num = 4;
		}
		return num;
	}

	/**
	 * Shown when the server reports a matching request still in progress. The action opens
	 * MyQuickFind and the cancel button closes the dialog.
	 */
	private void showSendRepeatDialog() {
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("有正在处理的重复需求，请进入我的找房需求中查看");
		dialog.setActionButton("查看我的需求", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				MobclickAgent.onEvent(QuickFindActivity.this, "view_the_demand");
				Intent i = new Intent(QuickFindActivity.this,MyQuickFind.class);
				startActivity(i);
			}
		});
		dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {
				MobclickAgent.onEvent(QuickFindActivity.this, "cancel_requirements");
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * If the cached valid-city data cannot be parsed, returns without opening the picker.
	 * Otherwise it starts the city picker with request code 25.
	 */
	protected void showCityDialog() {
		if (!SAppUtils.isFastDoubleClick()) {
			String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath()+ File.separator+HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
			validCity = SValidCityUtil.parseValidCityData(content);
			if (validCity != null) {
				hotCitys = validCity.getListHotCity();
				simpleCity = SValidCityUtil.initSimpleValidCity(validCity.getListValidCity());
			} else {
				return;
			}
			Intent i = new Intent(this,QuickFindSelectCityActivity.class);
			startActivityForResult(i,25);
		}
	}

	// 日期、区域、城市选择的返回结果
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Request 1 brings back dates, request 3 an area, request 25 a city. Code 25 is handled
		// whenever data is non-null, whatever the result code.
		Log.i("yyc", "onActivityResult");
		// With both dates present the field is formatted and the date manager told; otherwise both
		// strings are cleared. The search filter is updated either way, with nulls when no dates
		// came back.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Date checkinDate = (Date) data.getSerializableExtra("checkin_date");
			Date checkoutDate = (Date) data.getSerializableExtra("checkout_date");
			if (checkinDate != null && checkoutDate != null) {
				checkinDay = DateUtil.getStringOfDate(checkinDate);
				checkoutDay = DateUtil.getStringOfDate(checkoutDate);
				tv_checkin_and_checkout_date.setText(Html.fromHtml(DateUtil.getMonthAndDayStr(checkinDate)+str+DateUtil.getMonthAndDayStr(checkoutDate)));	
				tv_checkin_and_checkout_date.setTextColor(getResources().getColor(R.color.new_black));
				RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkinDate, checkoutDate);
			}else{
				checkinDay = null;
				checkoutDay = null;
				tv_checkin_and_checkout_date.setText("请选择入住离开日期");
				tv_checkin_and_checkout_date.setTextColor(getResources().getColor(R.color.new_mid_grey));
				RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
			}

			MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkinDate);
			MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkoutDate);

		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			// Both area levels are replaced or set to null on every result, so ids and coordinates
			// from an earlier pick cannot reach sendToLandlord.
			String location_name = data.getStringExtra("location_name");
			if(data.getSerializableExtra("location_info_second") != null){
				secondInfo = (com.raltalia.android.shortrent.beans.SelectLocationBean.LocationInfo.SecondInfo) data.getSerializableExtra("location_info_second");
			}else{
				secondInfo = null;
			}
			if(data.getSerializableExtra("location_info_third") != null){
				thridInfo = (com.raltalia.android.shortrent.beans.SelectLocationBean.LocationInfo.SecondInfo.ThridInfo) data.getSerializableExtra("location_info_third");
			}else{
				thridInfo = null;
			}
			tv_district.setText(location_name);
		}else if(requestCode == 25 && data != null){
			Log.i("yyc", "RESULT_CITY_SELECTED");
			RecommendItem recommendItem = (RecommendItem) data.getSerializableExtra("cityItem");
			onCityClick(recommendItem);
		}
	}
	@Override
	protected void onDestroy() {
		// Clears the app-wide location-reset state (first-level name, positions and ids) when this
		// screen is destroyed.
		super.onDestroy();
		Log.d("0707", "quickfindactivity  onDestroyonDestroyonDestroy");
		MayiApplication.getInstance().getLocationResetData().setFirstName(null);
		MayiApplication.getInstance().getLocationResetData().setFirstSelectPostion(0);
		MayiApplication.getInstance().getLocationResetData().setFirstSelectPostion(0);
		MayiApplication.getInstance().getLocationResetData().setSecondPostion(0);
		MayiApplication.getInstance().getLocationResetData().setSecondSelectPostion(0);
		MayiApplication.getInstance().getLocationResetData().setSecondId(null);
		MayiApplication.getInstance().getLocationResetData().setThridPostion(0);
		MayiApplication.getInstance().getLocationResetData().setThridSelectPostion(0);
		MayiApplication.getInstance().getLocationResetData().setThridId(null);
	}

	/**
	 * 
	 * 点击了城市项目的事件
	 * 
	 * @param recommendItem
	 */
	private void onCityClick(RecommendItem recommendItem) {
		// Shows the picked city. The area text is cleared only when the stored city was non-empty
		// and differs, and the pinyin is always rewritten. The shared location info is set to null
		// even when the name is empty.
		cityName = recommendItem.getCityName();
		Log.i("yyc", "onCityClick:" + cityName);
		if (!TextUtils.isEmpty(cityName)) {
			tv_city.setText(cityName);
			String c = MayiApplication.getSharedPreferences().getString("quick_find_city", "");
			SharedPreferences.Editor e = MayiApplication.getSharedPreferences().edit();
			if(TextUtils.isEmpty(c)){
				e.putString("quick_find_city", cityName).commit();
			}else if(!TextUtils.isEmpty(c) && !c.equals(cityName)){
				e.putString("quick_find_city", cityName).commit();
				//选择的城市与原城市不同，清空区域
				tv_district.setText("");
			}
			e.putString("quick_find_city_pinyin", recommendItem.getCityPinyin()).commit();
		}
		MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
	}
	/**
	 * 
	 * 点击了城市项目的事件
	 */
	private void onCityClick(int tag, int position) {
		// Tag 1 indexes the hot-city list directly. Tag 2 indexes the valid-city list with
		// position minus one, so position 1 gives index 0. Any other tag does nothing.
		if (validCity != null) {
			SValidCityItem cityItem = null;
			switch (tag) {
			case 1:
				cityItem = validCity.getListHotCity().get(position);
				break;
			case 2:
				cityItem = validCity.getListValidCity().get(position-1);
				break;
			}
			if (cityItem != null) {
				onCityClick(cityItem);
			}
		}
	}

	/**
	 * Same update as the RecommendItem version: show the city, clear the area only on a real
	 * change, and always store the new pinyin.
	 */
	private void onCityClick(SValidCityItem cityItem) {
		cityName = cityItem.getCityName();
		Log.i("yyc", "onCityClick:" + cityName);
		if (!TextUtils.isEmpty(cityName)) {
			tv_city.setText(cityName);
			String c = MayiApplication.getSharedPreferences().getString("quick_find_city", "");
			SharedPreferences.Editor e = MayiApplication.getSharedPreferences().edit();
			if(TextUtils.isEmpty(c)){
				e.putString("quick_find_city", cityName).commit();
			}else if(!TextUtils.isEmpty(c) && !c.equals(cityName)){
				e.putString("quick_find_city", cityName).commit();
				//选择的城市与原城市不同，清空区域
				tv_district.setText("");
			} 
			e.putString("quick_find_city_pinyin", cityItem.getCityPinyin()).commit();
		}
		MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
	}
	/**
	 * Rebuilt on every showStockPopup call, so each field reflects only the latest popup.
	 */
	private PopupWindow popupStockWindow;
	private StockPickerView stockPickerView;
	private TextView btnStockSure;
	private TextView btnStockCancel;

	/**
	 * 
	 * 显示居室、房间数、人数选择的PopupWindow
	 * 
	 * @param anchor
	 */
	private void showStockPopup(View anchor) {
		// Both buttons are tagged with the anchor so onClick knows which field to fill. The wheel
		// is preselected from the current label: guests "3人" gives 2, rooms "2套" gives 1, and
		// bedrooms "2居" gives 2 because index 0 is no limit.
		View pop = LayoutInflater.from(this).inflate(R.layout.layout_stock, null);
		stockPickerView = (StockPickerView) pop.findViewById(R.id.stockPickerView);
		btnStockSure = (TextView) pop.findViewById(R.id.btn_datetime_sure);
		btnStockCancel = (TextView) pop.findViewById(R.id.btn_datetime_cancel);
		btnStockSure.setTag(anchor);
		btnStockCancel.setTag(anchor);
		btnStockSure.setOnClickListener(this);
		btnStockCancel.setOnClickListener(this);
		if(anchor.getId()==R.id.tv_person_number){
			String personNumber = tv_person_number.getText().toString();
			if(!TextUtils.isEmpty(personNumber)){
				stockPickerView.setSelectedStock(Integer.parseInt(personNumber.substring(0, 1)) - 1);
			}
			stockPickerView.showStockPicker(person);
		}else if(anchor.getId()==R.id.tv_room_num){
			String roomNumber = tv_room_number.getText().toString();
			stockPickerView.setSelectedStock(Integer.parseInt(roomNumber.substring(0, roomNumber.length() - 1)) - 1);
			stockPickerView.showStockPicker(stocks);
		}
		else if(anchor.getId()==R.id.tv_jushi){
			String bedTypeNumber = tv_jushi.getText().toString();
			if(!TextUtils.isEmpty(bedTypeNumber) && !"不限".equals(bedTypeNumber))
			stockPickerView.setSelectedStock(Integer.parseInt(bedTypeNumber.substring(0, 1)));
			else stockPickerView.setSelectedStock(0);
			stockPickerView.showStockPicker(bedType);
		}

		// A background drawable is needed before an outside touch can dismiss the popup. The
		// dismiss listener calls cancelStockWindow, which finds the window no longer showing and
		// does nothing.
		popupStockWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);

		popupStockWindow.setBackgroundDrawable(new BitmapDrawable());
		popupStockWindow.setOutsideTouchable(true);
		popupStockWindow.setFocusable(true);
		popupStockWindow.setAnimationStyle(R.style.AnimBottom);
		popupStockWindow.showAtLocation(tv_person_number, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupStockWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cancelStockWindow();
			}
		});
		popupStockWindow.showAsDropDown(pop);
	}

	/**
	 * The isShowing check makes repeat calls do nothing, so both confirm and cancel can call this
	 * after the popup has closed.
	 */
	private void cancelStockWindow() {

		if (popupStockWindow != null && popupStockWindow.isShowing())
			popupStockWindow.dismiss();
	}

	/**
	 * On the resend path, dates are parsed from the beginDate and endDate strings; otherwise they
	 * come from the shared search filter. Missing dates in either source clear both strings and
	 * show the grey prompt.
	 */
	private void updateDate() {
		if(data != null && !data.getBoolean("isFromSearchList", false)){
			final String beginDate = (String) data.get("beginDate");
			final String endDate = (String) data.get("endDate");
			final String cityName = (String) data.get("cityName");
			final String keyWord = (String) data.get("keyWord");
			Log.i("yyc", "重发需求带回的数据"+beginDate+endDate+cityName+keyWord);
			if(beginDate != null && endDate != null){
				tv_checkin_and_checkout_date.setText(Html.fromHtml(DateUtil.getDateMonthAndDayStr(beginDate) + str + DateUtil.getDateMonthAndDayStr(endDate)));
				tv_checkin_and_checkout_date.setTextColor(getResources().getColor(R.color.new_black));
				checkinDay = DateUtil.getStringOfDate(DateUtil.getDateF(beginDate));
				checkoutDay = DateUtil.getStringOfDate(DateUtil.getDateF(endDate));
			}else{
				checkinDay = null;
				checkoutDay = null;
				tv_checkin_and_checkout_date.setText("请选择入住离开日期");
				tv_checkin_and_checkout_date.setTextColor(getResources().getColor(R.color.new_mid_grey));
			}
		}else{
			RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
			if (filter.getCheckinDate() != null && filter.getCheckoutDate() != null) {
				tv_checkin_and_checkout_date.setText(Html.fromHtml(DateUtil
						.getMonthAndDayStr(filter.getCheckinDate())
						+ str
						+ DateUtil.getMonthAndDayStr(filter.getCheckoutDate())));
				tv_checkin_and_checkout_date.setTextColor(getResources().getColor(R.color.new_black));
				checkinDay = DateUtil.getStringOfDate(filter.getCheckinDate());
				checkoutDay = DateUtil.getStringOfDate(filter.getCheckoutDate());
			}else{
				checkinDay = null;
				checkoutDay = null;
				tv_checkin_and_checkout_date.setText("请选择入住离开日期");
				tv_checkin_and_checkout_date.setTextColor(getResources().getColor(R.color.new_mid_grey));
			}
		}
	}
	
    private void updateSearchRoomTypeReset () {
	}    
    private void updateBtnRoomType(final View btnRoomType){
    }
    /**
     * Clears the area and price, puts the guest prompt back, sets rooms to the first entry "1套"
     * and resets the room type code to unlimited.
     */
    private void resetFilter () {
    	if(tv_district != null)  tv_district.setText("");
    	if(tv_person_number != null) tv_person_number.setText("请选择");
    	if(tv_room_number != null) tv_room_number.setText(stocks[0]);
    	if(tv_expect_price != null) tv_expect_price.setText("");
    	currentSearchType = HOEM_SEACH_TYPE_UNLIMITE;
    	updateSearchRoomTypeReset();
    }
    /**
     * Builds a dialog that explains the three steps of quick find, with a single button that
     * closes it.
     */
    private void showWhatQuickFindDialog(){
    	final CActionPromptDialog dialog = new CActionPromptDialog(this);
    	dialog.setTitle("什么是快捷找房?");
		dialog.setContent("\n您只需要填写租房需求，系统会将您的需求发送给附近符合条件的房东，房东接单成功后，您预订选房即可！\n\n1. 填写找房需求并发送\n\n2. 等待房东应答        \n\n3. 房东应答，房客选房");
		dialog.setActionButton("关闭", new com.raltalia.android.shortrent.modules.quickfind.view.CActionPromptDialog.CActionListener() {
			
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.show();
    }
 
	
}
