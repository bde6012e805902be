/*
 * Displays one PMSAccount as a row showing the budget item name, currency flag, formatted amount
 * and pay type name. The whole row listens for clicks and forwards them to an optional edit
 * listener, passing this view so the handler can call getAccount. setEnabled only toggles the
 * trailing arrow as a visual cue.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.pms.model.EnumPaymentDirection;
import com.syvero.pms.model.PMSAccount;

import unnamed.AmountFormatter;
import unnamed.PmsResourceIds;

public class PMSAccountView extends LinearLayout implements View.OnClickListener{

    private PMSAccount account;
    private TextView titleView;
    private TextView valueView;
    private TextView unitView;
    private TextView typeView;
    private Context context;

    /**
     * Stays null until setEditListener is called, and clicks do nothing until then.
     */
    private View.OnClickListener editListener;
    private View arrowView;

    public PMSAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(PmsResourceIds.layout.pms_uc_account_view, this, true);

        titleView = (TextView) findViewById(PmsResourceIds.id.pms_uc_form_title);
        unitView = (TextView) findViewById(PmsResourceIds.id.pms_account_unit);
        valueView = (TextView) findViewById(PmsResourceIds.id.pms_account_value);
        typeView = (TextView) findViewById(PmsResourceIds.id.pms_account_type);
        arrowView = findViewById(PmsResourceIds.id.pms_account_arrow);

        setOnClickListener(this);
    }

    /**
     * account must be non-null, because its fields are read straight away.
     */
    public void setAccount(PMSAccount account) {
        this.account = account;

        titleView.setText(account.budgetItemName);
        unitView.setText(account.currencyFlag);
        String value = AmountFormatter.format(account.amount);
        // Outgoing payments are shown negative by prefixing a minus; for example a formatted
        // amount X becomes "-X", while other directions show X unchanged.
        if (account.enumPaymentType == EnumPaymentDirection.OutCome.getValue()) {
            value = "-" + value;
        }
        valueView.setText(value);
        typeView.setText(account.payTypeName);
    }

    public PMSAccount getAccount() {
        return account;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Hidden when disabled and shown when enabled; no other child view changes here.
        arrowView.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (editListener != null) {
            // Passes the row itself rather than v, so listeners can cast the argument to
            // PMSAccountView.
            editListener.onClick(this);
        }

    }

    public void setEditListener(OnClickListener editListener) {
        this.editListener = editListener;
    }

}
