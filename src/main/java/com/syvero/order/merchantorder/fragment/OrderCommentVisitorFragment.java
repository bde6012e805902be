/*
 * Shows, or lets the merchant edit, the merchant's comment on a guest inside a tab pager, and lets
 * the merchant block or unblock that guest. The comment detail model comes from the
 * "commentDetailInfo" argument, and refreshUI picks a layout by merchantCommentAuditStatus: 4 or 5
 * shows only a reply text, 0 and 3 make the rating, labels and text editable, and 1 or 2 show a
 * read-only result. In the editable states, rating changes go through onChange, which swaps the
 * editable label grid between a set for scores above 2 and a set for scores of 2 or less, and
 * redraws the block row. Edits report onTabChanged(1, ...) to the tab listener. onResume requests
 * the guest's block status, and onNetSuccess, keyed by request tag, updates isInBlackList and
 * redraws the block row. The host reads the result back through getContentMessage, getSelectLabel
 * and getCommentMessage.
 */
package com.syvero.order.merchantorder.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.adapter.TabPagerAdapter;
import com.syvero.order.merchantorder.model.request.CommentOederPullBlackReqParams;
import com.syvero.order.merchantorder.model.request.CommentOrderDefriendCustomerReqParams;
import com.syvero.order.merchantorder.model.response.CommentDetailModel;
import com.syvero.order.merchantorder.model.response.CommitAnswerOrCommentContentInfo;
import com.syvero.order.merchantorder.model.response.DefriendCustomer;
import com.syvero.order.merchantorder.model.response.LabelInfo;
import com.syvero.order.merchantorder.view.CustomViewPager;
import com.syvero.order.merchantorder.view.xlhratingbar_lib.XLHRatingBar;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.hotel.common.view.NoBarGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ToastHelper;
import unnamed.CommentLabelAdapter;
import unnamed.CommentTagAdapter;
import unnamed.ApiHostProvider;
import unnamed.CollectionUtils;
import unnamed.StringUtils;

/**
 * des:商家对于房客的评论
 */

public class OrderCommentVisitorFragment extends BaseFragment implements View.OnClickListener, CommentLabelAdapter.OnChooseNumListener, NetCallback, XLHRatingBar.OnRatingChangeListener {

    /**
     * Set by newStance rather than stored in the bundle; onActivityCreated registers the inflated
     * root view with it at position 1.
     */
    private CustomViewPager mViewPager;
    /**
     * Sole data source for refreshUI. When arguments exist, initData overwrites it with the
     * serialized "commentDetailInfo" entry, so a value given through the setter only survives if
     * there are no arguments.
     */
    private CommentDetailModel commentDetailModel;
    //房客评论
    private NoBarGridView gridComment;
    /**
     * Backs the read-only label grid; only the status 1 or 2 branch of refreshUI fills its list.
     */
    private CommentTagAdapter gridCommentAdapter;
    /**
     * The same list instance is handed to gridCommentAdapter, so it is cleared and refilled in
     * place and never reassigned.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Backed by labelAdapter over labelList; shown only while a score above 0 has a non-empty
     * label set.
     */
    private NoBarGridView gridCommentEdit;//房东可编辑的评价

    /**
     * Both ids are read from merchantComment in refreshUI and sent back unchanged by
     * getContentMessage.
     */
    private long id; // 	商家评论的id
    private long commentId;  //房客评论的id
    /**
     * Copy of the audit status for each branch refreshUI handles; refreshPullBlackLayout shows the
     * block row for an unblocked guest only when this is 0 or 3.
     */
    private int status;
    /**
     * Score whose label set is currently in labelList. onChange compares the incoming score with
     * it: on the same side of 2 the selections are kept, across 2 they are cleared. Example: last
     * 4, new 5 keeps fiveLabels as chosen; last 4, new 2 shows secondLabels all unselected.
     */
    private float lastChooseScore;
    /**
     * Built from merchantLabel.five for scores above 2; secondLabels is built from
     * merchantLabel.second for scores of 2 or less.
     */
    private List<LabelInfo> fiveLabels = new ArrayList<>();
    private List<LabelInfo> secondLabels = new ArrayList<>();
    /**
     * Shared by reference with labelAdapter; always changed with clear/addAll so the adapter sees
     * every update.
     */
    private List<LabelInfo> labelList = new ArrayList<>();

    /**
     * Reports selection changes back through onChooseNum.
     */
    private CommentLabelAdapter labelAdapter;

    //房东评论
    private LinearLayout llCommentVisitor;
    private TextView tvLandlordComment;
    private TextView tvLandlordCommentCreateDate;
    /**
     * Made visible in the editable states once a score above 0 is set.
     */
    private LinearLayout llNoComment;
    private LinearLayout llCommentContent;
    //分数
    private XLHRatingBar rbCommentVisitorScore;

