/*
 * Title row inflated from layout_people_title_view into this LinearLayout; updatePriceTitleColor
 * resets all eight labels to one color and then colors the label at the given position.
 */
package com.raltalia.android.shortrent.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class PeopleBarTitle extends LinearLayout
{

    /*Context*/
    private Context context;

    public PeopleBarTitle(Context context)
    {
        super(context);
        // Kept to read color resources in updatePriceTitleColor.
        this.context = context;
        initView();
    }

    public PeopleBarTitle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * attachToRoot true puts the inflated labels directly under this view, where findViewById then
     * finds them.
     */
    private void initView()
    {
        //初始化布局文件
        LayoutInflater.from(getContext()).inflate(R.layout.layout_people_title_view, this, true);
    }

    /**
     * Labels are reached by adding an offset to the first title id, which works only if the eight
     * generated ids are consecutive; position must be 0 to 7, e.g. 3 colors the fourth label.
     */
    public void updatePriceTitleColor(int position)
    {
        //重置所有标题颜色
        for (int i = 0; i <= 7; i++)
        {
            TextView iv = (TextView) findViewById(R.id.tv_price_bar_title_1 + i);
            iv.setTextColor(context.getResources().getColor(R.color.item_coupon_used));
        }

        //根据position，改变对应标题颜色
        TextView iv = (TextView) findViewById(R.id.tv_price_bar_title_1 + position);
        iv.setTextColor(context.getResources().getColor(R.color.bg_navigation_bar));
    }
}
