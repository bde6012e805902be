/*
 * A vertical calendar of month items that lets the user pick days by tapping or by dragging
 * sideways across them, and that exposes the picked days with their inventory models. The
 * constructor and init set up a layout manager whose scrolling can be switched off, and
 * setController (or setDate) builds a SimpleMonthAdapter wrapped in a header-capable adapter. A
 * horizontal swing seen by the gesture detector turns off vertical scrolling and records the day
 * under the first touch; each later move records the current day; lifting the finger writes every
 * day between the two into the adapter, or removes them. Every method first forwards to
 * $flashChange when it is set and returns its result instead of running its own body.
 */
package com.syvero.publishhouse.view.Inventory;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.ProductInventoryModel;
import com.syvero.publishhouse.model.business.ProductListOrderModel;
import com.syvero.publishhouse.view.Inventory.SimpleMonthAdapter.CalendarDay;
import com.syvero.publishhouse.view.Inventory.SimpleMonthAdapter.SelectedRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.CalendarController;
import unnamed.CalendarUtils;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.LogUtils;

/**
 * Almost every method here needs mAdapter, which is only created by setUpAdapter; call
 * setController or setDate before anything that reads selections, sets data or shows prices,
 * because several of those methods do not check for null.
 */
public class DayPickerView extends RecyclerView {
    public static transient volatile FlashChange $flashChange;
    /**
     * 默认日历轮播时区地址
     */
    public static final String DEFAULT_TIME_ZONE = "Asia/Shanghai";
    public static final long serialVersionUID = -4428471747786065945L;
    public Context mContext;
    /**
     * 实际使用的adapter
     */
    public SimpleMonthAdapter mAdapter;
    /**
     * 关于滚动位置 用的值
     */
    public int mCurrentScrollState = 0;
    /**
     * Holds the last dy reported to the scroll listener.
     */
    public long mPreviousScrollPosition;
    public int mPreviousScrollState = 0;
    private String mTimeZone = DEFAULT_TIME_ZONE;
    //手势工具判断滑动
    private GestureDetector mDetector;
    //日历事件
    private CalendarController mController;
    //多选模式
    private boolean mMultiMode;
    //支持头部视图的包装适配器
    private ImRecyclerViewGeneralAdapter mAssistAdapter;
    /**
     * Taken from getLayoutManager() in the constructor; its scroll switch is the shared flag that
     * tells onTouchEvent a drag selection is in progress.
     */
    private ImPmsCalendarLinearLayoutManager mLayoutManager;
    private OnDayPickerScrollListener onScrollListener;
    /**
     * Only set by setHeaderView; its height shifts every hit-test offset and its presence moves
     * adapter positions by one.
     */
    private View mHeaderView;
    /**
     * Kept so setUpAdapter can pass the XML attributes to the adapter once it is built.
     */
    private TypedArray typedArray;
    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        public static final long serialVersionUID = -7849186348938172534L;
        public transient volatile FlashChange $flashChange;


