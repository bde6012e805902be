package com.raltalia.landlord.pages.setting.smartlock.view.wheel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.raltalia.landlord.pages.setting.smartlock.view.wheel.view.TimePickerView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Pickers shown from the bottom of a landlord screen.
 */
public class Util {

    /**
     * Lets the user pick one item of list, starting at selected. An item shows its
     * getPickerViewText() when it has one, else its toString().
     */
    public static void alertBottomWheelOption(Context context, int selected, final List<?> list, String title,
                                              final OnWheelViewClick click) {
        String[] texts = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            texts[i] = pickerText(list.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(texts, selected < list.size() ? selected : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (click != null) {
                            click.onClick(null, which);
                        }
                    }
                })
                .show();
    }

    private static String pickerText(Object item) {
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }

    /**
     * Shows a picker of the given type starting at date (now when null); the picked moment goes
     * to callBack formatted with format.
     */
    public static TimePickerView alertTimerPicker(Context context, TimePickerView.Type type, final String format,
                                                  String title, Date date, final TimerPickerCallBack callBack) {
        TimePickerView pickerView = new TimePickerView(context, type, title, date);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date picked) {
                callBack.onTimeSelect(new SimpleDateFormat(format).format(picked));
            }
        });
        pickerView.show();
        return pickerView;
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    public interface OnWheelViewClick {
        void onClick(View view, int select);
    }
}
