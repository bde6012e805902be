/*
 * Builds a room-search filter screen. It restores the current RoomSearchFilter into a guest
 * stepper, a bed stepper, a two-thumb price slider, a one-of-four bedroom row and eight grids of
 * checkable options. The user can change these, and on search it writes them back into the filter
 * and returns a count of active conditions. onCreate reads intent extras and the stored filter,
 * wires views, fills six option lists from a serialized city file, starts a network request for
 * the bed-type and facility lists, and then re-checks stored ids. Checked state lives on the
 * SValidRoomType objects in those lists: each grid adapter reads its list live and flips the flags
 * on click. After each change, updateClearAndSearchBtnState asks isSelectData whether the reset
 * button should show, and gotoSerach turns the flags into comma-joined id strings.
 */
package com.raltalia.android.shortrent.mextra;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CommonLayerLeftTopDelActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.SGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Receives clicks from its own controls through onClick and guest choices through the
 * HorizontalPicker callbacks. All state is held in the fields below and read again by isSelectData
 * and gotoSerach.
 */
public class FiltrateActivity extends CommonLayerLeftTopDelActivity implements OnClickListener, HorizontalPicker.OnItemSelected,
		HorizontalPicker.OnItemClicked {

	/** 从哪个页面跳转过来的 */
	private String from, bedSearch, faSearch;
	/**
	 * Read from the stored filter in onCreate, but the bedroom row is restored from the room type
	 * id, not from this string.
	 */
	private String jushiSearch;
	/**
	 * Navigation-bar button whose click clears every condition the same way the reset button does,
	 * without the toast.
	 */
	private Button btn_clear;
	private TextView mainTitle;
	/** 标签布局，此布局显示推荐，室型，特色与服务，出行目的，设施总的布局 */
	private LinearLayout ll_filter, ll_room_type, ll_special_ambience, ll_trip_goal, ll_bed_type, ll_facilities_type, ll_te_se_type, ll_other_type;

	/**
	 * One grid per option section, each bound by setLineView to the adapter for its list.
	 */
	private SGridView gv_filter, gv_room_type, gv_special_ambience, gv_trip_goal, gv_bed_type, gv_facilities_type, gv_te_se_type, gv_other_type;
	/**
	 * Guest picker; in its callbacks index 0 sets personCount to the literal 不限 and any other
	 * index becomes the count string.
	 */
	private HorizontalPicker picker;
	/** 人数，床的增加与减少 */
	private Button btn_add, btn_subtract, btn_bed_add, btn_bed_reduce;
	/** 人数，床的数量 */
	private TextView text_number, text_bed_number, te_se;
	/** 取消, 重置, 搜索 */
	private ImageView tv_cancel;
	private TextView tv_clear;
	private Button button_reset, button_serach;
	/** 最低价格，最高价格 */
	private TextView price_begin, price_end;
	/** 推荐下标 */
	private ImageView icon_rec, icon_bed_type, icon_room_type, icon_te_se_type, icon_special_ambience, icon_trip_goal, icon_other;
	private TextView tv_filter;
	/**
	 * Bedroom toggles for 1, 2, 3 and 4-or-more; the click handlers keep at most one selected, and
	 * jushi mirrors which one.
	 */
	private TextView home_num_1, home_num_2, home_num_3, home_num_4;
	/**
	 * resetData positions the thumbs in steps of ten above a base of 60, and its listener writes
	 * the prices straight into priceBegin and priceEnd.
	 */
	private SeekBarPressure seekbar;

	/** 入住人数 */
	private String personCount = "";
	/**
	 * The default pair 60 and 1060 means no price condition. isSelectData and gotoSerach compare
	 * against these exact strings, and gotoSerach sends any end of 1000 or more as 99999.
	 */
	private String priceBegin = "60", priceEnd = "1060";// 1000+
	/** 几居 1居 2居 3居 4+ */
	private String jushi = "";
	/**
	 * cityId picks the city's entry in the serialized city list. An empty or unmatched id leaves
	 * the six cached lists empty, so their sections are hidden once the file parses.
	 */
	private String cityId, cityName;

	/** 推荐，床型 */
	private List<TextView> bedList = new ArrayList<TextView>();
	/**
	 * Selected TextViews recorded by fillData's click handlers and emptied by clearData1. The
	 * adapter grids keep selection on SValidRoomType flags instead.
	 */
	private List<TextView> facilitiesList = new ArrayList<TextView>();
	private List<TextView> houseList = new ArrayList<TextView>();
	private List<TextView> labelList = new ArrayList<TextView>();
	/** 所有推荐，床型,设施。。的下标 */
	private List<TextView> allBedList = new ArrayList<TextView>();
	/**
	 * Every TextView fillData creates for the matching type, whether selected or not.
	 */
	private List<TextView> allFacilitiesList = new ArrayList<TextView>();
	private List<TextView> allHouseList = new ArrayList<TextView>();
	private List<TextView> allLabelList = new ArrayList<TextView>();

	/**
	 * Selected-text color for fillData's views; the adapters color selected text with
	 * R.color.new_green.
	 */
	private String color = "#3EB382";
	/**
	 * Backgrounds swapped by the text-only adapters when a row is checked or unchecked.
	 */
	private int checkedBg = R.drawable.filtrate_check_bg, uncheckedBg = R.drawable.filtrate_uncheck_bg;
	/**
	 * Backgrounds used only by FacilitiesAdapter; they currently name the same drawables as the
	 * generic pair.
	 */
	private int facilitiesCheckedBg = R.drawable.filtrate_check_bg, facilitiesUncheckedBg = R.drawable.filtrate_uncheck_bg;
	/**
	 * Option lists, one per grid. The checked flag on each element is the single record of what
	 * the user picked in that section. The bed and facility lists are filled from the network
	 * response and the other six from the cached city file.
	 */
	private List<SValidRoomType> bedTypeList, facilitiesTypeList, houseTypeList, labelTypeList, specialTypeLabelList, otherTypeList,
			specialAmblenceList, tripGoalList;
	/**
	 * Display width in pixels, read once in onCreate and used to size facility tiles.
	 */
	private int screenWidth;
	/**
	 * Guest stepper value. The add and subtract handlers never move it past min or max, and 9 is
	 * displayed as 9+.
	 */
	private int personCountValue = 1;
	/**
	 * Bed stepper value, kept under the same rules as the guest stepper.
	 */
	private int bedCountValue = 1;
	private int padding;

	/**
	 * Each adapter is created anew by setLineView whenever its list is loaded and is null until
	 * then, so every notifyDataSetChanged call is guarded.
	 */
	HouseTypeAdapter houseTypeAdapter;
	SpecialTypeAdapter specialTypeAdapter;
	private static final String TAG = "FiltrateActivity";
	/**
	 * Section selectors for setLineView, showSearchFilterData and showFilterConditionData.
	 * DATE_TYPE_ROOM routes to houseTypeList and gv_room_type, while DATE_TYPE_HOUSE routes to
	 * specialTypeLabelList and gv_te_se_type.
	 */
	private static final int DATE_TYPE_LABEL = 1;
	private static final int DATE_TYPE_BED = 2;
	private static final int DATE_TYPE_FACILITIES = 3;
	private static final int DATE_TYPE_HOUSE = 4;
	private static final int DATE_TYPE_ROOM = 5;
	private static final int DATE_TYPE_OTHER = 6;
	private static final int DATE_TYPE_SPECIAL_AMBIENCE = 7;
	private static final int DATE_TYPE_TRIP_GOAL = 8;

	/**
	 * Bounds shared by the guest and bed steppers, used both as guards and to pick the enabled or
	 * disabled button images.
	 */
	private static final int min = 1;
	private static final int max = 9;

	/**
	 * Starting values for resetData. Each comes from an intent extra when present and otherwise
	 * from the stored filter.
	 */
	private int guestNum;
	private int bedNum;
	private int lowPrice;
	private int highPrice;

	/**
	 * Order matters here. findView must run before the loaders, because they set section
	 * visibility and bind adapters. The loaders must fill the lists before showSearchFilterData
	 * marks stored ids as checked. The reset-button check comes last, once everything restorable
	 * is in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtrate);
		// from only decides which analytics events gotoSerach sends.
		from = getIntent().getStringExtra("from");
		View navView = View.inflate(this, R.layout.common_left_top_del_title, null);
		btn_clear = (Button) navView.findViewById(R.id.btn_navigation_right);
		mainTitle = (TextView) navView.findViewById(R.id.mainTitle);
		btn_clear.setVisibility(View.INVISIBLE);
		btn_clear.setOnClickListener(this);
		// The back area delegates to the base class's onBackAction rather than finishing here.
		View view1 = navView.findViewById(R.id.ll_back);
		view1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackAction();
			}
		});

		setNavigationBarView(navView);
		cityId = getIntent().getStringExtra("cityId");
		cityName = getIntent().getStringExtra("cityName");
		String roomType = getIntent().getStringExtra("roomType");
		String str_guestNum = getIntent().getStringExtra("guestNum");
		String str_bedNum = getIntent().getStringExtra("bedNum");
		mainTitle.setText(cityName);
		mainTitle.setTextColor(Color.WHITE);

		// The stored filter supplies every value the intent extras leave out.
		RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		long roomType_id = 0;

		// Integer.valueOf throws NumberFormatException on a non-numeric extra. An absent or empty
		// extra falls back to the stored count.
		if (!TextUtils.isEmpty(str_guestNum)) {
			guestNum = Integer.valueOf(str_guestNum);
		} else {
			guestNum = searchFilter.getGuestNum();
		}

		if (!TextUtils.isEmpty(str_bedNum)) {
			bedNum = Integer.valueOf(str_bedNum);
		} else {
			bedNum = searchFilter.getBedNum();
		}

		lowPrice = searchFilter.getPriceRange().getLowPrice();
		highPrice = searchFilter.getPriceRange().getHighPrice();
		String recType = searchFilter.getChosenType();
		String houseType = searchFilter.getRoomTypeMore();
		String specialTypeStr = searchFilter.getSpecialType();
		String specialAmbienceStr = searchFilter.getSpecialAmbience();
		String tripGoalStr = searchFilter.getTripGoal();
		String otherTypeStr = searchFilter.getOtherType();
		faSearch = searchFilter.getFaSearch();
		jushiSearch = searchFilter.getJushiType();
		// A roomType extra wins over the stored room type id. 不限 maps to 0. The 4-plus label drops
		// its last four characters, so 4居及4+ becomes 4. Any other label drops one character, so 2居
		// becomes 2. A label fitting neither pattern throws NumberFormatException.
		if (!TextUtils.isEmpty(roomType)) {
			if ("不限".equals(roomType)) {
				roomType_id = 0;
			} else if ("4居及4+".equals(roomType)) {
				roomType_id = Integer.valueOf(roomType.substring(0, roomType.length() - 4));
			} else {
				roomType_id = Integer.valueOf(roomType.substring(0, roomType.length() - 1));
			}
		} else {
			// Without the extra, onCreate uses the id gotoSerach last stored, which is 40 for a
			// 4-or-more choice.
			roomType_id = searchFilter.getRoomTypeInfo().getId();
		}

		// Read before the request below is submitted, so parseRoomFilterConditionData can check
		// the stored bed types when the response arrives.
		bedSearch = searchFilter.getBedSearch();
		// The lists start empty, so isSelectData and the adapters can iterate them even when a
		// loader finds nothing or the request fails.
		bedTypeList = new ArrayList<SValidRoomType>();
		facilitiesTypeList = new ArrayList<SValidRoomType>();
		houseTypeList = new ArrayList<SValidRoomType>();
		specialAmblenceList = new ArrayList<SValidRoomType>();
		tripGoalList = new ArrayList<SValidRoomType>();
		labelTypeList = new ArrayList<SValidRoomType>();
		specialTypeLabelList = new ArrayList<SValidRoomType>();
		otherTypeList = new ArrayList<SValidRoomType>();

		// Views must exist before the loaders toggle section visibility and bind adapters.
		findView();

		// Bed and facility options come from the network. Their handler re-applies stored
		// selections and re-checks the reset button itself.
		getRoomFilterCondition();

		// Each loader re-reads and re-parses the cached city file, then copies the matching city's
		// options into its own list.
		getLabelTypeData(cityId);
		getLodgeTypeData(cityId);
		getTripGoalData(cityId);
		getSpecialAmbienceData(cityId);
		getSpecialTypeData(cityId);
		getOtherTypeData(cityId);

		seekbar();

		// Stored prices are shifted down by 60 here, and resetData adds 60 back for display. For
		// example, a stored range of 260 to 99999 arrives as 200 and 99939 and is shown as 260 and
		// 1000+.
		resetData(guestNum, bedNum, lowPrice - 60, highPrice - 60, roomType_id);

		// Stored selections are comma-separated id strings. Each is split and matched against its
		// freshly loaded list, which must already be filled.
		if (!TextUtils.isEmpty(recType)) {
			String[] idsLabel = recType.split(",");
			showSearchFilterData(idsLabel, cityId, DATE_TYPE_LABEL);
		}
		if (!TextUtils.isEmpty(houseType)) {
			String[] idsRoom = houseType.split(",");
			showSearchFilterData(idsRoom, cityId, DATE_TYPE_ROOM);
		}
		// The special-type string goes to DATE_TYPE_HOUSE, the selector that routes to
		// specialTypeLabelList.
		if (!TextUtils.isEmpty(specialTypeStr)) {
			String idSpecial[] = specialTypeStr.split(",");
			showSearchFilterData(idSpecial, cityId, DATE_TYPE_HOUSE);
		}
		if (!TextUtils.isEmpty(specialAmbienceStr)) {
			String idSpecialA[] = specialAmbienceStr.split(",");
			showSearchFilterData(idSpecialA, cityId, DATE_TYPE_SPECIAL_AMBIENCE);
		}
		if (!TextUtils.isEmpty(tripGoalStr)) {
			String idTripGoal[] = tripGoalStr.split(",");
			showSearchFilterData(idTripGoal, cityId, DATE_TYPE_TRIP_GOAL);
		}
		if (!TextUtils.isEmpty(otherTypeStr)) {
			String idOther[] = otherTypeStr.split(",");
			showSearchFilterData(idOther, cityId, DATE_TYPE_OTHER);
		}

		// Shows the reset button at once if the restored state already differs from the defaults.
		if (isSelectData()) {
			button_reset.setVisibility(View.VISIBLE);
			button_serach.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Checks the elements of a network-loaded list whose id, as a decimal string, equals an entry
	 * of idsLabel, then redraws the bed or facility grid. Only DATE_TYPE_BED and
	 * DATE_TYPE_FACILITIES mark anything. Entries are not trimmed, so in "3, 7" the second entry
	 * is " 7" and matches nothing; a duplicate entry just sets the same flag again.
	 */
	private void showFilterConditionData(List<SValidRoomType> bedTypeList2, String[] idsLabel, int dateType) {
		for (int i = 0; i < bedTypeList2.size(); i++) {
			String id = bedTypeList2.get(i).getId() + "";
			String name = bedTypeList2.get(i).getName();
			for (int j = 0; j < idsLabel.length; j++) {
				String strSrc = idsLabel[j];
				if (id.equals(strSrc)) {
					if (dateType == DATE_TYPE_BED) {
						bedTypeList2.get(i).setChecked(true);
					} else if (dateType == DATE_TYPE_FACILITIES) {
						bedTypeList2.get(i).setChecked(true);
					}
				}
			}
		}
		if (dateType == DATE_TYPE_BED) {
			if (bedTypeAdapter != null) {
				bedTypeAdapter.notifyDataSetChanged();
			}
		} else if (dateType == DATE_TYPE_FACILITIES) {
			if (facilitiesAdapter != null) {
				facilitiesAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Applies the same matching to the six cached sections: dateType picks the list and its
	 * adapter, each element whose id string equals an entry is checked, and the grid is notified.
	 * Flags are only set here, never cleared, so checks made earlier stay in place.
	 */
	private void showSearchFilterData(String[] idsLabel, String cityId2, int dateType) {
		if (dateType == DATE_TYPE_LABEL) {
			if (labelTypeList != null) {
				for (int i = 0; i < labelTypeList.size(); i++) {
					String id = labelTypeList.get(i).getId() + "";
					String name = labelTypeList.get(i).getName();
					for (int j = 0; j < idsLabel.length; j++) {
						String strSrc = idsLabel[j];
						if (strSrc.equals(id)) {
							labelTypeList.get(i).setChecked(true);
						}
					}
				}
			}
			if (recommendAdapter != null) {
				recommendAdapter.notifyDataSetChanged();
			}
		} else if (dateType == DATE_TYPE_ROOM) {
			if (houseTypeList != null) {
				for (int i = 0; i < houseTypeList.size(); i++) {
					String id = houseTypeList.get(i).getId() + "";
					String name = houseTypeList.get(i).getName();
					for (int j = 0; j < idsLabel.length; j++) {
						String strSrc = idsLabel[j];
						if (strSrc.equals(id)) {
							houseTypeList.get(i).setChecked(true);
						}
					}
				}
			}
			if (houseTypeAdapter != null) {
				houseTypeAdapter.notifyDataSetChanged();
			}
		} else if (dateType == DATE_TYPE_SPECIAL_AMBIENCE) {
			if (specialAmblenceList != null) {
				for (int i = 0; i < specialAmblenceList.size(); i++) {
					String id = specialAmblenceList.get(i).getId() + "";
					String name = specialAmblenceList.get(i).getName();
					for (int j = 0; j < idsLabel.length; j++) {
						String strSrc = idsLabel[j];
						if (strSrc.equals(id)) {
							specialAmblenceList.get(i).setChecked(true);
						}
					}
				}
			}
			if (specialAmblenceAdapter != null) {
				specialAmblenceAdapter.notifyDataSetChanged();
			}
		} else if (dateType == DATE_TYPE_TRIP_GOAL) {
			if (tripGoalList != null) {
				for (int i = 0; i < tripGoalList.size(); i++) {
					String id = tripGoalList.get(i).getId() + "";
					String name = tripGoalList.get(i).getName();
					for (int j = 0; j < idsLabel.length; j++) {
						String strSrc = idsLabel[j];
						if (strSrc.equals(id)) {
							tripGoalList.get(i).setChecked(true);
						}
					}
				}
			}
			if (tripGoalAdapter != null) {
				tripGoalAdapter.notifyDataSetChanged();
			}
		} else if (dateType == DATE_TYPE_HOUSE) {
			if (specialTypeLabelList != null) {
				for (int i = 0; i < specialTypeLabelList.size(); i++) {
					String id = specialTypeLabelList.get(i).getId() + "";
					String name = specialTypeLabelList.get(i).getName();
					for (int j = 0; j < idsLabel.length; j++) {
						String strSrc = idsLabel[j];
						if (strSrc.equals(id)) {
							specialTypeLabelList.get(i).setChecked(true);
						}
					}
				}
				if (specialTypeAdapter != null) {
					specialTypeAdapter.notifyDataSetChanged();
				}
			}
		} else if (dateType == DATE_TYPE_OTHER) {
			if (otherTypeList != null) {
				for (int i = 0; i < otherTypeList.size(); i++) {
					String id = otherTypeList.get(i).getId() + "";
					String name = otherTypeList.get(i).getName();
					for (int j = 0; j < idsLabel.length; j++) {
						String strSrc = idsLabel[j];
						if (strSrc.equals(id)) {
							otherTypeList.get(i).setChecked(true);
						}
					}
				}
				if (otherTypeAdapter != null) {
					otherTypeAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Pushes starting values into the steppers, picker, price slider and bedroom row, and sets the
	 * matching fields. Prices arrive already reduced by 60, and the slider is set in units of ten
	 * of that offset value.
	 */
	private void resetData(int personNum, int bedNum, int lowPrice, int highPrice, long roomType_id) {

		// 只有一人时，人数减一的按钮不可用，九人时，人数加一的按钮不可用
		personCountValue = Integer.valueOf(personNum) == 0 ? 1 : Integer.valueOf(personNum);
		if (personCountValue == 9) {
			text_number.setText(String.valueOf(personCountValue) + "+");
		} else {
			text_number.setText(String.valueOf(personCountValue));
		}
		if (personCountValue == min) {
			btn_subtract.setBackgroundResource(R.drawable.icon_subtract_disable);
			btn_add.setBackgroundResource(R.drawable.icon_add_enable);
		} else if (personCountValue == max) {
			btn_add.setBackgroundResource(R.drawable.icon_add_disable);
			btn_subtract.setBackgroundResource(R.drawable.icon_subtract_enable);
		}

		// 只有一张床时，床减一的按钮不可用，九张床时，床加一的按钮不可用
		bedCountValue = Integer.valueOf(bedNum) == 0 ? 1 : Integer.valueOf(bedNum);
		if (bedCountValue == 9) {
			text_bed_number.setText(String.valueOf(bedCountValue) + "+");
		} else {
			text_bed_number.setText(String.valueOf(bedCountValue));
		}
		if (bedCountValue == min) {
			btn_bed_reduce.setBackgroundResource(R.drawable.icon_subtract_disable);
			btn_bed_add.setBackgroundResource(R.drawable.icon_add_enable);
		} else if (bedCountValue == max) {
			btn_bed_add.setBackgroundResource(R.drawable.icon_add_disable);
			btn_bed_reduce.setBackgroundResource(R.drawable.icon_subtract_enable);
		}

		// 入住人数选择的Picker
		picker.setSelectedItem(Integer.valueOf(personNum));
		personCount = personNum + "";

		// Both paths give the same result for positive values: 40 sets progress 4 and shows 100,
		// and 200 sets progress 20 and shows 260. Zero or below pins the thumb at 0 and restores
		// the 60 default.
		if (lowPrice / 10 <= 6) {
			if (lowPrice <= 0) {
				seekbar.setProgressLow(0);
				price_begin.setText("60");
				priceBegin = "60";
			} else {
				seekbar.setProgressLow(lowPrice / 10);
				price_begin.setText((lowPrice + 60) + "");
				priceBegin = (lowPrice + 60) + "";
			}
		} else {
			seekbar.setProgressLow(lowPrice / 10);
			price_begin.setText((lowPrice + 60) + "");
			priceBegin = (lowPrice + 60) + "";
		}

		// An offset of 1000 or more (a tenth of 100 or more), or exactly 99999, pins the thumb at
		// 100 and restores the 1060 default. A stored 99999 arrives as 99939 and is caught by the
		// second test.
		if (highPrice == 99999 || highPrice / 10 >= 100) {
			seekbar.setProgressHigh(100);
			price_end.setText("1000+");
			priceEnd = "1060";
		} else {
			// For example, 440 gives progress 44, text 500 and priceEnd 500. An offset of 990
			// gives progress 99 and text 1000+, but priceEnd is 1050, because the text caps at
			// 1000 while the stored value does not.
			seekbar.setProgressHigh(highPrice / 10);
			if (highPrice > 1000) {
				price_end.setText("1000+");
				priceEnd = "1060";
			} else {
				if (highPrice + 60 > 1000) {
					price_end.setText("1000+");
				} else {
					price_end.setText((highPrice + 60) + "");
				}
				priceEnd = (highPrice + 60) + "";
			}
		}

		// 0 and -1 mean no bedroom filter, and 1 to 3 select their toggle. Any other id, including
		// the 40 that gotoSerach saves for 4-or-more, selects home_num_4 and sets jushi to 4.
		if (roomType_id == 0 || roomType_id == -1) {
			home_num_1.setSelected(false);
			home_num_2.setSelected(false);
			home_num_3.setSelected(false);
			home_num_4.setSelected(false);
			jushi = "";
		} else if (roomType_id == 1) {
			home_num_1.setSelected(true);
			home_num_2.setSelected(false);
			home_num_3.setSelected(false);
			home_num_4.setSelected(false);
			jushi = "1";
		} else if (roomType_id == 2) {
			home_num_1.setSelected(false);
			home_num_2.setSelected(true);
			home_num_3.setSelected(false);
			home_num_4.setSelected(false);
			jushi = "2";
		} else if (roomType_id == 3) {
			home_num_1.setSelected(false);
			home_num_2.setSelected(false);
			home_num_3.setSelected(true);
			home_num_4.setSelected(false);
			jushi = "3";
		} else {
			home_num_1.setSelected(false);
			home_num_2.setSelected(false);
			home_num_3.setSelected(false);
			home_num_4.setSelected(true);
			jushi = "4";
		}
	}

	/**
	 * Loads this city's trip-goal options from the serialized city file in app storage, skipping
	 * entries the list's contains check already finds. It then shows or hides the section and
	 * binds a new adapter. If the file does not parse to an SValidCity, the list, the section's
	 * visibility and the adapter are all left unchanged.
	 */
	private void getTripGoalData(String cityId) {
		String path = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
		String lodeTypeStr = (String) StreamUtil.deserializeObject(path);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(lodeTypeStr);
		if (sValidCity != null) {
			ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
			for (int i = 0; i < listValidCity.size(); i++) {
				String id = listValidCity.get(i).getCityId() + "";
				Log.d(TAG, "有效城市Id=" + id);
				if (!TextUtils.isEmpty(cityId)) {
					if (cityId.equals(id)) {
						// The list is cleared only on a match, so a city id listed twice ends up
						// with the options of its last entry.
						tripGoalList.clear();
						ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListTripGoal();
						if (listLabelType != null) {
							for (int j = 0; j < listLabelType.size(); j++) {
								if (!tripGoalList.contains(listLabelType.get(j))) {
									tripGoalList.add(listLabelType.get(j));
								}
							}
						}
					}
				}
			}
			// An empty list, including a missing or unmatched cityId, hides the whole section.
			if (tripGoalList.size() == 0) {
				ll_trip_goal.setVisibility(View.GONE);
			} else {
				ll_trip_goal.setVisibility(View.VISIBLE);
			}
			setLineView(tripGoalList, DATE_TYPE_TRIP_GOAL);
		}
	}

	/**
	 * Same loading steps as getTripGoalData, for the special-ambience section.
	 */
	private void getSpecialAmbienceData(String cityId) {
		String path = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
		String lodeTypeStr = (String) StreamUtil.deserializeObject(path);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(lodeTypeStr);
		if (sValidCity != null) {
			ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
			for (int i = 0; i < listValidCity.size(); i++) {
				String id = listValidCity.get(i).getCityId() + "";
				Log.d(TAG, "有效城市Id=" + id);
				if (!TextUtils.isEmpty(cityId)) {
					if (cityId.equals(id)) {
						specialAmblenceList.clear();
						ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListSpecialAmbience();
						if (listLabelType != null) {
							for (int j = 0; j < listLabelType.size(); j++) {
								if (!specialAmblenceList.contains(listLabelType.get(j))) {
									specialAmblenceList.add(listLabelType.get(j));
								}
							}
						}
					}
				}
			}
			if (specialAmblenceList.size() == 0) {
				ll_special_ambience.setVisibility(View.GONE);
			} else {
				ll_special_ambience.setVisibility(View.VISIBLE);
			}
			setLineView(specialAmblenceList, DATE_TYPE_SPECIAL_AMBIENCE);
		}
	}

	/**
	 * Same loading steps for the label section, whose rows are drawn by RecommendAdapter with
	 * optional icons.
	 */
	private void getLabelTypeData(String cityId) {
		String path = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
		String lodeTypeStr = (String) StreamUtil.deserializeObject(path);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(lodeTypeStr);
		if (sValidCity != null) {
			ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
			for (int i = 0; i < listValidCity.size(); i++) {
				String id = listValidCity.get(i).getCityId() + "";
				Log.d(TAG, "有效城市Id=" + id);
				if (!TextUtils.isEmpty(cityId)) {
					if (cityId.equals(id)) {
						labelTypeList.clear();
						ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListLabelType();
						if (listLabelType != null) {
							for (int j = 0; j < listLabelType.size(); j++) {
								if (!labelTypeList.contains(listLabelType.get(j))) {
									labelTypeList.add(listLabelType.get(j));
								}
							}
						}
					}
				}
			}
			if (labelTypeList.size() == 0) {
				ll_filter.setVisibility(View.GONE);
			} else {
				ll_filter.setVisibility(View.VISIBLE);
			}
			setLineView(labelTypeList, DATE_TYPE_LABEL);
		}
	}

	/**
	 * Same loading steps for the other-conditions section.
	 */
	private void getOtherTypeData(String cityId) {
		String path = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
		String lodeTypeStr = (String) StreamUtil.deserializeObject(path);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(lodeTypeStr);
		if (sValidCity != null) {
			ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
			for (int i = 0; i < listValidCity.size(); i++) {
				String id = listValidCity.get(i).getCityId() + "";
				Log.d(TAG, "有效城市Id=" + id);
				if (!TextUtils.isEmpty(cityId)) {
					if (cityId.equals(id)) {
						otherTypeList.clear();
						ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListOtherConditions();
						if (listLabelType != null) {
							for (int j = 0; j < listLabelType.size(); j++) {
								if (!otherTypeList.contains(listLabelType.get(j))) {
									otherTypeList.add(listLabelType.get(j));
								}
							}
						}
					}
				}
			}
			if (otherTypeList.size() == 0) {
				ll_other_type.setVisibility(View.GONE);
			} else {
				ll_other_type.setVisibility(View.VISIBLE);
			}
			setLineView(otherTypeList, DATE_TYPE_OTHER);
		}
	}

	/**
	 * Same loading steps for the special-type section, which is bound under DATE_TYPE_HOUSE.
	 */
	private void getSpecialTypeData(String cityId) {
		String path = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
		String lodeTypeStr = (String) StreamUtil.deserializeObject(path);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(lodeTypeStr);
		if (sValidCity != null) {
			ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
			for (int i = 0; i < listValidCity.size(); i++) {
				String id = listValidCity.get(i).getCityId() + "";
				Log.d(TAG, "有效城市Id=" + id);
				if (!TextUtils.isEmpty(cityId)) {
					if (cityId.equals(id)) {
						specialTypeLabelList.clear();
						ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListSpecialTypeLabel();
						if (listLabelType != null) {
							for (int j = 0; j < listLabelType.size(); j++) {
								if (!specialTypeLabelList.contains(listLabelType.get(j))) {
									specialTypeLabelList.add(listLabelType.get(j));
								}
							}
						}
					}
				}
			}
			if (specialTypeLabelList.size() == 0) {
				ll_te_se_type.setVisibility(View.GONE);
			} else {
				ll_te_se_type.setVisibility(View.VISIBLE);
			}
			setLineView(specialTypeLabelList, DATE_TYPE_HOUSE);
		}
	}

	/**
	 * Same loading steps for the lodging-type list, bound under DATE_TYPE_ROOM to gv_room_type.
	 */
	private void getLodgeTypeData(String cityId) {
		String path = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
		String lodeTypeStr = (String) StreamUtil.deserializeObject(path);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(lodeTypeStr);
		if (sValidCity != null) {
			ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
			for (int i = 0; i < listValidCity.size(); i++) {
				String id = listValidCity.get(i).getCityId() + "";
				Log.d(TAG, "有效城市Id=" + id);
				if (!TextUtils.isEmpty(cityId)) {
					if (cityId.equals(id)) {
						houseTypeList.clear();
						ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListLodgeType();
						if (listLabelType != null) {
							for (int j = 0; j < listLabelType.size(); j++) {
								if (!houseTypeList.contains(listLabelType.get(j))) {
									houseTypeList.add(listLabelType.get(j));
								}
							}
						}
					}
				}
			}
			if (houseTypeList.size() == 0) {
				ll_room_type.setVisibility(View.GONE);
			} else {
				ll_room_type.setVisibility(View.VISIBLE);
			}
			setLineView(houseTypeList, DATE_TYPE_ROOM);
		}
	}

	// 获取数据
	private void getRoomFilterCondition() {
		createRoomFilterConditionRequest();
	}

	/**
	 * Requests the bed-type and facility options. On success the raw text is stored on the
	 * application object and parsed; on failure both sections are hidden and their lists stay
	 * empty.
	 */
	private void createRoomFilterConditionRequest() {
		HttpRequest request = MayiRequestFactory.createRoomFilterConditionRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				StringBuffer buffer = new StringBuffer(content.toString());
				String strData = buffer.toString();
				DLog.printLongLog("getRoomFilterCondition onSuccess:", strData);
				MayiApplication.getInstance().setStrRoomFilterConditionData(strData);
				parseRoomFilterConditionData(strData);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ll_bed_type.setVisibility(View.GONE);
				ll_facilities_type.setVisibility(View.GONE);
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/**
	 * Parses the response with Gson into RoomFilterConditionBean and appends its bed types and
	 * facilities to the two lists. Items are appended without clearing, so each call adds to what
	 * is already there. It then shows or hides both sections, binds fresh adapters and checks the
	 * ids stored in bedSearch and faSearch.
	 */
	protected void parseRoomFilterConditionData(String strData) {
		Gson gson = new Gson();
		RoomFilterConditionBean roomFilterConditionBean = gson.fromJson(strData, RoomFilterConditionBean.class);
		for (int i = 0; i < roomFilterConditionBean.getListBedType().size(); i++) {
			bedTypeList.add(roomFilterConditionBean.getListBedType().get(i));
		}
		for (int i = 0; i < roomFilterConditionBean.getListFacilities().size(); i++) {
			facilitiesTypeList.add(roomFilterConditionBean.getListFacilities().get(i));
		}
		if (bedTypeList.size() == 0) {
			ll_bed_type.setVisibility(View.GONE);
		} else {
			ll_bed_type.setVisibility(View.VISIBLE);
		}
		if (facilitiesTypeList.size() == 0) {
			ll_facilities_type.setVisibility(View.GONE);
		} else {
			ll_facilities_type.setVisibility(View.VISIBLE);
		}
		// Adapters are bound before the stored ids are checked, so showFilterConditionData finds
		// non-null adapters to notify.
		setLineView(bedTypeList, DATE_TYPE_BED);
		setLineView(facilitiesTypeList, DATE_TYPE_FACILITIES);

		if (!TextUtils.isEmpty(bedSearch)) {
			String[] split_bed = bedSearch.split(",");
			showFilterConditionData(bedTypeList, split_bed, DATE_TYPE_BED);
		}
		if (!TextUtils.isEmpty(faSearch)) {
			String[] split_fa = faSearch.split(",");
			showFilterConditionData(facilitiesTypeList, split_fa, DATE_TYPE_FACILITIES);
		}
		// Repeated here because the network-restored bed and facility selections were not yet in
		// the lists when onCreate ran its own check.
		if (isSelectData()) {
			button_reset.setVisibility(View.VISIBLE);
			button_serach.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/** 价格选择 */
	private void seekbar() {
		// The listener's progress values are taken as prices directly. A thumb at 1000 or more
		// shows 1000+, but priceBegin and priceEnd keep the exact number, which gotoSerach later
		// parses.
		seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBarPressure bar, double progressLow, double progressHigh, double mOffsetLow, double mOffsetHigh) {
				// 保存左右滑动的前，后的距离
				priceBegin = (int) progressLow + "";
				priceEnd = (int) progressHigh + "";

				// 左右滑动时，差价金额的设置
				if ((int) progressLow >= 1000) {
					price_begin.setText("1000+");
				} else {
					price_begin.setText(priceBegin);
				}

				if ((int) progressHigh >= 1000) {
					price_end.setText("1000+");
				} else {
					price_end.setText(priceEnd);
				}
				// Any slider move can change whether the price differs from 60 and 1060, so the
				// reset button is re-evaluated.
				updateClearAndSearchBtnState();
			}

			@Override
			public void onProgressBefore() {

			}

			@Override
			public void onProgressAfter() {

			}
		});
	}

	/**
	 * Looks up and wires every control. All clickable controls route to this activity's onClick,
	 * except the picker, which uses the HorizontalPicker callbacks.
	 */
	private void findView() {
		// 返回按钮,清信按钮,seekbar设置价钱
		tv_cancel = (ImageView) findViewById(R.id.tv_cancel);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		seekbar = (SeekBarPressure) findViewById(R.id.seekbar);

		price_begin = (TextView) findViewById(R.id.price_begin);
		price_end = (TextView) findViewById(R.id.price_end);

		// 几居的设置
		home_num_1 = (TextView) findViewById(R.id.home_num_1);
		home_num_2 = (TextView) findViewById(R.id.home_num_2);
		home_num_3 = (TextView) findViewById(R.id.home_num_3);
		home_num_4 = (TextView) findViewById(R.id.home_num_4);
		// 重置和搜索
		tv_filter = (TextView) findViewById(R.id.tv_filter);
		te_se = (TextView) findViewById(R.id.te_se);
		button_serach = (Button) findViewById(R.id.button_serach);
		button_reset = (Button) findViewById(R.id.button_reset);
		// The reset button starts hidden until isSelectData reports a change.
		button_reset.setVisibility(View.GONE);
		// 标签布局
		ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
		ll_room_type = (LinearLayout) findViewById(R.id.ll_room_type);
		ll_special_ambience = (LinearLayout) findViewById(R.id.ll_special_ambience);
		ll_trip_goal = (LinearLayout) findViewById(R.id.ll_trip_goal);
		ll_bed_type = (LinearLayout) findViewById(R.id.ll_bed_type);
		ll_facilities_type = (LinearLayout) findViewById(R.id.ll_facilities_type);
		ll_te_se_type = (LinearLayout) findViewById(R.id.ll_te_se_type);
		ll_other_type = (LinearLayout) findViewById(R.id.ll_other_type);

		// 标签布局里的标签的下标
		icon_rec = (ImageView) findViewById(R.id.icon_rec);
		icon_bed_type = (ImageView) findViewById(R.id.icon_bed_type);
		icon_room_type = (ImageView) findViewById(R.id.icon_room_type);
		icon_special_ambience = (ImageView) findViewById(R.id.icon_special_ambience);
		icon_trip_goal = (ImageView) findViewById(R.id.icon_trip_goal);
		icon_te_se_type = (ImageView) findViewById(R.id.icon_te_se_type);
		icon_other = (ImageView) findViewById(R.id.icon_other);

		icon_rec.setOnClickListener(this);
		icon_bed_type.setOnClickListener(this);
		icon_room_type.setOnClickListener(this);
		icon_te_se_type.setOnClickListener(this);
		icon_special_ambience.setOnClickListener(this);
		icon_trip_goal.setOnClickListener(this);
		icon_other.setOnClickListener(this);

		// 标签布局中的gridView
		gv_filter = (SGridView) findViewById(R.id.gv_filter);
		gv_room_type = (SGridView) findViewById(R.id.gv_room_type);
		gv_special_ambience = (SGridView) findViewById(R.id.gv_special_ambience);
		gv_trip_goal = (SGridView) findViewById(R.id.gv_trip_goal);

		gv_bed_type = (SGridView) findViewById(R.id.gv_bed_type);
		gv_facilities_type = (SGridView) findViewById(R.id.gv_facilities_type);
		gv_te_se_type = (SGridView) findViewById(R.id.gv_te_se_type);
		gv_other_type = (SGridView) findViewById(R.id.gv_other_type);

		// 人数选择
		picker = (HorizontalPicker) findViewById(R.id.picker);
		picker.setOnItemClickedListener(this);
		picker.setOnItemSelectedListener(this);

		/** 入住人数的增加与减少 */
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_subtract = (Button) findViewById(R.id.btn_subtract);
		text_number = (TextView) findViewById(R.id.text_number);
		btn_add.setOnClickListener(this);
		btn_subtract.setOnClickListener(this);

		/** 床数量的增加与减少 */
		btn_bed_add = (Button) findViewById(R.id.btn_bed_add);
		btn_bed_reduce = (Button) findViewById(R.id.btn_bed_reduce);
		text_bed_number = (TextView) findViewById(R.id.text_bed_number);
		btn_bed_add.setOnClickListener(this);
		btn_bed_reduce.setOnClickListener(this);

		// 设置fotn字体样式
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINNextLTPro-Condensed.otf");
		text_number.setTypeface(typeFace);
		text_bed_number.setTypeface(typeFace);

		tv_cancel.setOnClickListener(this);
		tv_clear.setOnClickListener(this);

		home_num_1.setOnClickListener(this);
		home_num_2.setOnClickListener(this);
		home_num_3.setOnClickListener(this);
		home_num_4.setOnClickListener(this);

		button_serach.setOnClickListener(this);
		button_reset.setOnClickListener(this);
	}

	/**
	 * Creates a fresh adapter for the given section and binds it to its grid. The list argument is
	 * not passed on; each adapter reads its own activity field directly, so that field must be the
	 * list that was filled.
	 */
	@SuppressLint("NewApi")
	private void setLineView(List<SValidRoomType> list, int type) {
		if (type == DATE_TYPE_LABEL) {
			recommendAdapter = new RecommendAdapter();
			gv_filter.setAdapter(recommendAdapter);
		} else if (type == DATE_TYPE_ROOM) {
			houseTypeAdapter = new HouseTypeAdapter();
			gv_room_type.setAdapter(houseTypeAdapter);
		} else if (type == DATE_TYPE_BED) {
			bedTypeAdapter = new BedTypeAdapter();
			gv_bed_type.setAdapter(bedTypeAdapter);
		} else if (type == DATE_TYPE_FACILITIES) {
			facilitiesAdapter = new FacilitiesAdapter();
			gv_facilities_type.setAdapter(facilitiesAdapter);
		} else if (type == DATE_TYPE_HOUSE) {
			specialTypeAdapter = new SpecialTypeAdapter();
			gv_te_se_type.setAdapter(specialTypeAdapter);
		} else if (type == DATE_TYPE_OTHER) {
			otherTypeAdapter = new OtherTypeAdapter();
			gv_other_type.setAdapter(otherTypeAdapter);
		} else if (type == DATE_TYPE_SPECIAL_AMBIENCE) {
			specialAmblenceAdapter = new SpecialAmblenceAdapter();
			gv_special_ambience.setAdapter(specialAmblenceAdapter);
		} else if (type == DATE_TYPE_TRIP_GOAL) {
			tripGoalAdapter = new TripGoalAdapter();
			gv_trip_goal.setAdapter(tripGoalAdapter);
		}
	}

	/**
	 * Builds one white rounded TextView per item, corner radius 6 dp. For the label, bed, facility
	 * and house types it adds a click handler that toggles selection through a Boolean tag and
	 * records the view in the matching selected list. Every view of those types also goes into the
	 * matching all list. Views of other types get no handler and are not recorded.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void fillData(List<SValidRoomType> dataList, final int type) {
		GradientDrawable drawableNormal, drawablePress;
		for (int i = 0; i < dataList.size(); i++) {
			final TextView textView = new TextView(this);
			textView.setText(dataList.get(i).getName());
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER);
			int r = new Random().nextInt(210) + 30;
			int g = new Random().nextInt(210) + 30;
			int b = new Random().nextInt(210) + 30;
			Color.rgb(r, g, b);
			// The normal and pressed drawables are identical, so pressing gives no visual change;
			// only selection changes the text color.
			drawableNormal = DrawableUtil.getDrawable(Color.WHITE, Color.WHITE, Utils.dipToPixel(this, 6));
			drawablePress = DrawableUtil.getDrawable(Color.WHITE, Color.WHITE, Utils.dipToPixel(this, 6));
			StateListDrawable stateListDrawable = DrawableUtil.getStateListDrawable(drawableNormal, drawablePress);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				textView.setBackground(stateListDrawable);
			} else {
				textView.setBackgroundDrawable(stateListDrawable);
			}
			// The tag starts false and is the toggle state the click handlers read and flip.
			textView.setTag(false);

			if (type == DATE_TYPE_LABEL) {
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A false tag means unselected: select the view, recolor it and record it.
						// Otherwise all three steps are undone.
						if (!(Boolean) textView.getTag()) {
							textView.setSelected(true);
							textView.setTextColor(Color.parseColor(color));
							textView.setTag(true);
							labelList.add(textView);
						} else {
							textView.setSelected(false);
							textView.setTextColor(Color.BLACK);
							textView.setTag(false);
							labelList.remove(textView);
						}
					}
				});
				allLabelList.add(textView);
			} else if (type == DATE_TYPE_BED) {
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(FiltrateActivity.this, "room_list_filter_bedType");
						if (!(Boolean) textView.getTag()) {
							textView.setSelected(true);
							textView.setTextColor(Color.parseColor(color));
							textView.setTag(true);
							bedList.add(textView);
						} else {
							textView.setSelected(false);
							textView.setTextColor(Color.BLACK);
							textView.setTag(false);
							bedList.remove(textView);
						}
					}
				});
				allBedList.add(textView);
			} else if (type == DATE_TYPE_FACILITIES) {
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(FiltrateActivity.this, "room_list_filter_facilities");
						if (!(Boolean) textView.getTag()) {
							textView.setSelected(true);
							textView.setTextColor(Color.parseColor(color));
							textView.setTag(true);
							facilitiesList.add(textView);

							// 值寻埋点
							if (textView.getText().equals("WIFI")) {
								MobclickAgent.onEvent(FiltrateActivity.this, "Mayi_Filter_Facilities_WIFI");
							} else if (textView.getText().equals("电视")) {
								MobclickAgent.onEvent(FiltrateActivity.this, "Mayi_Filter_Facilities_TV");
							} else if (textView.getText().equals("淋浴")) {
								MobclickAgent.onEvent(FiltrateActivity.this, "Mayi_Filter_Facilities_Shower");
							} else if (textView.getText().equals("无障碍设施")) {
								MobclickAgent.onEvent(FiltrateActivity.this, "Mayi_Filter_Facilities_Accessible");
							}

						} else {
							textView.setSelected(false);
							textView.setTextColor(Color.BLACK);
							textView.setTag(false);
							facilitiesList.remove(textView);
						}
					}
				});
				allFacilitiesList.add(textView);
			} else if (type == DATE_TYPE_HOUSE) {
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(FiltrateActivity.this, "room_list_filter_huose");
						if (!(Boolean) textView.getTag()) {
							textView.setSelected(true);
							textView.setTextColor(Color.parseColor(color));
							textView.setTag(true);
							houseList.add(textView);
						} else {
							textView.setSelected(false);
							textView.setTextColor(Color.BLACK);
							textView.setTag(false);
							houseList.remove(textView);
						}
					}
				});
				allHouseList.add(textView);
			}
		}
	}

	RecommendAdapter recommendAdapter;
	BedTypeAdapter bedTypeAdapter;
	FacilitiesAdapter facilitiesAdapter;

	TripGoalAdapter tripGoalAdapter;
	SpecialAmblenceAdapter specialAmblenceAdapter;
	OtherTypeAdapter otherTypeAdapter;

	/**
	 * Routes clicks from the controls wired in findView and from the navigation button. Each
	 * branch that changes a condition ends with updateClearAndSearchBtnState, so the reset button
	 * keeps following isSelectData.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消按钮
		case R.id.tv_cancel:
			finish();
			break;

		// 重置按钮
		case R.id.tv_clear:
			clearData();
			break;

		// Each info icon opens a FiltrateDialog with a fixed description and title.
		case R.id.icon_rec:
			FiltrateDialog filtrateDialog = new FiltrateDialog(FiltrateActivity.this, R.style.theme_dialog);
			String desc_rec = "蚂蚁优选：蚂蚁选出的优质房源;实拍：专业摄影师实地拍摄房源;速订：无需房东确认，支付后即成功预订";
			filtrateDialog.setData(desc_rec, "推荐提示");
			filtrateDialog.show();
			break;

		// 几居的设置
		case R.id.home_num_1:
			if (home_num_1.isSelected()) {
				home_num_1.setSelected(false);
				jushi = "";
			} else {
				home_num_1.setSelected(true);
				jushi = "1";
			}
			home_num_2.setSelected(false);
			home_num_3.setSelected(false);
			home_num_4.setSelected(false);
			updateClearAndSearchBtnState();
			break;
		case R.id.home_num_2:
			if (home_num_2.isSelected()) {
				home_num_2.setSelected(false);
				jushi = "";
			} else {
				home_num_2.setSelected(true);
				jushi = "2";
			}
			home_num_1.setSelected(false);
			home_num_3.setSelected(false);
			home_num_4.setSelected(false);
			updateClearAndSearchBtnState();
			break;
		case R.id.home_num_3:
			if (home_num_3.isSelected()) {
				home_num_3.setSelected(false);
				jushi = "";
			} else {
				home_num_3.setSelected(true);
				jushi = "3";
			}
			home_num_1.setSelected(false);
			home_num_2.setSelected(false);
			home_num_4.setSelected(false);
			updateClearAndSearchBtnState();
			break;
		case R.id.home_num_4:
			if (home_num_4.isSelected()) {
				home_num_4.setSelected(false);
				jushi = "";
			} else {
				home_num_4.setSelected(true);
				jushi = "4";
			}
			home_num_1.setSelected(false);
			home_num_2.setSelected(false);
			home_num_3.setSelected(false);
			updateClearAndSearchBtnState();
			break;

		// 入住人数的加减
		case R.id.btn_subtract:
			if (personCountValue != min) {
				personCountValue--;
				if (personCountValue == min) {
					btn_subtract.setBackgroundResource(R.drawable.icon_subtract_disable);
				}
				if (personCountValue == 9) {
					text_number.setText(String.valueOf(personCountValue) + "+");
				} else {
					text_number.setText(String.valueOf(personCountValue));
				}
				btn_add.setBackgroundResource(R.drawable.icon_add_enable);
				updateClearAndSearchBtnState();
				MobclickAgent.onEvent(FiltrateActivity.this, "Mayi_Filter_PersonNum");
			}
			break;
		// Add mirrors subtract: it stops at max, and at 9 it shows 9+ and the disabled add image.
		case R.id.btn_add:
			if (personCountValue != max) {
				personCountValue++;
				if (personCountValue == 9) {
					btn_add.setBackgroundResource(R.drawable.icon_add_disable);
				}
				if (personCountValue == 9) {
					text_number.setText(String.valueOf(personCountValue) + "+");
				} else {
					text_number.setText(String.valueOf(personCountValue));
				}
				btn_subtract.setBackgroundResource(R.drawable.icon_subtract_enable);
				updateClearAndSearchBtnState();
				MobclickAgent.onEvent(FiltrateActivity.this, "Mayi_Filter_PersonNum");
			}
			break;

		// The bed stepper follows the same rules as the guest stepper, with its own analytics
		// event.
		case R.id.btn_bed_reduce:
			if (bedCountValue != min) {
				bedCountValue--;
				if (bedCountValue == min) {
					btn_bed_reduce.setBackgroundResource(R.drawable.icon_subtract_disable);
				}
				if (bedCountValue == 9) {
					text_bed_number.setText(String.valueOf(bedCountValue) + "+");
				} else {
					text_bed_number.setText(String.valueOf(bedCountValue));
				}
				btn_bed_add.setBackgroundResource(R.drawable.icon_add_enable);
				updateClearAndSearchBtnState();
				MobclickAgent.onEvent(FiltrateActivity.this, "Mayi_Filter_BedNum");
			}
			break;
		case R.id.btn_bed_add:
			if (bedCountValue != max) {
				bedCountValue++;
				if (bedCountValue == 9) {
					btn_bed_add.setBackgroundResource(R.drawable.icon_add_disable);
				}
				if (bedCountValue == 9) {
					text_bed_number.setText(String.valueOf(bedCountValue) + "+");
				} else {
					text_bed_number.setText(String.valueOf(bedCountValue));
				}
				btn_bed_reduce.setBackgroundResource(R.drawable.icon_subtract_enable);
				updateClearAndSearchBtnState();
				MobclickAgent.onEvent(FiltrateActivity.this, "Mayi_Filter_BedNum");
			}
			break;

		// 床型按钮的点击事件
		case R.id.icon_bed_type:
			FiltrateDialog filtrateDialog2 = new FiltrateDialog(FiltrateActivity.this, R.style.theme_dialog);
			String desc_bed_type = "可多选，只要有其中一个床型满足条件就会被筛选出来";
			filtrateDialog2.setData(desc_bed_type, "床型提示");
			filtrateDialog2.show();
			break;

		// 室型按钮的点击事件
		case R.id.icon_room_type:
			FiltrateDialog filtrateDialog3 = new FiltrateDialog(FiltrateActivity.this, R.style.theme_dialog);
			break;

		// 特色与服务按钮
		case R.id.icon_te_se_type:
			FiltrateDialog filtrateDialog4 = new FiltrateDialog(FiltrateActivity.this, R.style.theme_dialog);
			String desc_te_se_type = "接待外宾：房源允许接待外宾;接送机站：接送费用咨询房东;导游服务：房东提供导游服务的房源，费用请咨询房东";
			filtrateDialog4.setData(desc_te_se_type, "特色与服务提示");
			filtrateDialog4.show();
			break;

		// 特色环境
		case R.id.icon_special_ambience:
			FiltrateDialog filtrateDialog6 = new FiltrateDialog(FiltrateActivity.this, R.style.theme_dialog);
			String desc_special_ambience = "临海房：距海边1公里以内的房源;临湖房：距湖边1公里以内的房源;临山房：距山景2公里以内的房源;临江房：距江边1公里以内的房源;临河房：距河边1公里以内的房源";
			filtrateDialog6.setData(desc_special_ambience, "特色环境提示");
			filtrateDialog6.show();
			break;

		// 出行目的
		case R.id.icon_trip_goal:
			FiltrateDialog filtrateDialog7 = new FiltrateDialog(FiltrateActivity.this, R.style.theme_dialog);
			String desc_trip_goal = "商务差旅：适合商务人士入住的房源;家庭出游：适合家庭出游入住的房源;朋友聚会：适合朋友聚会的房源";
			filtrateDialog7.setData(desc_trip_goal, "出行目的提示");
			filtrateDialog7.show();
			break;
		case R.id.icon_other:
			FiltrateDialog filtrateDialog5 = new FiltrateDialog(FiltrateActivity.this, R.style.theme_dialog);
			String desc_other = "可开发票：房源支持开具发票;免费取消：房源支持入住前3天内免费取消";
			filtrateDialog5.setData(desc_other, "其他提示");
			filtrateDialog5.show();
			break;

		// 重置按钮
		case R.id.button_reset:
			clearData();
			btn_clear.setVisibility(View.INVISIBLE);
			button_reset.setVisibility(View.GONE);
			button_serach.setTextColor(getResources().getColor(R.color.white));
			ToastUtils.showToast(this, "重置成功");
			break;

		// 搜索
		case R.id.button_serach:
			MobclickAgent.onEvent(this, "screening_confirm_button");
			gotoSerach();
			break;

		// 清空所有筛选条件
		case R.id.btn_navigation_right:
			clearData();
			btn_clear.setVisibility(View.INVISIBLE);
			button_reset.setVisibility(View.GONE);
			button_serach.setTextColor(getResources().getColor(R.color.white));
			break;

		default:
			break;
		}
	}

	/**
	 * Starts page tracking and session timing for analytics. onPause ends them under the same page
	 * name, so the two names must stay equal.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FiltrateActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FiltrateActivity"); // 统计页面
		MobclickAgent.onPause(this); // 统计时长
	}

	/**
	 * Collects the checked ids of every list into comma-terminated strings. It writes guests,
	 * beds, price, bedroom choice and the id strings into the RoomSearchFilter from the filter
	 * manager, and sends analytics events. It then counts active conditions with the same twelve
	 * tests as isSelectData and finishes with RESULT_OK and that count.
	 */
	private void gotoSerach() {

		// 特色环境
		StringBuffer specialAmbience = new StringBuffer();
		StringBuffer specialAmblenceName = new StringBuffer();
		for (SValidRoomType type : specialAmblenceList) {
			if (type.isChecked()) {
				specialAmbience.append(type.getId() + ",");
				specialAmblenceName.append(type.getName() + ",");
			}
		}

		// 出行目的
		StringBuffer tripGoal = new StringBuffer();
		StringBuffer tripGoalName = new StringBuffer();
		for (SValidRoomType type : tripGoalList) {
			if (type.isChecked()) {
				tripGoal.append(type.getId() + ",");
				tripGoalName.append(type.getName() + ",");
			}
		}

		// 推荐
		StringBuffer sbRentalMode = new StringBuffer();
		for (SValidRoomType type : labelTypeList) {
			if (type.isChecked()) {
				sbRentalMode.append(type.getId() + ",");
			}
		}

		// 设施(其他)
		StringBuffer sbOther = new StringBuffer();
		for (SValidRoomType type : otherTypeList) {
			if (type.isChecked()) {
				sbOther.append(type.getId() + ",");
			}
		}

		// 室型
		StringBuffer houseTypeIds = new StringBuffer();
		StringBuffer houseTypeN = new StringBuffer();
		for (SValidRoomType type : houseTypeList) {
			if (type.isChecked()) {
				houseTypeIds.append(type.getId() + ",");
				houseTypeN.append(type.getName() + ",");
			}
		}

		// 床型
		StringBuffer sb_bed = new StringBuffer();
		for (SValidRoomType type : bedTypeList) {
			if (type.isChecked()) {
				sb_bed.append(type.getId() + ",");
			}
		}

		// 设施
		StringBuffer sb_fa = new StringBuffer();
		for (SValidRoomType type : facilitiesTypeList) {
			if (type.isChecked()) {
				sb_fa.append(type.getId() + ",");
			}
		}

		// 特色与服务
		StringBuffer specialTypeIds = new StringBuffer();
		StringBuffer specialTypeN = new StringBuffer();
		for (SValidRoomType type : specialTypeLabelList) {
			if (type.isChecked()) {
				specialTypeIds.append(type.getId() + ",");
				specialTypeN.append(type.getName() + ",");
			}
		}

		// personCount is 不限 after a reset or after picker index 0, and a number string otherwise.
		RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		if (!TextUtils.isEmpty(personCount) && !"不限".equals(personCount)) {
			if ("list_filter".equals(from)) {
				MobclickAgent.onEvent(this, "room_list_filter_peopleNum");
			} else if ("map_filter".equals(from)) {

			}
			int intPersonCount = Integer.parseInt(personCount);
			searchFilter.setGuestNum(intPersonCount);
		} else {
			searchFilter.setGuestNum(0);
		}

		// Whatever the branch above stored, the guest number that stays in the filter is the
		// stepper value.
		searchFilter.setGuestNum(personCountValue);
		if (bedCountValue >= 1) {
			searchFilter.setBedNum(bedCountValue);
		}

		// The low price is the parsed start, for example 260, or 60 for the default.
		if (!TextUtils.isEmpty(priceBegin)) {
			searchFilter.getPriceRange().setLowPrice(Integer.parseInt(priceBegin));
		}
		if (!TextUtils.isEmpty(priceEnd)) {
			// Any end of 1000 or more, including the 1060 default, is stored as 99999. A lower end
			// is stored as is, for example 850.
			if (Integer.parseInt(priceEnd) >= 1000) {
				searchFilter.getPriceRange().setHighPrice(99999);
			} else {
				searchFilter.getPriceRange().setHighPrice(Integer.parseInt(priceEnd));
			}
		}
		// Price analytics fire only when the range differs from the 60 and 1060 defaults.
		if (!"60".equals(priceBegin) || !"1060".equals(priceEnd)) {
			if ("list_filter".equals(from)) {
				MobclickAgent.onEvent(this, "room_list_filter_price");
			} else if ("map_filter".equals(from)) {
				MobclickAgent.onEvent(this, "Map_Screening_Price");
			}
		}

		// The bedroom choice becomes a RoomTypeInfo. Choices 1 to 3 keep their number as the id,
		// and 4-or-more is saved as id 40. No choice uses ROOM_TYPE_APARTMENT as the id, with the
		// name 不限. onCreate feeds this id back into resetData the next time the screen opens.
		RoomTypeInfo info = new RoomTypeInfo();
		info.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
		if ("1".equals(jushi)) {
			info.setId(1);
			info.setName("1居");

			if ("list_filter".equals(from)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("BedRoom", "1居");
				MobclickAgent.onEvent(this, "room_list_filter_bedroom", map);
			} else if ("map_filter".equals(from)) {

			}

		} else if ("2".equals(jushi)) {
			info.setId(2);
			info.setName("2居");

			if ("list_filter".equals(from)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("BedRoom", "2居");
				MobclickAgent.onEvent(this, "room_list_filter_bedroom", map);
			} else if ("map_filter".equals(from)) {

			}

		} else if ("3".equals(jushi)) {
			info.setId(3);
			info.setName("3居");

			if ("list_filter".equals(from)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("BedRoom", "3居");
				MobclickAgent.onEvent(this, "room_list_filter_bedroom", map);

			} else if ("map_filter".equals(from)) {

			}

		} else if ("4".equals(jushi)) {
			info.setId(40);
			info.setName("4居");

			if ("list_filter".equals(from)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("BedRoom", "4居");
				MobclickAgent.onEvent(this, "room_list_filter_bedroom", map);

			} else if ("map_filter".equals(from)) {

			}

		} else {
			info.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
			info.setName("不限");
		}

		searchFilter.setRoomTypeInfo(info);

		// Name-based analytics test the joined names with contains, so a name that merely includes
		// a target string also counts.
		if (!TextUtils.isEmpty(houseTypeIds.toString())) {
			if (houseTypeN.toString().contains("窑洞")) {
				MobclickAgent.onEvent(this, "room_list_filter_house_type_cave");
			}
			if (houseTypeN.toString().contains("土炕")) {
				MobclickAgent.onEvent(this, "room_list_filter_house_type_tuhang");
			}
			// Strips the trailing comma: ids 3 and 7 are collected as "3,7," and stored as "3,7".
			searchFilter.setRoomTypeMore(houseTypeIds.toString().substring(0, houseTypeIds.toString().length() - 1));
		} else {
			// No selection stores an empty string, which onCreate treats as nothing to restore.
			searchFilter.setRoomTypeMore("");
		}

		if (!TextUtils.isEmpty(specialAmbience.toString())) {
			if (specialAmblenceName.toString().contains("临海房")) {
				MobclickAgent.onEvent(this, "Mayi_Filter_SeaRoom");
			}
			if (specialAmblenceName.toString().contains("临湖房")) {
				MobclickAgent.onEvent(this, "Mayi_Filter_LakeRoom");
			}
			if (specialAmblenceName.toString().contains("临山房")) {
				MobclickAgent.onEvent(this, "Mayi_Filter_HillRoom");
			}
			if (specialAmblenceName.toString().contains("临江房")) {
				MobclickAgent.onEvent(this, "Mayi_Filter_JiangRoom");
			}
			if (specialAmblenceName.toString().contains("临河房")) {
				MobclickAgent.onEvent(this, "Mayi_Filter_RiverRoom");
			}
			searchFilter.setSpecialAmbience(specialAmbience.toString().substring(0, specialAmbience.toString().length() - 1));
		} else {
			searchFilter.setSpecialAmbience("");
		}

		if (!TextUtils.isEmpty(tripGoal.toString())) {
			if (tripGoalName.toString().contains("商务差旅")) {
				MobclickAgent.onEvent(this, "Mayi_Filter_Bussiness");
			}
			if (tripGoalName.toString().contains("家庭出游")) {
				MobclickAgent.onEvent(this, "Mayi_Filter_ FamilyVacation");
			}
			if (tripGoalName.toString().contains("朋友聚会")) {
				MobclickAgent.onEvent(this, "Mayi_Filter_FriendsParty");
			}
			searchFilter.setTripGoal(tripGoal.toString().substring(0, tripGoal.toString().length() - 1));
		} else {
			searchFilter.setTripGoal("");
		}

		// 蚂蚁推荐
		if (!TextUtils.isEmpty(sbRentalMode.toString())) {
			// Labels and other conditions store "0" when nothing is checked, not an empty string.
			// On reopening, "0" is split and matched like any other id.
			searchFilter.setChosenType(sbRentalMode.toString().substring(0, sbRentalMode.toString().length() - 1));
		} else {
			searchFilter.setChosenType("0");
		}

		if (!TextUtils.isEmpty(sbOther.toString())) {
			searchFilter.setOtherType(sbOther.toString().substring(0, sbOther.toString().length() - 1));
		} else {
			searchFilter.setOtherType("0");
		}
		if (!TextUtils.isEmpty(specialTypeIds.toString())) {
			if (specialTypeN.toString().contains("导游服务")) {
				MobclickAgent.onEvent(this, "Mayi_Filter_Guide");
			}
			searchFilter.setSpecialType(specialTypeIds.toString().substring(0, specialTypeIds.toString().length() - 1));
		} else {
			searchFilter.setSpecialType("");
		}
		// Bed and facility strings are stored empty when nothing is checked, and the network
		// handler then skips restoring them.
		if (!TextUtils.isEmpty(sb_bed.toString())) {
			MobclickAgent.onEvent(this, "room_list_filter_bedType");
			searchFilter.setBedSearch(sb_bed.toString().substring(0, sb_bed.toString().length() - 1));
		} else {
			searchFilter.setBedSearch("");
		}
		if (!TextUtils.isEmpty(sb_fa.toString())) {
			MobclickAgent.onEvent(this, "room_list_filter_facilities");
			searchFilter.setFaSearch(sb_fa.toString().substring(0, sb_fa.toString().length() - 1));
		} else {
			searchFilter.setFaSearch("");
		}

		// 蚂蚁推荐统计点
		String typeStr = searchFilter.getChosenType();
		// Wrapping the string in commas makes each test match whole ids only. For "3,17", the text
		// ",3,17," contains ",3," and ",17," but not ",7,".
		if (!TextUtils.isEmpty(typeStr)) {
			if (("," + typeStr + ",").contains(",1,")) {
				MobclickAgent.onEvent(this, "roomList_filter_preference");
			}
			if (("," + typeStr + ",").contains(",2,")) {
				MobclickAgent.onEvent(this, "roomList_filter_choice");
			}
			if (("," + typeStr + ",").contains(",3,")) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("RealShot", "FilterPage");
				MobclickAgent.onEvent(this, "roomList_filter_realShot", map);
			}
			if (("," + typeStr + ",").contains(",4,")) {
				MobclickAgent.onEvent(this, "roomList_filter_seaViewRoom");
			}
			if (("," + typeStr + ",").contains(",5,")) {
				MobclickAgent.onEvent(this, "RoomList_Filter_Cook");
			}
			if (("," + typeStr + ",").contains(",7,")) {
				MobclickAgent.onEvent(this, "Mayi_RoomList_Filter_QuickReserve");
			}
		}
		String roomtTypeStr = searchFilter.getRoomTypeMore();
		if (!TextUtils.isEmpty(roomtTypeStr)) {
			if (("," + roomtTypeStr + ",").contains(",7,")) {
				MobclickAgent.onEvent(this, "RoomList_Filter_Siheyuan");
			}
			if (("," + roomtTypeStr + ",").contains(",17,")) {
				MobclickAgent.onEvent(this, "RoomList_Filter_Laoyangfang");
			}
		}
		// For example, 2 guests, a price of 60 to 500 and one checked bed type give num 3, which
		// the caller receives as the string extra count.
		int num = 0;
		if (personCountValue != min) {
			num++;
		}
		if (bedCountValue != min) {
			num++;
		}

		if (!"60".equals(priceBegin) || !"1060".equals(priceEnd)) {
			num++;
		}
		if (!"".equals(jushi)) {
			num++;
		}
		if (!TextUtils.isEmpty(sbRentalMode.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(specialAmbience.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(tripGoal.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(houseTypeIds.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(sb_bed.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(sb_fa.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(specialTypeIds.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(sbOther.toString())) {
			num++;
		}

		// The intent only carries the count back through setResult; naming a target class does not
		// start anything.
		Intent intent = new Intent(this, SearchRoomListActivity.class);
		intent.putExtra("count", num + "");
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Returns true when any condition differs from the cleared state. That means a stepper other
	 * than 1, a price range other than 60 to 1060, a bedroom choice, or any checked item in the
	 * eight lists. The id strings are built only to test whether they are empty, so one checked
	 * item is enough for its section.
	 */
	private boolean isSelectData() {
		int num = 0;

		// 特色环境
		StringBuffer specialAmbience = new StringBuffer();
		for (SValidRoomType type : specialAmblenceList) {
			if (type.isChecked()) {
				specialAmbience.append(type.getId() + ",");
			}
		}
		StringBuffer tripGoal = new StringBuffer();
		for (SValidRoomType type : tripGoalList) {
			if (type.isChecked()) {
				tripGoal.append(type.getId() + ",");
			}
		}

		StringBuffer sbRentalMode = new StringBuffer();
		for (SValidRoomType type : labelTypeList) {
			if (type.isChecked()) {
				sbRentalMode.append(type.getId() + ",");
			}
		}
		StringBuffer sbOther = new StringBuffer();
		for (SValidRoomType type : otherTypeList) {
			if (type.isChecked()) {
				sbOther.append(type.getId() + ",");
			}
		}

		StringBuffer houseTypeIds = new StringBuffer();
		for (SValidRoomType type : houseTypeList) {
			if (type.isChecked()) {
				houseTypeIds.append(type.getId() + ",");
			}
		}
		StringBuffer sb_bed = new StringBuffer();
		for (SValidRoomType type : bedTypeList) {
			if (type.isChecked()) {
				sb_bed.append(type.getId() + ",");
			}
		}
		StringBuffer sb_fa = new StringBuffer();
		for (SValidRoomType type : facilitiesTypeList) {
			if (type.isChecked()) {
				sb_fa.append(type.getId() + ",");
			}
		}
		StringBuffer specialTypeIds = new StringBuffer();
		for (SValidRoomType type : specialTypeLabelList) {
			if (type.isChecked()) {
				specialTypeIds.append(type.getId() + ",");
			}
		}

		if (personCountValue != min) {
			num++;
		}
		if (bedCountValue != min) {
			num++;
		}

		if (!"60".equals(priceBegin) || !"1060".equals(priceEnd)) {
			num++;
		}
		if (!"".equals(jushi)) {
			num++;
		}
		if (!TextUtils.isEmpty(sbRentalMode.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(houseTypeIds.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(sb_bed.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(sb_fa.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(specialTypeIds.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(tripGoal.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(specialAmbience.toString())) {
			num++;
		}
		if (!TextUtils.isEmpty(sbOther.toString())) {
			num++;
		}

		if (num > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Restores every control and list to its default. The steppers go to 1 with subtract disabled,
	 * the picker to item 0 with personCount 不限, and the slider to 0 and 100 with prices 60 and
	 * 1060. The bedroom choice is cleared, and every checked flag is reset with the grids
	 * notified. The reset button is not touched; callers such as button_reset hide it themselves.
	 */
	private void clearData() {
		picker.setSelectedItem(0);
		personCount = "不限";
		personCountValue = 1;
		text_number.setText(String.valueOf(personCountValue));
		if (personCountValue == min) {
			btn_subtract.setBackgroundResource(R.drawable.icon_subtract_disable);
			btn_add.setBackgroundResource(R.drawable.icon_add_enable);
		} else if (personCountValue == max) {
			btn_add.setBackgroundResource(R.drawable.icon_add_disable);
			btn_subtract.setBackgroundResource(R.drawable.icon_subtract_enable);
		}
		bedCountValue = 1;
		text_bed_number.setText(String.valueOf(bedCountValue));
		if (bedCountValue == min) {
			btn_bed_reduce.setBackgroundResource(R.drawable.icon_subtract_disable);
			btn_bed_add.setBackgroundResource(R.drawable.icon_add_enable);
		} else if (bedCountValue == max) {
			btn_bed_add.setBackgroundResource(R.drawable.icon_add_disable);
			btn_bed_reduce.setBackgroundResource(R.drawable.icon_subtract_enable);
		}
		seekbar.setProgressLow(0);
		price_begin.setText("60");
		priceBegin = "60";
		seekbar.setProgressHigh(100);
		price_end.setText("1000+");
		priceEnd = "1060";
		// The last branch covers both 4 and no choice, so home_num_4 is deselected either way and
		// jushi always ends empty.
		if ("1".equals(jushi)) {
			home_num_1.setSelected(false);
			jushi = "";
		} else if ("2".equals(jushi)) {
			home_num_2.setSelected(false);
			jushi = "";
		} else if ("3".equals(jushi)) {
			home_num_3.setSelected(false);
			jushi = "";
		} else {
			home_num_4.setSelected(false);
			jushi = "";
		}

		// 清空床型
		for (int i = 0; i < bedTypeList.size(); i++) {
			SValidRoomType bedTypeInfo = bedTypeList.get(i);
			bedTypeInfo.setChecked(false);
		}
		if (bedTypeAdapter != null) {
			bedTypeAdapter.notifyDataSetChanged();
		}

		// 清空设施
		for (int i = 0; i < facilitiesTypeList.size(); i++) {
			SValidRoomType info = facilitiesTypeList.get(i);
			info.setChecked(false);
		}
		if (facilitiesAdapter != null) {
			facilitiesAdapter.notifyDataSetChanged();
		}

		// 清空室型
		for (int i = 0; i < houseTypeList.size(); i++) {
			SValidRoomType info = houseTypeList.get(i);
			info.setChecked(false);
		}
		if (specialTypeAdapter != null) {
			specialTypeAdapter.notifyDataSetChanged();
		}

		// 清空标签
		for (int i = 0; i < labelTypeList.size(); i++) {
			SValidRoomType info = labelTypeList.get(i);
			info.setChecked(false);
		}
		if (recommendAdapter != null) {
			recommendAdapter.notifyDataSetChanged();
		}

		// 设施(其他)
		for (int i = 0; i < otherTypeList.size(); i++) {
			SValidRoomType info = otherTypeList.get(i);
			info.setChecked(false);
		}
		if (otherTypeAdapter != null) {
			otherTypeAdapter.notifyDataSetChanged();
		}

		// 特色与服务
		for (int i = 0; i < specialTypeLabelList.size(); i++) {
			SValidRoomType info = specialTypeLabelList.get(i);
			info.setChecked(false);
		}
		if (houseTypeAdapter != null) {
			houseTypeAdapter.notifyDataSetChanged();
		}

		// 特色环境
		for (int i = 0; i < specialAmblenceList.size(); i++) {
			SValidRoomType info = specialAmblenceList.get(i);
			info.setChecked(false);
		}
		if (specialAmblenceAdapter != null) {
			specialAmblenceAdapter.notifyDataSetChanged();
		}

		// 出行目的
		for (int i = 0; i < tripGoalList.size(); i++) {
			SValidRoomType info = tripGoalList.get(i);
			info.setChecked(false);
		}
		if (tripGoalAdapter != null) {
			tripGoalAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Resets the picker, the price range and the bedroom choice, then unselects and forgets the
	 * TextViews that fillData's handlers recorded. The steppers and the list flags are left as
	 * they are.
	 */
	private void clearData1() {
		picker.setSelectedItem(0);
		personCount = "不限";
		seekbar.setProgressLow(0);
		price_begin.setText("60");
		priceBegin = "60";
		seekbar.setProgressHigh(100);
		price_end.setText("1000+");
		priceEnd = "1060";
		if ("1".equals(jushi)) {
			home_num_1.setSelected(false);
			jushi = "";
		} else if ("2".equals(jushi)) {
			home_num_2.setSelected(false);
			jushi = "";
		} else if ("3".equals(jushi)) {
			home_num_3.setSelected(false);
			jushi = "";
		} else {
			home_num_4.setSelected(false);
			jushi = "";
		}

		if (bedList.size() != 0) {
			for (TextView tv : bedList) {
				tv.setSelected(false);
				tv.setTextColor(Color.BLACK);
			}
		}
		bedList.clear();
		if (facilitiesList.size() != 0) {
			for (TextView tv : facilitiesList) {
				tv.setSelected(false);
				tv.setTextColor(Color.BLACK);
			}
		}
		facilitiesList.clear();
		if (houseList.size() != 0) {
			for (TextView tv : houseList) {
				tv.setSelected(false);
				tv.setTextColor(Color.BLACK);
			}
		}
		houseList.clear();
		if (labelList.size() != 0) {
			for (TextView tv : labelList) {
				tv.setSelected(false);
				tv.setTextColor(Color.BLACK);
			}
		}
		labelList.clear();
	}

	/**
	 * Picker index 0 means no guest limit, and any other index is kept as the guest count string.
	 * Both picker callbacks behave the same way.
	 */
	@Override
	public void onItemClicked(int index) {
		if (index == 0) {
			personCount = "不限";
		} else {
			personCount = index + "";
		}
		updateClearAndSearchBtnState();
	}

	@Override
	public void onItemSelected(int index) {
		if (index == 0) {
			personCount = "不限";
		} else {
			personCount = index + "";
		}
		updateClearAndSearchBtnState();
	}

	/**
	 * The reset button follows isSelectData, and btn_clear is hidden whenever nothing is selected.
	 * The search text is set to white in both cases.
	 */
	public void updateClearAndSearchBtnState() {
		if (isSelectData()) {
			button_reset.setVisibility(View.VISIBLE);
			button_serach.setTextColor(getResources().getColor(R.color.white));
		} else {
			btn_clear.setVisibility(View.INVISIBLE);
			button_reset.setVisibility(View.GONE);
			button_serach.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Grid adapter over labelTypeList. getView inflates a new row on every call and ignores
	 * convertView, so each row's click handler holds its own item and views.
	 */
	class RecommendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return labelTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return labelTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@TargetApi(19)
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = View.inflate(FiltrateActivity.this, R.layout.filtrate_layout_rec_item, null);
			final TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
			ImageView iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);

			final SValidRoomType type = labelTypeList.get(position);
			if (type != null) {
				tv_name.setText(type.getName());
				// The icon size depends on the item name. The first literal gets 40 by 20 dp and
				// the second 14 by 14 dp; any other name wraps its width and fills the row height.
				if ("蚂蚁优选".equals(type.getName())) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dipToPixel(FiltrateActivity.this, 40), Utils.dipToPixel(FiltrateActivity.this, 20));
					lp.topMargin = Utils.dipToPixel(FiltrateActivity.this, 2);
					lp.rightMargin = Utils.dipToPixel(FiltrateActivity.this, 3);
					iv_icon.setLayoutParams(lp);
				} else if ("速订".equals(type.getName())) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dipToPixel(FiltrateActivity.this, 14), Utils.dipToPixel(FiltrateActivity.this, 14));
					lp.topMargin = Utils.dipToPixel(FiltrateActivity.this, 0);
					lp.rightMargin = Utils.dipToPixel(FiltrateActivity.this, 4);
					iv_icon.setLayoutParams(lp);
				} else {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
					lp.topMargin = Utils.dipToPixel(FiltrateActivity.this, 0);
					lp.rightMargin = Utils.dipToPixel(FiltrateActivity.this, 4);
					iv_icon.setLayoutParams(lp);
				}
				// An empty icon URL hides the image, so only the name shows.
				if (!TextUtils.isEmpty(type.getIcon())) {
					iv_icon.setVisibility(View.VISIBLE);
					ImageUtils.loadCacheImage(MayiApplication.getContext(), type.getIcon(), R.drawable.thumbnails_home_channel_item, iv_icon);
				} else {
					iv_icon.setVisibility(View.GONE);
				}

				if (type.isChecked()) {
					rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_green));
				} else {
					rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
				}
			}
			// A click flips the item's checked flag, which gotoSerach and isSelectData read. It
			// restyles the row directly instead of waiting for a redraw, then refreshes the reset
			// button.
			rootView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type.isChecked()) {
						rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
						type.setChecked(false);
					} else {
						rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_green));
						type.setChecked(true);
					}
					updateClearAndSearchBtnState();
				}
			});
			return rootView;
		}
	}

	// 室型
	class HouseTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return houseTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return houseTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same text-only row and toggle as RecommendAdapter, without an icon, over
			// houseTypeList.
			View rootView = View.inflate(FiltrateActivity.this, R.layout.filtrate_layout_item, null);
			final TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
			final SValidRoomType type = houseTypeList.get(position);
			if (type != null) {
				tv_name.setText(type.getName());
				if (type.isChecked()) {
					rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_green));
				} else {
					rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
				}

			}
			rootView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type.isChecked()) {
						rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
						type.setChecked(false);
					} else {
						rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_green));
						type.setChecked(true);
					}
					updateClearAndSearchBtnState();
				}
			});
			return rootView;
		}
	}

	// 床型
	class BedTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bedTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return bedTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Bed-type rows use the same text-only toggle; the flags they set become bedSearch in
			// gotoSerach.
			View rootView = View.inflate(FiltrateActivity.this, R.layout.filtrate_layout_item, null);
			final TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
			final SValidRoomType type = bedTypeList.get(position);
			if (type != null) {
				tv_name.setText(type.getName());
				if (type.isChecked()) {
					rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_green));
				} else {
					rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
				}
			}
			rootView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type.isChecked()) {
						rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
						type.setChecked(false);
					} else {
						rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_green));
						type.setChecked(true);
					}
					updateClearAndSearchBtnState();
				}
			});
			return rootView;
		}
	}

	// 设施
	class FacilitiesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return facilitiesTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return facilitiesTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = View.inflate(FiltrateActivity.this, R.layout.filtrate_layout_square_item, null);
			// Square tiles: each height is a quarter of the screen width minus 20 dp. If
			// dipToPixel turns 20 dp into 60 pixels, a 1080-pixel screen gives 255-pixel tiles.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (screenWidth - Utils.dipToPixel(FiltrateActivity.this, 20)) / 4);
			rootView.setLayoutParams(layoutParams);

			final TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
			final ImageView iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);

			final SValidRoomType type = facilitiesTypeList.get(position);
			if (type != null) {
				final String checkIcon = type.getCheckIcon();
				tv_name.setText(type.getName());
				// The plain icon is loaded first, then replaced by the checked or plain icon
				// according to the flag. The view is made visible only when an icon URL exists.
				if (!TextUtils.isEmpty(type.getIcon())) {
					iv_icon.setVisibility(View.VISIBLE);
					ImageUtils.loadImage(MayiApplication.getContext(), type.getIcon(), R.drawable.thumbnails_home_channel_item, iv_icon);
				}

				if (type.isChecked()) {
					rootView.setBackgroundDrawable(getResources().getDrawable(facilitiesCheckedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_green));
					ImageUtils.loadImage(MayiApplication.getContext(), checkIcon, R.drawable.thumbnails_home_channel_item, iv_icon);
				} else {
					rootView.setBackgroundDrawable(getResources().getDrawable(facilitiesUncheckedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
					ImageUtils.loadImage(MayiApplication.getContext(), type.getIcon(), R.drawable.thumbnails_home_channel_item, iv_icon);
				}
			}
			// A click swaps the icon between getIcon and getCheckIcon, together with the
			// background and text color, then flips the flag.
			rootView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type.isChecked()) {
						rootView.setBackgroundDrawable(getResources().getDrawable(facilitiesUncheckedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
						ImageUtils.loadImage(MayiApplication.getContext(), type.getIcon(), R.drawable.thumbnails_home_channel_item, iv_icon);
						type.setChecked(false);
					} else {
						rootView.setBackgroundDrawable(getResources().getDrawable(facilitiesCheckedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_green));
						ImageUtils.loadImage(MayiApplication.getContext(), type.getCheckIcon(), R.drawable.thumbnails_home_channel_item, iv_icon);
						type.setChecked(true);
					}
					updateClearAndSearchBtnState();
				}
			});
			return rootView;
		}
	}

	// 特色与服务
	class SpecialTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return specialTypeLabelList.size();
		}

		@Override
		public Object getItem(int position) {
			return specialTypeLabelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same text-only rows. Selecting the item with the cooking name also sends an event
			// through Statistics.
			View rootView = View.inflate(FiltrateActivity.this, R.layout.filtrate_layout_item, null);
			final TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
			final SValidRoomType type = specialTypeLabelList.get(position);
			if (type != null) {
				tv_name.setText(type.getName());
				if (type.isChecked()) {
					rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_green));
				} else {
					rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
				}

			}
			rootView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type.isChecked()) {
						rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
						type.setChecked(false);
					} else {
						rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_green));
						type.setChecked(true);
						// 可做饭
						if ("可做饭".equals(type.getName())) {
							Statistics.onEvent(FiltrateActivity.this, "RoomList_Cook");
						}
					}
					updateClearAndSearchBtnState();
				}
			});
			return rootView;
		}
	}

	// 特色环境
	class SpecialAmblenceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return specialAmblenceList.size();
		}

		@Override
		public Object getItem(int position) {
			return specialAmblenceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same text-only toggle over specialAmblenceList; gotoSerach also collects the checked
			// names for analytics.
			View rootView = View.inflate(FiltrateActivity.this, R.layout.filtrate_layout_item, null);
			final TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
			final SValidRoomType type = specialAmblenceList.get(position);
			if (type != null) {
				tv_name.setText(type.getName());
				if (type.isChecked()) {
					rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_green));
				} else {
					rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
				}
			}
			rootView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type.isChecked()) {
						rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
						type.setChecked(false);
					} else {
						rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_green));
						type.setChecked(true);
					}
					updateClearAndSearchBtnState();
				}
			});
			return rootView;
		}
	}

	// 出行目的
	class TripGoalAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return tripGoalList.size();
		}

		@Override
		public Object getItem(int position) {
			return tripGoalList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same text-only toggle over tripGoalList; gotoSerach also collects the checked names
			// for analytics.
			View rootView = View.inflate(FiltrateActivity.this, R.layout.filtrate_layout_item, null);
			final TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
			final SValidRoomType type = tripGoalList.get(position);
			if (type != null) {
				tv_name.setText(type.getName());
				if (type.isChecked()) {
					rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_green));
				} else {
					rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
				}
			}
			rootView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type.isChecked()) {
						rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
						type.setChecked(false);
					} else {
						rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_green));
						type.setChecked(true);
					}
					updateClearAndSearchBtnState();
				}
			});
			return rootView;
		}

	}

	// 其他
	class OtherTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return otherTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return otherTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same text-only toggle over otherTypeList; with nothing checked, gotoSerach stores
			// "0" for this section.
			View rootView = View.inflate(FiltrateActivity.this, R.layout.filtrate_layout_item, null);
			final TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
			final SValidRoomType type = otherTypeList.get(position);
			if (type != null) {
				tv_name.setText(type.getName());
				if (type.isChecked()) {
					rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_green));
				} else {
					rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
					tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
				}
			}
			rootView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type.isChecked()) {
						rootView.setBackgroundDrawable(getResources().getDrawable(uncheckedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_graphite));
						type.setChecked(false);
					} else {
						rootView.setBackgroundDrawable(getResources().getDrawable(checkedBg));
						tv_name.setTextColor(getResources().getColor(R.color.new_green));
						type.setChecked(true);
					}
					updateClearAndSearchBtnState();
				}
			});
			return rootView;
		}
	}
}
