/*
 * Shows the result of a payment and sends the user to a follow-up screen. onCreate reads the order
 * id, the two level ids and toPage from the arguments; createModel builds a PaySuccessModel from
 * them, and on load fillData fills in the description, the button text and an optional risk
 * reminder. The page title is passed to the host through updateTitleListener, if one was set. The
 * OK button then picks its target from toPage.
 */
package com.raltalia.landlord.pages.setting.paycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.landlord.pages.setting.cleanService.activity.MayiCleanPlanListActivity;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayCenterMainFinishEventBus;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayCenterRemind;
import com.raltalia.landlord.pages.setting.paycenter.bean.PaySuccessBean;
import com.raltalia.landlord.pages.setting.paycenter.model.PaySuccessModel;
import com.raltalia.landlord.pages.setting.smartlock.activity.SmartLockApplicationListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/** 支付成功界面 */
@NBSInstrumented
public class PaySuccessFragment extends ModelFragment<PaySuccessBean> implements  View.OnClickListener{

    protected ViewGroup containerView;
    private ImageView iv_pay_result_icon;
    private TextView tv_pay_result,tv_pay_tips;
    private Button btn_ok;
    //风险提示
    private LinearLayout ll_warning_tip;
    private TextView tv_warning_title,tv_warning_desc,tv_warning_detail;
    /**
     * Filled from the arguments; stays 0 when the key or the whole bundle is missing.
     */
    private long orderId;
    //来源产品id
    private int oneLevelId;
    private int twoLevelId;
    //点击按钮后跳转的页面类型
    private int toPage = 0;
    /**
     * Bean from the latest load, null until a PaySuccessModel finishes loading.
     */
    private PaySuccessBean paySuccessBean;
    // 修改title
    private PaySuccessActivity.UpdateTitleListener updateTitleListener;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent; initView then caches the child views and sets the OK button
        // listener.
        containerView = (ViewGroup)inflater.inflate(R.layout.pay_success_fragment,null,false);
        initView();
        return containerView;
    }

    private void initView() {
        iv_pay_result_icon = (ImageView)containerView.findViewById(R.id.iv_pay_result_icon);
        tv_pay_result = (TextView)containerView.findViewById(R.id.tv_pay_result);
        tv_pay_tips = (TextView)containerView.findViewById(R.id.tv_pay_tips);
        btn_ok = (Button)containerView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        //风险提示
        ll_warning_tip = (LinearLayout)containerView.findViewById(R.id.ll_warning_tip);
        tv_warning_title = (TextView)containerView.findViewById(R.id.tv_warning_title);
        tv_warning_desc = (TextView)containerView.findViewById(R.id.tv_warning_desc);
        tv_warning_detail = (TextView)containerView.findViewById(R.id.tv_warning_detail);
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    /**
     * Arguments are read here, before createModel can use them; Bundle.getLong and getInt return 0
     * for absent keys.
     */
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            orderId = bundle.getLong("orderId");
            oneLevelId = bundle.getInt("oneLevelId");
            twoLevelId = bundle.getInt("twoLevelId");
            toPage = bundle.getInt("toPage");
        }
    }

    @Override
    protected void createModel() {
        super.createModel();
        // The ids are passed exactly as read in onCreate, so missing arguments reach the model as
        // 0.
        setModel(new PaySuccessModel(orderId,oneLevelId,twoLevelId));
    }

    /**
     * Other model types are ignored; a null bean is stored and then skipped by fillData.
     */
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (model == null || !(model instanceof PaySuccessModel)){
            return;
        }
        PaySuccessModel paySuccessModel = (PaySuccessModel)model;
        paySuccessBean = paySuccessModel.getPaySuccessBean();
        //填充数据
        fillData();
    }

    /**
     * The title is pushed only when it is non-empty and a listener has been set; the other fields
     * are applied regardless.
     */
    private void fillData() {
        if (paySuccessBean ==null){
            return;
        }
        //更新title
        String title = paySuccessBean.getTitle();
        if (!TextUtils.isEmpty(title) && updateTitleListener != null) {
            updateTitleListener.updateTitle(title);
        }
        String describe = paySuccessBean.getDescribe();
        String buttonWord = paySuccessBean.getButtonWord();
        //风险提示
        PayCenterRemind remind = paySuccessBean.getRemind();
        Log.i("0922","PaySuccessFragment onModelDidFinishLoad 1:"+title+"/n"+describe+"/n"+buttonWord);

        // An empty description hides the tip line completely.
        if (!TextUtils.isEmpty(describe)){
            tv_pay_tips.setVisibility(View.VISIBLE);
            tv_pay_tips.setText(describe);
        }else{
            tv_pay_tips.setVisibility(View.GONE);
            tv_pay_tips.setText("");
        }
        //按钮文案状态更新
        if (!TextUtils.isEmpty(buttonWord)){
            // An empty button word blanks the label, but the button still responds to clicks.
            btn_ok.setText(buttonWord);
        }else{
            btn_ok.setText("");
        }
        // A reminder makes the warning block visible. An empty reminder title keeps the layout's
        // existing text, while the explanation is rendered as HTML.
        if (remind != null){
            final String remindTitle = remind.getRemindTitle();
            final String explain = remind.getExplain();
            final String detail = remind.getDetail();
            final String detailUrl = remind.getUrl();
            ll_warning_tip.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(remindTitle)){
                tv_warning_title.setText(remindTitle);
            }
            if (!TextUtils.isEmpty(explain)){
                tv_warning_desc.setText(Html.fromHtml(explain));
            }else{
                tv_warning_desc.setText("");
            }
            //风险提示详情
            if (!TextUtils.isEmpty(detail)){
                tv_warning_detail.setText(detail);
                tv_warning_detail.setVisibility(View.VISIBLE);
                // Tapping the detail text opens the reminder's URL in a web view with an empty
                // title.
                tv_warning_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        IntentUtilsLandlord.showWebViewActivity(getActivity(),"",detailUrl,true);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }else{
                tv_warning_detail.setText("");
                tv_warning_detail.setVisibility(View.GONE);
            }

        }else {
            // With no reminder, the whole warning block is hidden.
            ll_warning_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Only the OK button is handled; the target starts as the business list and toPage may replace
     * it.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == btn_ok){
            //默认返回列表页
            Intent intent = new Intent(getActivity(),PayBusinessListActivity.class);
            if (toPage == 1){
                intent = new Intent(getActivity(),MayiCleanPlanListActivity.class);
                //关闭保洁服务选房页面
                getActivity().sendBroadcast(new Intent("com.raltalia.landlord.close.cleanservice.selectroom"));

            }else if (toPage == 2){
                //跳转到智能锁已申请列表
                intent = new Intent(getActivity(),SmartLockApplicationListActivity.class);
            }else if (toPage == 3){
                //直接关闭当前页面，不做其他操作
                if (getActivity() != null){
                    getActivity().finish();
                }
                // The early return skips the shared exit call at the end, so it is made here to
                // keep the enter/exit pair balanced.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }else if (toPage == 4){
                //直接关闭当前页面，不做其他操作
                if (getActivity() != null){
                    getActivity().finish();
                }
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // If the activity is still attached, it opens the target, posts
            // PayCenterMainFinishEventBus so subscribers can close the pay center, and finishes
            // this screen.
            if (getActivity() != null){
                //跳转页面
                getActivity().startActivity(intent);
                //关闭支付中心
                EventBus.getDefault().post(new PayCenterMainFinishEventBus());
                getActivity().finish();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * Must be set before the model finishes loading, because fillData reads it only once, when it
     * pushes the title.
     */
    public void setUpdateTitleListener(PaySuccessActivity.UpdateTitleListener updateTitleListener) {
        this.updateTitleListener = updateTitleListener;
    }
}
