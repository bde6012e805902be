/*
 * Shows the user's browsing history of rooms as a paged list, with a way to clear it, backed by a
 * TrackListModel that the base fragment creates through createModel. onCreateView inflates the
 * layout and wires the navigation bar, the list and the empty layout. Each model load ends in
 * onModelDidFinishLoad, which updates the load-more state and either binds the items to a lazily
 * built TrackListAdapter or shows the empty layout. Clearing runs in this order: the navigation
 * bar's right text opens a confirmation dialog, the dialog sends a clean request, and a successful
 * response reloads the model. Tapping a room opens its detail screen.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.home.adapter.TrackListAdapter;
import com.raltalia.android.shortrent.modules.home.model.TrackListModel;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.MayiDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.common.views.SNavigationBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own list-refresh listener, click listener for the back-home button, and room-click
 * listener passed to the adapter.
 */
@NBSInstrumented
public class TrackListFrgment extends ModelFragment<RoomSimpleInfo> implements
        RefreshListView.IRefreshListViewListener, View.OnClickListener,
        TrackListAdapter.TrackRoomClickListener {
    /**
     * Root view inflated in onCreateView; it is also what getContainer returns.
     */
    private ViewGroup containerView;
    private SNavigationBar navigationBar;

    private RelativeLayout topLayout;
    private TextView tvTitle;

    private TrackListModel trackListModel;
    private RefreshListView lvPullRefresh;
    /**
     * Latest item list read from the model on each load; the adapter is first built from it.
     */
    private ArrayList<RoomSimpleInfo> listTrack = null;
    private LinearLayout llEmptyView;
    private Button btnBackHomePage;
    /**
     * Built on the first non-empty load and reused after that, so later loads only push data
     * through onLocalDataChanged.
     */
    private TrackListAdapter adapter;
    private LinearLayout ll_listview_track;
    /**
     * Created on the first clean request and kept for later ones.
     */
    private ProgressUtils progressUtils;
    private View error_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root and not attached; onCreateView returns it for the fragment
        // framework to place.
        containerView = (ViewGroup) inflater.inflate(
                R.layout.track_list_fragment, null, false);
        initViews();
        return containerView;
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    private void initViews() {

        navigationBar = (SNavigationBar) containerView
                .findViewById(R.id.track_navigaionbar);

        topLayout = (RelativeLayout) containerView
                .findViewById(R.id.navigation_bar_main_layout);
        tvTitle = (TextView) containerView
                .findViewById(R.id.navigation_bar_center_title);
        // Restyles the navigation bar's inner layout, found by its ids, with a white background
        // and dark title text.
        topLayout.setBackgroundResource(R.drawable.bg_white);
        tvTitle.setTextColor(getResources().getColor(R.color.color_484848));

        llEmptyView = (LinearLayout) containerView
                .findViewById(R.id.ll_empty_view);
        btnBackHomePage = (Button) containerView
                .findViewById(R.id.btn_back_homepage);
        btnBackHomePage.setOnClickListener(this);
        navigationBar.setTitle("我的足迹");
        navigationBar.setLeftLayout(R.drawable.arrow_back, null);
        // Right slot has text only (image resource 0); tapping it reaches onRightTextClick, which
        // opens the clear confirmation.
        navigationBar.setRightLayout(0, "清空");
        navigationBar.setRightTextColor(R.color.color_484848);
        navigationBar.setListener(new SNavigationBar.SNavigaionBarListener() {

            @Override
            public void onRightTextClick() {
                // Skips the dialog when the fragment has no activity or the activity is finishing,
                // because the dialog is built on that activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                showCleanDialog();
            }

            @Override
            public void onRightImageClick() {

            }

            @Override
            public void onLeftTextClick() {

            }

            @Override
            public void onLeftImageClick() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().finish();
            }

            @Override
            public void onDropDownClilck() {

            }
        });


        ll_listview_track = (LinearLayout) containerView.findViewById(R.id.ll_listview_track);
        lvPullRefresh = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        // Only load-more paging is enabled here; onModelDidFinishLoad then switches load-more on
        // or off after every load.
        lvPullRefresh.setPullRefreshEnable(false);
        lvPullRefresh.setPullLoadEnable(true);
        lvPullRefresh.setRefreshListViewListener(this);


    }


    /**
     * Asks before clearing: cancel only dismisses, while the action button dismisses and then
     * sends the clean request.
     */
    private void showCleanDialog() {
        final MayiDialog mDialog = new MayiDialog(getActivity());
            mDialog.setContent("足迹抹去无法再寻，确定清空？");
            mDialog.setCancelButton("取消", new MayiDialog.CCancelListener() {

                @Override
                public void onCancel() {
                    mDialog.dismiss();
                }
            });
            mDialog.setActionButton("清空", new MayiDialog.CActionListener() {

                @Override
                public void onAction() {
                    mDialog.dismiss();
                    createCleanTrackListRequest();


                }
            });
            mDialog.show();

    }
    /**
     * Sends the request that clears the history; progress shows from onStart until success or
     * failure, and only a response whose "result" is true triggers a fresh model load.
     */
    private void createCleanTrackListRequest() {
        HttpRequest request = MayiRequestFactory.createCleanTrackListRequest();

        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Progress helper is created lazily with the current activity.
                if(progressUtils==null){
                    progressUtils = new ProgressUtils(getActivity());
                }
                if(progressUtils!=null){
                    progressUtils.showProgress("cleaning...");
                }
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if(progressUtils!=null){
                    progressUtils.closeProgress();
                }
                if (content!= null) {
                    // The response is turned into a string and parsed as JSON; a body that is not
                    // JSON is only logged, and the list stays as it was.
                    StringBuffer sb=new StringBuffer(content.toString());
                    String strs=sb.toString();
                    try {
                        JSONObject jsonobject=NBSJSONObjectInstrumentation.init(strs);
                        // optBoolean gives false when "result" is missing or not a boolean, so
                        // only an explicit true reloads the list.
                        Boolean result = jsonobject.optBoolean("result");
                        if(result){
                            getModel().loadData();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if(progressUtils!=null){
                    progressUtils.closeProgress();
                }
                // The toast shows the exception's message text directly.
                ToastUtils.showToast(getActivity(),error.getMessage());
            }
        });
        // The request is queued on the application-wide HTTP engine, which delivers the handler
        // callbacks above.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }


    @Override
    protected void createModel() {
        // Model is set through the base-class hook; the rest of the fragment reads it back through
        // getModel.
        setModel(new TrackListModel());
    }

    @Override
    public void onRefresh() {
        Log.i("oko", "======TrackListFrgment=========onRefresh=========");


    }

    @Override
    public void onLoadMore() {
        Log.i("oko", "======TrackListFrgment=========onLoadMore=========");
        // Requests the next page; the result comes back through onModelDidFinishLoad.
        getModel().loadMoreData();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == btnBackHomePage) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Runs after every model load: it syncs load-more with hasMoreData, then binds or updates the
     * list, or switches to the empty layout when no items remain (for example after a successful
     * clear).
     */
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        TrackListModel trackListModel = (TrackListModel) model;
        if (trackListModel != null) {
            // While more pages exist, load-more stays on and the footer tip is hidden; on the last
            // page load-more is turned off and the footer tip is shown.
            lvPullRefresh.setPullLoadEnable(trackListModel.hasMoreData());
            if (trackListModel.hasMoreData()) {
                lvPullRefresh.setShowFootTip(false);
                lvPullRefresh.hideFootTips();
            } else {
                lvPullRefresh.setShowFootTip(true);
                lvPullRefresh.showFootTips();
            }
            listTrack = trackListModel.getListTrack();

            // A null or empty list hides the list container and shows the empty layout with its
            // back-to-home button.
            if (listTrack != null && listTrack.size() > 0) {
                Log.i("oko", "=====listTrack.size()>0====" + listTrack.size());
                if (adapter == null) {
                    // On the first non-empty load, the adapter is created with this fragment as
                    // its room-click listener and attached to the list.
                    adapter = new TrackListAdapter(getActivity(), listTrack, this);
                    lvPullRefresh.setAdapter(adapter);
                } else {
                    Log.i("oko", "=====listTrack.size()>====更新=====");
                    adapter.onLocalDataChanged(listTrack);
                }
            } else {
                Log.i("pppp", "=====清空=====");
                ll_listview_track.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onRoomClick(RoomSimpleInfo item) {

    }

    @Override
    public void onRoomClick(RoomSimpleInfo item, int position) {
        // Opens room detail with the room id plus the check-in and check-out dates taken from the
        // app-wide search filter.
        Intent intent = new Intent(getActivity(),
                RoomDetailActivity.class);
        intent.putExtra("room_id", item.getRoomId());
        intent.putExtra("checkin_date",MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
        intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
        getActivity().startActivity(intent);
    }

    /**
     * In the MODEL state, shows the list container and the list, and gives the returned state view
     * the list's layout params.
     */
    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        View v = super.showViewOfState(state);
        if (state == BaseFragment.FragmentViewState.MODEL) {
            ll_listview_track.setVisibility(View.VISIBLE);
            lvPullRefresh.setVisibility(View.VISIBLE);
        }
        if (v != null) {
            if (state == BaseFragment.FragmentViewState.MODEL) {
                v.setLayoutParams(lvPullRefresh.getLayoutParams());
            }
        }
        return v;
    }

    /**
     * Keeps the base class's empty view hidden; an empty result is shown instead through
     * llEmptyView in onModelDidFinishLoad.
     */
    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        setEmptyViewVisibile(View.GONE);
    }

    @Override
    protected void showToastForError(Exception error) {
        super.showToastForError(error);
    }
}
