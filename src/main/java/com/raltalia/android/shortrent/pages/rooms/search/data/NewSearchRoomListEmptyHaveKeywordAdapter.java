/*
 * Builds list rows that each show a SearchFilterItemInnfo's name, shortened when long, beside an
 * icon. Tapping the icon passes that row's item and position to the listener set through
 * setGridFiltrateOnItemClickListener. The listener field is read at tap time, so a listener set
 * after rows are built still receives taps.
 */
package com.raltalia.android.shortrent.pages.rooms.search.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SearchFilterItemInnfo;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class NewSearchRoomListEmptyHaveKeywordAdapter extends MayiAdapter<SearchFilterItemInnfo> {

	public NewSearchRoomListEmptyHaveKeywordAdapter(Context context, List<SearchFilterItemInnfo> list) {
		super(context, list);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rootView = View
				.inflate(context, R.layout.serach_room_list_have_keyword_empty_view_item, null);
		TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		ImageView iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
		// The item and position are final so the icon's click handler can use them after getView
		// returns.
		final SearchFilterItemInnfo searchFilterItemInnfo = list.get(position);
		String name = searchFilterItemInnfo.getName();
		if(!TextUtils.isEmpty(name)){
			// Names longer than five characters keep only their first four plus "...": "ABCDEF"
			// shows "ABCD...", while the five-character "ABCDE" shows whole.
			if(name.length() > 5){
				String substring = name.substring(0, 4);
				tv_name.setText(substring+"...");
			}else{
				tv_name.setText(searchFilterItemInnfo.getName());
			}
		}else{
			// A null or empty name gives an empty label.
			tv_name.setText("");
		}


		iv_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trace enter and exit calls bracket the callback, and exit runs whether or
				// not a listener is set.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// With no listener set, a tap does nothing beyond the tracing calls.
				if (gridFiltrateOnItemClickListener != null) {
					gridFiltrateOnItemClickListener.onItemClick(searchFilterItemInnfo, position);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return rootView;
	}

	private GridFiltrateOnItemClickListener gridFiltrateOnItemClickListener;

	public void setGridFiltrateOnItemClickListener(GridFiltrateOnItemClickListener listener) {
		this.gridFiltrateOnItemClickListener = listener;
	}

	private final int checkedBg = R.drawable.filtrate_check_bg;
	private final int uncheckedBg = R.drawable.filtrate_uncheck_bg;
	
	/**
	 * Receives the tapped row's item and its index in the adapter's list.
	 */
	public interface GridFiltrateOnItemClickListener {
		public void onItemClick(SearchFilterItemInnfo searchFilterItemInnfo, int position);
	}

}