    /**
     * Limited to 300 characters by the filter added in initView, matching the counter's
     * denominator.
     */
    private EditText etCommentInput;//评论输入框


    /**
     * Shows "count/300", with the count in grey, through refreshTextIndicatorContent.
     */
    private TextView tvCommentContentNum;//评论内容长度
    private TextView tvNoPassCauseComment;//不通过原因
    /**
     * Its bottom edge is the scroll target used by the keyboard layout listener.
     */
    private TextView tvNoUse;

    private NestedScrollView svRoot;
    //限制时间
    private TextView tvCommentTimeLimit;
    private TextView tvCommentAnonymous;
    private TextView tvCommentOvertime;
    /**
     * Receives onTabChanged(1, flag): true after edits in an editable state, false for the
     * read-only states.
     */
    private TabPagerAdapter.TabSelectListener mListener;
    // 是否加入黑名单
    private boolean isInBlackList;
    // 被拉黑的用户信息
    private DefriendCustomer mDeFriendCustomer;

    /**
     * Root view from onCreateView; setUserVisibleHint checks it for null so it only reloads after
     * the views exist.
     */
    private View containView;

    private LinearLayout llPullBlack;
    private TextView tvPullBlack;
    private TextView tvPullBlackPre;

    public OrderCommentVisitorFragment mFragment;

    /**
     * 第一次data返回是不需要toast的
     */
    private boolean isFirstIn = true;

    private boolean isShow = true;

    /**
     * 快速点击的标识
     */
    private long lastClickTime;
    /**
     * Taken from the model in initData. Each request method and refreshPullBlackLayout returns
     * early when it is 0 or less, so without a model all blocking is off.
     */
    private long orderId;

    /**
     * 快速点击间隔
     */
    private static final int FAST_CLICK_DELAY_TIME = 2000;

    /**
     * Must be called before onCreateView for the initial onTabChanged calls in refreshUI to reach
     * the listener; they are skipped while it is null.
     */
    public void setTabListener(TabPagerAdapter.TabSelectListener listener) {
        mListener = listener;
    }

    /**
     * @param bundle 实例化方法
     * @return
     */
    public static OrderCommentVisitorFragment newStance(Bundle bundle, CustomViewPager customViewPager) {
        // Arguments should hold the Serializable "commentDetailInfo" and may hold the boolean
        // "commitSucess"; the pager is kept in a field, not in the bundle.
        OrderCommentVisitorFragment fragment = new OrderCommentVisitorFragment();
        fragment.setArguments(bundle);
        fragment.setmViewPager(customViewPager);
        return fragment;
    }
    /**
     * 设置数据
     *
     * @param commentDetailModel
     */
    public void setCommentDetailModel(CommentDetailModel commentDetailModel) {
        // Does not redraw anything; the value is used only at the next refreshUI, and initData
        // replaces it when arguments exist.
        this.commentDetailModel = commentDetailModel;
    }

