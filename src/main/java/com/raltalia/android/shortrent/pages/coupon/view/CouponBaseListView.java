/*
 * Draws one coupon row from a CouponBaseListItem passed to setTag. initView inflates the layout
 * into this LinearLayout and caches the child views once; each later setTag call rewrites those
 * cached views, so a row can be bound again to another item. Show type 1 displays only a
 * get-coupon entry. Any other show type draws the card: name and price-strip background chosen by
 * coupon name, then price, expiry and condition text, and finally colours, strip and stamp chosen
 * by type and state.
 */
package com.raltalia.android.shortrent.pages.coupon.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

/**
 * 优惠券模块的列表
 */
public class CouponBaseListView extends LinearLayout {
    private TextView tvCouponPriceTitle;
    private TextView tvCouponName;
    private TextView tvCouponPrice; // 优惠券价格
    private TextView tvCouponExpireTime; // 优惠券使用期限
    private TextView tvCouponUseconditionDesc; // 优惠券使用条件
    private LinearLayout layoutParent;
    /**
     * Item from the latest setTag; the click listener reads this field when the click happens, not
     * when it was set.
     */
    private CouponBaseListItem item;
    private ImageView ivCouponInvalid; // 优惠券已使用/已过期
    private TextView tvCouponCondition; // 优惠券的文本描述
    private RelativeLayout ll_price_line;
    /**
     * Background the inflated layout gave the price strip, kept so coupon names with no specific
     * drawable can restore it.
     */
    private Drawable defaultPriceLineBackground;
    /**
     * Constructor context, used for the font asset, colour resources, analytics and opening the
     * web view.
     */
    private Context mContext;

    /**
     * Not-yet-valid hint; only type 2 in state 4 shows it.
     */
    private TextView tvCouponWaitforValidity;

    /**
     * The get-coupon entry and the coupon card below are exclusive: setTag shows exactly one of
     * them.
     */
    private LinearLayout mCouponLinear;
    private TextView mGetCouponTextView;

    private RelativeLayout mCouponLayout;

