/*
 * Shows a city picker dialog: a centered, full-width dialog holding a city list built from the
 * given SValidCity data and a letter side bar for jumping through it. The dialog and its views are
 * built on the first show and reused after that; destory drops the dialog so the next show
 * rebuilds it. Tapping a list row dismisses the dialog and reports the row position to the list
 * listener. The grid listener goes into the list adapter only when the adapter is created, so it
 * must be set before the first show.
 */
package com.raltalia.android.shortrent.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.modules.city.adapter.SCityGridAdapter;
import com.raltalia.android.shortrent.modules.city.adapter.SCityListAdapter;
import com.raltalia.common.views.CustomListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SValidCityDialog implements AdapterView.OnItemClickListener{
	
	private Context context;
	private SValidCity svalidCitys;
	private Dialog dialog;
	private SCityGridAdapter gridAdapter;
	private SCityListAdapter listAdapter;
	private OnCityGridItemClickListener  gridClicklistener;
	private OnCityListItemClickListener listClickListener;
	private CityDialogSideBar sideBar;
	public SValidCityDialog(Context context,SValidCity svalidcity) {
		this.context = context;
		this.svalidCitys = svalidcity;
	}
	
	public OnCityGridItemClickListener getListener() {
		return gridClicklistener;
	}

	public void setGridClickListener(OnCityGridItemClickListener l) {
		this.gridClicklistener = l;
	}

	public void setListClickListener(OnCityListItemClickListener l) {
		this.listClickListener = l;
	}
	public void show() {
		// Dismisses a visible dialog first, so a repeated show call re-shows the same dialog
		// instead of stacking another.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (dialog == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_city_popup_view, null);
			dialog = new Dialog(context, R.style.style_dialog_center);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
			WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
			// Width is taken from the default display, so on a display 1080 pixels wide p.width
			// becomes 1080 and the dialog spans the screen.
			p.width = d.getWidth();
			p.gravity = Gravity.CENTER;
			dialog.getWindow().setAttributes(p);
			LinearLayout layoutClose = (LinearLayout) view.findViewById(R.id.layout_city_close);
			layoutClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			//城市ListView
			final CustomListView listView = (CustomListView) view.findViewById(R.id.subListView);
			// The adapter survives destory, so a rebuilt dialog reuses it together with the grid
			// listener captured when it was first created.
			if (listAdapter == null) {
				listAdapter = new SCityListAdapter(context, svalidCitys, gridClicklistener);
			}
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(this);
			TextView tvDialog = (TextView) view.findViewById(R.id.dialog);
			sideBar = (CityDialogSideBar) view.findViewById(R.id.layout_city_sidrbar);
			sideBar.setTextView(tvDialog);
			
			sideBar.setOnTouchingLetterChangedListener(new CityDialogSideBar.OnTouchingLetterChangedListener() {
				
				@Override
				public void onTouchingLetterChanged(String s) {
					if(s.equals("#")){
						if (gridAdapter == null) {
						}
					}else if (listAdapter != null) {
						// The adapter maps the first character of the touched letter to a row; -1
						// means no such section, and the list stays where it is.
						int position = listAdapter.getPositionForSection(s.charAt(0));
						if(position!=-1){
							listView.setSelection(position);
						}
					}
				}
			});
		}
		dialog.show();
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		// False before the first show and after destory.
		return dialog != null ? dialog.isShowing() : false;
	}

	/**
	 * Dismisses the dialog, then clears the reference so the next show inflates a new one; both
	 * adapters are kept.
	 */
	public void destory() {

		this.dismissDialog();
		dialog = null;
	}

	/**
	 * Passed into the list adapter; this class never calls it directly.
	 */
	public static interface OnCityGridItemClickListener {
		public void onCityGridItemClick(int categoryIndex);
	}
	
	public static interface OnCityListItemClickListener {
		public void onCityListItemClick(int categoryIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The dialog is closed before the listener runs; the listener receives the raw position
		// passed to this handler.
		dismissDialog();
		if (listClickListener != null) {
			listClickListener.onCityListItemClick(position);
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}
