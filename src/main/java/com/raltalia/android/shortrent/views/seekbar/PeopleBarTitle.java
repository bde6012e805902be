/*
 * Inflates a row of people-count labels and colors the one that matches the chosen value in a
 * highlight color, leaving the rest in the plain color.
 */
package com.raltalia.android.shortrent.views.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class PeopleBarTitle extends LinearLayout {
    private Context context;

    public PeopleBarTitle(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PeopleBarTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_people_title_view, this, true);
    }

    public void updatePriceTitleColor(int mMin){
        // Each call first resets eight labels, offsets 0 to 7 from tv_first, to the plain color,
        // then highlights the label at offset mMin; for example mMin 3 colors tv_first + 3. Label
        // ids are reached by adding the offset to tv_first, and an offset with no matching view
        // would give a null lookup and then fail on the cast call.
        for(int i = 0; i<=7; i++){
            ((TextView)findViewById(R.id.tv_first + i)).setTextColor(context.getResources().getColor(R.color.item_coupon_used));
        }

        ((TextView)findViewById(R.id.tv_first + mMin)).setTextColor(context.getResources().getColor(R.color.bg_navigation_bar));
    }
}
