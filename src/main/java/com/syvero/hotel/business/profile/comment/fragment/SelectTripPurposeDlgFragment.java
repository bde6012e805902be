/*
 * Runs a full-screen, slide-in trip-purpose picker. newInstance stores the type chosen so far, and
 * onCreate reads it back before onCreateView builds the grid and header. setupGrid fills a
 * TripPurposeAdapter from the static list in HighlightTextUtils and marks the stored type as
 * selected. A tap hands the adapter item at that position to the listener given to setListener,
 * then dismisses. The Context kept from onAttach is what the adapter is built with.
 */
package com.syvero.hotel.business.profile.comment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import ctrip.android.devtools.R;

import unnamed.HighlightTextUtils;
import unnamed.TripPurposeAdapter;

/**
 * Full-screen dialog that lists the trip purposes of the comment (HighlightTextUtils). Tapping one reports it to
 * the listener and closes the dialog; the header back button closes it without reporting.
 */
public class SelectTripPurposeDlgFragment extends TAVDialogFragmentV4 {
	private Context context;
	/**
	 * Only read once, to mark the preselected item; picking an item doesn't update it.
	 */
	private String tripType;

	/**
	 * Must be set through setListener before the user can tap an item, since the item handler
	 * calls it unconditionally.
	 */
	private OnTripTypeSelectedListener listener;

	private TripPurposeAdapter adapter;

	private TJCommonHeader header;
	private GridView tripTypeGrid;

	public static SelectTripPurposeDlgFragment newInstance(String tripType) {
		Bundle bundle = new Bundle();
		bundle.putString("trip_type", tripType);
		SelectTripPurposeDlgFragment f = new SelectTripPurposeDlgFragment();
		f.setArguments(bundle);
		return f;
	}

	private void readArguments() {
		tripType = getArguments().getString("trip_type");
	}

	public void setListener(OnTripTypeSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		// Window animations and the no-title feature are both applied before
		// super.onActivityCreated, which installs the content; requestFeature fails once content
		// exists.
		window.setWindowAnimations(2131755675);
		window.requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(savedInstanceState);
		// Sizing happens after super so it is applied to the dialog's window as finally set up.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				2131493304,
				container, false);
		header = (TJCommonHeader) v.findViewById(R.id.common_header);
		tripTypeGrid = (GridView) v.findViewById(R.id.content);
		setupGrid();
		setupHeader();
		return v;
	}

	private void setupGrid() {
		adapter = new TripPurposeAdapter(context);
		tripTypeGrid.setAdapter(adapter);

		// The selection is set before any items are added. The single notifyDataSetChanged below
		// then redraws with both the items and the highlight in place.
		adapter.setSelectedType(tripType);
		// When the shared list is null or empty the grid stays empty, so no item can be picked and
		// only the back button closes the dialog.
		if (HighlightTextUtils.tripPurposeIconList != null && HighlightTextUtils.tripPurposeIconList.size() > 0) {
			// Items are appended to whatever the new adapter already holds, which is its initial
			// content, because a fresh adapter is built on each view creation.
			adapter.getData().addAll(HighlightTextUtils.tripPurposeIconList);
		}
		adapter.notifyDataSetChanged();

		tripTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
						"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
				// The item is cast to TripPurpose, so the adapter's data must hold TripPurpose
				// objects. The listener is notified before dismiss.
				listener.onSelectTripTypeOk((SubmitOrderCommentModelContent.TripPurpose) adapter.getItem(position));
				dismiss();
			}
		});
	}

	private void setupHeader() {
		header.setShowBack(true);
		// The back handler only dismisses, so the listener never hears about it and the caller
		// keeps its previous trip type.
		header.setHeaderContent(2131230840, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		},"", null,"评价房源");
	}

	public interface OnTripTypeSelectedListener {
		void onSelectTripTypeOk(SubmitOrderCommentModelContent.TripPurpose tripPurpose);
	}
}
