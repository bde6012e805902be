/*
 * Shows one plain block of text from a fixed layout, set once in the constructor.
 */
package com.syvero.hotel.find.special.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * 文字视图
 */
public class SpecialTextView extends BaseArticleView {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 157318517908423109L;

    /**
     * 传入的文本
     */
    private String text;

    /**
     * 环境
     */
    private Context context;

    /**
     * 文本视图
     */
    private TextView textView;

    /**
     * 构造
     *
     * @param context
     */
    public SpecialTextView(String text, Context context) {
        // The text is applied right after inflation; nothing changes it later, so a new instance
        // is needed for new text.
        this.text = text;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.find_special_text_view, null);
        textView = (TextView) rootView.findViewById(R.id.find_specital_text);
        textView.setText(text);
    }
}
