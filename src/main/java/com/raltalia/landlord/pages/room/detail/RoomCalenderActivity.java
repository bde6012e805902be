/*
 * Shows the availability calendar for one landlord room by hosting a RoomCalendarFragment bound to
 * a CalendarPriceModel for that room. onCreate first resolves the room, either from a numeric
 * "roomId" extra or from a "room_index" into RoomListFragment's shared room list. It then creates
 * the model listener, model and fragment in that order and registers a broadcast receiver that
 * reloads the fragment. When the model finishes loading, the hidden right title button appears and
 * opens RoomPriceSettingActivity; for callers marked "im" the loaded prices are also copied into
 * the room info. Each close path here sets RESULT_OK with an empty intent.
 */
package com.raltalia.landlord.pages.room.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.landlord.beans.RoomCalendarListResponse;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.newcalendar.model.CalendarPriceModel;
import com.raltalia.landlord.pages.calendar.manager.CalendarUpdateManager;
import com.raltalia.landlord.pages.room.price.RoomPriceSettingActivity;
import com.raltalia.landlord.pages.roomlist.RoomListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class RoomCalenderActivity extends BaseActivity {
	public static final int ACTIVITY_REQUEST_CODE_PRICE = 0x01;
	public static final int ACTIVITY_REQUEST_CODE_STATUS = 0x02;
	private RoomCalendarFragment roomCalendarFragment;
	private View navigationBarView;
	private TextView tvTitle;
	private Button btnLeft;
	private TextView tvButnRight;
	private TextView tvBackLeft;
	private int roomIndex = -1; // 房源在列表中的角标位置
	private RoomSimpleInfo roomInfo;

	/**
	 * Registered with the application's calendar manager in onCreate after all earlier listeners
	 * are removed, so it is the only listener left there.
	 */
	private UpdateCalendarListenerImpl updateCalendarListenerImpl = new UpdateCalendarListenerImpl();
	private CalendarPriceModel calendarPriceModel;
	private CalendarPriceModelListener calendarPriceModelListener;
	/**
	 * Caller tag from the "from" extra; only the value "im" changes behaviour, in the load
	 * callback.
	 */
	private String from;
	private String roomId;
	private ReLoadReceiver reloadReceiver;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();

        from = getIntent().getStringExtra("from");
        roomId = getIntent().getStringExtra("roomId");
        // A digits-only id builds a bare RoomSimpleInfo holding just the id, e.g. "123" gives room
        // 123. Digits beyond the long range make parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(roomId) && TextUtils.isDigitsOnly(roomId)) {
        	roomInfo = new RoomSimpleInfo();
        	roomInfo.setRoomId(Long.parseLong(roomId));
        } else {
	        // Without a usable id, the room comes from the list index, falling back to the index
	        // saved by onSaveInstanceState. If neither exists, onCreate returns before the
	        // fragment or the receiver is set up.
	        roomIndex = getIntent().getIntExtra("room_index", -1);
	        if (roomIndex == -1) {
	            if (savedInstanceState == null) {
	                return;
	            } else {
	                roomIndex = savedInstanceState.getInt("roomIndex", -1);
	                if (roomIndex == -1) {
	                    return;
	                }
	            }
	        }
	        // roomInfo stays null if the shared list model or its rooms are not loaded; the model
	        // and fragment are then built without a room.
	        if (RoomListFragment.roomListModel != null && RoomListFragment.roomListModel.getRooms() != null) {
	        	roomInfo = RoomListFragment.roomListModel.getRooms().get(roomIndex);
	        }
        }

        Log.i("yyyy", "RoomDetailActivity..initViews type=" + roomIndex+roomInfo);

        MayiApplication.pushStack(this);
        MayiApplication.getInstance().getCalendarManager().removeAllListener();
        MayiApplication.getInstance().getCalendarManager().addListener(updateCalendarListenerImpl);
        // Must exist before showFragment, because getRoomCalendarModel registers this listener on
        // the model it creates.
        calendarPriceModelListener = new CalendarPriceModelListener();
        // 初始化 UI
        showFragment(getCalendarFragment());
        reloadReceiver = new ReLoadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.raltalia.landlord.roomcalendar.reload");
        registerReceiver(reloadReceiver, filter);
    }

	public void initTitleView() {
		// Also called from onNewIntent, which inflates a fresh bar and hides the right button
		// again until a finished load shows it.
		navigationBarView = View.inflate(this, R.layout.com_title_zs, null);
		setNavigationBarView(navigationBarView);
		btnLeft = (Button) navigationBarView.findViewById(com.raltalia.common.R.id.butnLeft);
		tvButnRight = (TextView) navigationBarView.findViewById(R.id.tvButnRight);
		tvBackLeft = (TextView) navigationBarView.findViewById(R.id.tvButnLeft);
		tvTitle = (TextView) navigationBarView.findViewById(com.raltalia.common.R.id.mainTitle);
		tvTitle.setText("房态日历");
		btnLeft.setVisibility(View.VISIBLE);
		tvButnRight.setVisibility(View.GONE);
		
		// Both left controls behave the same: finish with RESULT_OK, ignoring rapid repeat taps.
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SAppUtils.isFastDoubleClick()) {
					Intent data = new Intent();
					RoomCalenderActivity.this.setResult(RESULT_OK, data);
					RoomCalenderActivity.this.finish();
				}
			}
		});
		
		tvBackLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SAppUtils.isFastDoubleClick()) {
					Intent data = new Intent();
					RoomCalenderActivity.this.setResult(RESULT_OK, data);
					RoomCalenderActivity.this.finish();
				}
			}
		});
		
		// Passes both the list index and the room info, so the settings screen has the room even
		// when it came from a "roomId" extra (index -1).
		tvButnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SAppUtils.isFastDoubleClick()) {
					MobclickAgent.onEvent(RoomCalenderActivity.this,
							"RoomCalendar_More");
					Intent intent = new Intent(RoomCalenderActivity.this,
							RoomPriceSettingActivity.class);
					intent.putExtra("room_index", roomIndex);
					intent.putExtra("roomInfo", roomInfo);

					RoomCalenderActivity.this.startActivity(intent);
				}
			}
		});
		
	}

	/**
	 * Built once and reused by onCreate and the reload receiver. The arguments snapshot roomInfo,
	 * roomIndex and from at first call, so later changes to those fields do not reach the
	 * fragment.
	 */
	public RoomCalendarFragment getCalendarFragment() {
		if (roomCalendarFragment == null) {
			roomCalendarFragment = new RoomCalendarFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("roomInfo", roomInfo);
			bundle.putInt("roomIndex", roomIndex);
			bundle.putString("from", from);
			roomCalendarFragment.setArguments(bundle);
			roomCalendarFragment.initWithModel(getRoomCalendarModel());
		}
		return roomCalendarFragment;
	}

	/**
	 * Returns null while roomInfo is null; otherwise creates the model once for the room id and
	 * attaches the shared listener.
	 */
	public CalendarPriceModel getRoomCalendarModel() {
		 if (calendarPriceModel == null && roomInfo != null) {
			 calendarPriceModel = new CalendarPriceModel(roomInfo.getRoomId());
			 calendarPriceModel.addListener(calendarPriceModelListener);
		 }
		 return calendarPriceModel;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * setResult must precede finish so the caller receives RESULT_OK, and super then runs on an
     * already finishing activity.
     */
    @Override
	public void onBackPressed() {
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		this.finish();

    	super.onBackPressed();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initTitleView();
        if (calendarPriceModel != null && calendarPriceModel.getResponse() != null) {
            calendarPriceModelListener.onModelDidFinishLoad(calendarPriceModel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RoomCalenderActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RoomCalenderActivity");
        MobclickAgent.onPause(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate returned early without a room, so there is nothing to unregister.
		if (reloadReceiver != null) {
			unregisterReceiver(reloadReceiver);
		}
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the index survives recreation; the "roomId" path is rebuilt from the intent
        // instead.
        outState.putInt("roomIndex", roomIndex);

        Log.i("yyyy", "RoomDetailActivity..onSaveInstanceState");
    }

	/**
	* 日历单日信息更新回调，仅打印日志
	*/
	private class UpdateCalendarListenerImpl implements CalendarUpdateManager.UpdateCalendarItemListener {
		@Override
		public void UpdateCalendarDayInfo(Date startDate, Date endDate, long price, int stock, boolean rent) {
	        System.out.println("date:" + startDate+","+endDate+","+price+","+stock+","+rent);
		}
	}

	private class CalendarPriceModelListener implements ModelListener<RoomCalendarListResponse> {

		@Override
		public void onModelDidStartLoad(Model model) {
		}

		@Override
		public void onModelDidFinishLoad(Model model) {
			// The right button stays hidden until the first successful load, so price settings
			// cannot open before calendar data exists.
			if (tvButnRight != null) {
				tvButnRight.setVisibility(View.VISIBLE);
				tvButnRight.setText("更多");
				tvButnRight.setCompoundDrawablePadding(Utils.dipToPixel(RoomCalenderActivity.this, 5.0f));
				tvButnRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_jiage, 0, 0, 0);
			}
			// For "im" callers the room info may hold only an id, so the day, weekend, week and
			// month prices and the special-discount flag are filled from the response, with week
			// and month discounts set to 0.0.
			if ("im".equals(from)) {
				if (roomInfo != null && calendarPriceModel != null) {
					RoomCalendarListResponse rcLr = calendarPriceModel.getResponse();
					if (rcLr != null) {
						roomInfo.setDayPrice(rcLr.getDayPrice());
						roomInfo.setWeekendPriceType(rcLr.getWeekendPriceType());
						roomInfo.setWeekendPrice(rcLr.getWeekendPrice());
						roomInfo.setWeekDiscount(0.0);
						roomInfo.setWeekPrice(rcLr.getWeekPrice());
						roomInfo.setMonthDiscount(0.0);
						roomInfo.setMonthPrice(rcLr.getMonthPrice());
						roomInfo.setSpecialDiscount(rcLr.isSpecialDiscount());
					}
				}
			} 
		}

		@Override
		public void onModelDidCancelLoad(Model model) {
		}

		@Override
		public void onModelDidFailedLoad(Model model,
				Exception ex) {
		}

		@Override
		public void onModelDataDidChanged(
				Model model, RoomCalendarListResponse[] objects) {
		}

		@Override
		public void onModelDidDeleteObject(Model model,
				RoomCalendarListResponse object, int index) {
		}

		@Override
		public void onModelDidInsertObject(Model model,
				RoomCalendarListResponse object, int index) {
		}

		@Override
		public void onModelDidUpdateObject(Model model,
				RoomCalendarListResponse object, int index) {
		}

		@Override
		public void onModelDidAppendObjects(Model model,
				RoomCalendarListResponse[] object) {
		}
	}
	
	class ReLoadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Triggered by the "com.raltalia.landlord.roomcalendar.reload" broadcast; reuses or lazily
			// builds the single fragment.
			if (getCalendarFragment() != null) {
				getCalendarFragment().reload();
			}
		}
	}
}
