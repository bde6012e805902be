/*
 * Collects a review for one hotel order: four category ratings, free text, up to ten photos, an
 * optional trip purpose and a share-to-discovery option, then sends it either as a final review or
 * as a draft. On creation it reads the order id, title and draft flag from the intent, binds the
 * views and requests the existing order comment; onNetSuccess passes the result to setData, which
 * applies the server's point rules and, for drafts, fills the ratings, text and photos back in.
 * Rating taps go through calculatePoint, text edits through CommentTextWatcher, and photo or share
 * changes through refreshObtainPoint, which together keep the score and points display current.
 * Submitting calls submitComment, which uploads local photos on a worker thread and then messages
 * submitHandler to build and send the comment request; isSubmitting blocks a second submission
 * while one is running.
 */
package com.syvero.hotel.business.profile.comment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.comment.view.CommentRatingBarView;
import com.syvero.hotel.business.profile.comment.view.WriteCommentView;
import com.syvero.hotel.common.net.request.SubmitOrderCommentParams;
import com.syvero.hotel.common.net.response.SubmitOrderCommentResponse2;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.calendar.CommentGridView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.hotel.find.v.activity.Share2FindTipActivity;
import com.syvero.hotel.model.CommentModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumCustomerCommentStatus;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;
import com.syvero.hotel.model.SubmitOrderCommentParameter;
import com.syvero.hotel.model.UploadResponse;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetAgentBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.AlertDialogHelper;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import unnamed.LoadingDialogUtils;
import unnamed.CommentPhotoAdapter;
import unnamed.TripPurposeDialogFragment;
import unnamed.HighlightTextUtils;
import unnamed.CommentRequester;
import unnamed.DateUtil;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils2;
import unnamed.SdCardUtils;
import unnamed.ActivityTracker;
import unnamed.AppRuntimeFlags;
import unnamed.EventTracker2;
import unnamed.H5Navigator;
import unnamed.HostConfig2;

/**
 * 评论Activity
 */
