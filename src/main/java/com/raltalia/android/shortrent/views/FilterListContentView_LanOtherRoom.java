/*
 * Fills a dropdown body with clickable cells, three per row, each showing an item's title and its
 * price after a yen sign. The content layout is inflated into this view at construction. setValues
 * then adds rows to its content container and records each cell's layout in allView. A click on a
 * cell becomes its position in allView, which is passed to onSelectItemAtIndex, an empty hook for
 * subclasses.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.LandlordRoomSimpleInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FilterListContentView_LanOtherRoom extends LinearLayout implements View.OnClickListener {
    private LinearLayout addContentLayoutView;
    private LayoutInflater layoutInflater;
    public View layoutShadowView;
    /**
     * Cell layouts in creation order, three per row including hidden ones, so a position here
     * equals the data index of the item the cell shows.
     */
    private ArrayList<View> allView = new ArrayList<View>();

    public FilterListContentView_LanOtherRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterListContentView_LanOtherRoom(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        this.layoutInflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        LayoutInflater.from(this.getContext()).inflate(R.layout.filter_result_content_view, this);
        this.addContentLayoutView = (LinearLayout) this.findViewById(R.id.layout_content);
        this.layoutShadowView = this.findViewById(R.id.layout_shadow);
    }

    protected void setValues(List<LandlordRoomSimpleInfo> dataList) {
        // Rounds the row count up: 5 items give (5 + 2) / 3 = 2 rows, the second holding items 3
        // and 4 with its third cell gone. Calling again appends rows rather than replacing them.
        for (int i = 0; i < (dataList.size() + 2) / 3; i++) {
            View itemView = this.layoutInflater.inflate(R.layout.fiter_item_lan_other_view, null);
            TextView tvLanOtherRoomName1 = (TextView) itemView.findViewById(R.id.tvLanOtherRoomName1);
            TextView tvLanOtherRoomName2 = (TextView) itemView.findViewById(R.id.tvLanOtherRoomName2);
            TextView tvLanOtherRoomName3 = (TextView) itemView.findViewById(R.id.tvLanOtherRoomName3);
            TextView tvLanOtherRoomPrice1 = (TextView) itemView.findViewById(R.id.tvLanOtherRoomPrice1);
            TextView tvLanOtherRoomPrice2 = (TextView) itemView.findViewById(R.id.tvLanOtherRoomPrice2);
            TextView tvLanOtherRoomPrice3 = (TextView) itemView.findViewById(R.id.tvLanOtherRoomPrice3);
            View layoutOther1 = itemView.findViewById(R.id.layout_lanother1);
            View layoutOther2 = itemView.findViewById(R.id.layout_lanother2);
            View layoutOther3 = itemView.findViewById(R.id.layout_lanother3);
            this.allView.add(layoutOther1);
            this.allView.add(layoutOther2);
            this.allView.add(layoutOther3);
            layoutOther1.setOnClickListener(this);
            layoutOther2.setOnClickListener(this);
            layoutOther3.setOnClickListener(this);

            tvLanOtherRoomName1.setText(dataList.get(i * 3).getTitle());
            // The price is joined as text after the yen sign, whatever getPrice returns.
            tvLanOtherRoomPrice1.setText("¥"+dataList.get(i * 3).getPrice());
            if (i * 3 + 1 < dataList.size()) {
                tvLanOtherRoomName2.setText(dataList.get(i * 3 + 1).getTitle());
                tvLanOtherRoomPrice2.setText("¥"+dataList.get(i * 3 + 1).getPrice());
            } else {
                // GONE removes the unused cell's space from the row, unlike the INVISIBLE used by
                // the checkbox views.
                layoutOther2.setVisibility(View.GONE);
            }
            if (i * 3 + 2 < dataList.size()) {
                tvLanOtherRoomName3.setText(dataList.get(i * 3 + 2).getTitle());
                tvLanOtherRoomPrice3.setText("¥"+dataList.get(i * 3 + 2).getPrice());
            } else {
                layoutOther3.setVisibility(View.GONE);
            }
            this.addContentLayoutView.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // v is the clicked cell layout, because listeners are set on the layouts rather than on
        // the text views. A view not in allView yields -1.
        this.onSelectItemAtIndex(this.allView.indexOf(v));
        NBSEventTraceEngine.onClickEventExit();
    }

    protected void onSelectItemAtIndex(int index) {
    }
}
