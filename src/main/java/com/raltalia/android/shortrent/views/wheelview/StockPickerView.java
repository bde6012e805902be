/*
 * Wraps a non-cyclic wheel that lets the user pick one entry from an array and tracks the chosen
 * index. showStockPicker inflates the wheel layout, fills it from the array and starts it at the
 * stored index. A change listener then keeps that index in step with the wheel. setLabel has an
 * effect only after showStockPicker has created the wheel.
 */
package com.raltalia.android.shortrent.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;

public class StockPickerView<T> extends RelativeLayout {
    int START_STOCK = 1;
    int END_STOCK;

    private int stock = 0;
    public WheelStockView wv_stock;

    public StockPickerView(Context context) {
        super(context);
    }

    public StockPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showStockPicker(T[] stocks){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_resource_stock_item, this);
        wv_stock     = (WheelStockView) findViewById(R.id.stock);

        wv_stock.setAdapter(new ArrayWheelAdapter<>(stocks));
        wv_stock.setCyclic(false);
        // The wheel opens at the index stored in stock. A setSelectedStock call made before
        // showStockPicker therefore picks the starting entry, while a later call changes only the
        // value returned and does not move the wheel.
        wv_stock.setCurrentItem(stock); // 初始化时显示的数据
        OnWheelChangedListener wheelListener_stock = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is an index into stocks, not the entry itself.
                stock = newValue;
            }
        };
        wv_stock.addChangingListener(wheelListener_stock);
        // The text size is set after the adapter and listener are attached.
        int wheelTextSize = (int)getResources().getDimension(R.dimen.wheel_text_size);
        wv_stock.TEXT_SIZE = wheelTextSize;
    }

    /**
     * 获取用户选中的库存数据下标
     * @return
     */
    public int getSelectedStock(){
        return stock;
    }

    public void setSelectedStock(int pos) {
        stock = pos;
    }

    /**
     * 设置label
     * @param label
     */
    public void setLabel(String label){
        if (wv_stock != null) {
            wv_stock.setLabel(label);
        }
    }

}
