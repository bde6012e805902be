package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.order.OnlinePayInfo;
import com.raltalia.android.shortrent.beans.order.OrderCouponInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderInvoiceObj;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.pages.order.smartlock.activity.SelectCheckinPersonListActivity;
import com.raltalia.android.shortrent.pages.person.checkin.OnlinePaymentBalanceActivity;
import com.raltalia.android.shortrent.pages.rooms.comments.activity.RoomAddCommentsActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 此类为 展示一个详细订单
 *
 * @param <T>     传入参数类型
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements View.OnClickListener,
        RefreshScrollView.IRefreshListViewListener {

    protected enum BottomButtonAction {
        CancelOrder, ReOrder, GoPay, ContactLandlordIM, ContactLandlordPhone, Navigate, Comment
        , commented, CommentRoom, ShareRedEnvelope,RecommendRoom,SearchOtherRooms, ContactMayi, PayBalanceOrDeposit, Refund
        ,RefundDetail,RepeatOrder,ReComment,handleCheck;
    }

    private OrderCouponInfo couponInfo;

    private RelativeLayout rl_order_detail_bottom0;
    private TextView tv_order_detail_bottom0;

    private RelativeLayout rl_order_detail_bottom1;
    private TextView tv_order_detail_bottom1;
    private ImageView img_order_detail_bottom1;

    private RelativeLayout rl_order_detail_bottom2;
    private TextView tv_order_detail_bottom2;
    private RelativeLayout bg_order_detail_bottom2;

    private RelativeLayout rl_order_detail_bottom3;
    private TextView tv_order_detail_bottom3;

    /**
     * Holds the action for each of the four bottom slots, indexed by slot. A slot is written only
     * when it gets non-empty text, so hiding a slot leaves its earlier action in place, and
     * setBtnWeight still counts it.
     */
    private BottomButtonAction[] btns;

    private RelativeLayout rl_invoice_poundage;
    private RelativeLayout rl_invoice_courier_fees;
    private TextView tv_invoice_poundage;
    private LinearLayout ll_invoice;
    private LinearLayout ll_order_online_pay;// 线上支付
    private TextView tv_order_online_pay;//线上支付

    // 优惠券
    private RelativeLayout rl_order_coupon;
    private TextView tv_order_coupon;
    protected ImageView iv_order_coupon_arrow;

    private long clicktime;

    public long roomId;
    public int state;
    public long startTime;     
    private long talkId;
    
    private int payAction = 0;

    /**
     * Most setters and bottom actions dereference this without a null check, so it must be loaded
     * before they run.
     */
    protected OrderDetailInfo orderDetailInfo;
    protected OrderFillInfo orderFillInfo;
    
    private long orderId;
    /**
     * 界面上的 里面优惠券的数据
     * @param coupon
     * @param showType
     */
    public void setCouponUI(double coupon, int showType) {
	    
	    // Amounts here are in fen. showType 1 shows a grey amount with no arrow and no click.
	    // showType 2 shows a green amount with an arrow. showType 3 shows 未使用 in green. Any other
	    // value hides the row.
	    if (showType == 1) {//数额为负数，但是需要灰色显示的
		    rl_order_coupon.setVisibility(View.VISIBLE);
            iv_order_coupon_arrow.setVisibility(View.GONE);
		    tv_order_coupon.setText(PriceUtils.toNegativePriceFromFen(coupon));
		    tv_order_coupon.setTextColor(getResources().getColor(R.color.color_484848));
		    // Clears any listener left from an earlier showType 2 or 3, so the grey row cannot be
		    // tapped.
		    rl_order_coupon.setOnClickListener(null);
	    } else if (showType == 2) {//可以使用的数额，显示有右箭头
		    rl_order_coupon.setVisibility(View.VISIBLE);
		    iv_order_coupon_arrow.setVisibility(View.VISIBLE);
		    tv_order_coupon.setText(PriceUtils.toNegativePriceFromFen(coupon));
		    tv_order_coupon.setTextColor(getResources().getColor(R.color.color_17BD88));
		    setCouponUIClickListener();
	    } else if (showType == 3) {// 未使用，但是现在可以使用，则需要开始进行使用
		    rl_order_coupon.setVisibility(View.VISIBLE);
		    iv_order_coupon_arrow.setVisibility(View.VISIBLE);
		    tv_order_coupon.setText("未使用");
		    tv_order_coupon.setTextColor(getResources().getColor(R.color.color_17BD88));
		    setCouponUIClickListener();
	    } else {
            rl_order_coupon.setVisibility(View.GONE);
	    }
    }

    /**
     * 设置线上支付的金额
     */
    public void setOnlinePayAmountUI(double amount) {
    	// The amount is in fen. Calling this always makes the row visible.
    	ll_order_online_pay.setVisibility(View.VISIBLE);
    	tv_order_online_pay.setText(PriceUtils.toPositivePriceFromFen(amount));
    }
    
    /**
     * 记录服务器返回的优惠券的信息
     */
    public void setCouponData(String id, double coupon, int showType, int type, double onlinePay) {

        // orderDetailInfo must already be set. Only the stored data changes; the UI is not
        // updated. Coupon fields are written only when the online pay info and its coupon info
        // both exist.
        OnlinePayInfo onlinePayInfo = orderDetailInfo.getOnlinePayInfo();
        
        if (onlinePayInfo != null) {
            
            onlinePayInfo.setAmount(onlinePay);
            // This local shadows the couponInfo field, so the field read by the coupon click
            // listener is not changed by this method.
            OrderCouponInfo couponInfo = onlinePayInfo.getCouponInfo();
            if (couponInfo != null) {
                couponInfo.setId(id);
                couponInfo.setAmount(coupon);
                couponInfo.setType(type);
                couponInfo.setShowType(showType);
            }
            
        }        
    }
    
    /**
     * 更新开发票的页面的数据，修改金额
     */
    public void setInvoiceDataAndUI(double invoicePoundage) {
        
        // orderDetailInfo must already be set. A missing invoice object, or a poundage of exactly
        // 0, hides all three invoice rows.
        OrderInvoiceObj invoiceObj = orderDetailInfo.getInvoiceObj();
        
        if (invoiceObj != null) {
            
            // 返回的数值大小
            invoiceObj.setInvoicePoundage(invoicePoundage);
            
            if (invoicePoundage == 0) {
                
                rl_invoice_poundage.setVisibility(View.GONE);
                rl_invoice_courier_fees.setVisibility(View.GONE);
                ll_invoice.setVisibility(View.GONE);
                
            } else {
                
                // 服务金额不为0时显示
                tv_invoice_poundage.setText(PriceUtils.toPositivePriceFromFen(invoicePoundage));

                // 记录数据，显示界面
                rl_invoice_poundage.setVisibility(View.VISIBLE);
                rl_invoice_courier_fees.setVisibility(View.VISIBLE);
                ll_invoice.setVisibility(View.VISIBLE);
            }
        } else {
            
            rl_invoice_poundage.setVisibility(View.GONE);
            rl_invoice_courier_fees.setVisibility(View.GONE);
            ll_invoice.setVisibility(View.GONE);
        }
    }

    /**
     * 设置优惠券的点击事件
     */
    public void setCouponUIClickListener() {
        if (rl_order_coupon != null) {

            rl_order_coupon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);

                    // Both fields are read at click time, not when the listener is set. While
                    // either is null, the tap does nothing.
                    if(orderDetailInfo != null && couponInfo!=null){
                    
                        int day = orderDetailInfo.getBookCount();
                        IntentUtils.showOrderSubmitCouponsActivitty(getActivity(), orderFillInfo, couponInfo.getId(), day, 6);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

    }

    /**
     * 跟房东聊天
     */
    protected void talkToLandlordAction() {
        // The statistics event is recorded before the login check, so it is logged even when no
        // user is logged in.
        StatisticsUtils.onPageEnd(1302, roomId, state, startTime, 4);
        
        MayiAccount user = MayiApplication.getInstance().getAccount();
        if (user == null) {
            //未登陆的状态
            return;
        }

        if (orderDetailInfo != null && orderDetailInfo.getRoomInfo() != null) {
            
            RoomSimpleInfo room = orderDetailInfo.getRoomInfo();
            
            if (room != null) {

                // Assumes the room has a landlord. Matching user ids block a chat with yourself.
                if (room.getLandlord().getUserId() == user.getUserId()) {

                    ToastUtils.showToast(getActivity(), "不能跟自己聊天");

                } else {
                    MobclickAgent.onEvent(getActivity(), "OrderDetail_IM");
                    // 挂载到消息界面
                    MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(new StringBuilder().append(orderDetailInfo.getRoomInfo().getLandlord().getUserId()).toString());
                    // A talkId of 0 is passed when no session exists with this landlord. This
                    // local hides the talkId field.
                    long talkId = 0;
                    if(session != null){
                    	talkId = session.getTalkId();
                    }
                    // Clears the app-wide in-memory message list before the chat screen opens.
                    MayiApplication.getInstance().getMemMsgList().clear();
                    Intent intent = new Intent(getActivity(), NewChatActivity.class);
                    intent.putExtra("userId", new StringBuilder().append(orderDetailInfo.getRoomInfo().getLandlord().getUserId()).toString());
                    intent.putExtra("roomId", new StringBuilder().append(orderDetailInfo.getRoomInfo().getRoomId()).toString());
                    intent.putExtra("talkId", talkId);
                    intent.putExtra("senderId", ""+MayiApplication.getInstance().getAccountManager().getAccount().getUserId());
                    intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
                    intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl());//自己的头像
                    intent.putExtra("toNick", orderDetailInfo.getRoomInfo().getLandlord().getNickName());
                    intent.putExtra("toIcon", orderDetailInfo.getRoomInfo().getLandlord().getHeadImageUrl());//对方头像
                    intent.putExtra("isLandlord", false);

                    // If NewChatActivity is already in the task, the activities above it are
                    // cleared rather than a second copy being stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    /**
     * Null or empty text hides slot 0 without changing its recorded action.
     */
    public void setTextBtn0(String txt, BottomButtonAction action) {

        if (!TextUtils.isEmpty(txt)) {

            btns[0] = action;
            rl_order_detail_bottom0.setVisibility(View.VISIBLE);
            tv_order_detail_bottom0.setText(txt);
            
        } else {
            rl_order_detail_bottom0.setVisibility(View.GONE);
        }
    }

    public void setTextBtn1(String txt,BottomButtonAction action) {

        if (!TextUtils.isEmpty(txt)) {

            btns[1] = action;
            rl_order_detail_bottom1.setVisibility(View.VISIBLE);
            tv_order_detail_bottom1.setText(txt);
            // The icon appears only for the exact text 办理入住. INVISIBLE keeps the icon's space, so
            // the text does not shift.
            if("办理入住".equals(txt)){
            	img_order_detail_bottom1.setVisibility(View.VISIBLE);
            }else{
            	img_order_detail_bottom1.setVisibility(View.INVISIBLE);
            }
        } else {
        	rl_order_detail_bottom1.setVisibility(View.GONE);
        }
    }

    public void setTextBtn2(String txt,BottomButtonAction action) {

        if (!TextUtils.isEmpty(txt)) {

            btns[2] = action;
            rl_order_detail_bottom2.setVisibility(View.VISIBLE);
            tv_order_detail_bottom2.setText(txt);
            // Slot 2 always gets the green background with white text here. setTextBtn3 can turn
            // it to the white style, so setTextBtn2 must run before setTextBtn3, or this line
            // undoes that change.
            bg_order_detail_bottom2.setBackgroundResource(R.color.color_17BD88);
            tv_order_detail_bottom2.setTextColor(getActivity().getResources().getColor(R.color.bg_white));

        } else {
            rl_order_detail_bottom2.setVisibility(View.GONE);
        }
    }

    public void setTextBtn3(String txt,BottomButtonAction action) {

        if (!TextUtils.isEmpty(txt)) {

            btns[3] = action;
            rl_order_detail_bottom3.setVisibility(View.VISIBLE);
            tv_order_detail_bottom3.setText(txt);
            // Text longer than 6 characters drops to 12sp. For example, 7 characters use 12sp and
            // 6 characters use 14sp.
            if(txt.length() > 6){
                tv_order_detail_bottom3.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
            }else{
                tv_order_detail_bottom3.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            }

            // When slot 3 is shown, slot 2 becomes the secondary style: white background with
            // green text.
            if (btns[2] != null && rl_order_detail_bottom2.getVisibility() == View.VISIBLE) {
            	bg_order_detail_bottom2.setBackgroundResource(R.color.bg_white);
                tv_order_detail_bottom2.setTextColor(getActivity().getResources().getColor(R.color.color_17BD88));
            }

        } else {
            rl_order_detail_bottom3.setVisibility(View.GONE);
        }

    }

    /**
     * Gives each listed combination of filled slots a zero width with layout weights. For example,
     * slots 0 and 1 get weights 4 and 6, which splits their shared space 40% to 60%. Any
     * combination not listed keeps its current layout params.
     */
    private void setBtnWeight() {

        android.widget.LinearLayout.LayoutParams param_4;
        android.widget.LinearLayout.LayoutParams param_6;
        if (btns[0] != null && btns[1] != null && btns[2] != null && btns[3] != null) {

            // One params object is shared by every slot, so changing it later changes all of them.
            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            rl_order_detail_bottom0.setLayoutParams(param_4);
            rl_order_detail_bottom1.setLayoutParams(param_4);
            rl_order_detail_bottom2.setLayoutParams(param_4);
            rl_order_detail_bottom3.setLayoutParams(param_4);

        } else if (btns[0] != null && btns[1] != null && btns[2] != null && btns[3] == null) {

            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            rl_order_detail_bottom0.setLayoutParams(param_4);
            rl_order_detail_bottom1.setLayoutParams(param_4);
            rl_order_detail_bottom2.setLayoutParams(param_4);

        } else if (btns[0] != null && btns[1] != null && btns[2] == null && btns[3] == null) {

            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            param_6 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 6);
            rl_order_detail_bottom0.setLayoutParams(param_4);
            rl_order_detail_bottom1.setLayoutParams(param_6);

        } else if (btns[0] != null && btns[1] == null && btns[2] == null && btns[3] == null) {

            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            rl_order_detail_bottom0.setLayoutParams(param_4);

        } else if (btns[0] == null && btns[1] != null && btns[2] != null && btns[3] == null) {
            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            param_6 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 6);
            rl_order_detail_bottom1.setLayoutParams(param_4);
            rl_order_detail_bottom2.setLayoutParams(param_6);

        } else if (btns[0] != null && btns[1] == null && btns[2] != null && btns[3] == null) {
            
            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            param_6 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 6);
            rl_order_detail_bottom0.setLayoutParams(param_4);
            rl_order_detail_bottom2.setLayoutParams(param_6);

        }
    }

    /**
     * 点击底部按钮的处理
     */
    public void OnClickBottomBtn(BottomButtonAction action) {

        // Every bottom action goes through this double-tap guard first.
        if (SAppUtils.isFastDoubleClick()) {
            return;
        }

        if (action == BottomButtonAction.CancelOrder) {

            preCancelOrderAction();
            MobclickAgent.onEvent(getActivity(), "OrderDetail_CancelOrder");

        } else if (action == BottomButtonAction.Refund){
            Statistics.onEvent(getActivity(),"OrderDetail_Refund");
            clickRefundBtn();
            
        } else if (action == BottomButtonAction.GoPay) {

            StatisticsUtils.onClick(1303, roomId, 5, state);
            payAction();
            MobclickAgent.onEvent(getActivity(), "OrderDetail_Pay");

        } else if (action == BottomButtonAction.RepeatOrder) {

            // Assumes orderDetailInfo is set. The room info is checked before its id is read.
            if (orderDetailInfo.getRoomInfo() != null) {

                MobclickAgent.onEvent(getActivity(), "OrderDetail_Renew");
                PageStatisticsUtils.onUmengEvent(getActivity(), "CL-0530-1");
                Intent roomDetailInten = new Intent(getActivity(), RoomDetailActivity.class);
                roomDetailInten.putExtra("room_id", orderDetailInfo.getRoomInfo().getRoomId());
                getActivity().startActivity(roomDetailInten);

            }

        } else if (action == BottomButtonAction.handleCheck) {
            Statistics.onEvent(getActivity(),"Mayi_Orderlist_checkin");
			// handleCheck adds its own 1000 ms guard. clicktime is updated even when a tap is
			// ignored, so repeated taps keep pushing the window forward.
			long time = System.currentTimeMillis();
			if(time-clicktime > 1000){
				Intent intent = new Intent(getActivity(),SelectCheckinPersonListActivity.class);
				intent.putExtra("orderId", ""+orderDetailInfo.getId());
				intent.putExtra("from", "orderDetail");
				// Started through the host activity, so request codes 8, 5, 100 and 2 reach the
				// activity's onActivityResult, not this fragment's.
				getActivity().startActivityForResult(intent, 8);
			}
            clicktime = time;
        } else if (action == BottomButtonAction.CommentRoom) {// 评价这个房间
            commentAction();

        } else if (action == BottomButtonAction.ReComment) {// 再次评价

            Intent addCommentIntent = new Intent(getActivity(), RoomAddCommentsActivity.class);
            addCommentIntent.putExtra("room_id", orderDetailInfo.getRoomInfo()
                    .getRoomId());
            addCommentIntent.putExtra(BaseConfig.ORDER_ID, orderDetailInfo.getId());
            getActivity().startActivityForResult(addCommentIntent, 5);

        } else if (action == BottomButtonAction.ShareRedEnvelope) {  //分享送红包

            Activity activity = getActivity();
            if (activity != null) {
                SocialShareItemInfo shareInfo = orderDetailInfo.getSocialShareItem();
                if (shareInfo != null) {
                    String title = shareInfo.getShareTitle();
                    String linkUrl = shareInfo.getShareLink();
                    long orderId = orderDetailInfo.getId();

                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("extra_title", title);
                    intent.putExtra("extra_url", linkUrl);
                    intent.putExtra("extra_order_id", orderId);
                    getActivity().startActivityForResult(intent, 100);
                }
            }
        } else if (action == BottomButtonAction.ReOrder) { // 重新订单
            reorderAction();
        } else if (action == BottomButtonAction.SearchOtherRooms){
            StatisticsUtils.onPageEnd(1302, roomId, state, startTime, 5);

            searchOtherRooms();

           } else if (action == BottomButtonAction.ReOrder) {// 再次预定。

               reorderAction();
        } else if (action == BottomButtonAction.RefundDetail) {//退款明细
            clickRefundDetailBtn();
        } else if (action == BottomButtonAction.ContactMayi) {
            // The service number is read at tap time, so it reflects the current application
            // value.
            String callNumber = MayiApplication.getInstance().serviceTelephone;
            showDialDialog(callNumber);
        } else if (action == BottomButtonAction.PayBalanceOrDeposit) {
            //跳转到支付尾款
            Intent intent = new Intent(getActivity(), OnlinePaymentBalanceActivity.class);
            intent.putExtra("orderID", orderDetailInfo.getId());
            getActivity().startActivityForResult(intent, 2);
           
        } else if (action == BottomButtonAction.ContactLandlordIM) {// 联系房东私信
            talkToLandlordAction();
		}else if (action == BottomButtonAction.RecommendRoom) {
			onShareAction(orderDetailInfo);
		}
    }

    /**
     * refundBtnState 0, or any unknown value, hides slot 0. A value of 1 offers a refund and a
     * value of 2 offers the refund details.
     */
    private void setRefundButton0(int refundBtnState ,int orderState){
        switch (refundBtnState){
            case 0:
                setTextBtn0(null, null);
                break;
            case 1://可以退款
                // 签约类型为10的房源特殊处理
                if(orderDetailInfo.getThirdRoomSignType() == 10){
                    if( orderState == 3 || orderState == 5 || orderState == 6){
                        setTextBtn0("取消订单", BottomButtonAction.Refund);
                    }
                    break;
                }

                // State 3 is labelled 取消订单, but it still runs the Refund action.
                if(orderState == 3){
                    setTextBtn0("取消订单", BottomButtonAction.Refund);
                } else {
                    setTextBtn0("退款", BottomButtonAction.Refund);
                }
                break;
            case 2:
                setTextBtn0("退款详情", BottomButtonAction.RefundDetail);
                break;
            default:
                setTextBtn0(null, null);
                break;
        }
    }
}
