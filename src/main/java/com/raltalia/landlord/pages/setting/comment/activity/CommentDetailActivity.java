/*
 * Shows the landlord the review details of one rental order. It fetches a comment-detail JSON for
 * the order id in the launching intent, parses it with Gson into CommentDetailBean, and toggles
 * sections of one layout by the numeric review state. From this screen the landlord can submit
 * their own review of the tenant, remind the tenant to review, open a reply screen for a tenant
 * review row, or delete a reply. Submitting a review and returning from the reply screen with a
 * reply both send a fresh detail request that rebuilds the views, whereas a reminder or a reply
 * deletion changes the existing views directly. initView must run before any request, because
 * every response handler writes to the views it looks up.
 */
package com.raltalia.landlord.pages.setting.comment.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.LandlordOrderManager;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.beans.ReturnCommentReply;
import com.raltalia.landlord.beans.RoomCommentReply;
import com.raltalia.landlord.pages.setting.comment.bean.CommentDetailBean;
import com.raltalia.landlord.pages.setting.comment.bean.CommentInfo;
import com.raltalia.landlord.pages.setting.comment.bean.CommentOrderInfo;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own click listener: initView registers this activity on the navigation, error, room,
 * tenant, rule, submit and reminder views, and onClick tells them apart by comparing references
 * with the stored fields.
 */
