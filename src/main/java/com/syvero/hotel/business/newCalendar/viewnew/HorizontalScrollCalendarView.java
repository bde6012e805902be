/*
 * A horizontally paged month calendar that lets the user pick a check-in and check-out range
 * against per-day booking records. setCalendarData indexes the records by formatted date and fixes
 * a window from the current moment to the last day of the month five months ahead. It then calls
 * initRange, which rebuilds months and monthCells (week rows of DayCell, padded with days of
 * neighbouring months) and can apply a preselection through SelectionBuilder. refreshMonths pushes
 * those cells into one MonthViewNew per month, wrapped in the layouts that MonthPagerAdapter
 * serves, and scrollToSelectedMonth positions the pager. Taps reach DayClickHandler, which checks
 * past dates, booking flags and minimum nights before toggleSelection updates selectedCells and
 * selectedCalendars and the range listener receives the first and last selected dates.
 */
package com.syvero.hotel.business.newCalendar.viewnew;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.HouseCalendarVo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.BasePagerAdapter;
import unnamed.CalendarStyle;
import unnamed.DateUtils;
import unnamed.DayCell;
import unnamed.DefaultCalendarStyle;
import unnamed.HighlightInfo;
import unnamed.MonthInfo;
import unnamed.TipPopup;

/**
 * 横向滑动的日历控件，按月分页显示日期，并可供用户选择入住和退房日期。
 */

