/*
 * Draws the bar of three filter sections (distance, price, dates) above the nearby room list.
 * updateWithFilter fills the labels and keeps the filter that the popups read their current
 * selection from. Tapping distance or price opens a drop-down popup, and tapping dates hands the
 * filter to the listener. The single popupWindow field holds whichever popup is open, and opening
 * one first closes the other. A selection updates the label here and reports the new value through
 * FilterUpdateListener without changing the stored filter.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.pages.rooms.search.view.PriceRangeFilterContentView;
import com.raltalia.common.utils.DateUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FilterListHeaderView extends FrameLayout implements View.OnClickListener {
    /**
     * Set only by updateWithFilter. The distance and price popups and the date action read it, so
     * it must be set before those sections are tapped.
     */
    private RoomSearchFilter searchFilter;

    private RelativeLayout layoutDistance;
    private RelativeLayout layoutPrice;
    private RelativeLayout layoutDate;

    private ImageView ivDistanceWhiteArrow;
    private ImageView ivPriceRangeWhiteArrow;

    private TextView tvDistance;
    private TextView tvPriceRange;
    private TextView tvDate;

    /**
     * Holds the last popup created. Both show methods replace it, and cancelPopWindow closes it.
     */
    private PopupWindow popupWindow;

    private FilterUpdateListener updateListener;

    public FilterListHeaderView(Context context) {
        super(context);

        initView();
    }

    public FilterListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public FilterListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * The filter's distance, price range and dates must all be non-null here, because each one is
     * read for its label.
     */
    public void updateWithFilter(RoomSearchFilter filter) {
        this.searchFilter = filter;
        tvDistance.setText(filter.getDistance().getDistanceName());
        tvPriceRange.setText(filter.getPriceRange().getRangeName());
        tvDate.setText(DateUtil.getStringOfCheckinAndCheckout(filter.getCheckinDate(),filter.getCheckoutDate(),false));
    }

    public FilterUpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(FilterUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    private void initView() {
        // The layout is attached to this frame, so the lookups below must find every id in that
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.near_room_resource_page_bar_new_item, this, true);

        layoutDistance = (RelativeLayout) findViewById(R.id.layout_distance);
        layoutPrice = (RelativeLayout) findViewById(R.id.layout_price);
        layoutDate = (RelativeLayout) findViewById(R.id.layout_date);

        layoutDistance.setOnClickListener(this);
        layoutPrice.setOnClickListener(this);
        layoutDate.setOnClickListener(this);

        ivDistanceWhiteArrow = (ImageView) findViewById(R.id.left_iv);
        ivPriceRangeWhiteArrow = (ImageView) findViewById(R.id.middle_iv);

        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvPriceRange = (TextView) findViewById(R.id.tv_price);
        tvDate = (TextView) findViewById(R.id.tv_date);
    }

    @Override
    public void onClick(View v) {
        // The NBS trace calls bracket the whole handler, so new branches belong between enter and
        // exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (layoutDistance == v) {
            showDistancePopWindow();
        } else if (layoutPrice == v) {
            showPricePopWindow();
        } else if (layoutDate == v) {
            // Dates are not edited in this view; the listener receives the current filter and
            // handles the change itself.
            if (getUpdateListener() != null) {
                getUpdateListener().onChangeDateAction(searchFilter);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showDistancePopWindow() {
        // Any open popup is closed first, so at most one filter popup is on screen.
        cancelPopWindow();

        // The arrow marks the open section; the dismiss listener below hides it again.
        ivDistanceWhiteArrow.setVisibility(View.VISIBLE);

        DistanceFilterContentView v = new DistanceFilterContentView(getContext());

        v.initWithSelectedDistance(searchFilter.getDistance());
        v.setDistanceFilterListener(new DistanceFilterContentView.DistanceFilterContentViewListener() {
            @Override
            public void onSelectDistanceRange(RoomDistanceRange newRange) {
                // The label is updated and the popup closed before the listener is told, so the
                // bar already shows the new choice when the listener runs.
                tvDistance.setText(newRange.getDistanceName());
                ivDistanceWhiteArrow.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();

                if (getUpdateListener() != null) {
                    getUpdateListener().onFilterDistanceChanged(newRange);
                }
            }
        });
        // Tapping the shaded area of the content view closes the popup without a selection, so the
        // listener is not called.
        v.layoutShadowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                cancelPopWindow();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        popupWindow = new PopupWindow(v, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setFocusable(true);
        // Runs on every close, whether from a selection, the shade, an outside touch or the back
        // key, so the arrow never stays visible after the popup is gone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivDistanceWhiteArrow.setVisibility(View.INVISIBLE);
            }
        });
        // Together with focusable and outside-touchable, a non-null background lets outside
        // touches and the back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setContentView(v);

        // The popup is anchored directly below the distance section, with no offset.
        popupWindow.showAsDropDown(layoutDistance, 0, 0);
    }

    private void cancelPopWindow(){
        // Safe to call before any popup exists or after it has already closed.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    private void showPricePopWindow() {
        cancelPopWindow();

        // Same flow as the distance popup, but for price ranges, anchored under the price section.
        ivPriceRangeWhiteArrow.setVisibility(View.VISIBLE);

        PriceRangeFilterContentView v = new PriceRangeFilterContentView(getContext());

        v.initWithSelectedPriceRange(searchFilter.getPriceRange(),false);
        v.setPriceRangeListener(new PriceRangeFilterContentView.PriceRangeFilterContentViewListener() {
            @Override
            public void onPriceRangeChanged(RoomPriceRange newPriceRange) {
                tvPriceRange.setText(newPriceRange.getRangeName());

                popupWindow.dismiss();

                ivPriceRangeWhiteArrow.setVisibility(View.GONE);


                if (getUpdateListener() != null) {
                    getUpdateListener().onFilterPriceChanged(newPriceRange);
                }
            }
        });

        v.layoutShadowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                cancelPopWindow();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        popupWindow = new PopupWindow(v, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivPriceRangeWhiteArrow.setVisibility(View.INVISIBLE);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setContentView(v);

        popupWindow.showAsDropDown(layoutPrice, 0, 0);
    }

    /**
     * Implemented by the owning screen. Distance and price report a value already chosen here,
     * while the date action asks the owner to let the user pick dates.
     */
    public interface FilterUpdateListener {
        public void onFilterDistanceChanged(RoomDistanceRange newDistance);
        public void onFilterPriceChanged(RoomPriceRange newPriceRange);

        public void onChangeDateAction(RoomSearchFilter filter);
    }
}
