/*
 * Builds a filter dropdown body: a shared content layout is inflated into this view at
 * construction, then a list of strings becomes rows of checkboxes added to its content container.
 * Each box is recorded in allCheckbox in data order and sends its clicks back here, where its
 * position is passed to onSelectItemAtIndex, an empty hook for subclasses. setFocusItemAtIndex
 * styles one box by the same position, so it only has something to style after a fill call.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FilterListContentView extends LinearLayout implements View.OnClickListener {
    private LinearLayout addContentLayoutView;
    private LayoutInflater layoutInflater;
    public View layoutShadowView;
    /**
     * Boxes in creation order; nothing is ever removed, so a position here matches the index of
     * the string the box shows.
     */
    private ArrayList<CheckBox> allCheckbox = new ArrayList<CheckBox>();

    public FilterListContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterListContentView(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        this.layoutInflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        LayoutInflater.from(this.getContext()).inflate(R.layout.filter_result_content_view, this);
        this.addContentLayoutView = (LinearLayout) this.findViewById(R.id.layout_content);
        this.layoutShadowView = this.findViewById(R.id.layout_shadow);
    }

    /**
     * (size + 2) / 3 rounds up: 7 strings give 3 rows and an empty list gives none. Rows are
     * appended, so another call extends both the container and allCheckbox.
     */
    protected void setValues(List<String> dataList) {
        for (int i = 0; i < (dataList.size() + 2) / 3; i++) {
            View itemView = this.layoutInflater.inflate(R.layout.fiter_item_view, null);
            CheckBox checkBox1 = (CheckBox) itemView.findViewById(R.id.check_box1);
            CheckBox checkBox2 = (CheckBox) itemView.findViewById(R.id.check_box2);
            CheckBox checkBox3 = (CheckBox) itemView.findViewById(R.id.check_box3);
            // All three boxes are recorded even when hidden, so row 2 holds positions 6, 7 and 8.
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
                // INVISIBLE keeps the unused slot's space in the row, unlike GONE.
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
     * One row per string, using only the first box of the item layout.
     */
    protected void setValues2(List<String> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            View itemView = this.layoutInflater.inflate(R.layout.fiter_item_view, null);
            CheckBox checkBox1 = (CheckBox) itemView.findViewById(R.id.check_box1);
            this.allCheckbox.add(checkBox1);
            checkBox1.setOnClickListener(this);

            checkBox1.setText(dataList.get(i));
            this.addContentLayoutView.addView(itemView);
        }
    }

    protected void setFocusItemAtIndex(int currentIndex) {
        // -1 means no selection; any other value must lie within allCheckbox. Other boxes keep
        // their current style.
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
        // A view not in allCheckbox yields -1.
        this.onSelectItemAtIndex(this.allCheckbox.indexOf(checkBox));
        NBSEventTraceEngine.onClickEventExit();
    }

    protected void onSelectItemAtIndex(int index) {
    }
}
