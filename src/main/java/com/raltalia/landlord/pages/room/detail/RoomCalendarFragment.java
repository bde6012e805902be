/*
 * Shows a room's calendar of availability and prices, and lets the landlord change the selected
 * dates. Data comes from a CalendarPriceModel passed in through initWithModel. When that model
 * finishes loading, a Handler message fills the header, and a CalendarPickerView is built once and
 * then re-initialised on later loads. Selecting or unselecting dates rebuilds the bottom bar and
 * decides whether the rent button will make the dates available or unavailable. Both the rent
 * button and the price dialog send the selected dates through modifyPriceRentState, which clears
 * the selection and calls reload() on success.
 */
package com.raltalia.landlord.pages.room.detail;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.RoomCalendarDayInfo;
import com.raltalia.landlord.beans.RoomCalendarListResponse;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.newcalendar.adapter.DefaultDayViewAdapter;
import com.raltalia.landlord.newcalendar.model.CalendarPriceModel;
import com.raltalia.landlord.newcalendar.view.CalendarPickerView;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 房态日历
 */
@NBSInstrumented
public class RoomCalendarFragment extends ModelFragment implements View.OnClickListener {
	protected ViewGroup containerView;
	private boolean isModifyPrice;
	/**
	 * Supplied by initWithModel and handed to the base class in createModel; its getResponse()
	 * feeds each calendar refresh in onModelDidFinishLoad.
	 */
	private CalendarPriceModel calendarPriceModel;
	public TextView mRoomTitle, mRoomState;
	public TextView room_similar_stock;
	public ImageView iv_room_pic;
	public EditText et_price;
	public LinearLayout ll_bottom_rent_status, ll_bottom_button;
	public Button bt_modify_price, bt_is_rent;
	private LinearLayout flBottomLayout;
	private CalendarPickerView calendar;
	private ImageView ivMarsking;
	private boolean isRent; //true可租，false不可租
	private ProgressUtils pu;
	private CActionAlertDialog modifyPriceDialog;
	private LinearLayout ll_calendar_container;
	/**
	 * Holds the most recent response; it is replaced on every finished load that reaches this
	 * point.
	 */
	private RoomCalendarListResponse response;
	/**
	 * The only message code that mHander acts on; any other code falls through to the default
	 * branch.
	 */
	private static final int UPDATE_ON_OFF_LINE = 10;
	private RoomSimpleInfo roomInfo;
	private View rl_root;
	private String from;
	/**
	 * Keys are each day's date after it is parsed and reformatted with DateUtil.getStringOfDate.
	 * The map is never cleared, so days from earlier loads stay in it, and a date that is returned
	 * again overwrites its old entry.
	 */
	private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap = new HashMap<String, RoomCalendarDayInfo>();
	private int roomIndex;

	/**
	 * Must be called before the model is created, because createModel passes this field straight
	 * to setModel.
	 */
	public void initWithModel(CalendarPriceModel model) {
		calendarPriceModel = model;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the base fragment reaches this view through getContainer.
		containerView = (ViewGroup)inflater.inflate(R.layout.room_calender_page_zs, null, false);
		initViews();
		return containerView;
	}

	@Override
	public ViewGroup getContainer() {
		return containerView;
	}

	private void initViews() {
		rl_root = containerView.findViewById(R.id.rl_root);
		// Stays hidden until a load returns a response with a non-null items array, at which point
		// onModelDidFinishLoad makes it visible.
		rl_root.setVisibility(View.GONE);

		mRoomTitle = (TextView) containerView.findViewById(R.id.room_title);
		room_similar_stock = (TextView) containerView.findViewById(R.id.room_similar_stock);
		mRoomState = (TextView) containerView.findViewById(R.id.room_state);
		iv_room_pic = (ImageView) containerView.findViewById(R.id.iv_room_pic);
		flBottomLayout = (LinearLayout) containerView.findViewById(R.id.fl_bottom_layout);
		ll_bottom_rent_status = (LinearLayout) containerView.findViewById(R.id.ll_bottom_rent_status);
		ll_bottom_button = (LinearLayout) containerView.findViewById(R.id.ll_bottom_button);
		bt_modify_price = (Button) containerView.findViewById(R.id.bt_modify_price);
		bt_modify_price.setOnClickListener(this);
		bt_is_rent = (Button) containerView.findViewById(R.id.bt_is_rent);
		bt_is_rent.setOnClickListener(this);
		// Header texts start empty and are filled later by mHander.
		mRoomTitle.setText("");
		room_similar_stock.setText("");
		mRoomState.setText("");

		// Arguments are optional, but roomInfo must be present under "roomInfo" because
		// onModelDidFinishLoad and modifyPriceRentState dereference it; room_index falls back to
		// -1 when it is absent.
		Bundle data = getArguments();
		if(data != null) {
			roomInfo = (RoomSimpleInfo)data.getSerializable("roomInfo");
			roomIndex = data.getInt("room_index",-1);
			from = data.getString("from");
		}

		ll_calendar_container = (LinearLayout) containerView.findViewById(R.id.ll_calendar_container);
		pu = new ProgressUtils(getActivity());
	}

