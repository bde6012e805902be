/*
 * Shows the details of a refund rule and lets the landlord pick another one and save it. The
 * intent extras are read first, then initView wires the views and sets the mode, then initData
 * draws the rule whose id equals the field id. In edit mode the action sheet changes id and
 * redraws the screen. Saving either writes id into the app-wide LSubmitRoomInfo, or, when from is
 * "wap", confirms and sends an update request that finishes this activity and every activity in
 * the app's refund activity list. With the "isNotShowSave" extra set, the screen only shows
 * refundRuleItem and nothing can be changed.
 */
package com.raltalia.landlord.pages.room.refundrules.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.MayiDialog;
import com.raltalia.landlord.pages.room.add.bean.LRoomPriceInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.refundrules.bean.GetRefundRuleResponse;
import com.raltalia.landlord.pages.room.refundrules.bean.RefundRuleItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 选择退订规则
 */

public class RefundRulesDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Navigation bar views: back calls finish and the right-hand text acts as the save button in
     * edit mode.
     */
    private Button btn_navigation_back;
    private TextView tv_navigation_title;
    private TextView tv_navigation_right;

    /**
     * Inflates the content layouts of the two MayiDialog confirmations.
     */
    private LayoutInflater mInflater;//加载器的对象

    /**
     * Built only on the first tap of the rule row and reused after that, so its items come from
     * the refundRules list as it was at that moment.
     */
    private CActionSheetDialog callDialog;

    //布局
    private LinearLayout ll_content;
    private LinearLayout ll_arrows;
    private LinearLayout ll_support_refund;
    private LinearLayout ll_no_support_refund;

    /**
     * Row showing the current rule title; it is enabled only in edit mode, where tapping it opens
     * the action sheet.
     */
    private RelativeLayout rl_refund_rules;

    /**
     * Made visible only when the shown rule has REFUND_RULES_NO_SUPPORT_ID.
     */
    private ImageView iv_no_recommend;

    private TextView tv_refund_rules;
    //不支持退款
    private TextView tv_no_support_desc;
    //支持退款
    private TextView tv_title1;
    private TextView tv_desc1;
    private TextView tv_title2;
    private TextView tv_desc2;
    private TextView tv_title3;
    private TextView tv_desc3;
    private TextView tv_title4;

    private View loading_view;
    private View empty_view;
    private View error_view;

    /**
     * Comes from the intent and is replaced by the server list when from is "wap"; initData and
     * the save dialog look up titles and details in it by id.
     */
    private ArrayList<RefundRuleItem> refundRules;//退款规则的列表

    /**
     * Rule ids compared with RefundRuleItem.getId(); 1001 is also the default for id when the
     * intent has no "id" extra.
     */
    public static final int REFUND_RULES_NO_SUPPORT_ID = 1099;//我的退款规则：不支持退款
    public static final int REFUND_RULES_STRINGENT_ID = 1014;// 我的退款规则：严格
    public static final int REFUND_RULES_MEDIUM_ID = 1007; //我的退款规则：支持中等
    public static final int REFUND_RULES_LOOSE_ID = 1001;//我的退款规则：支持宽松

    /**
     * Marker text removed from rule titles before they are shown in tv_refund_rules and in the
     * all-rooms dialog.
     */
    private String pubStr = "（不推荐）";
    //从哪个页面跳转过来的
    private String from;

    /**
     * The single rule shown in read-only mode; the list is not searched in that mode.
     */
    private RefundRuleItem refundRuleItem;

    /**
     * Filled from the "isNotShowSave" extra; true gives the read-only screen with no save button
     * and a disabled rule row.
     */
    private boolean isShowSave;

    /**
     * Currently selected rule id. The action sheet and the no-refund dialog change it, and saving
     * stores or sends this value.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_rules_detail);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (getIntent() != null){
            // Without an "id" extra the selection starts at REFUND_RULES_LOOSE_ID.
            id = getIntent().getIntExtra("id", 1001);
            refundRules = (ArrayList<RefundRuleItem>) getIntent().getSerializableExtra("refundRules");
            from = getIntent().getStringExtra("from");
            isShowSave = getIntent().getBooleanExtra("isNotShowSave", false);
            refundRuleItem = (RefundRuleItem)getIntent().getSerializableExtra("refundRuleItem");
        }
        // The extras must be read before initView, which branches on isShowSave. initView must run
        // before initData, which writes into the views it looks up.
        initView();
        initData();
        // In the "wap" case the screen is first drawn from the intent list and then redrawn when
        // the server list arrives.
        if ("wap".equals(from)){
            createRefundRuleRequest();
        }
    }

    /**
     * In read-only mode it draws refundRuleItem. Otherwise it searches refundRules for the item
     * whose id equals id, and shows or hides the content and save button depending on whether the
     * list has entries.
     */
    private void initData(){
        if (isShowSave){
            if (refundRuleItem != null){
                int itemId = refundRuleItem.getId();
                String title = refundRuleItem.getTitle();
                String[] detail = refundRuleItem.getDetails();
                if (!TextUtils.isEmpty(title)) {
                    tv_refund_rules.setText(title.replace(pubStr, ""));
                }
                // The no-refund rule uses its own layout and reads only detail[0]; all other ids
                // use the seven-view layout.
                if (itemId == REFUND_RULES_NO_SUPPORT_ID) {
                    iv_no_recommend.setVisibility(View.VISIBLE);
                    ll_no_support_refund.setVisibility(View.VISIBLE);
                    ll_support_refund.setVisibility(View.GONE);
                    if (detail != null && detail.length > 0) {
                        tv_no_support_desc.setText(Html.fromHtml(detail[0]));
                    }
                } else {
                    iv_no_recommend.setVisibility(View.GONE);
                    ll_no_support_refund.setVisibility(View.GONE);
                    ll_support_refund.setVisibility(View.VISIBLE);
                    // Each view is set only if its index exists. For example, five details fill
                    // title1 through title3, and desc3 and title4 keep whatever text they held
                    // before. Entries after index 6 are ignored.
                    if (detail != null && detail.length > 0) {
                        if (detail.length >= 1) {
                            tv_title1.setText(Html.fromHtml(detail[0]));
                        }
                        if (detail.length >= 2) {
                            tv_desc1.setText(Html.fromHtml(detail[1]));
                        }
                        if (detail.length >= 3) {
                            tv_title2.setText(Html.fromHtml(detail[2]));
                        }
                        if (detail.length >= 4) {
                            tv_desc2.setText(Html.fromHtml(detail[3]));
                        }
                        if (detail.length >= 5) {
                            tv_title3.setText(Html.fromHtml(detail[4]));
                        }
                        if (detail.length >= 6) {
                            tv_desc3.setText(Html.fromHtml(detail[5]));
                        }
                        if (detail.length >= 7) {
                            tv_title4.setText(Html.fromHtml(detail[6]));
                        }
                    }
                }
            }
        }else {
            // A non-empty list shows the content area and the save button, even if no item matches
            // id.
            if (refundRules != null && refundRules.size() > 0) {
                tv_navigation_right.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.VISIBLE);
                // The loop does not stop at the first match, so if two items share the id, the
                // last one is what stays on screen.
                for (RefundRuleItem item : refundRules) {
                    int itemId = item.getId();
                    String title = item.getTitle();
                    String[] detail = item.getDetails();
                    // If no item has this id, the views keep their layout defaults or the
                    // previously drawn rule.
                    if (itemId == id) {
                        if (!TextUtils.isEmpty(title)) {
                            tv_refund_rules.setText(title.replace(pubStr, ""));
                        }
                        if (id == REFUND_RULES_NO_SUPPORT_ID) {
                            iv_no_recommend.setVisibility(View.VISIBLE);
                            ll_no_support_refund.setVisibility(View.VISIBLE);
                            ll_support_refund.setVisibility(View.GONE);
                            if (detail != null && detail.length > 0) {
                                tv_no_support_desc.setText(Html.fromHtml(detail[0]));
                            }
                        } else {
                            iv_no_recommend.setVisibility(View.GONE);
                            ll_no_support_refund.setVisibility(View.GONE);
                            ll_support_refund.setVisibility(View.VISIBLE);
                            if (detail != null && detail.length > 0) {
                                if (detail.length >= 1) {
                                    tv_title1.setText(Html.fromHtml(detail[0]));
                                }
                                if (detail.length >= 2) {
                                    tv_desc1.setText(Html.fromHtml(detail[1]));
                                }
                                if (detail.length >= 3) {
                                    tv_title2.setText(Html.fromHtml(detail[2]));
                                }
                                if (detail.length >= 4) {
                                    tv_desc2.setText(Html.fromHtml(detail[3]));
                                }
                                if (detail.length >= 5) {
                                    tv_title3.setText(Html.fromHtml(detail[4]));
                                }
                                if (detail.length >= 6) {
                                    tv_desc3.setText(Html.fromHtml(detail[5]));
                                }
                                if (detail.length >= 7) {
                                    tv_title4.setText(Html.fromHtml(detail[6]));
                                }
                            }
                        }
                    }
                }
            }else {
                // A null or empty list hides both the content and the save button. This is also
                // the state of a "wap" screen opened without a list, until the fetch succeeds.
                ll_content.setVisibility(View.GONE);
                tv_navigation_right.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up all views and registers this activity as their click listener, then sets the title,
     * save button, arrow and row state for the mode chosen by isShowSave.
     */
    private void initView(){
        ll_content = (LinearLayout)findViewById(R.id.ll_content);

        loading_view = findViewById(R.id.loading_view);
        // The empty view and the navigation back button and title are looked up through the push
        // library's R class, not the app's.
        empty_view = findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = findViewById(R.id.error_view);
        error_view.setOnClickListener(this);

        btn_navigation_back = (Button)findViewById(com.raltalia.pushlib.R.id.btn_navigation_back);
        tv_navigation_title = (TextView)findViewById(com.raltalia.pushlib.R.id.tv_navigation_title);
        tv_navigation_right = (TextView)findViewById(R.id.tv_navigation_right);
        btn_navigation_back.setOnClickListener(this);
        tv_navigation_right.setOnClickListener(this);

        rl_refund_rules = (RelativeLayout)findViewById(R.id.rl_refund_rules);
        iv_no_recommend = (ImageView)findViewById(R.id.iv_no_recommend);
        tv_refund_rules = (TextView)findViewById(R.id.tv_refund_rules);
        ll_arrows = (LinearLayout)findViewById(R.id.ll_arrows);
        rl_refund_rules.setOnClickListener(this);

        //不支持退款
        ll_no_support_refund = (LinearLayout)findViewById(R.id.ll_no_support_refund);
        tv_no_support_desc = (TextView)findViewById(R.id.tv_no_support_desc);

        ll_support_refund = (LinearLayout)findViewById(R.id.ll_support_refund);
        tv_title1 = (TextView)findViewById(R.id.tv_title1);
        tv_desc1 = (TextView)findViewById(R.id.tv_desc1);
        tv_title2 = (TextView)findViewById(R.id.tv_title2);
        tv_desc2 = (TextView)findViewById(R.id.tv_desc2);
        tv_title3 = (TextView)findViewById(R.id.tv_title3);
        tv_desc3 = (TextView)findViewById(R.id.tv_desc3);
        tv_title4 = (TextView)findViewById(R.id.tv_title4);

        // Edit mode shows the save text and the arrow and enables the row so it opens the picker.
        // Read-only mode hides both and disables the row.
        if (!isShowSave){
            tv_navigation_title.setText("设置退款规则");
            tv_navigation_right.setText("保存");
            tv_navigation_right.setVisibility(View.VISIBLE);
            ll_arrows.setVisibility(View.VISIBLE);
            rl_refund_rules.setEnabled(true);
        }else {
            tv_navigation_title.setText("退款规则");
            tv_navigation_right.setVisibility(View.GONE);
            rl_refund_rules.setEnabled(false);
            ll_arrows.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics use the class name as the page name; onPageStart here and onPageEnd in
        // onPause form a pair.
        MobclickAgent.onPageStart("RefundRulesDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RefundRulesDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the identity of the clicked view: back, save, or the rule row.
        if (v == btn_navigation_back){
            finish();
        }else if (v == tv_navigation_right){
            // Choosing no refund is never saved directly: a confirmation dialog runs first and may
            // switch the choice to the strict rule.
            if (id == REFUND_RULES_NO_SUPPORT_ID){
                //不支持退款
                showNoSupportRefundDialog();

            }else {
                // For "wap" the save goes through the all-rooms confirmation and the server.
                // Otherwise id is stored as onedayrefundstate in the application's
                // LSubmitRoomInfo, with a new LRoomPriceInfo created when none exists.
                if (!TextUtils.isEmpty(from) && from.equals("wap")){
                    showAllRoomFixRulesDialog();
                }else {
                    LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
                    // When the application holds no LSubmitRoomInfo, nothing is stored and the
                    // activity stays open.
                    if (submitRoomInfo != null){
                        LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
                        if (roomPriceInfo != null){
                            roomPriceInfo.setOnedayrefundstate(id);
                            submitRoomInfo.setRoomPriceInfo(roomPriceInfo);
                            MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                        }else {
                            LRoomPriceInfo roomPriceInfo1 = new LRoomPriceInfo();
                            roomPriceInfo1.setOnedayrefundstate(id);
                            submitRoomInfo.setRoomPriceInfo(roomPriceInfo1);
                            MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                        }
                        finish();
                    }
                }
            }
        }else if (v == rl_refund_rules){
           //选择退款规则
            showRefundRulesDialog(refundRules);
        }
    }

    //不支持退款的弹框
    private void showNoSupportRefundDialog(){
        // Outside touches cannot close the dialog, so the user must press one of its two buttons.
        // Both buttons log a statistics event, set id and save through the same path as onClick.
        final MayiDialog mayiDialog = new MayiDialog(this);
        mayiDialog.setTitle("");
        mayiDialog.setTouchOutsideClose(false);

        View contentView = mInflater.inflate(R.layout.dialog_refund_rule_no_support_item, null);
        TextView tv_content1 = (TextView)contentView.findViewById(R.id.tv_content1);
        TextView tv_content2 = (TextView)contentView.findViewById(R.id.tv_content2);
        tv_content1.setText("不支持退款会导致排名下降订单量减少\n您确定要选择不支持退款吗？");
        tv_content2.setText("请您选择严格的退款规则来保障您的权益");
        mayiDialog.setContentView(contentView);

        mayiDialog.setActionButton("选择严格规则", new MayiDialog.CActionListener() {
            @Override
            public void onAction() {
                Statistics.onEvent(RefundRulesDetailActivity.this,"ZS_PayRulePopup_Strict");
                //选择严格规则
                id = REFUND_RULES_STRINGENT_ID;
                if (!TextUtils.isEmpty(from) && from.equals("wap")){
                    showAllRoomFixRulesDialog();
                }else {
                    LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
                    if (submitRoomInfo != null){
                        LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
                        if (roomPriceInfo != null){
                            roomPriceInfo.setOnedayrefundstate(id);
                            submitRoomInfo.setRoomPriceInfo(roomPriceInfo);
                            MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                            finish();

                        }else {
                            LRoomPriceInfo roomPriceInfo1 = new LRoomPriceInfo();
                            roomPriceInfo1.setOnedayrefundstate(id);
                            submitRoomInfo.setRoomPriceInfo(roomPriceInfo1);
                            MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                            finish();
                        }
                    }
                }
            }
        });

        mayiDialog.setCancelButton("仍然不支持退款", new MayiDialog.CCancelListener() {
            @Override
            public void onCancel() {
                Statistics.onEvent(RefundRulesDetailActivity.this,"ZS_PayRulePopup_No");
                //仍然不支持退款
                id = REFUND_RULES_NO_SUPPORT_ID;
                if (!TextUtils.isEmpty(from) && from.equals("wap")){
                    showAllRoomFixRulesDialog();
                }else {
                    LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
                    if (submitRoomInfo != null){
                        LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
                        if (roomPriceInfo != null){
                            roomPriceInfo.setOnedayrefundstate(id);
                            submitRoomInfo.setRoomPriceInfo(roomPriceInfo);
                            MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                            finish();
                        }else {
                            LRoomPriceInfo roomPriceInfo1 = new LRoomPriceInfo();
                            roomPriceInfo1.setOnedayrefundstate(id);
                            submitRoomInfo.setRoomPriceInfo(roomPriceInfo1);
                            MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                            finish();
                        }
                    }
                }
            }
        });

        mayiDialog.show();
    }

    //选择退款规则dialog
    private void showRefundRulesDialog(final ArrayList<RefundRuleItem> refundRules) {
        // Items are added only when the sheet is first created. A list that arrives from the
        // server after the first tap does not change the sheet.
        if (callDialog == null){
            callDialog = new CActionSheetDialog(this);
            callDialog.setTitle("选择退款规则");
            if (refundRules != null && refundRules.size() > 0){
                for (RefundRuleItem item : refundRules) {
                    // Each item captures its own id. Picking it sets the field id and calls
                    // initData to redraw the details for that rule.
                    final int itemId = item.getId();
                    String title = item.getTitle();
                    item.getDetails();
                    callDialog.addSheetItem(title, callDialog.getTextColor(),
                            new CActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick() {
                                    id = itemId;
                                    initData();
                                }
                            });
                }
            }
        }
        callDialog.show();
    }

    //全部房源退款规则已修改的弹框
    private void showAllRoomFixRulesDialog(){

        // Confirms the all-rooms change by showing the title of the rule whose id equals id, with
        // the marker text removed. The last match in refundRules wins, and the text is empty when
        // nothing matches.
        final MayiDialog mayiDialog = new MayiDialog(this);
        mayiDialog.setTitle("");
        mayiDialog.setTouchOutsideClose(false);

        View contentView = mInflater.inflate(R.layout.dialog_refund_rule_fix_all_room_item, null);
        TextView tv_content1 = (TextView)contentView.findViewById(R.id.tv_content1);
        TextView tv_content2 = (TextView)contentView.findViewById(R.id.tv_content2);
        TextView tv_content3 = (TextView)contentView.findViewById(R.id.tv_content3);
        tv_content1.setText("您全部房源的退款规则已经改为");
        String rule = "";
        if (refundRules != null && refundRules.size() > 0) {
            for (RefundRuleItem item : refundRules) {
                int idTemp = item.getId();
                if (id == idTemp) {
                    rule = item.getTitle();
                }
            }
        }
        if (!TextUtils.isEmpty(rule)){
            tv_content2.setText(rule.replace(pubStr, ""));
        }else {
            tv_content2.setText("");
        }
        tv_content3.setText("如需对单个房源进行修改，请到单个房源资料中《设置价格和交易规则》页面进行修改。");
        mayiDialog.setContentView(contentView);

        // Only this button sends the update. The cancel button has an empty label and does
        // nothing.
        mayiDialog.setActionButton("我知道了", new MayiDialog.CActionListener() {
            @Override
            public void onAction() {
                // 修改所有房源的退款规则
                createUpdateRefundRuleRequest();

            }
        });

        mayiDialog.setCancelButton("", new MayiDialog.CCancelListener() {
            @Override
            public void onCancel() {

            }
        });

        mayiDialog.show();

    }
    //修改所有房源的退款规则
    private void createUpdateRefundRuleRequest(){
        // Sends the selected id for every room of the landlord. Only a successful response with
        // non-null content closes any screen; a null response leaves this activity open.
        HttpRequest request = LandlordRequestFactory.createUpdateRefundRuleRequest(id);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content != null) {
                    Log.d("20170825", "更新房东下所有房源的退款规则 success  " + content.toString());
                    finish();
                    // Finishes every activity the application has listed, which includes the
                    // RefundRulesDialogAcitivity that registered itself, so the user does not
                    // return to it.
                    List<Activity> refundActiivityList = MayiApplication.getInstance().getRefundActiivityList();
                    if (refundActiivityList != null && refundActiivityList.size() > 0){
                        for (Activity act: refundActiivityList){
                            act.finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.d("20170825", "更新房东下所有房源的退款规则  failed       " + error.getMessage());
                // Shows the exception message as a toast; the activity stays open so the user can
                // try again.
                ToastUtils.showToast(RefundRulesDetailActivity.this, error.getMessage());
            }

        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    //获取退款规则的基础数据
    private void createRefundRuleRequest(){
        // Fetches the rule list used by the "wap" flow. The content is cast to JSONObject, turned
        // back into a string and parsed with Gson into GetRefundRuleResponse.
        HttpRequest request = LandlordRequestFactory.createRefundRuleRequest();
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content != null) {
                    Log.d("20170824", "RefundRulesDetailActivity 获取退款规则基础数据 success  " + content.toString());
                    try {
                        JSONObject json = (JSONObject) content;
                        Gson gson = new Gson();
                        GetRefundRuleResponse getRefundRuleResponse = null;
                        if (json != null) {
                            getRefundRuleResponse = gson.fromJson(json.toString(),
                                    GetRefundRuleResponse.class);
                        }
                        if (getRefundRuleResponse != null) {
                            // Replaces the intent list, so later id lookups in initData and the
                            // all-rooms dialog use the server's rules.
                            refundRules = getRefundRuleResponse.getRefundRules();
                            // initData changes views, so it is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //刷新页面
                                    initData();
                                }
                            });

                        }

                    } catch (Exception e) {
                        // A parse or cast error is only printed, and the screen keeps its earlier
                        // state.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // A failed fetch is only logged and the user sees no message, so a "wap" screen
                // without an intent list keeps its content hidden.
                Log.d("20170824", "RefundRulesDetailActivity 获取退款规则基础数据  failed       " + error.getMessage() );
            }

        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

}
