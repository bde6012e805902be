/*
 * Shows the comments of one room in a pull-to-refresh list, backed by a RoomCommentsModel and a
 * RoomCommentAdapter that both use the room id. onCreateView builds the adapter, inflates the
 * layout and binds the list and the score panel, and createModel supplies the model to the
 * ListViewFragment base. When a load finishes, the score panel is either hidden or filled with six
 * scores, and the footer tip is shown once the loaded comments reach the total the server
 * reported. An empty result gets its own icon and message through configEmptyView.
 */
package com.raltalia.landlord.pages.room.comments.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.RoomComment;
import com.raltalia.landlord.pages.room.comments.data.RoomCommentAdapter;
import com.raltalia.landlord.pages.room.comments.data.RoomCommentsModel;

/**
 * 评论列表页的fragment
 */
@SuppressLint("ValidFragment")
public class RoomCommentsFragment extends ListViewFragment<RoomComment> {
    private long roomId;
    private int total;
    private int sucOrders;
    private RoomCommentsModel commentModel;
    private RoomCommentAdapter commentsAdapter;
    private PopupWindow popupWindow;
    private ProgressBar pbTotalComment;
    private ProgressBar pbHealth;
    private ProgressBar pbTraffic;
    private ProgressBar pbEnvironment;
    private ProgressBar pbService;
    private ProgressBar pbXjb;
    private TextView tvTotalComment;
    private ViewGroup layoutTopView;
    private Button btnLeft;
    private TextView tvTitle;

    private View rootView, emptyView;

    /**
     * Leaves roomId, total and sucOrders at zero, so a model created by this instance requests
     * comments for room id 0.
     */
    public RoomCommentsFragment() {
    }

    /**
     * Stores the room id that onCreateView passes to the adapter and createModel passes to the
     * model.
     */
    public RoomCommentsFragment(long roomId, int total, int sucOrders) {
        this.roomId = roomId;
        this.total = total;
        this.sucOrders = sucOrders;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is built first because getAdapter returns this field, and the setAdapter and
        // setAdapterListener calls below would otherwise receive null.
        commentsAdapter = new RoomCommentAdapter(getActivity(), roomId);
        // Inflated without a parent, so the root gets no parent-based layout params; it is kept in
        // the inherited containerView field and returned at the end.
        containerView = (ViewGroup) inflater.inflate(R.layout.room_comment_fragment_zs, null, false);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Pull-to-load-more is off and pull-to-refresh is on, with the fragment itself as the
        // refresh listener.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        getAdapter().setAdapterListener(this);
        tvTotalComment = (TextView) containerView.findViewById(R.id.tv_total_comment);
        layoutTopView = (ViewGroup) containerView.findViewById(R.id.layout_top_view);
        pbTotalComment = (ProgressBar) containerView.findViewById(R.id.pb_total_comment);
        pbHealth = (ProgressBar) containerView.findViewById(R.id.pb_health);
        pbTraffic = (ProgressBar) containerView.findViewById(R.id.pb_traffic);
        pbEnvironment = (ProgressBar) containerView.findViewById(R.id.pb_environment);
        pbService = (ProgressBar) containerView.findViewById(R.id.pb_service);
        pbXjb = (ProgressBar) containerView.findViewById(R.id.pb_xjb);
        return containerView;
    }

    @Override
    protected void configEmptyView(View emptyView) {
        // The base setup runs first, then the icon and title are replaced for this page; both ids
        // must exist in the empty view's layout.
        super.configEmptyView(emptyView);
        ImageView ivIconEmpty = (ImageView) emptyView.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        TextView tvTitleEmpty = (TextView) emptyView.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        ivIconEmpty.setBackgroundResource(R.drawable.order_is_null);
        tvTitleEmpty.setText("该房源暂无评价 ");
    }

    @Override
    protected void createModel() {
        // Reads roomId as it stands at call time and hands the model to the base class through
        // setModel.
        commentModel = new RoomCommentsModel(roomId);
        setModel(commentModel);
    }

    @Override
    public BaseListAdapter getAdapter() {
        // Returns null until onCreateView has created the adapter.
        return commentsAdapter;
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // Assumes the finished model is the one built in createModel; any other model type fails
        // this cast.
        RoomCommentsModel oModel = (RoomCommentsModel) model;
        // The score panel is hidden when rating or comments are missing or when all six scores are
        // zero; for example, six zeros hide it, while a single 4 among them shows it.
        if (oModel.getRating() == null || oModel.getComments() == null ||
                (oModel.getRating().getOverallScore() == 0 &&
                        oModel.getRating().getSanitationScore() == 0 &&
                        oModel.getRating().getLocationScore() == 0 &&
                        oModel.getRating().getDescriptionScore() == 0 &&
                        oModel.getRating().getSecurityScore() == 0 &&
                        oModel.getRating().getPerformanceScore() == 0)) {
            // 没有评分数据
            layoutTopView.setVisibility(View.GONE);
        } else {
            layoutTopView.setVisibility(View.VISIBLE);
            // Each score goes to its bar unchanged, so it is read against the maximum the layout
            // sets for that bar.
            pbTotalComment.setProgress(oModel.getRating().getOverallScore());
            pbHealth.setProgress(oModel.getRating().getSanitationScore());
            pbTraffic.setProgress(oModel.getRating().getLocationScore());
            // The environment bar shows the security score and the service bar shows the
            // description score.
            pbEnvironment.setProgress(oModel.getRating().getSecurityScore());
            pbService.setProgress(oModel.getRating().getDescriptionScore());
            pbXjb.setProgress(oModel.getRating().getPerformanceScore());
        }
        if (commentModel != null) {
            // Shows the footer tip once the loaded comments reach the server's total: with
            // totalCount 20 and 20 loaded it shows, with 35 total and 20 loaded it is hidden.
            if (commentModel.getTotalCount() <= commentModel.getCount()) {
                listView.setShowFootTip(true);
                listView.showFootTips();
            } else {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }
        }
    }
}
