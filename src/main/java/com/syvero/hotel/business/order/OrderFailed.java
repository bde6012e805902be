/*
 * Shows why an order failed, using the message and unit id from the launching intent; the unit id
 * goes into the header title, and the header also has a back button.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.tav.R;

public class OrderFailed extends BaseActivity {
    static final long serialVersionUID = -8133967516371867043L;
    /**
     * Holds this activity so the anonymous back listener can call onBackPressed on it.
     */
    private Context mContext;
    private long uid;
    private String msg;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_order_failed);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        // A missing unitid falls back to 0, which then appears in the title.
        uid = extras.getLong("unitid", 0);
        msg = extras.getString("msg");
        init();
    }

    private void init() {
        ((TJCommonHeader) findViewById(R.id.main_top_layout)).setupHeader(
                R.drawable.common_header_back_btn, new View.OnClickListener() {
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        ((Activity) mContext).onBackPressed();
                    }
                }, 0, null, String.format("房屋编号:%1$d", uid));
        TextView info = (TextView) findViewById(R.id.info);
        // A missing msg gives null, which leaves the TextView empty.
        info.setText(msg);
    }

}
