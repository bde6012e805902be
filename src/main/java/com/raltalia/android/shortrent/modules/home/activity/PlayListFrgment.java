/*
 * Shows a list of PlayBean entries under an animated title that shrinks as the list scrolls, using
 * a PlayListModel that the caller supplies. initWithModel stores the model and registers this
 * fragment as its listener, and createModel hands that same instance to the base class. For this
 * reason initWithModel has to run before createModel. When loading finishes, onModelDidFinishLoad
 * either hides the footer tip or attaches an end-of-list footer view, then creates or refreshes
 * the adapter. onResume and onPause report page start and end to MobclickAgent.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.adapter.PlayListFragmentAdapter;
import com.raltalia.android.shortrent.modules.home.bean.PlayBean;
import com.raltalia.android.shortrent.modules.home.model.PlayListModel;
import com.raltalia.android.shortrent.modules.home.ui.OnScrollYListener;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.AnimTitleView;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PlayListFrgment extends ListViewFragment<PlayBean> {
    private Button btnBack;
    private PlayListFragmentAdapter adapter;
    private ViewGroup containerView;
    private AnimTitleView titleView;
    /**
     * Holds the list last read from the model. The adapter is built from this same list, so later
     * loads only call notifyDataSetChanged.
     */
    private ArrayList<PlayBean> listPlayObj = null;
    private PlayListModel playListModel;
    private RelativeLayout rlContain;
    private float size;

    private View mStatusBar;
    /**
     * The end-of-list footer currently attached, kept so it can be removed before a new one is
     * added.
     */
    private View bottomView;

    private int topM;
    private static final int Threshold = 300;

    public void initWithModel(PlayListModel model) {
        // Registering as a listener is what routes the model's load callbacks to
        // onModelDidFinishLoad here.
        this.playListModel = model;
        this.playListModel.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.play_list_fragment, null, false);
        initViews();
        return containerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        topM = Utils.dipToPixel(getActivity(), 90);
        size = Utils.spToPixel(getActivity(),24);
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟数据统计
        MobclickAgent.onPageStart("PlayListFrgment");
        // The page start and end calls are paired across onResume and onPause under the same page
        // name.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟数据统计
        MobclickAgent.onPageEnd("PlayListFrgment");
        MobclickAgent.onPause(getActivity());
    }

    private void initViews() {
        // listView is inherited from ListViewFragment and is assigned here from this layout.
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);

        rlContain = (RelativeLayout) containerView.findViewById(R.id.rl_listview);

        titleView = (AnimTitleView) containerView.findViewById(R.id.atv_title);
        btnBack = (Button) containerView.findViewById(R.id.btn_back);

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
        titleView.setTitle("热门玩法");
        titleView.setTextSize(Utils.spToPixel(getContext(), 24));


        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Starts with the base class's adapter; onModelDidFinishLoad replaces it with a
        // PlayListFragmentAdapter once data arrives.
        listView.setAdapter(getAdapter());


        listView.setRefreshListViewListener(this);

        listView.setOnScrollListener(new OnScrollYListener(listView) {

            public int Y;
            @Override
            protected void onScrollY(int scrolledY) {
                
                if(scrolledY<0){

                }else{
                    titleView.setScrollY(scrolledY);
                    // Same mapping as the scroll animation elsewhere in this module: a scroll of
                    // 300 or more gives scale 1, with a top margin of topM minus 40sp and text at
                    // 24sp minus 7sp. A scroll of 60 gives scale 0.2, so the margin drops by 8sp
                    // and the text by 1.4sp.
                    Y = scrolledY>Threshold?Threshold:scrolledY;
                    float scale = 1.0f*Y/Threshold;
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(rlContain.getLayoutParams());

                    rl.topMargin = (int) (topM - Utils.spToPixel(getActivity(),40)*scale);
                    rlContain.setLayoutParams(rl);
                    titleView.setTextSize(size - Utils.spToPixel(getActivity(),7) *scale);
                }
            }
        });






    }


    @Override
    protected void createModel() {
        // Uses the instance given to initWithModel; if that was never called, the field is still
        // null here.
        setModel(playListModel);
    }



    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        playListModel = (PlayListModel) model;
        if(playListModel!=null){
            if(playListModel.hasMoreData()){
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }else{
                // Removes the previous footer before inflating a new one, so repeated loads with
                // no more data keep a single footer.
                if(bottomView!=null){
                    listView.removeFooterView(bottomView);
                }
                bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.play_list_bottom,null);
                listView.addFooterView(bottomView);
            }
            listPlayObj = playListModel.getListPlayObj();
            if(listPlayObj != null){
                if (adapter == null){
                    adapter = new PlayListFragmentAdapter(getActivity(), listPlayObj);
                    listView.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when the resource id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);

        }
        return result;
    }
}
