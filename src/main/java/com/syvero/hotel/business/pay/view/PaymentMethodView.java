package com.syvero.hotel.business.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvero.hotel.business.pay.model.CashierItem;
import com.syvero.hotel.business.pay.model.HuabeiStage;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.PayManager;

/**
 * One pay method of the cashier: its name, a "上次使用" mark for the method used last, and a check
 * box that shows whether it is chosen. A method outside the first group that is not pinned stays
 * folded (hidden) until {@link #unfold()}. A Huabei method lists its instalment plans while it is
 * chosen; the first plan is chosen until the user picks another.
 */
public class PaymentMethodView extends LinearLayout {

    private final TextView nameView;
    private final TextView lastUsedView;
    private final CheckBox checkBox;
    private final RadioGroup stageGroup;
    private CashierItem data;
    private List<HuabeiStage> stages;
    private boolean checked;

    public PaymentMethodView(Context context) {
        this(context, null);
    }

    public PaymentMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFFFFFFFF);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        nameView = new TextView(context);
        nameView.setTextColor(0xFF333333);
        row.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        lastUsedView = new TextView(context);
        lastUsedView.setTextColor(0xFFFF6600);
        lastUsedView.setText("上次使用");
        lastUsedView.setVisibility(GONE);
        row.addView(lastUsedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        row.addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        stageGroup = new RadioGroup(context);
        stageGroup.setOrientation(RadioGroup.HORIZONTAL);
        stageGroup.setVisibility(GONE);
        addView(stageGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(CashierItem item, boolean lastUsed) {
        data = item;
        nameView.setText(item.name);
        lastUsedView.setVisibility(lastUsed ? VISIBLE : GONE);
        setVisibility(item.group != 1 && !item.sticky ? GONE : VISIBLE);
    }

    /** Binds a method that the pay manager itself pays with (payType 121); it shows like any other. */
    public void bindWithPayManager(CashierItem item, boolean lastUsed, PayManager payManager) {
        bind(item, lastUsed);
    }

    public void setHuabeiStages(List<HuabeiStage> huabeiStages) {
        stages = huabeiStages;
        stageGroup.removeAllViews();
        if (huabeiStages == null) {
            return;
        }
        for (int i = 0; i < huabeiStages.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText("分" + huabeiStages.get(i).numbersOfStage + "期");
            button.setTag(huabeiStages.get(i));
            stageGroup.addView(button);
            if (i == 0) {
                stageGroup.check(button.getId());
            }
        }
        stageGroup.setVisibility(checked && !huabeiStages.isEmpty() ? VISIBLE : GONE);
    }

    /** The chosen instalment plan, or null when this method has none. */
    public HuabeiStage getStage() {
        if (stages == null || stages.isEmpty()) {
            return null;
        }
        View chosen = stageGroup.findViewById(stageGroup.getCheckedRadioButtonId());
        return chosen != null ? (HuabeiStage) chosen.getTag() : null;
    }

    /** The last method of a group draws no separator below it; the others leave a hairline gap. */
    public void setStyle(boolean lastOfGroup) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params != null) {
            params.bottomMargin = lastOfGroup ? 0 : 1;
            setLayoutParams(params);
        }
    }

    public void unfold() {
        setVisibility(VISIBLE);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkBox.setChecked(checked);
        stageGroup.setVisibility(checked && stages != null && !stages.isEmpty() ? VISIBLE : GONE);
    }

    public CashierItem getData() {
        return data;
    }
}
