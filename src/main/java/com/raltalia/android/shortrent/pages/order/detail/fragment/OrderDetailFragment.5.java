package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.modules.order.bean.GetRefundInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.order.refund.ConsultRefundActivity;
import com.raltalia.android.shortrent.pages.order.refund.NewConsultRefundActivity;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements View.OnClickListener,RefreshScrollView.IRefreshListViewListener{

	private RelativeLayout rl_order_detail_bottom0;
	private RelativeLayout rl_order_detail_bottom1;
	private RelativeLayout rl_order_detail_bottom2;
	private RelativeLayout rl_order_detail_bottom3;

	public int state;

	protected OrderDetailInfo orderDetailInfo;
	// actions bound to the four bottom buttons, by position
	private BottomButtonAction[] btns;
	/**
	 * Rebuilds the four bottom slots from orderDetailInfo and does nothing while it is null. Each
	 * call replaces btns with a new array, so no action carries over from an earlier order state.
	 */
	protected void updateBottomBtn(){
		if(orderDetailInfo != null){
			btns = new BottomButtonAction[4];
			orderDetailInfo.getThirdRoomSignType();
			int orderState = orderDetailInfo.getState();
			int otherPayButtonType = orderDetailInfo.getOtherPayButton();
			int refundBtnState = orderDetailInfo.getRefundBtnState();
			int commentButtonType = orderDetailInfo.getCommentButtonType();
			int orderPageButtonType = orderDetailInfo.getOrderPageButtonType();

			// All four slots are cleared first, so a state with no case (default) leaves every
			// slot empty and each case only needs to fill the slots it uses.
			setTextBtn0(null,null);
			setTextBtn1(null,null);
			setTextBtn2(null,null);
			setTextBtn3(null,null);

			switch (orderState) {
			case 1:
				setTextBtn0("取消订单", BottomButtonAction.CancelOrder);
				setTextBtn1(null, null);
				setTextBtn2("去支付" ,BottomButtonAction.GoPay);
				break;
			case 2:
				setTextBtn0("取消订单", BottomButtonAction.CancelOrder);
				setTextBtn1(null, null);
				setTextBtn2("去支付", BottomButtonAction.GoPay);
				break;
			case 3:
				// In refundable states slot 0 is chosen from refundBtnState by setRefundButton0,
				// and the state number is passed along with it.
				setRefundButton0(refundBtnState,3);
				// When check-in is offered it takes slot 1, which pushes the renewal button over
				// to slot 2.
				if (orderDetailInfo.isShowHandleCheck()) {
					setTextBtn1("办理入住", BottomButtonAction.handleCheck);
					if (orderDetailInfo.isContinueOrderEctive()) {
						setTextBtn2("续订优惠", BottomButtonAction.RepeatOrder);
					} else {
						setTextBtn2("续订", BottomButtonAction.RepeatOrder);
					}
				} else {
					if (orderDetailInfo.isContinueOrderEctive()) {
						setTextBtn1("续订优惠", BottomButtonAction.RepeatOrder);
					} else {
						setTextBtn1("续订", BottomButtonAction.RepeatOrder);
					}
					setTextBtn2(null, null);
				}
				break;
			case 4:
				setTextBtn0("取消订单", BottomButtonAction.CancelOrder);
				setTextBtn1("联系房东", BottomButtonAction.ContactLandlordIM);
				setTextBtn2(null, null);
				break;
			case 5:
				setRefundButton0(refundBtnState, 5);
				if (orderDetailInfo.isContinueOrderEctive()) {
					setTextBtn1("续订优惠", BottomButtonAction.RepeatOrder);
				} else {
					setTextBtn1("续订", BottomButtonAction.RepeatOrder);
				}
				// A comment button is shown only when no balance or deposit payment is pending. A
				// commentButtonType outside 0 to 2 leaves slot 2 cleared by the reset above.
				if (otherPayButtonType == 0) {
					if (commentButtonType == 0) {
						setTextBtn2(null, null);
					} else if (commentButtonType == 1) {
						setTextBtn2("评价房源", BottomButtonAction.CommentRoom);
					} else if (commentButtonType == 2) {
						setTextBtn2("追加评论", BottomButtonAction.ReComment);
					}
				} else {
					setTextBtn2(null, null);
				}
				break;
			case 6:
				setRefundButton0(refundBtnState,6);
				if(orderDetailInfo.isAddComment()){
					setTextBtn1("追加评论", BottomButtonAction.ReComment);
				}else{
					setTextBtn1(null, null);
				}
				if(orderDetailInfo.isContinueOrderEctive()){
					setTextBtn2("续订优惠", BottomButtonAction.RepeatOrder);
				}else{
					setTextBtn2("续订", BottomButtonAction.RepeatOrder);
				}
				break;
			case 7:
				setRefundButton0(refundBtnState,7);
				if(commentButtonType != 0){
					if(orderDetailInfo.isContinueOrderEctive()){
						setTextBtn1("续订优惠", BottomButtonAction.RepeatOrder);
					}else{
						setTextBtn1("续订", BottomButtonAction.RepeatOrder);
					}
					setTextBtn2("评价房源", BottomButtonAction.CommentRoom);
				} else {
					setTextBtn1(null, null);
					if(orderDetailInfo.isContinueOrderEctive()){
						setTextBtn2("续订优惠", BottomButtonAction.RepeatOrder);
					}else{
						setTextBtn2("续订", BottomButtonAction.RepeatOrder);
					}
				}
				break;
			case 8:
				// With refundBtnState 0 there is no refund action, so slot 0 shows recommend
				// (orderPageButtonType 7) or share instead.
				if (refundBtnState == 0) {
					if(orderPageButtonType == 7){
						setTextBtn0("推荐房源", BottomButtonAction.RecommendRoom);
					}else{
						setTextBtn0("分享红包", BottomButtonAction.ShareRedEnvelope);
					}
				} else {
					setRefundButton0(refundBtnState,8);
				}
				if (orderDetailInfo.isAddComment()) {
					setTextBtn1("追加评论", BottomButtonAction.ReComment);
				} else {
					setTextBtn1(null, null);
				}
				if(orderDetailInfo.isContinueOrderEctive()){
					setTextBtn2("续订优惠", BottomButtonAction.RepeatOrder);
				}else{
					setTextBtn2("续订", BottomButtonAction.RepeatOrder);
				}
				break;
			case 9:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新下单", BottomButtonAction.ReOrder);
				break;
			case 10:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				break;
			case 11:
				setRefundButton0(refundBtnState, 11);
				setTextBtn1(null, null);
				setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				break;
			case 12:
				setRefundButton0(refundBtnState, 12);

				// A commentButtonType outside 0 to 2 leaves slots 1 and 2 cleared by the reset
				// above.
				if (commentButtonType == 0) {
					setTextBtn1(null, null);
					setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				} else if (commentButtonType == 1) {
					setTextBtn1("重新找房", BottomButtonAction.SearchOtherRooms);
					setTextBtn2("评价房源", BottomButtonAction.CommentRoom);
				} else if (commentButtonType == 2) {
					setTextBtn1("重新找房", BottomButtonAction.SearchOtherRooms);
					setTextBtn2("追加评论", BottomButtonAction.ReComment);
				}
				break;
			case 13:
				setRefundButton0(refundBtnState, 13);
				if (commentButtonType == 0) {
					setTextBtn1(null, null);
					setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				} else if (commentButtonType == 1) {
					setTextBtn1("重新找房", BottomButtonAction.SearchOtherRooms);
					setTextBtn2("评价房源", BottomButtonAction.CommentRoom);
				} else if (commentButtonType == 2) {
					setTextBtn1("重新找房", BottomButtonAction.SearchOtherRooms);
					setTextBtn2("追加评论", BottomButtonAction.ReComment);
				}
				break;
			case 14:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				break;
			case 15:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新下单", BottomButtonAction.ReOrder);
				break;
			case 16:
				setTextBtn0(null, null);
				if (commentButtonType == 1) {
					setTextBtn1("评价房源", BottomButtonAction.CommentRoom);
				} else {
					setTextBtn1(null, null);
				}
				setTextBtn2("联系蚂蚁", BottomButtonAction.ContactMayi);
				break;
			case 17:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				break;
			default:
				break;
			}
			// Slot 3 depends only on otherPayButtonType and never on order state. Values other
			// than 1 to 3 leave it empty, and all three payment labels map to the same action.
			switch (otherPayButtonType) {
				case 0:
					setTextBtn3(null, null);
					break;
				case 1:
					setTextBtn3("支付余款和押金", BottomButtonAction.PayBalanceOrDeposit);
					break;
				case 2:
					setTextBtn3("支付押金", BottomButtonAction.PayBalanceOrDeposit);
					break;
				case 3:
					setTextBtn3("支付余款", BottomButtonAction.PayBalanceOrDeposit);
					break;
			}
			
			// Listeners are attached only to filled slots. The listener reads btns at click time,
			// so a later call that refills btns changes what an already attached listener does.
			if(btns[0] !=null){
				rl_order_detail_bottom0.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						OnClickBottomBtn(btns[0]);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			if(btns[1] != null){
				rl_order_detail_bottom1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						OnClickBottomBtn(btns[1]);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			if(btns[2] != null){
				rl_order_detail_bottom2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						OnClickBottomBtn(btns[2]);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			if(btns[3] != null){
				rl_order_detail_bottom3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						OnClickBottomBtn(btns[3]);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			// Runs after every slot is set, so the layout sees the final set of filled slots.
			setBtnWeight();
		}
	}

	/**
	 * true gives the highlighted style (white text, common selector background) and false gives
	 * the plain grey style. getActivity() must be non-null, so the fragment has to be attached.
	 */
	private void showBottomBtnSelector(Button btn, boolean showSelector) {
		if (showSelector) {
			btn.setTextColor(getActivity().getResources().getColor(R.color.TextColorWhite));
			btn.setBackgroundDrawable(getActivity().getResources()
					.getDrawable(R.drawable.common_btn_bg_selector));
		} else {
			btn.setTextColor(getActivity().getResources().getColor(R.color.color_666));
			btn.setBackgroundDrawable(getActivity().getResources().getDrawable(
					R.drawable.bg_state_order));
		}
	}
	

	/**
	 * Actions a bottom slot can carry. updateBottomBtn assigns them and OnClickBottomBtn receives
	 * them.
	 */
	protected enum BottomButtonAction{
		CancelOrder,
		ReOrder,
		GoPay,
		ContactLandlordIM,
		ContactLandlordPhone,
		Navigate,
		Comment,
		commented,
		CommentRoom,
		ShareRedEnvelope,
		RecommendRoom,
		SearchOtherRooms,
		ContactMayi,
		PayBalanceOrDeposit,
		Refund,
		RefundDetail,
		RepeatOrder,
		ReComment,
		handleCheck
	}

	/**
	 * Requires orderDetailInfo to be set, because its id is read before the request is built.
	 */
	public void clickRefundBtn(){
		HttpRequest httpReq = MayiRequestFactory.createGetRefundInfoRequest(orderDetailInfo.getId());
		httpReq.setResponseHandler(new ApiResponseHandler(){
			@Override
			public void onStart(){
				super.onStart();
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				JSONObject jsonObject = (JSONObject) content;
				Gson gson = new Gson();
				String json;
				if (!(jsonObject instanceof JSONObject)) {
					json = jsonObject.toString();
				} else {
					json = NBSJSONObjectInstrumentation.toString(jsonObject);
				}
				GetRefundInfo getRefundInfo = (GetRefundInfo) (!(gson instanceof Gson)
						? gson.fromJson(json, GetRefundInfo.class)
						: NBSGsonInstrumentation.fromJson(gson, json, GetRefundInfo.class));
				if (getRefundInfo != null) {
					// Consumer details mean the refund cannot go ahead, so the dialog is shown and
					// no refund screen is opened.
					if (getRefundInfo.getConsumerDetails() != null) {
						showCouldNotRefundDialog(getRefundInfo.getConsumerDetails());
					} else {
						if (getRefundInfo.getRefundDetail() != null) {
							MobclickAgent.onEvent(getActivity(),"Mayi_OrderDetail_cancelorder");
							Intent intent = new Intent(getActivity(), NewConsultRefundActivity.class);
							intent.putExtra("orderId", orderDetailInfo.getId());
							intent.putExtra("getRefundInfo", getRefundInfo);
							// Started from the activity, so the result reaches the activity's
							// onActivityResult. Request code 10 marks the refund-detail screen and
							// 9 marks the other one.
							getActivity().startActivityForResult(intent, 10);
						} else {
							Intent intent = new Intent(getActivity(), ConsultRefundActivity.class);
							intent.putExtra("orderId", orderDetailInfo.getId());
							intent.putExtra("getRefundInfo", getRefundInfo);
							getActivity().startActivityForResult(intent, 9);
						}
					}
				}
			}
			@Override
		    public void onFailure(Exception error) {
				super.onFailure(error);
				// Uses the application context so the toast can still be shown if the fragment has
				// been detached by the time the request fails.
				ToastUtils.showToast(MayiApplication.getContext(), error.getMessage());
		    }
			
		});
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
	}
}
