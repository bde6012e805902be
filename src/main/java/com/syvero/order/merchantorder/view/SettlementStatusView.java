/*
 * Draws one step of a settlement timeline as a coloured dot beside a column holding the step's
 * title, a note built from its description and time, and any statement rows. The colour depends on
 * call order: the constructor and setMoreStatus use the done grey, setCurrent and setLast use
 * orange, and setStatusInfo switches to red only if setCurrent(true) ran before it and the step's
 * status equals the failed-transfer value. Statement rows are appended, not replaced, and a tap on
 * one dismisses the dialog passed in through setDialogFragment.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syvero.order.merchantorder.model.EnumSettlementStatus;
import com.syvero.order.merchantorder.model.response.MerchantStatementVo;
import com.syvero.order.merchantorder.model.response.SettlementStatusInfo;

import java.util.List;

/**
 * A step of an order's settlement in the settlement dialog: a dot, the step's title, note and time.
 * The current step is highlighted (red when the transfer failed); the last step lists the
 * statements the money went into; a "more" step stands for the steps still to come.
 */
public class SettlementStatusView extends LinearLayout {

    private static final int COLOR_DONE = Color.parseColor("#999999");
    private static final int COLOR_CURRENT = Color.parseColor("#FF9645");
    private static final int COLOR_FAILED = Color.parseColor("#F24B4B");

    private final TextView dotView;
    private final TextView titleView;
    private final TextView descView;
    private final LinearLayout textContainer;
    /**
     * Held only so a tapped statement can dismiss the dialog; while it is null, those taps do
     * nothing.
     */
    private DialogFragment dialogFragment;
    /**
     * Read by setStatusInfo, so setCurrent must come first for the failed colour to apply.
     */
    private boolean current;

    public SettlementStatusView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        dotView = new TextView(context);
        dotView.setText("\u25CF");
        dotView.setPadding(0, 0, pad, 0);
        addView(dotView);
        textContainer = new LinearLayout(context);
        textContainer.setOrientation(VERTICAL);
        titleView = new TextView(context);
        descView = new TextView(context);
        descView.setVisibility(GONE);
        textContainer.addView(titleView);
        textContainer.addView(descView);
        addView(textContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        showColor(COLOR_DONE);
    }

    /** The dialog that shows this step; tapping a statement closes it. */
    public void setDialogFragment(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void setCurrent(boolean current) {
        this.current = current;
        showColor(current ? COLOR_CURRENT : COLOR_DONE);
    }

    public void setStatusInfo(SettlementStatusInfo statusInfo) {
        if (statusInfo == null) {
            return;
        }
        titleView.setText(statusInfo.title);
        // Description and time are joined by a newline only when both are present; a description
        // without a time shows alone, and with neither the note is hidden.
        StringBuilder desc = new StringBuilder();
        if (!TextUtils.isEmpty(statusInfo.desc)) {
            desc.append(statusInfo.desc);
        }
        if (!TextUtils.isEmpty(statusInfo.time)) {
            desc.append(desc.length() > 0 ? "\n" : "").append(statusInfo.time);
        }
        descView.setText(desc);
        descView.setVisibility(desc.length() > 0 ? VISIBLE : GONE);
        // A later setLast(true) or setCurrent call repaints this step orange or grey over the red.
        if (current && statusInfo.enumOrderSettlementStatus == EnumSettlementStatus.FailTransfer.getValue()) {
            showColor(COLOR_FAILED);
        }
    }

    /** The last step: the money has reached the host. */
    public void setLast(boolean last) {
        // false leaves the colour as it was.
        if (last) {
            showColor(COLOR_CURRENT);
        }
    }

    /**
     * Each call adds rows below the existing ones, and a null list adds nothing. An empty amount
     * shows the title alone; otherwise two spaces separate the title from the amount.
     */
    public void setMerchantStatementVos(List<MerchantStatementVo> statements) {
        if (statements == null) {
            return;
        }
        for (MerchantStatementVo statement : statements) {
            TextView view = new TextView(getContext());
            view.setText(statement.title + (TextUtils.isEmpty(statement.amount) ? "" : "  " + statement.amount));
            view.setTextColor(COLOR_DONE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                }
            });
            textContainer.addView(view);
        }
    }

    /** Stands for the steps still to come. */
    public void setMoreStatus() {
        // The title becomes an ellipsis and the note is hidden; statement rows already added stay.
        titleView.setText("\u2026");
        descView.setVisibility(GONE);
        showColor(COLOR_DONE);
    }

    /**
     * Only the dot and the title change colour; the note and the statement rows keep their own.
     */
    private void showColor(int color) {
        dotView.setTextColor(color);
        titleView.setTextColor(color);
    }
}
