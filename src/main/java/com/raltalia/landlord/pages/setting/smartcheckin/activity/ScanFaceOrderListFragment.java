/*
 * Shows the landlord's scan-face verification orders in a pull-to-refresh list and reloads them
 * through a ScanFaceOrderListModel. When a load finishes, the fragment stores the model's explain
 * URL and posts it on the default EventBus. It hands the order list to an inner adapter, which
 * draws a state-name header wherever the state changes between rows. Which of the list, empty,
 * loading or error views is visible follows the state calls from the base fragment. The empty view
 * holds a WebView that loads the stored URL and a button that opens
 * RelevanceCheckInOrderListActivity. Tapping a row opens ScanFaceOrderDetailActivity for that
 * order's face recognition id.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFaceExplainUrlEventBus;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFaceOrderListItem;
import com.raltalia.landlord.pages.setting.smartcheckin.data.ScanFaceOrderListModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment acts as its own click listener, list item listener and refresh listener, so all
 * three kinds of callback land in the methods below.
 */
@NBSInstrumented
public class ScanFaceOrderListFragment extends ModelFragment<ScanFaceOrderListItem>
        implements View.OnClickListener,
        RefreshListView.OnItemClickListener,
        RefreshListView.IRefreshListViewListener {
    /**
     * Root of the inflated layout; the four state views and the list are looked up inside it, and
     * it is the view handed back to the base fragment.
     */
    protected ViewGroup containerView;
    private View empty_view;
    private View error_view;
    private View loading_view;
    private RefreshListView listView;
    /**
     * The order list from the last load; the inner adapter reads this field directly instead of
     * keeping its own copy.
     */
    private ArrayList<ScanFaceOrderListItem> listOrder;
    private ScanFaceOrderListAdapter scanFaceOrderListAdapter;
    /**
     * The last state passed to showViewOfState; onModelDidFinishLoad checks it to decide whether
     * the empty view must be set up again.
     */
    private BaseFragment.FragmentViewState fragmentState;
    private String explainUrl;
    /**
     * Takes the model's explain URL on each load and is the page the empty view's WebView loads;
     * it is null until the first load finishes.
     */
    private String scanFaceUrl;
    private WebView webview;
    private Button btn_scanFace_empty;
    private FrameLayout fl_list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Two of the IDs come from the pushlib R class rather than the app's own R.
        containerView = (ViewGroup) inflater.inflate(R.layout.fragment_scan_face_order_list, null, false);
        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Only pull-to-refresh is on and load-more is off, which is why onLoadMore does nothing.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setRefreshListViewListener(this);
        // Pauses the shared ImageLoader while the list scrolls and flings, so row images load only
        // once scrolling stops.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        return  containerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every exit path must call onItemClickExit to match this enter call, including the early
        // return on a fast double click.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (SAppUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        if (scanFaceOrderListAdapter != null) {
            // The position is passed to the adapter unchanged, so it is taken as an index into
            // listOrder.
            ScanFaceOrderListItem orderListItem = (ScanFaceOrderListItem) scanFaceOrderListAdapter.getItem(position);
            if (orderListItem != null && getActivity() != null) {
                Intent intent = new Intent(getActivity(), ScanFaceOrderDetailActivity.class);
                // The detail screen gets the order only through this "faceRecognitionId" extra.
                intent.putExtra("faceRecognitionId", orderListItem.getFaceRecognitionId());
                getActivity().startActivity(intent);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void createModel() {
        // The base setup runs first, then this fragment's model is installed; refresh and reload
        // act on that model through getModel().
        super.createModel();
        setModel(new ScanFaceOrderListModel());
    }

    @Override
    public void onRefresh() {
        // Results do not come back here: they arrive later in onModelDidFinishLoad, which also
        // stops the refresh indicator.
        if (getModel() != null) {
            getModel().loadData();
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        // Only the view that matches the state is shown; hiding the other views is left to
        // hideViewOfState.
        if (state == BaseFragment.FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.VISIBLE);
        }
        // The state is recorded before the base class is told, so fragmentState always holds the
        // last state that was asked for.
        fragmentState =  state;
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        // Unlike showViewOfState, the base class runs first here and the matching view is hidden
        // afterwards.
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

    /**
     * 加载出错时的操作：点击重新加载
     */
    @Override
    protected void configErrorView(View v) {
        super.configErrorView(v);
        // The listener goes on the error_view field rather than the v argument; a tap calls reload
        // to load the model again.
        error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * 数据为空时的操作
     */
    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        // The WebView and button are looked up in the empty_view field, so this setup always
        // applies to the fragment's own empty layout.
        webview = (WebView) empty_view.findViewById(R.id.wv_service);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        WebSettings webSettings = webview.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // The app-private "database" directory is created if needed and serves as the WebView's
        // geolocation database path.
        String cacheDirPath = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 开启Geolocation（地理定位）权限支持
        webSettings.setGeolocationEnabled(true);
        // 设置地理定位数据库路径
        webSettings.setGeolocationDatabasePath(cacheDirPath);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 调用loadUrl()传入url
        webview.loadUrl(scanFaceUrl);
        // Labels the button in code and routes its clicks to this fragment's onClick.
        btn_scanFace_empty = (Button) empty_view.findViewById(R.id.btn_bespeak_clean_service_empty);
        btn_scanFace_empty.setText("创建扫脸验证订单");
        btn_scanFace_empty.setOnClickListener(this);
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // Ends the pull-to-refresh animation that onRefresh started, whatever kind of model comes
        // back.
        listView.stopRefresh();
        ScanFaceOrderListModel scanFaceOrderListModel = null;
        if (model != null && model instanceof ScanFaceOrderListModel) {
            scanFaceOrderListModel = (ScanFaceOrderListModel) model;
            if (scanFaceOrderListModel != null) {
                // Both URL fields take the same value from the model's getExplainUrl.
                explainUrl = scanFaceOrderListModel.getExplainUrl();
                scanFaceUrl = scanFaceOrderListModel.getExplainUrl();
                // 通过EventBus发送解释链接
                EventBus.getDefault().post(new ScanFaceExplainUrlEventBus(explainUrl));
                // The adapter is built and attached on the first load only; later loads swap
                // listOrder and call notifyDataSetChanged so the rows are drawn again from the new
                // list.
                listOrder = scanFaceOrderListModel.getListOrder();
                if (scanFaceOrderListAdapter == null) {
                    scanFaceOrderListAdapter = new ScanFaceOrderListAdapter();
                    listView.setAdapter(scanFaceOrderListAdapter);
                } else {
                    scanFaceOrderListAdapter.notifyDataSetChanged();
                }
                // configEmptyView may already have run with scanFaceUrl still null; running it
                // again while the empty state is current makes the WebView load the URL just
                // stored.
                if (fragmentState == BaseFragment.FragmentViewState.EMPTY) {
                    configEmptyView(empty_view);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (SAppUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The only view that uses this listener is the empty view's button, which opens the screen
        // for linking a check-in order.
        if (v == btn_scanFace_empty) {
            Intent intent = new Intent(getActivity(), RelevanceCheckInOrderListActivity.class);
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Inner class so it can read listOrder and getActivity() from the enclosing fragment.
     */
    public class ScanFaceOrderListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows before the first load.
            return listOrder != null ? listOrder.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return listOrder != null ? listOrder.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ScanFaceOrderListItem orderListItem = (ScanFaceOrderListItem) getItem(position);
            // Row views are inflated only when there is none to recycle; the holder stored in the
            // tag saves repeating findViewById on recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.scan_face_order_list_item, null);
                holder.space_line = convertView.findViewById(R.id.space_line);
                holder.ll_state_line = (LinearLayout) convertView.findViewById(R.id.ll_state_line);
                holder.ll_state = (LinearLayout) convertView.findViewById(R.id.ll_state);
                holder.iv_state_icon = (ImageView) convertView.findViewById(R.id.iv_state_icon);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
                holder.room_image = (RoundedImageView) convertView.findViewById(R.id.room_image);
                holder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);
                holder.tv_checkin_checkout = (TextView) convertView.findViewById(R.id.tv_checkin_checkout);
                holder.tv_checkin_num = (TextView) convertView.findViewById(R.id.tv_checkin_num);
                holder.divider_line = convertView.findViewById(R.id.divider_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (orderListItem != null) {
                orderListItem.getFaceRecognitionId();
                String roomTitle = orderListItem.getTitle();
                String images = orderListItem.getImgUrl();
                String sourceName = orderListItem.getSourceName();
                int state = orderListItem.getState();
                String stateName = orderListItem.getStateName();
                String checkInTime = orderListItem.getCheckInTime();
                String checkOutTime = orderListItem.getCheckOutTime();
                int checkInPersonNum = orderListItem.getCheckInPersonNum();
                // The divider below a row shows only when the next row has the same state name, so
                // no divider is drawn between groups or after the last row.
                boolean sameAsNext = position + 1 < listOrder.size()
                        && TextUtils.equals(listOrder.get(position + 1).getStateName(), stateName);
                holder.divider_line.setVisibility(sameAsNext ? View.VISIBLE : View.GONE);
                String index = null;
                // With state names [A, A, B], row 0 shows header A with no top space, row 1 hides
                // its header because A matches the row above, and row 2 shows header B after a
                // space line.
                if (position == 0) {
                    holder.space_line.setVisibility(View.GONE);
                    index = listOrder.get(position).getStateName();
                } else {
                    holder.space_line.setVisibility(View.VISIBLE);
                    String preStateName = listOrder.get(position - 1).getStateName();
                    String stateNameItem =  listOrder.get(position).getStateName();
                    if (!TextUtils.equals(preStateName, stateNameItem))
                        index = stateNameItem;
                }
                holder.tv_state.setText(index);
                // A null index means the row continues the group above it, so the whole header
                // line is hidden.
                holder.ll_state_line.setVisibility(index == null ? View.GONE : View.VISIBLE);
                // 房源图片
                ImageUtils.loadCacheImage(getActivity(), images, holder.room_image);
                // 房源来源
                holder.tv_source.setText(sourceName == null ? "" : sourceName);
                // 房源标题
                if (!TextUtils.isEmpty(roomTitle)){
                    holder.tv_room_title.setText(roomTitle);
                }else{
                    holder.tv_room_title.setText("");
                }
                // 根据传入状态显示房源状态图标
                if (state == 1) {
                    holder.iv_state_icon.setBackgroundResource(R.drawable.waiting_verify);
                } else if (state == 2) {
                    holder.iv_state_icon.setBackgroundResource(R.drawable.verifying);
                } else if (state == 3) {
                    holder.iv_state_icon.setBackgroundResource(R.drawable.icon_smart_lock_green_point);
                } else if (state == 4) {
                    holder.iv_state_icon.setBackgroundResource(R.drawable.icon_smart_lock_red_point);
                } else if (state == 5) {
                    holder.iv_state_icon.setBackgroundResource(R.drawable.checkout);
                }
                // 住离信息
                holder.tv_checkin_checkout.setText(checkInTime + " 至 " + checkOutTime);
                // 核验人数
                holder.tv_checkin_num.setText("核验人数：" + checkInPersonNum);
            }
            return convertView;
        }

        /**
         * Holds one row's child views; a holder is created only when a row is inflated and is
         * reused through the view's tag.
         */
        class ViewHolder {
            View space_line;
            LinearLayout ll_state_line;
            LinearLayout ll_state;
            ImageView iv_state_icon;
            TextView tv_state;
            TextView tv_room_title;
            RoundedImageView room_image;
            TextView tv_source;
            TextView tv_checkin_checkout;
            TextView tv_checkin_num;
            View divider_line;
        }
    }
}
