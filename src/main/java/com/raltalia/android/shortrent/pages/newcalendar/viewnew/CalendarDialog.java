/*
 * Shows a bottom-anchored dialog holding a scrollable calendar where the user picks a check-in and
 * check-out range for a room. The constructor stores its inputs and works out the smallest and
 * largest discount tiers and the initial night count, then init() builds the window, writes the
 * discount hint and starts loading a model. It loads a priced RoomCalendarModel when isPrice holds
 * and roomId is nonzero, otherwise a RoomCalendarNoPriceModel. When the model finishes, a
 * CalendarPickerViewNew is built and may preselect the initial range. A completed range selection
 * reaches the caller one second later through timerHandler, which also closes the dialog. Scroll
 * callbacks move and retitle the floating month header upview.
 */
package com.raltalia.android.shortrent.pages.newcalendar.viewnew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.Preferential;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.model.RoomCalendarModel;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.model.RoomCalendarNoPriceModel;
import com.raltalia.android.shortrent.pages.newcalendar.adapter.DefaultDayViewAdapter;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.utils.SDeviceUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarDialog implements ModelListener, CalendarPickerViewNew.OnDateSelectedListener, AbsListView.OnScrollListener {
    /**
     * Static, so one value is shared by every instance: each constructor overwrites it with its
     * isScreen argument, init reads it to size the window, and dismissing any dialog sets it back
     * to true.
     */
    public static boolean isScreenAll = true;
    public static boolean isNavigationBarShow = false;
    private Context mContext;
    private CalendarPickerViewNew calendar_view;
    private LinearLayout ll_calendar_container;
    private TextView upview;
    private TextView calendarPreferential;
    private LinearLayout layoutView;
    private RelativeLayout calendarTitle;
    private LinearLayout calendarRow;
    /**
     * Calendar start date handed to the listener, set in onDateSelected; notifyPriceView and
     * notifyNOPriceView use local variables of the same name and never touch this field.
     */
    private Date startDate;
    /**
     * First and last entries of the picker's selected dates, read later by timerHandler.
     */
    private Date selectDateIn;
    private Date selectDateOut;
    private Date initCheckinDate;
    private Date initCheckoutDate;
    /**
     * Day data from whichever model loaded, passed straight to the picker.
     */
    private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap;
    /**
     * Priced mode only: the picker's day list for the chosen range, summed into totalPrice and
     * passed to the listener; it stays null in no-price mode.
     */
    private ArrayList<RoomCalendarDayInfo> dayInfoList;
    private ArrayList<Preferential> discountList;
    private OnDailogDateSelectedListener selectedDateListener;
    /**
     * Discount tiers with the fewest and the most booking days, built in the constructor; both
     * stay null when discountList is null or empty.
     */
    private Preferential preMin;
    private Preferential preMax;
    long roomId;
    int mindays;
    boolean fromOrder;
    /**
     * Nights between the initial dates; stays 0 when either date is null or parsing fails.
     */
    private int daysBetween;
    private RoomCalendarModel calendarModel;
    private RoomCalendarNoPriceModel calendarNoPriceModel;
    private Dialog dialogwindow;
    /**
     * Set when any night inside the initial range is not rentable, which stops the picker from
     * preselecting that range.
     */
    private boolean isNoRoomRent = false;
    private boolean isPrice = false;
    /**
     * Sum of day prices for the chosen range; only computed in priced mode, so the listener gets 0
     * otherwise.
     */
    private long totalPrice=0;
    /**
     * Header height and container top in window coordinates, captured in onScrollStateChanged and
     * used by onScroll; both are 0 until the first scroll-state change.
     */
    private int mflowHeight;
    private int listviewTopY;
    /**
     * Starts at -1 so the first onScroll always refreshes the header title.
     */
    private int currentPosition = -1;
    /**
     * Font loaded from assets once per dialog and applied to the picker's titles and prices.
     */
    Typeface tf;

    /**
     * Fields must all be set before init(), because init reads isScreenAll, mindays, isPrice, the
     * discount tiers and the initial dates, then starts the model load right away.
     */
    public CalendarDialog(Context context, long roomId, int mindays, boolean fromOrder, boolean isPrice, ArrayList<Preferential> discountList, boolean isScreen, Date initCheckinDate, Date initCheckoutDate, OnDailogDateSelectedListener selectedDateListener) {
        this.mContext = context;
        this.initCheckinDate = initCheckinDate;
        this.initCheckoutDate = initCheckoutDate;
        this.discountList = discountList;
        this.roomId=roomId;
        this.mindays=mindays;
        this.fromOrder=fromOrder;
        this.isPrice=isPrice;
        this.isScreenAll = isScreen;
        tf= Typeface.createFromAsset(context.getAssets(),
                "fonts/DIN Alternate Bold.ttf");
        // A roomId of 0 forces no-price mode whatever isPrice was passed, so loadData never builds
        // a priced model without a room.
        if (roomId==0){
            this.isPrice=false;
        }
        // Tiers are derived here so initPreferential, called from init, can already use them.
        if (discountList!=null&&discountList.size()>0){
            preMin=getPreferentialMinOrMaxDays(discountList,0);
            preMax=getPreferentialMinOrMaxDays(discountList,1);
        }

        if (initCheckinDate!=null&&initCheckoutDate!=null){
            try {
                daysBetween= DateUtil.daysBetween(initCheckinDate,initCheckoutDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        this.selectedDateListener = selectedDateListener;
        init();
    }

    //获取最小和最大住宿天数
    private Preferential getPreferentialMinOrMaxDays(ArrayList<Preferential> discountList, int num) {
        HashMap<Integer,String> map=new HashMap<Integer,String>();
        ArrayList<Integer> list = new ArrayList<Integer>();
        map.clear();
        if (discountList!=null&&discountList.size()>0){
            for(int i=0;i<discountList.size();i++){
                Preferential pre=discountList.get(i);
                if (pre!=null){
                    int bookingDays=pre.getBookingDays();
                    String discount=pre.getDiscount();
                    map.put(bookingDays,discount);
                }
            }
        }

        if(map!=null &&map.size()>0){
            for(Integer in:map.keySet())	{		//循环map
                list.add(in);						//将每组数据装载到list
            }
            if (list.size()>0){
                Collections.sort(list);//排序
                Preferential preferential=new Preferential();
                if (num==0){
                    preferential.setBookingDays(list.get(0));
                    preferential.setDiscount(map.get(list.get(0)));
                    return preferential;
                }else if (num==1){
                    preferential.setBookingDays(list.get(list.size() - 1));
                    preferential.setDiscount(map.get(list.get(list.size() - 1)));
                }
                return preferential;
            }

        }
        return null;
    }

    //根据入住天数显示所在区间的优惠
    private void getMarryPreferential(ArrayList<Preferential> discountList, int days, TextView textView) {
        HashMap<Integer,String> map=new HashMap<>();
        ArrayList<Integer> list = new ArrayList<>();
        map.clear();
        if (discountList!=null&&discountList.size()>0){
            for(int i=0;i<discountList.size();i++){
                Preferential pre=discountList.get(i);
                if (pre!=null){
                    int bookingDays=pre.getBookingDays();
                    String discount=pre.getDiscount();
                    map.put(bookingDays,discount);
                }
            }
        }

        if(map!=null &&map.size()>0){
            for(Integer in:map.keySet())	{		//循环map
                list.add(in);						//将每组数据装载到list
            }
            if (list.size()>0){
                Collections.sort(list);//排序
                for (int i=0;i<list.size();i++){
                    if (i != (list.size() - 1)) {
                        if ((days==list.get(i))||(list.get(i)<days&&days<list.get(i + 1))){
                            int m=list.get(i);
                            int n=list.get(i + 1);
                            String discountA = map.get(m);
                            String discountB = map.get(n);
                            textView.setText("已满" + m + "晚可享"+discountA+"折优惠，" +
                                    "若连住"+n+"晚可享"+discountB+"折优惠。");
                            return;
                        }
                    }
                }
            }

        }
    }


    /**
     * Picks the hint from which initial dates exist. With neither date, or only check-in, it shows
     * the minimum-night notice when mindays >= 2, adds the smallest tier when discounts exist, and
     * hides the hint otherwise. With both dates, it compares daysBetween with the tiers. Only a
     * check-out date matches no branch and leaves the view as it was.
     */
    private void initPreferential() {
        if (initCheckinDate==null&&initCheckoutDate==null){
            if (discountList != null && discountList.size() > 0) {
                if (mindays >= 2) {
                    if (preMin != null) {
                        calendarPreferential.setText("此房源至少入住" + mindays + "晚" + "," + "连住满" + preMin.getBookingDays() + "晚可享" + preMin.getDiscount() + "折优惠。");
                    }

                } else {
                    if (preMin != null) {
                        calendarPreferential.setText("连住满" + preMin.getBookingDays() + "晚可享" + preMin.getDiscount() + "折优惠。");
                    }
                }
                calendarPreferential.setVisibility(View.VISIBLE);
            } else {
                if (mindays >= 2) {
                    calendarPreferential.setText("此房源至少入住" + mindays + "晚");
                    calendarPreferential.setVisibility(View.VISIBLE);
                } else {
                    calendarPreferential.setVisibility(View.GONE);
                }
            }
        }else if (initCheckinDate!=null&&initCheckoutDate==null){
            if (discountList != null && discountList.size() > 0) {
                if (mindays >= 2) {
                    if (preMin != null) {
                        calendarPreferential.setText("此房源至少入住" + mindays + "晚" + "," + "连住满" + preMin.getBookingDays() + "晚可享" + preMin.getDiscount() + "折优惠。");
                    }

                } else {
                    if (preMin != null) {
                        calendarPreferential.setText("连住满" + preMin.getBookingDays() + "晚可享" + preMin.getDiscount() + "折优惠。");
                    }
                }
                calendarPreferential.setVisibility(View.VISIBLE);
            } else {
                if (mindays >= 2) {
                    calendarPreferential.setText("此房源至少入住" + mindays + "晚");
                    calendarPreferential.setVisibility(View.VISIBLE);
                } else {
                    calendarPreferential.setVisibility(View.GONE);
                }
            }

        }else if (initCheckinDate!=null&&initCheckoutDate!=null) {
            if (discountList != null && discountList.size() > 0) {
                if (preMin != null) {
                    // Example with tiers 3, 7, 30: daysBetween 40 reports the 30-night tier as
                    // reached, 10 goes to getMarryPreferential (7 and 30), and 2 suggests staying
                    // 3 nights.
                    if (daysBetween>=preMin.getBookingDays()){
                        if (preMax != null) {
                            if (daysBetween>=preMax.getBookingDays()){
                                calendarPreferential.setText("已满" + preMax.getBookingDays() + "晚可享" + preMax.getDiscount() + "折优惠。");
                            }else {
                                getMarryPreferential(discountList,daysBetween,calendarPreferential);
                            }
                        }
                    }else {
                        calendarPreferential.setText("此房源若连住" + preMin.getBookingDays() + "晚可享" + preMin.getDiscount() + "折优惠。");
                    }
                }
            } else {
                // With both dates and discounts present, visibility is never set here; only this
                // no-discount case changes it.
                calendarPreferential.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Follows the same isPrice test as loadData, so the model read here is always the one that was
     * created.
     */
    private void notifyView ()  {
        if (isPrice){
            notifyPriceView();
        }else {
            notifyNOPriceView();
        }
    }

    /**
     * Builds the picker from the no-price model; the calendar spans that model's start and end
     * dates, unlike the priced path, which also passes mindays.
     */
    private void notifyNOPriceView() {
        Date startDate;
        Date endDate;
        dayInfoHashMap = calendarNoPriceModel.getDayInfoHashMap();
        startDate = DateUtil.parseDate(calendarNoPriceModel.getRoomCalendarNoPriceObj().getStartDate());
        endDate = DateUtil.parseDate(calendarNoPriceModel.getRoomCalendarNoPriceObj().getEndDate());

        // A fresh picker is created and added to the container; the header space equals the title
        // plus weekday-row heights so list content starts below the overlaid headers.
        calendar_view = new CalendarPickerViewNew(mContext);
        calendar_view.setHeaderSpaceHeight(calendarTitle.getHeight()+calendarRow.getHeight());
        calendar_view.setOnScrollListener(this);
        ll_calendar_container.addView(calendar_view);
        calendar_view.setVerticalScrollBarEnabled(false);
        calendar_view.setDayInfoHashMap(dayInfoHashMap);
        // The cast works because addView gave the child LinearLayout params; read before addView,
        // the params would be null.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendar_view.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        calendar_view.setLayoutParams(params);
        /* 自定义日历样式 */
        calendar_view.setCustomDayView(new DefaultDayViewAdapter());
        calendar_view.setTitleTypeface(tf);
        calendar_view.setPriceTypeface(tf);
        calendar_view.setColors(mContext.getResources().getColor(R.color.calendar_bg_zs), 0,
                R.drawable.calendar_bg_selector_dz_new, R.color.calendar_text_selector_dz_new,
                R.color.calendar_holiday_text_selector_dz, R.color.calendar_price_text_selector_dz_new,
                mContext.getResources().getColor(R.color.new_black),false, mContext
                        .getResources().getColor(R.color.new_graphite));

        calendar_view.setOnDateSelectedListener(this);
        calendar_view.setDecorators(Collections.emptyList());
        //处理预定逻辑
        calendar_view.selectionMode = CalendarPickerViewNew.SelectionMode.RANGE;
        //预定入住日期和退房日期都为空
        if (initCheckinDate == null||initCheckoutDate==null) {
            calendar_view.init(startDate, endDate).inMode(CalendarPickerViewNew.SelectionMode.RANGE);
        }else if(initCheckinDate.compareTo(startDate) >= 0||initCheckoutDate.compareTo(startDate)>=0){
            //入住日期早于开始日期时取开始日期
            if (initCheckinDate.compareTo(startDate) < 0){
                // A check-in before the calendar start is clamped to the start so the selection
                // stays inside the shown range.
                initCheckinDate = startDate;
            }
            ArrayList<Date> dates = new ArrayList<Date>();
            dates.add(initCheckinDate);
            dates.add(initCheckoutDate);
            // Date.compareTo returns 1 when check-out is after the end, so the calendar end is
            // stretched to include the check-out day.
            if (initCheckoutDate.compareTo(endDate) == 1) {
                endDate = initCheckoutDate;
            }
            //判断中间日期是否有不可预定的
            for (RoomCalendarDayInfo aDayInfo : calendarNoPriceModel.getRoomCalendarNoPriceObj().getItems()) {
                Date date = DateUtil.parseDate(aDayInfo.getDate());
                if ((date.after(initCheckinDate) || date.equals(initCheckinDate)) && date.before(initCheckoutDate)) {
                    if (!aDayInfo.isRent()) {
                        isNoRoomRent = true;
                        break;

                    }
                }
            }
            // One non-rentable night is enough to open the calendar without any selection.
            if (isNoRoomRent) {
                calendar_view.init(startDate, endDate).inMode(CalendarPickerViewNew.SelectionMode.RANGE);
            }else {
                calendar_view.init(startDate, endDate)
                        .inMode(CalendarPickerViewNew.SelectionMode.RANGE)
                        .withSelectedDates(dates);
            }

        }else {
            calendar_view.init(startDate, endDate).inMode(CalendarPickerViewNew.SelectionMode.RANGE);
            initCheckinDate=null;
            initCheckoutDate=null;
        }
        // Header starts with the title of the first month block.
        upview.setText(calendar_view.getMonthsPositionTitle(0));
    }

    /**
     * Same flow as notifyNOPriceView, but it reads dates and days from the priced response and
     * passes mindays to the picker.
     */
    private void notifyPriceView() {
        Date startDate;
        Date endDate;
        dayInfoHashMap = calendarModel.getDayInfoHashMap();
        startDate = DateUtil.parseDate(calendarModel.getRoomCalendarResponse().getStartDate());
        endDate = DateUtil.parseDate(calendarModel.getRoomCalendarResponse().getEndDate());

        calendar_view = new CalendarPickerViewNew(mContext);
        calendar_view.setHeaderSpaceHeight(calendarTitle.getHeight()+calendarRow.getHeight());
        calendar_view.setOnScrollListener(this);
        ll_calendar_container.addView(calendar_view);
        calendar_view.setVerticalScrollBarEnabled(false);
        calendar_view.setDayInfoHashMap(dayInfoHashMap);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendar_view.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        calendar_view.setLayoutParams(params);
        calendar_view.setMindays(mindays);
        /* 自定义日历样式 */
        calendar_view.setCustomDayView(new DefaultDayViewAdapter());
        calendar_view.setTitleTypeface(tf);
        calendar_view.setPriceTypeface(tf);
        calendar_view.setColors(mContext.getResources().getColor(R.color.calendar_bg_zs), 0,
                R.drawable.calendar_bg_selector_dz_new, R.color.calendar_text_selector_dz_new,
                R.color.calendar_holiday_text_selector_dz, R.color.calendar_price_text_selector_dz_new,
                mContext.getResources().getColor(R.color.new_black),false, mContext
                        .getResources().getColor(R.color.new_graphite));

        calendar_view.setOnDateSelectedListener(this);
        calendar_view.setDecorators(Collections.emptyList());
        //处理预定逻辑
        calendar_view.selectionMode = CalendarPickerViewNew.SelectionMode.RANGE;
        //预定入住日期和退房日期都为空
        if (initCheckinDate == null||initCheckoutDate==null) {
            calendar_view.init(startDate, endDate).inMode(CalendarPickerViewNew.SelectionMode.RANGE);
        }else if(initCheckinDate.compareTo(startDate) >= 0||initCheckoutDate.compareTo(startDate)>=0){
            //入住日期早于开始日期时取开始日期
            if (initCheckinDate.compareTo(startDate) < 0){
                initCheckinDate = startDate;
            }
            ArrayList<Date> dates = new ArrayList<Date>();
            dates.add(initCheckinDate);
            dates.add(initCheckoutDate);
            if (initCheckoutDate.compareTo(endDate) == 1) {
                endDate = initCheckoutDate;
            }
            //判断中间日期是否有不可预定的
            for (RoomCalendarDayInfo aDayInfo :  calendarModel.getRoomCalendarResponse().getCalendarDays()) {
                Date date = DateUtil.parseDate(aDayInfo.getDate());
                if ((date.after(initCheckinDate) || date.equals(initCheckinDate)) && date.before(initCheckoutDate)) {
                    if (!aDayInfo.isRent()) {
                        isNoRoomRent = true;
                        break;

                    }
                }
            }
            if (isNoRoomRent) {
                calendar_view.init(startDate, endDate).inMode(CalendarPickerViewNew.SelectionMode.RANGE);
            }else {
                calendar_view.init(startDate, endDate)
                        .inMode(CalendarPickerViewNew.SelectionMode.RANGE)
                        .withSelectedDates(dates);
            }

        }else {
            calendar_view.init(startDate, endDate).inMode(CalendarPickerViewNew.SelectionMode.RANGE);
            initCheckinDate=null;
            initCheckoutDate=null;
        }
        upview.setText(calendar_view.getMonthsPositionTitle(0));
    }

    /**
     * The model is created once with this dialog as its listener; later loads reuse it, keeping
     * the initial dates it was built with.
     */
    private void loadNOPriceData() {
        if (calendarNoPriceModel == null) {
            calendarNoPriceModel = new RoomCalendarNoPriceModel(initCheckinDate, initCheckoutDate);
            calendarNoPriceModel.addListener(this);
        }
        calendarNoPriceModel.loadData();
    }

    /**
     * The priced model also needs roomId, which the constructor guarantees is nonzero in this
     * mode.
     */
    private void loadPriceData() {
        if (calendarModel == null) {
            calendarModel = new RoomCalendarModel(roomId, initCheckinDate, initCheckoutDate);
            calendarModel.addListener(this);
        }
        calendarModel.loadData();
    }

    private void loadData(){
        if (isPrice){
            loadPriceData();
        }else {
            loadNOPriceData();
        }
    }

    /**
     * View references must be found before initPreferential writes the hint and before a model
     * callback fills ll_calendar_container. The window is bottom-anchored, closes on outside
     * touch, and its size is set before the hint text and data load begin.
     */
    private void init() {
        layoutView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_calendar_dailog, null);
        ImageView iv=(ImageView)layoutView.findViewById(R.id.iv_calendar_dailog_close);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine enter and exit calls bracket the click handling.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialogwindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        calendarTitle=(RelativeLayout)layoutView.findViewById(R.id.calendar_title_rl);
        calendarRow=(LinearLayout)layoutView.findViewById(R.id.calendar_row);
        ll_calendar_container = (LinearLayout) layoutView.findViewById(R.id.ll_calendar_container);
        upview=(TextView) layoutView.findViewById(R.id.ll_calendar_up);
        calendarPreferential=(TextView) layoutView.findViewById(R.id.calendar_preferential);
        dialogwindow = new Dialog(mContext, R.style.DialogModify);
        layoutView.measure(0, 0);
        dialogwindow.getWindow().setGravity(Gravity.BOTTOM);
        dialogwindow.setContentView(layoutView);
        dialogwindow.setCanceledOnTouchOutside(true);

        // Restores the shared full-screen flag when this dialog closes.
        dialogwindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isScreenAll = true;
            }
        });

        WindowManager.LayoutParams lp = dialogwindow.getWindow().getAttributes();
        lp.width = SDeviceUtil.getScreenWidth();
        lp.height = layoutView.getMeasuredHeight();
        Log.e("98885", "getScreenHeight = " + SDeviceUtil.getScreenHeight(mContext));
        Log.e("98885", "getSceenHeightNew = " + SDeviceUtil.getSceenHeightNew(mContext));
        // Non-full-screen height is three quarters of the screen, using integer division first:
        // 1920 / 4 * 3 = 1440, but 1918 / 4 * 3 = 1437. Otherwise the full-screen height minus the
        // status bar is used.
        if (!isScreenAll) {

            lp.height = SDeviceUtil.getScreenHeight(mContext) / 4 * 3;
        }else {
            /*获取全面屏高度*/
            lp.height = SDeviceUtil.getSceenHeightNew(mContext)-SDeviceUtil.getStatsHeight(mContext);
        }
        dialogwindow.getWindow().setAttributes(lp);
        initPreferential();
        loadData();
    }
    /**
     * Loading already began in the constructor, so the calendar may appear only after the dialog
     * is visible. An open dialog is dismissed and shown again, and the page event is logged only
     * in no-price mode.
     */
    public void showDialog(){
        if (dialogwindow.isShowing()) {
            dialogwindow.dismiss();
        }
        if (!isPrice){
            PageStatisticsUtils.onPageEvent(mContext, "CL-0120-2");
        }
        dialogwindow.show();
    }


    /**
     * Acts only once the range holds more than one date, so the first tap of a range does nothing
     * here. totalPrice is reset before summing so a new selection does not add onto the last one.
     * Example: day prices 200, 250 and 300 give 750.
     */
    @Override
    public void onDateSelected(Date date) {
        List<Date> selectedCells = calendar_view.getSelectedDates();
        if (selectedCells != null && calendar_view.selectionMode == CalendarPickerViewNew.SelectionMode.RANGE
                && selectedCells.size() > 1) {//选择两个日期后
            selectDateIn = selectedCells.get(0);
            selectDateOut = selectedCells.get(selectedCells.size() - 1);

            startDate=isPrice?(calendarModel.getBeginDate()):(DateUtil.parseDate(calendarNoPriceModel.getRoomCalendarNoPriceObj().getStartDate()));
            if (isPrice){
                dayInfoList = calendar_view.getDayInfoList();
                totalPrice = 0;
                if (dayInfoList != null) {
                    for (int i = 0; i < dayInfoList.size(); i++) {
                        RoomCalendarDayInfo dayInfo = dayInfoList.get(i);
                        totalPrice += dayInfo.getPrice();
                    }
                }
            }

            /*延迟一秒后回调并关闭对话框*/
            timerHandler.sendMessageDelayed(new Message(), 1000);
        }
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    @Override
    public void onModelDidStartLoad(Model model) {
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        // Each finished load builds a new picker in the container.
        notifyView();
    }

    @Override
    public void onModelDidFailedLoad(Model model, Exception error) {
        // Only priced mode shows the error as a short toast; no-price mode passes the failure to
        // the model's getErrorData.
        if (!isPrice){
            calendarNoPriceModel.getErrorData();
        }else {
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onModelDidCancelLoad(Model model) {
    }

    @Override
    public void onModelDataDidChanged(Model model, Object[] objects) {

    }

    @Override
    public void onModelDidUpdateObject(Model model, Object object, int index) {

    }

    @Override
    public void onModelDidInsertObject(Model model, Object object, int index) {

    }

    @Override
    public void onModelDidDeleteObject(Model model, Object object, int index) {

    }

    @Override
    public void onModelDidAppendObjects(Model model, Object[] objects) {

    }


    // 接口
    // 提供消息完成事件回调接口
    public interface OnDailogDateSelectedListener {
        /**
         * Receives check-in, check-out, calendar start, the total price (0 in no-price mode) and
         * the day list (null in no-price mode).
         */
        void onDataCallback(Date checkInDate, Date checkoutDate, Date startDate, long totalPrice, ArrayList<RoomCalendarDayInfo> dayInfoList);
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that built this
     * dialog. The callback fires only if the dialog is still showing, so closing it within the
     * delay drops the selection.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialogwindow != null && dialogwindow.isShowing()) {
                if (selectedDateListener != null) {
                    selectedDateListener.onDataCallback(selectDateIn,selectDateOut,startDate,totalPrice,dayInfoList);
                }
                dialogwindow.dismiss();
            }
        }
    };


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Refreshes the header height and container position that onScroll measures against.
        mflowHeight=upview.getMeasuredHeight();
        int[] listviewXY = new int[2];
        ll_calendar_container.getLocationInWindow(listviewXY);
        listviewTopY=listviewXY[1];
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View itemView;
        // With more than one child visible, the second one is the next month block that pushes the
        // header upward.
        if (visibleItemCount>1){
            itemView=view.getChildAt(1);
        }else {
            itemView=view.getChildAt(0);
        }
        if (itemView!=null&&upview!=null){
            int[] itemlocation=new int[2];
            itemView.getLocationInWindow(itemlocation);
            // While that block's top is within one header height of the list top, the header
            // shifts up by the overlap. Example: header 60 and block 40 below the top give changeY
            // -20; at 0 below, changeY is -60 and the header snaps back to 0.
            if ((itemlocation[1]-listviewTopY)<=mflowHeight){
                int changeY=(itemlocation[1]-listviewTopY)-mflowHeight;
                if (changeY<=-mflowHeight){
                    upview.setY(0);
                }else {
                    upview.setY(changeY);
                }

            }else {
                upview.setY(0);
            }
        }
        // The title only changes when the first visible index changes, avoiding a text update on
        // every scroll event.
        if (currentPosition != firstVisibleItem) {
            currentPosition = firstVisibleItem;
            upview.setText(calendar_view.getMonthsPositionTitle(currentPosition));
        }
    }
}
