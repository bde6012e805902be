/*
 * Lists the nightly prices of a booking and their sum. The price data and the count "num" are read
 * from the intent. One inflated row per Price is added to the container, showing the date, unit
 * price, count and row subtotal, while the total is built up. initParams and initViews must run
 * before initPriceItemValues, because it reads the fields that both of them set.
 */
package com.raltalia.android.shortrent.modules.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.Price;
import com.raltalia.android.shortrent.modules.order.bean.GetRoomPriceData;
import com.raltalia.common.activitys.BaseActivity;

import java.util.ArrayList;

/**
 * 显示每天的不同价格和总价
 */
public class OrderPriceDetail extends BaseActivity {
    private LinearLayout layoutPriceItem;
    private TextView tvTotalPrice;

    private GetRoomPriceData getRoomPriceData;
    /**
     * Multiplier applied to every day's price; it falls back to 1 when the "num" extra is absent.
     */
    private int num = 1;

    private int totalPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_price_detail_page);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle(getResources().getString(R.string.price_detail_page_title));

        // 获取传入的参数
        initParams();
        // 初始化控件
        initViews();

        initPriceItemValues();
    }

    private void initParams() {
        Intent intent = getIntent();
        getRoomPriceData = (GetRoomPriceData) intent
                .getSerializableExtra(BaseConfig.DETAIL_ROOM_RESOURCE_OBJ);
        num = intent.getIntExtra("num",1);

        if (getRoomPriceData == null) {
            return;
        }
    }

    private void initViews() {
        // 每天的详细价格
        layoutPriceItem = (LinearLayout) findViewById(R.id.layout_add_price_item);
        // 产品总价
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
    }

    /**
     * 每个item的值来自后端传来的数据
     */
    private void initPriceItemValues() {
        ArrayList<Price> priceList = getRoomPriceData.getData().getItems();
        // Reset so the total only reflects the rows added in this pass.
        totalPrice = 0;
        for (int i = 0; i < priceList.size(); i++ ) {
            Price price = priceList.get(i);
            View view = getLayoutInflater().inflate(R.layout.price_detail_item, null);
            TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
            // Dashes become dots, so a yyyy-MM-dd string shows as yyyy.MM.dd.
            tvDate.setText(price.getDate().replace("-","."));
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            // The cast applies before the division, so the price is truncated and then divided by
            // 100 with the remainder dropped: 12850.7 becomes 12850, then 128.
            int dj = (int)price.getPrice()/100;
            tvPrice.setText(String.format("¥%s", dj));
            TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvNum.setText(String.format("X%s", num));
            // This local row view shadows the tvTotalPrice field, which still holds the page-level
            // total used after the loop.
            TextView tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
            tvTotalPrice.setText(String.format("¥%s", num*dj));
            // The total adds up the truncated row values; with num 2 and daily prices 12850 and
            // 9999, the rows show 256 and 198 and the total shows 454.
            totalPrice += num*dj;
            layoutPriceItem.addView(view);
        }
        tvTotalPrice.setText(String.format("¥%s", totalPrice));
    }
}
