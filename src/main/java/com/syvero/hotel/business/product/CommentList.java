/*
 * Shows the reviews for one unit: a header built from a unitCommentSummary passed as JSON in the
 * intent, optional tag filter chips, and a paged ListView of comments. initView fills the header
 * and sends the first page request, then initData loads the tag chips and picks the preselected
 * one. Every fetch goes through getCommentList. Its success listener either replaces the adapter's
 * data or, when onLoadMore has set isLoadingMore, appends a page; the error listener undoes the
 * page increment. Scrolling the header cross-fades two top bars, and like taps from the adapter
 * send a like or unlike request that updates one row.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.widget.FlowTagLayout;
import com.syvero.hotel.common.net.request.CommentAddLikeRequestParams;
import com.syvero.hotel.common.net.request.CommentUnLikeRequestParams;
import com.syvero.hotel.common.net.request.GetUnitCommentRequestParams;
import com.syvero.hotel.common.net.response.AddLikeResponseParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CommentTagVo;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.unitCommentSummary;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CommentListAdapter;
import unnamed.CommentTagAdapter;
import unnamed.CommentTracker;
import unnamed.DisplayUtils;
import unnamed.ListUtils;
import unnamed.NetResponseListeners;
import unnamed.RequestError;
import unnamed.RequestDispatcher;
import unnamed.RequestHeaderBuilder;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ActivityTracker;
import unnamed.SuccessResponseListener;

/**
 * Serves as both the load-more listener and the like-click listener of its own CommentListAdapter,
 * so the adapter calls back into onLoadMore and onClickCommentLike.
 */