public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult when the reply screen opens; onActivityResult
     * matches it to decide whether to reload the details.
     */
    public static final int ACTIVITY_REQUEST_CODE_REPLY_COMMENT = 1111;
    private View loading_view;
    private View empty_view;
    private View error_view;
    private Button btn_navigation_back;
    private TextView tv_navigation_title;
    private TextView tv_navigation_right;
    private LinearLayout ll_content;
    private TextView tv_name;
    private TextView tv_customer_tip;
    private ImageView iv_state_icon;
    private TextView tv_comment_state;
    private RelativeLayout layoutRoomInfo;
    private TextView tv_order_state;
    private TextView tv_price;
    private TextView tv_time;
    private TextView tv_room_title;
    private ImageView room_image;
    private RelativeLayout rl_customer_service_in;
    private LinearLayout ll_customer_rule;
    private LinearLayout ll_evaluate_i_to_tenant;
    private RelativeLayout rl_have_evaluate_line;
    private LinearLayout ll_no_evaluate_line;
    private TextView evaluate_i_to_tenant_desc;
    private LinearLayout ll_evaluate_i_to_tenant_rule;
    private EditText editText;
    private Button butnCommitSuggusion;
    private LinearLayout ll_evaluate_tenant_to_room;
    private LinearLayout ll_no_evaluate_tenant_to_room;
    private RelativeLayout rl_evaluate_tenant_to_room_line;
    private Button btnAskForComment;
    private TextView evaluate_tenant_to_room_desc;
    private LinearLayout ll_have_evaluate_tenant_to_room;
    private LinearLayout ll_comment_line;
    private TextView tv_rating_score;
    private RatingBar rb_rating_score;
    private TextView tv_environment_score;
    private TextView tv_service_score;
    private TextView tv_sanitation_score;
    private TextView tv_performance_score;
    private TextView tv_traffic_score;
    private LinearLayout ll_evaluate_tenant_to_room_rule;
    private CircleImageView iv_touxiang;
    private RelativeLayout layout_tenant_info;
    private LayoutInflater layoutInflater;
    /**
     * Order whose reviews are shown. onCreate reads it from the "orderId" extra, with 0 when
     * absent, and every request and the order-detail link reuse it.
     */
    private long orderId;
    /**
     * Progress helper shared by the delete-reply and submit-review requests. It is created in
     * onCreate, so the null checks around it only matter for a request that runs before that.
     */
    private ProgressUtils pu;
    /**
     * Tenant homepage address from the last parsed response. onClick opens it in a web view, or
     * shows a toast when it is empty or no response has arrived yet.
     */
    private String tenantHomepage;
    /**
     * 房客给我的评价区域下方的分割线
     */
    private View iv_tenant_to_room_bottomline;
    /**
     * Whether the landlord may act on tenant reviews. initData copies it from CommentInfo before
     * it builds the review rows, and createCommentInfoView reads it to show the reply button or
     * the delete icon. It keeps its previous value when a reload carries no CommentInfo.
     */
    boolean commentHandle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pu = new ProgressUtils(this);
        /**
         * 来源于推送的消息
         */
        if (getIntent() != null) {
            // A launch from a push notification carries a push id, and -1 marks its absence, so
            // only pushed launches are reported; the push type defaults to 0.
            int pushid = getIntent().getIntExtra("pushid", -1);
            int pushType = getIntent().getIntExtra("pushType", 0);
            if (pushid != -1) {
                ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
            }
            orderId = getIntent().getLongExtra("orderId", 0);
        }

        // Views must be bound before the request starts, since its onStart handler at once toggles
        // loading_view and the other state views.
        initView();

        createCommentDetailRequest(orderId);

    }

    private void initView() {
        ll_content = findViewById(R.id.ll_content);
        loading_view = findViewById(R.id.loading_view);
        // The empty view and the navigation back button and title come from the push library's
        // resource ids, not from this module's R class.
        empty_view = findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = findViewById(R.id.error_view);
        // The error view doubles as a retry button: when it is tapped, onClick resends the detail
        // request for the same order.
        error_view.setOnClickListener(this);

        btn_navigation_back = findViewById(com.raltalia.pushlib.R.id.btn_navigation_back);
        tv_navigation_title = findViewById(com.raltalia.pushlib.R.id.tv_navigation_title);
        tv_navigation_right = findViewById(R.id.tv_navigation_right);
        tv_navigation_title.setText("评价详情");
        tv_navigation_right.setText("说明");
        tv_navigation_right.setVisibility(View.VISIBLE);
        btn_navigation_back.setOnClickListener(this);
        tv_navigation_right.setOnClickListener(this);

        iv_state_icon = findViewById(R.id.iv_state_icon);
        tv_comment_state = findViewById(R.id.tv_comment_state);
        layoutRoomInfo = findViewById(R.id.layout_room_info);
        room_image = findViewById(R.id.room_image);
        tv_room_title = findViewById(R.id.tv_room_title);
        tv_time = findViewById(R.id.tv_time);
        tv_price = findViewById(R.id.tv_price);
        tv_order_state = findViewById(R.id.tv_order_state);

        layoutRoomInfo.setOnClickListener(this);

        layout_tenant_info = findViewById(R.id.layout_tenant_info);
        iv_touxiang = findViewById(R.id.iv_touxiang);
        tv_name = findViewById(R.id.tv_name);

        layout_tenant_info.setOnClickListener(this);
        rl_customer_service_in = findViewById(R.id.rl_customer_service_in);
        tv_customer_tip = findViewById(R.id.tv_customer_tip);
        ll_customer_rule = findViewById(R.id.ll_customer_rule);

        ll_customer_rule.setOnClickListener(this);


        ll_evaluate_i_to_tenant = findViewById(R.id.ll_evaluate_i_to_tenant);
        rl_have_evaluate_line = findViewById(R.id.rl_have_evaluate_line);
        evaluate_i_to_tenant_desc = findViewById(R.id.evaluate_i_to_tenant_desc);
        ll_evaluate_i_to_tenant_rule = findViewById(R.id.ll_evaluate_i_to_tenant_rule);
        ll_evaluate_i_to_tenant_rule.setOnClickListener(this);
        ll_no_evaluate_line = (LinearLayout) findViewById(R.id.ll_no_evaluate_line);
        editText = (EditText) findViewById(R.id.evaluate_back_content);
        butnCommitSuggusion = (Button) findViewById(R.id.butnCommitSuggusion);
        butnCommitSuggusion.setOnClickListener(this);

        ll_evaluate_tenant_to_room = findViewById(R.id.ll_evaluate_tenant_to_room);
        iv_tenant_to_room_bottomline = findViewById(R.id.iv_tenant_to_room_bottomline);
        ll_no_evaluate_tenant_to_room = findViewById(R.id.ll_no_evaluate_tenant_to_room);
        rl_evaluate_tenant_to_room_line = findViewById(R.id.rl_evaluate_tenant_to_room_line);
        evaluate_tenant_to_room_desc = findViewById(R.id.evaluate_tenant_to_room_desc);
        ll_evaluate_tenant_to_room_rule = findViewById(R.id.ll_evaluate_tenant_to_room_rule);
        btnAskForComment = findViewById(R.id.btnAskForComment);
        ll_evaluate_tenant_to_room_rule.setOnClickListener(this);

        btnAskForComment.setOnClickListener(this);

        ll_have_evaluate_tenant_to_room = findViewById(R.id.ll_have_evaluate_tenant_to_room);
        tv_rating_score = findViewById(R.id.tv_rating_score);
        rb_rating_score = findViewById(R.id.rb_rating_score);
        tv_environment_score = findViewById(R.id.tv_environment_score);
        tv_service_score = findViewById(R.id.tv_service_score);
        tv_sanitation_score = findViewById(R.id.tv_sanitation_score);
        tv_performance_score = findViewById(R.id.tv_performance_score);
        tv_traffic_score = findViewById(R.id.tv_traffic_score);
        ll_comment_line  = findViewById(R.id.ll_comment_line);

        // Caps the landlord's review text at 2000 characters by truncating it on every change.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = editText.getText();
                int len = editable.length();
                int maxLen = 2000;
                // Example: pasting text that brings the length to 2010 with the cursor at the end
                // shows a toast, keeps the first 2000 characters and clamps the cursor from 2010
                // to 2000. The setText call re-enters this watcher, but the new length is no
                // longer over the limit, so the truncation runs only once.
                if (len > maxLen) {
                    ToastUtils.showLongToast(CommentDetailActivity.this, "请将评价内容限制在" + maxLen + "字内");
                    // The cursor position is read before setText, because setText replaces the
                    // content and resets the selection.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, maxLen);
                    editText.setText(newStr);
                    // The editable is read again after setText so that the selection is applied to
                    // the text now in the view.
                    editable = editText.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化数据
     *
     * @param commentDetailBean
     */
    private void initData(CommentDetailBean commentDetailBean) {
        // Renders one response in three passes: the status header (text, icon and colour from
        // state and stateColor), then the order and tenant cards, then the two review sections
        // chosen by state. State 7 hides both review sections in favour of a customer-service
        // notice.
        int state = commentDetailBean.getState();
        String stateName = commentDetailBean.getStateName();
        int stateColor = commentDetailBean.getStateColor();
        if (!TextUtils.isEmpty(stateName)) {
            tv_comment_state.setText(stateName);
        } else {
            tv_comment_state.setText("");
        }
        // States 1-3 use the waiting icon, 4 the confirmed icon and 5-7 the intervention icon; any
        // other value leaves the icon that was set before.
        if (state == 1 || state == 2 || state == 3) {
            iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_wait));
        } else if (state == 4) {
            iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_confirm_hui));
        } else if (state == 5 || state == 6 || state == 7) {
            iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_intervention_hui));
        }

        // stateColor 1, 2 and 3 select black, green and red; any other value keeps the current
        // text colour.
        switch (stateColor) {
            case 1:
                tv_comment_state.setTextColor(getResources().getColor(com.raltalia.common.R.color.black));
                break;
            case 2:
                tv_comment_state.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
                break;
            case 3:
                tv_comment_state.setTextColor(getResources().getColor(R.color.holo_red_light));
                break;
        }
        CommentOrderInfo orderInfo = commentDetailBean.getOrderInfo();
        if (null != orderInfo) {
            String roomImgUrl = orderInfo.getRoomImgUrl();
            String title = orderInfo.getTitle();
            String checkInTime = orderInfo.getCheckInTime();
            long orderPrice = orderInfo.getOrderPrice();
            String orderStateName = orderInfo.getOrderStateName();
            ImageUtils.loadImage(this, roomImgUrl, room_image);
            // Each text field falls back to an empty string, so a reload never leaves text from an
            // earlier response in that field.
            if (!TextUtils.isEmpty(title)) {
                tv_room_title.setText(title);
            } else {
                tv_room_title.setText("");
            }
            if (!TextUtils.isEmpty(checkInTime)) {
                tv_time.setText(checkInTime);
            } else {
                tv_time.setText("");
            }
            // orderPrice is a long that passes through PriceUtils.toYuan and then toPositivePrice
            // before display; the conversion rules belong to those helpers.
            tv_price.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(orderPrice)));
            if (!TextUtils.isEmpty(orderStateName)) {
                tv_order_state.setText(orderStateName);
            } else {
                tv_order_state.setText("");
            }
        }
        /**
         * 房客信息
         */
        CommentDetailBean.TenantInfo tenantInfo = commentDetailBean.getTenantInfo();
        if (null != tenantInfo) {
            String icon = tenantInfo.getIcon();
            String nickName = tenantInfo.getNickName();
            // Kept in a field because the tenant card's click handler reads it later.
            tenantHomepage = tenantInfo.getTenantHomepage();
            String reportUrl = tenantInfo.getReportUrl();
            // The report address is stored on the application instance, not in this activity.
            MayiApplication.getInstance().setReportUrl(reportUrl);
            ImageUtils.loadImage(this, icon, iv_touxiang);
            if (!TextUtils.isEmpty(nickName)) {
                tv_name.setText(nickName);
            } else {
                tv_name.setText("");
            }
        }

        boolean reviewed = commentDetailBean.isReviewed();
        boolean daysLimited = commentDetailBean.isDaysLimited();
        boolean commentRefused = commentDetailBean.isCommentRefused();
        String tenantTip = commentDetailBean.getTenantTip();
        String landlordTip = commentDetailBean.getLandlordTip();
        String landlordComment = commentDetailBean.getLandlordComment();
        String customerTip = commentDetailBean.getCustomerTip();
        /**
         * 房客评论内容
         */
        CommentInfo commentInfo = commentDetailBean.getCommentInfo();
        // Rating and the review list stay null when the response has no comment info, and each
        // later branch checks them for null before use.
        CommentInfo.Rating rating = null;
        ArrayList<CommentInfo.RepliesItem> listCommentItem = null;
        if (commentInfo != null) {
            rating = commentInfo.getRating();
            commentHandle = commentInfo.isCommentHandle();
            listCommentItem = commentInfo.getListCommentItem();
        }
        /**
         * 客服介入
         */
        if (state == 7) {
            rl_customer_service_in.setVisibility(View.VISIBLE);
            ll_evaluate_i_to_tenant.setVisibility(View.GONE);
            ll_evaluate_tenant_to_room.setVisibility(View.GONE);
            iv_tenant_to_room_bottomline.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(customerTip)) {
                tv_customer_tip.setText(customerTip);
            } else {
                tv_customer_tip.setText("");
            }
        } else {
            // Any other state, including values outside 1-7, shows both review sections. The inner
            // chains then pick what each section contains, and a state they do not list leaves the
            // earlier visibility of those inner views untouched.
            rl_customer_service_in.setVisibility(View.GONE);
            ll_evaluate_i_to_tenant.setVisibility(View.VISIBLE);
            ll_evaluate_tenant_to_room.setVisibility(View.VISIBLE);
            iv_tenant_to_room_bottomline.setVisibility(View.VISIBLE);

            /**
             * 我给房客评价
             */
            if (state == 1 || state == 2) {
                rl_have_evaluate_line.setVisibility(View.GONE);
                ll_no_evaluate_line.setVisibility(View.VISIBLE);

            } else if (state == 3 || state == 4 || state == 6) {
                rl_have_evaluate_line.setVisibility(View.VISIBLE);
                ll_no_evaluate_line.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(landlordComment)) {
                    evaluate_i_to_tenant_desc.setText(formatStr(landlordComment));
                    evaluate_i_to_tenant_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                } else {
                    evaluate_i_to_tenant_desc.setText("");
                }
                ll_evaluate_i_to_tenant_rule.setVisibility(View.GONE);

            } else if (state == 5) {
                rl_have_evaluate_line.setVisibility(View.VISIBLE);
                ll_no_evaluate_line.setVisibility(View.GONE);
                ll_evaluate_i_to_tenant_rule.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(landlordTip)) {
                    evaluate_i_to_tenant_desc.setText(formatStr(landlordTip));
                    evaluate_i_to_tenant_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
                } else {
                    evaluate_i_to_tenant_desc.setText("");
                }
            }
            /**
             * 房客给我的评价
             */
            if (state == 1 || state == 3) {
                ll_no_evaluate_tenant_to_room.setVisibility(View.VISIBLE);
                ll_have_evaluate_tenant_to_room.setVisibility(View.GONE);
                ll_evaluate_tenant_to_room_rule.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(tenantTip)) {
                    evaluate_tenant_to_room_desc.setText(formatStr(tenantTip));
                } else {
                    evaluate_tenant_to_room_desc.setText("");
                }
                btnAskForComment.setVisibility(View.VISIBLE);
                //是否已经提醒过房客了。
                if (reviewed) {
                    // With clickable set to false, taps on the button no longer reach onClick, so
                    // reviewOrder is not sent again for an order already reminded.
                    btnAskForComment.setClickable(false);
                    btnAskForComment.setText("求评价");
                    btnAskForComment.setTextColor(Color.WHITE);
                    btnAskForComment.setBackgroundResource(R.drawable.btn_coupon_partner_have_got);
                } else {
                    btnAskForComment.setClickable(true);
                    btnAskForComment.setText("求评价");
                    btnAskForComment.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
                    btnAskForComment.setBackgroundResource(R.drawable.btn_view_all_calendar);
                }
            } else if (state == 2) {
                // State 2 shows the ratings and review rows unless daysLimited is true; in that
                // case it shows only tenantTip and hides the reminder button.
                if (!daysLimited) {
                    ll_no_evaluate_tenant_to_room.setVisibility(View.GONE);
                    ll_have_evaluate_tenant_to_room.setVisibility(View.VISIBLE);
                    if (rating != null) {
                        float score = rating.getScore();
                        float sanitation = rating.getSanitation();
                        float location = rating.getLocation();
                        float security = rating.getSecurity();
                        float descriptionNum = rating.getDescriptionNum();
                        float performance = rating.getPerformance();
                        // Scores are floats joined with the unit, so a score of 4.5 reads "4.5分"
                        // and a whole 5 reads "5.0分". The labels take differently named fields:
                        // environment from security, service from descriptionNum and traffic from
                        // location.
                        tv_rating_score.setText(score + "分");
                        rb_rating_score.setStar(score);
                        tv_environment_score.setText(security + "分");
                        tv_service_score.setText(descriptionNum + "分");
                        tv_sanitation_score.setText(sanitation + "分");
                        tv_performance_score.setText(performance + "分");
                        tv_traffic_score.setText(location + "分");
                    }

                    if (null != listCommentItem && listCommentItem.size() > 0) {
                        // Existing rows are removed first, so a reload does not append a second
                        // copy of every review; rows are cleared only when the new list is
                        // non-empty.
                        ll_comment_line.removeAllViews();
                        for (int i = 0; i < listCommentItem.size(); i++) {
                            // Rows are built and appended in list order, so the children of
                            // ll_comment_line match the list index for index.
                            createCommentInfoView(i, listCommentItem.size(), listCommentItem.get(i));
                        }
                    }
                } else {
                    ll_no_evaluate_tenant_to_room.setVisibility(View.VISIBLE);
                    ll_have_evaluate_tenant_to_room.setVisibility(View.GONE);
                    ll_evaluate_tenant_to_room_rule.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(tenantTip)) {
                        evaluate_tenant_to_room_desc.setText(formatStr(tenantTip));
                    } else {
                        evaluate_tenant_to_room_desc.setText("");
                    }
                    btnAskForComment.setVisibility(View.GONE);
                }

            } else if (state == 4) {
                // State 4 works like state 2, but commentRefused decides between the ratings and
                // tenantTip instead of daysLimited.
                if (commentRefused) {
                    ll_no_evaluate_tenant_to_room.setVisibility(View.VISIBLE);
                    ll_have_evaluate_tenant_to_room.setVisibility(View.GONE);
                    ll_evaluate_tenant_to_room_rule.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(tenantTip)) {
                        evaluate_tenant_to_room_desc.setText(formatStr(tenantTip));
                    } else {
                        evaluate_tenant_to_room_desc.setText("");
                    }
                    btnAskForComment.setVisibility(View.GONE);

                } else {
                    ll_no_evaluate_tenant_to_room.setVisibility(View.GONE);
                    ll_have_evaluate_tenant_to_room.setVisibility(View.VISIBLE);
                    if (rating != null) {
                        float score = rating.getScore();
                        float sanitation = rating.getSanitation();
                        float location = rating.getLocation();
                        float security = rating.getSecurity();
                        float descriptionNum = rating.getDescriptionNum();
                        float performance = rating.getPerformance();
                        tv_rating_score.setText(score + "分");
                        rb_rating_score.setStar(score);
                        tv_environment_score.setText(security + "分");
                        tv_service_score.setText(descriptionNum + "分");
                        tv_sanitation_score.setText(sanitation + "分");
                        tv_performance_score.setText(performance + "分");
                        tv_traffic_score.setText(location + "分");

                    }
                    if (null != listCommentItem && listCommentItem.size() > 0) {
                        ll_comment_line.removeAllViews();
                        for (int i = 0; i < listCommentItem.size(); i++) {
                            createCommentInfoView(i, listCommentItem.size(), listCommentItem.get(i));
                        }
                    }

                }
            } else if (state == 5) {
                // State 5 shows the ratings only when there is at least one review row and the
                // comment is not refused; otherwise it falls back to tenantTip and hides the
                // reminder button.
                if (null != listCommentItem && listCommentItem.size() > 0 && !commentRefused) {
                    ll_no_evaluate_tenant_to_room.setVisibility(View.GONE);
                    ll_have_evaluate_tenant_to_room.setVisibility(View.VISIBLE);
                    if (rating != null) {
                        float score = rating.getScore();
                        float sanitation = rating.getSanitation();
                        float location = rating.getLocation();
                        float security = rating.getSecurity();
                        float descriptionNum = rating.getDescriptionNum();
                        float performance = rating.getPerformance();
                        tv_rating_score.setText(score + "分");
                        rb_rating_score.setStar(score);
                        tv_environment_score.setText(security + "分");
                        tv_service_score.setText(descriptionNum + "分");
                        tv_sanitation_score.setText(sanitation + "分");
                        tv_performance_score.setText(performance + "分");
                        tv_traffic_score.setText(location + "分");
                    }
                    // The guard above has already proved the list non-empty, so the rows are
                    // cleared here without another check.
                    ll_comment_line.removeAllViews();
                    for (int i = 0; i < listCommentItem.size(); i++) {
                        createCommentInfoView(i, listCommentItem.size(), listCommentItem.get(i));
                    }
                } else {
                    ll_no_evaluate_tenant_to_room.setVisibility(View.VISIBLE);
                    ll_have_evaluate_tenant_to_room.setVisibility(View.GONE);
                    ll_evaluate_tenant_to_room_rule.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(tenantTip)) {
                        evaluate_tenant_to_room_desc.setText(formatStr(tenantTip));
                    } else {
                        evaluate_tenant_to_room_desc.setText("");
                    }
                    btnAskForComment.setVisibility(View.GONE);
                }


            } else if (state == 6) {
                // State 6 shows tenantTip together with the rule link, and hides the reminder
                // button.
                ll_no_evaluate_tenant_to_room.setVisibility(View.VISIBLE);
                ll_have_evaluate_tenant_to_room.setVisibility(View.GONE);
                ll_evaluate_tenant_to_room_rule.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tenantTip)) {
                    evaluate_tenant_to_room_desc.setText(formatStr(tenantTip));
                } else {
                    evaluate_tenant_to_room_desc.setText("");
                }
                btnAskForComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one tenant review row, labels it by its position, wires its reply and delete actions
     * to the ids taken from repliesItem, and appends it to ll_comment_line.
     */
    private void createCommentInfoView(final int position, int size, CommentInfo.RepliesItem repliesItem) {
        View contentView = layoutInflater.inflate(R.layout.activity_comment_detail_item, null);
        final NewRoomCommentViewHolder newRoomCommentViewHolder = new NewRoomCommentViewHolder(contentView);
        // Position 0 is labelled as the review, and each later position as a follow-up review.
        if (position == 0) {
            newRoomCommentViewHolder.tv_user_comment_type.setText("评价");
        } else {
            newRoomCommentViewHolder.tv_user_comment_type.setText("追评");
        }
        // A null item still yields a row, showing only its label with no listeners attached.
        if (repliesItem != null) {
            final long id = repliesItem.getId();
            String content = repliesItem.getContent();
            final long repliesId = repliesItem.getRepliesId();
            String repliesContent = repliesItem.getRepliesContent();
            String stateDesc = repliesItem.getStateDesc();
            // An empty review text falls back to a fixed placeholder, so formatStr never gets
            // empty input here and never returns null.
            if (!TextUtils.isEmpty(content)) {
                newRoomCommentViewHolder.tv_lodger_comment_content.setText(formatStr(content));
            } else {
                newRoomCommentViewHolder.tv_lodger_comment_content.setText(formatStr("该用户暂无评价内容"));
            }
            /**
             * 商家是否已经回复
             */
            if (TextUtils.isEmpty(repliesContent)) {
                /**
                 * 待回复
                 */
                newRoomCommentViewHolder.ll_reply.setVisibility(View.GONE);
                // With no reply yet, the reply button row appears only when commentHandle allows
                // action on the review.
                if (commentHandle) {
                    newRoomCommentViewHolder.rl_btn_line.setVisibility(View.VISIBLE);
                } else {
                    newRoomCommentViewHolder.rl_btn_line.setVisibility(View.GONE);
                }
            } else {
                // With a reply present, the reply text and its review status show and the reply
                // button row is hidden; commentHandle then controls the delete icon instead.
                newRoomCommentViewHolder.ll_reply.setVisibility(View.VISIBLE);
                newRoomCommentViewHolder.rl_btn_line.setVisibility(View.GONE);
                newRoomCommentViewHolder.tv_landlord_reply_cotent.setText(repliesContent);
                if (!TextUtils.isEmpty(stateDesc)) {
                    newRoomCommentViewHolder.tv_comment_check_state.setText(stateDesc);
                } else {
                    newRoomCommentViewHolder.tv_comment_check_state.setText("");
                }
                if (commentHandle) {
                    newRoomCommentViewHolder.iv_delete.setVisibility(View.VISIBLE);
                } else {
                    newRoomCommentViewHolder.iv_delete.setVisibility(View.GONE);
                }
            }


            // The ids are copied into final locals so that these anonymous listeners can capture
            // them.
            newRoomCommentViewHolder.btn_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the comment id is sent. A successful reply comes back through
                    // onActivityResult, which reloads the page.
                    Intent intent = new Intent(CommentDetailActivity.this, ReplyCommentActivity.class);
                    intent.putExtra("commentId", id);
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE_REPLY_COMMENT);
                }
            });
            newRoomCommentViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's holder is passed along so that a successful delete can change this
                    // row's views without a reload.
                    deleteReplyNew(id, repliesId, newRoomCommentViewHolder);
                }
            });

        }

        ll_comment_line.addView(contentView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the reply screen are handled; a cancelled reply leaves the
        // page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_REQUEST_CODE_REPLY_COMMENT:
                    if (null != data) {
                        // The reply is read as a Serializable extra named "reCommentReply", and
                        // the page reloads only when both it and its inner reply item are present.
                        ReturnCommentReply reCommentReply = (ReturnCommentReply) data.getSerializableExtra("reCommentReply");
                        if (reCommentReply != null) {
                            RoomCommentReply repliesItem = reCommentReply.getRepliesItem();
                            if (repliesItem != null) {
                                repliesItem.getContent();
                                repliesItem.getCreateTime();
                                repliesItem.getStateDesc();
                                repliesItem.getId();

                                createCommentDetailRequest(orderId);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in onResume and onPause, so the analytics can time the
        // visit; the two calls must stay paired.
        MobclickAgent.onPageStart("CommentDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Each branch matches the clicked view by reference against the fields set in initView, so
        // a branch handles exactly one registered view or group of views.
        if (v == btn_navigation_back) {
            finish();
        } else if (v == tv_navigation_right) {
            //说明
            Statistics.onEvent(this, "ZS_Comments_ReferRules");
            // The right-hand header link and the three rule links below open the same introduction
            // page in a web view.
            String introduceUrl = "https://m.rental-host.example/landlord/commentIntro";
            IntentUtilsLandlord.showWebViewActivity(CommentDetailActivity.this, "", introduceUrl, true);
        } else if (v == error_view) {
            createCommentDetailRequest(orderId);
        } else if (v == layoutRoomInfo) {
            //跳转到订单详情页面
            Statistics.onEvent(this, "ZS_CommentsDetails_CheckOrderDetails");
            // orderId + "" turns the id into the string form that showOrderDetailActivity takes.
            IntentUtilsLandlord.showOrderDetailActivity(this, orderId + "", 0);
        } else if (v == layout_tenant_info) {
            //房客主页
            Statistics.onEvent(this, "ZS_CommentsDetails_CheckCustomerDetails");
            // tenantHomepage is empty until a detail response has been parsed, so tapping the card
            // before loading ends shows the try-later toast.
            if (!TextUtils.isEmpty(tenantHomepage)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("extra_url", tenantHomepage);
                intent.putExtra("extra_title", "房客主页");
                startActivity(intent);
            } else {
                Toast.makeText(CommentDetailActivity.this, "暂时无法查看房客主页，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else if (v == ll_customer_rule || v == ll_evaluate_i_to_tenant_rule || v == ll_evaluate_tenant_to_room_rule) {
            Statistics.onEvent(this, "ZS_CommentsDetails_CommentsArea_Rules");
            String introduceUrl = "https://m.rental-host.example/landlord/commentIntro";
            IntentUtilsLandlord.showWebViewActivity(CommentDetailActivity.this, "", introduceUrl, true);

        } else if (v == butnCommitSuggusion) {
            // The text is trimmed, so input made only of spaces counts as empty and is rejected
            // with a toast instead of being sent.
            String content = editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(this, "评价内容不能为空");
            } else {
                // The statistics event is recorded when the request is sent, before the server has
                // accepted it.
                createSubmitLandlordCommentRequest(orderId,content);
                Statistics.onEvent(this, "ZS_CommentsDetails_SubmitComments");
            }
        } else if (v == btnAskForComment) {
            Statistics.onEvent(this, "ZS_CommentsDetails_RequestForComments");
            reviewOrder(orderId);
        }
    }

    /**
     * 提醒房客去评论
     *
     * @param orderId
     */
    private void reviewOrder(long orderId) {
        // Sends a review reminder for this order through the application's order manager while a
        // progress dialog is shown.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在处理...");
        // Outside taps cannot close the dialog, but the back key still can, and cancelling it asks
        // the order manager to drop the pending reminder.
        dialog.setCanceledOnTouchOutside(false);
        // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner.
        dialog.setProgressStyle(0);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                MayiApplication.getInstance().getOrderManager2().cancelHandleReviewOrder();
            }
        });
        dialog.show();
        MayiApplication.getInstance().getOrderManager2().reviewOrder(String.valueOf(orderId), new LandlordOrderManager.OnHandleOrderCompleteListener() {
            @Override
            public void onHandleSuccess(String orderId) {
                // On success the dialog closes and the button takes the spent look, non-clickable
                // with white text, while the tenant prompt is replaced with a fixed reminded
                // message; no reload is made.
                dialog.dismiss();
                // View updates are posted with runOnUiThread, so they run on the main thread
                // whichever thread the listener is called from.
                CommentDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnAskForComment.setClickable(false);
                        btnAskForComment.setText("求评价");
                        btnAskForComment.setTextColor(Color.WHITE);
                        btnAskForComment.setBackgroundResource(R.drawable.btn_have_comment);
                        evaluate_tenant_to_room_desc.setText(formatStr("房客还未评价，您已提醒过该房客。"));
                    }
                });
                Toast.makeText(CommentDetailActivity.this, "已经将请求评价的短信发给房客，请关注房客评价", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHandleFailed(Exception error) {
                // On failure the exception message is shown as it is, and the button stays
                // clickable for another try.
                dialog.dismiss();
                Toast.makeText(CommentDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 评价详情
     */
    private void createCommentDetailRequest(long orderId) {
        // Builds the detail request for orderId and submits it to the shared HTTP engine. Each
        // handler step switches which of the loading, error and content views is visible, and
        // empty_view is hidden in every case.
        HttpRequest request = LandlordRequestFactory.createCommentDetailRequest(orderId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Visibility changes go through runOnUiThread, so they run on the main thread
                // whichever thread the handler callbacks use.
                CommentDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading_view.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        error_view.setVisibility(View.GONE);
                        ll_content.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                CommentDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading_view.setVisibility(View.GONE);
                        empty_view.setVisibility(View.GONE);
                        error_view.setVisibility(View.GONE);
                        ll_content.setVisibility(View.VISIBLE);
                    }
                });
                // The response object is turned into its string form and parsed; null content
                // leaves the content area visible but unchanged.
                if (content != null) {
                    // The StringBuffer round trip yields the same text as content.toString().
                    StringBuffer stringBuffer = new StringBuffer(content.toString());
                    String result = stringBuffer.toString();
                    parseData(result);
                    Log.i("17/07/13", "createCommentDetailRequest onSuccess:" + result);
                }

            }

            @Override
            public void onFailure(Exception error) {
                // Failure shows the error view, whose click handler retries with the same order
                // id.
                super.onFailure(error);
                CommentDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading_view.setVisibility(View.GONE);
                        empty_view.setVisibility(View.GONE);
                        error_view.setVisibility(View.VISIBLE);
                        ll_content.setVisibility(View.GONE);
                    }
                });
                Log.i("17/07/13", "createCommentDetailRequest onFailure:" + error.getMessage());
            }


        });
        // This request goes through submitRequest, whereas the delete and submit requests call
        // request.start on the same engine.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseData(String result) {
        // Gson maps the JSON text onto CommentDetailBean by field name. A null result, which Gson
        // returns for empty input, skips rendering, and malformed JSON makes fromJson throw
        // JsonSyntaxException.
        Gson gson = new Gson();
        CommentDetailBean commentDetailBean = gson.fromJson(result, CommentDetailBean.class);
        if (commentDetailBean != null) {
            initData(commentDetailBean);
        }
    }

    /**
     * Holds the views of one inflated review row, so the click handlers and deleteReplyNew can
     * change that row later without searching it again.
     */
    public static class NewRoomCommentViewHolder {
        private final LinearLayout ll_user_comment;
        private final Button btn_reply;
        private final TextView tv_lodger_comment_content;
        private final TextView tv_user_comment_type;
        private TextView tv_landlord_reply_cotent;
        private TextView tv_comment_check_state;
        private LinearLayout ll_reply;
        private RelativeLayout rl_btn_line;
        private ImageView iv_delete;

        public NewRoomCommentViewHolder(View contentView) {
            ll_user_comment = (LinearLayout) contentView.findViewById(R.id.ll_user_comment);

            tv_user_comment_type = (TextView) contentView.findViewById(R.id.tv_user_comment_type);
            tv_lodger_comment_content = (TextView) contentView.findViewById(R.id.tv_lodger_comment_content);
            rl_btn_line = (RelativeLayout) contentView.findViewById(R.id.rl_btn_line);
            btn_reply = (Button) contentView.findViewById(R.id.btn_reply);
            ll_reply = (LinearLayout) contentView.findViewById(R.id.ll_reply);
            tv_landlord_reply_cotent = (TextView) contentView.findViewById(R.id.tv_landlord_reply_cotent);
            // This lookup runs inside the row view, so R.id.tv_comment_state here finds the row's
            // status text, not the page header view with the same id name.
            tv_comment_check_state = (TextView) contentView.findViewById(R.id.tv_comment_state);
            iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * 格式化字符串,文字前面加上图标
     *
     * @param desc
     * @return
     */
    private SpannableString formatStr(String desc) {
        // Prefixes the text with an icon. It builds "ic " + desc, and an ImageSpan over indices 0
        // to 2 draws the drawable in place of the two letters, leaving the space as a gap before
        // the text. For "abc" the string is "ic abc", length 6, with the image over 0-2. Null or
        // empty input returns null, which TextView.setText shows as empty.
        ImageSpan imgSpan = new ImageSpan(CommentDetailActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_symbol_experience));
        SpannableString string = null;
        if (!TextUtils.isEmpty(desc)) {
            string = new SpannableString("ic "
                    + desc);
            string.setSpan(imgSpan, 0, 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // desc is also attached as a span object, the String itself serving as the marker,
            // from index 2 to desc.length()+2; for "abc" that is 2 to 5.
            string.setSpan(desc, 2, desc.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * 删除回复评论
     *
     * @param commentId
     * @param repliesId
     */
    private void deleteReplyNew(final long commentId, final long repliesId, final NewRoomCommentViewHolder newRoomCommentViewHolder) {
        // Asks for confirmation first: only the positive button sends the delete request, and the
        // negative button's null listener just closes the dialog.
        AlertDialog.Builder bulder = new AlertDialog.Builder(this);
        bulder.setMessage("您确定要删除此回复吗?");
        bulder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Log.i("yyyy", "handle deleteReply..");
                // The request carries both ids: commentId names the review and repliesId the reply
                // to remove.
                HttpRequest request = LandlordRequestFactory.createDeleteReplyRequest(commentId, repliesId);
                request.setResponseHandler(new ApiResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (pu != null) {
                            pu.showProgress("请稍等...");
                        }
                    }

                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        if (pu != null) {
                            pu.closeProgress();
                        }
                        /**
                         * 删除后重新显示回复按钮
                         */
                        newRoomCommentViewHolder.ll_reply.setVisibility(View.GONE);
                        // Only this row changes and no reload is made, so the reply button row
                        // shows again even where commentHandle would have hidden it on a fresh
                        // build.
                        newRoomCommentViewHolder.rl_btn_line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.onFailure(error);
                        if (pu != null) {
                            pu.closeProgress();
                        }
                        // The localized message of the exception is shown, and the row keeps its
                        // reply visible.
                        ToastUtils.showToast(CommentDetailActivity.this, error.getLocalizedMessage());

                    }
                });
                request.start(MayiApplication.getInstance().getHttpEngine());
            }
        })
                .setNegativeButton(getString(android.R.string.cancel), null);
        bulder.show();
    }

    /**
     * 提交房东对房客的评价
     */
    private void createSubmitLandlordCommentRequest(final long orderId, String content) {
        // Sends the landlord's review text for orderId. The response body is expected to be a
        // JSONObject whose "state" field signals acceptance.
        HttpRequest request = LandlordRequestFactory.createSubmitLandlordCommentRequest(orderId, content);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (pu != null)
                    pu.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (pu != null)
                    pu.closeProgress();
                if (content != null) {
                    // content is cast straight to JSONObject, so any other response type throws
                    // ClassCastException here.
                    JSONObject json = (JSONObject) content;
                    Log.d("20170714", "createSubmitLandlordCommentRequest success" + content.toString());
                    // Only state 1 counts as accepted. The page then reloads to show the new
                    // review, the order status manager refreshes its review state for an
                    // OrderDetail that carries only this id, and a broadcast asks other screens to
                    // refresh order details. Any other state closes the progress without a
                    // message.
                    if (json.optInt("state") == 1) {
                        createCommentDetailRequest(orderId);
                        ToastUtils.showToast(CommentDetailActivity.this, "提交成功");
                        OrderDetail orderDetail = new OrderDetail();
                        orderDetail.setId(orderId);
                        MayiApplication.getInstance().getOrderStatusManager().refreshCommentReview(orderDetail);
                        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlordhelper.refresh.orderdetail"));
                    }

                }

            }

            @Override
            public void onFailure(Exception error) {
                if (pu != null)
                    pu.closeProgress();
                Log.d("20170714", "createSubmitLandlordCommentRequest onFailure" + error.getMessage());
                // Failure closes the progress and shows the exception message, and the typed text
                // stays in the editor for another try.
                ToastUtils.showToast(CommentDetailActivity.this, error.getMessage());
                super.onFailure(error);
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
}
