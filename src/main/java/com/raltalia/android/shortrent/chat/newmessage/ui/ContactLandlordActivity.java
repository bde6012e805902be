/*
 * Lets a guest set stay dates, party size and trip purpose before chatting with a landlord, and
 * turns them into a prefilled greeting. onCreate reads the chat identities from the launching
 * intent, registers the button-state receiver, finds the views, and then restores earlier choices
 * from the application-wide ContactLandlordResetData and search filter. Dates return from
 * CalendarPriceActivity (request 1) and party size from SelectPersonActivity (request 1000)
 * through onActivityResult. Each change sends the button_state broadcast so the consult button is
 * recomputed. Skip and consult both end in entryChatActivity, which opens NewChatActivity and
 * finishes this screen; only consult attaches the text built by sendMessage.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.ContactLandlordResetData;
import com.raltalia.android.shortrent.pages.newcalendar.activity.CalendarPriceActivity;
import com.raltalia.android.shortrent.pages.rooms.search.manager.RoomListItemDateManager;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.SAppUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系房东页面
 *
 */
public class ContactLandlordActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_navigation_back;
	private TextView tv_navigation_title, tv_navigation_right;
	private LinearLayout ll_date, ll_people_count, ll_trip_purpose;
	private TextView tv_date, tv_trip_purpose;
	private EditText et_people_count;
	private Button btn_counseling;
	private TextView tv_person_count;

	/**
	 * Chat identities read from the launching intent in onCreate and passed unchanged to
	 * NewChatActivity by entryChatActivity.
	 */
	private String toChatUsername, roomId;
	private String senderId;
	private String nickName;
	private String headImageUrl;
	private String toNick; // 对方昵称
	private String toIcon; // 对方头像
	/**
	 * Defaults to 0 when the launching intent has no talkId extra.
	 */
	private long talkId;
	private boolean isOverseas;
	/**
	 * Set in each onResume; LeavePage subtracts it to report how long the page was shown.
	 */
	private long inTime;
	/**
	 * Index of the trip reason last tapped in the dialog (0 to 5). It stays -1 until a reason is
	 * tapped, and it keeps its value across dialog openings while the activity lives.
	 */
	private int reasonId = -1;
	/**
	 * Party counts used by sendMessage and passed to SelectPersonActivity. They start at one adult
	 * and no children, and are replaced by the shared reset data or by the picker result.
	 */
	private int personCountValue = 1, childPersonCountValue = 0,
			infantPersonCountValue = 0;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_landlord);
		Intent intent = getIntent();
		if (intent != null) {
			toChatUsername = intent.getStringExtra("userId");
			roomId = intent.getStringExtra("roomId");
			senderId = intent.getStringExtra("senderId");
			nickName = intent.getStringExtra("nickName");
			headImageUrl = intent.getStringExtra("headImageUrl");
			toNick = intent.getStringExtra("toNick");
			toIcon = intent.getStringExtra("toIcon");
			talkId = intent.getLongExtra("talkId", 0);
			isOverseas = intent.getBooleanExtra("isOverseas", false);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.shortrent.button_state");

		// The receiver is registered before resetData sends its broadcast, so the initial button
		// state is computed. sendBroadcast delivers later on the main thread, so onReceive runs
		// after the views have been found in initView.
		// Receivers of the app's own broadcasts are not exported (required from API 33 for a
		// target of 34).
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(ButtonStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(ButtonStateReceiver, intentFilter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
		initView();
		resetData();
	}

	private void resetData() {
		ContactLandlordResetData mContactLandlordResetData = MayiApplication
				.getInstance().getContactLandlordResetData();
		// Reads the party and purpose last saved in the shared reset data, so reopening this
		// screen shows the previous choices.
		int peopleCount = mContactLandlordResetData.getPeopleCount();
		// These locals shadow the fields of the same name, which is why the assignments below use
		// this. to update the fields.
		int childPersonCountValue = mContactLandlordResetData
				.getChildPersonCountValue();
		int infantPersonCountValue = mContactLandlordResetData
				.getInfantPersonCountValue();
		String purposeName = mContactLandlordResetData.getPurposeName();
		mContactLandlordResetData.getPurposePostion();

		// The dates come from the global search filter, and each object in the chain is
		// null-checked. If either date is missing the date text is cleared, and the receiver then
		// keeps the consult button disabled.
		if (MayiApplication.getInstance().getFilterManager() != null && MayiApplication
				.getInstance().getFilterManager().getSearchFilter() != null) {
			Date checkInDate = MayiApplication.getInstance().getFilterManager()
					.getSearchFilter().getCheckinDate();
			Date checkOutDate = MayiApplication
					.getInstance().getFilterManager().getSearchFilter()
					.getCheckoutDate();
			if (checkInDate != null && checkOutDate != null) {
				tv_date.setText(converToString(checkInDate) + "-" + converToString(checkOutDate));
			} else {
				tv_date.setText("");
			}
		}


		// Only non-zero counts are appended. For example, 2 adults, 1 child and 0 infants gives
		// "2位成人,1位儿童". When all three are 0 the text stays empty and the stored field defaults are
		// kept.
		String personCount = "";
		if (0 != peopleCount) {
			personCount = peopleCount + "位成人";
			personCountValue = peopleCount;
		}

		if (0 != childPersonCountValue) {
			personCount = personCount + "," + childPersonCountValue + "位儿童";
			this.childPersonCountValue = childPersonCountValue;
		}

		if (0 != infantPersonCountValue) {
			personCount = personCount + "," + infantPersonCountValue + "位婴幼儿";
			this.infantPersonCountValue = infantPersonCountValue;
		}
		tv_person_count.setText(personCount);
		if (!TextUtils.isEmpty(purposeName)) {
			tv_trip_purpose.setText(purposeName);
		}

		// Sent last, after both text views are filled, so the receiver judges the restored values.
		Intent intent_1 = new Intent();
		intent_1.setAction("com.raltalia.shortrent.button_state");
		sendBroadcast(intent_1);

	}

	private void initView() {
		btn_navigation_back = (Button) findViewById(R.id.btn_navigation_back);
		tv_navigation_title = (TextView) findViewById(R.id.tv_navigation_title);
		tv_navigation_right = (TextView) findViewById(R.id.tv_navigation_right);

		tv_navigation_title.setText("联系房东");
		tv_navigation_right.setText("跳过");
		tv_navigation_right.setTextColor(Color.WHITE);

		btn_navigation_back.setOnClickListener(this);
		tv_navigation_right.setOnClickListener(this);
		tv_navigation_right.setVisibility(View.VISIBLE);

		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		tv_date = (TextView) findViewById(R.id.tv_date);
		ll_date.setOnClickListener(this);
		// On the first visit ever, the flag is only cleared. On later visits the date text is
		// prefilled here from the search filter, and resetData fills it again from the same
		// source.
		boolean isFirstNet = MayiApplication.getSharedPreferences().getBoolean(
				"is_First_contact_landlord", true);
		if (isFirstNet) {
			MayiApplication.getSharedPreferences().edit()
					.putBoolean("is_First_contact_landlord", false).commit();
		}

		// 如果不是初始化进入的话，则做下面的操作
		else {
			if (MayiApplication.getInstance().getFilterManager() != null && MayiApplication.getInstance().getFilterManager().getSearchFilter() != null) {
				Date checkInDate = MayiApplication.getInstance().getFilterManager().getSearchFilter()
						.getCheckinDate();
				Date checkOutDate = MayiApplication
						.getInstance().getFilterManager().getSearchFilter()
						.getCheckoutDate();
				if (checkInDate != null && checkOutDate != null) {
					tv_date.setText(converToString(checkInDate) + "-" + converToString(checkOutDate));

				} else {
					tv_date.setText("");
				}
			}
		}
		
		
		
		ll_people_count = (LinearLayout) findViewById(R.id.ll_people_count);
		et_people_count = (EditText) findViewById(R.id.et_people_count);
		tv_person_count = (TextView) findViewById(R.id.tv_person_count);
		ll_people_count.setOnClickListener(this);
		ll_trip_purpose = (LinearLayout) findViewById(R.id.ll_trip_purpose);
		tv_trip_purpose = (TextView) findViewById(R.id.tv_trip_purpose);
		ll_trip_purpose.setOnClickListener(this);
		btn_counseling = (Button) findViewById(R.id.btn_Counseling);
		btn_counseling.setOnClickListener(this);

		// Keeps the typed head count to at most two digits with no leading zero, and resends the
		// button-state broadcast on every edit.
		et_people_count.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Keeps the full current text so afterTextChanged can check its length.
				temp = s;

			}

			@Override
			public void afterTextChanged(Editable s) {
				Intent intent_1 = new Intent();
				intent_1.setAction("com.raltalia.shortrent.button_state");
				sendBroadcast(intent_1);
				editStart = et_people_count.getSelectionStart();
				editEnd = et_people_count.getSelectionEnd();

				// 限制两位数数据的超限输入
				if (temp.length() > 2) {
					// Removes the character just typed before the cursor. Calling setText then
					// runs this watcher again on the shortened text.
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_people_count.setText(s);
					et_people_count.setSelection(tempSelection);
				}
				// 限制如果第一个数输入了0的情况
				else {
					// A two-character entry that starts with 0 loses its last typed character. For
					// example, typing 5 after 0 turns "05" back into "0".
					if(temp.toString().trim().indexOf((int)'0') == 0 &&
							temp.length() == 2){
						//数字只能为正整数
						s.delete(editStart-1, editEnd);
						et_people_count.setSelection(editStart);
					}

					// The hint is cleared while any text is present and restored when the field
					// becomes empty.
					if (temp.length() >= 1) {
						et_people_count.setHint("");
					} else {
						et_people_count.setHint("填写入住人数");
					}
				}

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ContactLandlordActivity"); // 统计页面
		MobclickAgent.onResume(this);

		// Restarted on every resume, so the interval LeavePage reports covers only the latest
		// visible stretch.
		inTime = System.currentTimeMillis();


		StatisticsUtils.onPageStart(1601, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ContactLandlordActivity");
		MobclickAgent.onPause(this); // 友盟统计
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Reports leave code 2 only when Utils.isRunningForeground reports false, so a stop caused
		// by moving to another screen of the app is not counted here.
		if (!Utils.isRunningForeground(this)) {

			LeavePage(2);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. Without it the receiver would stay registered
		// after the activity is gone.
		if (ButtonStateReceiver != null)
			unregisterReceiver(ButtonStateReceiver);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_navigation_back) {
			// 判断 et_people_count (入住人员)输入框的内容是否合法，并且保存当前的页面数据

			String peopleCount = et_people_count.getText().toString();
			// A typed count is saved to the shared reset data only when it is non-empty and all
			// digits. With at most two digits enforced by the watcher, parseInt cannot overflow.
			if (!TextUtils.isEmpty(peopleCount) && TextUtils.isDigitsOnly(peopleCount)) {
				int peopleCountValues = Integer.parseInt(peopleCount);
				MayiApplication.getInstance().getContactLandlordResetData().setPeopleCount(peopleCountValues);
			}

			// Leave code 1 marks the back button.
			LeavePage(1);
			this.finish();
		} else if (v == tv_navigation_right) {
			MobclickAgent.onEvent(this, "ConnectLandlord_Skip");

			// 判断 et_people_count (入住人员)输入框的内容是否合法，并且保存当前的页面数据

			String peopleCount = et_people_count.getText().toString();

			if (!TextUtils.isEmpty(peopleCount) && TextUtils.isDigitsOnly(peopleCount)) {

				int peopleCountValues = Integer.parseInt(peopleCount);
				MayiApplication.getInstance().getContactLandlordResetData().setPeopleCount(peopleCountValues);
			}

			// Leave code 3 marks skip. entryChatActivity(true) opens the chat without a prefilled
			// message.
			LeavePage(3);

			entryChatActivity(true);

		} else if (v == ll_trip_purpose) {
			// isFastDoubleClick debounces repeated taps so only one purpose dialog opens.
			if(!SAppUtils.isFastDoubleClick()){
				ClickStatistics(3);
				showTripPurposeDialog();
			}
		} else if (v == ll_date) {
			// Click code 1 is the date row. Code 2 is the party row and code 3 is the purpose row.
			ClickStatistics(1);
			Intent priceCalendarIntent = new Intent(this,
					CalendarPriceActivity.class);
			priceCalendarIntent.putExtra("isOverseas", isOverseas);
			// A room id is passed only when it parses as digits; otherwise the calendar gets no
			// room_id extra.
			if (!TextUtils.isEmpty(roomId) && TextUtils.isDigitsOnly(roomId))
				priceCalendarIntent.putExtra("room_id", Long.parseLong(roomId));

			priceCalendarIntent.putExtra("mindays", 0);
			priceCalendarIntent.putExtra("checkin_date", MayiApplication
					.getInstance().getFilterManager().getSearchFilter()
					.getCheckinDate());
			priceCalendarIntent.putExtra("checkout_date",
					MayiApplication.getInstance().getFilterManager()
							.getSearchFilter().getCheckoutDate());

			priceCalendarIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Request code 1 is handled by the date branch of onActivityResult.
			startActivityForResult(priceCalendarIntent, 1);
		} else if (v == btn_counseling) {
			
			if(!SAppUtils.isFastDoubleClick()){
				// Leave code 4 marks consult. The picked counts are saved first, so the next visit
				// restores them in resetData.
				LeavePage(4);


				// 把已经选择的入住人数保存起来
				MayiApplication.getInstance().getContactLandlordResetData()
						.setPeopleCount(personCountValue);
				MayiApplication.getInstance().getContactLandlordResetData()
						.setChildPersonCountValue(childPersonCountValue);
				MayiApplication.getInstance().getContactLandlordResetData()
						.setInfantPersonCountValue(infantPersonCountValue);

				sendMessage();
				entryChatActivity(false);
				MobclickAgent.onEvent(this, "ConnectLandlord_Consult");
			}
		} else if (v == ll_people_count) {
			ClickStatistics(2);
			Intent selectPersonIntent = new Intent(this,
					SelectPersonActivity.class);
			selectPersonIntent.putExtra("personCount", personCountValue);
			selectPersonIntent.putExtra("childPersonCountValue",
					childPersonCountValue);
			selectPersonIntent.putExtra("infantPersonCountValue",
					infantPersonCountValue);
			// Request code 1000 is handled by the party branch of onActivityResult.
			startActivityForResult(selectPersonIntent, 1000);
		}

	}

	/**
	 * Sends a click event with the given mid. A JSONException is only printed, and the event is
	 * then not sent.
	 */
	private void ClickStatistics(int mid) {
		try {
			JSONObject jsonObjectEnd = new JSONObject();
			jsonObjectEnd.put("mid", mid);
			StatisticsUtils.onClick(1603, jsonObjectEnd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the page-end event with the whole seconds since inTime and the leave code. For
	 * example, 95,400 ms elapsed reports an interval of 95.
	 */
	private void LeavePage(int leave_to) {
		try {
			JSONObject jsonObjectEnd = new JSONObject();
			jsonObjectEnd.put("interval", (System.currentTimeMillis() - inTime) / 1000);
			jsonObjectEnd.put("to", leave_to);

			StatisticsUtils.onPageEnd(1602, jsonObjectEnd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 出行目的选择
	private void showTripPurposeDialog() {

		// The order of this list matches the reasonId numbers 0 to 5 set in the item listener.
		List<String> reasonList = new ArrayList<String>();
		reasonList.add("旅游");
		reasonList.add("商务");
		reasonList.add("求医");
		reasonList.add("求学");
		reasonList.add("聚会");
		reasonList.add("其他");

		final CActionAlertDialog cancelDialog = new CActionAlertDialog(this);
		cancelDialog.setTitle("出行目的");
		cancelDialog.setReasonList(reasonList);
		if (!TextUtils.isEmpty(MayiApplication.getInstance().getContactLandlordResetData().getPurposeName())) {
		}

		cancelDialog.setListViewItem(new CActionAlertDialog.CListViewItemListener() {

			@Override
			public void onItemClick(String reason, int position) {

				// reasonId is matched by the reason text rather than by position, so the two stay
				// in step only while the labels match the list above.
				if (reason.equals("旅游"))
					reasonId = 0;
				else if (reason.equals("商务"))
					reasonId = 1;
				else if (reason.equals("求医"))
					reasonId = 2;
				else if (reason.equals("求学"))
					reasonId = 3;
				else if (reason.equals("聚会"))
					reasonId = 4;
				else if (reason.equals("其他"))
					reasonId = 5;
				Log.d("0509", "点击第" + position + "个    reason" + reason + "    reasonId="
						+ reasonId);
			}
		});

		cancelDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {

				// Saves the chosen position and name to the shared reset data, then shows that
				// name. If no item was ever tapped, reasonId is -1, no name is set, and the text
				// shows whatever was saved before.
				ContactLandlordActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MayiApplication
								.getInstance()
								.getContactLandlordResetData()
								.setPurposePostion(reasonId);
						if (reasonId == 0)
							MayiApplication.getInstance()
									.getContactLandlordResetData()
									.setPurposeName("旅游");
						else if (reasonId == 1)
							MayiApplication.getInstance()
									.getContactLandlordResetData()
									.setPurposeName("商务");
						else if (reasonId == 2)
							MayiApplication.getInstance()
									.getContactLandlordResetData()
									.setPurposeName("求医");
						else if (reasonId == 3)
							MayiApplication.getInstance()
									.getContactLandlordResetData()
									.setPurposeName("求学");
						else if (reasonId == 4)
							MayiApplication.getInstance()
									.getContactLandlordResetData()
									.setPurposeName("聚会");
						else if (reasonId == 5)
							MayiApplication.getInstance()
									.getContactLandlordResetData()
									.setPurposeName("其他");

						tv_trip_purpose.setText(MayiApplication.getInstance()
								.getContactLandlordResetData().getPurposeName());

					}
				});

			}
		});

		// Cancel does nothing, so tapped choices are discarded unless confirmed.
		cancelDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
			}
		});
		cancelDialog.showContactLandlordTip();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results leave all fields and text unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 日期的选择
				if (data == null)
					return;
				Date checkInDate = (Date) data
						.getSerializableExtra("checkin_date");
				Date checkOutDate = (Date) data
						.getSerializableExtra("checkout_date");
				if (checkInDate != null && checkOutDate != null) {
					tv_date.setText(converToString(checkInDate) + "-"
							+ converToString(checkOutDate));
					// The new dates are also pushed to RoomListItemDateManager and written back to
					// the global search filter, so other screens see the same stay. Null dates
					// clear them there too.
					RoomListItemDateManager.getInstance()
							.onListItemDateTextChanged(checkInDate, checkOutDate);
				} else {
					tv_date.setText("");
					RoomListItemDateManager.getInstance()
							.onListItemDateTextChanged(null, null);
				}
				MayiApplication.getInstance().getFilterManager()
						.getSearchFilter().setCheckinDate(checkInDate);
				MayiApplication.getInstance().getFilterManager()
						.getSearchFilter().setCheckoutDate(checkOutDate);
				MayiApplication.getInstance().getFilterManager()
						.notifyFilterDateUpdated();

				// Re-evaluates the consult button now that the date text has changed.
				Intent intent_1 = new Intent();
				intent_1.setAction("com.raltalia.shortrent.button_state");

				sendBroadcast(intent_1);

				Log.i("0909",
						"ContactLandlordActivity.. onActivityResult");
				break;

			case 1000:
				// 入住人选的选择
				if (data == null)
					return;
				// A missing count defaults to 0. The text always starts with the adult count, so 2
				// adults, 0 children and 1 infant gives "2位成人,1位婴幼儿".
				personCountValue = data.getIntExtra("personCount", 0);
				childPersonCountValue = data.getIntExtra("childPersonCountValue", 0);
				infantPersonCountValue = data
						.getIntExtra("infantPersonCountValue", 0);
				String personCount = personCountValue + "位成人";
				if (0 != childPersonCountValue) {
					personCount = personCount + "," + childPersonCountValue
							+ "位儿童";
				}
				if (0 != infantPersonCountValue) {
					personCount = personCount + ","
							+ infantPersonCountValue + "位婴幼儿";
				}
				tv_person_count.setText(personCount);

				// Re-evaluates the consult button against the new party text.
				Intent intent_2 = new Intent();
				intent_2.setAction("com.raltalia.shortrent.button_state");

				sendBroadcast(intent_2);

				Log.i("0909",
						"ContactLandlordActivity.. onActivityResult"
								+ "  personCount...");
				break;
			}
		}
	}

	/**
	 * 转换日期格式 将Data转换成 xxxx年xxxx月xxxx日
	 */
	private String converToString(Date date) {
		// A new formatter is created on each call and uses the default locale and time zone.
		DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");

		return df.format(date);
	}

	/**
	 * 跳入聊天页面
	 */
	private void entryChatActivity(boolean is_jump) {

		// Empties the app-wide in-memory message list before the chat opens.
		MayiApplication.getInstance().getMemMsgList().clear();
		Log.d("00623", "clear list"
				+ MayiApplication.getInstance().getMemMsgList().size());
		Intent intent = new Intent(this,NewChatActivity.class);
		intent.putExtra("userId", toChatUsername);
		intent.putExtra("roomId", roomId);
		intent.putExtra("talkId", talkId);
		intent.putExtra("senderId", senderId);
		intent.putExtra("nickName", nickName);
		intent.putExtra("headImageUrl", headImageUrl);
		intent.putExtra("toNick", toNick);
		intent.putExtra("toIcon", toIcon);
		// Marks the person opening the chat as the guest side.
		intent.putExtra("isLandlord", false);

		// Only the consult path attaches the built greeting; skip passes true and attaches
		// nothing.
		if (!is_jump) {
			intent.putExtra("from_contactlandlord_msg", sendMessage());
		}
		startActivity(intent);
		// Finishes this screen, so back from the chat does not return here.
		finish();

	}

	/**
	 * Builds and returns the greeting text; it does not deliver it itself. Missing dates leave the
	 * date part empty and the day count at 0.
	 */
	private String sendMessage() {
		String checkDate = "";
		int dayCount = 0;

		if (MayiApplication.getInstance().getFilterManager() != null && MayiApplication.getInstance().getFilterManager().getSearchFilter() != null) {
			Date checkInDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate();
			Date checkOutDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate();
			if (checkInDate != null && checkOutDate != null) {
				checkDate = converToStringNoYear(checkInDate) + "-"
						+ converToStringNoYear(checkOutDate);

				try {
					// If parsing fails, dayCount stays 0 and the message still builds.
					dayCount = daysBetween(checkInDate, checkOutDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}

		String perCount = "";
		// Joins the party with a comma or "和" depending on which counts are non-zero. For example,
		// 2, 1, 0 gives "2位成人和1位儿童", and 2, 1, 1 gives "2位成人,1位儿童和1位2岁以下幼儿".
		perCount = personCountValue + "位成人";
		if (0 != childPersonCountValue
				&& 0 != infantPersonCountValue) {
			perCount = perCount + "," + childPersonCountValue
					+ "位儿童和" + infantPersonCountValue
					+ "位2岁以下幼儿";
		} else if (0 == childPersonCountValue
				&& 0 != infantPersonCountValue) {
			perCount = perCount + "和" + infantPersonCountValue
					+ "位2岁以下幼儿";
		} else if (0 == infantPersonCountValue && 0!= childPersonCountValue) {
			perCount = perCount + "和" + childPersonCountValue + "位儿童";
		}

		String purpose = tv_trip_purpose.getText().toString();
		String value;
		// The purpose clause is added only when a stored purpose exists and is not "其他". The
		// clause text comes from the purpose text view.
		if (!TextUtils.isEmpty(MayiApplication.getInstance()
				.getContactLandlordResetData().getPurposeName())
				&& !"其他".equals(MayiApplication.getInstance()
						.getContactLandlordResetData().getPurposeName()))

			value = "您好，我们一行" + perCount + "，过来" + purpose + "，" + "想要预订"
					+ checkDate + "的房，" + "共" + dayCount + "天。请问这个时间方便接待吗？";
		else {
			value = "您好，我们一行" + perCount + "，" + "想要预订" + checkDate + "的房，"
					+ "共" + dayCount + "天。" + "请问这个时间方便接待吗？";
		}

		Log.d("0910", "格式化消息为                              " + value);
		// trim only removes leading and trailing whitespace; the inner text is unchanged.
		return value.trim();
	}

	/**
	 * 转换日期格式 将Data转换成 xx月xx日
	 */
	private String converToStringNoYear(Date date) {
		DateFormat df = new SimpleDateFormat("MM月dd日");

		return df.format(date);
	}

	/**
	 * 計算兩個日期之間相差的天數
	 *
	 * @param smdate
	 *            較小的時間
	 * @param bdate
	 *            較大的時間
	 * @return 相差天數
	 * @throws ParseException
	 */
	public static int daysBetween(Date smdate, Date bdate)
			throws ParseException {
		// Formatting and then parsing with a day-only pattern drops the time of day. So a check-in
		// at 23:00 and a check-out at 01:00 the next day count as 1 day, not 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		smdate = sdf.parse(sdf.format(smdate));
		bdate = sdf.parse(sdf.format(bdate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		// Divides by the 86,400,000 ms in a day. The result is negative when bdate is earlier than
		// smdate.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		// parseInt throws NumberFormatException if the day count falls outside the int range.
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * The consult button is enabled only when both the date text and the person-count text are
	 * non-empty. Every change to either field sends "com.raltalia.shortrent.button_state" so this
	 * state is recomputed.
	 */
	BroadcastReceiver ButtonStateReceiver = new BroadcastReceiver() {


		@Override
		public void onReceive(Context context, Intent intent) {


			// The date text is checked first; the person-count text is checked only when a date is
			// present.
			if (TextUtils.isEmpty(tv_date.getText().toString())) {
				btn_counseling
						.setBackgroundResource(R.drawable.btn_hui_insurance);
				btn_counseling.setEnabled(false);
				Log.d("0910", "应该置灰显示      ");
			} else {
				if (TextUtils
						.isEmpty(tv_person_count.getText().toString())) {

					Log.d("0910", "入住人数为空");
					btn_counseling
							.setBackgroundResource(R.drawable.btn_hui_insurance);
					btn_counseling.setEnabled(false);

				} else {

					btn_counseling
							.setBackgroundResource(R.drawable.btn_green_insurance);
					btn_counseling.setEnabled(true);

					Log.d("0910", "按钮高亮显示    ");

				}
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press, not a move or release, can hide the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				hideSoftInput(v.getWindowToken());
			}
		}
		// The event is always passed on, so the tapped view still gets the touch after the
		// keyboard hides.
		return super.dispatchTouchEvent(ev);
	}

	// 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Returns true only when an EditText has focus and the touch is outside its bounds. Any
		// other focused view, or none, leaves the keyboard alone.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The inequalities are strict, so a touch on the edge counts as outside. For example,
			// with left 40 and width 200, a touch at x=240 hides the keyboard.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		// A null token, from a view not attached to a window, skips the call.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves a keyboard that the user forced open still showing.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
