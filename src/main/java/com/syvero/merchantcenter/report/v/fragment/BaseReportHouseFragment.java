/*
 * Base for report tabs nested under a ReportHouseFragment. In onCreate it copies the parent's
 * house and date models and takes index, category and name from its menu item. When the tab is
 * shown again, or setDateModel is called, it compares the new start and end times with its own. It
 * calls the subclass's loadData only if either one differs.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvero.libs.view.base.StatusFragment;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import unnamed.ReportItemHolder;
import unnamed.ReportMenu;

public abstract class BaseReportHouseFragment<TH extends ReportItemHolder<? extends StatusFragment, TI>, TI>

        extends StatusFragment<TH, TI> {

    public int index;

    public int category;

    public ReportHouseModel houseModel;

    public ReportDateModel dateModel;

    private String name;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the parent is a ReportHouseFragment; any other parent makes this cast throw.
        ReportHouseFragment parent = (ReportHouseFragment) getParentFragment();

        this.houseModel = parent.getHouseModel();

        this.dateModel = parent.getDateModel();

        // getItem must return a ReportMenu.Item here, or the cast throws.
        ReportMenu.Item item = (ReportMenu.Item) getItem();

        this.index = item.getIndex();

        this.category = item.getCategory();

        this.name = item.getName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {

            refreshDate();
        }
    }

    /**
     * Re-reads the parent's current date model, so a tab that was hidden while the range changed
     * catches up when shown.
     */
    private void refreshDate() {

        updateDate(((ReportHouseFragment) getParentFragment()).getDateModel());

    }

    // Reloads only when the selected date range has changed.
    private void updateDate(ReportDateModel dateModel) {

        // Example: same start but a later end gives a reload; equal start and end give no call at
        // all.
        if (dateModel.getLocalStartTime() != this.dateModel.getLocalStartTime() ||

                dateModel.getLocalEndTime() != this.dateModel.getLocalEndTime()) {

            // Stored before loadData so the subclass loads with the new range, not the old one.
            this.dateModel = dateModel;

            loadData();
        }

    }

    public void setDateModel(ReportDateModel dateModel) {

        updateDate(dateModel);
    }

}
