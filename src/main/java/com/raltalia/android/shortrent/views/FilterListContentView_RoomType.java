/*
 * Fills a dropdown body with checkbox rows in one of two grids: three per row via setValues or
 * four per row via setValuesHeight. Both append into the content container and record each box in
 * allCheckbox. currentType remembers which fill ran last, and onClick uses it to choose between
 * onSelectItemAtIndex and onSelectHeightItemAtIndex, both empty hooks for subclasses. A click also
 * restyles every recorded box so that only the clicked one looks selected, and setFocusItemAtIndex
 * applies the same selected style to one box by position.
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
public class FilterListContentView_RoomType extends LinearLayout implements View.OnClickListener {
    /**
     * Tags stored in currentType. Its starting value 1 matches ROOM_TYPE, so clicks before any
     * fill dispatch to onSelectItemAtIndex.
     */
    private final int ROOM_TYPE = 1;
    private final int ROOM_HEIGHT_TYPE = 2;

    private LinearLayout addContentLayoutView;
    private LayoutInflater layoutInflater;
    public View layoutShadowView;

    /**
     * Boxes from both fill methods share this list, so if both run, the positions from the second
     * continue after those of the first.
     */
    private ArrayList<CheckBox> allCheckbox = new ArrayList<CheckBox>();
    private int currentType = 1;

    public FilterListContentView_RoomType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterListContentView_RoomType(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        this.layoutInflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        LayoutInflater.from(this.getContext()).inflate(R.layout.filter_result_content_view, this);
        this.addContentLayoutView = (LinearLayout) this.findViewById(R.id.layout_content);
        this.layoutShadowView = this.findViewById(R.id.layout_shadow);
    }

    protected void setValues(List<String> dataList) {
        // Set before filling, so later clicks report through onSelectItemAtIndex.
        this.currentType = ROOM_TYPE;
        // Three per row, rounding up: 4 strings give 2 rows, the second showing only string 3.
        for (int i = 0; i < (dataList.size() + 2) / 3; i++) {
            View itemView = this.layoutInflater.inflate(R.layout.fiter_item_room_type_view, null);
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

    protected void setValuesHeight(List<String> dataList) {
        // Switches click dispatch to onSelectHeightItemAtIndex, including clicks on boxes added by
        // an earlier setValues call.
        this.currentType = ROOM_HEIGHT_TYPE;
        // one row per four values, the last row may be partly filled
        for (int i = 0; i < (dataList.size() + 3) / 4; i++) {
            View itemView = this.layoutInflater.inflate(R.layout.fiter_item_room_type_height_view, null);
            CheckBox checkBox1 = (CheckBox) itemView.findViewById(R.id.check_box1);
            CheckBox checkBox2 = (CheckBox) itemView.findViewById(R.id.check_box2);
            CheckBox checkBox3 = (CheckBox) itemView.findViewById(R.id.check_box3);
            CheckBox checkBox4 = (CheckBox) itemView.findViewById(R.id.check_box4);
            // The fourth box is made visible before it is filled, and it is hidden again below if
            // the row has no fourth value.
            checkBox4.setVisibility(View.VISIBLE);
            this.allCheckbox.add(checkBox1);
            this.allCheckbox.add(checkBox2);
            this.allCheckbox.add(checkBox3);
            this.allCheckbox.add(checkBox4);
            checkBox1.setOnClickListener(this);
            checkBox2.setOnClickListener(this);
            checkBox3.setOnClickListener(this);
            checkBox4.setOnClickListener(this);

            checkBox1.setText(dataList.get(i * 4));
            if (i * 4 + 1 < dataList.size()) {
                checkBox2.setText(dataList.get(i * 4 + 1));
            } else {
                checkBox2.setVisibility(View.INVISIBLE);
            }
            if (i * 4 + 2 < dataList.size()) {
                checkBox3.setText(dataList.get(i * 4 + 2));
            } else {
                checkBox3.setVisibility(View.INVISIBLE);
            }
            if (i * 4 + 3 < dataList.size()) {
                checkBox4.setText(dataList.get(i * 4 + 3));
            } else {
                checkBox4.setVisibility(View.INVISIBLE);
            }
            this.addContentLayoutView.addView(itemView);
        }
    }
    protected void setFocusItemAtIndex(int currentIndex) {
        // The empty check means a call before any fill does nothing; a non-negative index must
        // still lie within allCheckbox. Other boxes keep their current style.
        if (allCheckbox != null && allCheckbox.size() > 0) {
            if (currentIndex != -1) {
                CheckBox isCheckBox = this.allCheckbox.get(currentIndex);
                if (isCheckBox != null) {
                    isCheckBox.setTextColor(this.getResources().getColor(R.color.bg_navigation_bar));
                    isCheckBox.setBackgroundResource(R.drawable.checkbox_btn_selected);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        CheckBox checkBox = (CheckBox) v;
        // Restyles every recorded box, hidden ones included, so exactly one box shows the selected
        // style after a click.
        for (int i = 0; i < allCheckbox.size(); i++) {
            CheckBox tempBox = allCheckbox.get(i);
            if (checkBox != null && checkBox == tempBox) {
                checkBox.setTextColor(this.getResources().getColor(R.color.bg_navigation_bar));
                checkBox.setBackgroundResource(R.drawable.checkbox_btn_selected);
            } else {
                tempBox.setTextColor(this.getResources().getColor(R.color.common_text_light));
                tempBox.setBackgroundResource(R.drawable.checkbox_btn_normal);
            }
        }
        // When both fill methods have run, the reported index is a position in the shared
        // allCheckbox list, not a position within the current grid.
        if (currentType == ROOM_TYPE) {
            this.onSelectItemAtIndex(this.allCheckbox.indexOf(checkBox));
        } else if (currentType == ROOM_HEIGHT_TYPE) {
            this.onSelectHeightItemAtIndex(this.allCheckbox.indexOf(checkBox));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    protected void onSelectHeightItemAtIndex(int index) {
    }

    protected void onSelectItemAtIndex(int index) {
    }
}
