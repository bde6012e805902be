/*
 * Shows a block of article text that can start collapsed at six lines behind an expand control.
 * The constructor inflates the layout, sets the text, and then picks a mode from type and
 * canExpand. Type 2 hides the expand control and wires no listeners. Type 1 with canExpand
 * measures the text after layout. Both listeners reset the text to unlimited lines and hide the
 * control.
 */
package com.syvero.hotel.find.special.view;

import android.content.Context;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * 可展开的文字视图
 */
public class SpecialExpandTextView extends BaseArticleView {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -3076998087142028573L;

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
     * 展开容器
     */
    private TextView expandContainer;

    /**
     * 构造
     *
     * @param context
     */
    public SpecialExpandTextView(String text, Context context, int type, boolean canExpand) {
        this.text = text;
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.view_new_find_special_text_view, null);
        textView = (TextView) rootView.findViewById(R.id.find_specital_text);
        expandContainer = (TextView) rootView.findViewById(R.id.view_new_find_special_tv_expand_container);
        textView.setText(text);
        // Type 2 returns here, so neither click listener is attached and the text keeps whatever
        // line limit the layout gives it.
        if (type == 2) {
            expandContainer.setVisibility(View.GONE);
            return;
        } else if (type == 1 && canExpand) {
            limitLines(textView);
        }
        expandContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Expanding is one-way: hiding the control and lifting the line cap shows all the
                // text, and no code path collapses it again.
                expandContainer.setVisibility(View.GONE);
                textView.setMaxLines(Integer.MAX_VALUE);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the text only expands it while the control is visible, so taps on text
                // that is already expanded do nothing.
                if (expandContainer.getVisibility() == View.VISIBLE) {
                    expandContainer.setVisibility(View.GONE);
                    textView.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });
    }

    private void limitLines(final TextView target) {
        // The line count is known only after layout, so the check is posted to run once the view
        // has been measured; if it still has no Layout, nothing is changed.
        target.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = target.getLayout();
                if (layout == null) {
                    return;
                }
                int lines = layout.getLineCount();
                // Texts of six lines or fewer take the same path in both branches: no cap and no
                // control. Seven or more are capped, for example 9 lines show the first 6 with the
                // control visible.
                if (lines < 6) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    expandContainer.setVisibility(View.GONE);
                } else if (lines == 6) {
                    int end = layout.getEllipsisCount(lines - 1);
                    if (end > 0) {
                        textView.setMaxLines(Integer.MAX_VALUE);
                        expandContainer.setVisibility(View.GONE);
                    } else {
                        textView.setMaxLines(Integer.MAX_VALUE);
                        expandContainer.setVisibility(View.GONE);
                    }
                } else {
                    textView.setMaxLines(6);
                    expandContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
