/*
 * Shows a scrolling list of landlord story items with a title that shrinks as the list scrolls,
 * backed by a LandlordStroyListModel. onCreateView inflates the layout and wires the views.
 * onActivityCreated then fills in the pixel values that the scroll listener uses. When the model
 * finishes loading, onModelDidFinishLoad turns pull-to-load-more on or off from hasMoreData,
 * creates or refreshes the adapter, or swaps in the empty-state views when the model returns no
 * list. onLoadMore hands paging back to the model, so results come back through the same load
 * callback.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.adapter.LandroldStroyListFragmentAdapter;
import com.raltalia.android.shortrent.modules.home.bean.LandlordStroyItem;
import com.raltalia.android.shortrent.modules.home.model.LandlordStroyListModel;
import com.raltalia.android.shortrent.modules.home.ui.OnScrollYListener;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.AnimTitleView;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * Also acts as the list's refresh/load-more listener, so paging gestures reach the model through
 * onLoadMore.
 */
public class LandroldStroyListFrgment extends ModelFragment<LandlordStroyItem> implements RefreshListView.IRefreshListViewListener{
    private Button btnBack;
    private RefreshListView listView;
    private LandroldStroyListFragmentAdapter adapter;
    private ViewGroup containerView;
    private AnimTitleView titleView;
    private ArrayList<LandlordStroyItem> landlordStoryList;
    private RelativeLayout rlContain;
    /**
     * Starting title text size in pixels (24sp), set in onActivityCreated and reduced by up to 7sp
     * as the list scrolls.
     */
    private float size;

    private LinearLayout llStroyEmptyView;
    private TextView tvEmptyTitle;
    /**
     * Starting top margin of the list container in pixels (90dp), reduced by up to 40sp as the
     * list scrolls.
     */
    private int topM;
    /**
     * Scroll distance in pixels at which the title animation stops changing; any larger scroll is
     * clamped to this value.
     */
    private static final int Threshold = 300;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.landrold_stroy_list,null,false);
        initViews();
        return containerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scroll listener registered in initViews reads topM and size, so these values have to
        // be set before scrolling produces useful margins and text sizes.
        topM = Utils.dipToPixel(getActivity(), 90);
        size = Utils.spToPixel(getActivity(),24);
    }


    private void initViews() {
        listView = (RefreshListView) containerView.findViewById(R.id.rlv_pull_refresh);

        rlContain = (RelativeLayout) containerView.findViewById(R.id.rl_listview);

        titleView = (AnimTitleView) containerView.findViewById(R.id.atv_title);
        btnBack = (Button) containerView.findViewById(R.id.btn_back);



        llStroyEmptyView = (LinearLayout) containerView.findViewById(R.id.ll_stroy_empty_view);
        tvEmptyTitle = (TextView) containerView.findViewById(R.id.tv_empty_title);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(getActivity()!=null&&!getActivity().isFinishing()){
                    getActivity().finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        titleView.setTitle("房东故事");
        titleView.setTextSize(Utils.spToPixel(getContext(), 24));


        // Both pull gestures start disabled; onModelDidFinishLoad turns load-more back on only
        // when the model reports more data.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);


        listView.setRefreshListViewListener(this);

        listView.setOnScrollListener(new OnScrollYListener(listView) {

            public int Y;
            @Override
            protected void onScrollY(int scrolledY) {
                
                if(scrolledY<0){

                }else{
                    // Maps the scroll to a 0..1 scale. For example, scrolledY 150 gives scale 0.5,
                    // so the top margin becomes topM minus 20sp and the text becomes 24sp minus
                    // 3.5sp (all in pixels). A scroll of 450 is clamped to 300, giving scale 1:
                    // topM minus 40sp and 17sp text.
                    titleView.setScrollY(scrolledY);
                    Y = scrolledY>Threshold?Threshold:scrolledY;
                    float scale = 1.0f*Y/Threshold;
                    // Builds a new params object from the current one and changes only topMargin
                    // before applying it, which moves the list up as the title shrinks.
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(rlContain.getLayoutParams());

                    rl.topMargin = (int) (topM - Utils.spToPixel(getActivity(),40)*scale);
                    rlContain.setLayoutParams(rl);
                    titleView.setTextSize(size - Utils.spToPixel(getActivity(),7) *scale);
                }
            }
        });

    }
    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    protected void createModel() {
        // The model takes no arguments, so what it loads depends only on its own code.
        setModel(new LandlordStroyListModel());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The results of the next page come back through onModelDidFinishLoad, which rebinds the
        // adapter.
        getModel().loadMoreData();
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        LandlordStroyListModel landlordStroyListModel = (LandlordStroyListModel) model;
        if(landlordStroyListModel!=null){
            // When there is no more data, load-more is disabled and the footer tip is shown
            // instead.
            listView.setPullLoadEnable(landlordStroyListModel.hasMoreData());
            if(landlordStroyListModel.hasMoreData()){
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }else{
                listView.setShowFootTip(true);
                listView.showFootTips();
            }
            landlordStoryList = landlordStroyListModel.getLandlordStoryList();
            if(landlordStoryList!=null){
                // The adapter is built once; later loads pass the model's current list to setData
                // rather than replacing the adapter.
                if(adapter==null){
                    adapter = new LandroldStroyListFragmentAdapter(getActivity(),landlordStoryList);
                    listView.setAdapter(adapter);
                }else{
                    adapter.setData(landlordStoryList);
                }
            }else{
                // With no list, the list container and animated title are hidden and this
                // fragment's own empty view is shown.
                rlContain.setVisibility(View.GONE);
                llStroyEmptyView.setVisibility(View.VISIBLE);
                tvEmptyTitle.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        View v = super.showViewOfState(state);
        if (state == BaseFragment.FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
        }
        if (v != null) {
            // The state view returned by the base class takes on the list's layout params, so it
            // occupies the same area as the list.
            v.setLayoutParams(listView.getLayoutParams());
        }
        return v;
    }
    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        // Hides the base class's empty view, because onModelDidFinishLoad shows this fragment's
        // own empty layout when there is no data.
        setEmptyViewVisibile(View.GONE);
    }


}