        //手势判断是否为水平滑动事件 是 则设置不可滑动，否则的话默认可以滑动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float disX, float d) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Boolean) flashChange._access$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", this, e1, e2, new Float(disX), new Float(d));
            }

            // e1 is the down event of the gesture and e2 the current one, so dx and dy measure the
            // whole drag, not one step.
            float mFirstX = e1.getX();
            float mFirstY = e1.getY();

            float mSecondX = e2.getX();
            float mSecondY = e2.getY();

            float dx = Math.abs(mSecondX - mFirstX);
            float dy = Math.abs(mSecondY - mFirstY);

            //是否是水平滑动，需要控制日历是否滑动操作
            boolean isMove = false;

            // The drag counts as a day selection once it has moved at least 50 pixels sideways and
            // no less sideways than vertically; for example, dx 60 and dy 40 qualifies, while dx
            // 60 and dy 70 leaves the list scrolling.
            if (dx >= 50.0F && dx >= dy) {

                isMove = true;

            }

            if (isMove) {
                // Turning off scrolling both stops the list from moving under the finger and makes
                // onTouchEvent hit-test every following event until the finger lifts.
                mLayoutManager.setScrollEnable(false);
                int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                // isDown is true, so the day under the original down point becomes the drag's
                // first day and decides whether the drag adds or removes.
                getTouchPositionView(e1, firstPosition, true);
                return true;
            }

            return false;
        }
    };

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In a layout editor preview nothing is set up, so the adapter, detector and layout
        // manager all stay null.
        if (!isInEditMode()) {
            // Extract attributes from XML
            typedArray = context.obtainStyledAttributes(attrs, com.raltalia.android.shortrent.R.styleable.DayPickerView);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // init must run before getLayoutManager() below, because init is what installs the
            // layout manager that gets cast.
            init(context);
            mDetector = new GestureDetector(context, mOnGestureListener);
            mLayoutManager = (ImPmsCalendarLinearLayoutManager) getLayoutManager();


        }
    }

    /**
     * 设置日历事件回调
     *
     * @param mController
     */

    public void setController(CalendarController mController) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setController.(Lbxt;)V", this, mController);
            return;
        }
        // The adapter is built on the first call and re-attached on every call; a later call keeps
        // the old adapter, which still holds the controller it was built with.
        this.mController = mController;

        setUpAdapter();
        setAdapter(mAssistAdapter);
    }

    /**
     * 设置多选模式
     *
     * @param isMulti 切换
     */

    public void setMultiMode(boolean isMulti) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setMultiMode.(Z)V", this, new Boolean(isMulti));
            return;
        }
        this.mMultiMode = isMulti;
    }

    /**
     * 外部设置传值节假日
     *
     * @param map
     */
    public void setHoliday(LinkedHashMap<String, String> map) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHoliday.(Ljava/util/LinkedHashMap;)V", this, map);
            return;
        }
        // This is a static field, so the holiday map is shared by every calendar using DateUtils,
        // not only this view.
        DateUtils.holidayMap = map;


    }

    public void init(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("init.(Landroid/content/Context;)V", this, context);
            return;
        }
        //可控制是否滚动的布局管理器
        ImPmsCalendarLinearLayoutManager linearLayoutManager = new ImPmsCalendarLinearLayoutManager(context);
        setLayoutManager(linearLayoutManager);

        mContext = context;
        // Created before setUpListView so that the listener it registers is not null;
        // getTouchPositionView reads its running scroll total.
        onScrollListener = new OnDayPickerScrollListener();
        setUpListView();
    }

    /**
     * 滚动到已选起始日期所在的月份，否则滚动到顶部
     *
     * @param day   已选择的日期
     * @param month 起始月份
     */
    public void scrollToSelectedPosition(SelectedRange<CalendarDay> day, int month) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("scrollToSelectedPosition.(Lcom/syvero/publishhouse/view/Inventory/SimpleMonthAdapter$b;I)V", this, day, new Integer(month));
            return;
        }
        // Months are counted from the start month, with the adapter's start year giving the year
        // difference: a first selected month 5 with a start month 3 in the same year scrolls to
        // position 2, while a first day not after the start month falls back to position 0.
        int offset = 0;
        if (day != null && day.getFirst() != null) {
            offset = day.getFirst().month - month;
            if (mAdapter != null && mAdapter.getStartTime() != null) {
                offset += (day.getFirst().year - mAdapter.getStartTime().year) * 12;
            }
        }
        if (offset > 0) {
            scrollToPosition(offset);
        } else {
            scrollToPosition(0);

        }
    }

    public void scrollToSelectedPosition() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("scrollToSelectedPosition.()V", this);
            return;
        }
        // Needs an adapter and a start time already set in it.
        scrollToSelectedPosition(mAdapter.getSelectedDays(), mAdapter.getStartTime().month);
    }

    /**
     * 轮播时区
     *
     * @param timezone 传
     */
    public void setTimeZone(String timezone) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTimeZone.(Ljava/lang/String;)V", this, timezone);
            return;
        }
        mTimeZone = timezone;
        // This builds the adapter if it is missing but does not attach it to the list; attaching
        // happens only in setController and setDate.
        setUpAdapter();
    }

    public void setUpAdapter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUpAdapter.()V", this);
            return;
        }
        //设置适配器
        if (mAdapter == null) {
            // The wrapper is what gets attached to the list, while mAdapter holds the month data;
            // both are created once and reused afterwards.
            mAdapter = new SimpleMonthAdapter(getContext(), mController, typedArray, mTimeZone);
            mAssistAdapter = new ImRecyclerViewGeneralAdapter(mContext, this, mAdapter, false);

        }
        // Mode and zone are pushed on every call, so changes made through setMultiMode or
        // setTimeZone reach an existing adapter here.
        mAdapter.setMultiMode(mMultiMode);
        mAdapter.setTimeZone(mTimeZone);
        mAdapter.notifyDataSetChanged();
    }

    public void setUpListView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUpListView.()V", this);
            return;
        }
        //垂直滚动条关闭
        setVerticalScrollBarEnabled(false);
        // The listener keeps the running scroll distance that hit-testing subtracts, so it has to
        // receive every scroll from the start.
        addOnScrollListener(onScrollListener);
        //渲染器没有包含边缘渐变
        setFadingEdgeLength(0);

    }

    /**
     * 返回当前所有选择的日期
     */

    public SelectedRange<CalendarDay> getSelectedDays() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (SelectedRange<CalendarDay>) flashChange._access$dispatch("getSelectedDays.()Lcom/syvero/publishhouse/view/Inventory/SimpleMonthAdapter$b;", this);
        }
        return mAdapter.getSelectedDays();
    }

    public void clearSelectedDays() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("clearSelectedDays.()V", this);
            return;
        }
        if (mAdapter != null) {
            mAdapter.clearSelectedDays();
        }
    }

    public void setOrderList(List<ProductListOrderModel> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOrderList.(Ljava/util/List;)V", this, list);
            return;
        }
        if (mAdapter != null) {
            mAdapter.setOrderData(list);
        }
    }

    public void setProductList(List<ProductInventoryModel> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setProductList.(Ljava/util/List;)V", this, list);
            return;
        }
        if (mAdapter != null) {
            mAdapter.setProductData(list);
        }
    }

    public void refreshAdapter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshAdapter.()V", this);
            return;
        }
        // Throws if no adapter has been built yet.
        mAdapter.notifyDataSetChanged();
    }

    public CalendarController getController() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (CalendarController) flashChange._access$dispatch("getController.()Lbxt;", this);
        }
        return mController;
    }

    public TypedArray getTypedArray() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TypedArray) flashChange._access$dispatch("getTypedArray.()Landroid/content/res/TypedArray;", this);
        }
        return typedArray;
    }

    public void setDate(Date startDate, Date endDate) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDate.(Ljava/util/Date;Ljava/util/Date;)V", this, startDate, endDate);
            return;
        }
        // Both dates present: the adapter is rebuilt, attached and given the range; either one
        // missing: the list goes back to the top and the range is cleared, which needs an adapter
        // to exist already.
        if (startDate != null && endDate != null) {
            setUpAdapter();
            this.setAdapter(mAssistAdapter);
            mAdapter.setSelectedDays(startDate, endDate);
        } else {
            scrollToPosition(0);
            mAdapter.clearSelectedDays();
        }


    }

    public void setHeaderView(View headerView) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHeaderView.(Landroid/view/View;)V", this, headerView);
            return;
        }
        // The header is ignored if no adapter exists yet, so call this after setController; once
        // set, it also changes the position arithmetic in getTouchPositionView.
        if (mAssistAdapter != null && mAdapter != null && headerView != null) {
            mHeaderView = headerView;
            mAssistAdapter.addHeaderView(headerView);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置货币符号
     *
     * @param symbol
     */
    public void setCurrencySymbol(String symbol) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCurrencySymbol.(Ljava/lang/String;)V", this, symbol);
            return;
        }
        mAdapter.setCurrencySymbol(symbol);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        // On lift or cancel the drag is finished: scrolling comes back on and the range the
        // adapter holds is applied day by day to its stored selection.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mLayoutManager.setScrollEnable(true);
            SelectedRange<CalendarDay> calendarDays = mAdapter.getSelectedDays();
            if (calendarDays != null && calendarDays.getFirst() != null && calendarDays.getLast() != null) {
                //保证前者是前面部分最左侧的
                CalendarDay startDate;
                CalendarDay endDate;
                // The earlier end becomes startDate; the walk below moves startDate forward one day
                // at a time until it equals endDate.
                if (DateUtils.compareDates(calendarDays.getFirst().getDate(), calendarDays.getLast().getDate()) < 0) {

                    startDate = calendarDays.getFirst();
                    endDate = calendarDays.getLast();
                } else {
                    startDate = calendarDays.getLast();
                    endDate = calendarDays.getFirst();
                }

                // startDate is the object held in the adapter's range and is changed in place as
                // it advances, which is why each stored day is a new CalendarDay built from it
                // rather than startDate itself.
                while (!startDate.equals(endDate)) {

                    String key = CalendarDay.toKey(startDate.year, startDate.month);
                    LogUtils.log("DayHhahahaPickerVieww", "startDate : " + startDate.toString());
                    //处理日历数据
                    if (mAdapter.isSelectedCancelModel()) {
                        mAdapter.removeSelectedCalendarDay(key, startDate);
                    } else {
                        mAdapter.putSelectedCalendarDay(key, new CalendarDay(startDate));
                    }

                    //日期向后推一天
                    if (startDate.getDay() >= DateUtils.daysInMonth(startDate.month, startDate.year)) {
                        if (startDate.getMonth() >= 11) {
                            startDate.updateMonth(0);
                            startDate.updateYear(startDate.getYear() + 1);
                        } else {
                            startDate.updateMonth(startDate.getMonth() + 1);
                        }
                        startDate.updateDay(1);
                    } else {
                        startDate.updateDay(startDate.getDay() + 1);
                    }


                }

                // The loop stops before handling endDate, so the last day is added or removed
                // separately here; a single-day drag reaches this with the loop skipped.
                if (mAdapter.isSelectedCancelModel()) {
                    mAdapter.removeSelectedCalendarDay(CalendarDay.toKey(endDate.getYear(), endDate.getMonth()), endDate);
                } else {
                    mAdapter.putSelectedCalendarDay(CalendarDay.toKey(endDate.getYear(), endDate.getMonth()), new CalendarDay(endDate));
                }

            }
            // The mode and the range are reset after every lift or cancel, so the next drag starts
            // from a clean state.
            mAdapter.setIsSelectedCancelMode(false);

            mAdapter.clearSelectedDays();
            //手指抬起时回调选择结果
            if (event.getAction() == MotionEvent.ACTION_UP && mController != null) {
                mController.onSelected();
            }

        }


        // While scrolling is off, every move event updates the drag's last day; on the lift event
        // scrolling was just turned back on above, so this is skipped.
        if (!mLayoutManager.isScrollEnable()) {
            int firstPosition = mLayoutManager.findFirstVisibleItemPosition();

            long startTime = System.currentTimeMillis();
            getTouchPositionView(event, firstPosition, false);

            LogUtils.log(">>>>>>>>>>>>", "time : " + (System.currentTimeMillis() - startTime));
        }

        return super.onTouchEvent(event);
    }

    /**
     * Finds the day under a touch by walking month heights from the first visible item, then
     * stores it as the drag's first day (isDown) or last day; returns true only when a day was
     * found.
     */
    private boolean getTouchPositionView(MotionEvent event, int firstPosition, boolean isDown) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("getTouchPositionView.(Landroid/view/MotionEvent;IZ)Z", this, event, new Integer(firstPosition), new Boolean(isDown));
        }
        boolean hasHeader = false;
        if (mHeaderView != null) {
            hasHeader = true;
        }
        View view = mLayoutManager.findViewByPosition(firstPosition);
        // If the first visible child is not a month layout, the count moves on by one to the next
        // item.
        if (!(view instanceof LinearLayout)) {
            firstPosition += 1;
        }
        if (mAdapter != null) {
            // With a header, list positions are one ahead of month indexes, so the position is
            // shifted back to index the adapter's month heights.
            if (hasHeader && firstPosition > 0) {
                firstPosition -= 1;
            }

            //计算该item底部在屏幕上的位置
            int top = mAdapter.getBeforePositionTotalHeight(firstPosition);
            if (mHeaderView != null) {
                top += mHeaderView.getHeight();
            }
            // top ends up as the screen y of the bottom edge of that month: with a before-height
            // of 1200, a header of 100 and 900 scrolled, top is 400.
            top -= onScrollListener.getTotalDy();

            int positionViewHeight;
            float touchAdjust;

            //每个月份item的高度可能不相等，所以这里逐个计算
            if (event.getY() <= top) {
                View positionView = mLayoutManager.findViewByPosition(hasHeader ? firstPosition + 1 : firstPosition);

                SimpleMonthView tag = (SimpleMonthView) positionView.getTag();

                positionViewHeight = top;
                // This turns the screen y into a y measured from the month's own top: with top
                // 400, a month height of 500 and a touch at 300, touchAdjust is 400, since the
                // month starts 100 pixels above the screen.
                touchAdjust = event.getY() + (mAdapter.getPositionViewHeight(firstPosition) - positionViewHeight);


                if (tag.getIsShow()) {
                    // When the month view reports getIsShow, a 33dp band sits above the day grid,
                    // so it is taken off before asking for the day.
                    touchAdjust -= DensityUtils.dipToPx(33.0F);
                }

                CalendarDay calendarDay = tag.getDayAt(event.getX(), touchAdjust);
                if (calendarDay != null && tag.canSelect(calendarDay)) {
                    if (isDown) {

                        // The drag removes days if its first day is already in the selection and
                        // adds days if it is not.
                        mAdapter.setIsSelectedCancelMode(DateUtils.isDaySelected(calendarDay, mAdapter.getSelectedArray()));

                        mAdapter.setMoveFirstDay(calendarDay);
                    } else {
                        mAdapter.setMoveLastDay(calendarDay);

                    }
                    return true;
                }
            } else {

                float touchY = event.getY();
                // Below the first visible month, touchY becomes the distance past that month's
                // bottom; with top 400 and a touch at 900 it is 500.
                touchY -= top;//如果不是，下一个Item
                for (int i = firstPosition + 1; i < mAdapter.getItemCount(); i++) {
                    positionViewHeight = mAdapter.getPositionViewHeight(i);
                    touchAdjust = touchY;
                    // Each later month's height is subtracted until the remainder fits: with 500
                    // left and a next month of 450, the touch is 50 pixels into the month after
                    // it.
                    if (touchY <= positionViewHeight) {
                        // The header again offsets the list position by one relative to the month
                        // index.
                        View positionView = mLayoutManager.findViewByPosition(hasHeader ? i + 1 : i);

                        SimpleMonthView tag = (SimpleMonthView) positionView.getTag();
                        if (tag.getIsShow()) {
                            touchAdjust -= DensityUtils.dipToPx(33.0F);
                        }
                        CalendarDay calendarDay = tag.getDayAt(event.getX(), touchAdjust);

                        if (calendarDay != null) {
                            if (isDown) {

                                mAdapter.setIsSelectedCancelMode(DateUtils.isDaySelected(calendarDay, mAdapter.getSelectedArray()));
                                mAdapter.setMoveFirstDay(calendarDay);
                            } else {
                                mAdapter.setMoveLastDay(calendarDay);
                            }
                            return true;
                        }

                        // The month containing the touch has been found, so the search stops even
                        // if no day sits at that point.
                        break;
                    }

                    touchY -= positionViewHeight;

                }

            }

        }


        return false;
    }

    public List<String> getSelectedDates() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<String>) flashChange._access$dispatch("getSelectedDates.()Ljava/util/List;", this);
        }
        // The selection is kept as a map of day arrays, one array per key; null slots and days
        // without a model are skipped.
        HashMap<String, CalendarDay[]> map = mAdapter.getSelectedArray();

        List<String> mList = new ArrayList<>();
        // HashMap iteration order is unspecified, so the dates come back grouped by key but not in
        // calendar order.
        for (Map.Entry<String, CalendarDay[]> entry : map.entrySet()) {

            CalendarDay[] array = entry.getValue();
            for (int i = 0; i < array.length; i++) {
                CalendarDay day = array[i];
                if (day == null) {
                    continue;
                }
                if (day.getModel() != null) {
                    mList.add(day.getModel().getDate());
                }
            }
        }
        return mList;
    }

    public List<ProductInventoryModel> getSelectedInventory() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<ProductInventoryModel>) flashChange._access$dispatch("getSelectedInventory.()Ljava/util/List;", this);
        }
        // Same walk as getSelectedDates, but collects the models themselves instead of their date
        // strings.
        HashMap<String, CalendarDay[]> map = mAdapter.getSelectedArray();

        List<ProductInventoryModel> mList = new ArrayList<>();
        for (Map.Entry<String, CalendarDay[]> entry : map.entrySet()) {

            CalendarDay[] array = entry.getValue();
            for (int i = 0; i < array.length; i++) {
                CalendarDay day = array[i];
                if (day == null) {
                    continue;
                }
                if (day.getModel() != null) {
                    mList.add(day.getModel());
                }

            }
        }
        return mList;
    }

    public List<ProductInventoryModel> findSelectAdjustCells() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<ProductInventoryModel>) flashChange._access$dispatch("findSelectAdjustCells.()Ljava/util/List;", this);
        }
        HashMap<String, CalendarDay[]> map = mAdapter.getSelectedArray();

        List<ProductInventoryModel> mList = new ArrayList<>();
        for (Map.Entry<String, CalendarDay[]> entry : map.entrySet()) {

            CalendarDay[] array = entry.getValue();
            for (int i = 0; i < array.length; i++) {
                CalendarDay day = array[i];
                if (day == null) {
                    continue;
                }
                if (day.getModel() != null) {
                    // An adjusted model followed by an empty slot gets a blank model after it: an
                    // array of adjusted A, null, B yields A, blank, B; an adjusted model in the
                    // last slot gets no blank.
                    int next = i + 1;
                    ProductInventoryModel model = day.getModel();
                    mList.add(model);
                    if (model.isAdjusted() && next < array.length && array[next] == null) {

                        mList.add(new ProductInventoryModel());
                    }
                }

            }
        }
        return mList;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        // The detector sees every event here, even those a child goes on to consume, so the
        // horizontal check works wherever the drag starts.
        mDetector.onTouchEvent(event);
        // Scrolling is turned back on here as well, in case the lift never reaches onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mLayoutManager.setScrollEnable(true);
        }
        // Once a day drag has begun (scrolling off), the list takes the gesture from the day under
        // the finger, so that its moves and its lift reach onTouchEvent.
        return !mLayoutManager.isScrollEnable() || super.onInterceptTouchEvent(event);
    }

    public void setStartTime(Time timeStamp) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setStartTime.(Landroid/text/format/Time;)V", this, timeStamp);
            return;
        }
        // Needs an adapter to exist already.
        mAdapter.setStartTime(timeStamp);
    }

    /**
     * 清楚已选择数据
     */
    public void clearSelected() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("clearSelected.()V", this);
            return;
        }
        if (mAdapter != null) {
            mAdapter.clearSelected();
        }
    }

    /**
     * 播价修改提示
     *
     * @param title
     * @param subTitle
     */
    public void showPriceMaintenance(String title, String subTitle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showPriceMaintenance.(Ljava/lang/String;Ljava/lang/String;)V", this, title, subTitle);
            return;
        }
        mAdapter.showPriceMaintenance(title, subTitle);
        // After showing the prompt the list jumps to adapter position 7;
        // showPriceMaintenanceNormal shows the same prompt without moving the list.
        scrollToPosition(7);
    }

    public void showPriceMaintenanceNormal(String title, String subTitle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showPriceMaintenanceNormal.(Ljava/lang/String;Ljava/lang/String;)V", this, title, subTitle);
            return;
        }
        mAdapter.showPriceMaintenance(title, subTitle);
    }

    public void showHolidayPrice(Calendar calendar) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showHolidayPrice.(Ljava/util/Calendar;)V", this, calendar);
            return;
        }
        // The list always scrolls to the computed position, but the day is only clicked when that
        // position is from 1 to 7; Calendar months are zero based, matching CalendarDay.
        int pos = CalendarUtils.getPositionOfDate(calendar);
        scrollToPosition(pos);
        if (pos > 0 && pos <= 7) {
            mAdapter.onDayClick(null, new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                     TimeZone.getTimeZone(mTimeZone)));
        }
    }

    /**
     * These give outside code a way to reach RecyclerView's own handlers, bypassing the overrides
     * above.
     */
    public boolean super$onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Scroll distance of the laid-out list measured from the month heights, or null if unknown.
     */
    private Integer getLaidOutScrollY() {
        if (mLayoutManager == null || mAdapter == null) {
            return null;
        }
        int position = mLayoutManager.findFirstVisibleItemPosition();
        View view = mLayoutManager.findViewByPosition(position);
        if (view == null) {
            return null;
        }
        if (mHeaderView != null && position == 0) {
            return -view.getTop();
        }
        int month = mHeaderView != null ? position - 1 : position;
        int headerHeight = mHeaderView != null ? mHeaderView.getHeight() : 0;
        return mAdapter.getBeforePositionTotalHeight(month) - mAdapter.getPositionViewHeight(month) + headerHeight - view.getTop();
    }

    /**
     * RecyclerView 内部控件滚动的监听器事件
     */
    public class OnDayPickerScrollListener extends RecyclerView.OnScrollListener {
        public static final long serialVersionUID = -2255650928507497204L;
        public transient volatile FlashChange $flashChange;
        private int totalDy = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onScrolled.(Landroidx/recyclerview/widget/RecyclerView;II)V", this, recyclerView, new Integer(dx), new Integer(dy));
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            //没有子项时不处理
            if (recyclerView.getChildAt(0) == null) {
                return;
            }
            // The sum is kept with a negative sign and flipped back in getTotalDy: scrolling 300
            // down then 100 up leaves totalDy at -200 and getTotalDy returning 200.
            // A zero report follows a layout such as a jump, so the total is taken from the layout.
            Integer laidOut = dx == 0 && dy == 0 ? getLaidOutScrollY() : null;
            if (laidOut != null) {
                totalDy = -laidOut;
            } else {
                totalDy -= dy;
            }
            mPreviousScrollPosition = dy;
            mPreviousScrollState = mCurrentScrollState;

        }


        public int getTotalDy() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getTotalDy.()I", this)).intValue();
            }
            // Positive means the content has moved up by that many pixels since the listener was
            // attached.
            return -totalDy;
        }

        /**
         * Lets outside code reach the base onScrolled without the counting done above.
         */
        public void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }


}
