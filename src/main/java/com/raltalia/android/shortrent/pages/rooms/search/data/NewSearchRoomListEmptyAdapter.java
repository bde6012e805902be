/*
 * Fills the grid shown when a search returns no rooms with filter items, each drawn as a name
 * label. A tap passes the item and its position to a GridFiltrateOnItemClickListener. getView
 * inflates a fresh item view on every call and ignores convertView, so no views are recycled.
 */
package com.raltalia.android.shortrent.pages.rooms.search.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SearchFilterItemInnfo;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class NewSearchRoomListEmptyAdapter extends MayiAdapter<SearchFilterItemInnfo> {
    
    private final int checkedBg = R.drawable.filtrate_check_bg;
    private final int uncheckedBg = R.drawable.filtrate_uncheck_bg;
    private GridFiltrateOnItemClickListener gridFiltrateOnItemClickListener;
    
    public NewSearchRoomListEmptyAdapter(Context context, List<SearchFilterItemInnfo> list) {
        super(context, list);
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.serach_room_list_empty_view_item, null);
        
        TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
        ImageView iconView = (ImageView)view.findViewById(R.id.iv_icon);
        // Reads the item at the given position from the list supplied to the constructor.
        final SearchFilterItemInnfo searchFilterItemInnfo = list.get(position);
        
        // 名称过长时截断显示
        String name = searchFilterItemInnfo.getName();

        // Names longer than five characters show their first four plus an ellipsis; a
        // six-character name, for example, shows four characters followed by "...". A name of
        // exactly five characters is shown whole.
        if (name.length() > 5) {
            name = name.substring(0, 4);
            tv_name.setText(name + "...");
        } else {
            tv_name.setText(searchFilterItemInnfo.getName());
        }
        
        // The click handler captures this item and position. If no listener is set, a tap does
        // nothing beyond the trace calls.
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (gridFiltrateOnItemClickListener != null) {
                    gridFiltrateOnItemClickListener.onItemClick(
                            searchFilterItemInnfo, position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }
    
    /**
     * Receives the tapped filter item and its position in the adapter's list.
     */
    public interface GridFiltrateOnItemClickListener {
        public void onItemClick(SearchFilterItemInnfo item, int position);
    }
    
    public void setGridFiltrateOnItemClickListener(
            GridFiltrateOnItemClickListener gridFiltrateOnItemClickListener) {
        this.gridFiltrateOnItemClickListener = gridFiltrateOnItemClickListener;
    }
    
}
