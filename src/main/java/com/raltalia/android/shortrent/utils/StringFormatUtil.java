package com.raltalia.android.shortrent.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A text with a part of it in a colour: new StringFormatUtil(context, text, part, colorRes)
 * .fillColor().getResult().
 */
public class StringFormatUtil {

    private final Context context;
    private final String text;
    private final String part;
    private final int colorRes;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String text, String part, int colorRes) {
        this.context = context;
        this.text = text == null ? "" : text;
        this.part = part;
        this.colorRes = colorRes;
    }

    /** Colours each place where the part stands in the text. */
    public StringFormatUtil fillColor() {
        result = new SpannableStringBuilder(text);
        if (part != null && part.length() > 0) {
            int color = context.getResources().getColor(colorRes);
            for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
                result.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result == null ? new SpannableStringBuilder(text) : result;
    }
}
