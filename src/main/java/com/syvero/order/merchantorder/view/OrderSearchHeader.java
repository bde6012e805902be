/*
 * Wraps a single-line, full-width text field whose keyboard shows a search action; callers reach
 * the field through getSearchInput to read the words and to handle that action.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The head of the order search: the field for the search words, with the keyboard's search key. */
public class OrderSearchHeader extends LinearLayout {

    private final EditText searchInput;

    public OrderSearchHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // The search key only fires an editor action; this view attaches no listener for it, so
        // the caller must.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setHint("订单号/房客姓名/手机号");
        addView(searchInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getSearchInput() {
        return searchInput;
    }
}
