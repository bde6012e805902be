package com.syvero.hotel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.order.ExtraPackage4CreateOrderActivity;
import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.business.profile.DeliveryAddressActivity;

/**
 * The receiver of the gifts chosen with a booking: shows the chosen address (or asks for one);
 * a tap opens the address book to choose one, whose answer comes back to the activity as
 * REQUEST_CODE_DELIVERY_ADDRESS.
 */
public class GiftMailAddressPicker extends LinearLayout implements View.OnClickListener {

    private final TextView text;
    private Activity activity;

    public GiftMailAddressPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        text = new TextView(context);
        addView(text);
        setOnClickListener(this);
        setData(null);
    }

    public void setData(OrderDeliveryAddress address) {
        if (address == null) {
            text.setText("请选择收件人信息");
        } else {
            text.setText(address.toString().trim());
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        intent.putExtra("extra_is_selectable", true);
        activity.startActivityForResult(intent, ExtraPackage4CreateOrderActivity.REQUEST_CODE_DELIVERY_ADDRESS);
    }
}
