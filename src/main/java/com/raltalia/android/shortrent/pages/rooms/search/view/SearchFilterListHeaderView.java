/*
 * A filter bar with four tabs: price, sort, room type and more. The price and sort tabs open a
 * full-size popup anchored below a divider image. The room type and more tabs only report the tap
 * through FilterUpdateListener. windowType records which popup is open, so a second tap on the
 * same tab closes it. cancelPopWindow dismisses any popup, resets windowType and clears every tab
 * highlight. Popups read searchFilter, so updateWithFilter must run before a price or sort tab is
 * tapped, and the tap paths expect a listener to be set.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.pages.rooms.common.SortTypeFilterContentView;
import com.raltalia.android.shortrent.views.seekbar.PriceRangeBar;
import com.raltalia.android.shortrent.seekbar.PriceRangeBarTitle;
import com.umeng.analytics.MobclickAgent;

public class SearchFilterListHeaderView extends FrameLayout implements View.OnClickListener {
	private RelativeLayout layoutPrice;
	private RelativeLayout layoutSort;
	private RelativeLayout layoutRoomType;
	private RelativeLayout layoutMore;
	private TextView tvPriceRange;
	private TextView tvSortType;
	private TextView tvRoomType;
	private TextView tvMore;
	private ImageView imgSort;
	private ImageView imgRoomType;
	private ImageView imgPrice;
	private ImageView imgMore;
	private Context context;
	private ImageView imgLine;
	private ImageView ivPriceRangeWhiteArrow;
	/**
	 * 0 means no popup, 1 the sort popup, 2 the price popup; set by the show methods and reset to
	 * 0 by cancelPopWindow.
	 */
	private int windowType = 0;
	/**
	 * Pending price range in the price popup: seeded from searchFilter when the popup opens,
	 * replaced on every thumb move, and reported only when the confirm button is pressed.
	 */
	private RoomPriceRange priceRange;
	private PriceRangeBarTitle priceTitle;

	/**
	 * Recreated each time the price popup is built; onClick matches the clicked view against it by
	 * identity.
	 */
	private Button btnPriceConfirm;
	private TextView tvPriceContent;

	private FilterUpdateListener updateListener;
	private RoomSearchFilter searchFilter;

	/**
	 * Holds the last popup shown and is never set back to null, so open-state checks also look at
	 * windowType.
	 */
	private PopupWindow popupWindow;

	/**
	 * Passed to the sort content view each time the sort popup opens.
	 */
	public boolean flag;

	public interface FilterUpdateListener {
		void onFilterPriceChanged(RoomPriceRange priceRange);

		void onFilterSortTypeChanged(RoomSearchSortType sortType);

		void onFilterRoomTypeChanged();

		void onFilterMoreChanged();

		void onShowIvBlackEn();

		void onFilterPriceClick();

		void onHideIvBlackEn();
	}

	public SearchFilterListHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public SearchFilterListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public SearchFilterListHeaderView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Keeps the filter reference for later popups and shows its sort name and price range name;
	 * the filter's sort type and price range must be non-null.
	 */
	public void updateWithFilter(RoomSearchFilter filter) {
		searchFilter = filter;
		tvSortType.setText(filter.getSortType().getName());
		tvPriceRange.setText(filter.getPriceRange().getRangeName());
	}

	public FilterUpdateListener getUpdateListener() {
		return updateListener;
	}

	public void setUpdateListener(FilterUpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
		// Reads the sort label from the app-wide filter manager, not from searchFilter.
		tvSortType.setText(MayiApplication.getInstance().getFilterManager().getSearchFilter().getSortType().getName());
	}

	public void setLayoutSortGone() {
		layoutSort.setVisibility(View.GONE);
	}

	/**
	 * Called by every constructor; inflating with attachToRoot true puts the bar layout inside
	 * this view, so the findViewById calls below search it.
	 */
	private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.room_resource_page_bar_item, this, true);
		layoutPrice = (RelativeLayout) findViewById(R.id.layout_price);
		layoutSort = (RelativeLayout) findViewById(R.id.layout_sort);
		layoutRoomType = (RelativeLayout) findViewById(R.id.layout_roomtype);
		layoutMore = (RelativeLayout) findViewById(R.id.layout_more);

		layoutPrice.setOnClickListener(this);
		layoutSort.setOnClickListener(this);
		layoutRoomType.setOnClickListener(this);
		layoutMore.setOnClickListener(this);

		// Both popups are anchored below this image with showAsDropDown.
		imgLine = (ImageView) findViewById(R.id.img);
		ivPriceRangeWhiteArrow = (ImageView) findViewById(R.id.middle_iv);

		tvPriceRange = (TextView) findViewById(R.id.tv_price);
		tvSortType = (TextView) findViewById(R.id.tv_sort);
		tvRoomType = (TextView) findViewById(R.id.tv_roomtype);
		tvMore = (TextView) findViewById(R.id.tv_more);

		imgSort = (ImageView) findViewById(R.id.img_sort);
		imgRoomType = (ImageView) findViewById(R.id.img_roomtype);
		imgPrice = (ImageView) findViewById(R.id.img_price);
		imgMore = (ImageView) findViewById(R.id.img_more);

	}

	@Override
	public void onClick(View v) {
		if (layoutPrice == v) {
			getUpdateListener().onFilterPriceClick();
			// Toggle: if the price popup is the open one, the tap closes it; otherwise any other
			// popup is closed first, the price tab is highlighted (tag 3) and a fresh price popup
			// is built.
			if (windowType == 2 && popupWindow != null) {
				cancelPopWindow();
			} else {
				cancelPopWindow();
				changeViewSelector(3);
				showPricePopupWindow();
			}

			// 友盟统计
			MobclickAgent.onEvent(context, "room_list_price");
		} else if (layoutSort == v) {
			// Same toggle for the sort popup, with windowType 1 and highlight tag 1.
			if (windowType == 1 && popupWindow != null) {
				cancelPopWindow();
			} else {
				cancelPopWindow();
				changeViewSelector(1);
				showSortPopWindow();
			}
			// 友盟统计
			MobclickAgent.onEvent(context, "room_list_sort");
		} else if (layoutRoomType == v) {
			// Room type has no popup here: close whatever is open, highlight tag 2, then hand off
			// to the listener.
			cancelPopWindow();
			changeViewSelector(2);
			getUpdateListener().onFilterRoomTypeChanged();

			// 友盟统计
			MobclickAgent.onEvent(context, "room_list_type");
		} else if (layoutMore == v) {
			// Same hand-off for the more tab with highlight tag 4.
			cancelPopWindow();
			changeViewSelector(4);
			getUpdateListener().onFilterMoreChanged();
			// 友盟统计
			MobclickAgent.onEvent(context, "room_list_more_screening");
		} else if (btnPriceConfirm == v) {
			// Closing first also clears all highlights; the label then takes the pending range,
			// which is the unchanged filter range if no thumb moved.
			cancelPopWindow();
			if (priceRange != null) {
				tvPriceRange.setText(priceRange.getRangeName());
			}
			ivPriceRangeWhiteArrow.setVisibility(View.GONE);
			if (getUpdateListener() != null) {
				getUpdateListener().onFilterPriceChanged(priceRange);
			}

		}

	}

	/**
	 * Tags: 1 sort, 2 room type, 3 price, 4 more; each marks that tab's text and icon selected and
	 * unmarks the rest, and any other tag (cancelPopWindow passes 5) clears all eight views.
	 */
	public void changeViewSelector(int tag) {
		switch (tag) {
		case 1:
			tvSortType.setSelected(true);
			tvRoomType.setSelected(false);
			tvPriceRange.setSelected(false);
			tvMore.setSelected(false);
			imgSort.setSelected(true);
			imgRoomType.setSelected(false);
			imgPrice.setSelected(false);
			imgMore.setSelected(false);
			break;
		case 2:
			tvSortType.setSelected(false);
			tvRoomType.setSelected(true);
			tvPriceRange.setSelected(false);
			tvMore.setSelected(false);
			imgSort.setSelected(false);
			imgRoomType.setSelected(true);
			imgPrice.setSelected(false);
			imgMore.setSelected(false);
			break;
		case 3:
			tvSortType.setSelected(false);
			tvRoomType.setSelected(false);
			tvPriceRange.setSelected(true);
			tvMore.setSelected(false);
			imgSort.setSelected(false);
			imgRoomType.setSelected(false);
			imgPrice.setSelected(true);
			imgMore.setSelected(false);
			break;

		case 4:
			tvSortType.setSelected(false);
			tvRoomType.setSelected(false);
			tvPriceRange.setSelected(false);
			tvMore.setSelected(true);
			imgSort.setSelected(false);
			imgRoomType.setSelected(false);
			imgPrice.setSelected(false);
			imgMore.setSelected(true);
			break;
		default:
			tvSortType.setSelected(false);
			tvRoomType.setSelected(false);
			tvPriceRange.setSelected(false);
			tvMore.setSelected(false);
			imgSort.setSelected(false);
			imgRoomType.setSelected(false);
			imgPrice.setSelected(false);
			imgMore.setSelected(false);
			break;
		}
	}

	private void showPricePopupWindow() {
		// Set before anything else so the toggle in onClick and the dismiss listener see the price
		// popup as the open one.
		windowType = 2;
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_price_range_popup_view, null);
		priceTitle = (PriceRangeBarTitle) view.findViewById(R.id.price_rangebar_title);

		// Non-focusable and not closed by outside touches, so it closes through the confirm
		// button, the bottom area or a tab tap.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		popupWindow.setOutsideTouchable(false);

		PriceRangeBar priceRangeBar = (PriceRangeBar) view.findViewById(R.id.my_price_range_bar);
		tvPriceContent = (TextView) view.findViewById(R.id.tv_price_content);
		// Low and high prices become bar indices through getPriceIndex, so the thumbs and title
		// colors start at the filter's current range.
		priceRange = searchFilter.getPriceRange();
		priceRangeBar.setThumbIndex(RoomPriceRange.getPriceIndex(searchFilter.getPriceRange().getLowPrice()),
				RoomPriceRange.getPriceIndex(searchFilter.getPriceRange().getHighPrice()));
		priceTitle.updatePriceTitleColor(
				RoomPriceRange.getPriceIndex(searchFilter.getPriceRange().getLowPrice()),
				RoomPriceRange.getPriceIndex(searchFilter.getPriceRange().getHighPrice()));
		tvPriceContent.setText(searchFilter.getPriceRange().getRangeName());

		// Tapping the bottom area closes without applying; the pending range is discarded because
		// the next opening reseeds it from searchFilter.
		LinearLayout layoutSp = (LinearLayout) view.findViewById(R.id.layout_bottom);
		layoutSp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelPopWindow();

			}
		});

		priceRangeBar.setOnRangeBarChangeListener(new PriceRangeBar.OnRangeBarChangeListener() {

			@Override
			public void onIndexChangeListener(PriceRangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {

				// The reverse mapping: thumb indices become prices, and those prices become a
				// range whose name fills the content text.
				priceRange = RoomPriceRange.getPriceRange(RoomPriceRange.getPriceValue(leftThumbIndex),
						RoomPriceRange.getPriceValue(rightThumbIndex));
				priceTitle.updatePriceTitleColor(leftThumbIndex, rightThumbIndex);
				tvPriceContent.setText(priceRange.getRangeName());
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs cancelPopWindow only if windowType no longer names the price popup or no
				// popup is held. In every case the listener is told to hide its overlay and the
				// white arrow becomes invisible.
				if (windowType != 2 || popupWindow == null) {
					cancelPopWindow();
				}
				getUpdateListener().onHideIvBlackEn();

				ivPriceRangeWhiteArrow.setVisibility(View.INVISIBLE);
			}

		});
		// Routed to this view's onClick, where the confirm branch applies the pending range.
		btnPriceConfirm = (Button) view.findViewById(R.id.btn_price_confirm);
		btnPriceConfirm.setOnClickListener(this);

		popupWindow.showAsDropDown(imgLine);

	}

	/**
	 * The sort list starts from searchFilter's sort type and the current flag; picking a type
	 * updates the label, closes the popup and reports the new type.
	 */
	private void showSortPopWindow() {
		windowType = 1;
		SortTypeFilterContentView view = new SortTypeFilterContentView(getContext());
		view.initWithSelectedSortType(searchFilter.getSortType(), isFlag());
		view.setSortTypeListener(new SortTypeFilterContentView.SortTypeFilterContentViewListener() {
			@Override
			public void onSelectSortType(RoomSearchSortType newSortType) {
				tvSortType.setText(newSortType.getName());
				// The label is set before closing because cancelPopWindow clears the tab highlight
				// but not the text.
				cancelPopWindow();
				if (getUpdateListener() != null) {
					getUpdateListener().onFilterSortTypeChanged(newSortType);
				}
			}
		});
		// Both the bottom area and the shadow area close the popup without changing the sort.
		view.layoutBottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelPopWindow();
			}
		});

		view.layoutShadowView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelPopWindow();
			}
		});
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Same guard as the price popup, keyed on windowType 1.
				if (windowType != 1 || popupWindow == null) {
					cancelPopWindow();
				}
				getUpdateListener().onHideIvBlackEn();

			}
		});
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAsDropDown(imgLine);
	}

	/**
	 * Can be called with no popup showing: it then only resets windowType and clears every
	 * highlight, since tag 5 reaches the default case.
	 */
	public void cancelPopWindow() {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		windowType = 0;
		changeViewSelector(5);
	}

}
