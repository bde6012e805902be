/*
 * A report tab that loads transfer data for the parent's house and date range through a
 * ReportTransferPresenter installed in onCreate. It shows the data in a ReportTransferHolder.
 * Reloads come from the base class when the date range changes. The tab can also open a dialog
 * about the checked-out order count.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syvero.publishhouse.fragment.HouseDescDialog;

import unnamed.ReportContract;
import unnamed.ReportPresenterFactory;
import unnamed.ReportTransferContract;
import unnamed.ReportTransferHolder;
import unnamed.ReportTransferMenu;
import unnamed.ReportTransferPresenter;

public class ReportHouseTransferFragment

        extends BaseReportHouseFragment<ReportTransferHolder, ReportTransferMenu>

        implements ReportTransferContract.View {

    private ReportTransferContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPresenter(new ReportTransferPresenter(this,

                ReportPresenterFactory.create()));

    }

    @Override
    public void setPresenter(ReportContract.Base loader) {
        super.setPresenter(loader);
        // The loader must implement ReportTransferContract.Presenter, or the cast throws.
        this.presenter = (ReportTransferContract.Presenter) loader;
    }

    @Override
    public void loadData() {

        // Unlike the line tab, no category is passed; the request depends only on the house and
        // the date range.
        presenter.refresh(houseModel, dateModel);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        holder = new ReportTransferHolder(this);

        return holder.getRootView();

    }

    // Explains how checked-out orders are counted.
    public void showCheckoutTip() {


        // getActivity returns null when the fragment is not attached, so this should only be
        // called while attached. The dialog says the count covers bookings in the chosen range
        // whose status became checked out, which happens the day after the guest leaves.
        HouseDescDialog.newInstance()

                .setTitle("此处离店订单为：")

                .setContent("所选日期范围内的预订订单中，状态为已离店的订单数（预订订单在客人离店次日后，状态变更为已离店）")

                .show(getActivity().getSupportFragmentManager());
    }

}
