/*
 * Shows one online room's details and its price and availability calendar. The room is taken from
 * the online room list fragment's static list, using the "room_index" extra. onCreate builds the
 * title bar and fills the views, then registers a listener with the application's calendar
 * manager. When the manager reports an edit to a range of days, loadData sends an update request.
 * On success it redraws that range and asks the manager to refresh the room lists.
 */
package com.raltalia.landlord.pages.room.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.calendar.CalendarContentView;
import com.raltalia.landlord.pages.calendar.manager.CalendarUpdateManager;
import com.raltalia.landlord.pages.roomlist.OnLineRoomListFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Date;

public class RoomAllDetailActivity extends Activity {

    private TextView tvTitle;
    private Button btnLeft;
    
    public ImageView mainImage, ivQucikOrder;
    public TextView tvRoomTitle, tvLeaseType, tvDisplayAddress, tvPrice, 
    		tvDayPrice;
    
	private DisplayImageOptions imageOptions;
	private ProgressUtils pu;
	private RoomSimpleInfo roomInfo;
	private CalendarContentView calenderView;
	
    private UpdateCalendarListenerImpl updateCalendarListenerImpl = new UpdateCalendarListenerImpl();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_detail_page_zs);

		initTitleView();
		
		initViews();
		// The listener is added to the app-wide calendar manager after the views exist and is
		// removed in onDestroy.
		MayiApplication.getInstance().getCalendarManager().addListener(updateCalendarListenerImpl);

		
	}
	
	/**
	 * Binds the title bar from the common library's ids. The left button just finishes the
	 * activity without setting a result. onNewIntent calls this method again.
	 */
	public void initTitleView() {
    	btnLeft = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
    	tvTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
    	tvTitle.setText("房态日历");
    	btnLeft.setVisibility(View.VISIBLE);
    	btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RoomAllDetailActivity.this.finish();
			}
		});
    }
	
	private void initViews() {
		// -1 is the default when the extra is absent. In that case nothing below runs: roomInfo
		// and every content view stay null, and initValues is never reached.
		int roomIndex = getIntent().getIntExtra("room_index", -1);
		if (roomIndex != -1) {
			// The index is read straight from the fragment's shared static list. It has to be in
			// range for that list as it is now, or get throws.
			roomInfo = OnLineRoomListFragment.roomListModel.getRooms().get(roomIndex);
			calenderView = (CalendarContentView) findViewById(R.id.calendarView);
			// The calendar is seeded from the day items already held on the room's calendar-price
			// object, with no network fetch here.
			calenderView.initWithRoomCalendarDayInfo(RoomAllDetailActivity.this, roomInfo, roomInfo.getCalPrice().getItems());
		
			
			mainImage = (ImageView) findViewById(R.id.room_image);
			tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);
			tvLeaseType = (TextView) findViewById(R.id.leaseType);
			tvDisplayAddress = (TextView) findViewById(R.id.displayAddress);
			tvPrice = (TextView) findViewById(R.id.promotionPrice);
			
			ivQucikOrder = (ImageView) findViewById(R.id.room_express_book_icon);
			
			pu = new ProgressUtils(this);
			
			// An empty or failed image URL falls back to the room thumbnail drawable. Loaded
			// images are cached both in memory and on disk.
			imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.room_thumbnails)
			.showImageOnFail(R.drawable.room_thumbnails)
			.resetViewBeforeLoading()
			.cacheOnDisc()
			.cacheInMemory()
			.build();
			// This must come after the views and imageOptions above are assigned, because
			// initValues writes into them.
			initValues(roomInfo);
			
		}
	}
	
	/**
	 * Copies the room's image, quick-book flag, name, day price, lease type and address into the
	 * header. A null room leaves the views as laid out.
	 */
	private void initValues(RoomSimpleInfo roomInfo) {
		if(roomInfo != null) {
        MayiApplication.imageLoader.displayImage(
        		roomInfo.getImageUrl(), mainImage,
        		imageOptions);
        // Only a flag value of exactly 1 shows the quick-book icon; any other value hides it.
        if(roomInfo.getIsQuickBook() == 1) {
        	ivQucikOrder.setVisibility(View.VISIBLE);
        }  else {
        	ivQucikOrder.setVisibility(View.GONE);
        }
        
        tvRoomTitle.setText(roomInfo.getName());
        // The day price is shown as the raw number from String.valueOf, with no currency or
        // formatting.
        tvPrice.setText(String.valueOf(roomInfo.getDayPrice()));
        tvLeaseType.setText(roomInfo.getLeasetype());
        tvDisplayAddress.setText(roomInfo.getShowAddress());
		}
	}
	
	/**
	 * Sends one update for the date range, with both dates formatted by DateUtil, plus price,
	 * stock, the rent flag and a fixed trailing 0. The progress dialog opens on start and closes
	 * on either outcome. Only on success are the calendar cells redrawn and the room lists
	 * refreshed, so a failed call leaves the calendar as it was.
	 */
	protected void loadData(final Date startDate,final Date endDate,final long price,final int stock, final boolean rent) {
		HttpRequest request = LandlordRequestFactory.createUpdateRoomListInfoRequest(roomInfo.getRoomId(), DateUtil.getStringOfDate(startDate), DateUtil.getStringOfDate(endDate), price, stock, rent, 0);
		
		request.setResponseHandler(new ApiResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("正在处理...");
			}

			@Override
			public void onSuccess(Object jsonResult) {
				calenderView.updateViews(startDate,endDate, price, stock, rent);
				MayiApplication.getInstance().getCalendarManager().updateRoomListData();
				pu.closeProgress();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ToastUtils.showToast(RoomAllDetailActivity.this, "修改失败");
				pu.closeProgress();
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
    /**
     * Forwards every range the calendar manager reports to loadData, one request per callback.
     */
    private class UpdateCalendarListenerImpl implements CalendarUpdateManager.UpdateCalendarItemListener {

		@Override
		public void UpdateCalendarDayInfo(Date startDate, Date endDate,
				long price, int stock, boolean rent) {
			loadData(startDate,endDate,price,stock,rent);
			System.out.println("date:"+startDate+","+endDate+","+price+","+stock+","+rent);
		}
    	
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Only the title bar is rebound. The room shown is not reloaded from the new intent's
    	// extras.
    	initTitleView();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }

    @Override
    protected void onDestroy() {
    	// Unregisters before super.onDestroy so the manager stops calling into this finishing
    	// activity.
    	MayiApplication.getInstance().getCalendarManager().removeListener(updateCalendarListenerImpl);
    	super.onDestroy();
    }
    
	/**
	 * Nothing is written to outState and super is not called, so the framework saves no view state
	 * for this activity.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
}
