/*
 * Fills a dropdown body with checkbox choices, either three per row via setValues or one per row
 * via setValues2, appending into the content container and recording each box in allCheckbox.
 * Clicks are mapped to a box's position in that list and handed to onSelectItemAtIndex, an empty
 * hook for subclasses. setFocusItemAtIndex styles one box as selected by the same position.
 * Besides the shadow view, the bottom layout of the inflated content is exposed to callers.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FilterListContentView_Sort extends LinearLayout implements View.OnClickListener {
    private LinearLayout addContentLayoutView;
    private LayoutInflater layoutInflater;
    public View layoutShadowView;
    /**
     * Looked up at construction from the shared content layout; it is null if that layout has no
     * layout_bottom.
     */
    public LinearLayout      layoutBottom;
    private ArrayList<CheckBox> allCheckbox = new ArrayList<CheckBox>();

    public FilterListContentView_Sort(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterListContentView_Sort(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        this.layoutInflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        LayoutInflater.from(this.getContext()).inflate(R.layout.filter_result_content_view, this);
        this.addContentLayoutView = (LinearLayout) this.findViewById(R.id.layout_content);
        this.layoutShadowView = this.findViewById(R.id.layout_shadow);
        this.layoutBottom = (LinearLayout) this.findViewById(R.id.layout_bottom);
    }

    protected void setValues(List<String> dataList) {
        // (size + 2) / 3 rounds up: 4 strings make 2 rows, with boxes 2 and 3 of the last row
        // invisible but still recorded.
        for (int i = 0; i < (dataList.size() + 2) / 3; i++) {
            View itemView = this.layoutInflater.inflate(R.layout.fiter_item_view, null);
            CheckBox checkBox1 = (CheckBox) itemView.findViewById(R.id.check_box1);
            CheckBox checkBox2 = (CheckBox) itemView.findViewById(R.id.check_box2);
            CheckBox checkBox3 = (CheckBox) itemView.findViewById(R.id.check_box3);
            this.allCheckbox.add(checkBox1);
            this.allCheckbox.add(checkBox2);
            this.allCheckbox.add(checkBox3);
            checkBox1.setOnClickListener(this);
            checkBox2.setOnClickListener(this);
            checkBox3.setOnClickListener(this);

            checkBox1.setText(dataList.get(i * 3));
            if (i * 3 + 1 < dataList.size()) {
                checkBox2.setText(dataList.get(i * 3 + 1));
            } else {
                checkBox2.setVisibility(View.INVISIBLE);
            }
            if (i * 3 + 2 < dataList.size()) {
                checkBox3.setText(dataList.get(i * 3 + 2));
            } else {
                checkBox3.setVisibility(View.INVISIBLE);
            }
            this.addContentLayoutView.addView(itemView);
        }
    }

    /**
     * One row per string, using only the first box. When is7Time is true, the row at position 3 is
     * hidden, with box and divider both GONE. Its box is still added to allCheckbox, so later
     * strings keep their data index: the fifth string is still position 4.
     */
    protected void setValues2(List<String> dataList, boolean is7Time) {
        for (int i = 0; i < dataList.size(); i++) {
            View itemView = this.layoutInflater.inflate(R.layout.fiter_item_view, null);
            CheckBox checkBox1 = (CheckBox) itemView.findViewById(R.id.check_box1);
            ImageView line_iv= (ImageView) itemView.findViewById(R.id.line_iv);
            this.allCheckbox.add(checkBox1);
            checkBox1.setOnClickListener(this);

            checkBox1.setText(dataList.get(i));
            if (is7Time&&i == 3) {
                checkBox1.setVisibility(View.GONE);
                line_iv.setVisibility(View.GONE);
            }
            this.addContentLayoutView.addView(itemView);
        }
    }

    protected void setFocusItemAtIndex(int currentIndex) {
        // -1 skips; any other value must lie within allCheckbox. Previously highlighted boxes are
        // not cleared here.
        if (currentIndex != -1) {
            CheckBox isCheckBox = this.allCheckbox.get(currentIndex);
            if (isCheckBox != null) {
                isCheckBox.setTextColor(this.getResources().getColor(R.color.bg_navigation_bar));
                isCheckBox.setBackgroundResource(R.drawable.search_list_item_bg_selected);
            }

        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        CheckBox checkBox = (CheckBox) v;
        // The position handed on equals the string's index in the filled list only when a single
        // fill method has run.
        this.onSelectItemAtIndex(this.allCheckbox.indexOf(checkBox));
        NBSEventTraceEngine.onClickEventExit();
    }

    protected void onSelectItemAtIndex(int index) {
    }
}
