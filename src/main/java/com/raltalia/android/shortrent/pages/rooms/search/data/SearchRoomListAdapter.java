/*
 * Turns arrays of RoomSimpleInfo from a model into SearchRoomListViewItem rows, keeping them in
 * one roomItems list that each replacement call clears, refills and passes to setItems.
 */
package com.raltalia.android.shortrent.pages.rooms.search.data;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.search.view.SearchRoomListView;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomListAdapter extends BaseListAdapter {

    /**
     * Each replacement clears and refills this same list rather than creating a new one.
     */
    private ArrayList<SearchRoomListViewItem> roomItems;
    

    
    public SearchRoomListAdapter(Context context) {
        super(context);
        roomItems = new ArrayList<SearchRoomListViewItem>();
    }

    @Override
    public void onModelDataDidChanged(Model model, Object[] objects) {
        roomItems.clear();
        // The cast requires the model to deliver a RoomSimpleInfo array; any other runtime array
        // type throws ClassCastException.
        roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[]) objects));
        setItems(roomItems);
    }
    @Override
    public void onModelDidAppendObjects(Model model, Object[] objects) {
        roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[]) objects));
    }
    

    @Override
    public View createItemView(Object item, int index) {
        // Returns a fresh SearchRoomListView on each call; item and index are not used here.
        return new SearchRoomListView(getContext());
    }
    
    public void setRoomItems(ArrayList<SearchRoomListViewItem> items) {
        roomItems.clear();
        roomItems.addAll(items);
        setItems(roomItems);
    }
    
    public void setRoomItems(Object[] objs) {
        roomItems.clear();
        roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[])objs));
        setItems(roomItems);
    }
    /**
     * A null array gives an empty list; otherwise there is one item per info, in array order, so
     * three infos yield three items.
     */
    private List<SearchRoomListViewItem> itemsFromRoomInfos(RoomSimpleInfo[] infos) {
        ArrayList<SearchRoomListViewItem> theItems = new ArrayList<SearchRoomListViewItem>();
        if (infos != null) {
            for(RoomSimpleInfo theInfo : infos) {
                SearchRoomListViewItem aItem = new SearchRoomListViewItem(theInfo);
                theItems.add(aItem);
                
            }
        }
        return theItems;
    }
}
