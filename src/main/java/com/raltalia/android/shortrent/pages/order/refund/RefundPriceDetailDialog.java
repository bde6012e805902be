/*
 * A dialog that breaks a refund down into room, coupon, deposit, insurance, tax, postage and total
 * amounts. setData only stores a RefundDetailInfo; onCreate sets the window and layout, wires the
 * button and fills the rows from that stored info. onCreate runs once when the dialog is first
 * created, so setData has to come before the first show. Calling setData afterwards does not
 * repaint the rows.
 */
package com.raltalia.android.shortrent.pages.order.refund;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.order.bean.RefundDetailInfo;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 退款详情弹框
 */
public class RefundPriceDetailDialog extends Dialog {
    private Context context;

    public RefundPriceDetailDialog(Context context) {
        super(context);
        this.context = context;
    }

    /***
     * 定义一个带style风格的构造方法
     *
     * @param context 上下文
     * @param theme   风格
     */
    public RefundPriceDetailDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    private RelativeLayout rlRoomAmount;
    private TextView tvRoomAmount;

    private RelativeLayout rlCouponAmount;
    private TextView tvCouponAmount;

    private RelativeLayout rlDepositAmount;
    private TextView tvDepositAmount;

    private RelativeLayout rlInsuranceAmount;
    private TextView tvInsuranceAmount;

    private RelativeLayout rlTaxAmount;
    private TextView tvTaxAmount;

    private RelativeLayout rlPostageAmount;
    private TextView tvPostageAmount;

    private RelativeLayout rlTotalAmount;
    private TextView tvTotalAmount;

    private Button btnIknow;
    
    /**
     * Read only in onCreate. If it is null there, every amount row stays as the layout defines it.
     */
    private RefundDetailInfo refundDetailInfo;

    public void setData(RefundDetailInfo refundDetailInfo){
        this.refundDetailInfo = refundDetailInfo;
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 自定义布局应该在这里添加，要在requestWindowFeature(Window.FEATURE_NO_TITLE);之后
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.refund_price_detail_dialog);

        rlRoomAmount = (RelativeLayout) findViewById(R.id.rl_room_amount);
        tvRoomAmount = (TextView) findViewById(R.id.tv_room_amount);

        rlCouponAmount = (RelativeLayout) findViewById(R.id.rl_coupon_amount);
        tvCouponAmount = (TextView) findViewById(R.id.tv_coupon_amount);

        rlDepositAmount = (RelativeLayout) findViewById(R.id.rl_deposit_amount);
        tvDepositAmount = (TextView) findViewById(R.id.tv_deposit_amount);

        rlInsuranceAmount = (RelativeLayout) findViewById(R.id.rl_insurance_amount);
        tvInsuranceAmount = (TextView) findViewById(R.id.tv_insurance_amount);
        
        rlTaxAmount = (RelativeLayout) findViewById(R.id.rl_tax_amount);
        tvTaxAmount = (TextView) findViewById(R.id.tv_tax_amount);
        
        rlPostageAmount = (RelativeLayout) findViewById(R.id.rl_postage_amount);
        tvPostageAmount = (TextView) findViewById(R.id.tv_postage_amount);

        rlTotalAmount = (RelativeLayout) findViewById(R.id.rl_total_amount);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);

        btnIknow = (Button) findViewById(R.id.btn_know);
        // The button only dismisses the dialog. The trace engine enter and exit calls wrap that
        // dismissal.
        btnIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        if(refundDetailInfo != null){
            // The room and total rows are always filled. The five optional rows are hidden when
            // their amount is exactly 0 and shown otherwise. For example, a coupon amount of 0
            // hides the coupon row, while any non-zero amount shows it with the value formatted by
            // PriceUtils.toPositivePriceFromFen.
            tvRoomAmount.setText(PriceUtils.toPositivePriceFromFen(refundDetailInfo.getRoomamount()));
            if(0 == refundDetailInfo.getCouponamount()){
                rlCouponAmount.setVisibility(View.GONE);
            }else{
                rlCouponAmount.setVisibility(View.VISIBLE);
                tvCouponAmount.setText(PriceUtils.toPositivePriceFromFen(refundDetailInfo.getCouponamount()));
            }
            if(0 == refundDetailInfo.getDepositamount()){
                rlDepositAmount.setVisibility(View.GONE);
            }else{
                rlDepositAmount.setVisibility(View.VISIBLE);
                tvDepositAmount.setText(PriceUtils.toPositivePriceFromFen(refundDetailInfo.getDepositamount()));
            }
            if(0 == refundDetailInfo.getInsuranceamount()){
                rlInsuranceAmount.setVisibility(View.GONE);
            }else{
                rlInsuranceAmount.setVisibility(View.VISIBLE);
                tvInsuranceAmount.setText(PriceUtils.toPositivePriceFromFen(refundDetailInfo.getInsuranceamount()));
            }
            if(0 == refundDetailInfo.getTaxamount()){
                rlTaxAmount.setVisibility(View.GONE);
            }else{
                rlTaxAmount.setVisibility(View.VISIBLE);
                tvTaxAmount.setText(PriceUtils.toPositivePriceFromFen(refundDetailInfo.getTaxamount()));
            }
            if(0 == refundDetailInfo.getPostageamount()){
                rlPostageAmount.setVisibility(View.GONE);
            }else{
                rlPostageAmount.setVisibility(View.VISIBLE);
                tvPostageAmount.setText(PriceUtils.toPositivePriceFromFen(refundDetailInfo.getPostageamount()));
            }
            tvTotalAmount.setText(PriceUtils.toPositivePriceFromFen(refundDetailInfo.getTotalamount()));
        }
    }
}