	@Override
	protected void createModel() {
		super.createModel();
		setModel(calendarPriceModel);
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);

		// Nothing changes unless both the response and its items are present; the returned date
		// range is then copied onto roomInfo.
		if(calendarPriceModel != null){
			response = calendarPriceModel.getResponse();
			if(response != null && response.getItems() != null){
				rl_root.setVisibility(View.VISIBLE);

				roomInfo.setStartDate(response.getStartDate());
				roomInfo.setEndDate(response.getEndDate());

				// The header's name, state, stock and image are set by mHander through this
				// message, not set directly here.
				Message msg = Message.obtain();
				msg.obj = response;
				msg.what = UPDATE_ON_OFF_LINE;
				mHander.sendMessage(msg);

				Log.i("yyyy","RoomDetailActivity loadCalendarData..init calendar"+roomInfo.getRoomId() + response.getItems());

				MayiApplication.getInstance().getCalendarManager().updateRoomListData();
				// The first load creates the calendar; later loads reuse it, refill the day map
				// and re-initialise it over the new start–end range. MULTIPLE mode lets several
				// dates be selected at once.
				if(calendar == null) {

					calendar = new CalendarPickerView(getActivity());
					ll_calendar_container.addView(calendar);
					calendar.setVerticalScrollBarEnabled(false);
					initDayInfoHashMap(response.getItems());
					calendar.setDayInfoHashMap(dayInfoHashMap);
					// The params are read after addView, once the LinearLayout has attached its
					// own params, so this cast holds; before addView there would be no params to
					// cast.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendar.getLayoutParams();
					params.width = LinearLayout.LayoutParams.MATCH_PARENT;
					params.height = LinearLayout.LayoutParams.MATCH_PARENT;
					calendar.setLayoutParams(params);

					calendar.setColors(getResources().getColor(R.color.calendar_bg_zs),
							0,
							R.drawable.calendar_bg_selector_zs,
							R.color.calendar_text_selector_zs,
							R.color.calendar_price_text_selector_zs,
							getResources().getColor(R.color.calendar_text_active_zs),
							true,
							getResources().getColor(R.color.calendar_text_active_zs));

					calendar.setCustomDayView(new DefaultDayViewAdapter());
					calendar.setOnDateSelectedListener(new DateSelectedListener());
					calendar.setDecorators(Collections.emptyList());
					calendar.init(DateUtil.parseDate(response.getStartDate()), DateUtil.parseDate(response.getEndDate()))
							.inMode(CalendarPickerView.SelectionMode.MULTIPLE);
				}else{
					initDayInfoHashMap(response.getItems());
					calendar.setDayInfoHashMap(dayInfoHashMap);
					calendar.init(DateUtil.parseDate(response.getStartDate()), DateUtil.parseDate(response.getEndDate()))
							.inMode(CalendarPickerView.SelectionMode.MULTIPLE);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		PageStatisticsUtils.onPageEvent(getActivity(), "MG-0105");
	}


	@Override
	protected View createViewOfState(BaseFragment.FragmentViewState state) {
		return super.createViewOfState(state);
	}


	/**
	 * Shows the one-time masking overlay. The "marking_from_roomPriceActiviy" flag is checked only
	 * when from equals "roomPriceActivity", while the "marking" flag is checked on every call.
	 * Each flag is written false after its check, so each can trigger the overlay at most once per
	 * stored preferences. If both trigger on the same call, the same image is simply shown again.
	 */
	public void setMarking(){
		SharedPreferences preferences = MayiApplication.getSharedPreferences();
		SharedPreferences.Editor editor = preferences.edit();

		boolean is_First = preferences.getBoolean("marking_from_roomPriceActiviy", true);
		if(!TextUtils.isEmpty(from) && from.equals("roomPriceActivity")) {
			if (is_First) {
				setMarkingShow(R.drawable.marking);
			}
			editor.putBoolean("marking_from_roomPriceActiviy", false);
			editor.commit();
		}

		boolean isFirst = preferences.getBoolean("marking", true);
		if(isFirst){
			setMarkingShow(R.drawable.marking);
		}
		editor.putBoolean("marking", false);
		editor.commit();

	}
	public void setMarkingShow(int resourceId){
		// The overlay view is looked up on each call and its tap listener hides it, so
		// setMarkingHide does nothing until this method has run once.
		ivMarsking = (ImageView) containerView.findViewById(com.raltalia.pushlib.R.id.iv_masking);
		ivMarsking.setBackgroundResource(resourceId);
		ivMarsking.setVisibility(View.VISIBLE);
		ivMarsking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setMarkingHide();
			}
		});
	}
	public void setMarkingHide(){
		if(ivMarsking != null){
			ivMarsking.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if(view == bt_modify_price){
			// Rapid repeat taps are ignored for both buttons.
			if(SAppUtils.isFastDoubleClick()){
				return;
			}
			MobclickAgent.onEvent(getActivity(), "RoomCalendar_SetSpecialPrice");
			showModifyPriceDialog();
		}else if(view == bt_is_rent){
			if(SAppUtils.isFastDoubleClick()){
				return;
			}

			// A tap with no selected dates sends nothing. Otherwise the dates are formatted with
			// getStringOfDate and sent as type 1 with price 0; isRent, set by the last
			// updateBottomLayout, picks the target state.
			if (calendar != null){
				if(calendar.getSelectedDates() != null && calendar.getSelectedDates().size() > 0){
					List<Date> dateList = calendar.getSelectedDates();
					String[] dateArray = new String[dateList.size()];
					for(int i = 0; i < dateList.size(); i++){
						dateArray[i] = DateUtil.getStringOfDate(dateList.get(i));
					}
					if(isRent){
						MobclickAgent.onEvent(getActivity(), "RoomCalendar_SetAvailable");
					}else{
						MobclickAgent.onEvent(getActivity(), "RoomCalendar_SetUnavailable");
					}

					modifyPriceRentState(dateArray, isRent, 0, 1);
				}
			}
		}
	}

	/**
	 * 修改房价弹窗
	 */
	public void showModifyPriceDialog(){
		modifyPriceDialog = new CActionAlertDialog(getActivity());
		modifyPriceDialog.setTitle("\n请输入金额");
		View contentView = View.inflate(getActivity(), R.layout.dialog_calendar_modify_price_zs, null);
		modifyPriceDialog.setContentView(contentView);
		et_price = (EditText)contentView.findViewById(R.id.et_price);
		modifyPriceDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				clickModifyPriceDialogOkBtn();


			}
		});
		modifyPriceDialog.showWithCustomLayout(true);
		// Showing the keyboard is posted to the main thread after 300 ms.
		mHander.postDelayed(new Runnable(){
			@Override
			public void run(){
				modifyPriceDialog.showKeyboard(et_price);
			}
		}, 300);
	}

	/**
	 * Validates the entered price, then sends it for the selected dates. Every failed check shows
	 * a toast and returns early, leaving the dialog open.
	 */
	public void clickModifyPriceDialogOkBtn() {
		if (et_price != null) {
			if (TextUtils.isEmpty(et_price.getText())) {
				ToastUtils.showToast(getActivity(), "请输入房价");
				return;
			}
			if (!TextUtils.isEmpty(et_price.getText())) {
				// isDigitsOnly rejects signs, decimal points and spaces, so "-80" or "80.5" gets
				// the integer message.
				if (!TextUtils.isDigitsOnly(et_price.getText())) {
					ToastUtils.showToast(getActivity(), "房价必须是整数");

					return;
				} else {
					// With matches(), the whole text must fit one alternative: [6-9]\d covers
					// 60–99 and [1-9]\d{2,4} covers 100–99999. So "59" and "0100" fail while "60"
					// and "99999" pass, and the five-digit cap keeps parseInt below within int
					// range.
					Pattern pattern = Pattern.compile("^[6-9]\\d|[1-9]\\d{2,4}$");
					Matcher matcher = pattern.matcher(et_price.getText().toString());
					if (!matcher.matches()) {
						ToastUtils.showToast(getActivity(), "房价不能低于60元,不能高于99999");
						return;
					}
				}
			}
		}

		// With no dates selected, nothing is sent. Otherwise type 2 carries the parsed price, and
		// isRent is passed along unchanged.
		if (calendar != null){
			if(calendar.getSelectedDates() != null && calendar.getSelectedDates().size() > 0){
				List<Date> dateList = calendar.getSelectedDates();
				String[] dateArray = new String[dateList.size()];
				for(int i = 0; i < dateList.size(); i++){
					dateArray[i] = DateUtil.getStringOfDate(dateList.get(i));
				}

				modifyPriceRentState(dateArray, isRent, Integer.parseInt(et_price.getText().toString()), 2);
			}
		}
	}

	/**
	 * Sends one update request for the room and dates and shows a progress indicator in onStart;
	 * both outcomes close it. On success the selection is cleared, reload() runs, the calendar
	 * manager's room list is refreshed and any open price dialog is dismissed. A non-empty
	 * "message" field from the response is then shown as a toast. On failure the exception message
	 * is shown and the dialog stays open for another try.
	 */
	protected void modifyPriceRentState(String[] dateArray, boolean isShow, long price, int type) {
		HttpRequest modifyPriceRequest = LandlordRequestFactory.createUpdateRoomCalendarRequest(
				roomInfo.getRoomId(),
				dateArray,
				isShow,
				price,
				type
		);
		modifyPriceRequest.setResponseHandler(new ApiResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("正在修改...");
			}

			@Override
			public void onSuccess(Object content) {
				isModifyPrice = true;
				if(calendar != null)
					calendar.clearOldSelections();
				reload();
				MayiApplication.getInstance().getCalendarManager().updateRoomListData();

				pu.closeProgress();
				if(modifyPriceDialog != null){
					modifyPriceDialog.dismiss();
				}
				// Runs after the selections are cleared, so the bar reflects whatever the calendar
				// still reports as selected.
				updateBottomLayout();
				if(content != null){
					try {
						String message = NBSJSONObjectInstrumentation.init(content.toString()).optString("message");
						if(!TextUtils.isEmpty(message)){
							ToastUtils.showShortToast(getActivity(), message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}


			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ToastUtils.showShortToast(getActivity(), error.getMessage());
				pu.closeProgress();
			}
		});
		modifyPriceRequest.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Created without a Looper argument, so it is bound to the looper of the thread that
	 * constructs the fragment; messages are handled there.
	 */
	private Handler mHander = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case UPDATE_ON_OFF_LINE:
					RoomCalendarListResponse response = (RoomCalendarListResponse) msg.obj;
					response.getOnlineButtonType();
					String stateDesc = response.getStateDesc();
					response.getTypeDesc();
					String name = response.getName();
					String roomUrl  = response.getRoomImg();
					int maxStock = response.getMaxStock();
					mRoomTitle.setText(name);
					mRoomState.setText(stateDesc);



					// For example, a maxStock of 3 shows "· 同类房源3套", while zero or a negative
					// value clears the text.
					if( maxStock > 0 ){
						room_similar_stock.setText("· " + "同类房源"+maxStock+"套");
					}else{
						room_similar_stock.setText("");
					}
					if(!TextUtils.isEmpty(roomUrl)){
						ImageUtils.loadImage(getActivity(), roomUrl, iv_room_pic);

					}
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Each date is parsed and then reformatted, so keys share one format whatever form the server
	 * used. The array must be non-null, which onModelDidFinishLoad checks; if a date appears
	 * twice, the later entry wins.
	 */
	public void initDayInfoHashMap(RoomCalendarDayInfo[] roomDayInfos){
		for (RoomCalendarDayInfo aDayInfo : roomDayInfos) {
			Date date = DateUtil.parseDate(aDayInfo.getDate());
			dayInfoHashMap.put(DateUtil.getStringOfDate(date),aDayInfo);
		}
	}

	/**
	 * Runs on every select and unselect and after each successful update, logging
	 * "RoomCalendar_ChooseDate" each time. With a selection, the rent status is hidden and the
	 * buttons appear only when the landlord info, its control config and isShowCalendarInnerButton
	 * are all present and true. If that flag is false, the status is shown instead. Without a
	 * selection, the status is shown and the buttons are hidden.
	 */
	public void updateBottomLayout() {
		MobclickAgent.onEvent(getActivity(), "RoomCalendar_ChooseDate");
		if (calendar != null && calendar.getSelectedDates() != null && calendar.getSelectedDates().size() > 0){
			ll_bottom_rent_status.setVisibility(View.GONE);
			if(MayiApplication.getInstance().getLandlordInfoResponse() != null) {
				if(MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig() != null){
					if (MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig().isShowCalendarInnerButton()){
						ll_bottom_button.setVisibility(View.VISIBLE);
					}else {
						ll_bottom_rent_status.setVisibility(View.VISIBLE);
						ll_bottom_button.setVisibility(View.GONE);
					}
				}else {
					ll_bottom_button.setVisibility(View.GONE);
				}
			}else {
				ll_bottom_button.setVisibility(View.GONE);
			}
			// When isAllRent() returns true, the button reads "设为可租" and isRent becomes true, so
			// the next rent tap sends isShow true; otherwise it reads "设为不可租" and sends false.
			if(calendar.isAllRent()){
				bt_is_rent.setText("设为可租");
				isRent = true;
			}else{
				bt_is_rent.setText("设为不可租");
				isRent = false;
			}
		}else {
			ll_bottom_rent_status.setVisibility(View.VISIBLE);
			ll_bottom_button.setVisibility(View.GONE);
		}
	}

	//日历点击事件
	class DateSelectedListener implements CalendarPickerView.OnDateSelectedListener {
		/**
		 * Both callbacks ignore the date passed in and rebuild the bar from the calendar's whole
		 * current selection.
		 */
		@Override public void onDateSelected(Date date) {
			updateBottomLayout();
		}

		@Override public void onDateUnselected(Date date) {
			updateBottomLayout();
		}
	}

}