public class HorizontalScrollCalendarView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * 月份标题的Format
     */
    private DateFormat monthTitleFormat;
    /**
     * 星期的Format
     */
    private DateFormat weekdayFormat;

    /**
     * When null, isSelectable accepts every date; otherwise its answer decides whether a day can
     * be picked.
     */
    private DateValidator dateValidator;
    /**
     * Consulted first in onDayClick: a true from isDateBlocked drops the tap. When null, the check
     * is skipped.
     */
    private DateClickInterceptor clickInterceptor;

    /** Listener to be notified upon selected date. */
    private DateSelectListener selectListener = new NoOpDateListener();

    /**
     * 最大日期
     */
    private Date maxDate;
    /**
     * minNights 可预订最小的天数
     */
    int minNights;

    /**
     * Handed to every MonthViewNew built in refreshMonths, so taps on any page arrive in
     * DayClickHandler.
     */
    final MonthViewNew.Listener dayClickListener = new DayClickHandler();

    /**
     * 当前日期
     */
    Calendar today;
    /**
     * Window bounds, both set to midnight in initRangeWithLocale; current-month cells outside them
     * are built as not selectable.
     */
    private Calendar minCalendar;
    private Calendar maxCalendar;
    /**
     * Scratch calendar that initRangeWithLocale advances one month at a time while building the
     * pages.
     */
    private Calendar cursorCalendar;
    private Locale locale;
    /**
     * Reset to false on every initRange and passed to each month view when it is bound.
     */
    private boolean showOtherMonthDays;
    /**
     * 月份集合
     */
    final List<MonthInfo> months = new ArrayList<>();
    /**
     * Index-aligned with months and monthCells; views are created once and rebound on later
     * refreshes.
     */
    final List<MonthViewNew> monthViews = new ArrayList<>();
    /**
     * The pages the adapter serves, so their count is the page count.
     */
    final List<RelativeLayout> monthLayouts = new ArrayList<>();
    final List<DayCell> selectedCells = new ArrayList<>();
    final List<DayCell> selectableCells = new ArrayList<>();
    /**
     * Midnight Calendars, one per tapped or preselected day but not the filled-in middle days. Its
     * size drives the click handler: 0 means nothing picked, 1 means check-in picked, 2 means the
     * range is complete.
     */
    final List<Calendar> selectedCalendars = new ArrayList<>();
    /**
     * Only read to mark cells as highlighted; cleared on each initRange.
     */
    final List<Calendar> highlightedCalendars = new ArrayList<>();
    /**
     * Entry i belongs to months.get(i) and monthViews.get(i).
     */
    private final List<List<List<DayCell>>> monthCells = new ArrayList<>();/*每个月按周分组的日期单元，包含日期、是否被选中、是否是当前月份、是否能被选中等信息*/
    /**
     * Kept within 0..5 by updateArrows; the arrow buttons step from it.
     */
    private int currentPage = 0;
    private RangeSelectListener rangeListener;
    private LinearLayout rootView;
    private LayoutInflater inflater;
    private Context context;
    private MonthPagerAdapter pagerAdapter;
    private AutoHeightViewPager viewPager;
    private ImageView prevArrow;
    private ImageView nextArrow;
    private TextView titleView;
    private TipPopup tipPopup;
    /**
     * Tallest measured month view so far; it only ever grows.
     */
    private int maxMonthHeight = 0;
    /**
     * Nights between the pair last passed to checkMinNights, shown in the tip once a range is
     * completed.
     */
    private int rangeNights = 0;
    //    **是否有不可定日期
    private boolean hasUnbookableDate = false;
    /**
     * Captured at each setCalendarData call and used as the earliest allowed check-in moment.
     */
    private Date currentDate;
    /**
     * 已选择的日期
     */
    private Date selectedStart;
    private Date selectedEnd;
    /**
     * Last range reported to rangeListener by notifyRangeSelected.
     */
    private Date rangeStart;
    private Date rangeEnd;

    /**
     * Index 0 anchors the "choose checkout" tip and index 1 anchors the nights tip; a null entry
     * makes showTip do nothing.
     */
    private View[] anchorViews = new View[2];/*选择的入住日期和退房日期的锚点 */
    /**
     * These resource ids are assigned in initViews and passed unchanged to MonthViewNew.create.
     */
    private int titleColorRes;
    private int titleTextColorRes;
    private int dayTextColorRes;
    private int todayTextColorRes;
    private int selectedBackgroundRes;
    /**
     * A resolved colour value, not a resource id.
     */
    private int highlightColor;
    Typeface iconTypeface;
    private CalendarStyle calendarStyle = new DefaultCalendarStyle();
    /**
     * setCalendarData always forces RANGE; the SINGLE and MULTIPLE branches apply only if it is
     * changed from outside.
     */
    public CalendarPickerViewNew.SelectionMode selectionMode;
    /**
     * Set to an empty list on the first setCalendarData call and handed to every month view.
     */
    private List<HighlightInfo> highlightInfos;

    /**
     * Keyed by DateUtils.format of the parsed date, so every lookup must format the same way. A
     * day with no entry ignores taps in onDayClick.
     */
    private HashMap<String, HouseCalendarVo> houseCalendarMap = new HashMap<>();/*日历信息*/

    /**
     * True until the first refreshMonths, which inflates one view per month; later refreshes reuse
     * the views.
     */
    private boolean needsInflate = true;


    /**
     * Stores only the context; the views, inflater and typeface are prepared only by the other
     * constructor.
     */
    public HorizontalScrollCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * The pager, arrows and title are looked up inside the given rootView rather than inflated
     * here, so rootView must already contain them. initViews runs here, before any setCalendarData
     * call can use the pager.
     */
    public HorizontalScrollCalendarView(Context context, LinearLayout rootView, RangeSelectListener rangeListener) {
        super(context);
        this.context = context;
        this.rootView = rootView;
        this.rangeListener = rangeListener;
        highlightColor = this.context.getResources().getColor(2131100251);
        inflater = LayoutInflater.from(getContext());
        iconTypeface = Typeface.createFromAsset(context.getAssets(),
                "syvero.ttf");
        initViews();
    }

    /**
     * Appended to the IllegalArgumentException messages thrown by initRangeWithLocale.
     */
    private static String buildRangeMessage(Date minDate, Date maxDate) {
        return "minDate: " + minDate + "\nmaxDate: " + maxDate;
    }

    /**
     * 获取最早时间
     *
     * @param calendars
     * @return
     */
    private static Calendar getEarliest(List<Calendar> calendars) {
        // Collections.sort reorders the caller's list in place (Calendar compares by instant), so
        // calling this on selectedCalendars leaves that list in time order. An empty or null list
        // yields null.
        if (calendars == null || calendars.size() == 0) {
            return null;
        }
        Collections.sort(calendars);
        return calendars.get(0);
    }

    /**
     * 获取最迟时间
     *
     * @param calendars
     * @return
     */
    private static Calendar getLatest(List<Calendar> calendars) {
        // Also sorts the given list in place before taking its last element; an empty or null list
        // yields null.
        if (calendars == null || calendars.size() == 0) {
            return null;
        }
        Collections.sort(calendars);
        return calendars.get(calendars.size() - 1);
    }

    /**
     * Linear scan comparing by calendar day only, so differing times of day still match.
     */
    private static boolean containsDay(List<Calendar> selectedDates, Calendar targetCal) {
        for (Calendar selectedCal : selectedDates) {
            if (isSameDay(selectedCal, targetCal)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the year, month and day fields only; hours and minutes are ignored.
     */
    private static boolean isSameDay(Calendar selectedDates, Calendar targetCal) {
        return selectedDates.get(Calendar.MONTH) == targetCal.get(Calendar.MONTH)
                && selectedDates.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR)
                && selectedDates.get(Calendar.DAY_OF_MONTH) == targetCal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Unlike isSameDay, this compares full instants, so the time of day of date matters.
     */
    private static boolean isCalendarInRange(Calendar date, Calendar minCal, Calendar maxCal) {
        return isDateInRange(date.getTime(), minCal, maxCal);
    }

    /**
     * 判断日期是否在最大最小范围内
     *
     * @param date
     * @param min
     * @param max
     * @return
     */
    static boolean isDateInRange(Date date, Calendar min, Calendar max) {
        // Both ends are inclusive at millisecond precision. With min at midnight of day 1 and max
        // at midnight of day 3, a Date at midnight of day 3 passes (it equals max), but 08:00 on
        // day 3 fails. b1 to b6 only feed the log; the return recomputes the same test.
        Date minDate = min.getTime();
        Date maxDate = max.getTime();
        Log.i("2017", "date:" + date + " min:" + minDate + " max:" + maxDate);
        boolean b1 = date.equals(minDate);
        boolean b2 = date.after(minDate);
        boolean b3 = (b1 || b2);
        boolean b4 = date.equals(maxDate);
        boolean b5 = date.before(maxDate);
        boolean b6 = (b4 || b5);
        Log.i("2017", "b1:" + b1 + "b2:" + b2 + "b3:" + b3 + "b4:" + b4 + "b5:" + b5 + "b6:" + b6 + "b7:" + (b3 && b6));
        return ((date.equals(minDate) || date.after(minDate)) && (date.equals(maxDate) || date.before(maxDate)));
    }

    /**
     * 设置日历为子夜
     */
    static void setMidnight(Calendar calendar) {
        // Clears only the time fields; the day is unchanged.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isSameMonth(Calendar cal, MonthInfo month) {
        // MonthInfo stores the Calendar.MONTH value, so both sides use the same zero-based month.
        return (cal.get(Calendar.MONTH) == month.getMonth() && cal.get(Calendar.YEAR) == month.getYear());
    }

    private void initViews() {
        // Views come from rootView, which the constructor must have set.
        viewPager = (AutoHeightViewPager) rootView.findViewById(R.id.vp);
        prevArrow = (ImageView) rootView.findViewById(R.id.prev_arrow);
        nextArrow = (ImageView) rootView.findViewById(R.id.next_arrow);
        titleView = (TextView) rootView.findViewById(R.id.title);
        prevArrow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        // With a limit of 6 pages on each side, every page of the usual six-month window stays
        // attached.
        viewPager.setOffscreenPageLimit(6);

        // 0 for the title colour; the other values are resource ids forwarded to each month view.
        titleColorRes = 0;
        selectedBackgroundRes = 2131231365;
        todayTextColorRes = 2131099787;
        titleTextColorRes = 2131099778;
        dayTextColorRes = 2131099774;

    }

    /**
     * 日历UI初始化
     *
     * @param orginalCalendars
     * @param minNightsLimit
     * @param startDate
     * @param endDate
     */
    public void setCalendarData(ArrayList<HouseCalendarVo> orginalCalendars,
                                int minNightsLimit, Date startDate, Date endDate) {
        // Stored before the empty check, so it changes even when the call returns early.
        this.minNights = minNightsLimit;
        // Null or empty data leaves the previous months, selection and map untouched.
        if (orginalCalendars == null || orginalCalendars.size() <= 0)
            return;
        // Clearing both anchors keeps showTip from popping up while a preselection is applied.
        anchorViews[0] = null;
        anchorViews[1] = null;
        this.selectedStart = startDate;
        this.selectedEnd = endDate;
        // The map is rebuilt on each call; records with an empty date are skipped, and a repeated
        // date keeps the last record.
        houseCalendarMap.clear();
        Date minCheckInDate;/*保证入住时间不小于当前系统时间*/
        Date maxCheckOutDate;/*默认最大日期为五个月后的月末*/
        for (HouseCalendarVo vo : orginalCalendars) {
            if (!TextUtils.isEmpty(vo.getDate())) {
                Date tmpDate = DateUtils.parse(vo.getDate());/*把日历信息存入map*/
                houseCalendarMap.put(DateUtils.format(tmpDate), vo);
            }
        }
        // The window starts at the current instant; initRangeWithLocale later truncates it to
        // midnight for minCalendar.
        currentDate = new Date(System.currentTimeMillis());
        minCheckInDate = currentDate;
        // Moves the current instant forward five months, then to the last day of that month,
        // keeping the time of day. From the 20th of month m it lands on the last day of month m+5.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 5);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        maxCheckOutDate = calendar.getTime();

        maxDate = maxCheckOutDate;
        selectionMode = CalendarPickerViewNew.SelectionMode.RANGE;
        // The first call creates and attaches the adapter. Later calls take the else branch, which
        // repeats the same selection logic without re-attaching it.
        if (pagerAdapter == null) {
            //month view adapter
            pagerAdapter = new MonthPagerAdapter();
            updateArrows(0);/*先更新左右箭头的状态*/
            viewPager.setAdapter(pagerAdapter);
            highlightInfos = Collections.emptyList();
//            刚初始化的时候,判断一下用户是否已经选定了日期，用户选定了就按用户的选定需求来处理
            if (startDate == null && endDate == null) {//未选定日期时，不选中任何日期
                initRange(minCheckInDate, maxCheckOutDate);
            } else if (startDate.compareTo(minCheckInDate) >= 0 || endDate.compareTo(minCheckInDate) >= 0) {
                if (startDate.compareTo(minCheckInDate) < 0) {
                    startDate = minCheckInDate;
                }
                List<Date> unbookDateList = new ArrayList<>();
                unbookDateList.add(startDate);
                unbookDateList.add(endDate);
                // Date.compareTo returns 1 when endDate is later, so a stored end beyond the
                // default window widens the window to include it.
                if (endDate.compareTo(maxCheckOutDate) == 1) {
                    maxCheckOutDate = endDate;
                }
                // Looks for a record with canBooking 0 on any day from the start day (inclusive,
                // compared by calendar day) up to but not including the end day, which is the
                // checkout day and not a stayed night.
                hasUnbookableDate = false;
                for (HouseCalendarVo vo : orginalCalendars) {
                    if (TextUtils.isEmpty(vo.getDate())) continue;
                    Date tmpDate = DateUtils.parse(vo.getDate());
                    if ((tmpDate.after(startDate) || isSameDate(tmpDate, startDate)) && tmpDate.before(endDate) && vo.getCanBooking() == 0) {
                        hasUnbookableDate = true;
                        break;
                    }
                }
                if (hasUnbookableDate) {
                    initRange(minCheckInDate, maxCheckOutDate);
                    Toast.makeText(context, "该房有不可订日期，请确认入住时间", Toast.LENGTH_SHORT).show();
                } else {
                    // initRange clears all selections, then selectDates runs each date through
                    // selectDate, which throws if a date falls outside the new window.
                    initRange(minCheckInDate, maxCheckOutDate).selectDates(unbookDateList);
                    try {
                        // A stay shorter than minNights stays selected; only a toast warns about
                        // it.
                        if (DateUtils.daysBetween(startDate, endDate) < minNights) {
                            Toast.makeText(getContext(), String.format("此房源最少需入住%d晚", minNights), Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                initRange(minCheckInDate, maxCheckOutDate);
            }
            // Cells must be rebuilt before scrolling, because scrollToSelectedMonth reads months
            // and selectedCalendars.
            refreshMonths();//刷新每个月的日历，然后让pagerAdapter去notify刷新。
            scrollToSelectedMonth();//刷新标题，并滚到已选日期或今天所在的月份

        } else {//viewpager已经初始化过了，就不需要再执行监听之类的操作，而直接去initrange就行，
            if (startDate == null && endDate == null) {
                initRange(minCheckInDate, maxCheckOutDate);
            } else if (startDate.compareTo(minCheckInDate) >= 0 || endDate.compareTo(minCheckInDate) >= 0) {
                if (startDate.compareTo(minCheckInDate) < 0) {
                    startDate = minCheckInDate;
                }
                List<Date> unbookDateList = new ArrayList<Date>();
                unbookDateList.add(startDate);
                unbookDateList.add(endDate);
                if (endDate.compareTo(maxCheckOutDate) == 1) {
                    maxCheckOutDate = endDate;
                }
                hasUnbookableDate = false;
                for (HouseCalendarVo vo : orginalCalendars) {
                    if (TextUtils.isEmpty(vo.getDate())) continue;
                    Date tmpDate = DateUtils.parse(vo.getDate());
                    if ((tmpDate.after(startDate) || isSameDate(tmpDate, startDate)) && tmpDate.before(endDate) && vo.getCanBooking() == 0) {
                        hasUnbookableDate = true;
                        break;
                    }
                }
                if (hasUnbookableDate) {
                    initRange(minCheckInDate, maxCheckOutDate);
                    Toast.makeText(context, "该房有不可订日期，请确认入住时间", Toast.LENGTH_SHORT).show();
                } else {
                    initRange(minCheckInDate, maxCheckOutDate).selectDates(unbookDateList);
                    try {
                        if (DateUtils.daysBetween(startDate, endDate) < minNights) {
                            Toast.makeText(getContext(), String.format("此房源最少需入住%d晚", minNights), Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                initRange(minCheckInDate, maxCheckOutDate);
            }
            refreshMonths();
            scrollToSelectedMonth();
        }
    }

//    根据年月日比较
    private boolean isSameDate(Date date1, Date date2) {
        // Formats both dates in the default time zone as year, month and day digits; equal strings
        // mean the same calendar day.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd");
       return s.format(date1).equals(s.format(date2));
    }

    //初始化
    public SelectionBuilder initRange(Date minDate, Date maxDate) {
        // Uses the device's default locale for week layout and the title formats.
        return initRangeWithLocale(minDate, maxDate, Locale.getDefault());
    }

    /**
     * Validates the bounds, resets all selection state and rebuilds months and monthCells for
     * every month from minDate to maxDate. It returns a builder so that a preselection can be
     * applied to the fresh cells.
     */
    public SelectionBuilder initRangeWithLocale(Date minDate, Date maxDate, Locale locale) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must be non-null.  " + buildRangeMessage(minDate, maxDate));
        }
        if (minDate.after(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate.  " + buildRangeMessage(minDate, maxDate));
        }
        if (locale == null) {
            throw new IllegalArgumentException("Locale is null.");
        }
        this.locale = locale;
        // today is set to minDate, including its time of day, so it marks the window start and not
        // necessarily midnight.
        today = Calendar.getInstance(locale);
        today.setTime(minDate);
        minCalendar = Calendar.getInstance(locale);
        maxCalendar = Calendar.getInstance(locale);
        cursorCalendar = Calendar.getInstance(locale);
        monthTitleFormat = new SimpleDateFormat(getContext().getString(2131690666), locale);

        // Retitles the months from the previous build; they are cleared a few steps later anyway.
        for (MonthInfo month : months) {
            month.setTitle(monthTitleFormat.format(month.getFirstDate()));
        }

        weekdayFormat = new SimpleDateFormat(getContext().getString(2131690010), locale);

        // Clearing before the build loop means every new cell starts unselected and with no range
        // state.
        selectedCalendars.clear();
        selectedCells.clear();
        highlightedCalendars.clear();
        selectableCells.clear();
        monthCells.clear();
        months.clear();
        minCalendar.setTime(minDate);
        maxCalendar.setTime(maxDate);
        setMidnight(minCalendar);
        setMidnight(maxCalendar);

        // Now iterate between minCal and maxCal and build up our list of months to show.
        showOtherMonthDays = false;
        // The loop runs while the cursor's month is at or before maxMonth, or its year is earlier,
        // and never past maxYear. For a window from November of year Y to April of Y+1, it emits
        // November and December of Y (earlier year), then January to April of Y+1, and stops at
        // May.
        int maxMonth = maxCalendar.get(Calendar.MONTH);
        int maxYear = maxCalendar.get(Calendar.YEAR);

        cursorCalendar.setTime(minCalendar.getTime());
        while ((cursorCalendar.get(Calendar.MONTH) <= maxMonth // Up to, including the month.
                || cursorCalendar.get(Calendar.YEAR) < maxYear) // Up to the year.
                && cursorCalendar.get(Calendar.YEAR) < maxYear + 1) { // But not > next yr.


            Date date = cursorCalendar.getTime();

            MonthInfo monthInfo = new MonthInfo(cursorCalendar.get(Calendar.MONTH),
                    cursorCalendar.get(Calendar.YEAR),
                    date, monthTitleFormat.format(date));
            // Cells and MonthInfo are appended together so the same index addresses both.
            monthCells.add(buildMonthCells(monthInfo, cursorCalendar));
            Log.i("0310", monthInfo.toString());
            months.add(monthInfo);
            cursorCalendar.add(Calendar.MONTH, 1);
        }
        return new SelectionBuilder();
    }


    /**
     * No validator means every date is allowed.
     */
    private boolean isSelectable(Date date) {
        return dateValidator == null || dateValidator.isDateAllowed(date);
    }
    /**
     * 前面和后面多余的一部分天数（不属于本月）用相邻月份的日期填充,然后7为一个单位添加为一周,一周为7个日历
     * @param month
     * @param startCal
     * @return
     */
    List<List<DayCell>> buildMonthCells(MonthInfo month, Calendar startCal) {
        // From the 1st of the month it steps back to the locale's first day of the week. If the
        // week starts on Sunday (1) and the 1st is a Wednesday (4), the offset is -3. If the week
        // starts on Monday (2) and the 1st is a Sunday (1), the offset of +1 becomes -6, back to
        // the previous Monday.
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(startCal.getTime());

        List<List<DayCell>> cells = new ArrayList<>();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int offsetDays = cal.getFirstDayOfWeek() - firstDayOfWeek;
        if (offsetDays > 0) {
            offsetDays -= 7;
        }
        cal.add(Calendar.DATE, offsetDays);
        // Both calls sort selectedCalendars in place as a side effect.
        Calendar earliestSelectCal = getEarliest(selectedCalendars);
        Calendar lastestSelectCal = getLatest(selectedCalendars);
//        由本月+多余日期组成
        while ((cal.get(Calendar.MONTH) < month.getMonth() + 1 || cal.get(Calendar.YEAR) < month.getYear())
                && cal.get(Calendar.YEAR) <= month.getYear()) {
            List<DayCell> week = new ArrayList<>();
            cells.add(week);
            for (int c = 0; c < 7; c++) {
                Date date = cal.getTime();
//                是否本月
                boolean isCurrentMonth = cal.get(Calendar.MONTH) == month.getMonth();
//                该日历是否已被选
                boolean isSelected = isCurrentMonth && containsDay(selectedCalendars, cal);
                // Only days of this month can be selectable, and only if they are inside the
                // window and accepted by the validator.
                boolean isSelectable = isCurrentMonth && isCalendarInRange(cal, minCalendar, maxCalendar)
                        && isSelectable(date);
                boolean isToday = isSameDay(cal, today);
//                是否高亮
                boolean isHighlighted = containsDay(highlightedCalendars, cal);
//                本月的第几天，日期号
                int value = cal.get(Calendar.DAY_OF_MONTH);
                DayCell.DayRangeState state = DayCell.DayRangeState.NONE;

                // Range states are assigned only once at least two days are selected; the ends get
                // FIRST and LAST and the days between get MIDDLE.
                if (selectedCalendars.size() > 1) {
                    if (isSameDay(earliestSelectCal, cal)) {
                        state = DayCell.DayRangeState.FIRST;
                    } else if (isSameDay(getLatest(selectedCalendars), cal)) {
                        state = DayCell.DayRangeState.LAST;
                    } else if (isCalendarInRange(cal, earliestSelectCal, lastestSelectCal)) {
                        state = DayCell.DayRangeState.MIDDLE;
                    }
                }
                Log.i("0913", "date:" + DateUtils.format(date) + " isCurrentMonth:" + isCurrentMonth + " isSelected:" + isSelected);
                Log.i("0913", "isSelectable:" + isSelectable + " isToday:" + isToday + " isHighlighted:" + isHighlighted + " value" + value);
                Log.i("0913", "\r\n");
                // Attaches the booking record for this day, or null when none exists; the click
                // and availability checks read it from the cell.
                HouseCalendarVo houseVo = null;
                if(houseCalendarMap!=null){
                    houseVo  = houseCalendarMap.get(DateUtils.format(date));
                }
                DayCell cell = new DayCell(date, isCurrentMonth, isSelectable, isSelected, isToday, isHighlighted, value, state, houseVo);
                week.add(cell);
                cal.add(Calendar.DATE, 1);
            }
        }
        return cells;
    }

    /**
     * 获取选择的日历的所有日期
     *
     * @return
     */
    public List<Date> getSelectedDates() {
        // Includes the filled-in middle cells, so after a completed range the sorted list runs
        // from check-in to checkout.
        List<Date> dates = new ArrayList<Date>();
        for (DayCell cell : selectedCells) {
            dates.add(cell.getDate());
        }
        Collections.sort(dates);
        return dates;
    }

    /**
     * 从选择的日期中选择最早的日期和最迟的日期提供接口调用
     *
     * @param date
     */
    public void notifyRangeSelected(Date date) {
        // The date argument is ignored; with two or more selected cells in RANGE mode it reports
        // the earliest and latest.
        List<Date> selectedDate = getSelectedDates();
        if (selectedDate != null && selectionMode == CalendarPickerViewNew.SelectionMode.RANGE && selectedDate.size() > 1) {
            rangeStart = selectedDate.get(0);
            rangeEnd = selectedDate.get(selectedDate.size() - 1);
            if (rangeListener != null) {
                rangeListener.onRangeSelected(rangeStart, rangeEnd);
            }
        }
    }


    public void onDateDeselected(Date date) {
    }

    /**
     * In RANGE mode only the first and last cells trigger the deselect hook; the selection lists
     * are emptied afterwards.
     */
    private void clearSelection() {
        for (DayCell cell : selectedCells) {
            cell.setSelected(false);
            Date date = cell.getDate();
            if (selectionMode == CalendarPickerViewNew.SelectionMode.RANGE) {
                int position = selectedCells.indexOf(cell);
                if (position == 0 || position == (selectedCells.size() - 1))
                    onDateDeselected(date);
            } else {
                onDateDeselected(date);
            }

        }
        selectedCells.clear();
        selectedCalendars.clear();
    }

    /**
     * 更新选择的日历
     * @param date
     * @param selectDayCell
     * @return
     */
    private boolean toggleSelection(Date date, DayCell selectDayCell) {
        // Truncated to midnight so it matches the stored selected calendars.
        Calendar selectedCal = Calendar.getInstance(locale);
        selectedCal.setTime(date);
        setMidnight(selectedCal);

        // Range states are reset first; the branches below reassign them.
        for (DayCell cell : selectedCells) {
            cell.setRangeState(DayCell.DayRangeState.NONE);
        }

//        根据选择的模式来判断如何更新选择的日历
        switch (selectionMode) {
            case RANGE:
                // With a completed range, any tap starts over from empty; with one date chosen,
                // the new date is added whether it is earlier or later.
                if (selectedCalendars.size() > 1) {
                    // We've already got a range selected: clear the old one.
                    clearSelection();
                } else if (selectedCalendars.size() == 1 && selectedCal.before(selectedCalendars.get(0))) {
                    // The new date lies before the current start date; the old start date is kept.
                }
                break;
            case MULTIPLE:
                // Tapping an already selected day removes it and returns null, so nothing is added
                // below.
                date = deselectDate(date, selectedCal);
                break;
            case SINGLE:
                // Select a new cell, unselect the old cell.
                clearSelection();
                break;
            default:
                throw new IllegalStateException("Unknown selectionMode " + selectionMode);
        }
//        更新选择的日历信息和选择的cell
        if (date != null) {
            // The cell is added unless it equals the first selected cell, but the calendar is
            // recorded in both cases.
            if (selectedCells.size()==0|| !selectedCells.get(0).equals(selectDayCell)) {
                // 第一次选择时，selectedCells.size()为0 就加入cells
                selectedCells.add(selectDayCell);
                selectDayCell.setSelected(true);
            }
            selectedCalendars.add(selectedCal);
            // A single chosen day becomes FIRST_ONLY, and a tip at the check-in anchor asks for
            // the checkout day.
            if (selectionMode == CalendarPickerViewNew.SelectionMode.RANGE && selectedCells.size() == 1) {
                selectedCells.get(0).setRangeState(DayCell.DayRangeState.FIRST_ONLY);
                showTip(minNights > 1 ? "请选择退房日期,至少入住" + minNights + "晚"
                        : "请选择退房日期", anchorViews[0]);
            }
            // Orders the two tapped cells by date. If a day in [earlier, later) has a record with
            // canBooking 0, the new tap is undone and false is returned.
            if (selectionMode == CalendarPickerViewNew.SelectionMode.RANGE && selectedCells.size() > 1) {
                Date firstDate = selectedCells.get(0).getDate();
                Date secondDate = selectedCells.get(1).getDate();
                if (firstDate.before(secondDate)) {//入住日期在前面
                    firstDate = selectedCells.get(0).getDate();
                    secondDate = selectedCells.get(1).getDate();
                    boolean isNoRoomInRange = hasUnavailableInRange(firstDate, secondDate);
                    if (isNoRoomInRange) {
                        selectDayCell.setSelected(false);
                        selectedCells.remove(selectDayCell);
                        selectedCalendars.remove(selectedCal);
                        return false;
                    }
                    selectedCells.get(0).setRangeState(DayCell.DayRangeState.FIRST);
                    selectedCells.get(1).setRangeState(DayCell.DayRangeState.LAST);
                    // rangeNights holds the count computed by the last checkMinNights call.
                    showTip(rangeNights + "晚", anchorViews[1]);
                } else {
                    firstDate = selectedCells.get(1).getDate();
                    secondDate = selectedCells.get(0).getDate();
                    boolean isNoRoomInRange = hasUnavailableInRange(firstDate, secondDate);
                    if (isNoRoomInRange) {
                        selectDayCell.setSelected(false);
                        selectedCells.remove(selectDayCell);
                        selectedCalendars.remove(selectedCal);
                        return false;
                    }
                    selectedCells.get(1).setRangeState(DayCell.DayRangeState.FIRST);
                    selectedCells.get(0).setRangeState(DayCell.DayRangeState.LAST);
                    showTip(rangeNights + "晚", anchorViews[1]);
                }
                // Every selectable cell strictly between the ends becomes MIDDLE and joins
                // selectedCells but not selectedCalendars. Padding cells are not selectable, so
                // each day is added once.
                for (List<List<DayCell>> month : monthCells) {
                    for (List<DayCell> week : month) {
                        for (DayCell cell : week) {
                            if (cell.getDate().after(firstDate)
                                    && cell.getDate().before(secondDate)
                                    && cell.isSelectable()) {
                                cell.setSelected(true);
                                cell.setRangeState(DayCell.DayRangeState.MIDDLE);
                                selectedCells.add(cell);
                            }
                        }
                    }
                }
            }
        }
        return date != null;
    }

    //    入住和退房之间的日期如果有不可订的日期，就提示并返回true
    private boolean hasUnavailableInRange(Date firstDate,Date secondDate){
        for (List<List<DayCell>> month : monthCells) {
            for (List<DayCell> week : month) {
                for (DayCell cell : week) {
                    if ((cell.getDate().after(firstDate) || cell.getDate().equals(firstDate))
                            && cell.getDate().before(secondDate)
                            && cell.isSelectable()) {
                        Log.i("170316","isNoRoomInRange.."+cell.getDate());
                        if (cell.getHouseVo()==null) continue;
                        if(cell.getHouseVo().getCanBooking()==0){
                            Toast.makeText(getContext(), "有不可订日期", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when a matching cell was removed, which tells toggleSelection the tap was a
     * deselect. Each loop breaks right after removing, so iteration does not continue over the
     * changed list.
     */
    private Date deselectDate(Date date, Calendar selectedCal) {
        for (DayCell cell : selectedCells) {
            if (cell.getDate().equals(date)) {
                cell.setSelected(false);
                selectedCells.remove(cell);
                date = null;
                break;
            }
        }
        for (Calendar cal : selectedCalendars) {
            if (isSameDay(cal, selectedCal)) {
                selectedCalendars.remove(cal);
                break;
            }
        }
        return date;
    }

    /**
     * Returns true when the stay is too short, which makes onDayClick abort. rangeNights is
     * updated first in every case. With minNights 2 and days one apart, daysBetween gives 1, which
     * is below 2, so it shows a toast and returns true. A minNights of 0 or less disables the
     * check.
     */
    private boolean checkMinNights(Date s, Date e) {

        try {
            rangeNights = DateUtils.daysBetween(s, e);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        if(minNights > 0){//如果达不到最小期限要求，直接提示最少需入住*晚
            try {
                Log.i("asd","==s==="+s);
                Log.i("asd","==e==="+e);
                if(DateUtils.daysBetween(s, e)<minNights){
                    Toast.makeText(getContext(), String.format("此房源最少需入住%d晚", minNights), Toast.LENGTH_SHORT).show();
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Fires for swipes and for setCurrentItem calls. It resizes the pager to this page, then syncs
     * the title and arrows.
     */
    @Override
    public void onPageSelected(int page) {
        viewPager.updateHeight(page);
        titleView.setText(months.get(page).getTitle());
        updateArrows(page);
    }

    /**
     * Clamps the page into 0..5, stores it in currentPage and swaps the arrow images at the ends.
     * A next tap on page 5 asks for 6, which clamps back to 5.
     */
    private void updateArrows(int page) {
        if (page <= 0) {//第一页，前箭头置灰
            currentPage = 0;
            prevArrow.setImageResource(2131231369);
            nextArrow.setImageResource(2131231370);
        } else if (page >= 5) {//第六页，后箭头置灰
            currentPage = 5;
            nextArrow.setImageResource(2131231371);
            prevArrow.setImageResource(2131231368);
        } else {//其余页，前后箭头都可用
            prevArrow.setImageResource(2131231368);
            nextArrow.setImageResource(2131231370);
            currentPage = page;
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Steps through updateArrows so the clamp applies before the pager moves.
        if (v == prevArrow) {
            updateArrows(currentPage-1);
        } else if (v == nextArrow) {
            updateArrows(currentPage+1);
        }
        viewPager.setCurrentItem(currentPage);
    }


    /**
     * Without an anchor, no tip is shown; an open tip is dismissed before the replacement is
     * created.
     */
    private void showTip(String text, View anchor) {
        if (anchor == null) {
            return;
        }
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        tipPopup = new TipPopup(getContext(), anchor, text);
        tipPopup.setFocusable(true);
        tipPopup.setGravity(Gravity.NO_GRAVITY);
    }

    class MonthPagerAdapter extends BasePagerAdapter {
        private int refreshCount = 0;

        public MonthPagerAdapter() {
            super();
        }


        /**
         * Arms refreshCount with the page count so that the following getItemPosition calls return
         * POSITION_NONE, which makes the ViewPager redo each page before normal positions resume.
         */
        @Override
        public void notifyDataSetChanged() {
            refreshCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (refreshCount > 0) {
                refreshCount--;
                return -2;// POSITION_NONE，强制刷新页面
            }

            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return monthLayouts.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.getChildAt(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Layouts are reused across refreshes and a view may have only one parent, so a layout
            // is added only when it is detached.
            if ((ViewGroup) monthLayouts.get(position).getParent() == null)
                container.addView(monthLayouts.get(position));
            return monthLayouts.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
    }

    class DayClickHandler implements MonthViewNew.Listener {

        private DayClickHandler() {
        }

        @Override
        public void onDayClick(DayCell newlyselectedCell, View v) {
            Date date = newlyselectedCell.getDate();
            // A day with no booking record ignores the tap.
            HouseCalendarVo calendarVo = houseCalendarMap != null ? houseCalendarMap.get(DateUtils.format(date)) : null;
            if (calendarVo == null) {
                return;
            }
            // Days before the window-start day (time cleared) ignore taps.
            if (DateUtils.clearTime(today.getTime()).after(date))
                return;
            if (clickInterceptor != null && clickInterceptor.isDateBlocked(date)) {
                return;

            }
            if (selectionMode == CalendarPickerViewNew.SelectionMode.RANGE) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.MILLISECOND, 0);
//                如果已经选择了入住日期
                if (selectedCalendars.size() == 1) {
                    Calendar calendar = selectedCalendars.get(0);
                    setMidnight(calendar);
//                    形成的Date对象，起始时间小于结束时间
                    Date s, e;
                    if (calendar.getTime().before(date)) {
                        s = calendar.getTime();
                        e = date;
                    } else if (calendar.getTime().after(date)) {
                        s = date;
                        e = calendar.getTime();
                    } else {
                        for (DayCell cell : selectedCells) {
                            cell.setRangeState(DayCell.DayRangeState.NONE);
                        }
                        clearSelection();
                        Log.i("91555", "monthview validateAndUpdate44444 ++++++++++++++++++++++++ ");
                        refreshMonths();
                        return;
                    }

                    // A stay shorter than minNights is rejected with a toast, and the selection
                    // stays as it was.
                    if (checkMinNights(s, e)) {//如果入住时间不满足最小入住天数的要求
                        return;
                    }

                    Log.e("", "rangestate /name/ 二次 为离开日期");
                    // The tapped view becomes the anchor for the nights tip once the range
                    // completes.
                    anchorViews[1] = v;

                } else if (selectedCalendars.size() == 2) {//如果已经选择了入住和离开日期
                    anchorViews[1] = null;
                    anchorViews[0] = v;
                    Log.e("", "rangestate /name/ 有选择日期 又点击了一次 为入住日期");

                } else {//如果未选择日期
                    anchorViews[0] = v;
                    Log.e("", "rangestate /name/ 一次 为入住日期");
                }
                // The accepted span runs from today's date to the window's last date, both at
                // midnight; cell dates are midnight values, so the inclusive comparison works by
                // day.
                Date startDate = DateUtils.clearTime(today.getTime());
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(startDate);
                Date endDate = DateUtils.clearTime(maxCalendar.getTime());
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(endDate);
//                是否在可选范围内
                if (isDateInRange(date, startCalendar, endCalendar)
                        && isSelectable(date)
                        && (newlyselectedCell.getHouseVo() == null || newlyselectedCell.getHouseVo().getCanBooking() != 0)) {
                    if (toggleSelection(date, newlyselectedCell)) {
                        notifyRangeSelected(date);
                    } else {
                        onDateDeselected(date);
                    }

                    refreshMonths();
                } else {
                    // Otherwise, with check-in chosen, every cell between the two days (inclusive,
                    // either order) is scanned. Any record with canBooking 0 ends the tap
                    // silently, which includes a tapped day that is itself unbookable, since it
                    // lies inside the span. flag records whether any day with a record was found.
                    if (selectedCalendars.size() == 1) {

                        Calendar calendar = selectedCalendars.get(0);
                        setMidnight(calendar);
                        Calendar selectedCalendar = Calendar.getInstance();
                        selectedCalendar.setTime(date);
                        boolean flag = false;
//                        得到入住和点击的那一天之间是否有不可定的日期
                        for (List<List<DayCell>> months : monthCells) {
                            for (List<DayCell> weeks : months) {
                                for (DayCell dayCell : weeks) {
                                    if (isDateInRange(dayCell.getDate(), selectedCalendar, calendar)
                                            || isDateInRange(dayCell.getDate(), calendar, selectedCalendar)) {
                                        if (dayCell.getHouseVo() == null)
                                            continue;
                                        if (dayCell.getHouseVo().getCanBooking() == 0) {
                                            return;
                                        }
                                        flag = true;
                                    }
                                }

                            }

                        }
                        if (flag) {
                            if (toggleSelection(date, newlyselectedCell)) {
                                notifyRangeSelected(date);
                            } else {
                                onDateDeselected(date);
                            }
                        } else {
                            Toast.makeText(getContext(), "有不可订日期", Toast.LENGTH_SHORT).show();
                            if (selectListener != null) selectListener.onDateSelected(date);
                        }

                        refreshMonths();
                    }
                    // Every tap reaching this branch is passed to selectListener, whether or not
                    // it changed the selection.
                    if (selectListener != null) selectListener.onDateSelected(date);
                }
            } else {
                // SINGLE and MULTIPLE modes check the window bounds and validator only, with no
                // booking checks.
                if (isDateInRange(date, minCalendar, maxCalendar) && isSelectable(date)) {
                    if (toggleSelection(date, newlyselectedCell)) {
                        notifyRangeSelected(date);
                    } else {
                        onDateDeselected(date);
                    }

                    refreshMonths();
                } else {
                    if (selectListener != null) selectListener.onDateSelected(date);
                }
            }
        }
    }

    /**
     * The adapter is created here if setCalendarData has not created it yet.
     */
    private void refreshMonths() {
        if (pagerAdapter == null) {
            pagerAdapter = new MonthPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }
        List<MonthInfo> newMonths = new ArrayList<>();
        for (int i = 0; i < months.size(); i++) {
            MonthInfo month = months.get(i);
            // A fresh timestamp is set on each month on every refresh.
            month.setTimestamp(System.currentTimeMillis());
            newMonths.add(month);
            // The first call inflates one month view per month. Later calls reuse monthViews by
            // index and inflate only months beyond those already created.
            if (needsInflate || i >= monthViews.size()) {
                MonthViewNew monthView = MonthViewNew.create(null, inflater, weekdayFormat, dayClickListener,
                        today, titleColorRes, selectedBackgroundRes, todayTextColorRes, dayTextColorRes,
                        titleTextColorRes, 0, true, highlightColor, this.highlightInfos, locale, calendarStyle, false);
                monthView.setTag(2131297227, calendarStyle.getClass());
                monthView.setIsHorizonal();
                monthView.setMonth(month, monthCells.get(i), showOtherMonthDays, iconTypeface, null, iconTypeface);

                monthView.setTitleVisiable(View.GONE);
                monthView.setBackgroundColor(context.getResources().getColor(
                        2131099768));
                // Measuring with unspecified specs gives each view's natural height, which feeds
                // maxMonthHeight.
                monthView.measure(0, 0);
                if (maxMonthHeight < monthView.getViewHgith()) {
                    maxMonthHeight = monthView.getViewHgith();
                }
                RelativeLayout monthLayout = (RelativeLayout) inflater.inflate(2131493939, null, false);
                LinearLayout ll = (LinearLayout) monthLayout.findViewById(R.id.ll1);
                ll.addView(monthView);
                monthViews.add(monthView);
                monthLayouts.add(monthLayout);
                // Registers the page with the pager, which onPageSelected uses to resize per page.
                viewPager.setObjectForPosition(monthLayout, i);

            } else {
                MonthViewNew monthView = monthViews.get(i);
                monthView.setMonth(month, monthCells.get(i), showOtherMonthDays, iconTypeface, null, iconTypeface);
                monthView.measure(0, 0);
                if (maxMonthHeight < monthView.getViewHgith()) {
                    maxMonthHeight = monthView.getViewHgith();
                }

            }
        }
        // The same MonthInfo objects are put back in order.
        months.clear();
        months.addAll(newMonths);
        needsInflate = false;
        // Forces every page to be rebuilt so the rebound cells are shown.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the first month holding a selected day. Because buildMonthCells sorts
     * selectedCalendars, that is the check-in month. Otherwise it picks the month of today. With
     * check-in in the second month of the window, it goes to page 1.
     */
    private void scrollToSelectedMonth() {
        Integer selectedIndex = null;
        Integer todayIndex = null;
        for (int i = 0; i < months.size(); i++) {
            MonthInfo month = months.get(i);
            if (selectedIndex == null) {
                for (Calendar cal : selectedCalendars) {
                    if (isSameMonth(cal, month)) {
                        selectedIndex = i;
                        break;
                    }
                }
                if (selectedIndex == null && todayIndex == null && isSameMonth(today, month)) {
                    todayIndex = i;
                }
            }
        }
        titleView.setText(months.get(currentPage).getTitle());
        if (selectedIndex != null) {
            currentPage = selectedIndex;
            viewPager.setCurrentItem(selectedIndex);
            updateArrows(selectedIndex);
        } else if (todayIndex != null) {
            currentPage = todayIndex;
            viewPager.setCurrentItem(todayIndex);
            // Also posts the move so that it is applied again after the current layout pass.
            scrollToPage(todayIndex);
            updateArrows(todayIndex);
        }

        titleView.setText(months.get(currentPage).getTitle());
    }

    /**
     * Throws for null or for any instant outside [minCalendar, maxCalendar].
     */
    private void validateDate(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("Selected date must be non-null.");
        }
        if (date.before(minCalendar.getTime()) || date.after(maxCalendar.getTime())) {
            throw new IllegalArgumentException(String.format(
                    "SelectedDate must be between minDate and maxDate.%nminDate: %s%nmaxDate: %s%nselectedDate: %s",
                    minCalendar.getTime(), maxCalendar.getTime(), date));
        }
    }

    /**
     * Returns the first selectable cell on the same day together with its month index; padding
     * copies from neighbouring months are not selectable, so they are skipped. Returns null when
     * no month holds the day.
     */
    private DayPosition findCellPosition(Date date) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);

        Calendar cellDate = Calendar.getInstance(locale);
        int i = 0;
        for (List<List<DayCell>> month : monthCells) {
            for (List<DayCell> week : month) {
                for (DayCell cell : week) {
                    cellDate.setTime(cell.getDate());
                    if (isSameDay(cellDate, cal) && cell.isSelectable()) {
                        return new DayPosition(cell, i);
                    }
                }
            }
            ++i;
        }
        return null;
    }

    /**
     * Goes through validateDate, so a date outside the window throws instead of returning false.
     */
    public boolean selectDate(Date date) {
        return selectDay(date, false);
    }

    /**
     * Returns the toggleSelection result, or false when the day has no selectable cell or the
     * validator rejects it.
     */
    public boolean selectDay(Date day, boolean show) {
        validateDate(day);
        final DayPosition position = findCellPosition(day);

        if (position != null && isSelectable(day)) {
            return toggleSelection(day, position.cell);
        }
        return false;
    }

    private void scrollToPage(final int page) {
        boolean smoothScroll = false;
        setPageDelayed(page, smoothScroll);
    }

    private void setPageDelayed(final int page, final boolean smoothScroll) {
        // Posting defers the move until the view's queued work runs, after the pending layout.
        post(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.FROYO)
            public void run() {
                viewPager.setCurrentItem(page);
                updateArrows(page);
            }
        });
    }

    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

    /**
     * Default listener, so the select callbacks have a target before one is supplied.
     */
    class NoOpDateListener implements DateSelectListener {

        private NoOpDateListener() {
        }

        @Override
        public void onDateSelected(Date date) {
        }
    }

    public interface DateClickInterceptor {
        /**
         * Check whether no interaction is desired for the given date -- i.e. it will not be clickable.
         *
         * @param date the date for which interaction should not be possible
         * @return {@code true} if the date should be ignored if clicked/tapped
         */
        boolean isDateBlocked(Date date);
    }

    public interface DateValidator {
        /**
         * @param date the date to validate
         * @return <code>true</code> if this date is allowed, <code>false</code> otherwise.
         */
        boolean isDateAllowed(Date date);
    }

    /**
     * 用于外部处理选中 日期之后的逻辑
     */
    public interface RangeSelectListener {
        /**
         * Receives the earliest and latest selected dates once a range has at least two days.
         */
        void onRangeSelected(Date start, Date end);
    }


    /**
     * 用于查找某个日期位置
     */
    static class DayPosition {
        /**
         * Index into months and monthCells where the cell was found.
         */
        public DayCell cell;
        public int monthIndex;

        public DayPosition(DayCell cell, int monthIndex) {
            this.cell = cell;
            this.monthIndex = monthIndex;
        }
    }


    class SelectionBuilder {

        private SelectionBuilder() {
        }


        /**
         * Each date is selected through selectDate, so a date outside the window throws. In RANGE
         * mode, two dates form the range in the order given: the first becomes the single pick and
         * the second completes it.
         */
        public SelectionBuilder selectDates(Collection<Date> dates) {
            if (selectionMode == CalendarPickerViewNew.SelectionMode.SINGLE && dates.size() > 1) {
                throw new IllegalArgumentException("SINGLE mode can't be used with multiple selectedDates");
            }
            if (selectionMode == CalendarPickerViewNew.SelectionMode.RANGE && dates.size() > 2) {
                throw new IllegalArgumentException(
                        "RANGE mode only allows two selectedDates.  You tried to pass " + dates.size());
            }

            if (dates != null) {
                for (Date date : dates) {
                    selectDate(date);
                }
            }
            return this;
        }
    }
}
