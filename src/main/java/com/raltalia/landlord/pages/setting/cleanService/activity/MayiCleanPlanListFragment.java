/*
 * Lists cleaning plans loaded by a CleanPlanListModel and offers a join button that opens the room
 * picker for buying the service. onModelDidFinishLoad passes the plan list and the model's tips
 * text to MayiCleanPlanListAdapter, creating the adapter once and refreshing it afterwards.
 * showViewOfState and hideViewOfState switch this layout's own list, empty, loading and error
 * views for each state. They also show the divider and join bar only in the MODEL state. Tapping
 * the error view reloads, and the join tap logs a statistics event before starting the next
 * screen.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.cleanService.adapter.MayiCleanPlanListAdapter;
import com.raltalia.landlord.pages.setting.cleanService.bean.MayiCleanPlanListResponse;
import com.raltalia.landlord.pages.setting.cleanService.data.CleanPlanListModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

@NBSInstrumented
public class MayiCleanPlanListFragment extends ModelFragment<MayiCleanPlanListResponse.CleanPlanObj> implements RefreshListView.OnItemClickListener, RefreshListView.IRefreshListViewListener, View.OnClickListener{
    protected ViewGroup              containerView;
    private   View                   loading_view;
    private   View                   empty_view;
    private   View                   error_view;
    private   FrameLayout            fl_list;
    private   RefreshListView        listView;
    private   ImageView              iv_line;
    private   MayiCleanPlanListAdapter mayiCleanPlanListAdapter;
    /**
     * Latest plan list from the model, handed to the adapter on each load.
     */
    private   ArrayList<MayiCleanPlanListResponse.CleanPlanObj> plans;

    /**
     * Bar holding the join button; it is visible only while the plan list itself is shown.
     */
    private   LinearLayout           ll_join;
    private   Button                 btn_join;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.fragment_clean_plan_list, null, false);
        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        listView = (RefreshListView)containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setRefreshListViewListener(this);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
        iv_line = (ImageView) containerView.findViewById(R.id.iv_line);

        ll_join = (LinearLayout) containerView.findViewById(R.id.ll_join);
        btn_join = (Button) containerView.findViewById(R.id.btn_join);
        // The fragment handles this click itself; onClick tells the button apart by comparing the
        // view with btn_join.
        btn_join.setOnClickListener(this);
        return containerView;
    }

    @Override
    protected void createModel() {
        super.createModel();
        setModel(new CleanPlanListModel());

    }

    @Override
    protected void configEmptyView(View emptyView) {
        super.configEmptyView(emptyView);
        // Looks up through the field empty_view rather than the emptyView parameter, so
        // onCreateView must already have run.
        ImageView iv_model_fragment_empty_icon = (ImageView) empty_view.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        TextView tv_model_fragment_empty_title = (TextView) empty_view.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        iv_model_fragment_empty_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(com.raltalia.android.shortrent.R.drawable.icon_no_evaluation));
        // Text says there is no cleaning plan yet, centred under the icon.
        tv_model_fragment_empty_title.setText("暂无保洁计划哦!");
        tv_model_fragment_empty_title.setGravity(Gravity.CENTER);
    }

    @Override
    protected void configErrorView(View errorView) {
        super.configErrorView(errorView);
        // A tap anywhere on the error view calls reload() to load again.
        error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // Both list spinners are stopped before the model is examined, so any finished load clears
        // the refreshing state.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (model!=null&&model instanceof CleanPlanListModel){
            CleanPlanListModel roomCheckModel = (CleanPlanListModel)model;
            if (roomCheckModel!=null){
                plans = roomCheckModel.getListPlan();
                // The model's tips text is passed to the adapter under the name roomNum.
                String roomNum = roomCheckModel.getTips();
                // The adapter is created and attached only once; later loads hand it the new list
                // and text through refresh.
                if (null==mayiCleanPlanListAdapter) {
                    mayiCleanPlanListAdapter = new MayiCleanPlanListAdapter(getActivity(), plans,roomNum);
                    listView.setAdapter(mayiCleanPlanListAdapter);
                } else {
                    mayiCleanPlanListAdapter.refresh(plans,roomNum);
                }
            }

        }
    }

    @Override
    public void onRefresh() {
        // The getModel() null check skips the call if no model exists yet; a refresh asks the
        // model for loadData, and onLoadMore below asks for loadMoreData.
        if (getModel()!=null){
            getModel().loadData();
        }

    }

    @Override
    public void onLoadMore() {
        if (getModel()!=null){
            getModel().loadMoreData();
        }

    }

    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        // The view for the new state is made visible first, then the base class handles the state
        // and its result is returned.
        if (state == BaseFragment.FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.VISIBLE);
        }

        // Divider and join bar follow the list: shown only in MODEL and hidden for EMPTY, LOADING
        // and ERROR.
        if (state == BaseFragment.FragmentViewState.MODEL){
            iv_line.setVisibility(View.VISIBLE);
            ll_join.setVisibility(View.VISIBLE);
        }else{
            iv_line.setVisibility(View.GONE);
            ll_join.setVisibility(View.GONE);
        }

        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        // Mirrors showViewOfState: after the base class runs, only the view matching the state is
        // hidden.
        super.hideViewOfState(state);
        if (state == BaseFragment.FragmentViewState.MODEL) {
            listView.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.GONE);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap only enters and leaves the click trace; no plan screen is opened from here.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == btn_join) {
            // Records a statistics event under this fixed id before moving to the room picker.
            PageStatisticsUtils.onUmengEvent(getActivity(), "LM-070304-1");
            Intent intent  =  new Intent(getActivity(),CleanServiceBuySelectRoomListActivity.class);
            startActivity(intent);

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
