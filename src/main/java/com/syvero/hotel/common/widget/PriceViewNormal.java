/*
 * setPrice builds the text in a SpannableStringBuilder, with amount dropping ".0" from whole
 * numbers; any non-empty missingText wins over both prices.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A price: "¥final", with the higher original price struck through after it; a house without a
 * price for the dates shows its text instead.
 */
public class PriceViewNormal extends AppCompatTextView {

    public PriceViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrice(float price) {
        // An original price of 0 is never above a final price of 0 or more, so no struck price
        // appears.
        setPrice(price, 0f, null);
    }

    public void setPrice(float finalPrice, float productPrice, String missingText) {
        if (!TextUtils.isEmpty(missingText)) {
            setText(missingText);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("¥" + amount(finalPrice));
        if (productPrice > finalPrice) {
            // The +1 skips the space, so only "¥original" is struck: for "¥80" (length 3) the span
            // starts at 4 and covers "¥100" up to 8.
            int start = text.length() + 1;
            text.append(" ¥").append(amount(productPrice));
            text.setSpan(new StrikethroughSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    private static String amount(float value) {
        // 80.0f prints "80"; 80.5f prints "80.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
