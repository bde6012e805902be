package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.views.RefreshScrollView;
import com.raltalia.common.views.pulltorefresh.PullToRefreshBase;
import com.raltalia.common.views.pulltorefresh.PullToRefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Suppresses the lint check on how fragments must be declared to be re-created by the framework.
 * This class is generic and has no constructor of its own.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements View.OnClickListener, RefreshScrollView.IRefreshListViewListener {

    protected OrderDetailModel orderDetailModel;
    /**
     * Data rendered by fillWithInfo. It is also reused when the view is created again.
     */
    protected OrderFillInfo orderFillInfo;
    protected ImageView iv_order_coupon_arrow;
    private ImageView iv_deposit_arrow;

    private TextView tv_order_detail_bottom0;

    private TextView tv_order_detail_bottom1;

    private TextView tv_order_detail_bottom2;

    private TextView tv_order_detail_bottom3;

    private RelativeLayout rl_order_detail_bottom0;

    private RelativeLayout rl_order_detail_bottom1;

    private RelativeLayout rl_order_detail_bottom2;

    /**
     * A separate container from rl_order_detail_bottom2, kept so that the third button's
     * background can be handled on its own.
     */
    private RelativeLayout bg_order_detail_bottom2;

    private RelativeLayout rl_order_detail_bottom3;

    private PullToRefreshScrollView refreshScrollview;

    private TextView tv_order_common_order_states;
    private TextView tv_order_common_order_states_desc;
    private TextView tv_order_extra_charge_desc;
    private LinearLayout layout_checkin_guide;
    private RelativeLayout rl_checkin_guide;
    private ImageView img_checkin_guide_icon;
    private TextView tv_checkin_guide_title;
    private TextView tv_checkin_guide_desc;
    private LinearLayout layout_room_detail_info;

    private RoundedImageView iv_order_room_pic;

    private TextView tv_order_common_room_title;
    private TextView tv_checkin_date;
    private TextView tv_checkout_date;
    private TextView tv_check_count;
    private TextView tv_checkin_week;
    private TextView tv_checkout_week;
    private ImageView img_order_detail_bottom0;

    private ImageView img_order_detail_bottom1;

    private ImageView img_order_detail_bottom2;

    private ImageView img_order_detail_bottom3;

    private RelativeLayout rl_order_online_deosit;
    private RelativeLayout rl_order_offline_deosit;
    private RelativeLayout rl_order_extra_charge;
    private RelativeLayout rl_big_order_detail__remind;

    private LinearLayout ll_invoice;

    private TextView tv_invoice_state;

    private TextView tv_invoice_desc;

    private TextView tv_invoice_poundage;

    private RelativeLayout rl_invoice_poundage;
    private TextView tv_invoice_courier_fees;

    private RelativeLayout rl_invoice_courier_fees;
    private TextView tv_order_common_room_number;
    private LinearLayout rl_order_insurance_layout;
    private RelativeLayout rl_accommodation_insurance;// 住宿意外保险
    private LinearLayout ll_insurance_names;
    private RelativeLayout rl_insurance_details;
    private RelativeLayout rl_order_insurance;
    private TextView tv_order_insurance;

    private LinearLayout layout_deposit;

    private TextView tv_deposit_state;
    private TextView tv_deposit_tip;

    private LinearLayout ll_center_contact_chat;
    private LinearLayout ll_center_huanxin_chat;
    private TextView tv_rule;
    private LinearLayout rl_rule;
    private LinearLayout ll_smart_lock_info;
    private LinearLayout ll_password_success;
    private LinearLayout ll_address;
    private RoundedImageView img_map;
    private ImageView img_navigation;

    private LinearLayout ll_landlord_info;

    private TextView tv_address;
    private RoundedImageView landlord_head;
    private TextView landlord_name;


    private LinearLayout ll_root_online_pay;
    private LinearLayout ll_order_online_pay;

    private LinearLayout ll_root_offline_pay;
    private LinearLayout ll_order_offline_pay;

    private RelativeLayout rl_order_room_charge_balance;

    private TextView tv_order_room_charge_balance;

    private RelativeLayout rl_order_room_charge;
    private RelativeLayout rl_order_coupon;

    private RelativeLayout rl_order_total_charge;

    private TextView tv_order_room_charge;
    private TextView tv_order_coupon;

    private TextView tv_order_total_charge;
    private LinearLayout ll_order_common_order_id;
    private TextView tv_order_common_order_id;// 订单编号

    private LinearLayout ll_order_common_order_createtime;
    private TextView tv_order_common_order_createtime;// 创建时间

    private TextView tv_order_online_pay;
    private TextView tv_order_offline_pay;

    private View loading_view;

    private TextView tv_landlord_phone;
    private TextView tv_remind;

    private TextView tv_order_common_tenant_name;// 租客信息
    private TextView tv_order_common_tenant_mobile;


    private TextView tv_order_online_deosit;
    private TextView tv_order_offline_deosit;

    private TextView tv_order_online_pay_desc;

    private TextView tv_order_offline_pay_desc;
    protected ProgressUtils progressUtils;

    private LinearLayout ll_valid_and_invalid_time, ll_password_fail;

    private TextView tv_valid_time, tv_password_state_fail;

    private TextView tvLockPasswordState;
    private TextView tv_lock_password;

    /**
     * Created together with the fragment, so the same listener instance is registered on every
     * view creation.
     */
    private OrderDetailFragment<T>.UpdateOrderListCompleted updateOrderListCompleted = new UpdateOrderListCompleted();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // No parent is passed and attachToRoot is false, so the root's XML layout params are not
        // applied here. The cast requires the layout's root to be a FrameLayout, otherwise a
        // ClassCastException is thrown.
        ViewGroup view = (FrameLayout) inflater.inflate(R.layout.order_detail_sub_fragment, null, false);
        rl_order_detail_bottom0 = (RelativeLayout) SViewHolder.get(view, R.id.rl_order_detail_bottom0);

        tv_order_detail_bottom0 = (TextView) SViewHolder.get(view, R.id.tv_order_detail_bottom0);

        img_order_detail_bottom0 = (ImageView) SViewHolder.get(view, R.id.img_order_detail_bottom0);


        rl_order_detail_bottom1 = (RelativeLayout) SViewHolder.get(view, R.id.rl_order_detail_bottom1);

        tv_order_detail_bottom1 = (TextView) SViewHolder.get(view, R.id.tv_order_detail_bottom1);

        img_order_detail_bottom1 = (ImageView) SViewHolder.get(view, R.id.img_order_detail_bottom1);


        rl_order_detail_bottom2 = (RelativeLayout) SViewHolder.get(view, R.id.rl_order_detail_bottom2);

        bg_order_detail_bottom2 = (RelativeLayout) SViewHolder.get(view, R.id.bg_order_detail_bottom2);

        tv_order_detail_bottom2 = (TextView) SViewHolder.get(view, R.id.tv_order_detail_bottom2);

        img_order_detail_bottom2 = (ImageView) SViewHolder.get(view, R.id.img_order_detail_bottom2);

        rl_order_detail_bottom3 = (RelativeLayout) SViewHolder.get(view, R.id.rl_order_detail_bottom3);

        tv_order_detail_bottom3 = (TextView) SViewHolder.get(view, R.id.tv_order_detail_bottom3);

        img_order_detail_bottom3 = (ImageView) SViewHolder.get(view, R.id.img_order_detail_bottom3);
        // The pull-to-refresh container sits in the outer layout, and the scroll content is added
        // into it later.
        refreshScrollview = (PullToRefreshScrollView) view.findViewById(R.id.layout_scroll_view);

        // The scroll content is a separate layout. It is inflated on its own and added to the
        // pull-to-refresh container further down. Every field bound inside this block comes from
        // that content, not from the outer layout.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.order_detail_scrollview_content, null);
        if (v != null) {
            rl_big_order_detail__remind = (RelativeLayout) SViewHolder.get(v, R.id.rl_big_order_detail__remind);
            tv_remind = (TextView) SViewHolder.get(v, R.id.tv_remind);
            tv_order_common_order_states = (TextView) SViewHolder.get(v, R.id.tv_order_common_order_states);
            tv_order_common_order_states_desc = (TextView) SViewHolder.get(v, R.id.tv_order_common_order_states_desc);
            layout_checkin_guide = (LinearLayout) SViewHolder.get(v, R.id.layout_checkin_guide);
            rl_checkin_guide = (RelativeLayout) SViewHolder.get(v, R.id.rl_checkin_guide);
            // Taps on this row, and on the other views given this listener below, go to this
            // fragment's onClick.
            rl_checkin_guide.setOnClickListener(this);
            img_checkin_guide_icon = (ImageView) SViewHolder.get(v, R.id.img_checkin_guide_icon);
            tv_checkin_guide_title = (TextView) SViewHolder.get(v, R.id.tv_checkin_guide_title);
            tv_checkin_guide_desc = (TextView) SViewHolder.get(v, R.id.tv_checkin_guide_desc);
            // Field name and view id differ. The id is room_detail_info_layout.
            layout_room_detail_info = (LinearLayout) SViewHolder.get(v, R.id.room_detail_info_layout);
            tv_order_common_room_title = (TextView) SViewHolder.get(v, R.id.tv_order_common_room_title);
            iv_order_room_pic = (RoundedImageView) SViewHolder.get(v, R.id.iv_order_room_pic);


            tv_checkin_date = (TextView) SViewHolder.get(v, R.id.tv_checkin_date);

            tv_checkout_date = (TextView) SViewHolder.get(v, R.id.tv_checkout_date);


            tv_check_count = (TextView) SViewHolder.get(v, R.id.tv_check_count);
            tv_checkin_week = (TextView) SViewHolder.get(v, R.id.tv_checkin_week);
            tv_checkout_week = (TextView) SViewHolder.get(v, R.id.tv_checkout_week);

            tv_order_common_room_number = (TextView) SViewHolder.get(v, R.id.tv_order_common_room_number);


            ll_invoice = (LinearLayout) SViewHolder.get(v, R.id.ll_invoice);

            tv_invoice_state = (TextView) SViewHolder.get(v, R.id.tv_invoice_state);

            tv_invoice_desc = (TextView) SViewHolder.get(v, R.id.tv_invoice_desc);

            ll_invoice.setOnClickListener(this);

            rl_order_insurance_layout = (LinearLayout) SViewHolder.get(v, R.id.rl_order_insurance_layout);
            rl_accommodation_insurance = (RelativeLayout) SViewHolder.get(v, R.id.rl_accommodation_insurance);
            ll_insurance_names = (LinearLayout) SViewHolder.get(v, R.id.ll_insurance_names);
            rl_insurance_details = (RelativeLayout) SViewHolder.get(v, R.id.rl_insurance_details);
            rl_order_insurance = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_insurance);
            tv_order_insurance = (TextView) SViewHolder.get(v, R.id.tv_order_insurance);


            // Field name and view id differ. The deposit section is the view with id rl_deposit.
            layout_deposit = (LinearLayout) SViewHolder.get(v, R.id.rl_deposit);
            iv_deposit_arrow = (ImageView) SViewHolder.get(v, R.id.iv_deposit_arrow);
            layout_deposit.setOnClickListener(this);
            tv_deposit_state = (TextView) SViewHolder.get(v, R.id.tv_deposit_state);

            tv_deposit_tip = (TextView) SViewHolder.get(v, R.id.tv_deposit_tip);


            ll_center_contact_chat = (LinearLayout) SViewHolder.get(v, R.id.ll_center_contact_chat);

            ll_center_huanxin_chat = (LinearLayout) SViewHolder.get(v, R.id.ll_center_huanxin_chat);


            tv_order_common_tenant_name = (TextView) SViewHolder.get(v, R.id.tv_order_common_tenant_name);
            tv_order_common_tenant_mobile = (TextView) SViewHolder.get(v, R.id.tv_order_common_tenant_mobile);
            rl_rule = (LinearLayout) SViewHolder.get(v, R.id.rl_rule);
            rl_rule.setOnClickListener(this);
            tv_rule = (TextView) SViewHolder.get(v, R.id.tv_rule);


            ll_order_common_order_id = (LinearLayout) SViewHolder.get(v, R.id.ll_order_common_order_id);
            tv_order_common_order_id = (TextView) SViewHolder.get(v, R.id.tv_order_common_order_id);
            ll_order_common_order_createtime = (LinearLayout) SViewHolder.get(v, R.id.ll_order_common_order_createtime);
            tv_order_common_order_createtime = (TextView) SViewHolder.get(v, R.id.tv_order_common_order_createtime);

            // Unlike its neighbours, this view is looked up in the outer layout, not in the scroll
            // content.
            loading_view = SViewHolder.get(view, R.id.loading_view);

            tv_landlord_phone = (TextView) SViewHolder.get(v, R.id.tv_landlord_phone);
            // Only the phone text is clickable, not the whole landlord row.
            tv_landlord_phone.setOnClickListener(this);
            ll_address = (LinearLayout) SViewHolder.get(v, R.id.ll_address);
            tv_address = (TextView) SViewHolder.get(v, R.id.tv_address);

            img_map = (RoundedImageView) SViewHolder.get(v, R.id.img_map);
            img_navigation = (ImageView) SViewHolder.get(v, R.id.img_navigation);

            ll_landlord_info = (LinearLayout) SViewHolder.get(v, R.id.ll_landlord_info);

            landlord_head = (RoundedImageView) SViewHolder.get(v, R.id.landlord_head);

            landlord_name = (TextView) SViewHolder.get(v, R.id.landlord_name);

            ll_root_online_pay = (LinearLayout) SViewHolder.get(v, R.id.ll_root_online_pay);

            rl_order_room_charge = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_room_charge);

            tv_order_room_charge = (TextView) SViewHolder.get(v, R.id.tv_order_room_charge);

            rl_order_coupon = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_coupon);

            tv_order_coupon = (TextView) SViewHolder.get(v, R.id.tv_order_coupon);
            iv_order_coupon_arrow = (ImageView) SViewHolder.get(v, R.id.iv_order_coupon_arrow);
            rl_order_total_charge = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_total_charge);

            tv_order_total_charge = (TextView) SViewHolder.get(v, R.id.tv_order_total_charge);


            rl_invoice_poundage = (RelativeLayout) SViewHolder.get(v, R.id.rl_invoice_poundage);
            tv_invoice_poundage = (TextView) SViewHolder.get(v, R.id.tv_invoice_poundage);
            rl_invoice_courier_fees = (RelativeLayout) SViewHolder.get(v, R.id.rl_invoice_courier_fees);
            tv_invoice_courier_fees = (TextView) SViewHolder.get(v, R.id.tv_invoice_courier_fees);


            rl_order_online_deosit = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_online_deosit);
            tv_order_online_deosit = (TextView) SViewHolder.get(v, R.id.tv_order_online_deosit);

            ll_order_online_pay = (LinearLayout) SViewHolder.get(v, R.id.ll_order_online_pay);

            tv_order_online_pay = (TextView) SViewHolder.get(v, R.id.tv_order_online_pay);

            ll_root_offline_pay = (LinearLayout) SViewHolder.get(v, R.id.ll_root_offline_pay);

            rl_order_offline_deosit = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_offline_deosit);
            tv_order_offline_deosit = (TextView) SViewHolder.get(v, R.id.tv_order_offline_deosit);


            rl_order_room_charge_balance = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_room_charge_balance);

            tv_order_room_charge_balance = (TextView) SViewHolder.get(v, R.id.tv_order_room_charge_balance);

            rl_order_extra_charge = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_extra_charge);
            tv_order_extra_charge_desc = (TextView) SViewHolder.get(v, R.id.tv_order_extra_charge_desc);
            // Only the description text is clickable, not the whole extra-charge row.
            tv_order_extra_charge_desc.setOnClickListener(this);

            ll_order_offline_pay = (LinearLayout) SViewHolder.get(v, R.id.ll_order_offline_pay);

            tv_order_offline_pay = (TextView) SViewHolder.get(v, R.id.tv_order_offline_pay);
            tv_order_online_pay_desc = (TextView) SViewHolder.get(v, R.id.tv_order_online_pay_desc);

            tv_order_offline_pay_desc = (TextView) SViewHolder.get(v, R.id.tv_order_offline_pay_desc);

            ll_smart_lock_info = (LinearLayout) SViewHolder.get(v, R.id.ll_smart_lock_info);
            ll_password_success = (LinearLayout) SViewHolder.get(v, R.id.ll_password_success);
            tv_lock_password = (TextView) SViewHolder.get(v, R.id.tv_lock_password);
            tvLockPasswordState = (TextView) SViewHolder.get(v, R.id.tv_lock_password_state);
            ll_valid_and_invalid_time = (LinearLayout) SViewHolder.get(v, R.id.ll_valid_and_invalid_time);
            tv_valid_time = (TextView) SViewHolder.get(v, R.id.tv_valid_time);
            ll_password_fail = (LinearLayout) SViewHolder.get(v, R.id.ll_password_fail);
            tv_password_state_fail = (TextView) SViewHolder.get(v, R.id.tv_password_state_fail);
        }

        // The content is attached only after all of its fields are bound, and before fillWithInfo
        // writes into those fields.
        refreshScrollview.addView(v);

        // Created per view, bound to the current activity.
        progressUtils = new ProgressUtils(getActivity());
        // The listener is a non-static inner instance, so the application-wide order manager holds
        // a reference to this fragment for as long as it stays registered. Registration happens on
        // every view creation.
        MayiApplication.getInstance().getOrderManager().addOrderListUpdateListener(updateOrderListCompleted);
        // Rendering runs here as well as from later fillWithInfo calls, so orderFillInfo must
        // already be set before the view is created. A null value throws inside fillWithInfo.
        // Because the stored info is reused, a recreated view shows its pay-return toast again.
        fillWithInfo(orderFillInfo);
        // Only pulling down from the top triggers a refresh. There is no pull-up action.
        refreshScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each pull re-requests the order by id and pay-success flag from
                // orderDetailModel, so that model must be set before the user can pull.
                createRequest(orderDetailModel.getOrderId(), orderDetailModel.isPaySuccess());
            }
        });
        return view;
    }

    protected void fillWithInfo(OrderFillInfo fillInfo) {
        // Stored before any UI work so that a later onCreateView can render the same info again.
        orderFillInfo = fillInfo;
        // TextUtils.isEmpty treats null and "" alike, so the toast appears only when a pay-return
        // message is present.
        if (!TextUtils.isEmpty(fillInfo.getPayReturn())) {
            Toast.makeText(getActivity(), fillInfo.getPayReturn(), Toast.LENGTH_SHORT).show();

        }
        // Inside onCreateView the fragment is already added, so the UI is filled here. Calls made
        // while not added only store the info and show the toast, and the stored info is rendered
        // the next time the view is created.
        if (isAdded()) {
            updateOrderDetailUI();
            updateBottomBtn();
        }
    }


}
