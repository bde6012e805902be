package com.syvero.messagemodule.business.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * Picks the daily time range of the custom-time auto reply: a start and an end time in half-hour
 * steps ("HH:mm"), prefilled with the range given. Confirm reports both times to the listener.
 */
public class IMTimeRangeDialog extends BaseDialogFragment {

    public interface OnTimeRangeSelectedListener {
        void onTimeRangeSelected(String startTime, String endTime);
    }

    private static final String[] TIMES = new String[48];

    static {
        for (int i = 0; i < TIMES.length; i++) {
            TIMES[i] = String.format("%02d:%02d", i / 2, (i % 2) * 30);
        }
    }

    // Static like the other IM dialogs: each newInstance replaces it.
    private static OnTimeRangeSelectedListener listener;

    private OnTimeRangeSelectedListener ownListener = listener;

    public static IMTimeRangeDialog newInstance(String startTime, String endTime, OnTimeRangeSelectedListener onTimeRangeSelectedListener) {
        IMTimeRangeDialog dialog = new IMTimeRangeDialog();
        Bundle args = new Bundle();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        dialog.setArguments(args);
        listener = onTimeRangeSelectedListener;
        dialog.ownListener = onTimeRangeSelectedListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final NumberPicker startPicker = newPicker(args.getString("startTime"), 18);
        final NumberPicker endPicker = newPicker(args.getString("endTime"), 44);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        content.addView(startPicker, lp);
        content.addView(endPicker, new LinearLayout.LayoutParams(lp));
        return new AlertDialog.Builder(getActivity())
                .setTitle("自定义时段")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onTimeRangeSelected(TIMES[startPicker.getValue()], TIMES[endPicker.getValue()]);
                        }
                    }
                })
                .create();
    }

    private NumberPicker newPicker(String time, int defaultIndex) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(0);
        picker.setMaxValue(TIMES.length - 1);
        picker.setDisplayedValues(TIMES);
        int index = defaultIndex;
        for (int i = 0; i < TIMES.length; i++) {
            if (TIMES[i].equals(time)) {
                index = i;
            }
        }
        picker.setValue(index);
        return picker;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener == ownListener && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            listener = null;
        }
    }
}
