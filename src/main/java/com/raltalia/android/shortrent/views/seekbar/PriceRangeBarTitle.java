/*
 * Inflates a row of price labels and marks the chosen range by coloring its lower and upper end
 * labels, with all other labels in the plain color.
 */
package com.raltalia.android.shortrent.views.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class PriceRangeBarTitle extends LinearLayout {
    private Context context;

    public PriceRangeBarTitle(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PriceRangeBarTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_price_range_title_view, this, true);
    }

    public void updatePriceTitleColor(int mMin , int mMax){
        // Resets seven labels, offsets 0 to 6 from tv_first, to the plain color, then highlights
        // the labels at offsets mMin and mMax. For mMin 1 and mMax 4, tv_first + 1 and tv_first +
        // 4 are colored. If mMin equals mMax, only one label is highlighted.
        for(int i = 0; i<=6; i++){
            ((TextView)findViewById(R.id.tv_first + i)).setTextColor(context.getResources().getColor(R.color.item_coupon_used));
        }

        ((TextView)findViewById(R.id.tv_first + mMin)).setTextColor(context.getResources().getColor(R.color.bg_navigation_bar));
        ((TextView)findViewById(R.id.tv_first + mMax)).setTextColor(context.getResources().getColor(R.color.bg_navigation_bar));
    }
}
