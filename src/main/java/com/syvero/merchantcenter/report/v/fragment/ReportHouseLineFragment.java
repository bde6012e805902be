/*
 * A report tab that shows line data for its menu category. onCreate installs a
 * ReportLinePresenter, and loadData asks it for the current date range, the house model and the
 * category. Results arrive in onDataLoaded, which runs the base handling and then updateData. The
 * base class decides when loadData runs.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ReportContract;
import unnamed.ReportDataSource;
import unnamed.ReportLineContract;
import unnamed.ReportLineHolder;
import unnamed.ReportLineMenu;
import unnamed.ReportLinePresenter;
import unnamed.ReportPresenterFactory;

public class ReportHouseLineFragment

        extends BaseReportHouseFragment<ReportLineHolder, ReportLineMenu>

        implements ReportLineContract.View {

    private ReportLineContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so category and both models are already copied before any
        // load starts.
        setPresenter(new ReportLinePresenter(this, ReportPresenterFactory.create()));

    }

    @Override
    public void setPresenter(@NonNull ReportContract.Base loader) {
        super.setPresenter(loader);
        this.presenter = (ReportLineContract.Presenter) loader;
    }

    @Override
    public void loadData() {

        // category comes from this tab's menu item, so each tab instance loads only its own
        // category.
        presenter.refresh(dateModel, houseModel, category);
    }

    @Override
    public void onDataLoaded(ReportDataSource data) {

        super.onDataLoaded(data);

        // Base handling runs first, then updateData applies the same data to this tab.
        updateData(data);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned to the inherited holder field before its root view is returned.
        holder = new ReportLineHolder(this);

        return holder.getRootView();

    }
}
