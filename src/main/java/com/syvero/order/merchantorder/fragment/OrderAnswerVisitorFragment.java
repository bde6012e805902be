/*
 * Shows one order's visitor comment and the landlord's reply state inside a pager tab, and hosts
 * the input box where a reply is written. The fragment is built through newInstance, reads a
 * serialized CommentDetailModel from its arguments in initData, and refreshUI switches the panels
 * on the comment status and the reply audit status. Along the way it tells the TabSelectListener,
 * always for tab 0, whether a reply can be submitted, and the input's text watcher reports again
 * once ten characters are typed. The host reads the typed reply back through getContentMessage,
 * getAnswerMessage and getContentMessageIsNotEmpty, and setUserVisibleHint reloads the data when
 * the arguments flag a committed answer. Touch and global-layout listeners keep the input
 * scrollable inside the NestedScrollView and lift the page above the soft keyboard.
 */
package com.syvero.order.merchantorder.fragment;

import android.content.Context;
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

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.adapter.TabPagerAdapter;
import com.syvero.order.merchantorder.model.response.CommentDetailModel;
import com.syvero.order.merchantorder.model.response.CommitAnswerOrCommentContentInfo;
import com.syvero.order.merchantorder.view.CommentListPictureView;
import com.syvero.order.merchantorder.view.CustomViewPager;
import com.syvero.order.merchantorder.view.SpannableFoldTextView;
import com.syvero.order.merchantorder.view.xlhratingbar_lib.XLHRatingBar;
import com.syvero.project.BaseFragment;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.RatingUtils;
import unnamed.ListUtils;
import unnamed.StringUtils;

/**
 * The view fields below are all bound in initViews, so refreshUI and the public input accessors
 * assume onCreateView has already run.
 */
public class OrderAnswerVisitorFragment extends BaseFragment {

    /**
     * Receives onTabChanged(0, flag) from refreshUI and the text watcher; it must be set before
     * onCreateView for the first refreshUI pass to reach it, because afterwards only
     * setEditIsVisible, the committed-answer reload and typing send those calls again.
     */
    private TabPagerAdapter.TabSelectListener mListener;

    public void setTabListener(TabPagerAdapter.TabSelectListener listener) {
        mListener = listener;
    }


    /**
     * Builds the fragment with its argument bundle, which should carry a serialized
     * CommentDetailModel under "commentDetailInfo" and may carry the "commitSucess" flag, and
     * keeps the pager so onActivityCreated can register this page's root view.
     */
    public static OrderAnswerVisitorFragment newInstance(Bundle bundle, CustomViewPager viewPager) {
        OrderAnswerVisitorFragment orderAnswerFragment = new OrderAnswerVisitorFragment();
        orderAnswerFragment.setArguments(bundle);
        orderAnswerFragment.setmViewPager(viewPager);
        return orderAnswerFragment;
    }

    /**
     * 获取viewPager传递过来的参数
     *
     * @param mViewPager
     */
    public void setmViewPager(CustomViewPager mViewPager) {
        // Read only in onActivityCreated; a null pager just skips that registration.
        this.mViewPager = mViewPager;
    }

    private CustomViewPager mViewPager;
    private View viewContainer;
    private NestedScrollView flRoot;
    private LinearLayout llRoot;
    private TextView tvVisitorNoComment;
    private TextView tvLandlordNoAnswer;

    private LinearLayout llVisitorComment;

    private LinearLayout llVisitorCommentScore;
    private LinearLayout llItemsScore;
    private TextView tvVisitorCommentScore;
    private XLHRatingBar rbRatingScore;

    private LinearLayout llHealth;
    private LinearLayout llLocation;
    private LinearLayout llService;
    private LinearLayout llRenovation;
    private TextView tvHealthCommentScore;
    private TextView tvLocationCommentScore;
    private TextView tvServiceCommentScore;
    private TextView tvRenovationCommentScore;

