/*
 * Shows a collapsible bottom panel under a map, with an optional horizontal tab row of position
 * groups above a vertical list of the chosen group's addresses. bind decides what is visible,
 * builds the adapters, sizes the address list and can open the panel. selectPosition,
 * selectAddress and selectPositionByLatLng let the host sync the selection from map events. These
 * use positionModel and the adapters that bind sets, so bind must run first. The toggle button's
 * listener is the only code that changes the panelState field, and it moves panelLayout by
 * animating translationY between 0 and currentHeight.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.unitdetail.bean.HousePositionModel;

import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.HouseMapAddressAdapter;
import unnamed.HouseMapTabAdapter;

public class HouseDetailMapBottomView extends LinearLayout {

	private Context context;

	private RelativeLayout containerLayout;
	private ImageView toggleButton;
	private LinearLayout tabLayout;
	private RecyclerView positionList;
	private RelativeLayout panelLayout;
	private ImageView locationButton;
	private RecyclerView addressList;

	private HouseMapAddressAdapter addressAdapter;
	private HouseMapTabAdapter positionAdapter;

	private LocationClickListener locationListener;

	private HousePositionModel positionModel;

	/**
	 * Values for the panelState field; the same values are passed as bind's panelState argument.
	 */
	public static final int STATE_OPEN = 1;
	public static final int STATE_CLOSE = 2;

	/**
	 * Changed only in the toggle listener, so code that opens the panel calls
	 * toggleButton.performClick() to keep this state and the toggle icon in step.
	 */
	private int panelState = STATE_CLOSE;
	/**
	 * collapsedHeight and expandedHeight are read once in initView. currentHeight is one of them,
	 * chosen by computePanelHeight, and serves both as the address list height and as the slide
	 * distance for the animations.
	 */
	private int collapsedHeight;
	private int expandedHeight;
	private int currentHeight;

	public HouseDetailMapBottomView(Context context) {
		this(context, null);
	}

	public HouseDetailMapBottomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HouseDetailMapBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
		initListeners();
	}

	public HouseMapAddressAdapter getHouseMapAddressAdapter() {
		return addressAdapter;
	}

	/**
	 * The panelState argument shadows the field and only decides whether to open the panel. With a
	 * single group the tab row is hidden and no tab adapter is built, so positionAdapter keeps any
	 * earlier value (null on a first bind) and selectPosition then does nothing.
	 */
	public void bind(int currGeoPositionUsage, int panelState, HousePositionModel positionModel,
			HouseMapTabAdapter.TabCallback positionCallback, LocationClickListener locationCallback,
			HouseMapAddressAdapter.AddressCallback addressCallback) {
		this.positionModel = positionModel;
		this.locationListener = locationCallback;

		if (positionModel == null || positionModel.unitGeoPositions == null || positionModel.unitGeoPositions.size() == 0) {
			containerLayout.setVisibility(View.GONE);
		} else {
			containerLayout.setVisibility(VISIBLE);

			// For example, two groups show the tab row and index currGeoPositionUsage into it,
			// while one group shows only its addresses.
			if (positionModel.unitGeoPositions.size() == 1) {
				tabLayout.setVisibility(View.GONE);

				loadAddressAdapter(currGeoPositionUsage, positionModel, addressCallback);

			} else {
				tabLayout.setVisibility(View.VISIBLE);

				LinearLayoutManager layoutManager = new LinearLayoutManager(context);
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				positionList.setLayoutManager(layoutManager);
				positionAdapter = new HouseMapTabAdapter(context, currGeoPositionUsage, positionModel.unitGeoPositions);
				positionAdapter.setCallback(positionCallback);
				positionList.setAdapter(positionAdapter);

				loadAddressAdapter(currGeoPositionUsage, positionModel, addressCallback);
			}

			// Runs after the tab row's visibility is set, so the measurement reflects whether the
			// tabs are shown.
			computePanelHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addressList.getLayoutParams();
			params.height = currentHeight;
			addressList.setLayoutParams(params);

			// STATE_CLOSE does nothing here, so a panel that was already open stays open.
			if (panelState == STATE_OPEN) {
				toggleButton.performClick();
			}
		}
	}

	/**
	 * An index at or past the group count leaves addressAdapter and the list's adapter as they
	 * were from any earlier bind.
	 */
	private void loadAddressAdapter(int currGeoPositionUsage, HousePositionModel positionModel, HouseMapAddressAdapter.AddressCallback addressCallback) {
		if (currGeoPositionUsage < positionModel.unitGeoPositions.size()) {
			addressAdapter = new HouseMapAddressAdapter(context, positionModel.unitGeoPositions.get(currGeoPositionUsage).geoPositionList);
			addressAdapter.setCallback(addressCallback);
			addressList.setAdapter(addressAdapter);
		}
	}

	/**
	 * Highlights the tab, opens the panel if it is closed, and swaps in the chosen group's
	 * addresses with the address selection cleared to -1. An out-of-range position still
	 * highlights the tab but leaves the addresses alone.
	 */
	public void selectPosition(int position) {
		if (positionAdapter != null) {
			positionAdapter.setSelected(position);
			positionAdapter.notifyDataSetChanged();
			if (position < positionModel.unitGeoPositions.size() && addressAdapter != null) {
				if (panelState == STATE_CLOSE) {
					toggleButton.performClick();
				}

				addressAdapter.setData(positionModel.unitGeoPositions.get(position).geoPositionList);
				addressAdapter.setSelected(-1);
				addressAdapter.notifyDataSetChanged();
			}
		}
	}

	public void selectAddress(int address) {
		if (addressAdapter != null) {
			addressAdapter.setSelected(address);
			addressAdapter.notifyDataSetChanged();
		}
		// Scrolls even when there is no adapter to mark the selection.
		addressList.smoothScrollToPosition(address);
	}

	/**
	 * Finds the first address whose coordinates are exactly equal as doubles. If nothing matches,
	 * the current selection is left unchanged.
	 */
	public void selectPositionByLatLng(double lat, double lng) {
		if (addressAdapter == null) {
			return;
		}
		ArrayList<HousePositionModel.HouseGeoPositionSubModel> models = addressAdapter.getData();
		if (models == null || models.size() == 0) {
			return;
		}

		int pos = -1;
		for (int i = 0, size = models.size(); i < size; i++) {
			HousePositionModel.HouseGeoPositionSubModel model = models.get(i);
			if (model.latitude == lat && model.longitude == lng) {
				pos = i;
				break;
			}
		}

		if (pos != -1) {
			selectAddress(pos);
		}
	}

	private void expandPanel() {
		if (addressList.getVisibility() == GONE) {
			addressList.setVisibility(VISIBLE);
		}

		// Starts pushed down by currentHeight and slides up to its resting place over 300 ms.
		ObjectAnimator mAnimator = ObjectAnimator.ofFloat(panelLayout, View.TRANSLATION_Y, currentHeight, 0.0F);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.setDuration(300);
		mAnimator.start();
	}

	private void collapsePanel() {
		// Slides down by currentHeight; the list stays VISIBLE and is only moved, not hidden.
		ObjectAnimator mAnimator = ObjectAnimator.ofFloat(panelLayout, View.TRANSLATION_Y, 0.0F, currentHeight);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.setDuration(300);
		mAnimator.start();
	}

	// Uses the taller panel height once the content would reach half of the screen height.
	private void computePanelHeight() {
		// Passing the constant as the spec asks for the container's natural height, with no limit.
		containerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int containerHeight = containerLayout.getMeasuredHeight();
		int expectPanelHeight = DisplayUtils.getScreenHeight() / 2;
		// For example, with half the screen at 1000 px, a container of 600 px and collapsedHeight
		// of 500 px, 1100 ≥ 1000 picks expandedHeight.
		if (containerHeight + collapsedHeight >= expectPanelHeight) {
			currentHeight = expandedHeight;
		} else {
			currentHeight = collapsedHeight;
		}
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		// Inflates with attachToRoot true, so the layout's views become children of this
		// LinearLayout.
		View v = LayoutInflater.from(context).inflate(R.layout.layout_house_detail_map_bottom, this, true);
		containerLayout = v.findViewById(R.id.container);
		toggleButton = v.findViewById(R.id.btnToggle);
		tabLayout = v.findViewById(R.id.layoutTab);
		positionList = v.findViewById(R.id.rvAddressTab);
		panelLayout = (RelativeLayout) v.findViewById(R.id.layoutPanel);
		addressList = (RecyclerView) v.findViewById(R.id.rvAddress);
		locationButton = v.findViewById(R.id.btnLocation);

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		addressList.setLayoutManager(layoutManager);

		collapsedHeight = context.getResources().getDimensionPixelSize(R.dimen.dp180);
		expandedHeight = context.getResources().getDimensionPixelSize(R.dimen.dp300);
		currentHeight = collapsedHeight;
	}

	private void initListeners() {
		toggleButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// Each click flips the state, runs the matching animation and swaps the toggle
				// icon to the opposite action.
				if (panelState == STATE_OPEN) {
					collapsePanel();
					panelState = STATE_CLOSE;
					toggleButton.setImageResource(R.drawable.icon_open);
				} else {
					expandPanel();
					panelState = STATE_OPEN;
					toggleButton.setImageResource(R.drawable.icon_close);
				}
			}
		});

		locationButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// Location clicks are ignored until bind supplies a callback.
				if (locationListener == null) {
					return;
				}
				locationListener.onClickLocation();
			}
		});
	}

	public interface LocationClickListener {
		void onClickLocation();
	}
}
