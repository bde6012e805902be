/*
 * Shows the landlord's voice-call privilege status, loaded from the server once when the screen is
 * created. onCreate reads the type and title extras and binds the views, including a list header
 * and footer. It then requests the privilege detail for that type. The response handler shows and
 * closes a progress dialog and passes the parsed response to fillData, which either shows the
 * all-pass layout or fills the header status and the explain-item list. The URLs that fillData
 * stores are what the click handlers open in a web view, so the explain and rule entries do
 * nothing until a response has been applied.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.landlordmanagement.adapter.VoiceCallPrivilegeListAdapter;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PrivilegeDetailResponse;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.VoiceCallExplainItem;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.VoiceCallPrivilegeBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：语音特权细则和结果页
 */
public class VoiceCallPrivilegeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvTitle;
    private ListView voiceCallListView;

    private RelativeLayout layoutListView;
    private LinearLayout layoutAllPass;
    private LinearLayout viewFoot;
    private TextView tvExplain;

    /**
     * Backing list handed to the adapter; later responses refill this same object in place, so the
     * existing adapter only needs to be notified rather than recreated.
     */
    private List<VoiceCallExplainItem> explainList = null;
    private VoiceCallPrivilegeListAdapter adapter = null;

    private String title;
    /**
     * Read from the intent, defaulting to 0 when the extra is missing, and passed unchanged to the
     * privilege-detail request.
     */
    private int type;
    private ImageView ivStateIcon;
    private TextView tvStateDesc;
    private TextView tvStateTip;
    /**
     * Assigned only when the response reports all passed; otherwise it stays null and
     * onClickLandlordRule opens nothing.
     */
    private String landlordRuleUrl;
    /**
     * Set to an empty string when the response has no explain URL; both explain entry points check
     * it before opening a web view.
     */
    private String explainUrl;

    private ProgressUtils progressUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlord_management_voicecall_privilege);

        // Extras must be read before findViews, because findViews sets the title from them.
        getDatasFromIntent();
        findViews();

        // Created before the request starts so onStart normally reuses it; onStart still creates
        // one if it is null.
        progressUtils = new ProgressUtils(this);

        // Issued last because fillData writes into the views that findViews has just bound.
        createGetPrivilegeDetailRequest(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the same page name as onPageEnd in onPause so the start and end calls
        // pair up.
        MobclickAgent.onPageStart("VoiceCallPrivilegeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VoiceCallPrivilegeActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * getDatasFromIntent:(通过Intent传递过来的值).
     */
    private void getDatasFromIntent() {
        type = getIntent().getIntExtra("type", 0);
        // 标题
        title = getIntent().getStringExtra("title");
    }

    /**
     * findViews:(查找View控件). <br/>
     */
    private void findViews() {
        // 返回
        llBack = (LinearLayout) findViewById(com.raltalia.common.R.id.ll_back);
        // 标题
        tvTitle = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_title);
        // 规则说明
        tvExplain = (TextView) findViewById(R.id.tv_explain);
        llBack.setOnClickListener(this);
        tvExplain.setOnClickListener(this);

        // A null or empty title extra leaves the title bar blank rather than showing layout text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }

        layoutListView = (RelativeLayout) findViewById(R.id.layout_list_view);
        layoutAllPass = (LinearLayout) findViewById(R.id.layout_all_pass);

        voiceCallListView = (ListView) findViewById(R.id.voice_call_listview);
        // The header is inflated with no parent, so its three status views are looked up on the
        // header itself before it is attached to the list.
        LinearLayout viewHead = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_landlord_management_voicecall_privilege_head, null);

        ivStateIcon = (ImageView) viewHead.findViewById(R.id.icon_state);
        tvStateDesc = (TextView) viewHead.findViewById(R.id.state_desc);
        tvStateTip = (TextView) viewHead.findViewById(R.id.state_tip);

        viewFoot = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_landlord_management_voicecall_privilege_foot, null);
        // The footer acts as a second entry to the explain page, handled in onClick.
        viewFoot.setOnClickListener(this);

        // Header and footer are added here, before fillData sets the adapter, which older ListView
        // versions require.
        voiceCallListView.addHeaderView(viewHead);
        voiceCallListView.addFooterView(viewFoot);
    }

    /**
     * fillData:(更新界面数据). <br/>
     *
     * @param privilegeDetailResponse
     */
    private void fillData(PrivilegeDetailResponse privilegeDetailResponse) {
        // A null response or a null privilege object leaves the screen in its initial state and
        // shows no error.
        if (null == privilegeDetailResponse) {
            return;
        }
        VoiceCallPrivilegeBean privilegeBean = privilegeDetailResponse.getVoiceCallPrivilegeObj();
        if (null == privilegeBean) {
            return;
        }
        // 没有规则说明链接时隐藏入口
        if (TextUtils.isEmpty(privilegeBean.getExplainUrl())) {
            explainUrl = "";
            tvExplain.setVisibility(View.GONE);
        } else {
            explainUrl = privilegeBean.getExplainUrl();
            tvExplain.setVisibility(View.VISIBLE);
        }
        // 判断是否全部通过
        if (privilegeBean.isAllPass()) {
            layoutListView.setVisibility(View.GONE);
            layoutAllPass.setVisibility(View.VISIBLE);
            // 规则提示
            landlordRuleUrl = privilegeBean.getLandlordRuleUrl();
        } else {
            layoutListView.setVisibility(View.VISIBLE);
            layoutAllPass.setVisibility(View.GONE);
            // 提示语
            if (privilegeBean.getState() == 1) {
                ivStateIcon.setImageResource(R.drawable.icon_fh);
                tvStateDesc.setText("您已获得本期语音电话特权");
                tvStateDesc.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
                tvStateTip.setText("请继续保持，确保下次仍然获得特权");
            } else {
                ivStateIcon.setImageResource(R.drawable.icon_bfh);
                tvStateDesc.setText("您不符合开通语音电话的条件");
                tvStateDesc.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_red));
                tvStateTip.setText("请努力达成以下开通要求，争取下次评估时开通");
            }
            // A null or empty array leaves both the list and the adapter untouched, so on a first
            // load no adapter is set at all.
            VoiceCallExplainItem[] tempList = privilegeBean.getExplainList();
            if (tempList != null && tempList.length > 0) {
                if (explainList == null) {
                    explainList = new ArrayList<VoiceCallExplainItem>();
                } else {
                    explainList.clear();
                }
                for (VoiceCallExplainItem item : tempList) {
                    explainList.add(item);
                }
                // The first non-empty result creates the adapter over explainList; later results
                // reuse it and call notifyDataSetChanged because the list object is the same.
                if (adapter == null) {
                    adapter = new VoiceCallPrivilegeListAdapter(this, explainList);
                    voiceCallListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void createGetPrivilegeDetailRequest(int type) {
        HttpRequest httpRequest = LandlordRequestFactory.createGetPrivilegeDetail(type);
        httpRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (progressUtils == null) {
                    progressUtils = new ProgressUtils(VoiceCallPrivilegeActivity.this);
                }
                progressUtils.showProgress("加载中...");
            }

            @Override
            public void onSuccess(Object content) {
                // Closes the progress dialog before parsing, so a parse failure does not leave it
                // showing.
                super.onSuccess(content);
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                // The content is parsed as a JSONObject and turned back into a string for Gson.
                // Malformed JSON throws JSONException, which is caught and printed, and fillData
                // is not called.
                if (content != null) {
                    try {
                        JSONObject jsonResult = new JSONObject(content.toString());
                        Gson gs = new Gson();
                        PrivilegeDetailResponse tempResponse = gs.fromJson(String.valueOf(jsonResult), PrivilegeDetailResponse.class);
                        fillData(tempResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Closes the progress dialog and toasts the exception's localized message; no
                // retry is made.
                super.onFailure(error);
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                ToastUtils.showShortToast(VoiceCallPrivilegeActivity.this, error.getLocalizedMessage());
            }
        });
        // Runs on the application-wide HTTP engine; the handler callbacks above update this
        // activity's views.
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view identity against the fields bound in findViews.
        if (view == llBack) {
            finish();
        } else if (view == tvExplain) {
            // 规则说明
            Statistics.onEvent(this, "ZS_170Privilege_InstructionTop");
            // The top entry and the footer open the same explain URL but log different statistics
            // events.
            if (!TextUtils.isEmpty(explainUrl)) {
                IntentUtils.showWebViewActivity(this, "", explainUrl);
            }

        } else if (view == viewFoot) {
            Statistics.onEvent(this, "ZS_170Privilege_InstructionBottom");
            if (!TextUtils.isEmpty(explainUrl)) {
                IntentUtils.showWebViewActivity(this, "", explainUrl);
            }
        }
    }

    /**
     * 点击【详情】跳转到房东规则页.
     *
     */
    public void onClickLandlordRule(View view) {
        // Takes a View to match a click-handler signature but ignores it; it opens the rule page
        // only after an all-pass response has stored a URL.
        if (!TextUtils.isEmpty(landlordRuleUrl)) {
            IntentUtils.showWebViewActivity(this, "", landlordRuleUrl);
        }
    }
}
