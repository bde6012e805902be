/*
 * Shows a "guess you like" list of rooms whose title and list position shrink as the user scrolls,
 * and records which list rows were shown or clicked for reporting. The model loads the room list;
 * onModelDidFinishLoad stores it, seeds display times for the first rows and attaches the adapter.
 * Scroll-idle events and item clicks add row indices with timestamps to one shared map.
 * addStatistics turns that map into JSON events on an application-wide array, requests a report
 * and clears the map. It is called on each item click and when the view is destroyed.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderSuccessStatisticsBean;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.home.adapter.GuessLikeListItemAdapter;
import com.raltalia.android.shortrent.modules.home.bean.GuessLikeListItem;
import com.raltalia.android.shortrent.modules.home.model.GuessLikeListModel;
import com.raltalia.android.shortrent.modules.home.ui.OnScrollYListener;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.AnimTitleView;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜你喜欢
 */
@NBSInstrumented
public class GuessLikeListFrgment extends ModelFragment<RoomSimpleInfo> implements RefreshListView.IRefreshListViewListener
        , GuessLikeListItemAdapter.GuessRoomClickListener {
    // 动画移动阀值
    private final static int Threshold = 300;

    /**
     * Root view inflated in onCreateView; initViews, setEvent and getContainer all depend on it,
     * so they only work after inflation.
     */
    private ViewGroup containerView;
    private Button btnBack;
    private RelativeLayout rlContain;
    private AnimTitleView titleView;
    // 主列表
    private RefreshListView lv_pull_refresh;
    // 主列表适配器
    private GuessLikeListItemAdapter adapter;
    // 标题头部margin
    private int topM;
    /**
     * Starting title text size in pixels (24sp), set in onActivityCreated; the scroll handler
     * shrinks the text from this value.
     */
    private float size;
    private TextView tvNavigationTitle;// 标题
    private TextView tvNavigationRight;// 右侧文字
    private Button btnNavigationBack;// 返回按钮
    /**
     * Stays null until the model finishes loading; the scroll, click and statistics code all read
     * it.
     */
    private ArrayList<RoomSimpleInfo> listGuessLike = null;// 猜你喜欢列表实体
    /**
     * Holds -1 when the launching Intent has no "mid" extra; addStatistics reports 0 for any value
     * that is not positive.
     */
    private int midPosition;// mid，从启动界面的Intent带过来

    // 统计数据
    private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated with no parent, so the root element's own layout_ attributes are
        // not applied here; the fragment returns the view itself.
        containerView = (ViewGroup) inflater.inflate(R.layout.guess_like_list_fragment, null, false);
        // Views must be looked up before setEvent runs, because setEvent attaches its listener to
        // lv_pull_refresh.
        initViews();
        setEvent();

        midPosition = getActivity().getIntent().getIntExtra("mid", -1);

        return containerView;

    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // topM (90dp) is the resting top margin of the list container. Because it is set here,
        // after onCreateView, scroll callbacks assume the activity has been created.
        topM = Utils.dipToPixel(getActivity(), 90);
        size = Utils.spToPixel(getActivity(), 24);
    }

    private void initViews() {
        rlContain = (RelativeLayout) containerView.findViewById(R.id.rl_listview);
        titleView = (AnimTitleView) containerView.findViewById(R.id.atv_title);
        btnBack = (Button) containerView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Guards against finishing an activity that is detached or already closing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        titleView.setTitle("猜你喜欢");
        titleView.setTextSize(Utils.spToPixel(getContext(), 24));
        lv_pull_refresh = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        // Both pull gestures are off, so the list is only populated by the model load.
        lv_pull_refresh.setPullRefreshEnable(false);
        lv_pull_refresh.setPullLoadEnable(false);
        lv_pull_refresh.setRefreshListViewListener(this);
        lv_pull_refresh.setOnScrollListener(new OnScrollYListener(lv_pull_refresh) {
            public int Y;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state records anything; the fling and touch-scroll cases just log.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        Log.i("HWGT", "SCROLL_STATE_FLING........");
                        break;
                    case SCROLL_STATE_IDLE:
                        Log.i("HWGT", lv_pull_refresh.getFirstVisiblePosition() + "/" + lv_pull_refresh.getLastVisiblePosition());
                        try {
                            // 少于5条数据
                            if (listGuessLike.size() <= 4) {
                                for (int i = 0; i < listGuessLike.size(); i++) {
                                    hashMap.put(i, System.currentTimeMillis() + "");
                                }
                            } else {
                                // For a longer list, three keys are stamped from the visible
                                // range. Example: first visible 0 and last visible 6 stamp indices
                                // 1, 2 and 5.
                                hashMap.put(lv_pull_refresh.getFirstVisiblePosition() + 1, System.currentTimeMillis() + "");
                                hashMap.put(lv_pull_refresh.getFirstVisiblePosition() + 2, System.currentTimeMillis() + "");
                                hashMap.put(lv_pull_refresh.getLastVisiblePosition() - 1, System.currentTimeMillis() + "");
                            }
                            Log.i("HWGT", hashMap.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.i("HWGT", "SCROLL_STATE_IDLE........");
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        Log.i("HWGT", "SCROLL_STATE_TOUCH_SCROLL........");
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void onScrollY(int scrolledY) {
                // Negative offsets, such as overscroll, leave the title and margin unchanged.
                if (scrolledY >= 0) {
                    titleView.setScrollY(scrolledY);
                    // Clamps the offset to Threshold, so the animation stops changing after 300px.
                    Y = scrolledY > Threshold ? Threshold : scrolledY;
                    float scale = Y * 1.0f / Threshold;
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(rlContain.getLayoutParams());
                    // The easing is quadratic. Example: a scroll of 150 gives scale 0.5, so the
                    // margin drops by 40sp×0.25 = 10sp. At 300 or more, the full 40sp is removed
                    // from the 90dp margin.
                    rl.topMargin = (int) (topM - Utils.spToPixel(getActivity(), 40) * scale * scale);
                    rlContain.setLayoutParams(rl);
                    // The title shrinks by up to 7sp with the same quadratic scale, going from
                    // 24sp to 17sp at the threshold; a scroll of 150 gives 22.25sp.
                    titleView.setTextSize(size - Utils.spToPixel(GuessLikeListFrgment.this.getActivity(), 7) * scale * scale);
                }
            }
        });
    }

    private void setEvent() {

        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (listGuessLike != null) {
                    GuessLikeListItem bean = null;
                    // Only items the adapter returns as GuessLikeListItem are handled. A click on
                    // any other row, or on a row with no adapter, does nothing beyond the trace
                    // calls.
                    if (parent.getAdapter() != null && parent.getAdapter().getItem(position) instanceof GuessLikeListItem) {
                        bean = (GuessLikeListItem) parent.getAdapter().getItem(position);
                    }
                    if (bean != null) {
                        // 点击订单支付成功以后，点击过房间数
                        OrderSuccessStatisticsBean statisticsBean = new OrderSuccessStatisticsBean();
                        statisticsBean.setRoomId(bean.getRoomId());
                        statisticsBean.setTime(System.currentTimeMillis());
                        // Adds the clicked room to the order-success statistics list with the
                        // click time.
                        OrderSuccessStatisticsUtil.addStatisticsToList(statisticsBean);

                        // position - 1 is the list index stored for statistics, and the same index
                        // is passed to the click report below. addStatistics then flushes every
                        // pending entry, including this one, and empties the map.
                        hashMap.put(position - 1, System.currentTimeMillis() + "");
                        addStatistics(hashMap);

                        // Reports the room-detail click with event type 1100 and source 7, the
                        // same codes that addStatistics writes as "type" and "res".
                        StatisticsUtils.clickIntoRoomDetails(1100, 7, 0, position - 1, bean.getRoomId());
                        Intent intent = new Intent(GuessLikeListFrgment.this.getActivity(), RoomDetailActivity.class);
                        intent.putExtra("room_id", bean.getRoomId());
                        // getActivity() may be null if the fragment was detached during the click
                        // handling; in that case the detail screen is not opened.
                        if (GuessLikeListFrgment.this.getActivity() != null) {
                            GuessLikeListFrgment.this.getActivity().startActivity(intent);
                        }
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void createModel() {
        // Supplies the model whose completed load reaches onModelDidFinishLoad.
        this.setModel(new GuessLikeListModel());
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (model instanceof GuessLikeListModel) {
            GuessLikeListModel guessLikeListModel = (GuessLikeListModel) model;
            if (guessLikeListModel != null) {
                listGuessLike = guessLikeListModel.getListGuessLike();

                // 统计信息
                if (listGuessLike.size() > 4) {
                    for (int mPosition = 0; mPosition < 4; mPosition++) {
                        hashMap.put(mPosition, System.currentTimeMillis() + "");
                    }
                } else {
                    for (int mPosition = 0; mPosition < listGuessLike.size(); mPosition++) {
                        hashMap.put(mPosition, System.currentTimeMillis() + "");
                    }
                }
                // The adapter is created on the first load and given listGuessLike. Later loads
                // only call notifyDataSetChanged, so the adapter keeps the list object it was
                // first given.
                if (adapter != null) {
                    if (listGuessLike != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (listGuessLike != null) {
                        adapter = new GuessLikeListItemAdapter(getActivity(), listGuessLike,this);
                        lv_pull_refresh.setAdapter(adapter);
                    }
                }

            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        Log.i("yyc", "onLoadMore....");
        if (getModel() != null) {
            // Asks the model for more data; results arrive again through onModelDidFinishLoad.
            getModel().loadMoreData();
        }
    }


    /**
     * 埋点数据
     */
    private void addStatistics(HashMap<Integer, String> hashMapPosition) {
        // Creates the application-wide event array on first use; events from earlier calls stay in
        // it.
        if (MayiApplication.getInstance().jsonArray == null) {
            MayiApplication.getInstance().jsonArray = new JSONArray();
        }
        try {
            // Builds nothing when there are no pending entries or no rooms, but still reports and
            // clears the map below.
            if (hashMap.size() > 0 && listGuessLike.size() > 0) {
                Iterator<Map.Entry<Integer, String>> iterator = hashMapPosition.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, String> entry = iterator.next();
                    int pos = entry.getKey();
                    JSONObject info;
                    try {
                        info = new JSONObject();
                        info.put("res", 7);
                        // Replaces a missing or non-positive mid (default -1) with 0.
                        if (midPosition > 0) {
                            info.put("mid", midPosition);
                        } else {
                            info.put("mid", 0);
                        }
                        // "idx" is one-based and "rc" is the total room count. Example: key 2 in a
                        // list of 10 gives idx 3 and rc 10.
                        info.put("idx", pos + 1);
                        // An index outside the list throws here. The inner catch skips only that
                        // entry, and the other entries are still added.
                        info.put("rid", listGuessLike.get(pos).getRoomId());
                        info.put("rc", listGuessLike.size());

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", 1100);
                        // The time is read from the field hashMap, not from the parameter; every
                        // caller in this class passes that same map.
                        jsonObject.put("time", Long.parseLong(hashMap.get(pos)));
                        jsonObject.put("info", info);

                        MayiApplication.getInstance().jsonArray.put(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.i("HWGT", !(MayiApplication.getInstance().jsonArray instanceof JSONArray)? MayiApplication.getInstance().jsonArray.toString() :
                     NBSJSONArrayInstrumentation.toString(  MayiApplication.getInstance().jsonArray  ));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 上报展示数据
        StatisticsUtils.reportShowData();
        // Clearing the map stops the same rows from being added again on a later flush, such as
        // the one in onDestroyView.
        hashMapPosition.clear();
    }

    @Override
    public void onDestroyView() {
        // Flushes any rows recorded since the last click before the view goes away.
        addStatistics(hashMap);
        super.onDestroyView();
    }

    @Override
    public void onRoomClick(RoomSimpleInfo roomInfo) {

    }

    @Override
    public void onRoomClick(RoomSimpleInfo roomInfo,int position) {
        Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
        intent.putExtra("room_id", roomInfo.getRoomId());
        // Unlike the list item click, this path also passes the check-in and check-out dates from
        // the current search filter to the detail screen.
        intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
        intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
        getActivity().startActivity(intent);
    }

    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState viewState) {
        View view = super.showViewOfState(viewState);


        // Showing the MODEL state makes the list visible.
        if(viewState == BaseFragment.FragmentViewState.MODEL) {
            this.lv_pull_refresh.setVisibility(View.VISIBLE);
        }

        if(view != null) {
            // Gives the state view the list's layout params so it takes the list's place in the
            // layout.
            view.setLayoutParams(lv_pull_refresh.getLayoutParams());
        }

        return view;
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState viewState) {
        super.hideViewOfState(viewState);


        // Hiding the MODEL state hides the list and removes it from layout.
        if(viewState == BaseFragment.FragmentViewState.MODEL) {
            this.lv_pull_refresh.setVisibility(View.GONE);
        }



    }





}
