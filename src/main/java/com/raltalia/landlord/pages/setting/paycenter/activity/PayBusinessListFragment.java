/*
 * Shows the pay center's business list and the pay log and balance buttons under a title bar that
 * fades in as the page scrolls. ModelFragment drives loading: createModel supplies a
 * PayBusinessListModel, and when it loads, onModelDidFinishLoad keeps the pay log URL and fillData
 * rebuilds one row per product. StickyScrollView sets the title bar's alpha, and the scroll
 * listener copies that alpha onto the title text. The state hooks send broadcasts that ask the
 * host screen to hide its own title bar, or to show it again on error. Row clicks and the buttons
 * open the next pay center screens.
 */
package com.raltalia.landlord.pages.setting.paycenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.views.StickyScrollView;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayBusinessListBean;
import com.raltalia.landlord.pages.setting.paycenter.model.PayBusinessListModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/** 支付中心-业务列表界面 */
@NBSInstrumented
public class PayBusinessListFragment extends ModelFragment implements View.OnClickListener{

    /**
     * Root view inflated in onCreateView; initView looks up every child view from it, and
     * getContainer returns it.
     */
    protected ViewGroup containerView;
    //空白界面
    private RelativeLayout rl_empty_view;
    //渐变的布局用于监听
    private StickyScrollView scroll_view;
    private RelativeLayout rl_top_view;
    private LinearLayout ll_business_layout;
    //logo图片
    private LinearLayout ll_about_logo;
    //标题栏
    private RelativeLayout rl_title,rl_title_trans;
    private LinearLayout ll_back;
    private TextView tv_title;
    //底部布局
    private RelativeLayout rl_bottom_layout;
    private Button btn_pay_log,btn_balance;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent and attachToRoot false; the fragment framework attaches the
        // returned view itself.
        containerView = (ViewGroup)inflater.inflate(R.layout.pay_business_list_fragment,null,false);
        // Must run before the return, because initView reads containerView and the later hooks
        // rely on the fields it sets.
        initView();
        return containerView;
    }

    private void initView() {
        scroll_view = (StickyScrollView)containerView.findViewById(R.id.scroll_view);
        rl_top_view = (RelativeLayout)containerView.findViewById(R.id.rl_top_view);
        ll_business_layout = (LinearLayout)containerView.findViewById(R.id.ll_business_layout);

        rl_title = (RelativeLayout)(containerView.findViewById(R.id.rl_title));
        rl_title_trans = (RelativeLayout)(containerView.findViewById(R.id.rl_title));
        ll_back = (LinearLayout)containerView.findViewById(com.raltalia.common.R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_title = (TextView)containerView.findViewById(com.raltalia.pushlib.R.id.tv_title);
        ll_about_logo = (LinearLayout)containerView.findViewById(R.id.ll_about_logo);

        rl_empty_view = (RelativeLayout)containerView.findViewById(R.id.rl_empty_view);
        rl_bottom_layout = (RelativeLayout)containerView.findViewById(R.id.rl_bottom_layout);
        btn_pay_log = (Button)containerView.findViewById(R.id.btn_pay_log);
        btn_pay_log.setOnClickListener(this);
        btn_balance = (Button)containerView.findViewById(R.id.btn_balance);
        btn_balance.setOnClickListener(this);

        //设置透明度
        rl_title.setAlpha(0);
        // The title text starts fully transparent, matching the zero alpha just set on the bar, so
        // nothing shows before the user scrolls.
        tv_title.setTextColor(Color.argb(0, 255, 255, 255));
        // The scroll view gets the bar to fade and the logo block as its height reference; the
        // fade itself happens inside StickyScrollView.
        scroll_view.setFadingView(rl_title);
        scroll_view.setFadingHeightView(ll_about_logo);
        // The listener ignores the alpha it is given and reads rl_title's current alpha instead;
        // for example, 0.5 gives (int)(127.5) = 127, so the text ends up about half transparent.
        scroll_view.setScrollYListener(new StickyScrollView.OnScrollToListener() {
            @Override
            public void scrollY(float alpha) {
                //getAlpha()为0-1.0的浮点，因为setTextColor.alpha值变为整数0-255
                int a= (int) (rl_title.getAlpha()*255);
                tv_title.setTextColor(Color.argb(a, 255, 255, 255));
            }
        });
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    /**
     * In the MODEL state the title bars are shown. In the ERROR state the bar is hidden and a
     * broadcast asks the host to show its own title bar, the reverse of the request sent from
     * updateViewStates.
     */
    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        View v = super.showViewOfState(state);
        if (state == BaseFragment.FragmentViewState.MODEL) {
            rl_title.setVisibility(View.VISIBLE);
            rl_title_trans.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            rl_title_trans.setVisibility(View.GONE);
            MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.isshow_paycenter_titlebar").putExtra("is_show_title", true));
        }
        return v;
    }

    /**
     * Hiding the MODEL state also hides the title bars that showViewOfState turned on for it.
     */
    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        super.hideViewOfState(state);
        if (state == BaseFragment.FragmentViewState.MODEL) {
            rl_title.setVisibility(View.GONE);
            rl_title_trans.setVisibility(View.GONE);
        }
    }

    /**
     * The hide request goes out before the base class updates its states, so an ERROR state shown
     * afterwards can still send the show request.
     */
    @Override
    protected void updateViewStates() {
        //隐藏MainActivity中的actionbar，不显示当前页面activity的actionbar
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.isshow_paycenter_titlebar").putExtra("is_show_title", false));
        super.updateViewStates();
    }

    /**
     * With no data, the base empty view and the bottom buttons are hidden and this page's own
     * empty layout is shown instead.
     */
    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        setEmptyViewVisibile(View.GONE);
        rl_bottom_layout.setVisibility(View.GONE);
        rl_empty_view.setVisibility(View.VISIBLE);
    }

    /**
     * Only supplies the model; the base class decides when it loads and calls
     * onModelDidFinishLoad.
     */
    @Override
    protected void createModel() {
        super.createModel();
        setModel(new PayBusinessListModel());
    }

    /**
     * Set on each successful load and null before then; while it is empty, the pay log button does
     * nothing.
     */
    private String payLogUrl;

    /**
     * A null model, another model type or a missing bean returns early, leaving the previous rows
     * and URL in place.
     */
    @Override
    public void onModelDidFinishLoad(Model model)  {
        super.onModelDidFinishLoad(model);
        if (model == null || !(model instanceof PayBusinessListModel)){
            return;
        }
        PayBusinessListModel listModel = (PayBusinessListModel)model;
        PayBusinessListBean payBusinessListBean = listModel.getPayBusinessListBean();
        if (payBusinessListBean == null){
            return;
        }
        // Stored before fillData runs, so the pay log button works even when the product list is
        // null.
        payLogUrl = payBusinessListBean.getPayLogUrl();
        //填充数据
        fillData(payBusinessListBean);
    }

    /**
     * A null list leaves the current rows as they are. Otherwise every row is removed and rebuilt
     * in list order, with null entries skipped, so an empty list leaves the section blank.
     */
    private void fillData(PayBusinessListBean payBusinessListBean) {
        ArrayList<PayBusinessListBean.OneProductBean> list = payBusinessListBean.getList();
        if (list == null){
            return;
        }
        ll_business_layout.removeAllViews();
        for (int i = 0;i<list.size();i++){
            PayBusinessListBean.OneProductBean productBean = list.get(i);
            if (productBean ==null){
                continue;
            }
            // Copied into finals so that each row's click listener keeps its own product's id and
            // clickable flag.
            final int oneId = productBean.getOneId();
            final String icon = productBean.getIcon();
            final String title = productBean.getTitle();
            final boolean clickable = productBean.isClickable();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_business_list_item, null, false);
            ImageView iv_icon = (ImageView) SViewHolder.get(view, R.id.iv_icon);
            TextView tv_business_title = (TextView) SViewHolder.get(view, R.id.tv_business_title);
            ImageView iv_arrow = (ImageView) SViewHolder.get(view, R.id.iv_arrow);
            // The fragment is passed as the image-loading context for the row icon.
            ImageUtils.loadImage(this , icon, iv_icon);
            // A null or empty title gives the row an empty label.
            if (!TextUtils.isEmpty(title)){
                tv_business_title.setText(title);
            }else{
                tv_business_title.setText("");
            }
            //可点击的业务显示箭头
            if (clickable){
                // Clickable products get black text and the arrow; the others get light grey text
                // and no arrow.
                tv_business_title.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                iv_arrow.setVisibility(View.VISIBLE);
            }else{
                tv_business_title.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_light_grey));
                iv_arrow.setVisibility(View.GONE);
            }
            // Every row gets a listener, but only clickable rows open PayCenterMainActivity, with
            // oneLevelId set to the row's id; for example, oneId 3 puts 3 in the extra.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (clickable){
                        Intent intent = new Intent(getActivity(), PayCenterMainActivity.class);
                        intent.putExtra("oneLevelId",oneId);
                        startActivity(intent);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            ll_business_layout.addView(view);
        }
    }


    /**
     * Dispatches on view identity. Back finishes the host activity, the pay log button opens
     * payLogUrl in a web view with an empty title, and the balance button opens
     * PayBalanceActivity.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == ll_back){
            if (getActivity() != null){
                getActivity().finish();
            }
        } else  if (view == btn_pay_log){
            //查看流水
            if (!TextUtils.isEmpty(payLogUrl)){
                IntentUtilsLandlord.showWebViewActivity(getActivity(),"",payLogUrl,true);
            }
        } else  if (view == btn_balance){
            Intent intent = new Intent(getActivity(), PayBalanceActivity.class);
            startActivity(intent);

        }
        // Runs for every branch, pairing the enter call above.
        NBSEventTraceEngine.onClickEventExit();
    }
}