    public void setmViewPager(CustomViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    private void initData() {
        if (getArguments() != null) {
            // May leave the model null, in which case orderId stays 0 and refreshUI returns at
            // once.
            commentDetailModel = (CommentDetailModel) getArguments().getSerializable("commentDetailInfo");
            if (commentDetailModel != null) {
                orderId = commentDetailModel.orderId;
            }
        }

        // Runs even without a model; refreshUI then returns before touching any view.
        refreshUI();
    }

    private void initView() {
        // initView has to run before initData because refreshUI writes to every view looked up
        // here.
        svRoot = (NestedScrollView) containView.findViewById(R.id.sv_root);
        tvCommentTimeLimit = (TextView) containView.findViewById(R.id.tv_comment_time_limit);
        tvCommentAnonymous = (TextView) containView.findViewById(R.id.tv_comment_anonymous);
        tvCommentOvertime = (TextView) containView.findViewById(R.id.tv_comment_overtime);
        llCommentContent = (LinearLayout) containView.findViewById(R.id.ll_comment_content);
        rbCommentVisitorScore = (XLHRatingBar) containView.findViewById(R.id.rb_comment_visitor_score);
        llPullBlack = (LinearLayout) containView.findViewById(R.id.ll_pull_black);
        tvPullBlack = (TextView) containView.findViewById(R.id.tv_pull_black);
        tvPullBlackPre = (TextView) containView.findViewById(R.id.tv_pull_black_pre);

        gridComment = (NoBarGridView) containView.findViewById(R.id.grid_comment);
        // The adapter holds the labels list itself, which refreshUI later refills in place.
        gridCommentAdapter = new CommentTagAdapter(getContext(), labels);
        gridComment.setAdapter(gridCommentAdapter);

        gridCommentEdit = (NoBarGridView) containView.findViewById(R.id.grid_comment_edit);
        labelAdapter = new CommentLabelAdapter(getActivity(), labelList);
        gridCommentEdit.setAdapter(labelAdapter);
        labelAdapter.setOnChooseNumListener(this);

        llCommentVisitor = (LinearLayout) containView.findViewById(R.id.ll_comment_visitor);
        tvLandlordComment = (TextView) containView.findViewById(R.id.tv_landlord_comment);
        tvLandlordCommentCreateDate = (TextView) containView.findViewById(R.id.tv_landlord_comment_create_date);
        llNoComment = (LinearLayout) containView.findViewById(R.id.ll_no_comment);
        etCommentInput = (EditText) containView.findViewById(R.id.et_comment_input);
        // 300 is the same limit printed by refreshTextIndicatorContent.
        etCommentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        tvCommentContentNum = (TextView) containView.findViewById(R.id.tv_comment_content_num);
        tvNoPassCauseComment = (TextView) containView.findViewById(R.id.tv_no_pass_cause_comment);
        tvNoUse = (TextView) containView.findViewById(R.id.tv_no_use);

        tvPullBlack.setOnClickListener(this);

        rbCommentVisitorScore.setOnRatingChangeListener(this);

        etCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Runs on every change, including the setText in refreshUI, so the counter stays
                // in step with the text.
                refreshTextIndicatorContent(content);
                // Only non-empty text marks the tab as edited; clearing the text does not send
                // false.
                if (null != mListener && content.length() > 0) {
                    mListener.onTabChanged(1, true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Lets the input scroll its own text while it sits inside the NestedScrollView.
        etCommentInput.setOnTouchListener(onTouchListener);
        etCommentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Keeps the label grid from taking focus while the input has it.
                    gridCommentEdit.setFocusable(false);
                }
            }
        });

        gridCommentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Both grids start unfocusable so they do not take focus away from the input.
        gridComment.setFocusable(false);
        gridCommentEdit.setFocusable(false);

