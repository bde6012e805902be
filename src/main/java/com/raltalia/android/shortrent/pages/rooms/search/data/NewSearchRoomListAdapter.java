/*
 * Feeds a ListView of search results in which each row is a RoomSimpleInfo wrapped in a
 * SearchRoomListViewItem, and its viewType picks one of nine row kinds: plain room, find request,
 * checked room, hot prompt, check-in date, guess-like, banner carousel, youjia room and
 * recommended play. The model callbacks rebuild or extend roomItems and refresh the label,
 * guess-like and banner lists. getView creates a row by type only when no recycled view is given,
 * and it always rebinds the row through updateItemView. getItemViewType also acts as a cache: it
 * stores the hot prompt and play-way text of the rows it inspects, and the create and update steps
 * then read those fields.
 */
package com.raltalia.android.shortrent.pages.rooms.search.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.home.bean.RoomListBanner;
import com.raltalia.android.shortrent.modules.home.bean.RoomModel;
import com.raltalia.android.shortrent.modules.home.ui.BannerImageCycleViewRoomList;
import com.raltalia.android.shortrent.pages.rooms.search.view.GuessLikeSearchRoomListView;
import com.raltalia.android.shortrent.pages.rooms.search.view.HotPromptSearchRoomListView;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchRoomListView;
import com.raltalia.android.shortrent.pages.rooms.search.view.RecommendPlayRoomListView;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSearchRoomListAdapter extends BaseListAdapter {
    
    public static final int VIEW_TYPE_ROOM = 0;
    public static final int VIEW_TYPE_FIND = 1;
    public static final int VIEW_TYPE_CHECKED = 2;
    public static final int VIEW_TYPE_BOOK = 3;
    public static final int VIEW_TYPE_CHECKIN_DATE = 4;
    public static final int ITEM_TYPE_GUESS_LIKE= 5;
    public static final int ITEM_TYPE_BANNER= 6;
    public static final int VIEW_TYPE_YOUJIA = 7;
    public static final int VIEW_TYPE_PLAY = 8;
    
    /**
     * Must stay above the largest constant, 8, because ListView only accepts view types from 0 to
     * getViewTypeCount() - 1.
     */
    private static final int VIEW_TYPE_COUNT = 9;
    
    private Typeface tf;
    private ArrayList<SearchRoomListViewItem> roomItems = new ArrayList<SearchRoomListViewItem>();
    private ArrayList<SValidRoomType> listLabelType;
    private ArrayList<RoomModel.RoomBean> listGuessLike;
    private ArrayList<RoomListBanner> listBanner;
    /**
     * Holds the last position passed to setPosition. getView sets it before creating a row, so
     * createItemView hands each new child view the position being rendered, the same value as its
     * index.
     */
    private int pos;
    /**
     * These four fields are filled by getItemViewType from the rows it inspects, not by the model
     * callbacks.
     */
    private String hotPromptTimeInfo;
    private String hotPromptTipInfo;
    private String playWayDesc;
    private String playWayUrl;


    /**
     * Handed to each plain room row when it is created; bindRoomItemClick also uses the click
     * listener for find, checked, youjia and check-in date rows.
     */
    private NewSearchRoomListView.UpdateRoomItemClickListener roomItemClickListener;
    private NewSearchRoomListView.UpdateRoomItemDateClickListener roomItemDateClickListener;
    
    public NewSearchRoomListAdapter(Context context) {
        super(context);
        tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/DIN Alternate Bold.ttf");
    }
    
    @Override
    public void onModelDataDidChanged(Model model, Object[] items) {
        // Replaces the whole list, so rows from earlier pages are dropped. The cast throws
        // ClassCastException if items is not a RoomSimpleInfo array.
        roomItems.clear();
        roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[])items));
        // The side lists are taken only from a SearchRoomListModel; any other model leaves the
        // previous label, guess-like and banner lists in place.
        if (model instanceof SearchRoomListModel) {
            SearchRoomListModel searchRoomListModel = (SearchRoomListModel) model;
            listLabelType = searchRoomListModel.getListLabelType();

            listGuessLike = searchRoomListModel.getGuessLikeRooms();
            listBanner = searchRoomListModel.getListBanner();
        }

        setItems(roomItems);
    }
    
    @Override
    public void onModelDidAppendObjects(Model model, Object[] items) {

        // Appends the next page after the existing rows without clearing them, then refreshes the
        // side lists in the same way as a full reload.
        roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[])items));
        if (model instanceof SearchRoomListModel) {
            SearchRoomListModel searchRoomListModel = (SearchRoomListModel) model;
            listLabelType = searchRoomListModel.getListLabelType();

            listGuessLike = searchRoomListModel.getGuessLikeRooms();
            listBanner = searchRoomListModel.getListBanner();
        }

    }
    
    private void getPreData(){
        listBanner = new ArrayList<>();
        RoomListBanner roomListBanner = new RoomListBanner();
        roomListBanner.setImageUrl("http://img.example/banners/banner1.jpg");
        roomListBanner.setJumpUrl("https://m.example/tp_xuli/?ch=app&s=app&channelType=1&rightNavType=1&ca_s=self1&activityId=168&version=6.3.8");
        listBanner.add(roomListBanner);
        roomListBanner = new RoomListBanner();
        roomListBanner.setImageUrl("http://img.example/banners/banner2.jpg");
        roomListBanner.setJumpUrl("https://m.example/getLodgeunitCleanPaln/?ch=app&s=app&channelType=1&rightNavType=1&ca_s=self1&activityId=170&version=6.3.8");
        listBanner.add(roomListBanner);
        roomListBanner = new RoomListBanner();
        roomListBanner.setImageUrl("http://img.example/banners/banner3.jpg");
        roomListBanner.setJumpUrl("https://m.example/goodlodgeunit?ch=app&s=app&channelType=1&rightNavType=1&ca_s=self1&activityId=164&version=6.3.8");
        listBanner.add(roomListBanner);
        roomListBanner = new RoomListBanner();
        roomListBanner.setImageUrl("http://img.example/banners/banner4.jpg");
        roomListBanner.setJumpUrl("https://m.example/tp_yexiao/?ch=app&s=app&channelType=1&rightNavType=1&ca_s=self1&activityId=158&version=6.3.8");
        listBanner.add(roomListBanner);
        roomListBanner = new RoomListBanner();
        roomListBanner.setImageUrl("http://img.example/banners/banner5.jpg");
        roomListBanner.setJumpUrl("https://m.example/tp_companyTravel/?ch=app&s=app&channelType=1&rightNavType=1&ca_s=self1&activityId=163&version=6.3.8");
        listBanner.add(roomListBanner);

    }
    
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Throws IndexOutOfBoundsException when position is outside roomItems.
        SearchRoomListViewItem item = roomItems.get(position);
        // The value -1 marks a missing item or room info, and it falls through to VIEW_TYPE_ROOM.
        int type=-1;
        if (item != null) {
            RoomSimpleInfo roomSimpleInfo = item.getRoomInfo();
            if (roomSimpleInfo != null){
                type=roomSimpleInfo.getViewType();
                // 同时缓存提示与玩法信息，供创建和更新条目时使用
                hotPromptTimeInfo=roomSimpleInfo.getHotPromptTimeInfo();
                // The hot prompt text is overwritten on every call, even with null or empty
                // values. The play-way fields below change only on non-empty input, so they keep
                // the last non-empty pair seen on any row.
                hotPromptTipInfo=roomSimpleInfo.getHotPromptTipInfo();
                if(!TextUtils.isEmpty(roomSimpleInfo.getPlayWayDesc()))
                    playWayDesc=roomSimpleInfo.getPlayWayDesc();
                if(!TextUtils.isEmpty(roomSimpleInfo.getPlayWayUrl()))
                    playWayUrl=roomSimpleInfo.getPlayWayUrl();
            }
        }
        // Server types 1 to 8 map to the constant with the same number. For example, type 6 gives
        // ITEM_TYPE_BANNER, while 0, 9 or -1 all give VIEW_TYPE_ROOM.
        return  type==1?VIEW_TYPE_FIND:
                type==2?VIEW_TYPE_CHECKED:
                type==3?VIEW_TYPE_BOOK:
                type==4?VIEW_TYPE_CHECKIN_DATE:
                type==5?ITEM_TYPE_GUESS_LIKE:
                type==6?ITEM_TYPE_BANNER:
                type==7?VIEW_TYPE_YOUJIA:
                type==8?VIEW_TYPE_PLAY:
                        VIEW_TYPE_ROOM;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stores the position in pos before any row is created, because createItemView passes pos
        // on to the new child views.
        setPosition(position);
        // A recycled view of the same type is reused as it is. Only a null convertView leads to
        // createItemView and to the adapter listener's create callback.
        if (convertView == null) {
            convertView = createItemView(getItem(position), position);
            if (getAdapterListener() != null) {
                getAdapterListener().onAdapterCreateView(convertView, getItem(position), position);
            }
        }
        
        // Runs for new and recycled views alike, so each view shows the data of its current
        // position.
        updateItemView(getItem(position), convertView, position);
        
        if (getAdapterListener() != null) {
            getAdapterListener().onAdapterWillDisplayView(convertView, getItem(position), position);
        }
        
        return convertView;
    }
    
    @Override
    public View createItemView(final Object item, final int index) {
        View contentView = null;
        final SearchRoomListViewItem roomItem = (SearchRoomListViewItem) item;
        // Branches on the raw viewType using the same numbers that getItemViewType maps, so the
        // view built here matches the type ListView recycles it under. Any value outside 1 to 8
        // builds a plain room row.
        if (roomItem.getRoomInfo().getViewType() == 1) {
            contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.search_room_listview_find_request_item, null);
            
        } else if (roomItem.getRoomInfo().getViewType() == 2) {
            contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.search_room_listview_checked_room_item, null);
            
        }
        else if (roomItem.getRoomInfo().getViewType() == 3 ) {

        	HotPromptSearchRoomListView hotPromptView = new HotPromptSearchRoomListView(getContext());
        	// Reads the hot prompt text that getItemViewType cached; updateItemView sets it again
        	// on every rebind.
        	hotPromptView.setHotPromptTimeTipInfo(hotPromptTimeInfo,hotPromptTipInfo);
        	hotPromptView.setPosition(pos);
        	hotPromptView.setIndex(index);
        	hotPromptView.setOnClickListener(new View.OnClickListener() {

        		@Override
        		public void onClick(View v) {
        			NBSEventTraceEngine.onClickEventEnter(v, this);
        			NBSEventTraceEngine.onClickEventExit();
        		}
        	});

           contentView = hotPromptView;
           
          
        } else if (roomItem.getRoomInfo().getViewType() == 4) {
            contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.search_room_listview_checke_date_item, null);
        }else if (roomItem.getRoomInfo().getViewType() == 6) {
            BannerImageCycleViewRoomList bannerView = new BannerImageCycleViewRoomList(getContext());
            // Fills the carousel from listBanner, or hides it when there are no banners.
            getBannerView(bannerView);
            contentView=bannerView;
        } else if (roomItem.getRoomInfo().getViewType() == 5 ) {
            GuessLikeSearchRoomListView guessLikeView = new GuessLikeSearchRoomListView(getContext());
            // Shares the adapter's current guess-like list; updateItemView passes it again on each
            // rebind.
            guessLikeView.setGuessLikeList(listGuessLike);
            guessLikeView.setIndex(index);
            guessLikeView.setPosition(pos);
            contentView=guessLikeView;
        } else if (roomItem.getRoomInfo().getViewType() == 7) {
            contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.search_room_listview_youjia_room_item, null);

        } else if (roomItem.getRoomInfo().getViewType() == 8 ) {
            RecommendPlayRoomListView recommendPlayRoomListView   = new RecommendPlayRoomListView(getContext());
            recommendPlayRoomListView.setRecommendPlayInfo(playWayDesc,playWayUrl);
            recommendPlayRoomListView.setPosition(pos);
            recommendPlayRoomListView.setIndex(index);
            recommendPlayRoomListView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // playWayUrl is read when the user taps, so the page opened uses the latest
                    // cached URL rather than the one present when the row was built.
                    intent.putExtra("extra_url", playWayUrl);
                    intent.putExtra("extra_title", "");
                    intent.putExtra("extra_is_show_share", false);
                    intent.putExtra("extra_is_show_title_text", false);
                    intent.putExtra("from", "recommendPlay");
                    intent.putExtra("isTitleBarWhite", true);
                    intent.putExtra("isGrayBack", true);
                    getContext().startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            contentView=recommendPlayRoomListView;
        }
        else {
            NewSearchRoomListView roomListView = new NewSearchRoomListView(getContext());
            roomListView.setListLabelType(listLabelType);
            Log.i("0130", "createItemView:position:" + pos);
            roomListView.setPosition(pos);
            roomListView.setIndex(index);
            // The listeners are handed over only when the row is built, so a listener set on the
            // adapter later does not reach rows already created here.
            roomListView.setRoomItemClickListener(getRoomItemClickListener());
            roomListView.setRoomItemDateClickListener(getRoomItemDateClickListener());
            contentView = roomListView;
        }
       
        return contentView;
    }

    @Override
    public void setPosition(int position) {
        // Kept in pos as well as passed to the base class, so that createItemView and its child
        // views can read it.
        this.pos = position;
        super.setPosition(position);
    }

    private void getBannerView(BannerImageCycleViewRoomList bannerView){
        // A null or empty banner list hides the carousel with GONE instead of showing an empty
        // strip.
        if (listBanner != null && listBanner.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            // Captures the list given to the carousel, so a later reassignment of listBanner by
            // the model callbacks cannot change the banner that a tap opens.
            final ArrayList<RoomListBanner> banners = listBanner;
            bannerView.setImageResources(listBanner, new BannerImageCycleViewRoomList.ImageCycleViewListener() {

                @Override
                public void onImageClick(int position, View imageView) {
                    // Ignores a tap that SAppUtils reports as a fast double click, so one quick
                    // double tap opens the page only once.
                    if (!SAppUtils.isFastDoubleClick()) {
                        // Bounds are checked against the list the carousel was set up with.
                        if (position >= 0 && position < banners.size()) {
                            RoomListBanner roomListBanner = banners.get(position);
                            if (roomListBanner != null && getContext() != null) {
                                Map<String, String> map_ekv = new HashMap<>();
                                // Reports the banner's activity id with the analytics event, then
                                // opens its jump URL in a web view with a white title bar.
                                map_ekv.put("activity_id", roomListBanner.getActivityId() + "");
                                MobclickAgent.onEvent(getContext(), "Mayi_Roomlist_Banner", map_ekv);
                                IntentUtils.showWebViewActivityWhiteTitleBar(getContext(), "", roomListBanner.getJumpUrl(), true);
                            }
                        }
                    }
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }
    
    private void bindRoomItemClick(View view, final int index, final SearchRoomListViewItem item) {
        // Replaces any earlier listener. This matters for recycled views: the index and item
        // captured here belong to the row now shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The adapter's listener is fetched on each tap, so it must be set before the user
                // taps a bound row.
                getRoomItemClickListener().onRoomItemClick(index, item);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void updateItemView(Object item, View view, int index) {
        
        // Only SearchRoomListViewItem values are bound, including the base class binding at the
        // end; any other object skips all binding.
        if (item != null && item instanceof SearchRoomListViewItem) {
            SearchRoomListViewItem aItem = (SearchRoomListViewItem) item;
            // Writes the current position into the room info itself, so the model object records
            // where it was last displayed.
            aItem.getRoomInfo().setIndex(index);

            int viewType = aItem.getRoomInfo().getViewType();
            // Find, checked and youjia rows are made clickable as a whole.
            if (viewType == 1 || viewType == 2 || viewType == 7) {
                bindRoomItemClick(view, index, aItem);
            } else if (viewType == 4) {
                String pic_checkin_url = aItem.getRoomInfo().getCheckInViewImgUrl();
                // A check-in date row with no image URL is hidden with GONE. With a URL, the image
                // is loaded with a thumbnail placeholder and the row is made clickable.
                if (pic_checkin_url != null && pic_checkin_url.length() > 0) {
                    view.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(MayiApplication.getContext(), pic_checkin_url,
                            R.drawable.thumbnails_home_channel_item, (ImageView) view.findViewById(R.id.iv_check_date));
                    bindRoomItemClick(view, index, aItem);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            // Only these view kinds get fresh cached data. The find, checked, check-in date and
            // youjia rows are rebound to the current row above.
            if(view instanceof NewSearchRoomListView)
            {
                NewSearchRoomListView roomListView = (NewSearchRoomListView)view;
                roomListView.setListLabelType(listLabelType);
            }else if(view instanceof HotPromptSearchRoomListView){
                HotPromptSearchRoomListView hotPromptView = (HotPromptSearchRoomListView) view;
                hotPromptView.setHotPromptTimeTipInfo(hotPromptTimeInfo,hotPromptTipInfo);
            }else if(view instanceof GuessLikeSearchRoomListView)
            {
                GuessLikeSearchRoomListView guessLikeView = (GuessLikeSearchRoomListView)view;
                guessLikeView.setGuessLikeList(listGuessLike);
            }
            else if(view instanceof BannerImageCycleViewRoomList){
                BannerImageCycleViewRoomList bannerView = (BannerImageCycleViewRoomList)view;
                getBannerView(bannerView);
            }else if(view instanceof RecommendPlayRoomListView){
                RecommendPlayRoomListView recommendPlayRoomListView = (RecommendPlayRoomListView)view;
                recommendPlayRoomListView.setRecommendPlayInfo(playWayDesc,playWayUrl);
            }
            super.updateItemView(aItem, view, index);
        }
        Log.i("0130", "updateItemView:position:" + pos);
    }
    
    /**
     * Replaces the rows with items that are already wrapped; their contents are added into
     * roomItems, which is then handed to the base class.
     */
    public void setRoomItems(ArrayList<SearchRoomListViewItem> items) {
        roomItems.clear();
        roomItems.addAll(items);
        setItems(roomItems);
    }
    
    public void setRoomItems(Object[] items) {
		roomItems.clear();
		// The cast throws ClassCastException if items is not a RoomSimpleInfo array.
		roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[])items));
		setItems(roomItems);
	}
    
    /**
     * Wraps each room info in order, one item per entry, null entries included. A null array gives
     * an empty list.
     */
    private List<SearchRoomListViewItem> itemsFromRoomInfos(final RoomSimpleInfo[] rooms) {
        ArrayList<SearchRoomListViewItem> theItems = new ArrayList<SearchRoomListViewItem>();
        
        if (rooms != null) {
            for (RoomSimpleInfo info : rooms) {
                SearchRoomListViewItem aItem = new SearchRoomListViewItem(info);
                theItems.add(aItem);
            }
        }
        
        return theItems;
    }
    
    
    public NewSearchRoomListView.UpdateRoomItemClickListener getRoomItemClickListener() {
        return roomItemClickListener;
    }
    
    public void setRoomItemClickListener(NewSearchRoomListView.UpdateRoomItemClickListener roomItemClickListener) {
        this.roomItemClickListener = roomItemClickListener;
    }
    
    public NewSearchRoomListView.UpdateRoomItemDateClickListener getRoomItemDateClickListener() {
        return roomItemDateClickListener;
    }
    
    public void setRoomItemDateClickListener(
            NewSearchRoomListView.UpdateRoomItemDateClickListener roomItemDateClickListener) {
        this.roomItemDateClickListener = roomItemDateClickListener;
    }
    
}
