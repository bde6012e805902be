/*
 * Shows a read-only calendar of one unit's booking statuses. onCreate reads the unit id from the
 * intent, binds the views, and configures the picker with empty status lists and no check-in or
 * check-out dates. It then hides the picker and requests the unit's calendar. On success,
 * showCalendar builds a label for each status and reconfigures and shows the picker; on error a
 * toast shows the server message. The picker is made non-selectable, so the two selection
 * callbacks do nothing.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.request.HouseStatusCalendarRequestParams;
import com.syvero.project.modle.response.HouseStatusCalendarResponse;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.view.houseStatusCalendar.DayPickerView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppResources;
import unnamed.CollectionUtils;
import unnamed.DayPickerListener;
import unnamed.DayPickerModels;
import unnamed.HostConfig;
import unnamed.PageTracker;
import unnamed.StringUtils;

public class BookingCalendarActivity extends BaseActivity implements DayPickerListener{


    /**
     * Id of the unit whose calendar is requested; stays 0 when the intent lacks the extra, and
     * then requestCalendar returns early and the picker is never shown.
     */
    private long unitId;

    private DayPickerView pickerView;
    private ImageView closeView;
    private ProgressBar progressBar;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * houseStatuses and statusTexts are parallel lists: statusTexts entry i labels houseStatuses
     * entry i. Both start empty and are replaced together in showCalendar.
     */
    private List<Integer> houseStatuses = new ArrayList<Integer>();
    private List<String> statusTexts = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.im_activity_booking_calendar);
        // Order matters: the unit id must be read before initData sends the request, and bindViews
        // must assign pickerView before initPicker uses it.
        readUnitIdFromIntent();
        bindViews();
        initPicker();
        initData();
    }

    private void readUnitIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            unitId = intent.getLongExtra("unitId", 0L);
            PageTracker.trackStart(this);
            PageTracker.trackEnd(this);
        }
    }

    private void initPicker() {
        Date month = new Date();
        // Both null, so no check-in/check-out range is highlighted.
        Date from = null, to = null;
        configurePicker(pickerView, month, houseStatuses, statusTexts, from, to);
    }

    private void configurePicker(DayPickerView pickerView, Date month, List<Integer> houseStatuses,
                                                List<String> statusTexts, Date from, Date to) {
        pickerView.setController(this, month, houseStatuses, statusTexts, from, to);
        // Runs after every setController call, so the calendar stays display-only each time it is
        // reconfigured.
        pickerView.setSelectable(false);
    }

    private void bindViews() {
        pickerView = (DayPickerView) findViewById(AppResources.id.pickerView);
        closeView = (ImageView) findViewById(AppResources.id.iv_close);
        progressBar = (ProgressBar) findViewById(AppResources.id.calendar_process);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
    }

    private void initData(){
        // Hidden until a non-empty status list arrives; it stays hidden after an error or an empty
        // response.
        pickerView.setVisibility(View.GONE);
        requestCalendar();
    }

    private void requestCalendar() {

        // A non-positive id, such as the default 0, sends no request, and the progress bar is
        // never shown.
        if (unitId <= 0)
            return;
        progressBar.setVisibility(View.VISIBLE);
        HouseStatusCalendarRequestParams request = new HouseStatusCalendarRequestParams();
        request.unitID = unitId;
        ParamRequest params = RequestParams.getRequestParams(request,"GetUnitCalendar");
        // The anonymous TypeToken subclass keeps the full generic type
        // SimpleResponse<HouseStatusCalendarResponse>, which a plain class literal would lose.
        Type type = new TypeToken<SimpleResponse<HouseStatusCalendarResponse>>() {
        }.getType();
        // The URL is the "APPW" host plus the fixed path, and the request is tagged with the same
        // method name passed to getRequestParams.
        new RequestConfig.Builder<>().setParams(params).setResponseType(type).setTag("GetUnitCalendar")
                .setUrl(HostConfig.getHost("APPW") + "/tmsv4/GetUnitCalendar").create(this,calendarCallback);
    }

    private NetCallback<HouseStatusCalendarResponse> calendarCallback = new NetCallback() {

        @Override
        public void onNetSuccess(Object content, Object param) {
            handleResponse((HouseStatusCalendarResponse) content, param);
        }

        public void handleResponse(HouseStatusCalendarResponse data, Object param) {
            // Hidden on every success, even when data is null or its list is empty; in those cases
            // the picker stays hidden.
            progressBar.setVisibility(View.GONE);
            if (data != null && CollectionUtils.isNotEmpty(data.list)) {

                showCalendar(data.list, null, null);
            }

        }

        @Override
        public void onNetError(TJError error, Object param) {
            // A toast appears only for a non-empty message, but the progress bar is hidden either
            // way.
            if (StringUtils.isNotEmpty(error.errorMessage))
                Toast.makeText(BookingCalendarActivity.this, error.errorMessage, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    };

    private void showCalendar(List<Integer> orderStatusList, Date checkIn, Date checkOut) {
        // The response list itself becomes the status field, so the picker and this field refer to
        // the same list.
        houseStatuses = orderStatusList;

        // status 1 is available, every other status is shown as no room
        List<String> texts = new LinkedList<String>();
        // Example: statuses [1, 3, 1] become labels ["", "无房", ""], so only non-1 days get a
        // label.
        for (Integer status : houseStatuses) {
            if (status == 1)
                texts.add("");
            else
                texts.add("无房");
        }
        statusTexts = texts;

        pickerView.setVisibility(View.VISIBLE);
        // Reconfigured with the current month and the given dates, which are null from
        // handleResponse.
        configurePicker(pickerView, new Date(), houseStatuses, texts, checkIn, checkOut);
    }

    /**
     * Left empty because setSelectable(false) is applied after every setController call.
     */
    @Override
    public void onDateRangeSelected(DayPickerModels.Range<DayPickerModels.Day> selected) {

    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {

    }
}
