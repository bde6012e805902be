/*
 * Edits a RoomSearchFilter received under the "filter" extra and returns it under the same key
 * when the user taps done. Each widget listener writes straight into that filter object, and the
 * updateUI family of methods copies the filter's values back into the widgets, so the filter stays
 * the single source of truth. Lease type and room type are picked from context menus whose item
 * ids are enum ordinals. District is picked in DistrictSelectedActivity, whose result is read from
 * the application's filter manager. The filter must be set before initViews and updateUI run,
 * because both of them dereference it.
 */
package com.raltalia.android.shortrent.pages.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.DistrictSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomFacilityInfo;
import com.raltalia.android.shortrent.beans.RoomLeaseType;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomType;
import com.raltalia.android.shortrent.pages.district.activity.DistrictSelectedActivity;
import com.raltalia.android.shortrent.seekbar.PeopleSeekBar;
import com.raltalia.android.shortrent.views.seekbar.PriceRangeBar;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.ToastUtils;

import java.util.ArrayList;

public class SearchFilterActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request code for the district picker; onActivityResult only reacts to this code.
	 */
	public static final int ACTIVITY_REQUEST_CODE_DISTRICT = 3;
	/**
	 * Context menu group ids let onContextItemSelected tell which menu a chosen item came from.
	 */
	public static final int CONTEXT_MENU_GROUP_ID_DISTRICT = 0;
	public static final int CONTEXT_MENU_GROUP_ID_LEASE_TYE = 1;
	public static final int CONTEXT_MENU_GROUP_ID_ROOM_TYE = 2;
	/**
	 * Comes from the "show_district" extra; false hides the district row, and its context menu is
	 * then not registered.
	 */
	private boolean showDistrict = true;

	private CheckBox cbExpressBook;
	private CheckBox cbWifi;
	private CheckBox cb24Hotwater;

	private LinearLayout ll24Hotwater;
	private LinearLayout llExpressBook;
	private LinearLayout llWifi;
	private LinearLayout llDistrict;
	private LinearLayout llLeaseType;
	private LinearLayout llRoomType;

	private TextView tvDistrict;
	private TextView tvRoomType;
	private TextView tvLeaseType;

	private PriceRangeBar priceRangeBar;
	private PeopleSeekBar peopleSeekBar;

	private RoomSearchFilter filter;

	/**
	 * Room types offered in the room type menu, a subset listed in this order rather than every
	 * RoomType value.
	 */
	private RoomType[] roomTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.roomTypes = new RoomType[] { RoomType.None, RoomType.House,
				RoomType.Hotel, RoomType.Tavern, RoomType.Mcmansions,
				RoomType.Dormitory, RoomType.LuxuryHouse };

		// Working filter, changed in place by every control and returned as is by doneAction; the
		// caller must supply it, since updateUI reads it straight away.
		this.filter = (RoomSearchFilter) this.getIntent().getSerializableExtra(
				"filter");
		this.showDistrict = this.getIntent().getBooleanExtra("show_district",
				true);

		this.setContentView(R.layout.search_filter_page);
		this.setNavigationBarView(R.layout.com_title);

		this.setNavigationTitle(this.getResources().getString(
				R.string.more_page_title));

		// initViews must run before updateUI, because updateUI writes into the views that
		// initViews looks up.
		this.initViews();
		this.updateUI();
	}

	private void initViews() {
		peopleSeekBar = (PeopleSeekBar) this.findViewById(R.id.my_live_seek_bar1);
		// This starting index is overwritten straight away by updateUIPeople with the filter's
		// guest count.
		peopleSeekBar.setTumbIndex(5);
		peopleSeekBar
				.setOnRangeBarChangeListener(new PeopleSeekBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(
							PeopleSeekBar rangeBar, int leftThumbIndex) {
						filter.setGuestNum(leftThumbIndex);
					}
				});

		priceRangeBar = (PriceRangeBar) this
				.findViewById(R.id.my_price_range_bar);
		priceRangeBar
				.setOnRangeBarChangeListener(new PriceRangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(
							PriceRangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
						// Each thumb index is turned into a price value, and the two values are
						// turned into a RoomPriceRange; updateUIPriceRange does the reverse with
						// getPriceIndex.
						RoomPriceRange priceRange = RoomPriceRange
								.getPriceRange(
										RoomPriceRange
												.getPriceValue(leftThumbIndex),
										RoomPriceRange
												.getPriceValue(rightThumbIndex));
						filter.setPriceRange(priceRange);
					}
				});

		this.llExpressBook = (LinearLayout) this
				.findViewById(R.id.ll_search_filter_express_book);
		this.cbExpressBook = (CheckBox) this
				.findViewById(R.id.cb_search_filter_express_book);
		this.llWifi = (LinearLayout) this
				.findViewById(R.id.ll_search_filter_wifi);
		this.cbWifi = (CheckBox) this.findViewById(R.id.cb_search_filter_wifi);
		this.ll24Hotwater = (LinearLayout) this
				.findViewById(R.id.ll_search_filter_24hotwater);
		this.cb24Hotwater = (CheckBox) this
				.findViewById(R.id.cb_search_filter_24hotwater);
		this.llDistrict = (LinearLayout) this
				.findViewById(R.id.ll_search_filter_district);
		this.tvDistrict = (TextView) this
				.findViewById(R.id.tv_search_filter_district);

		this.llLeaseType = (LinearLayout) this
				.findViewById(R.id.ll_search_filter_lease_type);
		this.tvLeaseType = (TextView) this
				.findViewById(R.id.tv_search_filter_lease_type);
		this.llRoomType = (LinearLayout) this
				.findViewById(R.id.ll_search_filter_room_type);
		this.tvRoomType = (TextView) this
				.findViewById(R.id.tv_search_filter_room_type);

		// Both the row and its checkbox go to the same toggle, so a tap anywhere on the row
		// changes the option.
		this.llExpressBook.setOnClickListener(this);
		this.cbExpressBook.setOnClickListener(this);
		this.llWifi.setOnClickListener(this);
		this.cbWifi.setOnClickListener(this);
		this.ll24Hotwater.setOnClickListener(this);
		this.cb24Hotwater.setOnClickListener(this);
		this.llDistrict.setOnClickListener(this);
		this.llLeaseType.setOnClickListener(this);
		this.llRoomType.setOnClickListener(this);

		Button btnClear = (Button) this
				.findViewById(R.id.btn_search_filter_clear);
		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearFilterAction();
			}
		});

		Button btnDone = (Button) this.findViewById(R.id.btn_navigation_right);
		btnDone.setVisibility(View.VISIBLE);
		btnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doneAction();
			}
		});

		// Registering the rows lets showContextMenu on them reach onCreateContextMenu; the
		// district row is registered only when it is visible.
		this.registerForContextMenu(this.llLeaseType);
		this.registerForContextMenu(this.llRoomType);
		if (this.showDistrict) {
			this.registerForContextMenu(this.llDistrict);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v == this.llDistrict) {
		} else if (v == this.llLeaseType) {
			// Every lease type is added in ordinal order, with its ordinal as the item id, so
			// onContextItemSelected can map the id back through values().
			RoomLeaseType[] types = RoomLeaseType.values();
			for (RoomLeaseType aType : types) {
				menu.add(CONTEXT_MENU_GROUP_ID_LEASE_TYE, aType.ordinal(), 0,
						aType.getChineseName());
			}
			menu.setHeaderTitle("出租类型");
			// Exclusive checkable group, so only one entry can show as checked, like radio
			// buttons.
			menu.setGroupCheckable(CONTEXT_MENU_GROUP_ID_LEASE_TYE, true, true);
			// getItem looks up by position, which here equals the ordinal, because every value was
			// added in ordinal order.
			menu.getItem(this.filter.getLeaseType().ordinal()).setChecked(true);
		} else if (v == this.llRoomType) {
			for (RoomType aType : this.roomTypes) {
				menu.add(CONTEXT_MENU_GROUP_ID_ROOM_TYE, aType.ordinal(), 0,
						aType.getChineseName());
			}
			menu.setHeaderTitle("房屋类型");
			menu.setGroupCheckable(CONTEXT_MENU_GROUP_ID_ROOM_TYE, true, true);
			// findItem looks up by id, not by position, because the menu lists only the roomTypes
			// subset and positions need not match ordinals.
			menu.findItem(this.filter.getRoomType().ordinal()).setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == this.llExpressBook || v == this.cbExpressBook) {
			changeExpressBookAction();
		} else if (v == this.llDistrict) {
			Intent intent = new Intent(this, DistrictSelectedActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing DistrictSelectedActivity in the task,
			// clearing the activities above it, instead of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, ACTIVITY_REQUEST_CODE_DISTRICT);
		} else if (v == this.llLeaseType) {
			chooseLeaseTypeAction();
		} else if (v == this.llRoomType) {
			chooseRoomTypeAction();
		} else if (v == this.llWifi || v == this.cbWifi) {
			changeWifiAction();
		} else if (v == this.ll24Hotwater || v == this.cb24Hotwater) {
			change24HotwaterAction();
		}
	}

	/**
	 * Returns the edited filter under the same "filter" key it arrived with.
	 */
	private void doneAction() {
		Intent data = new Intent();
		data.putExtra("filter", this.filter);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Pushes every filter field into its widget; it runs at startup and after a reset. When the
	 * district row is hidden, the filter's district info is not read.
	 */
	private void updateUI() {
		if (this.showDistrict == false) {
			this.llDistrict.setVisibility(View.GONE);
		} else {
			this.updateUIDistrict();
		}
		this.updateUIPriceRange();
		this.updateUIPeople();
		this.updateUIExpressBook();
		this.updateUIWifi();
		this.updateUI24Hotwater();
		this.updateUILeaseType();
		this.updateUIRoomType();
	}

	/**
	 * The value is flipped on the filter first and the checkbox is then redrawn from it. This way
	 * the checkbox's own toggle on click is replaced by the filter's value, and the two cannot
	 * drift apart.
	 */
	private void changeExpressBookAction() {
		this.filter.setExpressBook(!this.filter.isExpressBook());
		this.updateUIExpressBook();
	}

	private void changeWifiAction() {
		this.filter.setWifi(!this.filter.isWifi());
		this.updateUIWifi();
	}

	private void change24HotwaterAction() {
		this.filter.setHotWater24(!this.filter.isHotWater24());
		this.updateUI24Hotwater();
	}

	@SuppressWarnings("unused")
	private void chooseDistrictAction() {
		this.llDistrict.showContextMenu();
	}

	private void chooseLeaseTypeAction() {
		this.llLeaseType.showContextMenu();
	}

	private void chooseRoomTypeAction() {
		this.llRoomType.showContextMenu();
	}

	@SuppressWarnings("unused")
	private void chooseFacilityAction() {
		Intent intent = new Intent(this, FacilityFilterActivity.class);
		if (filter.getFacilities() != null) {
			ArrayList<RoomFacilityInfo> theFacilities = new ArrayList<RoomFacilityInfo>();
			theFacilities.addAll(filter.getFacilities());
			intent.putParcelableArrayListExtra("facilities", theFacilities);
		}
		startActivityForResult(intent, 0);
	}

	/**
	 * reset changes the filter in place, so every widget must be refreshed from it before the
	 * toast confirms the clear.
	 */
	private void clearFilterAction() {
		this.filter.reset();
		this.updateUI();
		ToastUtils.showToast(this, "清空完毕");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The group id picks which field changes. The item id is the enum ordinal set in
		// onCreateContextMenu; for example, id 2 in the room type group becomes
		// RoomType.values()[2]. Returning true marks the selection as handled.
		if (item.getGroupId() == CONTEXT_MENU_GROUP_ID_DISTRICT) {
		} else if (item.getGroupId() == CONTEXT_MENU_GROUP_ID_LEASE_TYE) {
			item.setChecked(true);
			RoomLeaseType theType = RoomLeaseType.values()[item.getItemId()];
			this.filter.setLeaseType(theType);
			this.updateUILeaseType();
		} else if (item.getGroupId() == CONTEXT_MENU_GROUP_ID_ROOM_TYE) {
			item.setChecked(true);
			RoomType theType = RoomType.values()[item.getItemId()];
			this.filter.setRoomType(theType);
			this.updateUIRoomType();
		}
		return true;
	}

	/**
	 * The checkbox state and its right-hand drawable both follow the filter: btn_checked_by_list
	 * when the option is on, btn_checked_list when it is off. The wifi and hot water methods below
	 * follow the same pattern.
	 */
	private void updateUIExpressBook() {
		this.cbExpressBook.setChecked(this.filter.isExpressBook());
		if (this.filter.isExpressBook()) {
			this.cbExpressBook
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.btn_checked_by_list,
							0);
		} else {
			this.cbExpressBook
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.btn_checked_list,
							0);
		}
	}

	private void updateUIWifi() {
		this.cbWifi.setChecked(this.filter.isWifi());
		if (this.filter.isWifi()) {
			this.cbWifi
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.btn_checked_by_list,
							0);
		} else {
			this.cbWifi
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.btn_checked_list,
							0);
		}
	}

	private void updateUI24Hotwater() {
		this.cb24Hotwater.setChecked(this.filter.isHotWater24());
		if (this.filter.isHotWater24()) {
			this.cb24Hotwater
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.btn_checked_by_list,
							0);
		} else {
			this.cb24Hotwater
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.btn_checked_list,
							0);
		}
	}

	/**
	 * With no price range on the filter, the bar keeps its current thumbs.
	 */
	private void updateUIPriceRange() {
		RoomPriceRange priceRange = this.filter.getPriceRange();
		if (priceRange != null) {
			this.priceRangeBar.setThumbIndex(
					RoomPriceRange.getPriceIndex(priceRange.getLowPrice()),
					RoomPriceRange.getPriceIndex(priceRange.getHighPrice()));
		}
	}

	private void updateUIPeople() {
		// The guest count is converted to a zero-based thumb index, so a guest count of 1 gives
		// index 0.
		this.peopleSeekBar.setTumbIndex(this.filter.getGuestNum() - 1);
	}

	private void updateUIDistrict() {
		tvDistrict.setText(filter.getDistrictInfo().getCurDistrictName());
	}

	private void updateUIRoomType() {
		this.tvRoomType.setText(this.filter.getRoomType().getChineseName());
	}

	private void updateUILeaseType() {
		this.tvLeaseType.setText(this.filter.getLeaseType().getChineseName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code, or without RESULT_OK, are ignored.
		if (requestCode == ACTIVITY_REQUEST_CODE_DISTRICT
				&& resultCode == RESULT_OK) {
			// The chosen district is read from the application's shared search filter, not from
			// the returned intent, and then copied into this screen's filter and its label.
			DistrictSimpleInfo districtInfo = MayiApplication.getInstance()
					.getFilterManager().getSearchFilter().getDistrictInfo();
			this.filter.setDistrictInfo(districtInfo);

			String curDistrictName = districtInfo.getCurDistrictName();
			tvDistrict.setText(curDistrictName);
		}
	}
}