public class WriteCommentActivity extends BaseLoginRequiredActivity implements View.OnClickListener,
        TripPurposeDialogFragment.TripPurposeSelectListener, NetCallback {

    /**
     * Intent extra keys written by startMe and read back by getIntentData; both sides must use the
     * same constants or the values fall back to their defaults.
     */
    private static final String KEY_ORDER_ID = "order_id";

    private static final String KEY_TITLE = "title";

    private static final String KEY_IS_DRAFT = "is_draft";

    static final long serialVersionUID = -3877220347369017390L;

    private String title;

    /**
     * Stays 0 when the extra is missing, and requestOrderComment then shows an invalid-data toast
     * instead of loading anything.
     */
    private long orderId;

    /**
     * When true, setData fills the stored comment back in, delPicture keeps picDraftPath in step
     * with the grid, and submitComment uploads only pictures that are not already http URLs.
     */
    private boolean isDraft;

    /**
     * Builds an explicit intent carrying the three extras; the title is shown in the header and
     * the order id drives both the load and the submit requests.
     */
    public static void startMe(Context context, String title, long orderId, boolean isDraft) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_IS_DRAFT, isDraft);
        context.startActivity(intent);
    }

    /**
     * Must run before initView, which reads title and content, and before requestOrderComment,
     * which needs orderId. content comes from runtime config and may be null, which initView
     * checks before using its hint.
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        title = intent.getStringExtra(KEY_TITLE);
        orderId = intent.getLongExtra(KEY_ORDER_ID, 0);
        isDraft = intent.getBooleanExtra(KEY_IS_DRAFT, false);
        content = (Content) AppRuntimeFlags.getConfig(EnumConfigType.HomePageConfig);
    }

    /**
     * Overrides the login-required base class hook and simply reloads the order comment.
     */
    @Override
    public void RefreshForLogin() {
        requestOrderComment();
    }

    private TJCommonHeader commonHeader;

    // 整洁卫生评分组件
    private CommentRatingBarView crvSanitation;

    // 室内装饰评分组件
    private CommentRatingBarView crvDecoration;

    // 交通位置评分组件
    private CommentRatingBarView crvLocation;
    // 房东服务评分组件
    private CommentRatingBarView crvService;

    private WriteCommentView llyComment;

    private ImageView ivPointHelp;
    private RelativeLayout rlvTripPurpose;

    private TextView tvEncourageRule;
    private TextView tvPoint_1;
    private TextView tvPoint_2;

    private WriteCommentView llSelectComment;

    private CommentPhotoAdapter photoAdapter;

    /**
     * Holds local paths or URLs shown in the photo grid plus the sentinel entry "camera_default",
     * which the grid renders as the add button. The sentinel is kept at the end while there are
     * fewer than ten entries, so the list holds at most ten photos; with ten photos the sentinel
     * is absent.
     */
    private List<String> mPictureList;

    private RelativeLayout rlyTitleContent;// 标题视图

    private LinearLayout llyWriteComment;// 输入框、评分框、选图列表视图

    // 折叠图标

    private ImageView ivFoldOrNot;
    // 文字评价数
    private TextView tvCommentScore;

    // 标题主栏、副栏
    private TextView tvTitle, tvSubTitle;
    // 评分框容器

    private LinearLayout llySelectPoint;

    private CheckBox share2DiscoveryCheckbox;

    private TextView share2DiscoveryInfo;

    // 评分框容器的高度

    private int llSelectCommentHeight;
    // 评论容器中内容容器

    private LinearLayout llyCommentDetail;

    private ScrollView slvCommentDetail;

    // 标题视图的高度

    private int rlyTitleContentHeight;
    // 评论内容框

    private EditText etCommentContent;
    // 字数、鼓励语
    private TextView tvCommentDesc;

    private TextView tvTripText;// 【选填】出行目的
    // 选图列表

    private CommentGridView gvCommentPhoto;
    // 完成按钮

    private TextView tvSubmitComment;

    // 上传完成后的地址集合

    private ArrayList<ImageVo> uploadPath = new ArrayList<>();

    // 草稿中已有图片的地址

    private List<ImageVo> picDraftPath = new ArrayList<>();

    // 卫生评分

    private float pointSanitation = 0.0f;
    // 装修评分

    private float pointDecoration = 0.0f;
    // 位置评分

    private float pointLocation = 0.0f;
    // 服务评分

    private float pointService = 0.0f;
    // 总分

    private float pointRatingSum = 0;
    /**
     * Last confirmed grades, copied from the rating bars when all four are first filled in and
     * again when "完成修改" is tapped. Collapsing the panel without confirming puts these values back.
     */
    private int sanitationLast = 0;
    private int decorationLast = 0;

    // 上条记录位置评分

    private int locationLast = 0;
    // 上条记录服务评分

    private int serviceLast = 0;
    // 照片积分

    private int pointPic = 0;
    // 总分

    private int pointSum = 0;
    // 输入内容积分

    private int pointContent = 0;
    /**
     * 100 while the share checkbox is checked, otherwise 0; added into pointSum by
     * refreshObtainPoint.
     */
    private int pointShare = 0;

    // 是否上传成功

    private boolean isUpSuccess = true;
    // 评论ID

    private int commentID = 0;
    // 评分展开、关闭动画时间

    private int selectCommentDuringTime = 1000;
    // 判断第一次选中所有评分key

    private boolean isFirstSelectPointAll = true;

    /**
     * Written only by onGlobalLayoutListener, which is registered in foldPointContainer, so it
     * stays false until the rating panel has been collapsed once.
     */
    private boolean isVisibleSoftKeyboard = false;

    /**
     * Set at the start of submitComment and cleared on the upload-failure message and in both
     * network callbacks; while it is set, further submits return at once and onStop skips its
     * background draft save.
     */
    private boolean isSubmitting = false;

    /**
     * True only when the user confirms saving a draft from the dialog, so the activity finishes
     * after that save; the automatic save in onStop leaves it false.
     */
    private boolean isDraftNeedFinish = false;

    private View share2DiscoveryQuestion;

    private View share2DiscoveryCheckboxPanel;

    /**
     * Defaults for the point rules; setData replaces these four values with the server's
     * integration parameters when they are present.
     */
    private int charCount = 50;

    private int integrationForCharCount = 200;

    private int highestIntegral = 800;

    private int integrationPerPic = 50;

    private SubmitOrderCommentModelContent.TripPurpose mTripPurpose;

    private Dialog dialog;

    private SubmitOrderCommentModelContent.CommentIntegration mIntegration;

    /**
     * mPictureList has to exist before initView, because initView adds the sentinel to it and
     * refreshObtainPoint reads its size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        mPictureList = new ArrayList<>();
        getIntentData();
        findView();
        initView();
    }

    private void findView() {
        llyComment = (WriteCommentView) findViewById(R.id.llyComment);
        rlyTitleContent = (RelativeLayout) findViewById(R.id.rlyTitleContent);
        llyWriteComment = (LinearLayout) findViewById(R.id.llyWriteComment);
        tvCommentScore = (TextView) findViewById(R.id.tvCommentScore);
        ivCommentScore = (ImageView) findViewById(R.id.ivCommentScore);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        ivFoldOrNot = (ImageView) findViewById(R.id.ivFoldOrNot);
        llySelectPoint = (LinearLayout) findViewById(R.id.llySelectPoint);
        crvSanitation = (CommentRatingBarView) findViewById(R.id.crvSanitation);
        crvDecoration = (CommentRatingBarView) findViewById(R.id.crvDecoration);
        crvLocation = (CommentRatingBarView) findViewById(R.id.crvLocation);
        crvService = (CommentRatingBarView) findViewById(R.id.crvService);
        llyCommentDetail = (LinearLayout) findViewById(R.id.llyCommentDetail);
        slvCommentDetail = (ScrollView) findViewById(R.id.slvCommentDetail);
        etCommentContent = (EditText) findViewById(R.id.etCommentContent);
        tvCommentDesc = (TextView) findViewById(R.id.tvCommentDesc);
        gvCommentPhoto = (CommentGridView) findViewById(R.id.gvCommentPhoto);
        tvEncourageRule = (TextView) findViewById(R.id.tvEncourageRule);
        rlvTripPurpose = (RelativeLayout) findViewById(R.id.rlvTripPurpose);
        tvTripText = (TextView) findViewById(R.id.tvTripText);
        tvPoint_1 = (TextView) findViewById(R.id.tvPoint_1);
        tvPoint_2 = (TextView) findViewById(R.id.tvPoint_2);
        ivPointHelp = (ImageView) findViewById(R.id.ivPointHelp);
        tvSubmitComment = (TextView) findViewById(R.id.tvSubmitComment);
        llSelectComment = (WriteCommentView) findViewById(R.id.llSelectComment);
        share2DiscoveryCheckbox = (CheckBox) findViewById(R.id.share2DiscoveryCheckbox);
        share2DiscoveryQuestion = findViewById(R.id.share2DiscoveryQuestion);
        share2DiscoveryCheckboxPanel = findViewById(R.id.share2DiscoveryCheckboxPanel);
        share2DiscoveryInfo = (TextView) findViewById(R.id.share2DiscoveryInfo);
    }

    private void initView() {
        ivFoldOrNot.setVisibility(View.INVISIBLE);
        crvSanitation.setTitle("整洁卫生");
        crvDecoration.setTitle("室内装修");
        crvLocation.setTitle("交通位置");
        crvService.setTitle("房东服务");
        crvSanitation.setRatingBarClickListener(new CommentRatingBarView.OnGradeSelectedListener() {

            @Override
            public void onGradeSelected(int grade) {
                // Each grade is scaled by 0.25, so the sum of the four fields is the average of
                // the four grades; for example grade 4 gives 1.0 here, and four grades of 4 sum to
                // 4.0.
                pointSanitation = 0.25f * grade;
                calculatePoint();
            }
        });
        crvDecoration.setRatingBarClickListener(new CommentRatingBarView.OnGradeSelectedListener() {

            @Override
            public void onGradeSelected(int grade) {
                pointDecoration = 0.25f * grade;

                // 文字评价数：四项评分总分×0.25 = 文字评价数
                calculatePoint();
            }
        });
        crvLocation.setRatingBarClickListener(new CommentRatingBarView.OnGradeSelectedListener() {

            @Override
            public void onGradeSelected(int grade) {
                pointLocation = 0.25f * grade;
                calculatePoint();
            }
        });
        crvService.setRatingBarClickListener(new CommentRatingBarView.OnGradeSelectedListener() {

            @Override
            public void onGradeSelected(int grade) {
                pointService = 0.25f * grade;
                calculatePoint();
            }
        });
        // The back button logs "1-1" before all four ratings have ever been completed and "1-2"
        // afterwards; it finishes straight away when the text is empty and otherwise offers to
        // save a draft.
        commonHeader = (TJCommonHeader) findViewById(R.id.title_bar_comment_write);
        commonHeader.init(true);
        commonHeader.setHeader(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                EventTracker2.CommentPage.track(WriteCommentActivity.this, isFirstSelectPointAll ? "1-1" : "1-2", "返回");
                if (etCommentContent.getText().toString().length() == 0) {
                    finish();
                } else {
                    showSaveDraftDlg();
                }
            }
        }, 0, null, title);

        // 评论详情监听器
        etCommentContent.addTextChangedListener(new CommentTextWatcher());
        etCommentContent.setOnTouchListener(onTouchListener);
        ivFoldOrNot.setOnClickListener(this);
        ivPointHelp.setOnClickListener(this);
        rlvTripPurpose.setOnClickListener(this);
        tvSubmitComment.setOnClickListener(this);
        // Starts the grid with only the add-button sentinel, so refreshObtainPoint computes (1 -
        // 1) × integrationPerPic = 0 photo points.
        mPictureList.add("camera_default");
        // Item size is the screen width minus 60dp, split into four columns; on a 1080px-wide
        // screen at density 3 that is (1080 - 180) / 4 = 225px.
        photoAdapter = new CommentPhotoAdapter(this, mPictureList, true,
                (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(60.0F)) / 4);
        gvCommentPhoto.setAdapter(photoAdapter);
        gvCommentPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // select a picture or camera
                if (mPictureList.get(position).equals("camera_default")) {
                    // Tapping the sentinel opens the picker and hides the keyboard; tapping any
                    // other cell removes that picture at once.
                    startPickPicture();
                    ActivityTracker.hideSoftKeyboard((Context) WriteCommentActivity.this, (View) etCommentContent);
                } else {
                    // delete
                    delPicture(position);
                }
            }
        });

        // The load is asynchronous, so the first refreshObtainPoint call shows points from the
        // default rules until setData replaces them.
        requestOrderComment();
        refreshObtainPoint();
        if (content != null && !TextUtils.isEmpty(content.commentHint)) {
            etCommentContent.setHint(content.commentHint);
        }

        // Posted so it runs after the first layout, when heights are measured. The fold animation
        // scrolls llSelectComment by exactly this measured height, so the comment detail and
        // rating containers are both given that height.
        llSelectComment.post(new Runnable() {
            @Override
            public void run() {
                rlyTitleContentHeight = rlyTitleContent.getHeight();
                llSelectCommentHeight = llSelectComment.getHeight();
                llyCommentDetail.getLayoutParams().height = llSelectCommentHeight;
                llySelectPoint.getLayoutParams().height = llSelectCommentHeight;
                llSelectComment.requestLayout();
            }
        });

        share2DiscoveryQuestion.setOnClickListener(this);
        share2DiscoveryCheckboxPanel.setOnClickListener(this);
    }

    /**
     * 获取EditText的滚动条高度 1、容器高度 int scrollRange =
     * etCommentContent.getLayout().getHeight(); 2、可见内容大小 int scrollExtent =
     * etCommentContent.getHeight() -
     * etCommentContent.getCompoundPaddingTop() -
     * etCommentContent.getCompoundPaddingBottom(); 3、滚动长度
     * etCommentContent.getScrollY() 4、最后一页差值完美撑满容器
     * etCommentContent.getScrollY() < scrollRange - scrollExtent
     */
    private boolean canVerticalScroll(EditText v) {
        // Scrollable distance is the text layout height minus the visible text area; for example a
        // layout of 600px in a 400px view with 20px top and bottom padding gives 600 - 360 = 240.
        int scrollRange = v.getLayout().getHeight() - (v.getHeight() - v.getCompoundPaddingTop() - v.getCompoundPaddingBottom());

        // Text that fits inside the box cannot scroll, so the parent keeps its normal touch
        // handling.
        if (scrollRange == 0) {
            return false;
        }

        int scrollY = v.getScrollY();
        // Reports true when the text is scrolled away from the top or has not yet reached the
        // bottom.
        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }

    /**
     * 解决ScrollView中嵌套EditText内容超出屏幕后无法滚动的问题
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the editor can scroll, the parent ScrollView is told not to steal the gesture
            // so dragging moves the text; on ACTION_UP interception is allowed again. Returning
            // false leaves the event to the EditText's own handling.
            if (v.getId() == R.id.etCommentContent && canVerticalScroll(etCommentContent)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;

        }
    };

    @Override
    public void onBackPressed() {
        // With the keyboard up, or with no text, back behaves normally; otherwise the user is
        // asked whether to keep a draft.
        if (isVisibleSoftKeyboard || etCommentContent.getText().toString().length() == 0) {
            super.onBackPressed();
        } else {
            showSaveDraftDlg();
        }
    }

    // 保存为草稿退出
    private void showSaveDraftDlg() {
        // Confirming sets the finish-after-save flag, shows the loading dialog and submits as a
        // draft. Cancelling finishes without saving.
        AlertDialogHelper.create(this, "保存为草稿？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                isDraftNeedFinish = true;
                WriteCommentActivity.this.dialog = LoadingDialogUtils.show(WriteCommentActivity.this.dialog, WriteCommentActivity.this,
                        EnumRequestType.SubmitOrderComment);
                isSubmitDraft = true;
                submitComment();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener that foldPointContainer adds, so it does not outlive the
        // activity's views.
        llyWriteComment.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 请求订单评价List
     */
    private void requestOrderComment() {
        if (orderId > 0) {
            // Requests the first 20 comments of this order with no status filter; onNetSuccess
            // handles the result when it arrives tagged GetOrderComment.
            CommentRequester.getOrderComment(this, 0, 20, 0, orderId, EnumCustomerCommentStatus.None.GetValue(), 0, 0, this);
        } else {
            Toast.makeText(this, "无效数据", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 计算评分、文字评价数、展开折叠
     */
    private void calculatePoint() {
        // A field is above 0 only after its grade has been set, so this branch means all four
        // categories are rated.
        if ((pointSanitation > 0) && (pointDecoration > 0) && (pointLocation > 0) && (pointService > 0)) {
            // 四项都已评分
            ivFoldOrNot.setVisibility(View.VISIBLE);

            // The "完成修改" label marks that the panel is open for editing a confirmed rating, and
            // confirming is allowed only while all four categories are still rated.
            if (tvSubmitComment.getText().equals("完成修改")) {
                tvSubmitComment.setEnabled(true);
            }

            // The first time all four ratings are complete, the panel collapses by itself if it is
            // still open, and the ratings become the first snapshot.
            if (isFirstSelectPointAll) {
                // 第一次在此页操作评分时，当触发事件后评分框默认收起；
                isFirstSelectPointAll = false;
                if (llSelectComment.getScrollY() <= 0) {
                    foldPointContainer();
                }
                sanitationLast = crvSanitation.getRatingPoint();
                decorationLast = crvDecoration.getRatingPoint();
                locationLast = crvLocation.getRatingPoint();
                serviceLast = crvService.getRatingPoint();
            }
        } else {
            ivFoldOrNot.setVisibility(View.INVISIBLE);
            if (tvSubmitComment.getText().equals("完成修改")) {
                tvSubmitComment.setEnabled(false);
            }
        }

        pointRatingSum = pointSanitation + pointDecoration + pointLocation + pointService;

        // The 0.01 pushes half values upward before formatting; grades 4, 4, 4 and 3 give 1 + 1 +
        // 1 + 0.75 = 3.75, then 3.76, shown as "3.8".
        if (pointRatingSum > 0) {
            ivCommentScore.setVisibility(View.INVISIBLE);
            tvCommentScore.setVisibility(View.VISIBLE);

            // 0.01 用于在showtext时进行四舍五入
            tvCommentScore.setText(String.format("%.1f", pointRatingSum + 0.01));
        } else {
            // With no rating at all, the placeholder star image replaces the number.
            ivCommentScore.setVisibility(View.VISIBLE);
            tvCommentScore.setVisibility(View.INVISIBLE);
            tvCommentScore.setText("");
        }
    }

    // viewtreeobserver

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // r will be populated with the coordinates of your view that area
            // still visible.
            llyWriteComment.getWindowVisibleDisplayFrame(r);

            // The visible window height is compared with the container's height, and a ratio under
            // 0.8 counts as the keyboard being open; for example 1000 / 1600 = 0.625 counts as
            // open.
            int heightDiff = r.bottom - r.top;
            double rate = (double) heightDiff / llyWriteComment.getHeight();
            isVisibleSoftKeyboard = rate < 0.8;

            if (isVisibleSoftKeyboard) {
                // 键盘弹出，滚动隐藏标题视图
                etCommentContent.setCursorVisible(true);
                // The title is scrolled out only from the top position and brought back only from
                // the fully scrolled position, so repeated layout passes do not restart the
                // animation.
                if (llyComment.getScrollY() <= 0) {
                    llyComment.animateScrollY(0, rlyTitleContentHeight, selectCommentDuringTime);
                }

            } else {
                etCommentContent.setCursorVisible(false);
                // 键盘收起，恢复标题视图
                if (llyComment.getScrollY() >= rlyTitleContentHeight) {
                    llyComment.animateScrollY(rlyTitleContentHeight, 0, selectCommentDuringTime);
                }
            }
        }
    };

    // 占位的星星组件
    private ImageView ivCommentScore;

    /**
     * Collapses the rating panel and, from then on, starts tracking the keyboard; expanding the
     * panel in onClick removes the listener again.
     */
    private void foldPointContainer() {
        llyWriteComment.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        ivFoldOrNot.setImageResource(R.drawable.img__up);
        llSelectComment.animateScrollY(0, llSelectCommentHeight, selectCommentDuringTime);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Opens the trip purpose picker preselected with the current label; the choice comes back
        // through onSelectTripTypeOk.
        if (v == rlvTripPurpose) {
            TripPurposeDialogFragment f = TripPurposeDialogFragment.newInstance(tvTripText.getText().toString());
            f.setListener(this);
            f.show(getSupportFragmentManager(), f.getClass().getName());
        } else if (v == ivFoldOrNot) {
            // 展开状态，收起评分框
            if (llSelectComment.getScrollY() <= 0) {
                foldPointContainer();
                setSubmitStatus(hasEnoughCommentText(), "发布评价");

                // 恢复上次保存的评分
                if (!isFirstSelectPointAll) {
                    crvSanitation.setRatingPoint(sanitationLast);
                    crvService.setRatingPoint(serviceLast);
                    crvDecoration.setRatingPoint(decorationLast);
                    crvLocation.setRatingPoint(locationLast);
                    tvCommentScore.setText(String.format("%.1f",
                            (sanitationLast + serviceLast + decorationLast + locationLast) * 0.25 + 0.01));
                }
            } else if (llSelectComment.getScrollY() >= llSelectCommentHeight) {
                // 收起状态，展开评分框
                ActivityTracker.hideSoftKeyboard((Context) this, (View) etCommentContent);
                llyWriteComment.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                llSelectComment.animateScrollY(llSelectCommentHeight, 0, selectCommentDuringTime);
                ivFoldOrNot.setImageResource(R.drawable.img_down);
                // After the first complete rating, opening the panel turns the submit button into
                // the "完成修改" confirm action.
                if (!isFirstSelectPointAll) {
                    setSubmitStatus(true, "完成修改");
                }
            }
        } else if (v == ivPointHelp) {
            EventTracker2.CommentPage.track(this, "3", "积分帮助");
            // Opens the points help page on the PWA host.
            H5Navigator.with(this).open(HostConfig2.getHost("PWA") + "/h5/appw/comment/scorehelper");
        } else if (v == tvSubmitComment) {
            // Confirming edits stores the current bars as the new snapshot, collapses the panel,
            // and restores "发布评价", enabled only when there are at least ten non-blank characters.
            if (tvSubmitComment.getText().equals("完成修改")) {
                sanitationLast = crvSanitation.getRatingPoint();
                decorationLast = crvDecoration.getRatingPoint();
                locationLast = crvLocation.getRatingPoint();
                serviceLast = crvService.getRatingPoint();

                if (llSelectComment.getScrollY() <= 0) {
                    foldPointContainer();
                }
                setSubmitStatus(hasEnoughCommentText(), "发布评价");
            } else {
                // submit
                EventTracker2.CommentPage.track(this, "2", "发布评价");
                // A normal publish shows the loading dialog and submits with the draft flag
                // cleared.
                dialog = LoadingDialogUtils.show(dialog, this, EnumRequestType.SubmitOrderComment);
                isSubmitDraft = false;
                submitComment();
            }
        } else if (v == share2DiscoveryQuestion) {
            if (mIntegration != null && mIntegration.shareTip != null) {
                Share2FindTipActivity.startMe(this, mIntegration.shareTip);
            }
        } else if (v == share2DiscoveryCheckboxPanel) {
            // A list of size 1 holds only the sentinel, so sharing cannot be toggled without a
            // photo and the server's picture tip is shown instead; a null list still allows the
            // toggle.
            if (mPictureList == null || mPictureList.size() != 1) {
                share2DiscoveryCheckbox.setChecked(!share2DiscoveryCheckbox.isChecked());
                refreshObtainPoint();
            } else {
                if (mIntegration != null) {
                    Toast.makeText(this, mIntegration.picTip, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void setSubmitStatus(boolean isEnable, String text) {
        tvSubmitComment.setEnabled(isEnable);
        tvSubmitComment.setText(text);
    }

    /**
     * Sent to the server as the draft flag, and also chooses between the publish and draft
     * branches of the success callback.
     */
    private boolean isSubmitDraft = false;
    private Content content;// home 数据

    /**
     * Resets the grid to the sentinel alone and clears the draft images before applying server
     * data, so a repeat load, for example after login, does not add photos twice.
     */
    private void setData(SubmitOrderCommentModelContent commentModel) {
        picDraftPath.clear();
        mPictureList.clear();
        mPictureList.add("camera_default");
        mIntegration = commentModel.commentIntegrationParam;
        if (mIntegration != null) {
            highestIntegral = mIntegration.highestIntegral;
            integrationPerPic = mIntegration.integrationPerPic;
            charCount = mIntegration.charCount;
            integrationForCharCount = mIntegration.integrationForCharCount;

            share2DiscoveryCheckbox.setChecked(false);

            share2DiscoveryInfo.setText(mIntegration.shareText);
        } else {
            share2DiscoveryCheckbox.setChecked(false);
        }
        tvCommentDesc.setText(HighlightTextUtils.highlight("写够" + charCount + "个字，可获" + integrationForCharCount + "积分", String.valueOf(
                integrationForCharCount)));
        // Stores the trip purpose icons in a static field of HighlightTextUtils for later label
        // lookups.
        HighlightTextUtils.tripPurposeIconList = commentModel.tripPurposeIconList;

        // Only the first comment of the list is used; its id is sent back with every submission.
        if (commentModel.list != null && commentModel.list.size() > 0) {
            CommentModel commentItem = commentModel.list.get(0);
            commentID = commentItem.getCommentID();
            if (isDraft) {
                // 回显
                crvSanitation.setRatingPoint(commentItem.getCleanliness());
                crvLocation.setRatingPoint(commentItem.getTraffic());
                crvDecoration.setRatingPoint(commentItem.getDecoration());
                crvService.setRatingPoint(commentItem.getServices());
                // The point fields are set alongside the bars so that calculatePoint works from
                // the draft's grades.
                pointSanitation = 0.25f * commentItem.getCleanliness();
                pointLocation = 0.25f * commentItem.getTraffic();
                pointService = 0.25f * commentItem.getServices();
                pointDecoration = 0.25f * commentItem.getDecoration();
                calculatePoint();
                etCommentContent.setText(commentItem.getCommentDetail());
                tvTripText.setText(HighlightTextUtils.getTripPurposeText(commentItem.getEnumTripPurpose(), commentModel.tripPurposeIconList));

                if (commentItem.getPictures() != null && commentItem.getPictures().size() > 0) {
                    mPictureList.clear();
                    mPictureList.addAll(commentItem.getPictures());
                    // The draft's pictures replace the grid, and the sentinel is added back only
                    // when there is room under ten entries.
                    if (!mPictureList.contains("camera_default") && mPictureList.size() < 10) {
                        mPictureList.add("camera_default");
                    }
                    // picDraftPath holds the draft's already-uploaded images in the same order as
                    // the grid's first entries; delPicture removes from both by the same index.
                    picDraftPath.addAll(commentItem.originPictureList);
                    photoAdapter.notifyDataSetChanged();
                    share2DiscoveryCheckbox.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onNetSuccess(Object t, Object tag) {
        if (tag.equals(EnumRequestType.GetOrderComment)) {
            SubmitOrderCommentModelContent data = (SubmitOrderCommentModelContent) t;
            // A missing payload or a missing comment list is treated as a load failure, and the
            // screen closes.
            if (data == null || (data != null && data.list == null)) {
                Toast.makeText(this, "获取数据失败", Toast.LENGTH_LONG).show();
                finish();
            } else if (data != null) {
                setData(data);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Server messages are shown when the error code is -1 or higher and a message is present;
        // anything else gets a generic network error toast.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 评论输入文本监听器，计算积分等
     *
     */
    class CommentTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts characters after trimming and removing all whitespace; "a b\nc" counts as 3.
            // With the default charCount of 50, a count of 30 shows "再写20字".
            int length = replaceBlank(s.toString().trim()).length();
            boolean isEnable = false;
            if (length == 0) {
                pointContent = 0;
                tvCommentDesc.setText(HighlightTextUtils.highlight("写够" + charCount + "个字，可获" + integrationForCharCount + "积分",
                        String.valueOf(integrationForCharCount)));
            } else if (length < charCount) {
                pointContent = 0;
                tvCommentDesc.setText(HighlightTextUtils.highlight("加油，再写" + (charCount - length) + "字可获" + integrationForCharCount + "积分",
                        String.valueOf(integrationForCharCount)));
            } else {
                pointContent = integrationForCharCount;
                tvCommentDesc.setText("写的不错，再来张图吧！每张图可获" + integrationPerPic + "积分");
            }
            refreshObtainPoint();
            // Submitting is enabled from 10 counted characters, no matter what charCount the
            // server sets for points.
            isEnable = length > 9;
            tvSubmitComment.setEnabled(isEnable);
        }
    }

    /**
     * Same rule as CommentTextWatcher: submit is enabled from 10 non-blank characters.
     */
    private boolean hasEnoughCommentText() {
        return replaceBlank(etCommentContent.getText().toString().trim()).length() > 9;
    }

    /**
     * Removes every space, tab and line break; a null input returns an empty string.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");// 换行、空格
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Shows the chosen label and keeps the purpose, whose key is sent on submit; with no choice,
     * "0" is sent.
     */
    @Override
    public void onSelectTripTypeOk(SubmitOrderCommentModelContent.TripPurpose purpose) {
        tvTripText.setText(purpose.value);
        mTripPurpose = purpose;
    }

    private void startPickPicture() {
        // The picker opens only when external storage is available.
        if (SdCardUtils.isAvailable()) {
            openCameraAndGalleryPopupWindow();
        } else {
            Toast.makeText(this, "SD卡不可用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the album with a limit of 10 and request code 1001, passing the current photos without
     * the sentinel.
     */
    @Override
    public void openGallery() {
        Album4CommentActivity.startMeForResult(this, 10, getIntentArrayList(mPictureList), 1001);
    }

    /**
     * Drops entries containing "default", which removes the sentinel, so only real photos reach
     * the album.
     */
    private ArrayList<String> getIntentArrayList(List<String> pictureList) {
        ArrayList<String> result = new ArrayList<>();
        for (String item : pictureList) {
            if (!item.contains("default")) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * For drafts, the draft image at the same index is removed as well, but only when the index is
     * within picDraftPath; a list left with only the sentinel unchecks sharing.
     */
    private void delPicture(int position) {
        if (isDraft && position < picDraftPath.size()) {
            picDraftPath.remove(position);
        }
        mPictureList.remove(position);
        if (!mPictureList.contains("camera_default") && mPictureList.size() < 10) {
            mPictureList.add("camera_default");
        }
        photoAdapter.notifyDataSetChanged();
        if (mPictureList.size() == 1) {
            share2DiscoveryCheckbox.setChecked(false);
        }
        refreshObtainPoint();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001：相册选图，1000：拍照
        if (requestCode == 1001) {
            // The album result replaces the whole grid with the returned selection, then adds the
            // sentinel when there are fewer than ten photos; a null selection unchecks sharing.
            if (resultCode == RESULT_OK) {
                ArrayList<String> pictureList = (ArrayList) data.getExtras().getSerializable("dataList");
                if (pictureList != null) {
                    share2DiscoveryCheckbox.setChecked(true);
                    mPictureList.clear();
                    if (pictureList.size() < 10) {
                        pictureList.add("camera_default");
                    }
                    mPictureList.addAll(pictureList);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    share2DiscoveryCheckbox.setChecked(false);
                }
            }
        } else if (requestCode == 1000) {
            // The sentinel is moved behind the new camera photo so the add button stays last, and
            // it is left out once ten entries are reached.
            if (resultCode == RESULT_OK) {
                share2DiscoveryCheckbox.setChecked(true);
                mPictureList.remove("camera_default");
                mPictureList.add(getTempCameraSavePath());
                if (mPictureList.size() < 10) {
                    mPictureList.add("camera_default");
                }
                photoAdapter.notifyDataSetChanged();
            } else {
                // A cancelled shot unchecks sharing only when the grid holds nothing but the
                // sentinel.
                if (mPictureList.size() < 2) {
                    share2DiscoveryCheckbox.setChecked(false);
                }
            }
        }
        // Points are recomputed after any result, including cancelled ones.
        refreshObtainPoint();
    }

    /**
     * Photo points are (entries - 1) × integrationPerPic while the sentinel is present or there
     * are fewer than ten entries, otherwise 10 × integrationPerPic. With 50 per photo: sentinel
     * plus 3 photos gives 150, and 10 photos give 500; adding 200 for text and 100 for sharing to
     * 150 gives 450.
     */
    private void refreshObtainPoint() {
        boolean containsDefaultItem = mPictureList.contains("camera_default");
        int photoCount = mPictureList.size();
        pointPic = (photoCount < 10 || containsDefaultItem) ? (photoCount - 1) * integrationPerPic : 10 * integrationPerPic;
        pointShare = share2DiscoveryCheckbox.isChecked() ? 100 : 0;
        pointSum = pointPic + pointContent + pointShare;
        // The first line is hidden when nothing has been earned, and the second line then uses the
        // highlight overload with the extra argument 14.
        tvPoint_1.setVisibility(pointSum > 0 ? View.VISIBLE : View.GONE);
        tvPoint_1.setText(pointSum <= 0 ? "" : HighlightTextUtils.highlight("已获得 " + String.valueOf(pointSum) + " 积分",
                " " + String.valueOf(pointSum) + " 积分"));
        tvPoint_2.setText(tvPoint_1.getVisibility() == View.VISIBLE ? HighlightTextUtils.highlight(
                "完成评价最高送" + highestIntegral + "积分", String.valueOf(highestIntegral)) : HighlightTextUtils.highlight(
                "完成评价最高送" + highestIntegral + "积分", String.valueOf(highestIntegral), 14));
    }

    // 提交评论
    private void submitComment() {
        // 如果正在提交，直接返回
        if (isSubmitting)
            return;

        // 设置正在提交的标志
        isSubmitting = true;

        // 图片上传参数
        Map<String, String> map = new HashMap<>();
        // Fixed form fields sent as multipart parts with every photo upload.
        map.put("Filename", "teststestsr.jpg");
        map.put("subfolder", "comment");
        map.put("thumbs", "s,40,30,Cut|m,500,340,Cut");
        map.put("Upload", "Submit Query");

        // Clears results from an earlier attempt before the worker thread starts filling
        // uploadPath.
        uploadPath.clear();
        isUpSuccess = true;
        // Uploads run on a worker thread; the outcome goes to submitHandler, which was created
        // with the activity on its own thread, so the views are touched only there.
        new Thread() {
            @Override
            public void run() {
                // 如果有图片，先上传图片
                List<String> imgLst = new ArrayList<>();
                // For drafts, entries that are already http URLs are skipped; those images reach
                // the request through picDraftPath instead.
                if (isDraft) {
                    for (int i = 0; i < mPictureList.size(); i++) {
                        if (!mPictureList.get(i).startsWith("http")) {
                            imgLst.add(mPictureList.get(i));
                        }
                    }
                } else {
                    imgLst.addAll(mPictureList);
                }
                // Removes the sentinel so it is never uploaded.
                imgLst.remove("camera_default");
                if (ListUtils.isNotEmpty(imgLst)) {
                    // 草稿中已有的图片只加入一次
                    boolean draftPathAdded = false;
                    // Photos are uploaded one at a time, and the first empty or failed response
                    // stops the loop and marks the whole upload as failed.
                    for (String imgSrc : imgLst) {
                        String result = doPost(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx", map, new File(imgSrc));
                        if (StringUtils2.isNotEmpty((CharSequence) result)) {
                            UploadResponse uploadResponse = StringUtils2.fromJson(result, UploadResponse.class);
                            // A response counts as failed when it has a non-empty error text or no
                            // message object.
                            if (!StringUtils2.isEmpty((CharSequence) uploadResponse.getErr()) || uploadResponse.getMsg() == null) {
                                isUpSuccess = false;
                                break;
                            } else {
                                String url = uploadResponse.getMsg().getUrl();
                                int widthAndHeight[] = getWidthAndHeight(imgSrc);
                                if (StringUtils2.isNotEmpty((CharSequence) url)) {
                                    // Draft images are added once, before the first newly uploaded
                                    // URL, so already-stored pictures come first in the list sent
                                    // to the server.
                                    if (isDraft && !draftPathAdded) {
                                        uploadPath.addAll(picDraftPath);
                                        draftPathAdded = true;
                                    }
                                    ImageVo vo = new ImageVo();
                                    vo.width = widthAndHeight[0];
                                    vo.height = widthAndHeight[1];
                                    vo.url = url;
                                    uploadPath.add(vo);
                                }
                            }
                        } else {
                            isUpSuccess = false;
                            break;
                        }
                    }
                } else {
                    // With no new local photos, a draft sends back only its stored images.
                    if (isDraft) {
                        uploadPath.addAll(picDraftPath);
                    }
                }

                // What 0 means the uploads succeeded and the comment request should be sent; 1
                // means an upload failed.
                if (isUpSuccess) {
                    submitHandler.sendEmptyMessage(0);
                } else {
                    submitHandler.sendEmptyMessage(1);
                }
            }
        }.start();

    }

    Handler submitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Builds the request from the current view state; overall is fixed at "5", surrounding
            // and facilities at "0", and the recommend flag at true.
            if (msg.what == 0) {
                // 构造参数
                SubmitOrderCommentParameter sbp = new SubmitOrderCommentParameter();
                sbp.setCommentID(commentID);
                sbp.setCreateTime(DateUtil.getCurrentTime());
                sbp.setDecoration(String.valueOf(crvDecoration.getRatingPoint()));
                sbp.setOverall("5");
                sbp.setRecommendedOrNot(true);
                sbp.setCleanliness(String.valueOf(crvSanitation.getRatingPoint()));
                sbp.setServices(String.valueOf(crvService.getRatingPoint()));
                sbp.setTraffic(String.valueOf(crvLocation.getRatingPoint()));
                sbp.setCommentDetail(etCommentContent.getText().toString());
                sbp.setSurrounding("0");
                sbp.setFacilities("0");
                sbp.setDraft(isSubmitDraft);
                sbp.setShare(share2DiscoveryCheckbox.isChecked());
                if (mTripPurpose != null) {
                    sbp.setEnumTripPurpose(String.valueOf(mTripPurpose.key));
                } else {
                    sbp.setEnumTripPurpose("0");// 选填
                }
                // uploadPath has been fully written by the worker thread before message 0 is sent.
                sbp.pictures = uploadPath;

                // 发送网络请求
                final SubmitOrderCommentParams p = new SubmitOrderCommentParams();
                p.parameter = sbp;
                // Sends the comment with the app's request headers and parses the reply as
                // SubmitOrderCommentResponse2; the callback below runs when the reply arrives.
                new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(p.getEnumType())).setHeaders(RequestHeaderBuilder.build(WriteCommentActivity.this))
                        .setParams(p).setResponseType(new TypeToken<SubmitOrderCommentResponse2>() {
                }.getType())
                        .setTag(p).setContext(WriteCommentActivity.this).setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object t, Object tag) {
                        isSubmitting = false;
                        LoadingDialogUtils.dismiss(dialog);
                        // After a final publish: the user info refresh service starts if logged
                        // in, the comment-refresh flag is set, an event with the order id is
                        // posted, the success page opens with pointSum, and the screen closes with
                        // RESULT_OK.
                        if (!isSubmitDraft) {
                            if (SyveRoApplication.getInstance().isLogin()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("taskId", SyveRoService.TaskType.RefreshUserInfo.getValue());
                                Intent intent = new Intent(WriteCommentActivity.this, SyveRoService.class);
                                intent.putExtras(bundle);
                                startService(intent);
                            }
                            SyveRoApplication.getInstance().commentNeedRefresh = true;
                            AppInsntance.getInstance().setbCommentNeedRefresh(SyveRoApplication.getInstance().commentNeedRefresh);
                            Bundle bundle = new Bundle();
                            bundle.putLong("orderid", orderId);
                            bundle.putInt("extra_order_type", 701);
                            EventBusHelper.post(7, bundle);
                            CommentSuccessActivity.startMe(WriteCommentActivity.this, orderId, pointSum);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Drafts close the screen only when saved from the dialog; a save
                            // triggered by onStop leaves it open.
                            if (isDraftNeedFinish)
                                finish();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Clearing the flag lets the user submit again; the server message is
                        // shown only when present.
                        isSubmitting = false;
                        LoadingDialogUtils.dismiss(dialog);
                        if (StringUtils.isNotEmpty(error.errorMessage)) {
                            Toast.makeText(WriteCommentActivity.this, "提交失败:" + error.errorMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                }).send();
            } else if (msg.what == 1) {
                // An upload failure sends nothing to the comment API and only allows the user to
                // try again.
                isSubmitting = false;
                LoadingDialogUtils.dismiss(dialog);
                Toast.makeText(WriteCommentActivity.this, "上传失败，请稍后尝试!", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Posts each map entry as a text part and the file as "Filedata". The response lines are
     * joined without line breaks and returned only for HTTP 200; any other status or any exception
     * gives an empty string, which submitComment treats as a failed upload.
     */
    private String doPost(String url, Map<String, String> map, File file) {
        HttpPost httpPost = new HttpPost(url);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        MultipartEntity entity = new MultipartEntity();
        StringBuffer sb = new StringBuffer();
        try {
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue()));
                }
            }
            if (file != null && file.exists()) {
                entity.addPart("Filedata", new FileBody(file));
            }

            httpPost.setEntity(entity);
            response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    InputStream is = resEntity.getContent();
                    BufferedReader in = new BufferedReader(new InputStreamReader(is));
                    String data = "";
                    while ((data = in.readLine()) != null) {
                        sb.append(data);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Aborting releases the connection whether the request succeeded or failed.
        httpPost.abort();
        return sb.toString();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When text exists, no submission is in flight and the app has gone to the background, a
        // draft is saved without asking. isDraftNeedFinish stays false so the activity is not
        // finished after the save.
        if (!isSubmitting && etCommentContent.getText().toString().length() > 0 && !HighlightTextUtils.isForeground(this)) {
            isDraftNeedFinish = false;
            isSubmitDraft = true;
            submitComment();
        }
    }

    /**
     * inJustDecodeBounds reads only the image header, so the size is found without loading the
     * pixels.
     */
    private int[] getWidthAndHeight(String filePath) {
        int size[] = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }
}
