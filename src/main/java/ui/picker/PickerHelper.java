/*
 * Shows selection dialogs from one shared instance: a single-wheel dialog over a string list, a
 * titled list dialog, and a date wheel that passes the chosen Date to a DateSelectListener.
 * showYearMonthDayPicker fills in a fixed year range and delegates to the static showTimePicker,
 * which configures a TimePickerView and forwards its selection. A DatePicker listener field uses
 * isFutureDate to reject dates after the current moment. Each method first forwards to
 * $flashChange when that field is set.
 */
package ui.picker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.DatePicker;

import com.raltalia.android.shortrent.R;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.merchant.dialog.ListDialog;
import com.syvero.project.BaseActivity;
import com.syvero.widget.OneWheelDialog;
import com.syvero.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerHelper {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5122086440796159438L;

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static PickerHelper instance = new PickerHelper();
    // Resets the picker to today whenever a future date is chosen
    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3495249564847385650L;

        @Override
        public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onDateChanged.(Landroid/widget/DatePicker;III)V", this, datePicker, new Integer(year),
                        new Integer(monthOfYear), new Integer(dayOfMonth));
            } else if (PickerHelper.this.isFutureDate(datePicker)) {
                Calendar calendar = Calendar.getInstance();
                // init both resets the date and registers this listener again, so later changes
                // are still checked. Calendar months are zero-based like DatePicker months, so the
                // values pass straight through.
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
            }
        }
    };

    /**
     * Callback through which showTimePicker, and so showYearMonthDayPicker, reports the Date the
     * user picked.
     */
    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

    private PickerHelper() {
    }

    public static PickerHelper getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PickerHelper) change._access$dispatch("a.()Lby/a;");
        }
        return instance;
    }

    public void showWheelDialog(BaseActivity baseActivity, List<String> list, int i, OneWheelDialog.Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/util/List;ILcom/syvero/widget/OneWheelDialog$a;)V",
                    this, baseActivity, list, new Integer(i), callback);
            return;
        }
        Resources resources = baseActivity.getResources();
        OneWheelDialog oneWheelDialog = new OneWheelDialog();
        // A position of -1 means nothing is chosen yet and becomes 0, so the first entry is
        // preselected; any other value passes unchanged, for example 2 preselects the third entry.
        // The title comes from the gender string, with Cancel and complete as the button texts.
        oneWheelDialog.init(baseActivity, resources.getString(R.string.Cancel), resources.getString(ctrip.android.triptools.R.string.gender), resources.getString(com.syvero.tav.R.string.complete), list, i == -1 ? 0 : i, true, callback);
        // The fragment is tagged with the activity's class string.
        oneWheelDialog.show(baseActivity.getSupportFragmentManager(), baseActivity.getClass().toString());
    }

    private boolean isFutureDate(DatePicker datePicker) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/widget/DatePicker;)Z", this, datePicker);
        }
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        // The picked day is set to midnight and compared with the current moment, so today never
        // counts as future. Picking today gives midnight today, which is before now, while picking
        // tomorrow gives midnight tomorrow, which is after now.
        instance2.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        return instance2.after(instance);
    }

    public void showYearMonthDayPicker(Activity activity, Date date, DateSelectListener dateSelectListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Ljava/util/Date;Lby/a$a;)V", this, activity, date, dateSelectListener);
            return;
        }
        // The wheel runs from 1900 to the current year with an empty title, starting at the given
        // date.
        showTimePicker(activity, TimePickerView.Type.YEAR_MONTH_DAY, "", 1900, Calendar.getInstance().get(Calendar.YEAR), date, dateSelectListener);
    }

    public void showListDialog(List<String> list, String title, String selected, com.syvero.base.core.BaseActivity baseActivity, ListDialog.Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/base/core/BaseActivity;Lcom/syvero/hotel/business/merchant/dialog/ListDialog$a;)V",
                    this, list, title, selected, baseActivity, callback);
            return;
        }
        ListDialog listDialog = new ListDialog();
        listDialog.setData(list, title, selected, callback);
        // The dialog is tagged with its own class name on the activity's fragment manager.
        listDialog.show(baseActivity.getSupportFragmentManager(), listDialog.getClass().getName());
    }

    public static void showTimePicker(Context context, TimePickerView.Type type, String title, int startYear, int endYear, Date date, final DateSelectListener dateSelectListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/widget/pickerview/TimePickerView$Type;Ljava/lang/String;IILjava/util/Date;Lby/a$a;)V",
                    context, type, title, new Integer(startYear), new Integer(endYear), date, dateSelectListener);
            return;
        }
        // Range, starting time, non-cyclic wheels, cancelability and title are all set before
        // show.
        TimePickerView timePickerView = new TimePickerView(context, type);
        timePickerView.setRange(startYear, endYear);
        timePickerView.setTime(date);
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle(title);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7584161357121170963L;

            @Override // com.syvero.widget.pickerview.TimePickerView.OnTimeSelectListener
            public void onTimeSelect(Date selectedDate) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onTimeSelect.(Ljava/util/Date;)V", this, selectedDate);
                } else {
                    // The picked Date goes unchanged to the caller's listener, captured as a final
                    // parameter.
                    dateSelectListener.onDateSelected(selectedDate);
                }
            }
        });
        timePickerView.show();
    }
}