    private SpannableFoldTextView tvCommentContent;
    private LinearLayout llCommentImagesGrid;
    private CommentListPictureView commentPicPanel;

    private TextView tvVisitorCommentTime;
    private TextView tvVisitorCommentNoPass;

    private LinearLayout llAnswer;
    private LinearLayout llNoAnswer;
    private TextView tvLandlordAnswer;
    private TextView tvLandlordAnswerCreateDate;
    private TextView tvVisitorCommentNoPassReply;

    private EditText etAnswerInput;
    private TextView tvContentNum;
    private TextView tvNoPassCause;
    private TextView tvNoUse;

    /**
     * Formats each score with exactly one fractional digit, so a grade of 4 is shown as "4.0".
     */
    private DecimalFormat decimalFormat = new DecimalFormat(".0");//格式化小数，不足的补0
    /**
     * Used by replace: together the alternatives strip every whitespace character, so "Nice
     * room\nquiet" becomes "Niceroomquiet"; the empty matches of the starred group are replaced by
     * nothing and change no text.
     */
    private Pattern p = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * Snapshot read from the arguments in initData; refreshUI treats null the same way as a
     * comment that was never written.
     */
    private CommentDetailModel commentDetailModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取xml布局文件
        viewContainer = inflater.inflate(R.layout.fragment_order_answer_visitor, container, false);
        // Views must be bound before initData, because refreshUI writes to them straight away.
        initViews();
        initData();
        return viewContainer;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mViewPager != null) {
            // Hands this fragment's inflated root to the pager as page 0; without a pager from
            // newInstance this step is skipped.
            mViewPager.setObjectForPosition(viewContainer, 0);
        }
    }

    /**
     * 获取fragment传递过来的参数
     */
    private void initData() {
        if (getArguments() != null) {
            // getSerializable returns null for a missing key, and refreshUI handles a null model
            // by showing both placeholders.
            commentDetailModel = (CommentDetailModel) getArguments().getSerializable("commentDetailInfo");
        }
        // Runs on every initData call, so a reload from commitAnswerSucessRefresh redraws the
        // whole page from the current arguments.
        refreshUI();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Each id must exist in fragment_order_answer_visitor, since refreshUI and the listeners
        // use these fields without null checks.
        flRoot = viewContainer.findViewById(R.id.sv_root);
        llRoot = viewContainer.findViewById(R.id.ll_root);
        tvVisitorNoComment = viewContainer.findViewById(R.id.tv_visitor_no_comment);
        tvLandlordNoAnswer = viewContainer.findViewById(R.id.tv_lanlord_no_answer);

        llVisitorComment = viewContainer.findViewById(R.id.ll_visitor_comment);

        llVisitorCommentScore = viewContainer.findViewById(R.id.ll_visitor_comment_score);
        llItemsScore = viewContainer.findViewById(R.id.ll_items_score);
        tvVisitorCommentScore = viewContainer.findViewById(R.id.tv_visitor_comment_score);
        rbRatingScore = viewContainer.findViewById(R.id.rb_rating_score);

        llHealth = viewContainer.findViewById(R.id.ll_health);
        llLocation = viewContainer.findViewById(R.id.ll_location);
        llService = viewContainer.findViewById(R.id.ll_service);
        llRenovation = viewContainer.findViewById(R.id.ll_renovation);
        tvHealthCommentScore = viewContainer.findViewById(R.id.tv_health_comment_score);
        tvLocationCommentScore = viewContainer.findViewById(R.id.tv_location_comment_score);
        tvServiceCommentScore = viewContainer.findViewById(R.id.tv_service_comment_score);
        tvRenovationCommentScore = viewContainer.findViewById(R.id.tv_renovation_comment_score);

        tvCommentContent = viewContainer.findViewById(R.id.text_comment);
        llCommentImagesGrid = viewContainer.findViewById(R.id.ll_comment_images_grid);

        commentPicPanel = viewContainer.findViewById(R.id.pms_order_comment_pic_panel);

        tvVisitorCommentTime = viewContainer.findViewById(R.id.tv_visitor_comment_time);
        tvVisitorCommentNoPass = viewContainer.findViewById(R.id.tv_no_pass_cause_visitor_comment);

        llAnswer = viewContainer.findViewById(R.id.ll_answer);//房东回答
        llNoAnswer = viewContainer.findViewById(R.id.ll_no_answer);//房东未回答
        tvLandlordAnswer = viewContainer.findViewById(R.id.tv_landlord_answer);
        tvLandlordAnswerCreateDate = viewContainer.findViewById(R.id.tv_landlord_answer_create_date);
        tvVisitorCommentNoPassReply = viewContainer.findViewById(R.id.tv_no_pass_cause_visitor_comment_reply);

        etAnswerInput = viewContainer.findViewById(R.id.et_answer_input);
        // Caps the reply at 1000 characters, the same limit refreshTextIndicatorContent prints
        // after the slash.
        etAnswerInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        tvContentNum = viewContainer.findViewById(R.id.tv_content_num);
        tvNoUse = viewContainer.findViewById(R.id.tv_no_use);
        tvNoPassCause = viewContainer.findViewById(R.id.tv_no_pass_cause);

        etAnswerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Every edit updates the counter; from the tenth character on the listener is told
                // tab 0 may submit, while dropping back below ten sends no false from here, so
                // code needing the current state should ask getContentMessageIsNotEmpty.
                refreshTextIndicatorContent(content);
                if (mListener != null) {
                    if (content.length() >= 10) {
                        mListener.onTabChanged(0, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etAnswerInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Lets a long reply scroll inside the box instead of the outer scroll view taking the
        // drag; the rule is in onTouchListener.
        etAnswerInput.setOnTouchListener(onTouchListener);
        // This listener is removed again in onDestroyView, before the view tree goes away.
        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        //延迟打开软键盘
        delayGetFocus();
    }

    /**
     * While the input holds more text than it shows, the parents are asked not to intercept the
     * gesture, and the request is released on ACTION_UP; returning false leaves the EditText to
     * process the touch itself.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() == R.id.et_answer_input) {
                // When the text fits, nothing is requested and the parent keeps its normal
                // scrolling.
                if (canVerticalScroll(etAnswerInput)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        }
    };

    /**
     * 根据控件焦点延时出现键盘
     */
    private void delayGetFocus() {
        // Posted through the input's own message queue with a fixed 1000 ms delay, so the focus
        // request runs well after initViews returns rather than during view creation.
        etAnswerInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                etAnswerInput.requestFocus();
            }
        }, 1000);
    }

    /**
     * 动态设置评论图片展示
     */
    private void setCommentPictureLayout(Context context, LinearLayout linearLayout, List<String> imageList, final int totalImageNumber) {
        // Adds at most four tiles to linearLayout, one per URL, and the break ignores later
        // entries; totalImageNumber is the full image count, which may exceed imageList.size().
        for (int i = 0; i < imageList.size(); i++) {
            if (i < 4) {
                String imageUrl = imageList.get(i);

                View view = LayoutInflater.from(context).
                        inflate(R.layout.order_comment_item_image_layout, linearLayout, false);

                RoundedImageView imageView = view.findViewById(R.id.order_item_image);
                TextView txtGetMoreImage = view.findViewById(R.id.order_item_image_all_number);
                // Only the fourth tile gets the count overlay, and only when more images exist
                // than were passed: with 4 URLs out of 9, tile index 3 shows "9".
                if (i >= 3 && imageList.size() < totalImageNumber) {
                    txtGetMoreImage.setText(String.valueOf(totalImageNumber));
                    txtGetMoreImage.setVisibility(View.VISIBLE);
                } else {
                    txtGetMoreImage.setVisibility(View.GONE);
                }

                // An empty URL leaves the tile's image view as the layout defines it.
                if (StringUtils.isNotEmpty(imageUrl)) {
                    ImageLoader.load(imageUrl, imageView, R.color.pms_order_f9f9f9);
                }
                //动态设置图片长宽
                int imageWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(60.0f)) / 4;
                int imageHeight = imageWidth;
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.width = imageWidth;
                param.height = imageHeight;
                // The first three tiles get a 10dp right margin as the gap; the last tile sits
                // flush.
                if (i < 3) {
                    param.rightMargin = DisplayUtils.dp2px(10.0f);
                }
                view.setLayoutParams(param);

                linearLayout.addView(view);
            } else {
                break;
            }
        }
    }

    /**
     * 刷新采纳信息界面
     */
    private void refreshUI() {
        // commentStatus 1, 2 or 3 shows the comment and anything else shows the no-comment texts;
        // inside a shown comment, reply.replyAuditStatus picks the landlord's answer (6, 1, 2),
        // the replyText notice (5) or the editable reply panel (0, 3). A null model, any other
        // comment status and reply codes 1, 2, 5 and 6 send false for tab 0, and only 0 and 3 send
        // true.
        if (commentDetailModel != null) {
            if (commentDetailModel.commentStatus == 1
                    || commentDetailModel.commentStatus == 2
                    || commentDetailModel.commentStatus == 3) {
                //显示评论
                llVisitorComment.setVisibility(View.VISIBLE);
                tvVisitorNoComment.setVisibility(View.GONE);
                //评论分
                tvVisitorCommentScore.setText(decimalFormat.format(commentDetailModel.grade));
                // The same overall grade feeds the text and, after RatingUtils.toRating, the star
                // bar.
                rbRatingScore.setRating(RatingUtils.toRating(commentDetailModel.grade));
                //个单项分
                tvHealthCommentScore.setText(decimalFormat.format(commentDetailModel.gradeHealth));
                tvLocationCommentScore.setText(decimalFormat.format(commentDetailModel.gradeTraffic));
                tvServiceCommentScore.setText(decimalFormat.format(commentDetailModel.gradeService));
                tvRenovationCommentScore.setText(decimalFormat.format(commentDetailModel.gradeFixture));
                //评论内容
                if (!TextUtils.isEmpty(commentDetailModel.content)) {
                    tvCommentContent.setVisibility(View.VISIBLE);
                    // replace strips all whitespace, line breaks included, before the text reaches
                    // the fold view.
                    tvCommentContent.setText(replace(commentDetailModel.content));
                } else {
                    tvCommentContent.setVisibility(View.GONE);
                }
                //评论图片
                if (ListUtils.isNotEmpty(commentDetailModel.imageThumbnailUrls)) {
                    commentPicPanel.setVisibility(View.VISIBLE);
                    // The thumbnail list alone decides whether the panel shows; the full-size list
                    // is passed alongside it.
                    commentPicPanel.setImageUrls(commentDetailModel.imageThumbnailUrls, commentDetailModel.imageUrls);
                } else {
                    commentPicPanel.setVisibility(View.GONE);
                }

                //评论时间
                if (!TextUtils.isEmpty(commentDetailModel.time)) {
                    tvVisitorCommentTime.setVisibility(View.VISIBLE);
                    tvVisitorCommentTime.setText(commentDetailModel.time);
                } else {
                    tvVisitorCommentTime.setVisibility(View.GONE);
                }
                //如果评论信审核未通过
                if (commentDetailModel.commentStatus == 3) {
                    if (!TextUtils.isEmpty(commentDetailModel.commentFaildReason)) {
                        tvVisitorCommentNoPass.setVisibility(View.VISIBLE);
                        tvVisitorCommentNoPass.setText(commentDetailModel.commentFaildReason);
                    } else {
                        tvVisitorCommentNoPass.setVisibility(View.GONE);
                    }
                }
                if (commentDetailModel.reply != null) {
                    // Kept for getContentMessage; when the model has no reply these keep their
                    // previous values, 0 on a fresh fragment.
                    commentId = commentDetailModel.reply.commentId;
                    id = commentDetailModel.reply.id;
                    // An answer with content is shown with its time and replyText; with empty
                    // content all three reply panels are hidden.
                    if (commentDetailModel.reply.replyAuditStatus == 6) {
                        if (!TextUtils.isEmpty(commentDetailModel.reply.commentReplyContent)) {
                            tvLandlordNoAnswer.setVisibility(View.GONE);
                            llAnswer.setVisibility(View.VISIBLE);
                            llNoAnswer.setVisibility(View.GONE);
                            tvLandlordAnswer.setText(commentDetailModel.reply.commentReplyContent);
                            if (!TextUtils.isEmpty(commentDetailModel.reply.time)) {
                                tvLandlordAnswerCreateDate.setVisibility(View.VISIBLE);
                                tvLandlordAnswerCreateDate.setText(commentDetailModel.reply.time);
                            } else {
                                tvLandlordAnswerCreateDate.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(commentDetailModel.reply.replyText)) {
                                tvVisitorCommentNoPassReply.setVisibility(View.VISIBLE);
                                tvVisitorCommentNoPassReply.setText(commentDetailModel.reply.replyText);
                            } else {
                                tvVisitorCommentNoPassReply.setVisibility(View.GONE);
                            }
                        } else {
                            tvLandlordNoAnswer.setVisibility(View.GONE);
                            llAnswer.setVisibility(View.GONE);
                            llNoAnswer.setVisibility(View.GONE);
                        }
                        if (mListener != null) {
                            mListener.onTabChanged(0, false);
                        }
                    } else if (commentDetailModel.reply.replyAuditStatus == 5) {
                        tvLandlordNoAnswer.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(commentDetailModel.reply.replyText)) {
                            tvLandlordNoAnswer.setText(commentDetailModel.reply.replyText);
                        }
                        llAnswer.setVisibility(View.GONE);
                        llNoAnswer.setVisibility(View.GONE);
                        if (mListener != null) {
                            mListener.onTabChanged(0, false);
                        }

                    } else if (commentDetailModel.reply.replyAuditStatus == 1 || commentDetailModel.reply.replyAuditStatus == 2) {
                        if (mListener != null) {
                            mListener.onTabChanged(0, false);
                        }

                        if (!TextUtils.isEmpty(commentDetailModel.reply.commentReplyContent)) {
                            tvLandlordNoAnswer.setVisibility(View.GONE);
                            llAnswer.setVisibility(View.VISIBLE);
                            llNoAnswer.setVisibility(View.GONE);
                            tvLandlordAnswer.setText(commentDetailModel.reply.commentReplyContent);
                            if (!TextUtils.isEmpty(commentDetailModel.reply.time)) {
                                tvLandlordAnswerCreateDate.setVisibility(View.VISIBLE);
                                tvLandlordAnswerCreateDate.setText(commentDetailModel.reply.time);
                            } else {
                                tvLandlordAnswerCreateDate.setVisibility(View.GONE);
                            }
                        } else {
                            tvLandlordNoAnswer.setVisibility(View.GONE);
                            llAnswer.setVisibility(View.GONE);
                            llNoAnswer.setVisibility(View.GONE);
                        }
                    } else if (commentDetailModel.reply.replyAuditStatus == 0 || commentDetailModel.reply.replyAuditStatus == 3) {
                        if (mListener != null) {
                            mListener.onTabChanged(0, true);
                        }
                        tvLandlordNoAnswer.setVisibility(View.GONE);
                        llAnswer.setVisibility(View.GONE);
                        llNoAnswer.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(commentDetailModel.reply.commentReplyContent)) {
                            etAnswerInput.setVisibility(View.VISIBLE);
                            // setText fires the text watcher too, so a draft of ten or more
                            // characters reports true a second time.
                            etAnswerInput.setText(commentDetailModel.reply.commentReplyContent);
                            refreshTextIndicatorContent(commentDetailModel.reply.commentReplyContent);
                        }
                        if (!TextUtils.isEmpty(commentDetailModel.reply.replyFaildReason)) {
                            tvNoPassCause.setVisibility(View.VISIBLE);
                            tvNoPassCause.setText(commentDetailModel.reply.replyFaildReason);
                        } else {
                            tvNoPassCause.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With no reply object the input panel is shown but the listener is not
                    // called, so tab 0 keeps its earlier state.
                    tvLandlordNoAnswer.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.GONE);
                    llNoAnswer.setVisibility(View.VISIBLE);
                }
            } else {//未产生信息
                // No comment exists; a replyText, if present, replaces the landlord placeholder's
                // layout text.
                if (mListener != null) {
                    mListener.onTabChanged(0, false);
                }
                tvVisitorNoComment.setVisibility(View.VISIBLE);
                tvLandlordNoAnswer.setVisibility(View.VISIBLE);
                if (commentDetailModel.reply != null && !TextUtils.isEmpty(commentDetailModel.reply.replyText)) {
                    tvLandlordNoAnswer.setText(commentDetailModel.reply.replyText);
                }

                llVisitorComment.setVisibility(View.GONE);
                llAnswer.setVisibility(View.GONE);
                llNoAnswer.setVisibility(View.GONE);
            }
        } else {
            // With no model both placeholders show with their layout texts and every content panel
            // is hidden.
            if (mListener != null) {
                mListener.onTabChanged(0, false);
            }
            tvVisitorNoComment.setVisibility(View.VISIBLE);
            tvLandlordNoAnswer.setVisibility(View.VISIBLE);

            llVisitorComment.setVisibility(View.GONE);
            llAnswer.setVisibility(View.GONE);
            llNoAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * 计数器发生变化
     *
     * @param content 需要解析的字符串
     */
    private void refreshTextIndicatorContent(String content) {
        // Draws the count in grey followed by the 1000 limit, so 25 characters appear as
        // "25/1000"; a null string counts as 0.
        if (tvContentNum != null) {
            tvContentNum.setText(Html.fromHtml(String.format(Locale.getDefault(), "<font color='#999999'>%d</font>/%d",
                    content == null ? 0 : content.length(), 1000)));
        }
    }

    /**
     * 回答页面是否可见
     */
    public void setEditIsVisible() {
        // Shows the input and re-runs refreshUI, which repeats the listener calls for the current
        // model as well.
        if (etAnswerInput != null) {
            etAnswerInput.setVisibility(View.VISIBLE);
        }
        //设置内容
        refreshUI();
    }

    /**
     * Filled from the reply in refreshUI and copied into the submit payload by getContentMessage.
     */
    private long commentId, id;

    //提交请求参数回复vo
    public CommitAnswerOrCommentContentInfo getContentMessage() {
        // etAnswerInput is read without a null check, so this needs the view to exist; commentId
        // and id are whatever refreshUI last stored.
        CommitAnswerOrCommentContentInfo commitAnswerOrCommentContentInfo = new CommitAnswerOrCommentContentInfo();
        commitAnswerOrCommentContentInfo.commentId = commentId;
        commitAnswerOrCommentContentInfo.content = etAnswerInput.getText().toString();
        commitAnswerOrCommentContentInfo.id = id;
        return commitAnswerOrCommentContentInfo;
    }

    //提交请求参数回复vo
    public String getAnswerMessage() {
        String commentId = null;
        // Returns the typed text, or "" when it is empty; this local commentId holds that text and
        // shadows the field of the same name.
        if (!TextUtils.isEmpty(etAnswerInput.getText().toString())) {
            commentId = etAnswerInput.getText().toString();
        } else {
            commentId = "";
        }
        return commentId;
    }

    public boolean getContentMessageIsNotEmpty() {
        boolean isNotEmpty = false;
        // True only for ten or more characters, the same threshold the text watcher uses, and
        // false before the view is built.
        if (etAnswerInput != null
                && !TextUtils.isEmpty(etAnswerInput.getText().toString())
                && etAnswerInput.getText().toString().length() >= 10) {
            isNotEmpty = true;
        } else {
            isNotEmpty = false;
        }
        return isNotEmpty;
    }


    /**
     * 判断editText当前是否点击回滚，返回true时，需要禁止父布局拦截事件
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
        // Content exactly as tall as its visible area cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // Example: a 600px layout in a 300px view with 20px padding top and bottom gives 600 - 260
        // = 340, and at scrollY 0 the test 0 < 339 is true; when the text is shorter than the box
        // the difference is negative, so both tests fail at scrollY 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onDestroyView() {
        // Runs before the view is detached, so the window's observer still holds the listener.
        if (flRoot != null) {
            flRoot.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Counts the keyboard as open when the visible frame's bottom sits more than a quarter of the
     * root height above the root's bottom, then scrolls so the tvNoUse marker comes into view; it
     * runs on every global layout pass of the scroll view.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //View可见的区域
            Rect r = new Rect();
            //ScrollView刷新界面时的状态
            flRoot.getWindowVisibleDisplayFrame(r);
            int nowHeight = r.bottom;//当前显示高度
            int clearHeight = r.top;//不可见部分高度
            //ScrollView不改变状态窗口的高度
            int screenHeight = flRoot.getRootView().getHeight();
            //ScrollView高度与ScrollView刷新前不可见的高度相加
            int softhowHeight = flRoot.getRootView().getHeight() - r.bottom;
            //高度差正好是键盘的高度
            if (softhowHeight > (screenHeight / 4)) {
                // Example: a 2000px root with the frame bottom at 1200 gives 800 > 500, so it
                // counts as open; if tvNoUse ends at 1540 in the window, the offset is 1540 - 1200
                // = 340.
                int[] location = new int[2];
                tvNoUse.getLocationInWindow(location);
                // 计算root滚动高度，使scrollToView在可见区域的底部
                int srollHeight = (location[1] + tvNoUse.getHeight()) - r.bottom;
                // 让scrollview 滑动srollHeight + keyHeight
                if (srollHeight != 0) {
                    // scrollTo sets an absolute position, here 340 + 500 = 840 in the example; a
                    // full scroll to the bottom is posted 100 ms later whether or not this line
                    // ran.
                    flRoot.scrollTo(0, srollHeight + (screenHeight / 4));
                }
                //输入框可能在ScrollView的底部，此时焦点放在输入框上，并且需要输入完毕软键盘不能回收时
                //需得再延迟100ms才能保证ScrollView可以下滑到底部
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 键盘弹出状态
                        flRoot.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);
            } else {
                // With the keyboard closed, the scroll view's padding is reset to zero.
                flRoot.setPadding(0, 0, 0, 0);
            }
        }
    };

    /**
     * 提交回答或者评论后刷新
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when visible and once the view exists; the actual reload also needs the
        // arguments' commitSucess flag.
        if (isVisibleToUser) {
            if (viewContainer != null) {
                // 刷新数据
                commitAnswerSucessRefresh();
            }
        }
    }

    /**
     * Returns "" for null, otherwise the content with every whitespace character removed through
     * p.
     */
    public String replace(String content) {
        String str = "";
        if (content != null) {
            str = p.matcher(content).replaceAll("");
        }
        return str;
    }

    private void commitAnswerSucessRefresh() {
        // The flag is read but never cleared here, so every later visit reloads again; without it
        // nothing changes.
        if (getArguments() != null && getArguments().getBoolean("commitSucess", false)) {
            initData();
        }
    }
}
