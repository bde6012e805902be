/*
 * A text view that renders a mixed sequence of plain values and tappable ClickItem segments. Each
 * ClickItem is drawn in blue with a trailing down arrow and sends taps to its own listener.
 * setValue or setValues stores the sequence in mValues and rebuilds the whole spanned text.
 * updateValue edits item texts by key inside that stored list and rebuilds again, so one of the
 * setters must run first. The constructor turns off the view's own click handling and installs
 * LinkMovementMethod so taps reach the spans instead.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

/**
 * 多点击文本框
 */

public class MultiClickTextView extends AppCompatTextView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4560414169732886888L;
    public MultiClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view itself takes no clicks, focus or long clicks, so only its ClickSpans react to
        // taps.
        setClickable(false);
        setFocusable(false);
        setLongClickable(false);
        // A transparent highlight leaves a tapped span unshaded.
        setHighlightColor(Color.TRANSPARENT);
        // 12 dp top and bottom and 15 dp left and right, converted to pixels for this display.
        int verticalPadding = DensityUtils.dpToPx(context, 12.0F);
        int horizontalPadding = DensityUtils.dpToPx(context, 15.0F);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Without a LinkMovementMethod, ClickableSpan.onClick is never called.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An inner class, so it needs an outer instance, e.g. view.new ClickItem(...). key identifies
     * the item for updateValue and must be non-null, and text is what is shown.
     */
    public class ClickItem {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7174708622996175243L;
        public String key;
        public String text;
        public OnClickListener listener;

        public ClickItem(String key, String text, OnClickListener listener) {
            this.key = key;
            this.listener = listener;
            this.text = text;
        }
    }

    /**
     * The sequence last rendered. updateValue changes its ClickItems in place.
     */
    public List<Object> mValues;

    public void setValue(Object... values) {
        FlashChange change = $flashChange;
        // When $flashChange is set, the call is forwarded through _access$dispatch and the local
        // body is skipped, as in every method here.
        if (change != null) {
            change._access$dispatch("setValue.([Ljava/lang/Object;)V", this, values);
            return;
        }
        // Copies the varargs into a new list, so later changes to the array do not reach mValues.
        mValues = new ArrayList();
        for(Object v:values){
            mValues.add(v);
        }
        setValues(mValues);
    }

    public void setValues(List<Object> values) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setValues.(Ljava/util/List;)V", this, values);
            return;
        }
        // Keeps the caller's list itself, not a copy, so the caller's later edits appear on the
        // next rebuild.
        mValues = values;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Object obj : mValues) {
            if (obj instanceof ClickItem) {
                ClickItem item = (ClickItem) obj;
                int start = builder.length();
                // Each item is appended as a space, its text, a space and a down arrow, e.g. text
                // "A" gives " A ▼", four characters all covered by the span.
                builder.append(" " + item.text + " " + "\u25BC");
                int end = builder.length();
                ClickSpan span = new ClickSpan(item);
                // EXCLUSIVE_EXCLUSIVE keeps text appended right after the item outside its span.
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Any other object adds its toString with no span, so it cannot be tapped.
                builder.append(obj.toString());
            }
        }
        setText(builder);
    }

    public void updateValue(String key, String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateValue.(Ljava/lang/String;Ljava/lang/String;)V", this, key, text);
            return;
        }
        // Every ClickItem whose key equals the given key gets the new text, so duplicate keys are
        // all changed. With no match nothing changes, but the text is still rebuilt.
        for (Object obj : mValues) {
            if (obj instanceof ClickItem) {
                ClickItem item = (ClickItem) obj;
                if (item.key.equals(key)) {
                    item.text = text;
                }
            }
        }
        setValues(mValues);
    }

    /**
     * A span bound to one ClickItem. It is an inner class so it can read the outer view's context
     * for its color.
     */
    public class ClickSpan extends ClickableSpan {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6396575459909842820L;
        private ClickItem item;

        public ClickSpan(ClickItem item) {
            this.item = item;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
                return;
            }
            super.updateDrawState(ds);
            // Removes the default link underline and recolors the segment with dash_board_blue
            // after the default styling is applied.
            ds.setUnderlineText(false);
            ds.setColor(getContext().getResources().getColor(R.color.dash_board_blue));
        }

        @Override
        public void onClick(View widget) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                return;
            }
            // TASMDispatcher is told of an OnClickListener.onClick call on this span before the
            // item's listener runs.
            TASMDispatcher.dispatchVirtualMethod(this, widget,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            item.listener.onClick(widget);
        }

        /**
         * Calls ClickableSpan's implementation directly, without the forwarding check.
         */
        public void super$updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }

    }
}
