/*
 * Builds the landlord's room list for the adapter in a fixed order: server rooms first, then
 * locally saved drafts, then one blank item. Each refresh path does the same steps. The model
 * callbacks for loaded, appended and failed data, and setRoomItemsArray, all clear roomItems and
 * reread the draft file for the signed-in account. They then add server rooms indexed by their
 * list position, one item per non-null draft marked with roomId -2, and one item marked with
 * roomId -1, and pass the list to setItems. roomInfos keeps the server rooms so createItemView can
 * turn the type it receives into a position in that list. Drafts therefore always index after the
 * server rooms and get a view with no server room attached.
 */
package com.raltalia.landlord.pages.roomlist.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;
import com.raltalia.landlord.pages.room.add.bean.LRoomBaseInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomBasicInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomPictureInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomPriceInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomTitleInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.roomlist.view.RoomListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomListAdapter extends BaseListAdapter {

    /**
     * The one list handed to setItems. Every refresh clears it first, so it never carries items
     * from an earlier load.
     */
    private ArrayList<RoomListViewItem> roomItems = new ArrayList<RoomListViewItem>();
    /**
     * Server rooms from the last successful load or setRoomItemsArray, held by reference rather
     * than copied. Its size is where draft indices start and the bound that createItemView checks
     * against.
     */
    private List<RoomSimpleInfo> roomInfos = new ArrayList<RoomSimpleInfo>();
    /**
     * Drafts read from the per-account file. When no account is signed in, the value from the
     * previous read is kept, and while it is null no draft items are added.
     */
    private ArrayList<LSubmitRoomInfo> submitRoomInfos;

    public RoomListAdapter(Context context) {
        super(context);
        // Drafts are read once here and again at the start of every refresh, so drafts saved after
        // construction show up on the next update.
        deserializeRooms();
    }

    /**
     * For the online (0), offline (1) and other (2) lists, which fill it with setRoomItemsArray;
     * the kind doesn't change how a room is shown.
     */
    public RoomListAdapter(Context context, int type) {
        this(context);
    }
    
    @Override
    public void onModelDataDidChanged(Model model, Object[] data) {
    	Log.i("1033","RoomListAdapter... onModelDataDidChanged");
        // Clearing before the rebuild makes each call replace the whole list instead of adding to
        // it. Rereading the draft file picks up drafts saved since the last refresh.
        roomItems.clear();
        deserializeRooms();
        if(model instanceof RoomListModel){
        	// Server rooms come first and keep their position in the model's list as their index.
        	roomItems.addAll(itemsFromRoomInfosArray(((RoomListModel)model).getRooms()));
        	// roomInfos must be updated before the draft loop, because draft indices are computed
        	// as roomInfos.size() + i. If the model is not a RoomListModel, the previous roomInfos
        	// is kept.
        	roomInfos = ((RoomListModel)model).getRooms();
        }
        
        // Each non-null draft becomes one item. A null entry is skipped but still uses up its i,
        // so indices after it skip a number. For example, 3 server rooms with drafts [A, null, B]
        // give A index 3 and B index 5.
        if (submitRoomInfos != null){
        	int size = submitRoomInfos.size();
        	for (int i = 0; i < size; i++){
        		RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
        		LSubmitRoomInfo submitRoomInfo = submitRoomInfos.get(i);
        		if (submitRoomInfo != null){
        			roomSimpleInfo.setRoomId(-2);//为-2时代表房源为草稿写入的，用于区分
        			
        			LRoomTitleInfo roomTitleInfo = submitRoomInfo.getRoomTitleInfo();
        			if (roomTitleInfo != null){
        				// A null or empty title is stored as "", so a draft with a title object
        				// never gets a null name.
        				if (TextUtils.isEmpty(roomTitleInfo.getTitle())){
        					roomSimpleInfo.setName("");
        				} else {
        					roomSimpleInfo.setName(roomTitleInfo.getTitle());
        				}
        			}
        			
        			LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
        			if (roomBaseInfo != null){
        				roomSimpleInfo.setRoomtype(roomBaseInfo.getTypeName());
        				roomSimpleInfo.setRoomrankName(roomBaseInfo.getTypeName());
        				// Address parts are joined with no separator in the order province, city,
        				// area, street, detail, and empty parts are skipped. For example, province
        				// "P", an empty city and area "A" give "PA".
        				String tempAddr = "";
        				if (!TextUtils.isEmpty(roomBaseInfo.getProvinceName())){
        					tempAddr += roomBaseInfo.getProvinceName();
        				} 
        				if (!TextUtils.isEmpty(roomBaseInfo.getCityName())){
        					tempAddr += roomBaseInfo.getCityName();
        				} 
        				if (!TextUtils.isEmpty(roomBaseInfo.getAreaName())){
        					tempAddr += roomBaseInfo.getAreaName();
        				} 
        				if (!TextUtils.isEmpty(roomBaseInfo.getStreetName())){
        					tempAddr += roomBaseInfo.getStreetName();
        				}
        				if (!TextUtils.isEmpty(roomBaseInfo.getDetailAddress())){
        					tempAddr += roomBaseInfo.getDetailAddress();
        				}
        				roomSimpleInfo.setShowAddress(tempAddr);
        			}
        			
        			LRoomBasicInfo roomBasicInfo = submitRoomInfo.getRoomBasicInfo();
        			if (roomBasicInfo != null){
        				// The bedroom count is the first element of the house type array, read
        				// with Integer.parseInt. A non-numeric value there throws
        				// NumberFormatException.
        				roomSimpleInfo.setBedroomNum(Integer.parseInt(roomBasicInfo.getHouseType()[0]));
        			}
        			
        			LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
        			if (roomPriceInfo != null){
        				// The price is formatted by AppUtil.priceOfValue and then parsed with
        				// Integer.parseInt, so the formatted value has to be a plain integer
        				// string.
        				roomSimpleInfo.setDayPrice(Integer.parseInt(AppUtil.priceOfValue(roomPriceInfo.getDayPrice())));
        			}
        			
        			// Drafts always get an empty state description, whatever state the draft is
        			// in.
        			roomSimpleInfo.setStateDesc("");
        			
        			LRoomPictureInfo roomPictureInfo = submitRoomInfo.getRoomPictureInfo();
        			if (roomPictureInfo != null){
        				// The cover image URL is copied only when it is non-empty. Otherwise the
        				// draft's imageUrl stays at its default.
        				LImageItem imageItem = roomPictureInfo.getCoverImageUrl();
        				if (imageItem != null && !TextUtils.isEmpty(imageItem.getImageUrl())){
        					roomSimpleInfo.setImageUrl(imageItem.getImageUrl());
        				}
        			}
        			
        			RoomListViewItem theItem = new RoomListViewItem(roomSimpleInfo);
        			// Places the draft right after the server rooms. With 5 server rooms, the
        			// draft at i = 0 gets index 5 and the draft at i = 1 gets index 6.
        			theItem.setIndex(roomInfos.size()+i);
        			roomItems.add(theItem);
        		}
        	}
        }
        
        // The blank item is added last on every refresh, so the list ends with it even when there
        // are no server rooms and no drafts. It has no index set.
        RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
		roomSimpleInfo.setRoomId(-1);//为-1时为空白view的id
		RoomListViewItem theItem = new RoomListViewItem(roomSimpleInfo);
		roomItems.add(theItem);
        
        setItems(roomItems);
    }
    
    @Override
    public void onModelDidFailedLoad(Model model, Exception exception) {
         // On failure the server rooms are dropped, and only drafts plus the blank item are shown.
         // roomInfos is emptied here as well, so draft indices start at 0.
         super.onModelDidFailedLoad(model, exception);
         // Unlike the success path, a failure shows a toast before the list is rebuilt.
         Log.i("1033","RoomListAdapter... onModelDidFailedLoad");
         ToastUtils.showToast(MayiApplication.getContext(), "获取数据失败，请稍后重试");
         roomItems.clear();
         roomInfos = new ArrayList<RoomSimpleInfo>();
         deserializeRooms();
         if (submitRoomInfos != null){
         	int size = submitRoomInfos.size();
         	for (int i = 0; i < size; i++){
         		RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
         		LSubmitRoomInfo submitRoomInfo = submitRoomInfos.get(i);
         		if (submitRoomInfo != null){
         			roomSimpleInfo.setRoomId(-2);//为-2时代表房源为草稿写入的，用于区分
         			
         			LRoomTitleInfo roomTitleInfo = submitRoomInfo.getRoomTitleInfo();
         			if (roomTitleInfo != null){
         				// This path copies the title as it is, so a null title stays null instead
         				// of becoming "".
         				roomSimpleInfo.setName(roomTitleInfo.getTitle());
         			}
         			
         			LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
         			if (roomBaseInfo != null){
         				roomSimpleInfo.setRoomtype(roomBaseInfo.getTypeName());
         				roomSimpleInfo.setRoomrankName(roomBaseInfo.getTypeName());
         				String tempAddr = "";
         				if (!TextUtils.isEmpty(roomBaseInfo.getProvinceName())){
         					tempAddr += roomBaseInfo.getProvinceName();
         				} 
         				if (!TextUtils.isEmpty(roomBaseInfo.getCityName())){
         					tempAddr += roomBaseInfo.getCityName();
         				} 
         				if (!TextUtils.isEmpty(roomBaseInfo.getAreaName())){
         					tempAddr += roomBaseInfo.getAreaName();
         				} 
         				if (!TextUtils.isEmpty(roomBaseInfo.getStreetName())){
         					tempAddr += roomBaseInfo.getStreetName();
         				}
         				if (!TextUtils.isEmpty(roomBaseInfo.getDetailAddress())){
         					tempAddr += roomBaseInfo.getDetailAddress();
         				}
         				roomSimpleInfo.setShowAddress(tempAddr);
         			}
         			
         			LRoomBasicInfo roomBasicInfo = submitRoomInfo.getRoomBasicInfo();
         			if (roomBasicInfo != null){
         				roomSimpleInfo.setBedroomNum(Integer.parseInt(roomBasicInfo.getHouseType()[0]));
         			}
         			
         			LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
         			if (roomPriceInfo != null){
         				// This path converts the price by string concatenation and
         				// Integer.parseInt rather than through AppUtil.priceOfValue.
         				roomSimpleInfo.setDayPrice(Integer.parseInt(roomPriceInfo.getDayPrice()+""));
         			}
         			
         			roomSimpleInfo.setStateDesc("");
         			
         			LRoomPictureInfo roomPictureInfo = submitRoomInfo.getRoomPictureInfo();
         			if (roomPictureInfo != null){
         				LImageItem imageItem = roomPictureInfo.getCoverImageUrl();
         				if(imageItem != null && !TextUtils.isEmpty(imageItem.getImageUrl())){
         					roomSimpleInfo.setImageUrl(imageItem.getImageUrl());
         				}
         			}
         			
         			RoomListViewItem theItem = new RoomListViewItem(roomSimpleInfo);
         			// roomInfos was emptied above, so on failure drafts are indexed from 0.
         			theItem.setIndex(roomInfos.size()+i);
         			roomItems.add(theItem);
         		}
         	}
         }
         
         RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
 		roomSimpleInfo.setRoomId(-1);//为-1时为空白view的id
 		RoomListViewItem theItem = new RoomListViewItem(roomSimpleInfo);
 		roomItems.add(theItem);
         
         setItems(roomItems);
    }

    @Override
    public void onModelDidAppendObjects(Model model, Object[] data) {
    	Log.i("1033","RoomListAdapter... onModelDidAppendObjects");
        // A load-more result also rebuilds the full list from the model's rooms. RoomListModel
        // appends each new page to that list, so the result is the same as a full refresh.
        roomItems.clear();
        deserializeRooms();
    	if(model instanceof RoomListModel){
    		roomItems.addAll(itemsFromRoomInfosArray(((RoomListModel)model).getRooms()));
    		roomInfos = ((RoomListModel)model).getRooms();
    	}
    	
    	if (submitRoomInfos != null){
        	int size = submitRoomInfos.size();
        	for (int i = 0; i < size; i++){
        		RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
        		LSubmitRoomInfo submitRoomInfo = submitRoomInfos.get(i);
        		if (submitRoomInfo != null){
        			roomSimpleInfo.setRoomId(-2);//为-2时房源数据为草稿，用于区分
        			
        			LRoomTitleInfo roomTitleInfo = submitRoomInfo.getRoomTitleInfo();
        			if (roomTitleInfo != null){
        				if (TextUtils.isEmpty(roomTitleInfo.getTitle())){
        					roomSimpleInfo.setName("");
        				} else {
        					roomSimpleInfo.setName(roomTitleInfo.getTitle());
        				}
        			}
        			
        			LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
        			if (roomBaseInfo != null){
        				roomSimpleInfo.setRoomtype(roomBaseInfo.getTypeName());
        				roomSimpleInfo.setRoomrankName(roomBaseInfo.getTypeName());
        				String tempAddr = "";
        				if (!TextUtils.isEmpty(roomBaseInfo.getProvinceName())){
        					tempAddr += roomBaseInfo.getProvinceName();
        				} 
        				if (!TextUtils.isEmpty(roomBaseInfo.getCityName())){
        					tempAddr += roomBaseInfo.getCityName();
        				} 
        				if (!TextUtils.isEmpty(roomBaseInfo.getAreaName())){
        					tempAddr += roomBaseInfo.getAreaName();
        				} 
        				if (!TextUtils.isEmpty(roomBaseInfo.getStreetName())){
        					tempAddr += roomBaseInfo.getStreetName();
        				}
        				if (!TextUtils.isEmpty(roomBaseInfo.getDetailAddress())){
        					tempAddr += roomBaseInfo.getDetailAddress();
        				}
        				roomSimpleInfo.setShowAddress(tempAddr);
        			}
        			
        			LRoomBasicInfo roomBasicInfo = submitRoomInfo.getRoomBasicInfo();
        			if (roomBasicInfo != null){
        				roomSimpleInfo.setBedroomNum(Integer.parseInt(roomBasicInfo.getHouseType()[0]));
        			}
        			
        			LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
        			if (roomPriceInfo != null){
        				roomSimpleInfo.setDayPrice(Integer.parseInt(AppUtil.priceOfValue(roomPriceInfo.getDayPrice())));
        			}
        			
        			roomSimpleInfo.setStateDesc("");
        			
        			LRoomPictureInfo roomPictureInfo = submitRoomInfo.getRoomPictureInfo();
        			if (roomPictureInfo != null){
        				LImageItem imageItem = roomPictureInfo.getCoverImageUrl();
        				if(imageItem != null && !TextUtils.isEmpty(imageItem.getImageUrl())){
        					roomSimpleInfo.setImageUrl(imageItem.getImageUrl());
        				}
        			}
        			
        			RoomListViewItem theItem = new RoomListViewItem(roomSimpleInfo);
        			theItem.setIndex(roomInfos.size()+i);
        			roomItems.add(theItem);
        		}
        	}
        }
    	
        RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
		roomSimpleInfo.setRoomId(-1);//为-1时为空白view的id
		RoomListViewItem theItem = new RoomListViewItem(roomSimpleInfo);
		roomItems.add(theItem);
    	
        setItems(roomItems);
    }

    @Override
    public View createItemView(Object item, int type) {
    	// roomInfos can be null when the model's rooms list is null. Replacing it with an empty
    	// list sends every type to the no-room branch instead of failing on size().
    	if(roomInfos == null){
    		roomInfos = new ArrayList<RoomSimpleInfo>();
    	}
    	
    	RoomListView adapterView = null;
    	
    	// type is used as a position in roomInfos. Positions at or past the server room count,
    	// which are drafts and the blank item, get a view built with a null room; smaller
    	// positions get that server room. For example, with 2 server rooms, types 0 and 1 get
    	// rooms and type 2 and above get null.
    	if (type >= roomInfos.size()){
			Log.i("1030", "index=="+type);
			adapterView = new RoomListView(getContext(), null,type);
		} else {
			adapterView = new RoomListView(getContext(), roomInfos.get(type),type);
		}
    	
    	return adapterView;
    }
    
    /**
     * Shows exactly the given items. No drafts or blank item are added, and roomInfos is left
     * unchanged.
     */
    public void setRoomItems(ArrayList<RoomListViewItem> items){
    	roomItems.clear();
    	roomItems.addAll(items);
    	setItems(roomItems);
    }
    
    /**
     * data must really be a RoomSimpleInfo[], or the cast throws ClassCastException. The items get
     * no index, and roomInfos is left unchanged.
     */
    public void setRoomItems(Object[] data) {
        roomItems.clear();
        roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[])data));
        setItems(roomItems);
    }
    
    /**
     * Does the same rebuild as the model callbacks, but from a list the caller passes in. That
     * list becomes roomInfos by reference, and the model is not consulted.
     */
    public void setRoomItemsArray(List<RoomSimpleInfo> data){
    	roomItems.clear();
    	deserializeRooms();
    	roomItems.addAll(itemsFromRoomInfosArray(data));
    	// Set before the draft loop so draft indices start at data.size(). A null data leaves
    	// roomInfos null until createItemView replaces it.
    	roomInfos = data;
    	if (submitRoomInfos != null){
    		int size = submitRoomInfos.size();
    		for (int i=0; i<size; i++){
    			RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
    			LSubmitRoomInfo submitRoomInfo = submitRoomInfos.get(i);
    			if (submitRoomInfo != null){
    				// Marks the item as a draft, as in the model callbacks.
    				roomSimpleInfo.setRoomId(-2);
    				
    				LRoomTitleInfo roomTitleInfo = submitRoomInfo.getRoomTitleInfo();
    				if (roomTitleInfo != null){
    					if (TextUtils.isEmpty(roomTitleInfo.getTitle())){
    						roomSimpleInfo.setName("");
    					} else {
    						roomSimpleInfo.setName(roomTitleInfo.getTitle());
    					}
    				}
    				
    				LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
    				if (roomBaseInfo != null){
    					roomSimpleInfo.setRoomtype(roomBaseInfo.getTypeName());
                        roomSimpleInfo.setRoomrankName(roomBaseInfo.getTypeName());
                        String tempAddr = "";
        				if (!TextUtils.isEmpty(roomBaseInfo.getProvinceName())){
        					tempAddr += roomBaseInfo.getProvinceName();
        				} 
        				if (!TextUtils.isEmpty(roomBaseInfo.getCityName())){
        					tempAddr += roomBaseInfo.getCityName();
        				} 
        				if (!TextUtils.isEmpty(roomBaseInfo.getAreaName())){
        					tempAddr += roomBaseInfo.getAreaName();
        				} 
        				if (!TextUtils.isEmpty(roomBaseInfo.getStreetName())){
        					tempAddr += roomBaseInfo.getStreetName();
        				}
        				if (!TextUtils.isEmpty(roomBaseInfo.getDetailAddress())){
        					tempAddr += roomBaseInfo.getDetailAddress();
        				}
        				roomSimpleInfo.setShowAddress(tempAddr);
    				}
    				
    				LRoomBasicInfo roomBasicInfo = submitRoomInfo.getRoomBasicInfo();
    				if (roomBasicInfo != null){
    					roomSimpleInfo.setBedroomNum(Integer.parseInt(roomBasicInfo.getHouseType()[0]));
    				}
    				
    				LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
    				if (roomPriceInfo != null){
    					roomSimpleInfo.setDayPrice(Integer.parseInt(AppUtil.priceOfValue(roomPriceInfo.getDayPrice())));
    				}
    				
    				roomSimpleInfo.setStateDesc("");
    				
    				LRoomPictureInfo roomPictureInfo = submitRoomInfo.getRoomPictureInfo();
    				if (roomPictureInfo != null){
    					LImageItem imageItem = roomPictureInfo.getCoverImageUrl();
    					if(imageItem != null && !TextUtils.isEmpty(imageItem.getImageUrl())){
    						roomSimpleInfo.setImageUrl(imageItem.getImageUrl());
    					}
    				}
    				
    				RoomListViewItem theItem = new RoomListViewItem(roomSimpleInfo);
    				theItem.setIndex(roomInfos.size()+i);
    				roomItems.add(theItem);
    			}
    		}
    	}
    	
    	 RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
  		// Marks the trailing blank item, as in the model callbacks.
  		roomSimpleInfo.setRoomId(-1);
  		RoomListViewItem theItem = new RoomListViewItem(roomSimpleInfo);
  		roomItems.add(theItem);
    	
    	setItems(roomItems);
    }
    
    /**
     * A null array gives an empty list, and no item gets an index.
     */
    private List<RoomListViewItem> itemsFromRoomInfos(RoomSimpleInfo[] roomInfos) {
        
        List<RoomListViewItem> theItems = new ArrayList<RoomListViewItem>();
        
        if (roomInfos != null) {
            for (RoomSimpleInfo theInfo : roomInfos) {
                RoomListViewItem aItem = new RoomListViewItem(theInfo);
                theItems.add(aItem);
            }
        }
        return theItems;
    }
    
    private List<RoomListViewItem> itemsFromRoomInfosArray(List<RoomSimpleInfo> roomInfoArray){
    	List<RoomListViewItem> theItems = new ArrayList<RoomListViewItem>();
        
        if (roomInfoArray != null) {
            for (RoomSimpleInfo theInfo : roomInfoArray) {
                RoomListViewItem aItem = new RoomListViewItem(theInfo);
                // indexOf returns the first element equal to theInfo by equals, so two equal rooms
                // would share the lower index. Each lookup also scans the list from the start.
                aItem.setIndex(roomInfoArray.indexOf(theInfo));
                theItems.add(aItem);
            }
        }
        return theItems;
    }
    
    	//反序列化草稿箱中数据
    	private void deserializeRooms() {
    		// Drafts are stored in one file per user under the app files directory, named from the
    		// user id followed by "c_temp". With no signed-in account, nothing is read.
    		MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();

    		if (account != null) {
    			String path = MayiApplication.getInstance().getFilesDir().getPath()+File.separator+account.getUserId()+"c_temp";
    			Log.i("1022", "RoomListAdapter..."+path);
    			// The unchecked cast assumes the file holds an ArrayList<LSubmitRoomInfo>.
    			// Whatever StreamUtil returns becomes the new draft list.
    			submitRoomInfos = (ArrayList<LSubmitRoomInfo>) StreamUtil.deserializeObject(path);
    		}
    	}
    
}
