/*
 * Shows a room's header and calendar for a room picked from one of several static room lists, and
 * lets the landlord edit ranges of days or open the price screen. onCreate binds views and
 * resolves the room from the "room_index" and "type" extras. It then requests the calendar from
 * the server, shows a first-use guide overlay, and replaces every calendar manager listener with
 * its own. A fetched response is stored on the room, posted through a Handler to fill the header
 * texts, and used to rebuild the calendar. Range edits from the manager go to modifyPrice, and the
 * back paths return the isModifyPrice flag to the caller.
 */
package com.raltalia.landlord.pages.room.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RoomCalendarListResponse;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.calendar.CalendarContentView;
import com.raltalia.landlord.pages.calendar.manager.CalendarUpdateManager;
import com.raltalia.landlord.pages.room.price.RoomPriceActivity;
import com.raltalia.landlord.pages.roomlist.OffLineRoomListFragment;
import com.raltalia.landlord.pages.roomlist.OnLineRoomListFragment;
import com.raltalia.landlord.pages.roomlist.OtherRoomListFragment;
import com.raltalia.landlord.pages.roomlist.RoomListFragment;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomDetailActivity extends Activity {

	private TextView tvTitle;
	private Button btnLeft;
	private TextView tvBackLeft;
	/**
	 * These header texts are cleared in initViews and filled only when a calendar response arrives
	 * through mHander.
	 */
	public TextView mRoomTitle, mRoomState, mRoomRank;
	public ImageView mainImage, ivQucikOrder;
	public Button btPriceDiscount;
	public TextView tvRoomTitle, tvLeaseType, tvDisplayAddress, tvPrice,
			tvDayPrice;
	private ProgressUtils pu;
	private RoomSimpleInfo roomInfo;
	private CalendarContentView calenderView;
	private UpdateCalendarListenerImpl updateCalendarListenerImpl = new UpdateCalendarListenerImpl();
	/**
	 * Position in the chosen static room list; -1 when the extra is missing.
	 */
	private int roomIndex;
	/**
	 * Selects which fragment's list roomIndex points into: 0 online, 1 offline, 2 other.
	 */
	private int type;
	/**
	 * Request code for RoomPriceActivity. onActivityResult reacts only to this code.
	 */
	public static final int ACTIVITY_REQUEST_CODE_PRICE = 1;
	public static final int ACTIVITY_REQUEST_CODE_STATUS = 2;
	/**
	 * The "from" extra. The value "roomPriceActivity" changes what the price button does and gives
	 * the guide overlay a separate first-time flag.
	 */
	private String from;
	private ImageView ivMarsking;
	/**
	 * Becomes true after any successful modifyPrice. It is sent back to the caller so it can tell
	 * whether prices changed.
	 */
	private boolean isModifyPrice;
	private static final int UPDATE_ON_OFF_LINE = 10;
	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, so header
	 * updates run on that thread.
	 */
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == UPDATE_ON_OFF_LINE) {
				RoomCalendarListResponse rcr = msg.obj == null ? null
						: (RoomCalendarListResponse) msg.obj;
				rcr.getOnlineButtonType();
				final String roomState = rcr.getStateDesc();
				final String roomRank = rcr.getTypeDesc();
				String title = rcr.getName();
				mRoomTitle.setText(title);
				mRoomRank.setText(roomRank);
				mRoomState.setText(roomState);
			}
		}

	};
	/**
	 * Set when returning from the price screen so the next finished calendar load shows one
	 * success toast, then resets.
	 */
	private boolean isShowToast = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_detail_page_zs);
		initTitleView();

		initViews();
		// This must follow initViews, because it uses roomInfo, pu and calenderView, which are set
		// there.
		loadCalendarData();
		// Runs after initViews because setMarking reads the "from" value stored there.
		setMarking();// 新手指南
		MayiApplication.pushStack(this);
		// Clearing first means a listener registered by any other screen stops receiving calendar
		// edits. Only this activity's listener remains.
		MayiApplication.getInstance().getCalendarManager()
				.removeAllListener();
		MayiApplication.getInstance().getCalendarManager()
				.addListener(updateCalendarListenerImpl);

	}

	/**
	 * 新手指南
	 */
	public void setMarking() {
		// Uses two preference flags, each defaulting to true and each written false once checked,
		// so every overlay shows at most once per flag.
		SharedPreferences share = MayiApplication.getSharedPreferences();
		SharedPreferences.Editor editor = share.edit();

		// 从房价页面进
		boolean is_First = share.getBoolean("marking_from_roomPriceActiviy",
				true);
		// The price-screen flag is only checked and cleared when opened from RoomPriceActivity.
		// Example: a first-ever open from there finds both flags unset, shows the overlay and
		// clears both.
		if (!TextUtils.isEmpty(from) && from.equals("roomPriceActivity")) {
			if (is_First) {
				setMarkingShow(R.drawable.marking);
			}
			editor.putBoolean("marking_from_roomPriceActiviy", false);
			editor.commit();
		}

		// This check runs on every path, so the very first open from anywhere shows the overlay.
		boolean isFirst = share.getBoolean("marking", true);
		if (isFirst) {
			setMarkingShow(R.drawable.marking);
		}
		editor.putBoolean("marking", false);
		editor.commit();
	}

	/**
	 * Shows the full-screen overlay with the given drawable as its background. Tapping it hides it
	 * again.
	 */
	public void setMarkingShow(int resourceId) {
		ivMarsking = (ImageView) findViewById(R.id.iv_masking);
		ivMarsking.setBackgroundResource(resourceId);
		ivMarsking.setVisibility(View.VISIBLE);
		ivMarsking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setMarkingHide();
			}

		});
	}

	/**
	 * The null check lets this run even if no overlay was ever shown.
	 */
	public void setMarkingHide() {
		if (ivMarsking != null) {
			ivMarsking.setVisibility(View.GONE);
		}
	}

	/**
	 * The image button and the text button do the same thing: return RESULT_OK carrying
	 * isModifyPrice, then finish.
	 */
	public void initTitleView() {
		btnLeft = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);
		tvTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvTitle.setText("房态日历");
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("isModifyPrice", isModifyPrice);
				setResult(Activity.RESULT_OK, data);
				RoomDetailActivity.this.finish();
			}
		});
		tvBackLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("isModifyPrice", isModifyPrice);
				setResult(Activity.RESULT_OK, data);
				RoomDetailActivity.this.finish();
			}
		});
	}

	/**
	 * Action 1 takes the room online and action 2 takes it offline. The action picks the dialog
	 * message and the analytics event; any other value shows a dialog with no message. Only
	 * confirming sends the request. Success reloads the calendar, which also refreshes the state
	 * text in the header; failure is only logged.
	 */
	protected void roomOnOff(final int action) {

		AlertDialog.Builder bulder = new AlertDialog.Builder(this);

		if (action == 1) {
			bulder.setMessage(getString(R.string.room_online));
		} else if (action == 2) {
			bulder.setMessage(getString(R.string.room_offline));
		}

		bulder.setPositiveButton(getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("yyyy", "handle onoffline..00000");
						if (action == 1) {
							MobclickAgent.onEvent(RoomDetailActivity.this,
									"room_online");
						} else if (action == 2) {
							MobclickAgent.onEvent(RoomDetailActivity.this,
									"room_offline");
						}
						HttpRequest request = LandlordRequestFactory
								.createRoomOnOffRequest(roomInfo.getRoomId(),
										action);
						request.setResponseHandler(new ApiResponseHandler() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
								Log.i("yyyy", "handle onoffline.." + content);

								loadCalendarData();

							}

							@Override
							public void onFailure(Exception error) {
								super.onFailure(error);
								Log.i("yyyy", "handle onoffline..onFailure.."
										+ error.getLocalizedMessage());
							}
						});
						request.start(MayiApplication.getInstance()
								.getHttpEngine());
					}
				}).setNegativeButton(getString(android.R.string.cancel), null);

		bulder.show();

	}

	/**
	 * Uses the same action codes as roomOnOff, but in the custom dialog with an empty content
	 * line. The cancel button dismisses the dialog.
	 */
	protected void roomOnOff2(final int action) {
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		if (action == 1) {
			dialog.setTitle(getString(R.string.room_online));
			dialog.setContent("");
		} else if (action == 2) {
			dialog.setTitle(getString(R.string.room_offline));
			dialog.setContent("");
		}

		dialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				HttpRequest request = LandlordRequestFactory
						.createRoomOnOffRequest(roomInfo.getRoomId(), action);
				request.setResponseHandler(new ApiResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Exception error) {
						super.onFailure(error);
					}
				});
			}

		});
		dialog.setCancelButton("取消",
				new CActionAlertDialog.CCancelListener() {

					@Override
					public void onCancel() {
						dialog.dismiss();
					}
				});

		dialog.show();
	}

	private void initViews() {

		mRoomTitle = (TextView) findViewById(R.id.room_title);
		mRoomRank = (TextView) findViewById(R.id.room_rank);
		mRoomState = (TextView) findViewById(R.id.room_state);
		mRoomTitle.setText("");
		mRoomRank.setText("");
		mRoomState.setText("");
		btPriceDiscount = (Button) findViewById(R.id.bt_price_discount);
		from = getIntent().getStringExtra("from");
		
		btPriceDiscount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When opened from the price screen, this returns to it with the result instead of
				// stacking a new price screen on top.
				if (!TextUtils.isEmpty(from)
						&& from.equals("roomPriceActivity")) {
					Intent data = new Intent();
					data.putExtra("isModifyPrice", isModifyPrice);
					setResult(Activity.RESULT_OK, data);
					RoomDetailActivity.this.finish();
				} else {
					MobclickAgent.onEvent(RoomDetailActivity.this,
							"modify_the_price");
					Intent intent = new Intent(RoomDetailActivity.this,
							RoomPriceActivity.class);
					intent.putExtra("roomInfo", roomInfo);
					intent.putExtra("type", type);
					intent.putExtra("room_index", roomIndex);
					// The result arrives in onActivityResult, which reloads the calendar.
					startActivityForResult(intent, ACTIVITY_REQUEST_CODE_PRICE);
				}
			}
		});

		roomIndex = getIntent().getIntExtra("room_index", -1);
		if (roomIndex != -1) {
			type = getIntent().getIntExtra("type", 0);
			Log.i("yyyy", "RoomDetailActivity..initViews type=" + type);
			// Each case reads its fragment's static list only when both the model and its rooms
			// are non-null. The index has to be in range for that list.
			switch (type) {
			case 0:// 在线
				if (OnLineRoomListFragment.roomListModel != null
						&& OnLineRoomListFragment.roomListModel.getRooms() != null) {
					roomInfo = OnLineRoomListFragment.roomListModel.getRooms()
							.get(roomIndex);
				}
				break;
			case 1:// 离线
				if (OffLineRoomListFragment.roomListModel != null
						&& OffLineRoomListFragment.roomListModel.getRooms() != null) {
					roomInfo = OffLineRoomListFragment.roomListModel.getRooms()
							.get(roomIndex);
				}
				break;
			case 2:
				if (OtherRoomListFragment.roomListModel != null
						&& OtherRoomListFragment.roomListModel.getRooms() != null) {
					roomInfo = OtherRoomListFragment.roomListModel.getRooms()
							.get(roomIndex);
				}
				break;
			default:
				break;
			}
			// Runs after the switch and replaces its pick whenever RoomListFragment's list is
			// present. The type-specific lookup therefore decides the room only when that list or
			// its rooms are null.
			if (RoomListFragment.roomListModel != null && RoomListFragment.roomListModel.getRooms() != null) {
				roomInfo = RoomListFragment.roomListModel.getRooms().get(
						roomIndex);
			}
			
			// calenderView and pu are assigned only when an index was given. Without one, roomInfo
			// stays null and loadCalendarData does nothing.
			calenderView = (CalendarContentView) findViewById(R.id.calendarView);

			pu = new ProgressUtils(this);
		}
	}

	/**
	 * Fetches the room's calendar by room id and shows progress while it runs. On success it
	 * stores the response on roomInfo, posts the header update, rebuilds the calendar and tells
	 * the manager to refresh the room lists. Failure closes the progress and shows an error toast.
	 */
	protected void loadCalendarData() {
		if (roomInfo != null) {

			Log.i("yyyy",
					"RoomDetailActivity loadCalendarData.."
							+ roomInfo.getRoomId());

			HttpRequest loadRequest = LandlordRequestFactory
					.createGetRoomCalendarInfoRequest(roomInfo.getRoomId());
			loadRequest.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					pu.showProgress("正在获取日历信息...");
				}

				@Override
				public void onSuccess(Object jsonResult) {
					Log.i("yyyc", jsonResult.toString());

					Gson gson = new Gson();
					JSONObject jObj;
					RoomCalendarListResponse rcr =null;
					try {
						// The result is parsed into a JSONObject and back to a string before Gson
						// maps it. A parse error of either kind leaves rcr null, so nothing is
						// updated, but the progress still closes.
						jObj = new JSONObject(jsonResult.toString());
						rcr = gson.fromJson(jObj.toString(),
								RoomCalendarListResponse.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Only a response with a non-null item list updates the room, header and
					// calendar.
					if (rcr != null && rcr.getItems() != null) {
						roomInfo.setCalPrice(rcr);
						roomInfo.setStartDate(rcr.getStartDate());
						roomInfo.setEndDate(rcr.getEndDate());
						// Message.obtain takes a message from the shared pool. The handler casts
						// obj back to RoomCalendarListResponse.
						Message msg = Message.obtain();
						msg.obj = rcr;
						msg.what = UPDATE_ON_OFF_LINE;
						mHander.sendMessage(msg);

						Log.i("yyyy",
								"RoomDetailActivity loadCalendarData..init calendar"
										+ roomInfo.getRoomId()
										+ rcr.getItems());
						calenderView.initWithRoomCalendarDayInfo(
								RoomDetailActivity.this, roomInfo,
								rcr.getItems());
						MayiApplication.getInstance().getCalendarManager()
								.updateRoomListData();
					}

					pu.closeProgress();
					// Shown even when the response had no items, as long as the request itself
					// succeeded.
					if (isShowToast) {
						ToastUtils.showToast(RoomDetailActivity.this, "操作成功");
						isShowToast = false;
					}

				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					pu.closeProgress();
					ToastUtils.showToast(RoomDetailActivity.this, "获取日历信息失败");
				}
			});

			loadRequest.start(MayiApplication.getInstance().getHttpEngine());

		}
	}

	/**
	 * Sends the same range-update request as the calendar edit path: room id, formatted dates,
	 * price, stock, rent flag and a trailing 0. On success it sets isModifyPrice, redraws only
	 * that range locally and refreshes the room lists. On failure it shows a toast. Progress
	 * closes in both cases.
	 */
	protected void modifyPrice(final Date startDate, final Date endDate,
			final long price, final int stock, final boolean rent) {

		HttpRequest modifyPriceRequest = LandlordRequestFactory
				.createUpdateRoomListInfoRequest(roomInfo.getRoomId(),
						DateUtil.getStringOfDate(startDate),
						DateUtil.getStringOfDate(endDate), price, stock, rent,
						0);

		modifyPriceRequest.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("正在修改...");
			}

			@Override
			public void onSuccess(Object jsonResult) {
				isModifyPrice = true;
				calenderView.updateViews(startDate, endDate, price, stock, rent);
				MayiApplication.getInstance().getCalendarManager()
						.updateRoomListData();
				pu.closeProgress();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ToastUtils.showToast(RoomDetailActivity.this, "修改失败");
				pu.closeProgress();
			}
		});
		modifyPriceRequest
				.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Forwards each range reported by the calendar manager to modifyPrice, one request per
	 * callback.
	 */
	private class UpdateCalendarListenerImpl implements
			CalendarUpdateManager.UpdateCalendarItemListener {

		@Override
		public void UpdateCalendarDayInfo(Date startDate, Date endDate,
				long price, int stock, boolean rent) {
			modifyPrice(startDate, endDate, price, stock, rent);
			System.out.println("date:" + startDate + "," + endDate + "," + price
					+ "," + stock + "," + rent);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the title bar is rebound. The room is not re-resolved from the new intent's extras.
		initTitleView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing and session tracking for analytics, paired with the matching calls in
		// onPause.
		MobclickAgent.onPageStart("RoomDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onDestroy() {
		// Removing the listener before super.onDestroy stops the manager from calling into a
		// finishing activity.
		MayiApplication.getInstance().getCalendarManager()
				.removeListener(updateCalendarListenerImpl);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the price screen reloads the calendar. Setting isShowToast makes
		// that load's success show one toast.
		if (requestCode == ACTIVITY_REQUEST_CODE_PRICE
				&& resultCode == Activity.RESULT_OK) {
			loadCalendarData();
			isShowToast = true;
		}
	}

	@Override
	public void onBackPressed() {
		// Pressing back returns RESULT_OK with isModifyPrice, the same as the title bar buttons.
		Intent data = new Intent();
		data.putExtra("isModifyPrice", isModifyPrice);
		setResult(Activity.RESULT_OK, data);
		RoomDetailActivity.this.finish();
		super.onBackPressed();
	}

}
