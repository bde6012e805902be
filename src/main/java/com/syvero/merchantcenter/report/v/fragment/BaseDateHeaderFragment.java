package com.syvero.merchantcenter.report.v.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.libs.view.base.StatusFragment;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;

/**
 * A report page over a date range: a title line under the header, and the range the page loads
 * (the last 7 days at first). changeDate sets another range, shows it (refreshDate) and loads again.
 */
public abstract class BaseDateHeaderFragment<TH, TI> extends StatusFragment<TH, TI> {

    protected ReportDateModel dateModel = ReportDateModel.lastDays(7);
    protected TextView titleView;

    public ReportDateModel getDateModel() {
        return dateModel;
    }

    /** Shows the current range in the page's date header. */
    public abstract void refreshDate();

    public void changeDate(ReportDateModel dateModel) {
        this.dateModel = dateModel;
        refreshDate();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
        titleView = new TextView(getActivity());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, root.getChildCount() - 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        refreshDate();
    }
}
