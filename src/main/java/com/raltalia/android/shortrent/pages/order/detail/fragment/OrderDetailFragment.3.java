package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.order.OfflinePayInfo;
import com.raltalia.android.shortrent.beans.order.OnlinePayInfo;
import com.raltalia.android.shortrent.beans.order.OrderCouponInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderInvoiceObj;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.FreeDepositActivity;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.RefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order detail screen, filled from the loaded order data (status, room, landlord, smart lock,
 * invoice, insurance, payments, deposit, contact and refund rules).
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements View.OnClickListener,RefreshScrollView.IRefreshListViewListener{

    /**
     * Set on each refresh of the order detail and sent with the page-start statistics.
     */
    public long startTime;
    public long roomId;
    private long orderId;
    /**
     * Cached order state from the last refresh. It controls whether landlord contact, address and
     * map are shown.
     */
    public int state;
    private String insuranceDetailUrl;
    /**
     * Chat switch type from the room info. Only "1" and "2" show the chat entry.
     */
    private String callSwitchType;
    /** 保险人List **/
    private ArrayList<CheckinPerson> insuredCheckList = new ArrayList<>();
    private boolean isOverseasRooms;
    /**
     * Invoice state from the last refresh. 0 means there is no invoice block.
     */
    private int invoiceState;
    private OrderCouponInfo couponInfo;
    /**
     * Deposit type from the last refresh. A positive value shows the deposit arrow.
     */
    private int depositType;
    private RelativeLayout rl_big_order_detail__remind;
    private TextView tv_remind;
    //需要隐藏或显示的订单基本信息
    private LinearLayout ll_order_common_order_id,ll_order_common_order_createtime;
    protected OrderDetailInfo orderDetailInfo;
    //需要显示与订单相关的房源简单信息
    protected RoomSimpleInfo roomSimpleInfo;
    protected OrderFillInfo orderFillInfo;
    private TextView tv_checkin_guide_title,tv_checkin_guide_desc;
    private LinearLayout layout_checkin_guide;
    private RoundedImageView img_map;
    private ImageView img_navigation;
    private ImageView iv_deposit_arrow;
    private ImageView iv_illustration;
    private RoundedImageView iv_order_room_pic;
    private RoundedImageView landlord_head;
    private TextView landlord_name;
    private LinearLayout layout_deposit;
    private LinearLayout layout_room_detail_info;
    private LinearLayout ll_address;
    private LinearLayout ll_center_contact_chat;
    private LinearLayout ll_center_huanxin_chat;
    private LinearLayout ll_insurance_names;
    private LinearLayout ll_invoice;
    private LinearLayout ll_order_offline_pay;
    private LinearLayout ll_password_fail;
    private LinearLayout ll_password_success;
    private LinearLayout ll_root_offline_pay;
    private LinearLayout ll_root_online_pay;
    private LinearLayout ll_smart_lock_info;
    private LinearLayout ll_valid_and_invalid_time;
    private RelativeLayout rl_insurance_details;
    private RelativeLayout rl_invoice_courier_fees;
    private RelativeLayout rl_invoice_poundage;
    private RelativeLayout rl_order_extra_charge;
    private RelativeLayout rl_order_insurance;
    private LinearLayout rl_order_insurance_layout;
    private RelativeLayout rl_order_offline_deosit;
    private RelativeLayout rl_order_online_deosit;
    private RelativeLayout rl_order_room_charge;
    private RelativeLayout rl_order_room_charge_balance;
    private RelativeLayout rl_order_total_charge;
    private TextView tvLockPasswordState;
    private TextView tv_address;
    private TextView tv_check_count;
    private TextView tv_checkin_date;
    private TextView tv_checkin_week;
    private TextView tv_checkout_date;
    private TextView tv_checkout_week;
    private TextView tv_deposit_state;
    private TextView tv_deposit_tip;
    private TextView tv_invoice_courier_fees;
    private TextView tv_invoice_desc;
    private TextView tv_invoice_poundage;
    private TextView tv_invoice_state;
    private TextView tv_landlord_phone;
    private TextView tv_lock_password;
    private TextView tv_order_common_order_createtime;
    private TextView tv_order_common_order_id;
    private TextView tv_order_common_order_states;
    private TextView tv_order_common_order_states_desc;
    private TextView tv_order_common_room_number;
    private TextView tv_order_common_room_title;
    private TextView tv_order_common_tenant_mobile;
    private TextView tv_order_common_tenant_name;
    private TextView tv_order_extra_charge_desc;
    private TextView tv_order_insurance;
    private TextView tv_order_offline_deosit;
    private TextView tv_order_offline_pay;
    private TextView tv_order_offline_pay_desc;
    private TextView tv_order_online_deosit;
    private TextView tv_order_online_pay_desc;
    private TextView tv_order_room_charge;
    private TextView tv_order_room_charge_balance;
    private TextView tv_order_total_charge;
    private TextView tv_password_state_fail;
    private TextView tv_rule;
    private TextView tv_valid_time;

    /**
     * 用订单详情数据刷新页面
     */
    private void updateOrderDetailUI() {
        if (orderDetailInfo != null) {
            state = orderDetailInfo.getState();
            //设置状态颜色
            int stateAliasColorType = orderDetailInfo.getStateAliasColorType();
            // Colour types 1, 2 and 3 map to grey, red and green. Any other value leaves the
            // colour from the previous refresh.
            if(stateAliasColorType==1){//状态颜色1，灰色
                tv_order_common_order_states.setTextColor(getResources().getColor(R.color.color_484848));
            }else if(stateAliasColorType==2){//状态颜色2，红色
                tv_order_common_order_states.setTextColor(getResources().getColor(R.color.new_calendar_red));
            }else if(stateAliasColorType==3){//状态颜色3，绿色
                tv_order_common_order_states.setTextColor(getResources().getColor(R.color.color_17BD88));
            }
            //设置简明状态描述
            String stateAlias = orderDetailInfo.getStateAlias();
            // An empty alias or description keeps the previous text rather than clearing it.
            if (!TextUtils.isEmpty(stateAlias)) {
                tv_order_common_order_states.setText(stateAlias);
            }
            //设置详细状态描述
            String orderDetailDesc = orderDetailInfo.getOrderDetailDesc();
            if (!TextUtils.isEmpty(orderDetailDesc)) {
                tv_order_common_order_states_desc.setText(orderDetailDesc);
            }
            //checkin 指引
            if(orderDetailInfo.getGuideObj()!=null){
                layout_checkin_guide.setVisibility(View.VISIBLE);
                tv_checkin_guide_title.setText(orderDetailInfo.getGuideObj().getTitle());
                tv_checkin_guide_desc.setText(orderDetailInfo.getGuideObj().getDesc());
            }else{
                layout_checkin_guide.setVisibility(View.GONE);
            }
            //初始化房源简单信息
            if (roomSimpleInfo != null) {
                // roomId and isOverseasRooms are refreshed here only. Without room info they keep
                // earlier values, and roomId is 0 before any room info arrives.
                roomId = roomSimpleInfo.getRoomId();
                isOverseasRooms = roomSimpleInfo.isOverseasRooms();
                String title = roomSimpleInfo.getTitle();
                tv_order_common_room_title.setText(title);
                layout_room_detail_info.setOnClickListener(this);
                String roomImgUrl = roomSimpleInfo.getMainImage();
                if (!TextUtils.isEmpty(roomImgUrl)) {
                    // Room and landlord images are requested at a 100dp square converted to pixels
                    // for this screen's density.
                    int imageWidth = Utils.dipToPixel(getActivity(), 100.0F);
                    int imageHeight = Utils.dipToPixel(getActivity(), 100.0F);
                    String imageUrl = StringUtil.getImageUrlByArgAndQuality(roomImgUrl, imageWidth, imageHeight, true,
                            6);
                    ImageUtils.loadImage(this, imageUrl, iv_order_room_pic);
                }
                int daysCount = orderDetailInfo.getDaysCount();
                // The check-in and check-out dates are read from orderFillInfo, not from the room
                // info that guards this block.
                tv_checkin_date.setText(DateUtil.getMonthAndDayStr1(orderFillInfo.getCheckinDate()));
                tv_checkout_date.setText(DateUtil.getMonthAndDayStr1(orderFillInfo.getCheckoutDate()));
                // The night count comes from the order, not from the two dates. A daysCount of 3
                // shows "3晚".
                tv_check_count.setText(daysCount + "晚");
                tv_checkin_week.setText(""
                        + DateUtil.getRelativeDateStart(getActivity(), orderFillInfo.getCheckinDate()));
                tv_checkout_week.setText(""
                        + DateUtil.getRelativeDateStart(getActivity(), orderFillInfo.getCheckoutDate()));

                int bookCount = orderDetailInfo.getBookCount();
                // A book count of 0 hides the room number line. Any other value shows "房间数量 :N套".
                if (bookCount == 0) {
                    tv_order_common_room_number.setVisibility(View.GONE);
                } else {
                    tv_order_common_room_number.setText("房间数量 :" + bookCount + "套");
                    tv_order_common_room_number.setVisibility(View.VISIBLE);
                }
                LandlordInfo landlord = roomSimpleInfo.getLandlord();
                // Landlord phone, address and map are shown only for states 3, 5, 6, 7 and 8. For
                // every other state all three are hidden, whatever data the room carries.
                if (state == 3 || state == 6 || state == 5 || state == 7 || state == 8) {
                    if (landlord != null && !TextUtils.isEmpty(landlord.getMobile())) {
                        tv_landlord_phone.setVisibility(View.VISIBLE);
                    } else {
                        tv_landlord_phone.setVisibility(View.GONE);
                    }
                    String address = roomSimpleInfo.getDisplayAddress();
                    if (!TextUtils.isEmpty(address)) {
                        // Overseas rooms show the address without the navigation icon and get no
                        // new address click listener.
                        if(isOverseasRooms){
                            img_navigation.setVisibility(View.GONE);
                        }else {
                            img_navigation.setVisibility(View.VISIBLE);
                            ll_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    navigateAction();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                        tv_address.setText("详细地址：" + address);
                        ll_address.setVisibility(View.VISIBLE);
                    } else {
                        ll_address.setVisibility(View.GONE);
                    }
                    // The static map needs both coordinates strictly positive. A zero or negative
                    // latitude or longitude hides it.
                    if (roomSimpleInfo.getLatitude() > 0 && roomSimpleInfo.getLongitude() > 0) {
                        if(isOverseasRooms){
                            img_map.setVisibility(View.GONE);
                        }else {
                            img_map.setVisibility(View.VISIBLE);
                            // The map is requested at a fixed 720x480 pixels and zoom 14, without
                            // dip scaling.
                            int imageWidth = 720;
                            int imageHeight = 480;
                            String url = MayiApplication.getInstance().getBmapLocationManager()
                                    .getStaticMap(roomSimpleInfo.getLatitude(), roomSimpleInfo.getLongitude(), 14, imageWidth,
                                            imageHeight);
                            ImageUtils.loadImage(this, url, img_map);
                        }
                    } else {
                        img_map.setVisibility(View.GONE);
                    }
                } else {
                    ll_address.setVisibility(View.GONE);
                    tv_landlord_phone.setVisibility(View.GONE);
                    img_map.setVisibility(View.GONE);
                }
                if (landlord != null) {
                    String headImageUrl = landlord.getHeadImageUrl();
                    if (!TextUtils.isEmpty(headImageUrl)) {
                        int imageWidth = Utils.dipToPixel(getActivity(), 100.0F);
                        int imageHeight = Utils.dipToPixel(getActivity(), 100.0F);
                        String imageUrl = StringUtil.getImageUrlByArgAndQuality(headImageUrl, imageWidth, imageHeight, true,
                                6);
                        ImageUtils.loadImage(this, imageUrl, landlord_head);
                    } else {
                        // The head image is hidden when there is no URL. Nothing here makes it
                        // visible again.
                        landlord_head.setVisibility(View.GONE);
                    }
                    String nickName = landlord.getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        landlord_name.setText(nickName);
                        landlord_name.setVisibility(View.VISIBLE);
                    } else {
                        landlord_name.setVisibility(View.GONE);
                    }
                } else {
                    // With no landlord only the phone is hidden. The address and map keep what the
                    // state check above set.
                    tv_landlord_phone.setVisibility(View.GONE);
                }
            }else{
                tv_landlord_phone.setVisibility(View.GONE);
                ll_address.setVisibility(View.GONE);
                img_map.setVisibility(View.GONE);
            }

            //数据统计
            startTime = System.currentTimeMillis();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("rid", roomId);
                jsonObject.put("state", state);
                StatisticsUtils.onPageStart(1301,jsonObject);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            //begin智能门锁
            if(orderDetailInfo.getSmartLockPasswordInfo()!=null){
                ll_smart_lock_info.setVisibility(View.VISIBLE);
                // On a successful send, the lock row becomes clickable and shows the validity
                // range. On failure its listener is removed, so tapping does nothing, and the
                // failure text is shown.
                if(orderDetailInfo.getSmartLockPasswordInfo().isPasswordState()){//发送成功
                    ll_smart_lock_info.setOnClickListener(this);
                    ll_password_success.setVisibility(View.VISIBLE);
                    ll_password_fail.setVisibility(View.GONE);
                    tvLockPasswordState.setVisibility(View.VISIBLE);
                    tvLockPasswordState.setText("(发送成功)");
                    ll_valid_and_invalid_time.setVisibility(View.VISIBLE);
                    // The validity range is written only when both start and end are present.
                    // Otherwise tv_valid_time keeps its previous text.
                    if(!TextUtils.isEmpty(orderDetailInfo.getSmartLockPasswordInfo().getStartTime())&&!TextUtils.isEmpty(orderDetailInfo.getSmartLockPasswordInfo().getEndTime())){
                        String dateStr = DateUtil.getDateStr1(orderDetailInfo.getSmartLockPasswordInfo().getStartTime())+"—"+DateUtil.getDateStr1(orderDetailInfo.getSmartLockPasswordInfo().getEndTime());
                        tv_valid_time.setText(dateStr);
                    }
                }else{//发送失败
                    ll_smart_lock_info.setOnClickListener(null);
                    ll_password_success.setVisibility(View.GONE);
                    ll_password_fail.setVisibility(View.VISIBLE);
                    tv_password_state_fail.setText(orderDetailInfo.getSmartLockPasswordInfo().getPasswordText());
                }
                // This runs for both outcomes, so on failure the password text view holds the same
                // text as the failure message.
                tv_lock_password.setText(orderDetailInfo.getSmartLockPasswordInfo().getPasswordText());
            }else{
                ll_smart_lock_info.setVisibility(View.GONE);
            }
            //end智能门锁
            OrderInvoiceObj invoiceObjInfo = orderDetailInfo.getInvoiceObj();
            if(invoiceObjInfo!=null){
                double invoicePoundage = invoiceObjInfo.getInvoicePoundage();
                double invoiceCourierFees = invoiceObjInfo.getInvoiceCourierFees();
                //invoice_poundage 发票手续费
                if (invoicePoundage != 0) {
                    rl_invoice_poundage.setVisibility(View.VISIBLE);
                    tv_invoice_poundage.setText(PriceUtils.toPositivePriceFromFen(invoicePoundage));
                }else {
                    rl_invoice_poundage.setVisibility(View.GONE);
                }
                // invoice_courier_fees  发票快递费用
                if (invoicePoundage != 0&&invoiceCourierFees != 0) {
                    rl_invoice_courier_fees.setVisibility(View.VISIBLE);
                    tv_invoice_courier_fees.setText(PriceUtils.toPositivePriceFromFen(invoiceCourierFees));
                }else {
                    rl_invoice_courier_fees.setVisibility(View.GONE);
                }
                //发票信息
                invoiceState = invoiceObjInfo.getInvoiceState();
                // Invoice state 0 hides the whole invoice block. State 1, waiting for invoice
                // details, is red. States 2 to 5 are grey. Any other non-zero value shows the
                // block with the state text left as it was.
                if (invoiceState != 0) {
                    ll_invoice.setVisibility(View.VISIBLE);
                    switch (invoiceState) {
                        case 1:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                            tv_invoice_state.setText("待补全发票信息");
                            break;
                        case 2:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                            tv_invoice_state.setText("待开票");
                            break;
                        case 3:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                            tv_invoice_state.setText("已开票");
                            break;
                        case 4:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                            tv_invoice_state.setText("已寄出");
                            break;
                        case 5:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                            tv_invoice_state.setText("已取消");
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(invoiceObjInfo.getInvoiceDesc())){
                        tv_invoice_desc.setVisibility(View.VISIBLE);
                        tv_invoice_desc.setText(invoiceObjInfo.getInvoiceDesc());
                    }else {
                        tv_invoice_desc.setVisibility(View.GONE);
                    }
                } else {
                    ll_invoice.setVisibility(View.GONE);
                }
            }else{
                rl_invoice_poundage.setVisibility(View.GONE);
                rl_invoice_courier_fees.setVisibility(View.GONE);
                ll_invoice.setVisibility(View.GONE);
            }


            //新保险
            orderDetailInfo.getInsuredNum();
            orderDetailInfo.getInsuredNames();
            insuredCheckList = orderDetailInfo.getInsuredCheckList();
            insuranceDetailUrl = orderDetailInfo.getInsuranceDetailUrl();
            // This overseas flag comes from getRoomInfo(), not from roomSimpleInfo. It stays false
            // when the room info is absent, and it controls only the insurance fee row.
            boolean overseasRoom = false;
            if (!TextUtils.isEmpty(insuranceDetailUrl)) {
                rl_insurance_details.setVisibility(View.VISIBLE);
                rl_insurance_details.setOnClickListener(this);
            } else {
                rl_insurance_details.setVisibility(View.GONE);
            }
            if(orderDetailInfo.getRoomInfo()!=null){
                overseasRoom = orderDetailInfo.getRoomInfo().isOverseasRooms();
            }
            // Rows are cleared before the insured list is rebuilt, so a second refresh does not
            // append duplicate rows.
            ll_insurance_names.removeAllViews();
            if (insuredCheckList != null && insuredCheckList.size() > 0) {
                rl_order_insurance_layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < insuredCheckList.size(); i++) {
                    final CheckinPerson cip = insuredCheckList.get(i);
                    // A new row is inflated per insured person. iv_illustration is reassigned on
                    // every pass, so after the loop the field points at the last row's icon. Each
                    // listener is attached to its own row's icon before the next pass.
                    View view = View.inflate(getActivity(), R.layout.item_insurance, null);
                    TextView tv_insured_name = (TextView) view.findViewById(R.id.tv_insured_name);
                    iv_illustration = (ImageView) view.findViewById(R.id.iv_illustration);//图标
                    if (!TextUtils.isEmpty(cip.getRealname())) {
                        tv_insured_name.setText(cip.getRealname());
                    }
                    TextView tv_verification_result = (TextView) view.findViewById(R.id.tv_verification_result);
                    if (!TextUtils.isEmpty(cip.getStateDesc())) {
                        tv_verification_result.setText(cip.getStateDesc());
                    }
                    // State 1 or 5 means verified and is shown in green. State 0 means pending,
                    // and the result and icon are hidden. State 6 means failed and is shown in
                    // red. Any other value counts as verifying and is shown in grey.
                    if(cip.getState()==1||cip.getState()==5){//验证成功
                        tv_verification_result.setTextColor(getContext().getResources().getColor(R.color.color_17BD88));
                        tv_verification_result.setVisibility(View.VISIBLE);
                        iv_illustration.setVisibility(View.VISIBLE);
                    }else if(cip.getState()==0){//待验证，隐藏验证结果和小图标
                        tv_verification_result.setVisibility(View.GONE);
                        iv_illustration.setVisibility(View.GONE);
                    }else if(cip.getState()==6){//验证失败
                        tv_verification_result.setTextColor(getContext().getResources().getColor(R.color.color_FF3F3F));
                        tv_verification_result.setVisibility(View.VISIBLE);
                        iv_illustration.setVisibility(View.VISIBLE);
                    }else{//验证中
                        tv_verification_result.setTextColor(getContext().getResources().getColor(R.color.color_767676));
                        tv_verification_result.setVisibility(View.VISIBLE);
                        iv_illustration.setVisibility(View.VISIBLE);
                    }
                    TextView tv_certificates_number = (TextView) view.findViewById(R.id.tv_certificates_number);
                    if (!TextUtils.isEmpty(cip.getIdcard())) {
                        tv_certificates_number.setText(cip.getIdcard());
                    }
                    // cip is final, so each icon opens the dialog with its own person's name and
                    // state text, not the last row's.
                    iv_illustration.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            orderRemindDialog(cip.getRealname(), cip.getStateDesc());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    ll_insurance_names.addView(view);
                }
            } else {
                rl_order_insurance_layout.setVisibility(View.GONE);
            }

            //线上线下支付
            OnlinePayInfo onlinePayInfo = orderDetailInfo.getOnlinePayInfo();
            if(onlinePayInfo!=null){
                ll_root_online_pay.setVisibility(View.VISIBLE);
                //线上-room_charge 房费
                double roomCharge = onlinePayInfo.getRoomCharge();
                // A zero room charge hides its row.
                if (roomCharge == 0) {
                    rl_order_room_charge.setVisibility(View.GONE);
                } else {
                    rl_order_room_charge.setVisibility(View.VISIBLE);
                    tv_order_room_charge.setText(PriceUtils.toPositivePriceFromFen(roomCharge));
                }
                //线上-insurance 保险费用
                double insurance = onlinePayInfo.getInsurance();
                // A zero insurance fee is shown as "免费" and a positive fee as a price. A negative
                // fee hides the row. Overseas rooms hide the row in every case.
                if (insurance == 0) {
                    if (overseasRoom) {
                        rl_order_insurance.setVisibility(View.GONE);
                    }else {
                        rl_order_insurance.setVisibility(View.VISIBLE);
                        tv_order_insurance.setText("免费");
                    }
                } else if (insurance > 0) {
                    if (overseasRoom) {
                        rl_order_insurance.setVisibility(View.GONE);
                    }else {
                        tv_order_insurance.setText(PriceUtils.toPositivePriceFromFen(insurance));
                        rl_order_insurance.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_order_insurance.setVisibility(View.GONE);
                }
                //线上-coupon 优惠券
                couponInfo = onlinePayInfo.getCouponInfo();
                // Without a coupon, setCouponUI still runs with amount 0 and show type 0, so the
                // coupon views are reset rather than left from an earlier load.
                if (couponInfo == null) {
                    setCouponUI(0, 0);
                } else {
                    double coupon = couponInfo.getAmount();
                    int showType = couponInfo.getShowType();
                    setCouponUI(coupon, showType);
                }
                //线上-order_total_charge
                double orderTotalCharge = onlinePayInfo.getOrderTotalCharge();
                // The total charge row is hidden only for exactly 0. The deposit rows below are
                // hidden for any value that is not positive.
                if(orderTotalCharge==0){
                    rl_order_total_charge.setVisibility(View.GONE);
                }else{
                    tv_order_total_charge.setText(PriceUtils.toPositivePriceFromFen(orderTotalCharge));
                    rl_order_total_charge.setVisibility(View.VISIBLE);
                }
                //线上-order_online_deosit
                double deposit = onlinePayInfo.getDeposit();
                if (deposit > 0) {
                    tv_order_online_deosit.setText(PriceUtils.toPositivePriceFromFen(deposit));
                    rl_order_online_deosit.setVisibility(View.VISIBLE);
                } else {
                    rl_order_online_deosit.setVisibility(View.GONE);
                }
                //线上-order_online_pay
                double amount = onlinePayInfo.getAmount();
                setOnlinePayAmountUI(amount);
                //展示大额预定
                if(!TextUtils.isEmpty(orderDetailInfo.getMaxAmountDesc())){
                    rl_big_order_detail__remind.setVisibility(View.VISIBLE);
                    tv_remind.setText(orderDetailInfo.getMaxAmountDesc());
                }else{
                    rl_big_order_detail__remind.setVisibility(View.GONE);
                }
                //大额预定跳转
                rl_big_order_detail__remind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if(!TextUtils.isEmpty(orderDetailInfo.getMaxAmountJumpUrl())){
                            Intent intent = new Intent(getActivity(), FreeDepositActivity.class);
                            intent.putExtra("free_deposit_url", orderDetailInfo.getMaxAmountJumpUrl());
                            startActivity(intent);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                //线上支付描述
                String desc = onlinePayInfo.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    tv_order_online_pay_desc.setVisibility(View.GONE);
                } else {
                    tv_order_online_pay_desc.setText(desc);
                    tv_order_online_pay_desc.setVisibility(View.VISIBLE);
                }
            }else{
                ll_root_online_pay.setVisibility(View.GONE);
            }
            OfflinePayInfo offlinePayInfo = orderDetailInfo.getOfflinePayInfo();
            if (offlinePayInfo != null) {
                ll_root_offline_pay.setVisibility(View.VISIBLE);
                //线下-deposit（展示线下支付押金）
                double offlinedeposit = offlinePayInfo.getDeposit();
                if (offlinedeposit > 0) {
                    rl_order_offline_deosit.setVisibility(View.VISIBLE);
                    tv_order_offline_deosit.setText(PriceUtils.toPositivePriceFromFen(offlinedeposit));
                } else {
                    rl_order_offline_deosit.setVisibility(View.GONE);
                }
                //线下-roomChargeBalance
                double roomChargeBalance = offlinePayInfo.getRoomChargeBalance();
                // A zero balance hides the row. Any non-zero value, including a negative one, is
                // shown.
                if(roomChargeBalance==0){
                    rl_order_room_charge_balance.setVisibility(View.GONE);
                }else{
                    tv_order_room_charge_balance.setText(PriceUtils.toPositivePriceFromFen(roomChargeBalance));
                    rl_order_room_charge_balance.setVisibility(View.VISIBLE);
                }
                //需要线下支付的额外费用描述
                String extraChargeDesc = offlinePayInfo.getExtraChargeDesc();
                // The extra charge row needs both a description and a non-empty extra cost list.
                // If either is missing, it is hidden.
                if (TextUtils.isEmpty(extraChargeDesc) || (orderDetailInfo.getListExtraCost() == null || orderDetailInfo.getListExtraCost().size() <= 0)) {
                    rl_order_extra_charge.setVisibility(View.GONE);
                } else {
                    tv_order_extra_charge_desc.setText(extraChargeDesc);
                    rl_order_extra_charge.setVisibility(View.VISIBLE);
                }
                //需要到店支付的总费用
                double amount = offlinePayInfo.getAmount();
                // A zero amount due at check-in hides the offline pay line.
                if(amount==0){
                    ll_order_offline_pay.setVisibility(View.GONE);
                }else{
                    tv_order_offline_pay.setText(PriceUtils.toPositivePriceFromFen(amount));
                    ll_order_offline_pay.setVisibility(View.VISIBLE);
                }
                //线下支付描述
                String desc = offlinePayInfo.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    tv_order_offline_pay_desc.setVisibility(View.GONE);
                } else {
                    tv_order_offline_pay_desc.setText(desc);
                    tv_order_offline_pay_desc.setVisibility(View.VISIBLE);
                }
            }else{
                ll_root_offline_pay.setVisibility(View.GONE);
            }
            //Deposit 押金模块
            String depositState = orderDetailInfo.getDepositState();//押金文案
            String depositDesc = orderDetailInfo.getDepositDesc();//押金说明
            depositType = orderDetailInfo.getDepositType();
            int depositDescColorType = orderDetailInfo.getDepositDescColorType();//1灰色、2红色、3绿色
            // The deposit block is hidden only when both the state text and the description are
            // empty.
            if (TextUtils.isEmpty(depositState) && TextUtils.isEmpty(depositDesc)) {
                layout_deposit.setVisibility(View.GONE);
            }else{
                layout_deposit.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(depositState)) {
                    tv_deposit_state.setVisibility(View.VISIBLE);
                    tv_deposit_state.setText(depositState);
                } else {
                    tv_deposit_state.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(depositDesc)) {
                    tv_deposit_tip.setVisibility(View.VISIBLE);
                    tv_deposit_tip.setText(depositDesc);
                    // Colour type 1 is grey, 2 is red and 3 is green. Any other value falls back
                    // to grey.
                    if (depositDescColorType == 1){
                        tv_deposit_tip.setTextColor(getResources().getColor(R.color.color_484848));
                    } else if (depositDescColorType == 2){
                        tv_deposit_tip.setTextColor(getResources().getColor(R.color.color_FF3F3F));
                    }else if (depositDescColorType == 3){
                        tv_deposit_tip.setTextColor(getResources().getColor(R.color.color_17BD88));
                    } else {
                        tv_deposit_tip.setTextColor(getResources().getColor(R.color.color_484848));
                    }
                    // The deposit arrow is shown only when there is a description and depositType
                    // is positive.
                    if (depositType > 0){
                        iv_deposit_arrow.setVisibility(View.VISIBLE);
                    }else {
                        iv_deposit_arrow.setVisibility(View.GONE);
                    }
                }else{
                    tv_deposit_tip.setVisibility(View.GONE);
                }
            }
            // With no orderFillInfo, the contact, chat, mobile and name section is not touched at
            // all.
            if (orderFillInfo != null) {
                ll_center_contact_chat.setOnClickListener(this);
                //环信客服入口
                if (roomSimpleInfo != null) {
                    roomSimpleInfo.isCallSwitch();
                    callSwitchType = roomSimpleInfo.getCallSwitchType();
                    // Chat is offered only for switch types "1" and "2". Otherwise the entry is
                    // made INVISIBLE, not GONE, so it still takes its layout space.
                    if("1".equals(callSwitchType)||"2".equals(callSwitchType)){
                        ll_center_huanxin_chat.setVisibility(View.VISIBLE);
                        ll_center_huanxin_chat.setOnClickListener(this);
                    }else{
                        ll_center_huanxin_chat.setVisibility(View.INVISIBLE);
                    }
                }
                // 电话
                String mobile = orderFillInfo.getTenantMobile();
                String areaCode = orderFillInfo.getAreaCode();
                String name = orderFillInfo.getTenantName();
                // An empty order mobile falls back to the logged-in account's mobile and area
                // code. These are also written back into orderFillInfo, so later readers of
                // orderFillInfo see the account number. If the account exists but has no mobile,
                // the previous text stays. With no account the text is cleared.
                if (!TextUtils.isEmpty(mobile)) {
                    if (!TextUtils.isEmpty(areaCode)) {
                        // The area code and mobile are joined with one space. Area code "86" with
                        // mobile "123" shows "86 123".
                        tv_order_common_tenant_mobile.setText(areaCode + " " + mobile);
                    } else {
                        tv_order_common_tenant_mobile.setText(mobile);
                    }
                } else {
                    //取得我的个人信息
                    MayiAccount account = MayiApplication.getInstance().getAccount();
                    if (account != null) {
                        String accountMobile = account.getMobile();
                        String accountAreaCode = account.getAreaCode();
                        if (!TextUtils.isEmpty(accountMobile)) {
                            orderFillInfo.setTenantMobile(accountMobile);
                            if (!TextUtils.isEmpty(accountAreaCode)) {
                                orderFillInfo.setAreaCode(accountAreaCode);
                                tv_order_common_tenant_mobile.setText(accountAreaCode + " " + accountMobile);
                            } else {
                                tv_order_common_tenant_mobile.setText(accountMobile);
                            }
                        }
                    }else{
                        tv_order_common_tenant_mobile.setText("");
                    }
                }
                // 姓名
                if (!TextUtils.isEmpty(name)) {
                    tv_order_common_tenant_name.setText(name);
                } else {
                    // An empty tenant name shows the placeholder "姓名未填写" instead of a blank.
                    tv_order_common_tenant_name.setText("姓名未填写");
                }
            }
            // 退订规则
            String refundDesc = orderDetailInfo.getRefundDesc();
            // Refund text colour. thirdRoomSignType 22 is always red. Type 10 follows the room's
            // refund flag: green if refundable, red if not. For other types a refundable room is
            // green for policy 1 or 2 and red for policy 3. Any other policy keeps the previous
            // colour. A non-refundable room is red.
            int thirdRoomSignType = orderDetailInfo.getThirdRoomSignType();
            if (!TextUtils.isEmpty(refundDesc)) {
                tv_rule.setText(refundDesc);
                if (thirdRoomSignType == 22) {
                    tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                } else if (thirdRoomSignType == 10) {
                    if (orderDetailInfo.getRoomInfo().isRefund()) {//绿色
                        tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_17BD88));
                    } else {//红色
                        tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                    }
                }else {
                    if (orderDetailInfo.getRoomInfo().isRefund()) {
                        if(orderDetailInfo.getRefundPolicyType()==1||orderDetailInfo.getRefundPolicyType()==2){//绿色
                            tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_17BD88));
                        }else if(orderDetailInfo.getRefundPolicyType()==3){//红色
                            tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                        }
                    } else{//红色
                        tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                    }
                }
            } else {
                // An empty refund description clears the text but leaves the last colour set.
                tv_rule.setText("");
            }
            //订单id
            String orderId = String.valueOf(orderDetailInfo.getId());
            if(TextUtils.isEmpty(orderId)){
                ll_order_common_order_id.setVisibility(View.GONE);
            }else{
                tv_order_common_order_id.setText(orderId);
                ll_order_common_order_id.setVisibility(View.VISIBLE);
            }
            //createTime
            String createTime1 = orderDetailInfo.getCreateTime1();
            if(TextUtils.isEmpty(createTime1)){
                ll_order_common_order_createtime.setVisibility(View.GONE);
            }else{
                tv_order_common_order_createtime.setText(createTime1);
                ll_order_common_order_createtime.setVisibility(View.VISIBLE);
            }
        }
    }
}
