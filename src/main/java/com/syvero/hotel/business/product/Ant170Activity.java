/*
 * Builds its screen in code from two intent extras, realTimeServiceHotlinePattern and
 * serviceHotlineTip, and finishes with a result for the caller. The activity places no call
 * itself; the caller does the dialling with the number it gets back.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;

/**
 * Calls the landlord through the real-time service hotline (route ant170): it shows the hotline
 * and its tip; "拨打" hands the caller the label and number to dial (extra_phone_number_label,
 * extra_phone_number) with RESULT_OK, "取消" returns without one.
 */
public class Ant170Activity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional. A missing one stays null here and is shown as empty text.
        final String number = getIntent().getStringExtra("realTimeServiceHotlinePattern");
        String tip = getIntent().getStringExtra("serviceHotlineTip");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // These paddings are raw pixels, not dp.
        content.setPadding(40, 40, 40, 40);
        TextView numberView = new TextView(this);
        numberView.setText(number == null ? "" : number);
        numberView.setTextSize(20);
        content.addView(numberView);
        TextView tipView = new TextView(this);
        tipView.setText(tip == null ? "" : tip);
        content.addView(tipView);
        Button call = new Button(this);
        call.setText("拨打");
        // The call button is disabled when there is no number. Since a disabled button gets no
        // clicks, a RESULT_OK always carries a non-empty number.
        call.setEnabled(number != null && number.length() > 0);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The label is fixed; only the number comes from the intent.
                data.putExtra("extra_phone_number_label", "联系商家");
                data.putExtra("extra_phone_number", number);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        content.addView(call);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data intent is set, so the caller gets RESULT_CANCELED with null data, the
                // same as when back is pressed.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        content.addView(cancel);
        setContentView(content);
    }
}
