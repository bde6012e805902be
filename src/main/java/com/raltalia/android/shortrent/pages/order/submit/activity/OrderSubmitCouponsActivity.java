/*
 * Lets the user pick a coupon for an order being filled in. It computes the order cost from the
 * passed OrderFillInfo's price detail times roomCount, requests the coupon list for that cost and
 * room, and parses the JSON reply with Gson into a CouponListResponse. showData lists each
 * returned coupon plus a "no coupon" entry. Tapping a row returns its id, amount and type to the
 * caller as the activity result and finishes. On a failed or empty response an error layout is
 * shown, and tapping it shows the progress dialog and sends the request again.
 */
package com.raltalia.android.shortrent.pages.order.submit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.order.CouponListResponse;
import com.raltalia.android.shortrent.beans.order.OrderCouponInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.order.submit.view.OrderSubmitCouponListAdapter;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderSubmitCouponsActivity extends BaseActivity {
    private ListView couponsListView;
    private LinearLayout layoutError;

    private List<OrderCouponInfo> couponArray = new ArrayList<OrderCouponInfo>();
    private OrderFillInfo orderFillInfo;
    private int roomCount;
    private OrderSubmitCouponListAdapter adapter = null;
    private CouponListResponse couponListResponse;

    private ProgressUtils progressUtils;
    private String selectedCouponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_submit_coupons_activity);
        initTitle();
        couponsListView = (ListView)findViewById(R.id.coupons_list);
        layoutError = (LinearLayout)findViewById(R.id.ll_error_bg);
        orderFillInfo = (OrderFillInfo)getIntent().getSerializableExtra("orderFillInfo");
        selectedCouponId = getIntent().getStringExtra("couponId");
        // Defaults to one room when the caller passes no count; it multiplies the price in
        // getCouponInfo.
        roomCount = getIntent().getIntExtra("roomCount",1);
        // progressUtils is always null on first creation, so the loading dialog is always shown
        // before the first request.
        if(progressUtils==null){
            progressUtils =new ProgressUtils(this);
            progressUtils.showProgress("加载中");
        }

        getCouponInfo();


        // The error layout is the retry control: each tap reshows progress and repeats the whole
        // request.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(progressUtils==null){
                    progressUtils = new ProgressUtils(OrderSubmitCouponsActivity.this);
                }
                progressUtils.showProgress("加载中");
                getCouponInfo();

            }
        });


    }

    private void initTitle(){
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("请选择优惠券");
    }

    public void getCouponInfo(){
        long cost;
        // The original total price is preferred when it is non-zero; for example 20000 with
        // roomCount 2 gives a cost of 40000, which AppUtil.priceOfValue formats into the string
        // sent with the request.
        if(orderFillInfo.getPriceDetail().getOriginalTotalPrice() !=0){
         cost = orderFillInfo.getPriceDetail().getOriginalTotalPrice() * roomCount;
        }else {
            cost=orderFillInfo.getPriceDetail().getTotalPrice() * roomCount;
        }
        String cost_with_price =AppUtil.priceOfValue(cost);
        HttpRequest couponRequest = MayiRequestFactory.createGetCouponListRequest(cost_with_price,orderFillInfo.getRoomId());
        couponRequest.setResponseHandler(new ApiResponseHandler(){
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                System.out.println("data:获取优惠列表信息"+ content.toString());
                // The dialog is created here if missing so that closeProgress can be called on
                // success and failure alike.
                if (progressUtils == null) {
                    progressUtils = new ProgressUtils(OrderSubmitCouponsActivity.this);
                }
                progressUtils.closeProgress();
                JSONObject jsonObject = (JSONObject)content;
                Gson gson = new Gson();
                // The reply is converted back to a JSON string so that Gson can map it onto
                // CouponListResponse.
                couponListResponse = gson.fromJson(jsonObject.toString(),CouponListResponse.class);
                showData();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:获取优惠列表失败"+ error.toString());
                if (progressUtils == null) {
                    progressUtils = new ProgressUtils(OrderSubmitCouponsActivity.this);
                }
                progressUtils.closeProgress();
                layoutError.setVisibility(View.VISIBLE);
                couponsListView.setVisibility(View.GONE);
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(couponRequest);
    }

    /**
     * A null response shows the error layout; otherwise the list is shown and filled from
     * couponArray, which is appended to and not cleared.
     */
    private void showData() {
        if (couponListResponse!=null){
            couponsListView.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            OrderCouponInfo[] coupons = couponListResponse.getCouponList();
            if (coupons !=null && coupons.length>0){
                for (OrderCouponInfo coupon:coupons){
                    couponArray.add(coupon);
                }
            }
            // This entry is appended after the server's coupons with id "-1", so the list has at
            // least one row even when no coupons come back.
            OrderCouponInfo noUsedCopon = new OrderCouponInfo();
            noUsedCopon.setName("不使用优惠券");
            noUsedCopon.setId("-1");
            couponArray.add(noUsedCopon);
            // selectedCouponId from the intent goes to the adapter together with the list.
            adapter = new OrderSubmitCouponListAdapter(OrderSubmitCouponsActivity.this,
                    couponArray,selectedCouponId);
            couponsListView.setAdapter(adapter);
            couponsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OrderCouponInfo
                            coupon = (OrderCouponInfo) parent.getAdapter().getItem(position);
                    // The row's radio button is checked and the result is returned at once, so
                    // choosing "no coupon" sends back "-1" and that entry's unset amount and type.
                    if (coupon != null){
                        RadioButton radioButton = (RadioButton)view.findViewById(R.id.rb_coupon_check);
                        radioButton.setChecked(true);

                        Intent intent = new Intent();
                        intent.putExtra("couponId", coupon.getId());
                        intent.putExtra("amount", coupon.getAmount());
                        intent.putExtra("type", coupon.getType());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }else {
            // Reached when Gson produced no response object; the list is hidden in favour of the
            // error layout.
            layoutError.setVisibility(View.VISIBLE);
            couponsListView.setVisibility(View.GONE);
        }
    }

}
