/*
 * Shows a vertically scrolling list of month calendars and acts as the front for a
 * SimpleMonthAdapter, which holds the dates, inventory, prices and selection. A caller first uses
 * one of the setController overloads. Each one stores the listener, builds the adapter on
 * first use or refreshes its parameters afterwards, and attaches it to this view. The later
 * setters forward to that same adapter, so they only take effect after a setController call. Every
 * method first checks the static $flashChange field; when it is set, the method hands the call and
 * its signature string to it and skips its own body.
 */
package com.syvero.project.view.houseStatusCalendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.DateUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.R;
import com.syvero.project.modle.response.WeeHoursCityDataResponse;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import unnamed.DayPickerListener;
import unnamed.DayPickerModels;

/**
 * 日历选择类
 */
@SuppressLint({"NewApi", "Recycle"})
public class DayPickerView extends RecyclerView {
    private static final boolean IS_INVENTORY = false;
    // Shared by all instances: while it is non-null, every method below delegates to it instead of
    // running its own code.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2389293192782136897L;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the styled attributes are not read and init is skipped, so no
        // layout manager is installed there and typeArray stays null.
        if (!isInEditMode()) {
            // Kept in a field rather than recycled here, because every adapter this view builds is
            // given this same array.
            typeArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
            // Fills the parent in both directions.
            setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.FILL_PARENT,
                    RecyclerView.LayoutParams.FILL_PARENT));
            init(context);
        }
    }

    public Context mContext;
    // Holds only the dy of the most recent onScrolled call, not an accumulated offset.
    public long mPreviousScrollPosition;
    // Stays null until the first setUpAdapter call and is reused after that, so methods that
    // dereference it without a check require a prior setController.
    public SimpleMonthAdapter mAdapter;
    // Handed to the adapter only when the adapter is constructed, so a later controller change
    // does not reach an adapter that already exists.
    private DayPickerListener mController;
    public int mCurrnetScrollState = 0;
    public int mPreviousScrollState = 0;
    private OnScrollListener onscrollListener;
    private TypedArray typeArray;
    // Only passed into the adapter's constructor, so it must be set before the first setController
    // call to have any effect.
    private SimpleMonthView.OnWeeHoursBookingChangeListener weeHoursBookingChangeListener;
    private boolean inventory = false;

    // Date-range overload using the default time zone DateUtils.TIME_ZONE and always turning off
    // worldwide mode.
    public void setController(DayPickerListener mController, Date startTime, Date endTime, boolean grougshop) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setController.(Lbul;Ljava/util/Date;Ljava/util/Date;Z)V", this, mController, startTime, endTime, new Boolean(grougshop));
            return;
        }
        // Must be stored before setUpAdapter, because a newly built adapter is constructed with
        // this.mController.
        this.mController = mController;
        setUpAdapter(startTime, endTime, DateUtils.TIME_ZONE);
        mAdapter.setGrougshop(grougshop);
        mAdapter.setWorldwide(false);
        setAdapter(mAdapter);
    }

    // Same as the range overload, but with a caller-supplied time zone and worldwide flag.
    public void setController(DayPickerListener mController, Date startTime, Date endTime, TimeZone timeZone, boolean grougshop, boolean isWorldwide) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setController.(Lbul;Ljava/util/Date;Ljava/util/Date;Ljava/util/TimeZone;ZZ)V", this, mController, startTime, endTime, timeZone, new Boolean(grougshop), new Boolean(isWorldwide));
            return;
        }
        this.mController = mController;
        setUpAdapter(startTime, endTime, timeZone);
        mAdapter.setGrougshop(grougshop);
        mAdapter.setWorldwide(isWorldwide);
        setAdapter(mAdapter);
    }

    // Per-day inventory and price overload with the default time zone; it leaves the grougshop and
    // worldwide flags at whatever the adapter already holds.
    public void setController(DayPickerListener mController, Date startTime, LinkedList<Integer> inventoryArr, LinkedList<String> priceArr) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setController.(Lbul;Ljava/util/Date;Ljava/util/LinkedList;Ljava/util/LinkedList;)V", this, mController, startTime, inventoryArr, priceArr);
            return;
        }
        this.mController = mController;
        setUpAdapter(startTime, inventoryArr, priceArr, DateUtils.TIME_ZONE);
        setAdapter(mAdapter);
    }

    // Inventory and price overload with an explicit time zone and worldwide flag.
    public void setController(DayPickerListener mController, Date startTime, TimeZone timeZone, LinkedList<Integer> inventoryArr, LinkedList<String> priceArr, boolean isWorldwide) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setController.(Lbul;Ljava/util/Date;Ljava/util/TimeZone;Ljava/util/LinkedList;Ljava/util/LinkedList;Z)V", this, mController, startTime, timeZone, inventoryArr, priceArr, new Boolean(isWorldwide));
            return;
        }
        this.mController = mController;
        setUpAdapter(startTime, inventoryArr, priceArr, timeZone);
        mAdapter.setWorldwide(isWorldwide);
        setAdapter(mAdapter);
    }

    // Inventory and price overload that also preselects a stay and then scrolls to the month where
    // the selection begins.
    public void setController(DayPickerListener mController, Date startTime, List<Integer> inventoryArr, List<String> priceArr, Date checkInDate, Date checkOutDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setController.(Lbul;Ljava/util/Date;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;)V", this, mController, startTime, inventoryArr, priceArr, checkInDate, checkOutDate);
            return;
        }
        this.mController = mController;
        setUpAdapter(startTime, inventoryArr, priceArr, checkInDate, checkOutDate, DateUtils.TIME_ZONE);
        setAdapter(mAdapter);
        // Read after setAdapter so that the selection and current day come from the adapter just
        // configured with the check-in and check-out dates.
        DayPickerModels.Range<DayPickerModels.Day> days = this.mAdapter.getSelectedDays();
        Time t = this.mAdapter.getCurrentDay();
        // Scrolling only happens when both dates are given; with either one null the list stays at
        // its first month.
        if (checkInDate != null && checkOutDate != null) {
            scrollToSelectedPosition(days, t.year, t.month);
        }
    }

    // Same as the check-in overload, but with an explicit time zone and worldwide flag applied
    // before the adapter is attached.
    public void setController(DayPickerListener mController, Date startTime, TimeZone timeZone, List<Integer> inventoryArr, List<String> priceArr, Date checkInDate, Date checkOutDate, boolean isWorldwide) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setController.(Lbul;Ljava/util/Date;Ljava/util/TimeZone;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;Z)V", this, mController, startTime, timeZone, inventoryArr, priceArr, checkInDate, checkOutDate, new Boolean(isWorldwide));
            return;
        }
        this.mController = mController;
        setUpAdapter(startTime, inventoryArr, priceArr, checkInDate, checkOutDate, timeZone);
        mAdapter.setWorldwide(isWorldwide);
        setAdapter(mAdapter);
        DayPickerModels.Range<DayPickerModels.Day> days = this.mAdapter.getSelectedDays();
        Time t = this.mAdapter.getCurrentDay();
        if (checkInDate != null && checkOutDate != null) {
            scrollToSelectedPosition(days, t.year, t.month);
        }
    }

    // Replaces the per-day lists on the existing adapter without rebuilding it, and requires that
    // the adapter already exists.
    public void setInventoryAndPrice(List<Integer> inventoryArr, List<String> priceArr) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInventoryAndPrice.(Ljava/util/List;Ljava/util/List;)V", this, inventoryArr, priceArr);
            return;
        }
        this.mAdapter.setInventoryAndPrice(inventoryArr, priceArr);
    }

    public void setSelectable(boolean selectable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelectable.(Z)V", this, new Boolean(selectable));
            return;
        }
        // Requires the adapter to exist, because mAdapter is used without a null check.
        this.mAdapter.setSelectable(selectable);
    }

    /**
     * 设置日历月份数量
     *
     * @param mouthCounts
     */
    public void setMonthCount(int mouthCounts) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMonthCount.(I)V", this, new Integer(mouthCounts));
            return;
        }
        // Zero or negative counts are ignored, so the adapter keeps its previous month count.
        if (mouthCounts > 0) {
            this.mAdapter.setMonthCount(mouthCounts);
        }
    }

    private void init(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.(Landroid/content/Context;)V", this, context);
            return;
        }
        // A LinearLayoutManager built from the context alone lays items out vertically, one month
        // per row.
        setLayoutManager(new LinearLayoutManager(context));
        this.mContext = context;
        onscrollListener = new OnScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5697404055776727494L;

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrolled.(Landroidx/recyclerview/widget/RecyclerView;II)V", this, view, new Integer(dx), new Integer(dy));
                    return;
                }
                super.onScrolled(view, dx, dy);
                // When the list has no children there is nothing to track, so the scroll
                // bookkeeping below is skipped.
                SimpleMonthView child = (SimpleMonthView) view.getChildAt(0);
                if (child == null) {
                    return;
                }
                // Records the latest vertical delta and copies the current state into the previous
                // state on every scroll event.
                mPreviousScrollPosition = dy;
                mPreviousScrollState = mCurrnetScrollState;
            }

            // Calls the base onScrolled directly, bypassing the override above.
            public void super$onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }
        };
        setUpListView();
    }

    public void setUpListView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUpListView.()V", this);
            return;
        }
        // Hides the vertical scrollbar and disables the fading edge at the list ends.
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(onscrollListener);
        setFadingEdgeLength(0);
    }

    /**
     * 滚动到第一个选中日期所在的月份
     */
    private void scrollToSelectedPosition(DayPickerModels.Range<DayPickerModels.Day> days, int currentYear, int currentMonth) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scrollToSelectedPosition.(Lcom/syvero/project/view/houseStatusCalendar/SimpleMonthAdapter$c;II)V", this, days, new Integer(currentYear), new Integer(currentMonth));
            return;
        }
        // With no selection, or an empty one, the list is not moved.
        if (days == null || days.getFirst() == null)
            return;

        // Scrolls only when the first selected day lies in a later month, counted across years.
        // Months are counted across the year boundaries: for a first selected month 1 of the next
        // year and a current month 10, gap is 1 + 12 - 10 = 3. Within the same year, a selected
        // month 5 and a current month 2 give position 3.
        int gap = (days.getFirst().year - currentYear) * 12 + days.getFirst().month - currentMonth;
        if (gap > 0) {
            this.scrollToPosition(gap);
        }
    }

    // Builds the adapter for a date range on first use; on later calls it only passes the new
    // range to the existing adapter.
    public void setUpAdapter(Date calculateStartDate, Date calculateEndDate, TimeZone timeZone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUpAdapter.(Ljava/util/Date;Ljava/util/Date;Ljava/util/TimeZone;)V", this, calculateStartDate, calculateEndDate, timeZone);
            return;
        }
        // On reuse, the timeZone argument, the controller and the wee-hours listener are not
        // passed on; only the dates reach setParames.
        if (this.mAdapter == null) {
            this.mAdapter = new SimpleMonthAdapter(getContext(), this.mController, typeArray, calculateStartDate, calculateEndDate, timeZone, weeHoursBookingChangeListener);
        } else {
            this.mAdapter.setParames(calculateStartDate, calculateEndDate);
        }
        // Called in both branches so that rows already bound are redrawn with the new parameters.
        this.mAdapter.notifyDataSetChanged();
    }

    // Builds or refreshes the adapter from a start date plus per-day inventory and price lists.
    public void setUpAdapter(Date startTime, LinkedList<Integer> inventoryArr, LinkedList<String> priceArr, TimeZone timeZone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUpAdapter.(Ljava/util/Date;Ljava/util/LinkedList;Ljava/util/LinkedList;Ljava/util/TimeZone;)V", this, startTime, inventoryArr, priceArr, timeZone);
            return;
        }
        // The time zone is only applied here, on creation; the reuse branch passes just the start
        // date and the two lists.
        if (this.mAdapter == null) {
            this.mAdapter = new SimpleMonthAdapter(getContext(), this.mController, typeArray, startTime, inventoryArr, weeHoursBookingChangeListener, priceArr, timeZone);

        } else {
            this.mAdapter.setParames(startTime, inventoryArr, priceArr);
        }
        this.mAdapter.notifyDataSetChanged();
    }


    // Builds or refreshes the adapter with lists plus check-in and check-out dates, which may be
    // null when nothing is preselected.
    public void setUpAdapter(Date startTime, List<Integer> inventoryArr, List<String> priceArr, Date checkInDate, Date checkOutDate, TimeZone timeZone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUpAdapter.(Ljava/util/Date;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;Ljava/util/TimeZone;)V", this, startTime, inventoryArr, priceArr, checkInDate, checkOutDate, timeZone);
            return;
        }
        // As in the other overloads, timeZone, the controller and the listener only take effect
        // when the adapter is first built.
        if (this.mAdapter == null) {
            this.mAdapter = new SimpleMonthAdapter(getContext(), this.mController, typeArray, startTime, inventoryArr,
                    priceArr, checkInDate, checkOutDate, timeZone, weeHoursBookingChangeListener);
        } else {
            this.mAdapter.setParames(startTime, inventoryArr, priceArr, checkInDate, checkOutDate);
        }
        this.mAdapter.notifyDataSetChanged();
    }

    public DayPickerModels.Range<DayPickerModels.Day> getSelectedDays() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (DayPickerModels.Range<DayPickerModels.Day>) change._access$dispatch("getSelectedDays.()Lcom/syvero/project/view/houseStatusCalendar/SimpleMonthAdapter$c;", this);
        }
        // Requires the adapter to exist; before any setController call this dereferences null.
        return mAdapter.getSelectedDays();
    }

    public DayPickerListener getController() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (DayPickerListener) change._access$dispatch("getController.()Lbul;", this);
        }
        return mController;
    }

    public TypedArray getTypedArray() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TypedArray) change._access$dispatch("getTypedArray.()Landroid/content/res/TypedArray;", this);
        }
        // Returns the array read in the constructor, which is null when the view was created in
        // edit mode.
        return typeArray;
    }

    public void setZdDate(String zdDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setZdDate.(Ljava/lang/String;)V", this, zdDate);
            return;
        }
        // Silently ignored until an adapter exists.
        if (mAdapter != null)
            this.mAdapter.setZdDate(zdDate);
    }

    /**
     * 选中特定几天
     *
     * @param startTime
     * @param endTime
     */
    public void setTonightDate(Date startTime, Date endTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTonightDate.(Ljava/util/Date;Ljava/util/Date;)V", this, startTime, endTime);
            return;
        }
        // Sends both dates through the adapter's tap handler, start first, as two taps by the user
        // would. Both dates must be non-null whenever the adapter exists.
        if (mAdapter != null) {
            mAdapter.onDayTapped(new DayPickerModels.Day(startTime.getTime()));
            mAdapter.onDayTapped(new DayPickerModels.Day(endTime.getTime()));
        }
    }

    public void setWeeHoursBookingChangeListener(SimpleMonthView.OnWeeHoursBookingChangeListener weeHoursBookingChangeListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setWeeHoursBookingChangeListener.(Lcom/syvero/project/view/houseStatusCalendar/SimpleMonthView$b;)V", this, weeHoursBookingChangeListener);
            return;
        }
        // Only stores the listener; an adapter that already exists keeps the listener it was built
        // with.
        this.weeHoursBookingChangeListener = weeHoursBookingChangeListener;
    }

    public void setWeeHoursData(WeeHoursCityDataResponse.WeeHoursCityData weeHoursData, boolean isWeeHourSupport) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setWeeHoursData.(Lcom/syvero/project/modle/response/WeeHoursCityDataResponse$WeeHoursCityData;Z)V", this, weeHoursData, new Boolean(isWeeHourSupport));
            return;
        }
        // Ignored before the first setController call, so callers must attach the adapter first
        // for the wee-hours data to show.
        if (mAdapter != null) {
            mAdapter.setWeeHoursData(weeHoursData, isWeeHourSupport);
        }
    }
}
