/*
 * Inflates a layout that holds a tag flow layout and an arrow view, limits the flow layout to a
 * single line, and converts 1, 2 and 5 dp to pixel spacings once at construction.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.hotel.business.sale.model.SalesBadge;
import com.syvero.hotel.common.widget.FlowLayout.FlowLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.DensityUtil;

/**
 * 房屋促销标签控件
 */
public class DomesticUnitHouseTagLayout extends RelativeLayout {
    private LayoutInflater inflater;
    private int selectedIndex = 0;
    /**
     * Declared as a HashMap but created as a LinkedHashMap, so iteration keeps insertion order.
     */
    private HashMap<String, SalesBadge> badgeMap = new LinkedHashMap();
    private FlowLayout tagFlowLayout;

    private int rowCount = 0;
    private int columnCount = 0;
    private ImageView arrowView;
    private int thinSpacing;
    private int mediumSpacing;
    private int wideSpacing;

    public DomesticUnitHouseTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The one- and two-argument constructors delegate to the three-argument one with null
     * attributes and style 0, so initViews runs exactly once per instance.
     */
    public DomesticUnitHouseTagLayout(Context context) {
        this(context, null);
    }

    public DomesticUnitHouseTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(2131493329, this, true);
        tagFlowLayout = findViewById(2131298172);
        arrowView = findViewById(2131298846);
        tagFlowLayout.setMaxLines(1);
        DensityUtil densityUtil = new DensityUtil(getContext());
        thinSpacing = densityUtil.toPx(1);
        mediumSpacing = densityUtil.toPx(2);
        wideSpacing = densityUtil.toPx(5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
