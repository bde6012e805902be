/*
 * Draws one coupon row in its own layout. initView inflates it and stores the child views in
 * public fields, and setTag fills them from a CouponBaseListItem. Type 1 uses the cash background,
 * a large amount and its unit labels. Type 2 uses the cut background, smaller text holding the
 * condition string, and hides those labels. Any other type sets only the name and keeps the
 * previous bind's look.
 */
package com.raltalia.android.shortrent.pages.coupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.AppUtil;

/**
 * 优惠券 本地生活版本
 */
public class CouponLocalBaseListView extends LinearLayout{
	
	public CouponLocalBaseListView(Context context) {
        super(context);
        initView();
    }

    public CouponLocalBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view itself, so the findViewById calls below search the
        // inflated children.
        inflater.inflate(R.layout.coupon_local_page_list_item, this, true);

        couponBgImage = (ImageView) findViewById(R.id.coupon_bg);
        tvCouponName = (TextView) findViewById(R.id.tv_coupon_name);
        tvCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
        tvCouponYuan = (TextView) findViewById(R.id.tv_coupon_yuan);
        tvCouponCash = (TextView) findViewById(R.id.tv_coupon_cash);
        
        tvCoupon2 = (TextView) findViewById(R.id.tv_coupon_coupon);
        couponLayout = (LinearLayout) findViewById(R.id.layout_coupon_cash);
        
    }
    
    /**
     * These fields are public so outside code can reach the row's children; all of them are
     * assigned in initView during construction.
     */
    public ImageView couponBgImage;
    public TextView tvCouponName;
    public TextView tvCouponPrice;
    public TextView tvCouponYuan;
    public TextView tvCouponCash;
    public TextView tvCoupon2;
    public LinearLayout couponLayout;
    /**
     * 1：代金券
     * 2：满减券
     */
    @Override
    public void setTag(Object tag) {
    	super.setTag(tag);
    	
    	// Any other tag type makes this cast throw ClassCastException.
    	CouponBaseListItem item = (CouponBaseListItem) tag;
    	
    	tvCouponName.setText(item.getCouponName());
    	
    	if(item.getType() == 1){// 代金券
    		couponBgImage.setBackgroundResource(R.drawable.coupon_cash_local_bg);
    		// setTextSize(float) uses scaled-pixel units. Both branches set the size and label
    		// visibility, so a reused row never keeps the other type's settings.
    		tvCouponPrice.setTextSize(80.0f);
    		tvCouponYuan.setVisibility(View.VISIBLE);
    		tvCouponCash.setVisibility(View.VISIBLE);
    		tvCoupon2.setVisibility(View.VISIBLE);
    		// The amount is formatted by AppUtil, while type 2 puts the condition string in this
    		// same price view instead.
    		tvCouponPrice.setText(AppUtil.priceOfValue2Double(item.getAmount()));
    	}else if(item.getType() == 2){//满减券
    		couponBgImage.setBackgroundResource(R.drawable.coupon_cut_local_bg);
    		tvCouponPrice.setTextSize(45f);
    		tvCouponYuan.setVisibility(View.GONE);
    		tvCouponCash.setVisibility(View.GONE);
    		tvCoupon2.setVisibility(View.GONE);
    		tvCouponPrice.setText(item.getCondition());
    	}
    }
}
