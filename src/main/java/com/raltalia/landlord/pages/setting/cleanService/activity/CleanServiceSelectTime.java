/*
 * Lets the user pick a service day and an hour slot for a room, then returns the choice to the
 * caller. onCreate reads the room id and any earlier day and hour timestamps, and
 * requestSelectTime fetches the slot schedule. On success, initDate labels up to seven day
 * buttons, getSelectPosition restores the earlier choice, and setmRadioGroup checks a day, which
 * runs onCheckedChanged to fill the hour grid. Tapping an available hour in onItemClick puts the
 * day timestamp, hour timestamp, amount and a display string into a result intent and finishes.
 * mTimeSort, hourLists and the two position fields are shared by all of these steps.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.cleanService.adapter.SelectTimeGridAdapter;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanServiceTimeSortRespone;
import com.raltalia.landlord.pages.setting.cleanService.bean.DaysItem;
import com.raltalia.landlord.pages.setting.cleanService.bean.HourObj;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择服务时间
 */
public class CleanServiceSelectTime extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	private HorizontalScrollView mHorizontalScrollView;
	private RadioGroup mRadioGroup;
	private RadioButton[] mRadioButtons;
	private TextView[] mTextViews;
	private GridView gridView;
	/**
	 * Index of the checked day in the server's day list; onItemClick also uses it to pick which
	 * day timestamp to return.
	 */
	private int mSelectPosition = 0;
	private boolean mCurrentPositionSelect = false;
	/**
	 * Hour index to highlight when the grid adapter is first created, with -1 meaning none. It is
	 * set from a restored choice or from a tapped hour.
	 */
	private int mCurrentPosition = -1;
	/**
	 * Parsed schedule response, null until requestSelectTime succeeds; everything that reads the
	 * day list runs only after that point.
	 */
	private CleanServiceTimeSortRespone mTimeSort;
	private SelectTimeGridAdapter adapter;
	private ProgressUtils pu;
    /**
     * One list instance is handed to the grid adapter, and onCheckedChanged refills it in place so
     * the adapter sees the new day's hours.
     */
    private List<HourObj> hourLists = new ArrayList<HourObj>();
	private static final int TIME_ACTIVITY_REQUEST_CODE = 1001;
    /**
     * Day and hour timestamps of an earlier choice passed in by the caller; both are 0 when
     * absent, which makes the first day the default.
     */
    private long dateTimeStamp;
    private long serviceTimeStamp;
    private TextView mTips;
    private long mRoomId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_service_select_time);

        setNavigationBarView(R.layout.com_title);

        setNavigationTitle("选择服务时间");
        Intent intent = getIntent();
        dateTimeStamp = intent.getLongExtra("dateTimeStamp",0);
        serviceTimeStamp = intent.getLongExtra("serviceTimeStamp",0);
        mRoomId =  intent.getLongExtra("roomId",0);
		initUI();
	}
	
	/**
	 * 初始化
	 */
	private void initUI() {
		pu = new ProgressUtils(this);
		mHorizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);
		gridView = (GridView)findViewById(R.id.time_gridview);
        mTips = (TextView)findViewById(R.id.tvTips);
		iniController();
		gridView.setOnItemClickListener(this);
        // The grid stays empty until this request returns and a day gets checked.
        requestSelectTime(mRoomId);
	}
	
	/**
	 * 初始化控件等
	 */
	private void iniController() {
		// There are exactly seven day buttons and labels; initDate hides the buttons past the
		// server's day list.
		mRadioButtons = new RadioButton[7];
		mRadioGroup = (RadioGroup)findViewById(R.id.radioGroup);
		mRadioButtons[0] = (RadioButton)findViewById(R.id.btn1);
		mRadioButtons[1] = (RadioButton)findViewById(R.id.btn2);
		mRadioButtons[2] = (RadioButton)findViewById(R.id.btn3);
		mRadioButtons[3] = (RadioButton)findViewById(R.id.btn4);
		mRadioButtons[4] = (RadioButton)findViewById(R.id.btn5);
		mRadioButtons[5] = (RadioButton)findViewById(R.id.btn6);
		mRadioButtons[6] = (RadioButton)findViewById(R.id.btn7);
		mTextViews = new TextView[7];
		mTextViews[0] = (TextView)findViewById(R.id.tv1);
		mTextViews[1] = (TextView)findViewById(R.id.tv2);
		mTextViews[2] = (TextView)findViewById(R.id.tv3);
		mTextViews[3] = (TextView)findViewById(R.id.tv4);
		mTextViews[4] = (TextView)findViewById(R.id.tv5);
		mTextViews[5] = (TextView)findViewById(R.id.tv6);
		mTextViews[6] = (TextView)findViewById(R.id.tv7);
	}

	private float mCurrentCheckedRadioLeft;

	/**
	 * 获取当前选中的RadioButton的左边RadioButton的最左边到HorizontalScrollView的最左边的距离
	 * 为滚动的距离
	 * @return
	 */
	private float getCurrentCheckedRadioLeft(){
		// Each button's scroll offset comes from its own dimension resource, matched by index to
		// mRadioButtons.
		int[] mRadioButtonDimens= {R.dimen.rdo1, R.dimen.rdo2, R.dimen.rdo3, R.dimen.rdo4, R.dimen.rdo5, R.dimen.rdo6,R.dimen.rdo7};

		for (int i = 0; i < mRadioButtons.length; i++) {
			if (mRadioButtons[i].isChecked()) {
				return getResources().getDimension(mRadioButtonDimens[i]);
			}
		}
		// With no button checked the offset is 0, which scrolls to the start.
		return 0;
	}
	
	/**
	 * 设置日期
	 */
    private void initDate(List<DaysItem> dates) {
    	// With three days from the server, buttons 3 to 6 are hidden and only buttons 0 to 2 get
    	// labels.
    	for (int i = 0; i < mRadioButtons.length; i++) {
    		if (i >= dates.size()) {
    			mRadioButtons[i].setVisibility(View.GONE);
    			continue;
    		}
    		// The label puts the week on the first line and the date on the second. The spans
    		// colour characters 0 and 1 black and the rest grey at 12dp, so the week text is taken
    		// to be two characters long.
    		SpannableString value = new SpannableString(dates.get(i).getSlotDayItem().getWeek() + "\n" + dates.get(i).getSlotDayItem().getDate());
    		value.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TEXT_BLACK)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		value.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_tab_home_unselected)), 2, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		value.setSpan(new AbsoluteSizeSpan(12, true), 2, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
    		mRadioButtons[i].setText(value);
    	}
    }
	
	/**
	 * 初始化文字颜色
	 */
    private void initTextColor() {
    	// Restores the unchecked styling on every visible button, reusing the text initDate set;
    	// the spans assume the same two-character week prefix.
    	for (RadioButton rb : mRadioButtons) {
    		if (rb.getVisibility() == View.GONE) {
    			continue;
    		}
    		SpannableString value = new SpannableString(rb.getText());
    		value.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TEXT_BLACK)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		value.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_tab_home_unselected)), 2, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		value.setSpan(new AbsoluteSizeSpan(12, true), 2, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
    		rb.setText(value);
    	}

        // Hides all seven labels; onCheckedChanged then shows only the one under the checked day.
        for (TextView tv : mTextViews) {
            tv.setVisibility(View.INVISIBLE);
    	}
    }

	/**
	 * The listener is registered only after a successful response, so this can rely on mTimeSort
	 * being parsed.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < mRadioButtons.length; i++) {
			if (checkedId == mRadioButtons[i].getId()) {
				initTextColor();
				SpannableString value = new SpannableString(mRadioButtons[i].getText());
	    		// The checked button is drawn entirely in the highlight colour, with the date part
	    		// still at 12dp.
	    		value.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_03B382)), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    		value.setSpan(new AbsoluteSizeSpan(12, true), 2, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mRadioButtons[i].setText(value);
                mTextViews[i].setVisibility(View.VISIBLE);
                hourLists.clear();
                hourLists.addAll(mTimeSort.getListSlotDays().get(i).getListSlotHours());
                // The first check after loading builds the adapter and carries over a restored
                // hour. Later day changes clear the highlight, because that hour belongs to
                // another day. Example: reopening with a saved slot at index 3 highlights index 3
                // once, and switching days then sets the position to -1.
                if (adapter == null) {
    				adapter = new SelectTimeGridAdapter(CleanServiceSelectTime.this, hourLists);
    				gridView.setAdapter(adapter);
    				if (mCurrentPosition >= 0) {
						adapter.setPosition(mCurrentPosition);
					}
    			} else {
    				adapter.setPosition(-1);
    				adapter.notifyDataSetChanged();
    			}
				mSelectPosition = i;
				break;
			}
		}
		
		//滚动到当前选中的RadioButton
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		// The scroll target is the checked button's offset minus one rdo2 dimension.
		mHorizontalScrollView.smoothScrollTo((int)mCurrentCheckedRadioLeft - (int) getResources().getDimension(R.dimen.rdo2), 0);

	}
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CleanServiceSelectTime"); //手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CleanServiceSelectTime");    //手动统计结束
        MobclickAgent.onPause(this);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only hours whose status flag is set respond; taps on other hours do nothing.
		if (hourLists.get(position).isStatus()) {
			mCurrentPosition = position;
			adapter.setPosition(mCurrentPosition);
			adapter.notifyDataSetChanged();
            Intent in = new Intent();
            in.putExtra("dateTimeStamp",mTimeSort.getListSlotDays().get(mSelectPosition).getSlotDayItem().getTimeStamp());
            in.putExtra("serviceTimeStamp",hourLists.get(position).getTimeStamp());
            in.putExtra("payamount",hourLists.get(position).getPayamount());
            // Server timestamps are in seconds, so they are multiplied by 1000 for Date. The
            // string reads as the formatted date, then the week label in parentheses, then the
            // hour text.
            String dataStr = DateUtil.getStringOfDate2(new Date(hourLists.get(position).getTimeStamp() * 1000l)) + " (" + mTimeSort.getListSlotDays().get(mSelectPosition).getSlotDayItem().getWeek()
                    + ") " + hourLists.get(position).getHourStr();
            in.putExtra("dataStr", dataStr);
			setResult(TIME_ACTIVITY_REQUEST_CODE, in);
			finish();
		}
	}
	
	/**
	 * 页面重进展示
	 */
	private void getSelectPosition(long time,long serviceTime) {
        // Matches the earlier day timestamp against the day list. If nothing matches,
        // mSelectPosition keeps its value, which is 0 on a fresh screen.
        List<DaysItem> DaysItem = mTimeSort.getListSlotDays();
        for (int i = 0; i < DaysItem.size(); i++) {
            if(time == DaysItem.get(i).getSlotDayItem().getTimeStamp()){
                mSelectPosition = i;
                break;
            }
        }

        // Searches only the matched day's hours; if nothing matches, mCurrentPosition stays -1 and
        // no hour is highlighted.
        List<HourObj> hourObj = DaysItem.get(mSelectPosition).getListSlotHours();
        for (int i = 0; i < hourObj.size(); i++) {
            if (serviceTime == hourObj.get(i).getTimeStamp()) {
                mCurrentPosition = i;
                break;
            }
        }
	}
	
	/**
	 * 设置选中项
	 */
    private void setmRadioGroup(){
        // Checking the button fires onCheckedChanged, which fills the grid, so the listener must
        // be registered before this call.
        mRadioButtons[mSelectPosition].setChecked(true);
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
        // Follows the scroll started in onCheckedChanged with a target two rdo2 dimensions left of
        // the checked button, instead of one.
        mHorizontalScrollView.smoothScrollTo((int)mCurrentCheckedRadioLeft - (int) (getResources().getDimension(R.dimen.rdo2)*2), 0);
    }

    /**
     *选择服务时间
     */
    private void requestSelectTime(long roomId) {
    	HttpRequest verifyRequest = LandlordRequestFactory.createCleanServiceSelectTime(roomId);
    	verifyRequest.setResponseHandler(new ApiResponseHandler() {
    		@Override
    		public void onStart() {
    			super.onStart();
    			pu.showProgress("正在提交。。。");
    		}
    		
    		@Override
    		public void onSuccess(Object content) {
    			super.onSuccess(content);
    			pu.closeProgress();
    			JSONObject json = (JSONObject)content;
    			Gson gson = new Gson();
    			// The response JSON is turned back into a string and mapped by Gson onto the
    			// response class.
    			mTimeSort = gson.fromJson(String.valueOf(json), CleanServiceTimeSortRespone.class);
    			// With a null or empty day list the screen stays blank: no labels, no listener and
    			// no checked day.
    			if (mTimeSort != null && mTimeSort.getListSlotDays() != null && mTimeSort.getListSlotDays().size() != 0) {
                    initDate(mTimeSort.getListSlotDays());

                    // An earlier choice is restored only when both timestamps are positive.
                    if(dateTimeStamp >0 && serviceTimeStamp >0 ){
                        getSelectPosition(dateTimeStamp,serviceTimeStamp);
                    }else{
                        mSelectPosition = 0;
                    }

                    mRadioGroup.setOnCheckedChangeListener(CleanServiceSelectTime.this);
                    setmRadioGroup();

                    if(!TextUtils.isEmpty(mTimeSort.getTips())){
                        mTips.setText(mTimeSort.getTips());
                    }
    			}
    		}

    		@Override
    		public void onFailure(Exception error) {
    			super.onFailure(error);
    			pu.closeProgress();
    			// On failure the progress indicator is closed and the error message is shown as a
    			// toast; no retry is made.
    			ToastUtils.showToast(CleanServiceSelectTime.this, error.getMessage());
    		}
    	});
    	verifyRequest.start(MayiApplication.getInstance().getHttpEngine());
    }
}
