/*
 * Compound view holding the shared part of an order detail page. When declared in XML, the
 * two-argument constructor inflates the common order detail layout into this view. onFinishInflate
 * then looks up the child views and keeps them in public fields for callers to fill. The fields
 * are only assigned once onFinishInflate has run, so they must not be read before that.
 */
package com.raltalia.android.shortrent.modules.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.order.bean.Order;

/**
 * 订单详情公共部分
 * 
 */
public class CommonOrderDetail extends LinearLayout{

    public Context context;
    
    public TextView xdrMobile, xdrName;
    public View layoutLeftView, layoutRightView;
    public TextView tvLeftText, tvRightText, tvTitle, tvInTimeOutTime, tvBookNum, tvOrderMoney, tvOnlinePay, tvOffLinePay;

    private OrderPagerCircle leftCircleView, rightCircleView;

    /**
     * Nothing is inflated here and no lookup runs, so a view built this way from code keeps every
     * child-view field null.
     */
    public CommonOrderDetail(Context context) {
        super(context);
        this.context = context;
    }

    public CommonOrderDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot set to true, the layout's children go directly under this
        // LinearLayout, which lets findViewById in initValues reach them.
        LayoutInflater.from(context).inflate(R.layout.order_detail_page_common, CommonOrderDetail.this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initValues();
    }

    private void initValues() {
        leftCircleView = (OrderPagerCircle) findViewById(R.id.leftCircleView);
        // Both circle views are given the same count, 21.
        leftCircleView.setCircleNum(21);
        rightCircleView = (OrderPagerCircle) findViewById(R.id.rightCircleView);
        rightCircleView.setCircleNum(21);
        tvTitle = (TextView) findViewById(R.id.title);
        tvInTimeOutTime = (TextView) findViewById(R.id.tv_intime_outtime);
        tvBookNum = (TextView) findViewById(R.id.bookNum);
        tvOrderMoney = (TextView) findViewById(R.id.order_money);
        tvOnlinePay = (TextView) findViewById(R.id.online_pay);
        tvOffLinePay = (TextView) findViewById(R.id.off_line_pay);

        xdrMobile = (TextView) findViewById(R.id.xdr_mobile);
        xdrName = (TextView) findViewById(R.id.xdr_name);
        // 左右按钮
        layoutLeftView = findViewById(R.id.layout_left);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        layoutRightView = findViewById(R.id.layout_right);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
    }

    public void setCommonItem(Order data) {
    	
    }
}
