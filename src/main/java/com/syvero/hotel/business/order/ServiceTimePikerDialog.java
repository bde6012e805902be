/*
 * Full-screen dialog that lists one entry per calendar day from a start date to an end date, and
 * reports the tapped day to a listener before dismissing. setDates may be called before or after
 * the view exists: refreshTimes does nothing until onCreateView has built the list, and
 * onCreateView then calls it itself. The three dates are saved in the instance state and restored
 * before that first refresh. The listener is not saved and must be set again after recreation.
 */
package com.syvero.hotel.business.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ServiceTimeAdapter;

public class ServiceTimePikerDialog extends TAVDialogFragmentV4 implements AdapterView.OnItemClickListener {


	public static ServiceTimePikerDialog newInstance() {
		return new ServiceTimePikerDialog();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// requestFeature has to come before super.onActivityCreated, because that call puts the
		// content view into the dialog, and window features cannot be requested once content is
		// set.
		Dialog dialog = getDialog();
		final Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(savedInstanceState);
		// A transparent background and match-parent size let the inflated layout fill the whole
		// screen.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.booking_dialog_service_time, container, false);

		root.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		});

		timeListView = (ListView) root.findViewById(R.id.time_list_view);
		timeListView.setOnItemClickListener(this);
		timeAdapter = new ServiceTimeAdapter(context);
		timeListView.setAdapter(timeAdapter);

		if (savedInstanceState != null) {
			startDate = (Date) savedInstanceState.getSerializable("startDate");
			endDate = (Date) savedInstanceState.getSerializable("endDate");
			selectedDate = (Date) savedInstanceState.getSerializable("selectedDate");
		}

		refreshTimes();

		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

		Date date = timeAdapter.getDate(position);

		if (listener != null) {
			listener.onTimeSelected(date);
		}

		dismiss();
	}

	public void setDates(Date startDate, Date endDate, Date selectedDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.selectedDate = selectedDate;

		refreshTimes();
	}

	/**
	 * startDate and endDate must be set once the list exists. Days step from startDate's time of
	 * day, and the end is inclusive. A start on day 1 at 10:00 and an end on day 3 at 09:00 give
	 * day 1 and day 2 only, because day 3 at 10:00 is later than the end. A start after the end
	 * gives an empty list.
	 */
	private void refreshTimes() {
		if (timeListView != null) {
			List<Date> items = new ArrayList<>();

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);

			while (calendar.getTimeInMillis() <= endDate.getTime()) {
				// getTime returns a new Date on each call, so moving the calendar forward does not
				// change the items already added.
				items.add(calendar.getTime());
				calendar.add(Calendar.DATE, 1);
			}

			timeAdapter.setData(items, selectedDate);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("startDate", startDate);
		outState.putSerializable("endDate", endDate);
		outState.putSerializable("selectedDate", selectedDate);
	}

	public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
		this.listener = listener;
	}

	private Context context;

	private Date startDate, endDate, selectedDate;

	private ListView timeListView;

	private ServiceTimeAdapter timeAdapter;

	private OnTimeSelectedListener listener;

	public interface OnTimeSelectedListener {
		void onTimeSelected(Date date);
	}
}
