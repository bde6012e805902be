/*
 * Shows the full-screen confirmation dialog for a first business-travel order, filled from a
 * PMSOrderBusinessTravelVo through setData. onCreateView drops the dialog title, inflates the
 * layout, looks up the views and attaches the click handlers. Then onActivityCreated makes the
 * window transparent and full-size. The rule and submit handlers read mBusinessTravel to open a
 * web page via Router, dismiss and log through statsLog. Filling the texts also writes false to a
 * session-scoped preference flag. While the static $flashChange is non-null, every method except
 * the two super$ ones forwards its call to it and skips its own body.
 */
package com.syvero.order.merchantorder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.PMSOrderBusinessTravelVo;
import com.syvero.project.BaseActivity;
import com.syvero.hotel.useraction.model.UserActionModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.PreferenceHelper;
import unnamed.RouteUrl;
import unnamed.Router;
import unnamed.SessionConfig;
import unnamed.UserActionLogger;
import unnamed.StringUtils;

/**
 * 差旅弹窗，首次出现订单的确认弹窗
 */
public class FirstOrderConfrimDlgFragment extends BaseDialogFragment {
    /**
     * When set, each guarded method passes its signature string and arguments to _access$dispatch
     * and returns that result instead of running its own code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1055501265631151072L;

    /**
     * Assigned in onAttach; handlers cast it to BaseActivity for logging, so the host must be one.
     */
    private Context mContext;
    private View rootView;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvOrderState;
    private TextView tvSubTitle;
    private TextView tvRule;
    private TextView tvSubmit;
    private ImageView ivClose;
    /**
     * Kept even when the views are not ready, letting the click handlers use the URLs and labels.
     */
    private PMSOrderBusinessTravelVo mBusinessTravel;

    public static FirstOrderConfrimDlgFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FirstOrderConfrimDlgFragment) change._access$dispatch("newInstance.()Lcom/syvero/order/merchantorder/fragment/FirstOrderConfrimDlgFragment;");
        }
        return new FirstOrderConfrimDlgFragment();
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The no-title feature must be requested before the dialog content is set.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout holds a separate order-state line that receives title1, while title2 goes to
        // the main title.
        rootView = inflater.inflate(R.layout.pms_order_first_order_confirm, container, false);

        ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvOrderState = (TextView) rootView.findViewById(R.id.tv_order_state);
        tvSubTitle = (TextView) rootView.findViewById(R.id.tv_sub_title);
        tvRule = (TextView) rootView.findViewById(R.id.tv_rule);
        tvSubmit = (TextView) rootView.findViewById(R.id.tv_submit);
        ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        // Runs after every lookup, since the handlers are attached to the fields just assigned.
        initListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The super call can come first here because the title feature was already requested in
        // onCreateView, before any content was set.
        super.onActivityCreated(savedInstanceState);
        Window window = this.getDialog().getWindow();
        if (window != null) {
            // Transparent background and MATCH_PARENT sizing let the layout draw its own panel
            // over the whole screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setData(PMSOrderBusinessTravelVo businessTravelVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Lcom/syvero/order/merchantorder/model/response/PMSOrderBusinessTravelVo;)V", this, businessTravelVo);
            return;
        }
        // Saved before the guard so handlers still see the data when the fragment is not yet
        // added.
        mBusinessTravel = businessTravelVo;
        // Without an added fragment or with null data the views stay untouched and the preference
        // below is not written.
        if (!isAdded() || businessTravelVo == null) return;

        tvOrderState.setText(businessTravelVo.title1);
        tvTitle.setText(businessTravelVo.title2);
        tvSubTitle.setText(businessTravelVo.context);
        tvRule.setText(businessTravelVo.ruleTitle);
        // The submit button shows only for a non-empty btnDesc1; otherwise it is GONE and takes no
        // space.
        tvSubmit.setVisibility(StringUtils.isNotEmpty(businessTravelVo.btnDesc1) ? View.VISIBLE : View.GONE);
        tvSubmit.setText(businessTravelVo.btnDesc1);
        // Marks the first-order confirmation as shown for this session prefix: with a prefix of
        // "abc_" the key is "abc_BUSINESS_CONFIRM_FIRST_DLG_SHOW" in the "PMS_BUSINESS_TRAVEL"
        // store, set to false each time content is filled.
        PreferenceHelper.putBoolean("PMS_BUSINESS_TRAVEL", SessionConfig.getInstance().prefix + "BUSINESS_CONFIRM_FIRST_DLG_SHOW", false);
    }

    private void initListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initListener.()V", this);
            return;
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                // Closing is logged as "3-1" with a fixed text and happens even when no data was
                // set.
                statsLog((BaseActivity) mContext, "3-1", "关闭");
            }
        });


        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Taps are ignored, with the dialog left open, when there is no data or ruleUrl is
                // empty.
                if (mBusinessTravel == null || !StringUtils.isNotEmpty(mBusinessTravel.ruleUrl)) return;
                // Routes to the "web" host, carrying the rule address in the "url" parameter.
                RouteUrl webUrl = new RouteUrl.RouteUrlBuilder().host("web").param("url", mBusinessTravel.ruleUrl).build();
                Router.open(mContext, webUrl);
                dismiss();
                // Position codes here run 3-1 close, 3-2 submit and 3-3 rule; this dialog has no
                // acknowledge control.
                statsLog((BaseActivity) mContext, "3-3", mBusinessTravel.ruleTitle);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // A shown button with an empty btnUrl1 does nothing on tap.
                if (mBusinessTravel == null || !StringUtils.isNotEmpty(mBusinessTravel.btnUrl1)) return;
                RouteUrl webUrl = new RouteUrl.RouteUrlBuilder().host("web").param("url", mBusinessTravel.btnUrl1).build();
                Router.open(mContext, webUrl);
                dismiss();
                // Logged with the button label only after the page opened and the dialog closed.
                statsLog((BaseActivity) mContext, "3-2", mBusinessTravel.btnDesc1);

            }
        });
    }

    /**
     * Wraps the tapped control's position and label, plus reference info from the activity, into
     * one UserActionModel and hands it to UserActionLogger.
     */
    private void statsLog(BaseActivity baseActivity, String pos, String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("statsLog.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;)V", this, baseActivity, pos, text);
            return;
        }
        // The act page value is the same one the other dialog uses, so the 3-x positions are what
        // distinguish these events.
        UserActionModel model = new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(baseActivity)
                .buildActPage("landlord_receipt_bulletwindow")//act_page
                .buildActItemText(text)//act_item_text
                .buildActPos(pos)//act_pos
                .build();
        UserActionLogger.log(model);
    }

    /**
     * Lets outside code call the superclass onActivityCreated directly, skipping this override.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Lets outside code call the superclass onAttach without the mContext assignment done in this
     * class.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }
}
