/*
 * newInstance puts the model into the fragment arguments, and onCreateDialog reads it back to seed
 * start and end. onCreateDialog then builds the layout and sends GetUnitCalendar. The callback
 * reveals the picker and hands it the statuses together with the current range. The picker reports
 * taps through the two DayPickerListener methods, which rewrite start and end; the OK button and
 * showRange read those same fields. onDismiss tells the listener once the dialog closes by any
 * route.
 */
package com.syvero.project.view.houseStatusCalendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.project.modle.HouseStatusCalendarModel;
import com.syvero.project.modle.request.HouseStatusCalendarRequestParams;
import com.syvero.project.modle.response.HouseStatusCalendarResponse;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DayPickerListener;
import unnamed.DayPickerModels;
import unnamed.HostConfig;
import unnamed.StringUtils;

/**
 * Picks a stay on a unit's calendar: the unit's day statuses come from GetUnitCalendar and are
 * shown on the house-status DayPickerView, days without room marked and not pickable. The first
 * tapped day is the check-in, a later one the check-out; "确定" confirms a whole range, "取消"
 * closes. The listener hears each step.
 */
public class HouseStatusCalendarDialog extends DialogFragment implements DayPickerListener {

    /**
     * On the cancel button the listener hears onCancel first and then onDismissed, because dismiss
     * leads to onDismiss.
     */
    public interface OnCalendarListener {
        void onCancel();

        void onStartDateSelected(Date date);

        void onDismissed();

        void onDateRangeSelected(Date startDate, Date endDate);

        void onDateRangeConfirmed(Date startDate, Date endDate);
    }

    /**
     * The listener is not stored in the arguments, so a dialog rebuilt by the fragment manager has
     * none until setOnCalendarListener is called again.
     */
    private OnCalendarListener listener;
    /**
     * A null start or end means that end of the stay is not chosen yet; the OK button needs both
     * to be set.
     */
    private Date start;
    private Date end;
    private TextView rangeView;
    private DayPickerView pickerView;

    /**
     * The model goes in through putSerializable, so it has to be Serializable to fit in the
     * Bundle.
     */
    public static HouseStatusCalendarDialog newInstance(HouseStatusCalendarModel model) {
        HouseStatusCalendarDialog dialog = new HouseStatusCalendarDialog();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnCalendarListener(OnCalendarListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        HouseStatusCalendarModel model = (HouseStatusCalendarModel) getArguments().getSerializable("model");
        // start and end are seeded from the model, so a stay that was already picked shows up at
        // once in the range text and in the picker.
        start = model.startDate;
        end = model.endDate;
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        rangeView = new TextView(getActivity());
        rangeView.setPadding(20, 20, 20, 20);
        content.addView(rangeView);
        pickerView = new DayPickerView(getActivity());
        // hidden until the unit's statuses are served
        pickerView.setVisibility(View.GONE);
        // The picker is 3/5 of the screen height, multiplied before dividing, so a 2000 px screen
        // gives 1200 px.
        int height = getResources().getDisplayMetrics().heightPixels * 3 / 5;
        content.addView(pickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        LinearLayout buttons = new LinearLayout(getActivity());
        Button cancel = new Button(getActivity());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                // onCancel is heard before dismiss, and dismiss in turn leads to onDismissed.
                dismiss();
            }
        });
        Button ok = new Button(getActivity());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does nothing until both ends are set. It does not close the dialog, so
                // closing is left to the listener or to the user.
                if (start != null && end != null && listener != null) {
                    listener.onDateRangeConfirmed(start, end);
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        content.addView(buttons);
        // The range text is filled before the request goes out, so placeholders or the seeded
        // dates show while the statuses load.
        showRange();
        // The request is asynchronous, and the picker stays hidden until calendarCallback gets a
        // list.
        requestCalendar(model.unitId);
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(content);
        return dialog;
    }

    private void requestCalendar(long unitId) {
        HouseStatusCalendarRequestParams request = new HouseStatusCalendarRequestParams();
        request.unitID = unitId;
        ParamRequest params = RequestParams.getRequestParams(request, "GetUnitCalendar");
        Type type = new TypeToken<SimpleResponse<HouseStatusCalendarResponse>>() {
        }.getType();
        // The URL is the "APPW" host plus /tmsv4/GetUnitCalendar. The tag "GetUnitCalendar" is
        // what the callback methods get back as tag.
        new RequestConfig.Builder<>().setParams(params).setResponseType(type).setTag("GetUnitCalendar")
                .setUrl(HostConfig.getHost("APPW") + "/tmsv4/GetUnitCalendar").create(getActivity(), calendarCallback);
    }

    private NetCallback<HouseStatusCalendarResponse> calendarCallback = new NetCallback<HouseStatusCalendarResponse>() {
        @Override
        public void onNetSuccess(HouseStatusCalendarResponse data, Object tag) {
            // With no data or no list the method returns early, and the picker stays hidden for
            // the life of the dialog.
            if (pickerView == null || data == null || data.list == null) {
                return;
            }
            // status 1 is bookable, every other status is shown as no room
            List<String> texts = new ArrayList<String>();
            for (Integer status : data.list) {
                // The null check comes before the unboxing comparison. A list [1, 0, null] gives
                // the texts ["", "无房", "无房"].
                texts.add(status != null && status == 1 ? "" : "无房");
            }
            pickerView.setVisibility(View.VISIBLE);
            // Today is passed as the first day. The statuses and their texts line up by index, and
            // the current start and end are passed along for the picker.
            pickerView.setController(HouseStatusCalendarDialog.this, new Date(), data.list, texts, start, end);
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            // A toast appears only while the fragment is attached and the message is not empty;
            // other errors pass silently.
            if (getActivity() != null && StringUtils.isNotEmpty(error.errorMessage)) {
                Toast.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private static Date dateOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear removes the time of day and the milliseconds, so one day always gives the same
        // Date; the before comparison in onDateRangeSelected relies on that. month is the 0-based
        // Calendar month.
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    private static Date dateOf(DayPickerModels.Day day) {
        return dateOf(day.year, day.month, day.day);
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // A single tap starts a new stay, so end is cleared and OK stays inert until the range is
        // closed.
        start = dateOf(year, month, day);
        end = null;
        if (listener != null) {
            listener.onStartDateSelected(start);
        }
        showRange();
    }

    @Override
    public void onDateRangeSelected(DayPickerModels.Range<DayPickerModels.Day> selected) {
        Date first = dateOf(selected.getFirst());
        Date last = dateOf(selected.getLast());
        // the range may be closed on an earlier day: the earlier day is the check-in
        start = first.before(last) ? first : last;
        end = first.before(last) ? last : first;
        if (listener != null) {
            listener.onDateRangeSelected(start, end);
        }
        showRange();
    }

    private void showRange() {
        // The format gives texts such as "03月05日". 入住日期 and 离店日期 stand in for an end that is still
        // unset.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        rangeView.setText((start == null ? "入住日期" : format.format(start)) + " - "
                + (end == null ? "离店日期" : format.format(end)));
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismissed is called after super, and it is heard for the cancel button, the back key
        // or a tap outside the dialog alike.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