        // Removed again in onDestroyView.
        svRoot.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the block status again on every resume; loadMatchDeFriendCustomer skips the call
        // when orderId is 0 or less.
        loadMatchDeFriendCustomer(orderId);
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Applies only to the comment input, the one view this listener is attached to.
            if (view.getId() == R.id.et_comment_input) {
                if (canVerticalScroll(etCommentInput)) {
                    // While the text can scroll, the parent is told not to intercept, so drags
                    // move the text; on ACTION_UP this is released so the page scrolls on the next
                    // gesture.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false leaves normal touch handling, such as cursor placement, to the
            // EditText.
            return false;
        }
    };

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content exactly as tall as the visible area has nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: content 400 px in a 300 px box gives a difference of 100; at scrollY 0 the
        // check 0 < 99 is true, at scrollY 99 scrollY > 0 is true. Content shorter than the box
        // gives a negative difference, so scrollY 0 returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Runs on every layout pass of the window; it is added in initView and removed in
     * onDestroyView.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // r will be populated with the coordinates of your view that area still visible.
            svRoot.getWindowVisibleDisplayFrame(r);
            int bottom = r.bottom;
            int top = r.top;
            // Full root view height, used both for the keyboard estimate and for the threshold.
            int msg = svRoot.getRootView()
                    .getHeight();
            // Estimates the keyboard height as the root height minus the bottom of the visible
            // display frame.
            int keybroadHeight = (svRoot.getRootView().getHeight() - r.bottom);
            // A gap of more than a quarter of the root height counts as an open keyboard. Example:
            // root 2000 gives a threshold of 500, so a gap of 800 means open.
            int keybroad = msg / 4;
            if (keybroadHeight > keybroad) {
                // keyboard is opened
                etCommentInput.setCursorVisible(true);
                //拿到控件的绝对坐标
                int[] location = new int[2];
                tvNoUse.getLocationInWindow(location); //获取在窗口内的绝对坐标
                int txlY = location[1]; //控件左上角的Y坐标
                int h = tvNoUse.getHeight(); //获取辅助控件的高度
                int y = txlY + h; //获取辅助控件左下角的坐标
                // Distance from the bottom of tvNoUse to the bottom of the visible frame. Example:
                // helper bottom 1500, frame bottom 1200 and root 2000 give offset 300, so the page
                // scrolls to 800.
                int offset = y - r.bottom;
                if (offset != 0) {
                    svRoot.scrollTo(0, offset + keybroad);
                }
                // After 100 ms the page is scrolled fully to the bottom; each layout pass while
                // the keyboard is open posts another such scroll.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        svRoot.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                }, 100);
            } else {
                // keyboard is closed
                etCommentInput.setCursorVisible(false);
                // When the keyboard is closed the scroll view's padding is reset to zero.
                svRoot.setPadding(0, 0, 0, 0);
            }
        }
    };

    /**
     * Returns early without a model or merchantComment. Otherwise it stores the ids and configures
     * the views for one audit status; a status outside 0 to 5 leaves the views and the status
     * field as they were.
     */
    private void refreshUI() {
        if (commentDetailModel == null || commentDetailModel.merchantComment == null) {
            return;
        }
        commentId = commentDetailModel.merchantComment.commentId;
        id = commentDetailModel.merchantComment.id;
        // Status 4 or 5: rating edits are disabled and the comment sections are hidden, leaving
        // only the optional reply text.
        if (commentDetailModel.merchantComment.merchantCommentAuditStatus == 4 || commentDetailModel.merchantComment.merchantCommentAuditStatus == 5) {
            status = commentDetailModel.merchantComment.merchantCommentAuditStatus;
            //不可以编辑
            rbCommentVisitorScore.setOnRatingChangeListener(null);
            // Tells the tab the page has nothing to submit.
            if (mListener != null) {
                mListener.onTabChanged(1, false);
            }
            //显示未回复内容
            if (!TextUtils.isEmpty(commentDetailModel.merchantComment.replyText)) {
                tvCommentOvertime.setVisibility(View.VISIBLE);
                tvCommentOvertime.setText(commentDetailModel.merchantComment.replyText);
            } else {
                tvCommentOvertime.setVisibility(View.GONE);
            }
            tvCommentTimeLimit.setVisibility(View.GONE);
            llCommentContent.setVisibility(View.GONE);
            llCommentVisitor.setVisibility(View.GONE);
            llNoComment.setVisibility(View.GONE);
        } else {
            // Status 0: the content area shows with both grids hidden until a score is chosen,
            // while the two label sets are preloaded for onChange.
            if (commentDetailModel.merchantComment.merchantCommentAuditStatus == 0) {
                status = commentDetailModel.merchantComment.merchantCommentAuditStatus;
                //可编辑
                rbCommentVisitorScore.setOnRatingChangeListener(this);
                //显示剩余时间
                tvCommentOvertime.setVisibility(View.GONE);
                llCommentContent.setVisibility(View.VISIBLE);
                gridComment.setVisibility(View.GONE);
                gridCommentEdit.setVisibility(View.GONE);
                llNoComment.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(commentDetailModel.merchantComment.leftDay)) {
                    tvCommentTimeLimit.setVisibility(View.VISIBLE);
                    tvCommentTimeLimit.setText(commentDetailModel.merchantComment.leftDay);
                } else {
                    tvCommentTimeLimit.setVisibility(View.GONE);
                }
                if (commentDetailModel.merchantLabel != null && commentDetailModel.merchantLabel.five != null && commentDetailModel.merchantLabel.five.size() > 0) {
                    changeLabelInfo(fiveLabels, commentDetailModel.merchantLabel.five);
                }
                if (commentDetailModel.merchantLabel != null && commentDetailModel.merchantLabel.second != null && commentDetailModel.merchantLabel.second.size() > 0) {
                    changeLabelInfo(secondLabels, commentDetailModel.merchantLabel.second);
                }
                if (null != mListener) {
                    mListener.onTabChanged(1, true);
                }

                // When initData runs again on an existing view, a rating already on the bar
                // rebuilds the grid through onChange, with lastChooseScore set first so selections
                // are kept.
                if (rbCommentVisitorScore.getRating() > 0) {
                    lastChooseScore = rbCommentVisitorScore.getRating();
                    onChange(rbCommentVisitorScore.getRating(), 5);
                }

            } else
                if (commentDetailModel.merchantComment.merchantCommentAuditStatus == 3) {
                    //可编辑
                    rbCommentVisitorScore.setOnRatingChangeListener(this);
                    status = commentDetailModel.merchantComment.merchantCommentAuditStatus;
                    if (null != mListener) {
                        mListener.onTabChanged(1, true);
                    }
                    tvCommentOvertime.setVisibility(View.GONE);
                    tvCommentTimeLimit.setVisibility(View.GONE);
                    llCommentContent.setVisibility(View.VISIBLE);
                    gridComment.setVisibility(View.GONE);
                    llNoComment.setVisibility(View.VISIBLE);
                    rbCommentVisitorScore.setRating(commentDetailModel.merchantComment.score);
                    // A score of 2 or less shows the block row right away, before the status
                    // response arrives.
                    if (commentDetailModel.merchantComment.score <= 2) {
                        llPullBlack.setVisibility(View.VISIBLE);
                    } else {
                        llPullBlack.setVisibility(View.GONE);
                    }
                    // For the set that matches the stored score, setCommentGrid marks the labels
                    // found in merchantComment.merchantLabel as selected. It puts the same objects
                    // into that set, so a later onChange on the same side keeps those selections.
                    if (commentDetailModel.merchantLabel != null) {
                        if (commentDetailModel.merchantComment.score > 2) {
                            lastChooseScore = commentDetailModel.merchantComment.score;
                            if (commentDetailModel.merchantLabel.five != null && commentDetailModel.merchantLabel.five.size() > 0) {
                                gridCommentEdit.setVisibility(View.VISIBLE);
                                changeLabelInfo(fiveLabels, commentDetailModel.merchantLabel.five);
                                setCommentGrid(gridCommentEdit, commentDetailModel.merchantLabel.five, commentDetailModel.merchantComment.merchantLabel, fiveLabels);
                            } else {
                                gridCommentEdit.setVisibility(View.GONE);
                            }
                            if (commentDetailModel.merchantLabel.second != null && commentDetailModel.merchantLabel.second.size() > 0) {
                                changeLabelInfo(secondLabels, commentDetailModel.merchantLabel.second);
                            }
                        } else if (commentDetailModel.merchantComment.score <= 2) {
                            lastChooseScore = commentDetailModel.merchantComment.score;
                            if (commentDetailModel.merchantLabel.second != null && commentDetailModel.merchantLabel.second.size() > 0) {
                                gridCommentEdit.setVisibility(View.VISIBLE);
                                changeLabelInfo(secondLabels, commentDetailModel.merchantLabel.second);
                                setCommentGrid(gridCommentEdit, commentDetailModel.merchantLabel.second, commentDetailModel.merchantComment.merchantLabel, secondLabels);
                            } else {
                                gridCommentEdit.setVisibility(View.GONE);
                            }
                            if (commentDetailModel.merchantLabel.five != null && commentDetailModel.merchantLabel.five.size() > 0) {
                                changeLabelInfo(fiveLabels, commentDetailModel.merchantLabel.five);
                            }
                        }
                    } else {
                        gridCommentEdit.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(commentDetailModel.merchantComment.merchantCommentContent)) {
                        // setText fires the text watcher, which updates the counter and sends
                        // onTabChanged(1, true).
                        etCommentInput.setText(commentDetailModel.merchantComment.merchantCommentContent);
                        refreshTextIndicatorContent(commentDetailModel.merchantComment.merchantCommentContent);
                    }
                    if (!TextUtils.isEmpty(commentDetailModel.merchantComment.faildReason)) {
                        tvNoPassCauseComment.setVisibility(View.VISIBLE);
                        tvNoPassCauseComment.setText(commentDetailModel.merchantComment.faildReason);
                    } else {
                        tvNoPassCauseComment.setVisibility(View.GONE);
                    }
                } else
                    if (commentDetailModel.merchantComment.merchantCommentAuditStatus == 1 || commentDetailModel.merchantComment.merchantCommentAuditStatus == 2) {
                        status = commentDetailModel.merchantComment.merchantCommentAuditStatus;
                        //不可编辑
                        rbCommentVisitorScore.setOnRatingChangeListener(null);

                        if (null != mListener) {
                            mListener.onTabChanged(1, false);
                        }

                        tvCommentOvertime.setVisibility(View.GONE);
                        llCommentContent.setVisibility(View.VISIBLE);
                        llNoComment.setVisibility(View.GONE);
                        llPullBlack.setVisibility(View.GONE);
                        gridCommentEdit.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(commentDetailModel.merchantComment.leftDay)) {
                            tvCommentTimeLimit.setVisibility(View.VISIBLE);
                            tvCommentTimeLimit.setText(commentDetailModel.merchantComment.leftDay);
                        } else {
                            tvCommentTimeLimit.setVisibility(View.GONE);
                        }
                        rbCommentVisitorScore.setRating(commentDetailModel.merchantComment.score);

                        // The read-only grid shows merchantComment.merchantLabel as plain strings.
                        if (commentDetailModel.merchantComment.merchantLabel != null && commentDetailModel.merchantComment.merchantLabel.size() > 0) {
                            gridComment.setVisibility(View.VISIBLE);
                            labels.clear();
                            labels.addAll(commentDetailModel.merchantComment.merchantLabel);
                            gridCommentAdapter.notifyDataSetChanged();
                        } else {
                            gridComment.setVisibility(View.GONE);
                        }

                        // The comment block is hidden only when both the content and the time are
                        // empty.
                        if (TextUtils.isEmpty(commentDetailModel.merchantComment.merchantCommentContent) && TextUtils.isEmpty(commentDetailModel.merchantComment.time)) {
                            llCommentVisitor.setVisibility(View.GONE);
                        } else {
                            llCommentVisitor.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(commentDetailModel.merchantComment.merchantCommentContent)) {
                                tvLandlordComment.setVisibility(View.VISIBLE);
                                tvLandlordComment.setText(commentDetailModel.merchantComment.merchantCommentContent);
                            } else {
                                tvLandlordComment.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(commentDetailModel.merchantComment.time)) {
                                tvLandlordCommentCreateDate.setVisibility(View.VISIBLE);
                                tvLandlordCommentCreateDate.setText(commentDetailModel.merchantComment.time);
                            } else {
                                tvLandlordCommentCreateDate.setVisibility(View.GONE);
                            }

                        }
                    }
        }

    }

    /**
     * Rebuilds the list in place with one new, unselected LabelInfo for each string; null or empty
     * input leaves the list empty.
     */
    private void changeLabelInfo(List<LabelInfo> list, List<String> labels) {
        list.clear();
        if (CollectionUtils.isNotEmpty(labels)) {
            for (String str : labels) {
                LabelInfo info = new LabelInfo();
                info.setLabel(str);
                list.add(info);
            }
        }
    }

    /**
     * Builds new LabelInfo objects from listRate, selected where listLabel contains the string,
     * then puts them into both labelList and orginLabels. Example: listRate [A,B,C] and listLabel
     * [B] leave only B selected. An empty listRate changes nothing.
     */
    private void setCommentGrid(NoBarGridView gridView, List<String> listRate, List<String> listLabel, List<LabelInfo> orginLabels) {
        List<LabelInfo> list = new ArrayList<LabelInfo>();
        if (CollectionUtils.isNotEmpty(listRate)) {//如果标签集合为空，则不刷新标签
            LabelInfo info = null;
            for (String str : listRate) {
                info = new LabelInfo();
                if (CollectionUtils.isNotEmpty(listLabel) && listLabel.contains(str)) {
                    info.setSelect(true);
                }
                info.setLabel(str);
                list.add(info);
            }
            labelList.clear();
            orginLabels.clear();
            labelList.addAll(list);
            orginLabels.addAll(list);
            labelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新字数提示
     *
     * @param content
     */
    private void refreshTextIndicatorContent(String content) {
        if (tvCommentContentNum != null) {
            // A null content counts as 0 characters.
            String textFormat = String.format(Locale.getDefault(), "<font color='#999999'>%d</font>/%d", content == null ? 0 : content.length(), 300);
            tvCommentContentNum.setText(Html.fromHtml(textFormat));
        }
    }

    @Override
    public void onClick(View view) {
        // The block or unblock link is the only view that uses this click listener.
        if (view == tvPullBlack) {
            handlerUserPullBlack();
        }
    }

    @Override
    public void onChange(float oldScore, int level) {
        if (oldScore > 0) {
            labelList.clear();
            // Crossing the threshold of 2 clears the target set's selections through
            // setAllNoChoose; staying on the same side keeps them.
            if (oldScore > 2) {
                if (fiveLabels.size() > 0) {
                    if (lastChooseScore > 2) {
                        labelList.addAll(fiveLabels);
                    } else {
                        labelList.addAll(setAllNoChoose(fiveLabels));
                    }
                }
            } else if (oldScore > 0 && oldScore <= 2) {
                if (secondLabels.size() > 0) {
                    if (lastChooseScore > 2) {
                        labelList.addAll(setAllNoChoose(secondLabels));
                    } else {
                        labelList.addAll(secondLabels);
                    }
                }
            }
            // lastChooseScore moves only when a label set was actually shown, so with an empty set
            // the next comparison still uses the older score.
            if (labelList.size() > 0) {
                gridCommentEdit.setVisibility(View.VISIBLE);
                labelAdapter.notifyDataSetChanged();
                lastChooseScore = oldScore;
            } else {
                gridCommentEdit.setVisibility(View.GONE);
            }
            llNoComment.setVisibility(View.VISIBLE);
        } else {
            gridCommentEdit.setVisibility(View.GONE);
            llNoComment.setVisibility(View.GONE);
        }
        // The block row is recomputed for every score, including 0.
        refreshPullBlackLayout(oldScore);

        if (null != mListener) {
            // The tab counts as edited only while the score is above 0.
            mListener.onTabChanged(1, oldScore > 0);
        }
    }

    /**
     * The tag routes the response to onNetSuccess, where data is cast to DefriendCustomer; an
     * orderId of 0 or less sends nothing.
     */
    private void loadMatchDeFriendCustomer(long orderId) {
        if (orderId <= 0) {
            return;
        }
        CommentOederPullBlackReqParams params = new CommentOederPullBlackReqParams();
        params.orderId = orderId;
        Type responseType = new TypeToken<SimpleResponse<DefriendCustomer>>() {
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>().setParams(requestParams).setResponseType(responseType).setTag("loadMatchDeFriendCustomer").setUrl(ApiHostProvider.getHost("PMS") + "/v1/isMatchDefriendCustomer").create(getContext(), this);
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        // Both requests share this callback, so the tag decides which state to update.
        if ("loadMatchDeFriendCustomer".equals(tag)) {
            mDeFriendCustomer = (DefriendCustomer) data;
            isInBlackList = mDeFriendCustomer.inBlackList;
            refreshPullBlackLayout(rbCommentVisitorScore.getRating());
        }
        if ("deFriendCustomer".equals(tag)) {
            // Flipped locally after the server accepts the change; the toast text depends on the
            // new state.
            isInBlackList = !isInBlackList;
            ToastHelper.makeText(getContext(), isInBlackList ? "已拉黑该房客" : "已取消拉黑", Toast.LENGTH_SHORT).show();
            refreshPullBlackLayout(rbCommentVisitorScore.getRating());
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Errors from either request only show a toast, and only when a message is present; no
        // state changes.
        if (null != error && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastHelper.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws nothing until the status response has set mDeFriendCustomer with a non-empty
     * reasonList. isFirstIn is cleared after the first pass that gets past that check, so that
     * pass never shows the hint toast.
     */
    private void refreshPullBlackLayout(float score) {
        if (orderId <= 0) {
            return;
        }

        if (null != mDeFriendCustomer && (null == mDeFriendCustomer || !CollectionUtils.isEmpty(mDeFriendCustomer.reasonList))) {
            if (isInBlackList) {
                tvPullBlackPre.setText("已将其拉黑");
                tvPullBlack.setText("取消拉黑");
                llPullBlack.setVisibility(View.VISIBLE);
                // Blocked guest with a score above 2: the hint toast is shown at most once every
                // FAST_CLICK_DELAY_TIME (2000 ms).
                if (score > 2 && !isFirstIn) {
                    long timeMillis = System.currentTimeMillis();
                    if (timeMillis - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                        lastClickTime = System.currentTimeMillis();
                        ToastHelper.makeText(getContext(), "可考虑取消拉黑", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                tvPullBlackPre.setText("若您以后不再接受此用户订单，可将其");
                tvPullBlack.setText("拉黑");
                // Unblocked guest: the row is hidden for score 0 or above 2. For scores above 0 up
                // to 2 it is shown only in status 0 or 3, and otherwise left as it was. Example:
                // score 2 in status 3 shows it.
                if (score > 2 || score == 0) {
                    llPullBlack.setVisibility(View.GONE);
                } else {
                    if (status == 0 || status == 3) {
                        llPullBlack.setVisibility(View.VISIBLE);
                    }
                }
            }
            isFirstIn = false;
        }
    }

    /**
     * A blocked guest is unblocked directly with null reasons and an empty other reason; blocking
     * first opens a reason dialog, and only when reasonList is non-empty.
     */
    private void handlerUserPullBlack() {
        if (isInBlackList) {
            //取消拉黑操作
            deFriendCustomer(orderId, null, "");
        } else {
            if (null != mDeFriendCustomer && CollectionUtils.isNotEmpty(mDeFriendCustomer.reasonList)) {
                //拉黑操作
                PullBlackReasonDialog.newInstance(mDeFriendCustomer.reasonList, new PullBlackReasonDialog.ReasonConfirmCallback() {
                    @Override
                    public void onReasonConfirmed(DefriendCustomer.ReasonMapBean reasonBean) {
                        if (null == reasonBean) {
                            return;
                        }
                        //处理拉黑的处理结果
                        List<Integer> blockReasonFlagList = new ArrayList<>();
                        blockReasonFlagList.add(reasonBean.key);
                        // The last entry of reasonList is treated as the free-text option, so only
                        // a pick matching its key sends otherResaon.
                        boolean isOtherReason = reasonBean.key == mDeFriendCustomer.reasonList.get(mDeFriendCustomer.reasonList.size() - 1).key;
                        //其他原因
                        String otherReason = isOtherReason ? reasonBean.otherResaon : "";
                        deFriendCustomer(orderId, blockReasonFlagList, otherReason);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show(getChildFragmentManager());
            }
        }
    }

    /**
     * blockStatus is read from isInBlackList before the response flips it: 0 when the guest is
     * currently blocked, 30 otherwise. The request also carries the role header.
     */
    private void deFriendCustomer(long orderId, List<Integer> blockReasonFlagList, String otherReason) {
        if (orderId <= 0) {
            return;
        }
        CommentOrderDefriendCustomerReqParams params = new CommentOrderDefriendCustomerReqParams();
        params.blockStatus = isInBlackList ? 0 : 30;
        params.orderId = orderId;
        // Sends an empty source when there is no model.
        params.orderSource = commentDetailModel == null ? "" : commentDetailModel.source;
        params.blockReasonFlagList = blockReasonFlagList;
        params.otherReason = otherReason;
        Type responseType = new TypeToken<SimpleResponse<String>>() {
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>().setParams(requestParams).addHeader("role", AppInsntance.getInstance().getRole()).setResponseType(responseType).setTag("deFriendCustomer").setUrl(ApiHostProvider.getHost("PMS") + "/v1/defriendCustomerForOrderList").create(getContext(), this);
    }

    /**
     * 拿到房东评论的提交内容
     *
     * @return
     */
    public CommitAnswerOrCommentContentInfo getContentMessage() {
        // Reads live view state, so it must be called after onCreateView has created the input and
        // the rating bar.
        CommitAnswerOrCommentContentInfo info = new CommitAnswerOrCommentContentInfo();
        info.commentId = commentId;
        info.content = etCommentInput.getText().toString();
        info.id = id;
        info.score = rbCommentVisitorScore.getRating();
        // Selected labels come from the adapter's current list, so they match the set shown for
        // the current score.
        info.merchantLabel = getSelectLabel();


        return info;
    }

    /**
     * 获取选中的标签集合
     *
     * @return
     */
    public List<String> getSelectLabel() {
        // Returns an empty list, not null, when the adapter does not exist yet or nothing is
        // selected.
        List<String> labels = new ArrayList<>();
        if (null != labelAdapter) {
            List<LabelInfo> infoList = labelAdapter.getLabels();
            if (null != infoList && infoList.size() > 0) {
                for (LabelInfo info : infoList) {
                    if (info.isSelect()) {
                        labels.add(info.getLabel());
                    }
                }
            }
        }
        return labels;
    }

    /**
     * 拿到评论的输入文本
     *
     * @return
     */
    public String getCommentMessage() {
        // Returns the current input text, or an empty string when it is empty.
        if (!TextUtils.isEmpty(etCommentInput.getText().toString())) {
            return etCommentInput.getText().toString();
        }
        return "";
    }

    /**
     * Forces the editing widgets visible and skips any that have not been created yet.
     */
    public void setEditIsVisible() {
        if (null != etCommentInput) {
            etCommentInput.setVisibility(View.VISIBLE);
        }
        if (null != etCommentInput) {
            etCommentInput.setVisibility(View.VISIBLE);
        }
        if (null != gridComment) {
            gridComment.setVisibility(View.VISIBLE);
        }
        if (null != gridCommentEdit) {
            gridCommentEdit.setVisibility(View.VISIBLE);
        }
        if (null != rbCommentVisitorScore) {
            rbCommentVisitorScore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the tab becomes visible after the view exists, the page may reload from its
        // arguments.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && null != containView) {
            commitCommitSucessRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        if (svRoot != null) {
            // Removes the listener added in initView so it stops running after the view is gone.
            svRoot.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onChooseNum(boolean status) {
        // Any label selection change marks the tab as edited; the status argument is not read.
        if (null != mListener) {
            mListener.onTabChanged(1, true);
        }
    }

    /**
     * Clears the selection flag on the same objects in place, skipping nulls, and returns a new
     * list holding them. Null or empty input returns null.
     */
    private List<LabelInfo> setAllNoChoose(List<LabelInfo> list) {
        List<LabelInfo> listTemp = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LabelInfo info = list.get(i);
                if (info != null) {
                    info.setSelect(false);
                    listTemp.add(info);
                }
            }
        } else {
            return null;
        }
        return listTemp;
    }

    private void commitCommitSucessRefresh() {
        // Reloads only when the arguments carry "commitSucess" set to true, so the host has to put
        // that flag into this fragment's arguments bundle.
        if (getArguments() == null) return;
        if (getArguments().getBoolean("commitSucess", false)) {
            initData();
            return;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout first, then initView must run before initData because refreshUI
        // writes to the views.
        containView = inflater.inflate(R.layout.fragment_order_comment_visitor, container, false);
        initView();
        initData();
        return containView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mViewPager != null) {
            // Gives the pager this page's root view for position 1.
            mViewPager.setObjectForPosition(containView, 1);
        }
    }
}
