/*
 * Hosts the house report screen and owns the house and date models that its child tabs read in
 * their onCreate. onCreate installs a ReportHousePresenter through setPresenter, which also builds
 * a ReportDataPresenter callback and sets it as that presenter's view. It then reads the house
 * model from the arguments. initView sets the title, hides the header title and starts the
 * callback's load, and a loaded config adds a help button. loadData passes the house and date
 * models to the presenter.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;
import com.syvero.merchantcenter.report.v.activity.ReportHouseActivity;
import com.syvero.project.modle.config.ConfigContent;

import java.io.Serializable;

import unnamed.AnalyticsTracker;
import unnamed.ReportContract;
import unnamed.ReportDataContract;
import unnamed.ReportDataPresenter;
import unnamed.ReportHouseContract;
import unnamed.ReportHouseHolder;
import unnamed.ReportHousePresenter;
import unnamed.ReportMenu;
import unnamed.ReportPresenterFactory;
import unnamed.ServiceFactory;
import unnamed.WebRouter;

public class ReportHouseFragment

        extends BaseDateHeaderFragment<ReportHouseHolder, ReportMenu>

        implements ReportHouseContract.View, ReportDataContract.View {

    /**
     * Null when the argument is missing or is not a ReportHouseModel. In that case initView leaves
     * the title unchanged and loadData passes null.
     */
    private ReportHouseModel houseModel;
    private ReportDataContract.Presenter presenter;
    private ReportDataPresenter callback;

    /**
     * Gives the help button's anonymous click listener access to this fragment's activity field.
     */
    public static Activity activityOf(ReportHouseFragment fragment) {
        return fragment.activity;
    }

    public ReportHouseModel getHouseModel() {
        return houseModel;
    }

    public static ReportHouseFragment newInstance() {

        return new ReportHouseFragment();

    }

    @Override
    public void setPresenter(@NonNull ReportContract.Base loader) {
        super.setPresenter(loader);
        // Any loader passed here must also implement ReportDataContract.Presenter, or the cast
        // throws.
        presenter = (ReportDataContract.Presenter) loader;

        // Each call builds a new callback with a HousePostService and registers it as the
        // presenter's view.
        callback = new ReportDataPresenter(this,
                ServiceFactory.create(this, HousePostService.class));

        presenter.setView(callback);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, because callback is only created inside setPresenter and
        // initView calls callback.load.
        setPresenter(new ReportHousePresenter(this,

                ReportPresenterFactory.create()));

        Serializable param = getSerializableArgument(ReportHouseActivity.EXTRA_HOUSE_MODEL);

        if (param instanceof ReportHouseModel) {
            houseModel = (ReportHouseModel) param;
        }
        // Sent once per onCreate, paired with the event sent in onDestroy.
        AnalyticsTracker.get().track("15", "经营概况-经营数据");
    }

    @Override
    public void initView() {
        super.initView();

        if (houseModel != null) {
            titleView.setText(houseModel.getHouseName());
        }
        getHeader().setVisibleTitle(false);
        callback.load(1);
    }

    @Override
    public void onConfigLoaded(int code, ConfigContent configContent) {
        // A null config leaves the header without the help button.
        if (configContent != null) {
            setupHelpButton(configContent);
        }
    }

    public void setupHelpButton(final ConfigContent data) {

        getHeader()

                .setRightButton("帮助", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page address is read from the captured config when the button is
                        // clicked, not when it is set up.
                        WebRouter.from(activityOf(ReportHouseFragment.this))
                                .open(data.getPwaStaticPages().getHouseBusinessIntroduce190116());
                    }
                });
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in the holder field so refreshDate and refresh can tell whether the view exists
        // yet.
        ReportHouseHolder holder = new ReportHouseHolder(this);

        this.holder = holder;

        return holder.getRootView();

    }

    @Override
    public void refreshDate() {

        // Can run before createContentView; the header update is then skipped rather than failing.
        if (holder != null) {

            holder.getDateHeader().setDate(dateModel);

        }
    }

    @Override
    public void loadData() {
        presenter.refresh(houseModel, dateModel);
    }

    @Override
    public void refresh() {

        // Same guard: a refresh before the view exists does nothing.
        if (holder != null) {
            super.refresh();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

                // Sent after super.onDestroy, closing the pair begun in onCreate.
                AnalyticsTracker.get().track("30");
    }
}
