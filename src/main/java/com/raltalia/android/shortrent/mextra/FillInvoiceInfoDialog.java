package com.raltalia.android.shortrent.mextra;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.raltalia.android.shortrent.R;

/**
 * Reminds the tenant, once an order is paid, that the invoice asked for still needs its details;
 * the pay result page below it leads to the invoice page.
 */
public class FillInvoiceInfoDialog extends Dialog {

    public FillInvoiceInfoDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fill_invoice_info);
        findViewById(R.id.btn_fill_invoice_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
