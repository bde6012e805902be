/*
 * Full-screen dialog that shows a deposit amount with two decimals and closes when its button is
 * pressed; the amount survives recreation through saved state under the key "amount".
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;

import unnamed.StringUtils;

public class DepositDialogFragment extends FullScreenDialogFragment {
    private float amount;
    private TextView tvAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The current field is the default value, so when no amount was saved, the one given
            // through setAmount is kept.
            amount = savedInstanceState.getFloat("amount", amount);
        }
        View rootView = inflater.inflate(R.layout.dialog_fragment_deposit, container, false);
        rootView.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        tvAmount = (TextView) rootView.findViewById(R.id.tv_amount);
        // The amount is formatted with StringUtils.formatDecimal to 2 places, the same way
        // setAmount does it.
        tvAmount.setText(StringUtils.formatDecimal(amount, 2));
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The amount is saved so that a recreated dialog, whose field would start at 0, shows the
        // same value.
        outState.putFloat("amount", amount);
    }

    /**
     * Before the view exists, the value is kept and rendered in onCreateView. Afterwards the
     * text is updated and the stored field also keeps the latest value.
     */
    public void setAmount(float amount) {
        this.amount = amount;
        if (tvAmount != null) {
            tvAmount.setText(StringUtils.formatDecimal(amount , 2));
        }
    }
}
