package com.syvero.messagemodule.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;

/**
 * The chat with a landlord about a unit (or an order): it shows the unit card that the chat is
 * about (EXTRA_UNIT_NAME, EXTRA_UNIT_DESC, EXTRA_UNIT_LINK). The IM service is a stand-in that
 * carries no messages. Back hands the stay dates that it was given back to the caller
 * (extra_check_in_date, extra_check_out_date) with RESULT_OK.
 */
public class MessageActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView card = new TextView(this);
        card.setPadding(30, 30, 30, 30);
        String name = intent.getStringExtra("EXTRA_UNIT_NAME");
        String desc = intent.getStringExtra("EXTRA_UNIT_DESC");
        String link = intent.getStringExtra("EXTRA_UNIT_LINK");
        card.setText((name == null ? "" : name) + (desc == null ? "" : "\n" + desc) + (link == null ? "" : "\n" + link));
        setContentView(card);
    }

    @Override
    public void onBackPressed() {
        String checkIn = getIntent().getStringExtra("extra_check_in_date");
        String checkOut = getIntent().getStringExtra("extra_check_out_date");
        if (checkIn != null && checkOut != null) {
            Intent data = new Intent();
            data.putExtra("extra_check_in_date", checkIn);
            data.putExtra("extra_check_out_date", checkOut);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
