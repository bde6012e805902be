/*
 * Shows a menu screen with two entries, each opening its own list screen. init wires the header's
 * back action to finish and registers this activity as the click listener for both entries.
 * onClick dispatches on the clicked view's id. Each navigation helper passes the target screen its
 * title through the extra_title extra.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;

/**
 * 常用信息
 */
public class CommonInfoActivity extends BaseActivity implements View.OnClickListener {
    static final long serialVersionUID = -3274623541765055338L;
    private View deliveryAddress;
    private View invoiceTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492934);
        init();
    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(2131297892);
        header.setHeader(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, getString(2131689957));

        deliveryAddress = findViewById(2131297249);
        // This activity listens to both entries, and onClick tells them apart by view id. The case
        // labels there must match the ids looked up here.
        deliveryAddress.setOnClickListener(this);
        invoiceTitle = findViewById(2131298534);
        invoiceTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = v.getId();
        // Clicks from any view other than the two entries match no case and do nothing.
        switch (id) {
            case 2131297249:
                //收货地址
                toDeliveryAddressActivity();
                break;
            case 2131298534:
                //开票信息
                toInvoiceTitleActivity();
                break;
        }
    }

    /**
     * 收货地址
     */
    private void toDeliveryAddressActivity() {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        // DeliveryAddressActivity reads extra_title in getIntentData and shows it in its header.
        // No extra_is_selectable is sent, so that screen opens with selection turned off and its
        // select icons hidden.
        intent.putExtra("extra_title", getString(2131691614));

        startActivity(intent);
    }

    /**
     * 开票信息
     */
    private void toInvoiceTitleActivity() {
        // Only the title extra is passed; the invoice screen receives nothing else from here.
        Intent intent = new Intent(this, InvoiceTitleActivity.class);
        intent.putExtra("extra_title", getString(2131690508));

        startActivity(intent);
    }
}
