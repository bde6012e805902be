/*
 * Shows one row of a penalty-rent form, with a label naming the numbered unit and an editable
 * amount. The amountFilter limits what can be typed. Tapping anywhere on the row focuses the
 * amount field. bind sets the label and the ids that the caller reads back along with getAmount.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PmsResourceIds;
import unnamed.StringUtils3;

public class PenalRentItemView extends LinearLayout {
    private Context context;
    private TextView unitDesView;
    private TextView unitView;
    private EditText rentEdit;
    private int index;
    private String globalId;
    private String instanceId;
    // Allows at most 8 integer digits and 2 decimal places.
    InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the typed text as it is, while returning an empty string drops
            // it.
            String result = dest.toString();
            source = source.toString();
            // A dot typed into an empty field becomes 0., so the text never starts with a bare
            // dot.
            if (source.equals(".") && result.length() == 0) {
                return "0.";
            }

            if (result.contains(".")) {
                if (source.equals(".")) {
                    return "";
                }

                // With 12.34, the dot is at 2 and typing at the end gives dend 5, and 5 minus 2 is
                // 3, so it is rejected; with 12.3, dend 4 gives 2 and the digit is accepted. The
                // last clause blocks typing before the dot of 12345678.5, since 8 minus 0 is at
                // least 8.
                if (dend - result.indexOf(".") >= 3 || dend > 11
                        || (dstart <= result.indexOf(".") && result.indexOf(".") - (dend - dstart) >= 8)) {
                    return "";
                }
            } else {
                if (source.equals(".")) {
                    if (dend >= 11) {
                        return "";
                    }
                } else {
                    // Without a dot, a digit is refused once 8 characters are in place; for
                    // example 12345678 gives dend 8.
                    if (dend >= 8) {
                        return "";
                    }
                }
            }
            return null;
        }
    };


    public PenalRentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(PmsResourceIds.layout.pms_uc_penal_rent_item, this, true);

        unitDesView = (TextView) findViewById(PmsResourceIds.id.pms_tv_unit_des);
        rentEdit = (EditText) findViewById(PmsResourceIds.id.pms_et_penal_rent);
        rentEdit.setFilters(new InputFilter[]{amountFilter});
        unitView = (TextView) findViewById(PmsResourceIds.id.pms_tv_penal_rent_unit);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rentEdit.requestFocus();
            }
        });
    }

    public void bind(int index, String des, String instanceId, String globalId) {
        this.index = index;
        this.instanceId = instanceId;
        this.globalId = globalId;
        // The label numbers from 1, so index 0 shows as 房单1.
        unitDesView.setText(String.format("房单%d-%s", this.index + 1, des));
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public Double getAmount() {
        String result = rentEdit.getText().toString();
        // An empty field or a lone dot counts as an amount of 0.
        if (StringUtils3.isEmpty(result) || ".".equals(result)) {
            return Double.valueOf(0);
        } else {
            // The filter keeps typed text to digits with at most one dot, so a value like 12.
            // parses to 12.0 here.
            return Double.valueOf(result);
        }
    }

    public String getGlobalId() {
        return this.globalId;
    }

    public boolean isValid() {
        // Every row counts as valid, whatever its amount.
        return true;
    }

}
