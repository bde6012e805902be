/*
 * A bottom panel that shows one calendar day's date and order count and offers two actions: hide
 * the panel, or open a sold-order list for that day through FlutterHelper. The constructor
 * inflates the layout and binds the child views and click listeners. setData then stores the day's
 * inventory and unit identifiers and fills the two text views. The listeners read that stored
 * state back through the static accessors a to d. Every method except the constructor first checks
 * $flashChange and, when it is set, forwards its call and arguments to _access$dispatch and
 * returns that result instead of running its own body.
 */
package com.syvero.house.publish.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.middleware.FlutterHelper;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.CalendarResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarBottomPreView extends FrameLayout {
    /**
     * Shared by all instances; null means each method runs its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5338859208484454950L;

    /**
     * Bound in a() after inflation; setData writes to this and saleCountView, so setData only
     * works once the constructor has finished.
     */
    private TextView dateTitleView;

    private TextView saleCountView;

    /**
     * Stays null until setData runs, which is what the "all sale" listener checks before
     * navigating.
     */
    private CalendarResponse.CalendarInventoryVo inventoryVo;

    private Activity activity;

    private String unitGuid;

    private long unitId;

    // Accessors used by the click listeners; names are resolved by the patch dispatcher.
    public static CalendarResponse.CalendarInventoryVo a(CalendarBottomPreView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarResponse.CalendarInventoryVo) change._access$dispatch("a.(Lcom/syvero/house/publish/view/widget/CalendarBottomPreView;)Lcom/syvero/publishhouse/model/response/CalendarResponse$CalendarInventoryVo;",
                    view);
        }
        return view.inventoryVo;
    }

    public static long b(CalendarBottomPreView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            // A forwarded result comes back as an object, so it is cast to Number and unboxed to
            // the long return type.
            return ((Number) change._access$dispatch("b.(Lcom/syvero/house/publish/view/widget/CalendarBottomPreView;)J",
                    view)).longValue();
        }
        return view.unitId;
    }

    public static String c(CalendarBottomPreView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("c.(Lcom/syvero/house/publish/view/widget/CalendarBottomPreView;)Ljava/lang/String;",
                    view);
        }
        return view.unitGuid;
    }

    public static Activity d(CalendarBottomPreView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("d.(Lcom/syvero/house/publish/view/widget/CalendarBottomPreView;)Landroid/app/Activity;",
                    view);
        }
        return view.activity;
    }

    public CalendarBottomPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_bottom_full_view, this);

        // Must follow inflate, because a() looks up child views that only exist once the layout is
        // attached to this view.
        a();
    }

    public void setData(CalendarResponse.CalendarInventoryVo inventoryVo, long currentUnitId, String unitGuid, Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Lcom/syvero/publishhouse/model/response/CalendarResponse$CalendarInventoryVo;JLjava/lang/String;Landroid/app/Activity;)V",
                    this, inventoryVo, Long.valueOf(currentUnitId), unitGuid, activity);
            return;
        }
        this.activity = activity;
        this.unitId = currentUnitId;
        this.unitGuid = unitGuid;
        this.inventoryVo = inventoryVo;
        // Takes characters 5 to 9 of a yyyy-MM-dd string (the MM-dd part) and turns the dash into
        // a dot, giving MM.dd. A shorter date throws StringIndexOutOfBoundsException, and a null
        // inventoryVo, calendarShowVo or date throws NullPointerException.
        dateTitleView.setText(inventoryVo.calendarShowVo.date.substring(5, 10).replace("-", "."));
        // The label is the order list's size followed by a fixed suffix, so orderList must be
        // non-null.
        saleCountView.setText(inventoryVo.orderList.size() + "个订单");
    }

    private void a() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        dateTitleView = findViewById(R.id.tv_bottom_date_title);
        saleCountView = findViewById(R.id.tv_bottom_sale_count_top);

        findViewById(R.id.tv_bottom_cancel).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8444353069157262789L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Hands the listener, the clicked view and an onClick descriptor string to
                // TASMDispatcher before the listener's own work runs.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // GONE hides the panel and also frees its layout space.
                CalendarBottomPreView.this.setVisibility(GONE);
            }
        });

        findViewById(R.id.rl_bottom_all_sale_top).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4185237756514934236L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Taps before setData do nothing, because inventoryVo is still null.
                if (CalendarBottomPreView.a(CalendarBottomPreView.this) != null) {
                    ArrayList<String> dateList = new ArrayList<>();
                    // The target screen receives a list, but only this panel's single date is put
                    // in it.
                    dateList.add(CalendarBottomPreView.a(CalendarBottomPreView.this).calendarShowVo.date);
                    // The capacity of 3 matches the three entries put below.
                    HashMap<String, Object> params = new HashMap<>(3);
                    // The long unitId is autoboxed to Long in the Object-valued map.
                    params.put("unitId", CalendarBottomPreView.b(CalendarBottomPreView.this));
                    params.put("unitGuid", CalendarBottomPreView.c(CalendarBottomPreView.this));
                    params.put("dates", dateList);
                    // Navigation starts from the Activity passed to setData, so that Activity must
                    // still be usable when the panel is tapped.
                    FlutterHelper.go(CalendarBottomPreView.d(CalendarBottomPreView.this), "flutter/sold_orderList", params);
                }
            }
        });
    }
}