    public CouponBaseListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CouponBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fragment_mine_coupon_list_item, this, true);

        // Loaded from assets each time a row is constructed and applied only to the price; a
        // missing asset makes createFromAsset throw.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN Alternate Bold.ttf");

        layoutParent = (LinearLayout) findViewById(R.id.layout_parent);
        tvCouponName = (TextView) findViewById(R.id.tv_coupon_name);
        tvCouponWaitforValidity = (TextView) findViewById(R.id.tv_coupon_waitfor_validity); // 未生效提示
        ivCouponInvalid = (ImageView) findViewById(R.id.iv_coupon_invalid);
        tvCouponPriceTitle = (TextView) findViewById(R.id.tv_coupon_price_title);
        tvCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
        tvCouponCondition = (TextView) findViewById(R.id.tv_coupon_condition);
        tvCouponExpireTime = (TextView) findViewById(R.id.tv_coupon_expiretime);
        tvCouponUseconditionDesc = (TextView) findViewById(R.id.tv_coupon_usecondition_desc);
        ll_price_line = (RelativeLayout) findViewById(R.id.ll_price_line);
        // Must be read right after inflation, before any setTag replaces the strip background.
        defaultPriceLineBackground = ll_price_line.getBackground();
        tvCouponPrice.setTypeface(typeFace);// DIN英文字体

        mCouponLinear = (LinearLayout) findViewById(R.id.get_coupon_linear);
        mGetCouponTextView = (TextView) findViewById(R.id.getCoupon);
        mCouponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
        
    }

    /**
     * 根据折扣来区分显示的金额 为整型则显示整型 为浮点则显示浮点
     */
    private boolean isIntType(double amount) {
        // Math.round returns a long, and the difference is zero only when amount has no fractional
        // part: 20.0 gives 20 - 20.0 = 0, true, while 20.5 gives 21 - 20.5 = 0.5, false. NaN
        // rounds to 0 and 0 - NaN is NaN, so it returns false.
        if (Math.round(amount) - amount == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The tag must be a CouponBaseListItem or the cast throws ClassCastException; a null tag
     * leaves item null, and the first getCouponInfo call throws NullPointerException.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        item = (CouponBaseListItem) tag;
        if (item.getCouponInfo().getShowType() == 1) {
            mCouponLinear.setVisibility(View.VISIBLE);
            mCouponLayout.setVisibility(View.GONE);
            // A new listener is attached on every bind. Because it reads the item field, a tap
            // always uses the most recently bound coupon.
            mGetCouponTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit trace calls bracket the handler and must stay paired.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Opens the coupon's collection URL in a web view with an empty title, then
                    // records an analytics event.
                    IntentUtils.showWebViewActivity(mContext, "", item.getCouponInfo().getGetCouponsUrl());
                    MobclickAgent.onEvent(mContext, "Cash_CouponWanted");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            mCouponLinear.setVisibility(View.GONE);
            mCouponLayout.setVisibility(View.VISIBLE);
            // Names must match exactly. Any other name shows its own text on the row's inflated
            // background, so a reused row never keeps the previous coupon's look.
            if ("代金券".equals(item.getCouponName())) {// 代金券
                tvCouponName.setText("代金券");
                ll_price_line.setBackgroundResource(R.drawable.coupon_item_left_daijin_new);
            } else if ("减免券".equals(item.getCouponName())) {
                tvCouponName.setText("减免券");
                ll_price_line.setBackgroundResource(R.drawable.coupon_item_left_manjian_new);
            } else if ("新人券".equals(item.getCouponName())) {
                tvCouponName.setText("新人券");
                ll_price_line.setBackgroundResource(R.drawable.coupon_item_left_xinren_new);
            } else if ("续订券".equals(item.getCouponName())) {// 续订券
                tvCouponName.setText("续订券");
                ll_price_line.setBackgroundResource(R.drawable.coupon_item_left_xuding_new);
            } else {
                tvCouponName.setText(item.getCouponName());
                ll_price_line.setBackgroundDrawable(defaultPriceLineBackground);
            }

            // For example, 20.0 shows as 20 and 12.5 shows as 12.5; the int cast drops the
            // trailing .0 only in the whole-number case.
            double price = item.getAmount();
            if (isIntType(price)) {
                tvCouponPrice.setText(String.valueOf((int) price));
            } else {
                tvCouponPrice.setText(String.valueOf(price));
            }

            // 设置优惠券有效期
            if (!TextUtils.isEmpty(item.getExpireTime())) {
                tvCouponExpireTime.setVisibility(View.VISIBLE);
                tvCouponExpireTime.setText(item.getExpireTime());
            } else {
                tvCouponExpireTime.setVisibility(View.GONE);
            }

            // 设置使用条件的文字描述
            if (item.getCouponInfo() != null) {
                if (!TextUtils.isEmpty(item.getCouponInfo().getUseConditionDesc())) {
                    tvCouponUseconditionDesc.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getCondition())) {
                        tvCouponUseconditionDesc.setText(item.getCouponInfo().getUseConditionDesc()
                                + item.getCondition());
                    } else {
                        tvCouponUseconditionDesc.setText(item.getCouponInfo().getUseConditionDesc());
                    }
                } else if (!TextUtils.isEmpty(item.getCondition())) {
                    tvCouponUseconditionDesc.setVisibility(View.VISIBLE);
                    tvCouponUseconditionDesc.setText(item.getCondition());
                } else {
                    tvCouponUseconditionDesc.setVisibility(View.GONE);
                }
            }

            // Type 1 always hides the not-yet-valid hint. States 1 and 4 get the normal colours.
            // States 2 and 3 grey the text, show a stamp (used for 2, expired for 3) and replace
            // the strip background. Any other state changes no colours, so those from an earlier
            // bind remain.
            if (item.getType() == 1) {
                tvCouponWaitforValidity.setVisibility(View.GONE);
                if (item.getState() == 1 || item.getState() == 4) {
                    ivCouponInvalid.setVisibility(View.GONE);
                    tvCouponName.setTextColor(mContext.getResources().getColor(R.color.new_black));
                    tvCouponUseconditionDesc.setTextColor(mContext.getResources().getColor(R.color.new_graphite));
                    tvCouponCondition.setTextColor(mContext.getResources().getColor(R.color.new_graphite));
                    tvCouponExpireTime.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
                } else if (item.getState() == 2 || item.getState() == 3) {
                    // This overrides the name-based strip background set above, so it must run
                    // after that step.
                    ll_price_line.setBackgroundResource(R.drawable.coupon_item_left_shixiao_new);
                    ivCouponInvalid.setVisibility(View.VISIBLE);
                    tvCouponName.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
                    tvCouponUseconditionDesc.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
                    tvCouponCondition.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
                    tvCouponExpireTime.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
                    if (item.getState() == 2) {
                        ivCouponInvalid.setBackgroundResource(R.drawable.coupon_already_use);
                    } else if (item.getState() == 3) {
                        ivCouponInvalid.setBackgroundResource(R.drawable.coupon_invalid);
                    }
                }
            } else if (item.getType() == 2) {
                if (item.getState() == 1 || item.getState() == 4) {
                    ivCouponInvalid.setVisibility(View.GONE);
                    tvCouponName.setTextColor(mContext.getResources().getColor(R.color.new_black));
                    tvCouponUseconditionDesc.setTextColor(mContext.getResources().getColor(R.color.new_graphite));
                    tvCouponCondition.setTextColor(mContext.getResources().getColor(R.color.new_graphite));
                    tvCouponExpireTime.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));

                    if (item.getState() == 1) {
                        // 已生效
                        tvCouponWaitforValidity.setVisibility(View.GONE);
                    } else if (item.getState() == 4) {
                        // 未生效
                        tvCouponWaitforValidity.setVisibility(View.VISIBLE);
                    }

                } else if (item.getState() == 2 || item.getState() == 3) {
                    ll_price_line.setBackgroundResource(R.drawable.coupon_item_left_shixiao_new);
                    ivCouponInvalid.setVisibility(View.VISIBLE);
                    tvCouponName.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
                    tvCouponUseconditionDesc.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
                    tvCouponCondition.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
                    tvCouponExpireTime.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
                    tvCouponWaitforValidity.setVisibility(View.GONE);
                    if (item.getState() == 2) {
                        ivCouponInvalid.setBackgroundResource(R.drawable.coupon_already_use);
                    } else if (item.getState() == 3) {
                        ivCouponInvalid.setBackgroundResource(R.drawable.coupon_invalid);
                    }
                }

            }

        }

    }

}
