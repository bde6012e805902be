/*
 * Builds a right-aligned horizontal row of action buttons for one order from a list of button
 * models, and rebuilds the row on each setButtons call. Each button is an MCOrderButtonStyleView
 * in the BACK_GROUND style. Its click handler closes over that button's model and the order
 * number. On a tap it builds a JSON tracking object and passes all of these to the single listener
 * the row holds.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.order.merchantorder.neworder.model.EnumOrderButtonStyleType;
import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The row of action buttons of an order card (one MCOrderButtonStyleView each, right-aligned). A tap
 * hands the button, the order number and a tracking param (button type and text) to the listener.
 */
public class MCOrderOperateButtonsView extends LinearLayout {

    public interface OnOperateButtonClickListener {
        /**
         * param carries button_type and button_name, or is null if building it threw.
         */
        void onButtonClick(ButtonsModel buttonModel, String orderNo, View view, JSONObject param);
    }

    /**
     * Read at tap time, so a listener set after setButtons still receives clicks; while it is
     * null, taps do nothing.
     */
    private OnOperateButtonClickListener listener;

    public MCOrderOperateButtonsView(Context context) {
        this(context, null);
    }

    public MCOrderOperateButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public void setOnOperateButtonClickListener(OnOperateButtonClickListener listener) {
        this.listener = listener;
    }

    public void setButtons(List<ButtonsModel> buttons, final String orderNo) {
        // Old buttons are cleared first so repeated calls do not pile up. A null or empty list
        // hides the whole row, while null entries are skipped, so a list of only nulls leaves the
        // row visible but empty.
        removeAllViews();
        if (buttons == null || buttons.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (final ButtonsModel button : buttons) {
            if (button == null) {
                continue;
            }
            MCOrderButtonStyleView buttonView = new MCOrderButtonStyleView(getContext());
            buttonView.setBtnStyleType(EnumOrderButtonStyleType.BACK_GROUND);
            buttonView.bind(button);
            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(button, orderNo, v, trackParam(button));
                    }
                }
            });
            addView(buttonView);
        }
    }

    /**
     * Built fresh on each tap from the model's type and text; a JSONException yields null rather
     * than a partly filled object.
     */
    private static JSONObject trackParam(ButtonsModel button) {
        JSONObject param = new JSONObject();
        try {
            param.put("button_type", button.type);
            param.put("button_name", button.text);
        } catch (JSONException e) {
            return null;
        }
        return param;
    }
}
