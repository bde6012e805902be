/*
 * Shown after an order is placed, to tell the guest it awaits confirmation. onCreate parses the
 * "order" extra from JSON into orderInfo and finishes at once if that yields nothing; otherwise it
 * tracks the unit and calls init. init fills in the unit name and order number and chooses the
 * prompt text. That text comes from server messages when present, or else from booking workflow
 * and hotel source codes. The buttons open the order list or one of two order-detail screens, and
 * a RESULT_OK result while logged in reopens the detail.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.business.profile.OrderListActivity;
import com.syvero.hotel.model.Order;
import com.syvero.hotel.model.orderInfo;

import unnamed.EventTracker;
import unnamed.ListUtils;
import unnamed.StringUtils;

public class WaitConfirm extends BaseActivity {

    static final long serialVersionUID = -6045098034466082027L;
    private Context mContext;

    private orderInfo orderInfo;
    private Order mOrder;
    private View mBtnMyOrder;
    private View mOrderPanel;
    private TextView mUnitName;
    private TextView mOrderNumber;
    private View mOrderDetailPanel;
    private TextView needToDo;
    private Button mBtnCallHotel;

    /**
     * Holds a copy of orderInfo.unitID, used only for unit tracking.
     */
    private long uid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wait_for_confirm);
        mContext = this;
        // The intent must carry extras; only the "order" string inside them may be absent or
        // empty.
        String orderJsonStr = this.getIntent().getExtras().getString("order");
        if (StringUtils.isNotEmpty(orderJsonStr)) {
            orderInfo = (orderInfo) StringUtils.fromJson(orderJsonStr, new TypeToken<orderInfo>() {
            }.getType());
        }
        // orderInfo stays null when the string is empty or fromJson returns null. The return after
        // finish is needed because finish does not stop onCreate, and init dereferences orderInfo
        // throughout.
        if (orderInfo!=null) {
            uid=orderInfo.unitID;
            EventTracker.unitTracker.trackUnit(this, uid);
        } else {
            finish();
            return;
        }
        init();
    }

    private void init() {

        View backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });

        mBtnMyOrder = findViewById(R.id.btn_my_order);
        mBtnMyOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                GotoOrder();
            }
        });

        mUnitName = (TextView) findViewById(R.id.unit_name);
        mUnitName.setText(null);
        mOrderNumber = (TextView) findViewById(R.id.order_number);
        mOrderNumber.setText(null);
        mOrderDetailPanel = findViewById(R.id.order_detail_container);
        mOrderDetailPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                toOrderDetail();
            }
        });

        mUnitName.setText(orderInfo.unitName);
        mOrderNumber.setText(orderInfo.orderNumber);
        needToDo = (TextView)findViewById(R.id.needToDo);
        // Server messages are joined one per line.
        if (ListUtils.isNotEmpty(orderInfo.OrderConfirmMessageList)) {
            StringBuilder sb = new StringBuilder();
            for (String string : orderInfo.OrderConfirmMessageList) {
                sb.append(string).append('\n');
            }
            // This removes the trailing newline; for example, ["A","B"] becomes "A\nB\n" and then
            // "A\nB". Every message appends a newline, so the builder is never empty here.
            sb.deleteCharAt(sb.length()-1);

            needToDo.setText(sb.toString());
        }else {
            //根据预订流程和酒店来源选择提示
            if (orderInfo.enumBookingWorkflow == 2) {
                if (orderInfo.enumHotelOutSource == 1) {
                    needToDo.setText(R.string.order_success_1);
                }else {
                    needToDo.setText(R.string.order_success_2);
                }

            } else {
                needToDo.setText(R.string.order_success_3);
            }
        }

    }

    private void toOrderDetail() {
        Intent orderDetail;
        // tnsSkin only chooses which detail activity opens; both receive the same three extras,
        // including the order id.
        if (orderInfo.tnsSkin){
            orderDetail = new Intent(this,OrderDetailActivity1.class);
        }else {
            orderDetail = new Intent(this,OrderDetailActivity.class);
        }
        orderDetail.putExtra("extra_hide_third_part_login",true);
        orderDetail.putExtra("extra_just_want_to_login",true);
        orderDetail.putExtra("orderid",orderInfo.orderID);
        startActivity(orderDetail);

    }


    /**
     * 前往订单列表
     */
    protected void GotoOrder() {
        Intent intent = new Intent(this, OrderListActivity.class);
        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked and requestCode is ignored, so any RESULT_OK return
        // opens the order detail, but only while the application reports a logged-in user.
        if (resultCode == Activity.RESULT_OK) {

            // login OK, open the order detail.
            if (SyveRoApplication.getInstance().isLoggedIn()) {
                toOrderDetail();
            }
        }
    }
}
