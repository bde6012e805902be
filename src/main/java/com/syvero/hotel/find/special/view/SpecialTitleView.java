/*
 * Shows a single title line from a fixed layout, with its text set once when the view is
 * constructed.
 */
package com.syvero.hotel.find.special.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * 标题文字视图
 */
public class SpecialTitleView extends BaseArticleView {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 7958629027686063007L;

    /**
     * 传入的文本
     */
    private String title;

    /**
     * 环境
     */
    private Context context;

    /**
     * 文本视图
     */
    private TextView titleView;

    /**
     * 构造
     *
     * @param context
     */
    public SpecialTitleView(String title, Context context) {
        // The title is set only here, right after inflation; the inflated rootView has no parent
        // until a caller attaches it.
        this.title = title;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.find_special_title_view, null);
        titleView = (TextView) rootView.findViewById(R.id.find_specital_title);
        titleView.setText(title);
    }
}
