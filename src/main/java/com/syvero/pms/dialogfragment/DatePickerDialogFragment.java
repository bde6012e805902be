/*
 * Shows a full-screen date picker with close, cancel and confirm buttons and passes the confirmed
 * date to a listener. The caller sets the range mode, an optional preselected date and the
 * listener. onCreateView reads the mode once to fix the selectable range and then applies the
 * stored selection, so setRangeMode has to be called before the view is created. Confirming
 * dismisses the dialog only when a date is selected and a listener is set.
 */
package com.syvero.pms.dialogfragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.pms.widget.DatePickerView;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import java.util.Calendar;
import java.util.Date;

import unnamed.AppResources;

public class DatePickerDialogFragment extends TAVDialogFragmentV4 implements View.OnClickListener {

    private Date selectedDate;
    private DateSelectListener listener;
    private View closeButton;
    private View cancelButton;
    private View confirmButton;
    private int rangeMode = 0;
    private DatePickerView datePickerView;

    /**
     * The no-title feature is requested before super, because super attaches the content view and
     * Android rejects requestFeature once content has been added. The transparent background and
     * full-screen size are set afterwards.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(bundle);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.pms_order_dialog_fragment_date_picker, container, false);
        closeButton = view.findViewById(AppResources.id.closeBtn);
        closeButton.setOnClickListener(this);
        cancelButton = view.findViewById(AppResources.id.cancelBtn);
        cancelButton.setOnClickListener(this);
        confirmButton = view.findViewById(AppResources.id.confirmBtn);
        confirmButton.setOnClickListener(this);
        datePickerView = new DatePickerView(getContext());
        ViewGroup viewGroup = (ViewGroup) view.findViewById(AppResources.id.container);
        viewGroup.addView(datePickerView);
        // Midnight today is the base, so both ends of the range fall at the start of a day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        Date start;
        Date end;
        if(rangeMode == 1){
            // Range ends yesterday and starts on the first day of the month 14 months before
            calendar.add(Calendar.DATE,-1);
            end = calendar.getTime();
            // Example: if today is the 1st of month M, yesterday is the last day of M-1, so the
            // start becomes the 1st of M-15. On any other day it is the 1st of M-14.
            calendar.add(Calendar.MONTH,-14);
            calendar.set(Calendar.DAY_OF_MONTH,1);
            start =calendar.getTime();
        } else{
            // Range spans from 7 months back to the end of the month 8 months ahead
            calendar.add(Calendar.MONTH,-7);
            calendar.set(Calendar.DAY_OF_MONTH,1);
            start =calendar.getTime();
            // From the 1st of M-7, adding 15 months gives the 1st of M+8, and stepping back one
            // day gives the last day of M+7.
            calendar.add(Calendar.MONTH,15);
            calendar.add(Calendar.DATE,-1);
            end = calendar.getTime();
        }
        datePickerView.setRange(start, end);
        datePickerView.setSelection(selectedDate);
        return view;
    }

    /**
     * Stores the date for onCreateView to apply and, once the picker exists, also pushes it to the
     * picker directly, so it works before or after the view is built.
     */
    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
        if(datePickerView != null){
            datePickerView.setSelection(selectedDate);
        }
    }

    public void setRangeMode(int rangeMode) {
        this.rangeMode = rangeMode;
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if(v == closeButton || v == cancelButton){
            dismiss();
        } else if(v == confirmButton){
            Date date = datePickerView.getSelectedDate();
            if(date != null && listener != null){
                listener.onDateSelected(date);
                dismiss();
            }
        }
    }

    public interface DateSelectListener {
        void onDateSelected(Date date);
    }
}
