/*
 * Full-screen date picker: shows a title and a list of dates through DateListAdapter, reports the
 * tapped date to a DateSelectListener, then dismisses. Data from either setData overload is stored
 * in fields and pushed to the views by refreshViews. refreshViews runs from setData once the list
 * exists and again at the end of onCreateView, so data can be set at any time.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.tav.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.DateListAdapter;

public class PickDateDialogFragment extends FullScreenDialogFragment implements AdapterView.OnItemClickListener {
	public interface DateSelectListener{
		void onDateSelected(Date date);
	}

	public static PickDateDialogFragment newInstance() {
		return new PickDateDialogFragment();
	}

	private TextView titleView;
	private ListView listView;
	private DateListAdapter adapter;

	private String title;
	/**
	 * The list, the selected date and the format are passed to the adapter together; the
	 * three-argument setData sends a null format.
	 */
	private List<Date> dates;
	private Date selectedDate;
	private SimpleDateFormat dateFormat;

	private DateSelectListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(com.syvero.hotel.R.layout.fragment_pick_date, container, false);
		view.findViewById(com.syvero.hotel.R.id.btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		});

		// This id comes from com.syvero.tav.R, while the other ids and the layout use
		// com.syvero.hotel.R.
		titleView = (TextView) view.findViewById(R.id.title);

		listView = (ListView) view.findViewById(com.syvero.hotel.R.id.listView);
		listView.setOnItemClickListener(this);

		adapter = new DateListAdapter(hostContext);
		listView.setAdapter(adapter);

		// Applies data set before the view was created; without this call an early setData would
		// never show up.
		refreshViews();

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		// The list has no header, so the position maps directly to the adapter.
		Date date = adapter.getDate(position);
		// Notifies before dismissing; with no listener set, a tap only closes the dialog.
		if(listener != null){
			listener.onDateSelected(date);
		}
		dismiss();
	}

	public void setData(List<Date> dates, Date selectedDate, String title){
		setData(dates, selectedDate, title, null);
	}

	public void setData(List<Date> dates, Date selectedDate, String title, SimpleDateFormat dateFormat){
		this.dates = dates;
		this.selectedDate = selectedDate;
		this.title = title;
		this.dateFormat = dateFormat;

		refreshViews();
	}

	private void refreshViews(){
		// listView doubles as the "views bound" flag; titleView and adapter are assigned in the
		// same onCreateView pass.
		if(listView != null){
			titleView.setText(title);
			adapter.setData(dates, selectedDate, dateFormat);
		}
	}

	public void setListener(DateSelectListener listener){
		this.listener = listener;
	}
}