public class CommentList extends BaseActivity implements BaseListAdapter.LoadMoreListener, CommentListAdapter.LikeClickListener {
    /**
     * Values of commentTrend.changeTrend that pick the arrow icon and the sign used when tracking;
     * any other value leaves the icon unset and skips tracking.
     */
    private static final int COMMENT_TREND_DECLINE_TYPE = 2;
    private static final int COMMENT_TREND_RISE_TYPE = 1;
    private static final long serialVersionUID = 1;
    private CommentTagAdapter commentTagAdapter;
    View detailView;
    private FlowTagLayout flowTagLayout;
    private FrameLayout stickyLayout;
    private Scroller scroller;
    private boolean isC2C;
    private ImageView ivBack;
    private ImageView ivBlackBack;
    private ImageView ivTopDivider;
    private CommentListAdapter mAdapter;
    protected Context mContext;
    private ListView mListView;
    private ViewGroup mProgress;
    private RelativeLayout rlTopBarContainer;
    private RelativeLayout rlWhiteTopBarContainer;
    private int topBarHeight;
    private unitCommentSummary unit;
    private long unitid;
    /**
     * Sent with each request and compared against each response: a page shorter than this marks
     * the list as having no more data.
     */
    private int pageSize = 10;
    /**
     * Zero-based page to request; reset to 0 for a fresh list, raised by getMoreData and lowered
     * again if that request fails.
     */
    private int pageIndex = 0;
    private RelativeLayout header = null;
    private boolean isPic = false;
    private boolean isRecommended = false;
    private final int animationDuration = 500;
    /**
     * Turns an arrow between -180 and 0 degrees around its own centre; started with a 500 ms
     * duration to match the margin slide.
     */
    private RotateAnimation rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    private RotateAnimation rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Set by onLoadMore and cleared by whichever listener answers, so the success listener knows
     * whether to append or replace.
     */
    private boolean isLoadingMore;
    /**
     * Created with the activity, so it is bound to the main thread's looper; it reposts the slide
     * runnables until the scroller finishes.
     */
    Handler Animalhandler = new Handler();
    /**
     * Height of detailView taken when a slide starts; showDetailAnim needs it to start from the
     * fully hidden margin.
     */
    private int anim_distance = 0;
    private int barHeight = 0;
    private boolean isSticky;
    private ArrayList<CommentTagVo> commentTagList = new ArrayList();
    /**
     * Index into commentTagList of the active filter; -1 means no tag, and getCommentList then
     * sends no tagParameter.
     */
    private int lastSelectedTagIndex = -1;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_comment_list);
        this.isNeedStats = false;
        // Created before initView, because initView already sends the first request and the
        // response listeners hide this progress view.
        this.mProgress = ActivityTracker.getProgressView(this);
        this.mContext = this;
        this.scroller = new Scroller(this, new LinearInterpolator());
        initView();
        initListener();
        // Runs after initView, so the tag list and its selection are filled only after the first
        // page request has gone out.
        initData();
    }

    /**
     * Drives the hide slide: the Scroller serves only as a timer whose X runs from 0 to
     * anim_distance over 500 ms, and that value becomes a negative top margin. A 300px detail view
     * moves from margin 0 to -300. Each run reposts itself until the scroller finishes.
     */
    private Runnable hideDetailAnim = new Runnable() {
        @Override
        public void run() {
            CommentList.this.scroller.computeScrollOffset();
            int currX = CommentList.this.scroller.getCurrX();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (CommentList.this.detailView.getLayoutParams());
            layoutParams.topMargin = -currX;
            CommentList.this.detailView.setLayoutParams(layoutParams);
            if (!CommentList.this.scroller.isFinished()) {
                CommentList.this.Animalhandler.post(this);
            }
        }
    };

    private void startAnimationDown(View paramView) {
        if ((paramView == null) || (detailView == null))
            return;

        rotateDown.setDuration(500);
        rotateDown.setFillAfter(true);
        paramView.clearAnimation();
        paramView.startAnimation(rotateDown);
        // getHeight gives the laid-out height, so the view must already be laid out for the slide
        // to cover all of it.
        anim_distance = detailView.getHeight();
        scroller.startScroll(0, 0, anim_distance, 0, 500);
        Animalhandler.post(hideDetailAnim);
    }

    private void startAnimationUp(View paramView) {
        if ((paramView == null) || (detailView == null))
            return;

        rotateUp.setDuration(500);
        rotateUp.setFillAfter(true);
        paramView.startAnimation(rotateUp);
        // showDetailAnim starts from minus this value, so the view slides in from fully hidden.
        anim_distance = detailView.getMeasuredHeight();
        scroller.startScroll(0, 0, anim_distance, 0, 500);
        Animalhandler.post(showDetailAnim);
    }

    /**
     * Mirror of hideDetailAnim: the margin goes from -anim_distance up to 0, for example -300,
     * then -150, then 0 for a 300px view.
     */
    private Runnable showDetailAnim = new Runnable() {
        @Override
        public void run() {
            CommentList.this.scroller.computeScrollOffset();
            int currX = CommentList.this.scroller.getCurrX();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (CommentList.this.detailView.getLayoutParams());
            layoutParams.topMargin = -CommentList.this.anim_distance + currX;
            CommentList.this.detailView.setLayoutParams(layoutParams);
            if (!CommentList.this.scroller.isFinished()) {
                CommentList.this.Animalhandler.post(this);
            }
        }
    };

    /**
     * Uses GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
     */
    private void setLoadingVisible(boolean visible) {
        int v;
        if (visible) {
            v = View.VISIBLE;
        } else {
            v = View.GONE;
        }
        mProgress.setVisibility(v);
    }

    @Override
    public void onLoadMore() {
        // The flag must be set before the request so the success listener appends the page instead
        // of replacing the list.
        isLoadingMore = true;
        getMoreData();
    }

    private void initView() {
        pageIndex = 0;
        barHeight = StatusBarUtils.getStatusBarHeight(this);
        Bundle localBundle = getIntent().getExtras();
        // A missing unitid falls back to 0.
        unitid = localBundle.getLong("unitid", 0);
        isC2C = localBundle.getBoolean("isLandlord");
        // Gson TypeToken deserialization of the "unit" extra; unit is read field by field below,
        // so the caller must supply it.
        unit = (unitCommentSummary) StringUtils2.fromJson(localBundle.getString("unit"), new TypeToken<unitCommentSummary>() {
        }.getType());
        topBarHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        rlTopBarContainer = (RelativeLayout) findViewById(R.id.rl_top_bar_container);
        rlWhiteTopBarContainer = (RelativeLayout) findViewById(R.id.rl_white_top_bar_container);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBlackBack = (ImageView) findViewById(R.id.iv_black_back);
        ivTopDivider = (ImageView) findViewById(R.id.iv_top_divider);
        mListView = (ListView) findViewById(R.id.listview_comments);
        stickyLayout = (FrameLayout) findViewById(R.id.fl_listview_comments);
        header = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.comment_list_header, null);
        flowTagLayout = (FlowTagLayout) header.findViewById(R.id.lv_tag);
        flowTagLayout.setTagCheckedMode(1);
        commentTagAdapter = new CommentTagAdapter(this, commentTagList);

        // Added as a non-selectable header before the adapter is set, so it is list item 0, which
        // transformBackgroundColor relies on; an overall score of 0 or less shows "--".
        mListView.addHeaderView(header, null, false);
        ((TextView) header.findViewById(R.id.tv_all_score)).setText(unit.overall > 0 ? String.valueOf(unit.overall) : "--");
        if (StringUtils.isNotEmpty(unit.scoreTitle)) {
            header.findViewById(R.id.tv_all_score_desc).setVisibility(View.VISIBLE);
            ((TextView) header.findViewById(R.id.tv_all_score_desc)).setText(unit.scoreTitle);
        }
        // The star row uses the same overall score; see setCommentScore for how fractions become
        // half stars.
        setCommentScore((LinearLayout) header.findViewById(R.id.ll_ratingbar), unit.overall);
        TextView label = (TextView) header.findViewById(R.id.tv_score_tag);
        LinearLayout changes = (LinearLayout) header.findViewById(R.id.rl_score_tag);
        ImageView tag = (ImageView) header.findViewById(R.id.iv_score_tag);
        TextView tagValue = (TextView) header.findViewById(R.id.score_tag_value);

        // The trend row is shown only when the summary has a commentTrend; the percentage on
        // screen is shown unsigned, while the tracked value gets a sign.
        if (unit.commentTrend != null) {
            label.setVisibility(View.VISIBLE);
            changes.setVisibility(View.VISIBLE);
            label.setText(unit.commentTrend.title);
            tagValue.setText(unit.commentTrend.changeValue + "%");
            if (COMMENT_TREND_RISE_TYPE == unit.commentTrend.changeTrend) {
                tag.setImageResource(R.drawable.ic_arrow_rise);
            } else if (COMMENT_TREND_DECLINE_TYPE == unit.commentTrend.changeTrend) {
                tag.setImageResource(R.drawable.ic_arrow_decline);
            }
            // Tracking skips a change of "0"; otherwise changeValue "5" is tracked as "-5%" for a
            // decline and "5%" for a rise.
            if (!"0".equals(unit.commentTrend.changeValue)) {
                String value = unit.commentTrend.changeValue;
                if (COMMENT_TREND_RISE_TYPE == unit.commentTrend.changeTrend) {
                    value = value + "%";
                    CommentTracker.trackScoreTrend(this, String.valueOf(unitid), String.valueOf(unit.overall), value);
                } else if (COMMENT_TREND_DECLINE_TYPE == unit.commentTrend.changeTrend) {
                    value = "-" + value + "%";
                    CommentTracker.trackScoreTrend(this, String.valueOf(unitid), String.valueOf(unit.overall), value);
                }
            }
        } else {
            label.setVisibility(View.GONE);
            changes.setVisibility(View.GONE);
        }

        TextView cleanliness = (TextView) header.findViewById(R.id.tv_cleanliness);
        TextView traffic = (TextView) header.findViewById(R.id.tv_traffic);
        TextView services = (TextView) header.findViewById(R.id.tv_services);
        TextView houseDecoration = (TextView) header.findViewById(R.id.tv_house_decoration);
        cleanliness.setText(String.valueOf(unit.cleanliness));
        traffic.setText(String.valueOf(unit.traffic));
        services.setText(String.valueOf(unit.services));
        houseDecoration.setText(String.valueOf(unit.houseDecoration));
        // The adapter starts empty with this activity as its like listener; the load-more listener
        // is attached only after the first response.
        mAdapter = new CommentListAdapter(this, new ArrayList(), this);
        mAdapter.setC2C(isC2C);
        mListView.setAdapter(mAdapter);
        registerEvent();

        // Requests page 0; lastSelectedTagIndex is still -1 here, so this first request carries no
        // tagParameter.
        getCommentList(unitid, isPic, pageIndex, pageSize);
    }

    private void registerEvent() {

        // Both the coloured and the white top bar carry a back arrow; either one tracks the tap
        // and finishes the activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                TASMDispatcher.dispatchVirtualMethod(this, paramAnonymousView,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                CommentTracker.trackBack(CommentList.this);
                finish();
            }
        });
        ivBlackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                TASMDispatcher.dispatchVirtualMethod(this, paramAnonymousView,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                CommentTracker.trackBack(CommentList.this);
                finish();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recomputes the top bar fade on every scroll callback.
                transformBackgroundColor(firstVisibleItem);
            }
        });

        flowTagLayout.setAdapter(commentTagAdapter);
        flowTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // A null selection is ignored; otherwise only the first selected index is used.
                if (selectedList == null) {
                    return;
                }
                int index = selectedList.get(0);
                // Tapping the tag that is already active does nothing, so no duplicate request is
                // sent.
                if (index == lastSelectedTagIndex) {
                    return;
                }

                lastSelectedTagIndex = index;
                commentTagAdapter.setSelectedIndex(lastSelectedTagIndex);
                commentTagAdapter.notifyDataSetChanged();

                // Switching tag restarts at page 0; with isLoadingMore false, the response
                // replaces the current list.
                pageIndex = 0;
                getCommentList(unitid, isPic, pageIndex, pageSize);

                CommentTracker.trackTagClick(CommentList.this, String.valueOf(unitid), commentTagList.get(lastSelectedTagIndex).topic);
            }
        });
    }

    private void initData() {
        // With no tags the chip layout is hidden and lastSelectedTagIndex stays -1.
        if (unit.commentTagVo == null || unit.commentTagVo.size() == 0) {
            flowTagLayout.setVisibility(View.GONE);
        } else {
            flowTagLayout.setVisibility(View.VISIBLE);

            commentTagList.addAll(unit.commentTagVo);
            int size = unit.commentTagVo.size();
            // Picks the first tag whose selected flag is 1, falling back to index 0; flags [0,1,1]
            // select index 1.
            int selectedIndex = 0;
            for (int i = 0; i < size; i++) {
                if (unit.commentTagVo.get(i).selected == 1) {
                    selectedIndex = i;
                    break;
                }
            }
            lastSelectedTagIndex = selectedIndex;
            commentTagAdapter.setSelectedIndex(selectedIndex);
        }

        // Called in both branches so the chip layout redraws with the current list.
        commentTagAdapter.notifyDataSetChanged();
    }

    private void transformBackgroundColor(int firstVisibleItem) {
        // Acts only while the header is the first visible row; once it has scrolled off entirely,
        // no update happens and the bars keep their last alpha.
        if (firstVisibleItem == 0) {
            View firstChild = mListView.getChildAt(0);
            if (firstChild != null) {
                // With topBarHeight 100px and the header top at -60, the factor is 0.6; scrolling
                // 150px is capped at 1.
                float y = -firstChild.getTop();
                float transformedFloat = Math.min(1f, y / topBarHeight);
                switchTopBar(transformedFloat);
            }
        }
    }

    /**
     * Cross-fades the two bars: at 0.6 the coloured bar has alpha 0.4 and the white bar 0.6, and
     * the divider appears only above 0.6.
     */
    public void switchTopBar(float transformedFloat) {
        rlTopBarContainer.setAlpha(Math.abs(1 - transformedFloat));
        rlWhiteTopBarContainer.setAlpha(transformedFloat);
        if (transformedFloat > .6) {
            ivTopDivider.setVisibility(View.VISIBLE);
        } else {
            ivTopDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds five 12dp stars spaced 4dp apart. A star is full when the score reaches its rank
     * and half when the score is within 0.9 below it. A score of 3.2 gives three full stars, a
     * half star (4.1 ≥ 4) and a gray one (4.1 < 5); 3.05 gives three full and two gray.
     */
    private void setCommentScore(ViewGroup vGroup, float paramFloat) {
        vGroup.removeAllViews();
        for (int i = 1; i <= 5; i++) {
            ImageView ivStar = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            if (i != 5) {
                params.rightMargin=DisplayUtils.dp2px(4);
            } else {
                params.rightMargin=1;
            }
            params.width = DisplayUtils.dp2px(12);
            params.height = DisplayUtils.dp2px(12);

            ivStar.setLayoutParams(params);

            if (paramFloat >= i) {
                ivStar.setImageResource(R.drawable.ic_star_fill);
            } else {
                if (paramFloat + 0.9f >= i) {
                    ivStar.setImageResource(R.drawable.ic_star_half);
                } else {
                    ivStar.setImageResource(R.drawable.ic_star_gray);
                }
            }

            vGroup.addView(ivStar);
        }
    }

    /**
     * Fetches the next page for the current tag filter; errorListener rolls this increment back if
     * the request fails.
     */
    private void getMoreData() {
        pageIndex++;
        getCommentList(unitid, isPic, pageIndex, pageSize);
    }

    /**
     * Shared by every comment request, both fresh loads and load-more pages.
     */
    private SuccessResponseListener<CommentView> getCommentListener = new SuccessResponseListener<CommentView>(true) {
        @Override
        public void onSuccessResponse(List<CommentView> result) {
            setLoadingVisible(false);
            if (mAdapter == null)
                return;

            // Load-more path: an empty page marks the end of the data, shows a toast and returns
            // early, and pageIndex stays advanced.
            if (isLoadingMore) {
                isLoadingMore = false;
                if (ListUtils.isEmpty(result)) {

                    if (mAdapter != null) {
                        mAdapter.setNoMoreData(true);
                        mAdapter.notifyDataSetChanged();
                        showToast("没有更多数据了");
                    }
                    return;
                }
                // Appends only for pages after the first.
                if (pageIndex > 0) {
                    mAdapter.appendData(result);
                }
            } else {
                // Fresh load: null becomes an empty list so setData and the size checks below
                // work; an empty result shows a toast unless the activity is finishing.
                if (result == null) {
                    result = new ArrayList<>(1);
                }
                mAdapter.setData(result);
                if (result.size() == 0 && !isFinishing()) {
                    showToast("没有数据");
                }
            }

            // 7 results with pageSize 10 turn load-more off; exactly 10 keep it on, so a full last
            // page leads to one more request that comes back empty.
            mAdapter.setNoMoreData(result.size() < pageSize);
            mAdapter.setLoadMoreListener(CommentList.this);
            mAdapter.notifyDataSetChanged();

        }
    };
    private NetResponseListeners.ErrorListener errorListener = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            setLoadingVisible(false);
            // Undoes getMoreData's increment so the next load-more asks for the same page again; a
            // failed fresh load leaves pageIndex unchanged.
            if (isLoadingMore) {
                isLoadingMore = false;
                pageIndex--;
            }
            if (!isFinishing())
                showToast("没有数据");
        }
    };

    /**
     * The parameters shadow the fields of the same names, while the tag filter and isRecommended
     * are read from fields. The request is registered under the activity's TAG with both shared
     * listeners.
     */
    public void getCommentList(long unitID, boolean hasPicture, int pageIndex, int pageSize) {
        GetUnitCommentRequestParams params = new GetUnitCommentRequestParams();
        params.parameter.unitID = unitID;
        params.parameter.hasPicture = hasPicture;
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.isRecommended = isRecommended;
        if (lastSelectedTagIndex < 0
                || commentTagList == null || commentTagList.size() <= 0) {
            // 如果为空，不传tagParameter到服务端
        } else {
            params.parameter.tagParameter = commentTagList.get(lastSelectedTagIndex).selectParam;
        }
        RequestDispatcher.addRequest(DALManager.getUnitCommet(params, getCommentListener, errorListener), TAG);
    }

    /**
     * The final copy of position lets the callback update the same adapter row. On success that
     * row is marked liked with the returned content and a like event is tracked; errors are
     * ignored, so the row stays as it was.
     */
    public void addLike(int commentId, int position) {
        final int pos = position;
        Type tp = new TypeToken<AddLikeResponseParams>() {
        }.getType();
        CommentAddLikeRequestParams paranes = new CommentAddLikeRequestParams();
        paranes.parameter.commentId = commentId;
        RequestConfig.Builder<AddLikeResponseParams> builder = new RequestConfig.Builder<AddLikeResponseParams>();
        builder.addHeader(RequestHeaderBuilder.buildHeaders(mContext)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.addlike))
                .setParams(paranes).setResponseType(tp).setContext(mContext).create(new NetCallback<AddLikeResponseParams>() {

                    @Override
                    public void onNetSuccess(AddLikeResponseParams addLikeResponseParams, Object tag) {
                        // instanceof is also false for a null response, so a null result updates
                        // nothing.
                        if (addLikeResponseParams instanceof AddLikeResponseParams) {
                            AddLikeResponseParams like = addLikeResponseParams;
                            mAdapter.updateLike(pos, true, like.content);
                            CommentTracker.trackLike(CommentList.this);
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object tag) {
                    }
                });
    }

    /**
     * Same flow as addLike against the unlike endpoint. The response is parsed as
     * AddLikeResponseParams too, and success marks the row as not liked.
     */
    public void unLike(int commentId, int position) {
        final int pos = position;
        Type tp = new TypeToken<AddLikeResponseParams>() {
        }.getType();
        CommentUnLikeRequestParams paranes = new CommentUnLikeRequestParams();
        paranes.parameter.commentId = commentId;
        RequestConfig.Builder<AddLikeResponseParams> builder = new RequestConfig.Builder<AddLikeResponseParams>();
        builder.addHeader(RequestHeaderBuilder.buildHeaders(mContext)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.unlike))
                .setParams(paranes).setResponseType(tp).setContext(mContext).create(new NetCallback<AddLikeResponseParams>() {

                    @Override
                    public void onNetSuccess(AddLikeResponseParams addLikeResponseParams, Object tag) {
                        if (addLikeResponseParams instanceof AddLikeResponseParams) {
                            AddLikeResponseParams like = addLikeResponseParams;
                            mAdapter.updateLike(pos, false, like.content);
                            CommentTracker.trackUnlike(CommentList.this);
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object tag) {

                    }
                });
    }

    private void initListener() {

    }

    @Override
    public void StatsOnResume(Context paramContext) {
    }

    @Override
    public void StatsOnPause(Context paramContext) {

    }


    @Override
    public void onClickCommentLike(int commentId, boolean isLiked, int position) {
        if (isLiked) {
            unLike(commentId, position);
        } else {
            addLike(commentId, position);
        }
    }

}
