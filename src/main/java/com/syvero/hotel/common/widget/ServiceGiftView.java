/*
 * Builds the form row for one optional add-on service and turns the user's input into a
 * serviceItem. setData takes the first service of a group, creates currentItem with defaults, and
 * shows either pickup/transfer fields (transport number, guest count, date) or an extra-bed
 * counter depending on the service type. Checking the box reveals the details. getData copies the
 * widget values back into currentItem and returns it, or null when unchecked; getValidationError
 * builds on getData. The date picker needs the FragmentManager and date range that only the
 * seven-argument constructor supplies, and setData must run before the date view is clicked.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.model.EnumHouseServiceType;
import com.syvero.hotel.model.EnumSubHouseServiceType;
import com.syvero.hotel.model.serviceItem;
import com.syvero.hotel.model.unitGroupService;
import com.syvero.hotel.model.unitService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.AppRuntimeFlags;
import unnamed.DateUtil;
import unnamed.DatePickerFragment;
import unnamed.ImageLoader;
import unnamed.StringUtils2;
import androidx.fragment.app.FragmentManager;

public class ServiceGiftView extends LinearLayout {

	private LayoutInflater inflater;
	private ImageView iconView;
	private TextView nameView;
	private TextView remarkView;

	private CheckBox selectCheckBox;
	private View detailsView;
	private View extraBedContainer;
	private TJPlusMinusButton extraBedCounter;
	private View contactContainer;
	private TextView flightLabel;
	private EditText flightNumberInput;
	private TextView dateView;
	private TJPlusMinusButton guestCounter;

	private Context context;
	private serviceItem currentItem;

	/**
	 * Formats dates picked in the dialog, while setData and setServiceItem show dates as
	 * yyyy-MM-dd through DateUtil.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");
	/**
	 * Upper bounds passed to the extra-bed and guest counters.
	 */
	private int extraBedLimit;
	private int guestLimit;
	/**
	 * When true, setData does not append the air instruction text to the remark.
	 */
	private boolean contactHintHidden;
	private FragmentManager fragmentManager;

	private Date startDate;
	private Date endDate;

	public ServiceGiftView(Context context) {
		super(context);
		this.context = context;
		initView(context);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
	}

	public ServiceGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public ServiceGiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public ServiceGiftView(Context context, FragmentManager fm, int extraBedLimit, int guestLimit, boolean hidden, Date startDate,
			Date endDate) {
		super(context);
		this.context = context;
		this.fragmentManager = fm;
		// initView reads none of the fields set after it, so this order works; the limits and
		// dates are used only later in setData and the date picker.
		initView(context);
		this.extraBedLimit = extraBedLimit;
		this.guestLimit = guestLimit;
		this.contactHintHidden = hidden;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.service_gift_view, this);

		iconView = (ImageView) findViewById(R.id.iconview);
		nameView = (TextView) findViewById(R.id.name);
		remarkView = (TextView) findViewById(R.id.remark);
		selectCheckBox = (CheckBox) findViewById(R.id.isSelected);

		detailsView = findViewById(R.id.details);

		extraBedContainer = findViewById(R.id.extraBed);
		extraBedCounter = (TJPlusMinusButton) findViewById(R.id.extraBedCount);
		contactContainer = findViewById(R.id.contact);
		flightLabel = (TextView) findViewById(R.id.flightLabel);
		flightNumberInput = (EditText) findViewById(R.id.flightNumber);
		dateView = (TextView) findViewById(R.id.date);
		guestCounter = (TJPlusMinusButton) findViewById(R.id.guestCount);

		bindClickListeners();
	}

	private void bindClickListeners() {
		selectCheckBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// The details section follows the checkbox state on every tap.
				detailsView.setVisibility(selectCheckBox.isChecked() ? View.VISIBLE : View.GONE);
			}
		});

		dateView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				DatePickerFragment dateFragment = DatePickerFragment.newInstance();
				// The picker is bounded by startDate and endDate and opens on currentItem.date, so
				// currentItem must exist from setData.
				dateFragment.setDates(startDate, endDate, currentItem.date);
				dateFragment.setOnDateChangedListener(new DatePickerFragment.OnDateChangedListener() {

					@Override
					public void onDateChanged(Date date) {
						// The chosen date goes straight into currentItem, which getData later
						// returns.
						currentItem.date = date;
						dateView.setText(dateFormat.format(date));
					}
				});
				dateFragment.show(fragmentManager, "servicegiftview");
			}
		});

	}

	public void setData(unitGroupService unitGroupService) {
		// Only the first entry of the group's list is used.
		unitService serviceData = unitGroupService.UnitGroupServiceList.get(0);
		ImageLoader.display(serviceData.iconUrl, iconView, 0);
		nameView.setText(serviceData.HouseServiceName);
		remarkView.setText(serviceData.Remark);
		selectCheckBox.setChecked(serviceData.IsNeeded);
		detailsView.setVisibility(serviceData.IsNeeded ? View.VISIBLE : View.GONE);

		// A fresh item per setData call: count 1, date the stay start, and isSelected false until
		// getData marks it.
		currentItem = new serviceItem();
		currentItem.title = serviceData.HouseServiceName;
		currentItem.id = serviceData.ID;
		currentItem.count = 1;
		currentItem.date = startDate;
		currentItem.isSelected = false;
		currentItem.EnumHouseServiceType = serviceData.EnumHouseServiceType;
		// valueOf maps the stored int back to its enum; the three counted types default data2 to
		// "1", matching the counters' starting value.
		switch (EnumHouseServiceType.valueOf(currentItem.EnumHouseServiceType)) {
		case PickUp:
		case TransferTo:
			currentItem.data2 = "1";
			break;
		case ExtraBed:
			currentItem.data2 = "1";
			break;
		default:
			break;
		}

		int type = currentItem.EnumHouseServiceType;
		if (type == EnumHouseServiceType.PickUp.GetValue() || type == EnumHouseServiceType.TransferTo.GetValue()) {
			extraBedContainer.setVisibility(View.GONE);
			contactContainer.setVisibility(View.VISIBLE);

			String label = "";
			String hint = "";
			// The sub type picks the field label and hint: air and train each have an example
			// hint, bus has a label with an empty hint, and any other sub type leaves both empty.
			if (serviceData.EnumSubHouseServiceType == EnumSubHouseServiceType.PickUpAir.getValue()
					|| serviceData.EnumSubHouseServiceType == EnumSubHouseServiceType.TransferToAir.getValue()) {
				label = "航班号:";
				hint = "如HU7802";
			} else if (serviceData.EnumSubHouseServiceType == EnumSubHouseServiceType.PickUpTrain.getValue()
					|| serviceData.EnumSubHouseServiceType == EnumSubHouseServiceType.TransferToTrain.getValue()) {
				label = "车次:";
				hint = "如T212";
			} else if (serviceData.EnumSubHouseServiceType == EnumSubHouseServiceType.PickUpBus.getValue()
					|| serviceData.EnumSubHouseServiceType == EnumSubHouseServiceType.TransferToBus.getValue()) {
				label = "车次:";
				hint = "";
			}
			flightLabel.setText(label);
			flightNumberInput.setHint(hint);

			// The value argument is 1, the same as the default data2.
			guestCounter.setValue(1, guestLimit, 1, "%d人");
			dateView.setText(DateUtil.formatDate(currentItem.date, "yyyy-MM-dd"));
		} else if (type == EnumHouseServiceType.ExtraBed.GetValue()) {
			extraBedContainer.setVisibility(View.VISIBLE);
			contactContainer.setVisibility(View.GONE);

			extraBedCounter.setValue(1, extraBedLimit, 1, "%d张");
		} else {
			extraBedContainer.setVisibility(View.GONE);
			contactContainer.setVisibility(View.GONE);

		}

		// For air sub types, unless hidden, the instruction string is appended on a new line (or
		// used alone when the remark is empty), with @CallNumber replaced by the host text;
		// remarkView is set again only in this branch.
		String remarkText = serviceData.Remark;
		if (serviceData.EnumSubHouseServiceType == EnumSubHouseServiceType.PickUpAir.getValue()
				|| serviceData.EnumSubHouseServiceType == EnumSubHouseServiceType.TransferToAir.getValue()) {
			if (!contactHintHidden) {
				if (StringUtils2.isNotEmpty(remarkText)) {
					remarkText += "\n" + context.getResources().getString(R.string.air_pnr_instruction)
							.replace("@CallNumber", AppRuntimeFlags.getInstance().getSweetomeHost400Text());
				} else {
					remarkText = context.getResources().getString(R.string.air_pnr_instruction);
					remarkText = remarkText.replace("@CallNumber", AppRuntimeFlags.getInstance().getSweetomeHost400Text());
				}
			}

			remarkView.setText(remarkText);
		}
	}

	/**
	 * Restores a saved item. data2 must be an integer string, or Integer.valueOf throws
	 * NumberFormatException. Only the date of currentItem is changed here.
	 */
	public void setServiceItem(serviceItem item) {
		// A restored item is always shown checked and expanded.
		selectCheckBox.setChecked(true);
		detailsView.setVisibility(View.VISIBLE);

		int type = item.EnumHouseServiceType;
		if (type == EnumHouseServiceType.PickUp.GetValue() || type == EnumHouseServiceType.TransferTo.GetValue()) {
			extraBedContainer.setVisibility(View.GONE);
			contactContainer.setVisibility(View.VISIBLE);

			flightNumberInput.setText(item.data1);
			guestCounter.setValue(1, guestLimit, Integer.valueOf(item.data2), "%d人");
			dateView.setText(DateUtil.formatDate(item.date, "yyyy-MM-dd"));
			// Only the date is kept in currentItem; the transport number and counts stay in the
			// widgets, where getData reads them back.
			if (currentItem != null) {
				currentItem.date = item.date;
			}
		} else if (type == EnumHouseServiceType.ExtraBed.GetValue()) {
			extraBedContainer.setVisibility(View.VISIBLE);
			contactContainer.setVisibility(View.GONE);
			extraBedCounter.setValue(1, extraBedLimit, Integer.valueOf(item.data2), "%d张");
		} else {
			extraBedContainer.setVisibility(View.GONE);
			contactContainer.setVisibility(View.GONE);

		}
	}

	/**
	 * Returns currentItem itself, so each call overwrites and returns the same object. Example: a
	 * pickup with the guest counter at 3 gets data2 "3" and data1 from the text field; extra bed
	 * only updates data2.
	 */
	public serviceItem getData() {
		if (!isChecked())
			return null;

		if (currentItem.EnumHouseServiceType == EnumHouseServiceType.ExtraBed.GetValue()) {
			currentItem.data2 = "" + extraBedCounter.getValue();
		} else if (currentItem.EnumHouseServiceType == EnumHouseServiceType.PickUp.GetValue()
				|| currentItem.EnumHouseServiceType == EnumHouseServiceType.TransferTo.GetValue()) {
			currentItem.data1 = flightNumberInput.getText().toString();
			currentItem.data2 = "" + guestCounter.getValue();
		}
		currentItem.isSelected = true;
		return currentItem;

	}

	public boolean isChecked() {
		return selectCheckBox.isChecked();
	}

	/**
	 * An empty string means valid or unchecked. Because it calls getData, it also refreshes
	 * currentItem and sets isSelected.
	 */
	public String getValidationError() {
		String defaultError = context.getResources().getString(R.string.servie_item_invalid);
		serviceItem item = getData();
		if (item == null)
			return "";

		// A missing date or an id of 0 counts as invalid.
		if (item.date == null || item.id == 0) {
			return defaultError;
		}
		switch (EnumHouseServiceType.valueOf(item.EnumHouseServiceType)) {
		case PickUp:
		case TransferTo:
		case ExtraBed:
			try {
				// For counted types, data2 must parse to a positive int: "0" or a non-number
				// returns the error. The case then falls through to default's break.
				int num = Integer.parseInt(item.data2);
				if (num <= 0) {
					return defaultError;
				}
			} catch (Exception e) {
				return defaultError;
			}
		default:
			break;
		}

		return "";
	}

}
