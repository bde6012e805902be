/*
 * Draws one partner coupon row and forwards taps to an optional listener. setTag stores a
 * CouponPartnerListItem and calls updateCouponView, which fills the image, texts and date range.
 * It then switches between an ended state, with grey text, disabled button and row, listeners
 * removed and stamp shown, and an active state, with this view as their click listener.
 * updateCoupon replaces the bean inside the current item and redraws, so setTag must have run
 * first.
 */
package com.raltalia.android.shortrent.pages.coupon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CouponPartnerInfo;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 优惠券//合作券模块的列表
 */
@NBSInstrumented
public class CouponPartnerListView extends LinearLayout implements View.OnClickListener{
	private LinearLayout llLayoutParent;
    private ImageView ivPicture; // 优惠券图片
    private TextView tvTitle; // 标题
    private TextView tvDesc; // 描述
    private TextView tvExpiretime; // 截止时间
    private TextView tvPartnerName; // 发券公司名称
    private Button btnGetCoupon; // 领券
    private ImageView ivInvalid; // 已过期
    private Context mContext;
    private CouponPartnerListItem item;
    
    /**
     * 回调 绑定点击事件
     */
    public interface OnHandleCouponListener{
    	/**
    	 * Receives the item's title and jump URL when an active row or its button is tapped.
    	 */
    	void  onGetCoupon(String title, String jumpUrl);
    }
    private OnHandleCouponListener onHandleCouponListener; 

    public OnHandleCouponListener getOnHandleCouponListener() {
		return onHandleCouponListener;
	}

	public void setOnHandleCouponListener(OnHandleCouponListener onHandleCouponListener) {
		this.onHandleCouponListener = onHandleCouponListener;
	}

	public CouponPartnerListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CouponPartnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fragment_mine_coupon_partner_list_item, this, true);
        
        llLayoutParent = (LinearLayout)findViewById(R.id.ll_layout_parent);
        ivPicture = (ImageView) findViewById(R.id.iv_picture);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvExpiretime = (TextView) findViewById(R.id.tv_expiretime);
        tvPartnerName = (TextView) findViewById(R.id.tv_partner_name);
        btnGetCoupon = (Button) findViewById(R.id.btn_get_coupon);
        ivInvalid = (ImageView) findViewById(R.id.iv_invalid);
    }
    
    @Override
    public void setTag(Object tag) {
    	super.setTag(tag);
    	item = (CouponPartnerListItem)tag;
    	
    	updateCouponView();
    }
    
    private void updateCouponView(){
    	// An empty URL skips loading, so the image view keeps whatever it already showed,
    	// including an image from an earlier bind.
    	if(!TextUtils.isEmpty(item.getImageUrl())){
    		ImageUtils.loadCacheImage(mContext, item.getImageUrl(), ivPicture);
    	}
    	
    	tvTitle.setText(item.getTitle());
    	tvDesc.setText(item.getSubhead());
    	// Built by string concatenation, so a null start or end date appears as the text null.
    	tvExpiretime.setText("活动日期:" + item.getStartDate() + "-" + item.getEndDate());
    	tvPartnerName.setText(item.getPartnerName());
    	
    	// Each branch sets every property the other one touches, so binding the row again switches
    	// it fully between the two states.
    	if(item.isOver()){
    		tvTitle.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
        	tvDesc.setTextColor(mContext.getResources().getColor(R.color.new_mid_grey));
        	btnGetCoupon.setBackgroundResource(R.drawable.btn_coupon_partner_have_got);
        	btnGetCoupon.setEnabled(false);
        	// The listeners are removed as well as disabled, so onClick cannot fire for an ended
        	// coupon.
        	btnGetCoupon.setOnClickListener(null);
        	llLayoutParent.setEnabled(false);
        	llLayoutParent.setOnClickListener(null);
        	ivInvalid.setVisibility(View.VISIBLE);
    	}else{
    		tvTitle.setTextColor(mContext.getResources().getColor(R.color.new_black));
        	tvDesc.setTextColor(mContext.getResources().getColor(R.color.new_red));
        	btnGetCoupon.setBackgroundResource(R.drawable.btn_coupon_partner_get);
        	btnGetCoupon.setEnabled(true);
        	btnGetCoupon.setOnClickListener(this);
        	llLayoutParent.setEnabled(true);
        	llLayoutParent.setOnClickListener(this);
        	ivInvalid.setVisibility(View.GONE);
    	}
    }
    
    /**
     * 局部刷新领券
     * @param couponInfo
     */
    public void updateCoupon(CouponPartnerInfo couponInfo){
    	// item must already be set by setTag, or this throws NullPointerException. The bean is
    	// replaced inside the existing item, so getTag still returns the same object.
    	item.setCouponPartnerInfo(couponInfo);
    	updateCouponView();
    }

	@Override
	public void onClick(View v) {
		// The enter and exit trace calls bracket the handler and must stay paired.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Compares by identity against the only two views on which this class registers itself.
		if(v == llLayoutParent || v == btnGetCoupon){
			if(getOnHandleCouponListener() != null){
				getOnHandleCouponListener().onGetCoupon(item.getTitle(), item.getJumpUrl());
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
