/*
 * Turns a list of RoomSimpleInfo into adapter rows grouped by track create time, and builds one
 * TrackRoomListView per row. The constructor and onLocalDataChanged both pass their input through
 * itemsFromRoomInfos. That method wraps each room, groups the rooms with sort, and blanks the time
 * on every room except the first of its group. The resulting rows are kept in roomItems and handed
 * to the base adapter with setItems. The click listener given at construction is passed to every
 * row view this adapter creates.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.home.bean.TrackListItem;
import com.raltalia.android.shortrent.modules.home.ui.TrackRoomListView;
import com.raltalia.common.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrackListAdapter extends BaseListAdapter {
	/**
	 * One backing list is reused across refreshes: it is cleared and refilled rather than
	 * replaced, and the same instance goes to setItems each time.
	 */
	private ArrayList<TrackListItem> roomItems = new ArrayList<TrackListItem>();
	private TrackRoomClickListener clickListener;
	public TrackListAdapter(Context context, ArrayList<RoomSimpleInfo> roomInfos, TrackRoomClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
		// The list is filled before setItems, so the base adapter receives the grouped rows in
		// their final order.
		roomItems.addAll(itemsFromRoomInfos(roomInfos));
		setItems(roomItems);
	}

    /**
     * Replaces all rows with the grouped form of roomInfos, and a null or empty list leaves the
     * adapter empty. notifyDataSetChanged runs last so the view redraws from the refilled list.
     */
    public void onLocalDataChanged(ArrayList<RoomSimpleInfo> roomInfos){
         roomItems.clear();
         roomItems.addAll(itemsFromRoomInfos(roomInfos));
         setItems(roomItems);
         Log.i("oko","=====roomItems.size()========="+roomItems.size());
         notifyDataSetChanged();
    }
    
    @Override
    public View createItemView(Object item,int index) {
      // A fresh row view is built on each call and given the row index.
      TrackRoomListView roomListView = new TrackRoomListView(getContext(),clickListener);
      roomListView.setIndex(index);
      return roomListView;
  }

    /**
     * Example: rooms r1 (time A), r2 (B) and r3 (A) form groups A:[r1, r3] and B:[r2]. The rows
     * come out as r1, r3, r2, and r3's time is set to "". A room whose wrapped info is null is
     * dropped in sort.
     */
    private List<TrackListItem> itemsFromRoomInfos(ArrayList<RoomSimpleInfo> roomInfos) {
		ArrayList<TrackListItem> theItems = new ArrayList<TrackListItem>();
		ArrayList<TrackListItem> theItems1 = new ArrayList<TrackListItem>();
		if (roomInfos != null) {
			for (RoomSimpleInfo info : roomInfos) {
				TrackListItem aItem = new TrackListItem(info);
				theItems.add(aItem);
			}
			if(theItems.size()>0){
				Map<String, ArrayList<RoomSimpleInfo>>ss=sort(theItems);
				Log.i("YOYO","===MAP===="+ss);
				Iterator iter = ss.keySet().iterator();
				while(iter.hasNext()){
					String key=(String) iter.next();
					ArrayList<RoomSimpleInfo> timeList=ss.get(key);
					if(timeList!=null&&timeList.size()>0){
						// only the first room of each time group keeps its time label
						for(int i=0;i<timeList.size();i++){
							if(i!=0){
								timeList.get(i).setTrackCreateTime("");
							}
						}
						for(RoomSimpleInfo info:timeList)
						{
							TrackListItem aItem = new TrackListItem(info);
							theItems1.add(aItem);
						}
					}
					
				}
			}
		}

		return theItems1;
	}
    
	private List<TrackListItem> AddFromTrackList(RoomSimpleInfo[] roomInfos) {

		ArrayList<TrackListItem> theItems = new ArrayList<TrackListItem>();
		if (roomInfos != null) {
			for (RoomSimpleInfo info : roomInfos) {
				TrackListItem aItem = new TrackListItem(info);
				theItems.add(aItem);
			}
		}
		return theItems;
	}
	public void removeAllItems()
	{
		roomItems.removeAll(roomItems);
		setItems(roomItems);
	}
	/**
	 * Groups rooms by getTrackCreateTime in a LinkedHashMap. Groups keep the order in which each
	 * time first appears, and rooms keep their input order within a group. A null time forms its
	 * own group.
	 */
	public  Map<String, ArrayList<RoomSimpleInfo>> sort(ArrayList<TrackListItem> trackItems) {
		
		Map<String,ArrayList<RoomSimpleInfo>> tm = new LinkedHashMap<String,ArrayList<RoomSimpleInfo>>();  
		     for(int i=0;i<trackItems.size();i++){  
		    	 RoomSimpleInfo roomSimpleInfo=trackItems.get(i).getRoomInfo();
		    	 if(roomSimpleInfo!=null){
		         if(tm.containsKey(roomSimpleInfo.getTrackCreateTime())){ 
		        	 ArrayList<RoomSimpleInfo> trackItem = tm.get(roomSimpleInfo.getTrackCreateTime());  
		        	 trackItem.add(roomSimpleInfo); 
		         }
		         else{  
		        	 ArrayList<RoomSimpleInfo> trackItem = new ArrayList<RoomSimpleInfo>(); 
		        	 trackItem.add(roomSimpleInfo);  
		        	 tm.put(roomSimpleInfo.getTrackCreateTime(), trackItem);  
		         }  
		     }}
		     return tm;  
		}  
	public interface TrackRoomClickListener {

	    /**
	     * Is Called when the rooom is clicked
	     * @param place
	     */
	    void onRoomClick(RoomSimpleInfo place);
	    
	    /**
	     * This overload also carries the row index, and TrackRoomImagesAdapter calls this one.
	     */
	    void onRoomClick(RoomSimpleInfo place,int index);
	    
	}
}
