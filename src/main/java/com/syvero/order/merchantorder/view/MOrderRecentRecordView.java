/*
 * Keeps up to ten search words in private shared preferences as one string joined by newlines, and
 * lists them as text rows. addRecord only saves, so the rows on screen change only at the next
 * loadRecords call.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The recent words of the order search, newest first, kept on the device. */
public class MOrderRecentRecordView extends LinearLayout {

    private static final String PREFS = "pms_order_search_records";
    private static final String KEY = "records";
    private static final int MAX_RECORDS = 10;

    public MOrderRecentRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * An empty saved string gives an empty list instead of one blank entry.
     */
    private List<String> records() {
        String saved = prefs().getString(KEY, "");
        List<String> list = new ArrayList<>();
        if (saved.length() > 0) {
            list.addAll(Arrays.asList(saved.split("\n")));
        }
        return list;
    }

    /** Shows the saved words. */
    public void loadRecords() {
        removeAllViews();
        for (String record : records()) {
            TextView view = new TextView(getContext());
            view.setText(record);
            addView(view);
        }
    }

    /** Puts the word first among the saved ones (blank words are not kept). */
    public void addRecord(String record) {
        if (TextUtils.isEmpty(record == null ? null : record.trim())) {
            return;
        }
        // Newlines separate the words in storage, so a newline inside a word would split it into
        // two records on the next read.
        record = record.trim().replace('\n', ' ');
        List<String> list = records();
        // Removing an equal word first moves a repeated search to the front instead of keeping two
        // copies.
        list.remove(record);
        list.add(0, record);
        // Trims from the end, so when ten words are saved a new one drops the oldest.
        while (list.size() > MAX_RECORDS) {
            list.remove(list.size() - 1);
        }
        prefs().edit().putString(KEY, TextUtils.join("\n", list)).apply();
    }
}
