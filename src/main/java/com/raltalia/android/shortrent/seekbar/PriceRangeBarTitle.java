/*
 * Title row for a price range bar, inflated from layout_price_range_title_view into this
 * LinearLayout; updatePriceTitleColor resets all seven labels to one color, then colors the two
 * labels at the range ends.
 */
package com.raltalia.android.shortrent.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class PriceRangeBarTitle extends LinearLayout
{

    /*Context*/
    private Context context;

    public PriceRangeBarTitle(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public PriceRangeBarTitle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView()
    {
        //初始化布局文件
        LayoutInflater.from(getContext()).inflate(R.layout.layout_price_range_title_view, this, true);
    }

    /**
     * Both positions are offsets from the first title id, so each must be 0 to 6 and the ids
     * consecutive; e.g. 1 and 4 color the second and fifth labels, and equal positions color just
     * one.
     */
    public void updatePriceTitleColor(int position1, int postion2)
    {
        //重置所有标题颜色
        for (int i = 0; i <= 6; i++)
        {
            TextView iv = (TextView) findViewById(R.id.tv_price_bar_title_1 + i);
            iv.setTextColor(context.getResources().getColor(R.color.item_coupon_used));
        }

        //根据position，改变对应标题颜色
        TextView iv = (TextView) findViewById(R.id.tv_price_bar_title_1 + position1);
        iv.setTextColor(context.getResources().getColor(R.color.bg_navigation_bar));
        TextView iv2 = (TextView) findViewById(R.id.tv_price_bar_title_1 + postion2);
        iv2.setTextColor(context.getResources().getColor(R.color.bg_navigation_bar));
    }
}
