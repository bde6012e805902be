/*
 * Renders one selectable coupon row by inflating a layout into itself and offering setters for the
 * face value, expiry date and coupon kind. Every constructor calls initView, so the child views
 * exist before any setter runs. Checkable is carried out by forwarding to the inner RadioButton,
 * so the row's checked state is the button's. The setters only ever right-align the price, hide
 * the type badge or clear backgrounds, and no call reverses those changes.
 */
package com.raltalia.android.shortrent.pages.order.submit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;

import java.text.SimpleDateFormat;

/**
 * @description 优惠券适配item<BR>
 */

public class OrderSubmitCouponsSingleView extends LinearLayout implements Checkable {
    private TextView tv_coupon_price;
    private TextView tv_coupon_time;
    private TextView tv_coupon_type;
    private RadioButton mCheckBox;
    private View rl_coupon_type;
    private View rl_coupon_content;

    public OrderSubmitCouponsSingleView(Context context) {
        super(context);
        initView(context);
    }

    public OrderSubmitCouponsSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderSubmitCouponsSingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context ctx) {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the row's own children.
        View v = LayoutInflater.from(ctx).inflate(R.layout.order_submit_coupons_list_item, this, true);

        tv_coupon_price = (TextView) v.findViewById(R.id.tv_coupon_price);
        tv_coupon_time = (TextView) v.findViewById(R.id.tv_coupon_time);
        tv_coupon_type = (TextView) v.findViewById(R.id.tv_coupon_type);
        mCheckBox = (RadioButton) v.findViewById(R.id.rb_coupon_check);
        rl_coupon_type = v.findViewById(R.id.rl_coupon_type);
        rl_coupon_content = v.findViewById(R.id.rl_coupon_content);
    }

    /**
     * Checked state lives only in the radio button; the row keeps no flag of its own.
     */
    @Override
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void toggle() {
        mCheckBox.toggle();
    }

    /**
     * 设置优惠券面值
     * @param str 优惠券面值
     * */
    public void setCouponPrice(String str) {
        tv_coupon_price.setText(str);
        // Only text containing "不使用优惠券" (no coupon) is right-aligned; an empty or null string
        // leaves gravity as it was.
        if(!TextUtils.isEmpty(str) && str.contains("不使用优惠券")) {
            tv_coupon_price.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * 设置优惠券有效期
     * @param str
     * **/
    public void setCouponDate(String str) {
        // A null or empty date hides the line; otherwise the formatted deadline is shown inside
        // square brackets.
        if (TextUtils.isEmpty(str)) {
            tv_coupon_time.setVisibility(View.GONE);
        } else {
            tv_coupon_time.setVisibility(View.VISIBLE);
            tv_coupon_time.setText("[" + getEndTime(str) + "]");
        }
    }

    /**
     * 设置优惠券类型<br>
     * 代金券还是减免券
     * @param type 1为代金券，2为减免券，0为不显示类型
     * */
    public void setCouponType(int type) {
        // Types 1 and 2 clear the badge background and write the kind one character per line; type
        // 0 hides the badge but keeps its space and clears the content background; any other value
        // changes nothing.
        if (type == 1) {
            rl_coupon_type.setBackgroundDrawable(null);
            tv_coupon_type.setText("代\n金\n券");
        } else if (type == 2) {
            rl_coupon_type.setBackgroundDrawable(null);
            tv_coupon_type.setText("减\n免\n券");
        } else if (type == 0) {
            rl_coupon_type.setVisibility(View.INVISIBLE);
            rl_coupon_content.setBackgroundDrawable(null);
        }
    }

    /**
     * Parses the string with DateUtil.parseDate and reformats it so the text reads year, month and
     * day followed by the literal suffix 前使用.
     */
    public String getEndTime(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日前使用");
        String endTime = simpleDateFormat.format(DateUtil.parseDate(str));
        return endTime;
    }
}
