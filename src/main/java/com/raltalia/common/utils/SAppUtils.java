package com.raltalia.common.utils;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Small helpers of the screens: the double-click guard, the cursor of a text field and the height
 * of a list inside a scroll view.
 */
public class SAppUtils {

    private static long lastClickTime;

    /** True when called again within half a second of the last call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        lastClickTime = now;
        return delta >= 0 && delta < 500;
    }

    /** Puts the cursor at the end of the field's text. */
    public static void setSpannableSel(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        if (text != null) {
            Selection.setSelection(text, text.length());
        }
    }

    /** Makes the list as tall as all its items, so that it shows whole inside a scroll view. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
