/*
 * Shows the refund details for one order and keeps them current. The constructor takes a model
 * whose detail bean is drawn once the views are bound in onCreateView. A pull-down refresh
 * re-requests the details by the orderId from the fragment arguments, parses the JSON with Gson
 * and draws it again through parseAndFillData. That method is the single rendering path: it sets
 * the amounts, optional fee rows, tips, dates and bottom buttons from the bean. The meaning of the
 * two bottom buttons depends on bottomBtnType, and cancelling the refund runs dialog, cancel
 * request, then refresh.
 */
package com.raltalia.android.shortrent.pages.order.refund;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.order.bean.GetRefundDetailInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.order.refund.data.RefundDetailModel;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The type parameter T only passes through to ModelFragment. The fragment registers itself as the
 * scroll view's refresh listener, while its own onClick and onLoadMore do nothing.
 */
public class RefundDetailFragment<T> extends ModelFragment<T> implements View.OnClickListener,RefreshScrollView.IRefreshListViewListener{

	private RefreshScrollView layout_scroll_view;
	private View layout_detail_bottom;
	private Button btn_refund_detail_bottom1,btn_refund_detail_bottom2;
	
	/**
	 * Read from the "orderId" argument and defaulting to 0; while it is 0, neither the refresh
	 * request nor the cancel request is sent.
	 */
	private long orderId;
	private TextView tv_refund_state,tv_refund_state_desc,tv_refundAmont,tv_couldBackAmount,
					tv_depositAmount_label,tv_depositAmount,tv_insuranceAmount_label,
					tv_insuranceAmount,tv_ticketAmount_label,tv_ticketAmount,
					tv_refund_detail_tips1,tv_refund_detail_tips2,tv_refund_reason,
					tv_apply_date,tv_response_date,tv_couldBackCoupon,tv_cancel_date;
	private View rl_could_back_coupon,ll_refund_other,rl_deposit,rl_insurance,rl_ticket;
	private View ll_apply_date,ll_landlord_answer_date,ll_cancel_date;
	private View ll_refund_detail_tips,ll_refund_detail_tips1,ll_refund_detail_tips2;
	private ProgressUtils progressUtils;
	private GetRefundDetailInfo getRefundDetailInfo;
	/**
	 * Holds the character indices to colour in the state description; it is rebuilt on every
	 * render that takes the highlighted branch.
	 */
	private List<Integer> list;
	private RefundDetailModel refundDetailModel;
	
	/**
	 * Only stores the model and its detail bean here, because the views do not exist yet;
	 * onCreateView draws this bean once they are bound.
	 */
	public RefundDetailFragment(RefundDetailModel data) {
		this.refundDetailModel = data;
		getRefundDetailInfo = refundDetailModel.getGetRefundDetailInfo();
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		if(getArguments()!=null){
			this.orderId = getArguments().getLong("orderId", 0);
		}
		// Inflated without a parent; the returned layout becomes the fragment's root view.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.refund_detail_fragment, null,false);
		layout_scroll_view = (RefreshScrollView) layout.findViewById(R.id.layout_scroll_view);
		//加载列表数据之前先隐藏
		layout_scroll_view.setVisibility(View.GONE);
		// The inner content is a separate layout; every detail view is looked up inside it, not in
		// the root layout.
		View innerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_refund_detail_inner,null);
		if (innerView != null) {
			tv_refund_state = (TextView) SViewHolder.get(innerView,R.id.tv_refund_state);
			tv_refund_state_desc = (TextView) SViewHolder.get(innerView,R.id.tv_refund_state_desc);
			tv_refundAmont = (TextView) SViewHolder.get(innerView,R.id.tv_refundAmont);
			tv_couldBackAmount = (TextView) SViewHolder.get(innerView,R.id.tv_couldBackAmount);
			rl_could_back_coupon = SViewHolder.get(innerView, R.id.rl_could_back_coupon);
			tv_couldBackCoupon = (TextView) SViewHolder.get(innerView, R.id.tv_couldBackCoupon);
			ll_refund_other = SViewHolder.get(innerView, R.id.ll_refund_other);
			rl_deposit = SViewHolder.get(innerView, R.id.rl_deposit);
			tv_depositAmount_label = (TextView) SViewHolder.get(innerView,R.id.tv_depositAmount_label);
			tv_depositAmount = (TextView) SViewHolder.get(innerView,R.id.tv_depositAmount);
			rl_insurance = SViewHolder.get(innerView, R.id.rl_insurance);
			tv_insuranceAmount_label = (TextView) SViewHolder.get(innerView,R.id.tv_insuranceAmount_label);
			tv_insuranceAmount = (TextView) SViewHolder.get(innerView,R.id.tv_insuranceAmount);
			rl_ticket = SViewHolder.get(innerView, R.id.rl_ticket);
			tv_ticketAmount_label = (TextView) SViewHolder.get(innerView,R.id.tv_ticketAmount_label);
			tv_ticketAmount = (TextView) SViewHolder.get(innerView,R.id.tv_ticketAmount);
			ll_refund_detail_tips = SViewHolder.get(innerView,R.id.ll_refund_detail_tips);
			ll_refund_detail_tips1 = SViewHolder.get(innerView, R.id.ll_refund_detail_tips1);
			ll_refund_detail_tips2 = SViewHolder.get(innerView, R.id.ll_refund_detail_tips2);
			tv_refund_detail_tips1 = (TextView) SViewHolder.get(innerView,R.id.tv_refund_detail_tips1);
			tv_refund_detail_tips2 = (TextView) SViewHolder.get(innerView,R.id.tv_refund_detail_tips2);
			tv_refund_reason = (TextView) SViewHolder.get(innerView,R.id.tv_refund_reason);
			ll_apply_date = SViewHolder.get(innerView, R.id.ll_apply_date);
			tv_apply_date = (TextView) SViewHolder.get(innerView,R.id.tv_apply_date);
			ll_landlord_answer_date = SViewHolder.get(innerView, R.id.ll_landlord_answer_date);
			tv_response_date = (TextView) SViewHolder.get(innerView,R.id.tv_response_date);
			ll_cancel_date = SViewHolder.get(innerView, R.id.ll_cancel_date);
			tv_cancel_date = (TextView) SViewHolder.get(innerView,R.id.tv_cancel_date);
		}
		// The inner layout is handed to the refresh scroll view as its scrollable content.
		layout_scroll_view.setView(innerView);
		layout_detail_bottom = layout.findViewById(R.id.layout_detail_bottom);
		//默认点击按钮布局隐藏
		layout_detail_bottom.setVisibility(View.GONE);
		btn_refund_detail_bottom1 = (Button) layout.findViewById(R.id.btn_refund_detail_bottom1);
		btn_refund_detail_bottom2 = (Button) layout.findViewById(R.id.btn_refund_detail_bottom2);
		progressUtils = new ProgressUtils(getActivity());
		// Listeners are wired before the first fill so that a pull refresh works as soon as data
		// is shown.
		handleEvent();
		//填充数据
		parseAndFillData(getRefundDetailInfo);
		return layout;
	}
	
	/**
	 * Only pull-down refresh is turned on; load-more is off, which fits the empty onLoadMore.
	 */
	private void handleEvent() {
		layout_scroll_view.setPullRefreshEnable(true);
		layout_scroll_view.setPullLoadEnable(false);
		layout_scroll_view.setRefreshListViewListener(this);
	}
	
	/**
	 * Replaces the model and draws it at once; parseAndFillData writes to the bound views, so this
	 * needs onCreateView to have run.
	 */
	public void fillModel(RefundDetailModel data) {
		this.refundDetailModel = data;
		getRefundDetailInfo = refundDetailModel.getGetRefundDetailInfo();
		parseAndFillData(getRefundDetailInfo);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		// A refresh with no order id does nothing, because there is nothing to request.
		if (orderId != 0) {
			createGetRefundDetailInfoRequest(orderId);
		}
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Builds the detail request for the given order, attaches the handler and submits it to the
	 * application's HTTP engine; the result arrives through the handler callbacks.
	 */
	public void createGetRefundDetailInfoRequest(long orderId) {
		HttpRequest request = MayiRequestFactory.createGetRefundDetailInfoRequest(orderId);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// The refresh indicator is stopped first, and the failure path stops it too, so it
				// ends whichever way the request turns out.
				layout_scroll_view.stopRefresh();
				JSONObject jsonObject = (JSONObject) content;
				//Gson解析数据
				Gson gson = new Gson();
				// Gson maps the JSON object onto the bean by field names; a null result leaves the
				// current display unchanged.
				GetRefundDetailInfo getRefundDetailInfo = gson.fromJson(jsonObject.toString(),GetRefundDetailInfo.class);
				if (getRefundDetailInfo != null) {
					parseAndFillData(getRefundDetailInfo);
				}						
			}
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ToastUtils.showToast(getActivity(),error.getLocalizedMessage());
				layout_scroll_view.stopRefresh();
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	
	/**
	 * A null bean changes nothing. Otherwise the content and the bottom bar are made visible, and
	 * then each section is set or hidden from the bean's fields.
	 */
	public void parseAndFillData(GetRefundDetailInfo getRefundDetailInfo){
		if (getRefundDetailInfo != null) {
			layout_scroll_view.setVisibility(View.VISIBLE);
			// The bar is shown here first; the bottomBtnType switch further down hides it again
			// for type 0.
			layout_detail_bottom.setVisibility(View.VISIBLE);
			
			String refundState = getRefundDetailInfo.getRefundState();//退款状态
			String refundStateDesc = getRefundDetailInfo.getRefundDesc();//退款状态说明
			int refundAmount = getRefundDetailInfo.getRefundAmont();
			int couldBackAmount = getRefundDetailInfo.getCouldBackAmount();//可退租客金额（单位为分）
			String couldBackCoupon = getRefundDetailInfo.getCouldBackCoupon();//可退租客可券总金额
			
			int depositAmount = getRefundDetailInfo.getDepositAmount();//支付的押金（单位为分）
			String insuranceAmount = getRefundDetailInfo.getInsuranceAmount();//保险费
			int ticketAmount = getRefundDetailInfo.getTicketAmount();//门票金额（单位为分）
			String refundReson = getRefundDetailInfo.getRefundReson();//退款原因
			String applyDate = getRefundDetailInfo.getApplyDate();//申请时间
			String responseDate = getRefundDetailInfo.getResponseDate();//房东回复时间
			String cancelDate = getRefundDetailInfo.getCancelDate();//取消时间
			final String landlordMobile = getRefundDetailInfo.getLandlordMobile();//房东电话
			
			boolean depositCouldBack = getRefundDetailInfo.isDepositCouldBack();//押金是否可退
			boolean insuranceCouldBack = getRefundDetailInfo.isInsuranceCouldBack();//保险金是否可退
			boolean ticketCouldBack = getRefundDetailInfo.isTicketCouldBack();//门票是否可退
			final int bottomBtnType = getRefundDetailInfo.getBottomBtnType();//底部按钮类型
			
			tv_refund_state.setText(refundState);//填充退款状态
			//退款说明需要对某些字符高亮成绿色
			if (refundState.contains("等待房东")) {
				list = new ArrayList<Integer>();
				for (int i = 0; i < refundStateDesc.length(); i++) {
					// Each character is tested on its own with matcherReg, which returns true only
					// for an ASCII digit.
					if(matcherReg(String.valueOf(refundStateDesc.charAt(i)))){
						list.add(i);
					}
				}
				SpannableStringBuilder ss = new SpannableStringBuilder(refundStateDesc);
				for (int i = 0; i < list.size(); i++) {
					System.out.println(String.valueOf(list.get(i)) + ", ");
					// Each span covers exactly one character, so runs of digits get one span per
					// digit rather than one span for the whole run.
					ss.setSpan( new ForegroundColorSpan(getResources().getColor(R.color.color_green)), list.get(i),(list.get(i) + 1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

				}
				tv_refund_state_desc.setText(ss);
			}else {
				tv_refund_state_desc.setText(refundStateDesc);
			}
			//填充退款金额
			tv_refundAmont.setText(PriceUtils.toPositivePriceFromFen(refundAmount));
			//填充可退租金（除可退租券外的金额）
			tv_couldBackAmount.setText(PriceUtils.toPositivePriceFromFen(couldBackAmount));
			//填充可退租券
			if (!TextUtils.isEmpty(couldBackCoupon)) {
				// The coupon row appears only when the coupon text is non-empty, and it shows that
				// text as given, without a price conversion.
				rl_could_back_coupon.setVisibility(View.VISIBLE);
				tv_couldBackCoupon.setText(couldBackCoupon);
			}else {
				rl_could_back_coupon.setVisibility(View.GONE);
			}
			//---------------------------“退款明细”需要根据用户支付的支持押金、保险金、门票三个选项来的------------如果用户没有选择支持押金，则不展示押金退款那么一行------------
			//填充押金
			if (depositAmount != 0) {
				// The deposit row is shown only for a non-zero amount in fen. The black or grey
				// colour and the strike-through mark whether the deposit is refundable.
				rl_deposit.setVisibility(View.VISIBLE);
				tv_depositAmount.setText(PriceUtils.toPositivePriceFromFen(depositAmount));
				if (depositCouldBack) {
					tv_depositAmount_label.setTextColor(getResources().getColor(R.color.color_333));
					tv_depositAmount.setTextColor(getResources().getColor(R.color.color_333));
					//取消中划线
					tv_depositAmount.getPaint().setFlags(0);
				}else {
					//不可退文本显示灰色
					tv_depositAmount_label.setTextColor(getResources().getColor(R.color.color_666));
					tv_depositAmount.setTextColor(getResources().getColor(R.color.color_666));
					// setFlags replaces all paint flags. The refundable branch therefore sets 0
					// explicitly, because the views are reused across refreshes and would
					// otherwise keep an earlier strike-through.
					tv_depositAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
				}
			}else {
				rl_deposit.setVisibility(View.GONE);
			}
			//填充保险
			if (!TextUtils.isEmpty(insuranceAmount) && !"0".equals(insuranceAmount)) {
				// The insurance amount arrives as a string and is displayed as-is; the row is
				// hidden when that string is empty or exactly "0".
				rl_insurance.setVisibility(View.VISIBLE);
				tv_insuranceAmount.setText(insuranceAmount);
				if (insuranceCouldBack) {
					tv_insuranceAmount_label.setTextColor(getResources().getColor(R.color.color_333));
					tv_insuranceAmount.setTextColor(getResources().getColor(R.color.color_333));
					//取消中划线
					tv_insuranceAmount.getPaint().setFlags(0);
				}else {
					//不可退文本显示灰色
					tv_insuranceAmount_label.setTextColor(getResources().getColor(R.color.color_666));
					tv_insuranceAmount.setTextColor(getResources().getColor(R.color.color_666));
					tv_insuranceAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
				}
			}else {
				rl_insurance.setVisibility(View.GONE);
			}
			//填充门票
			if (ticketAmount != 0) {
				// The ticket row follows the same rules as the deposit row: a non-zero amount in
				// fen, with colour and strike-through set by whether it is refundable.
				rl_ticket.setVisibility(View.VISIBLE);
				tv_ticketAmount.setText(PriceUtils.toPositivePriceFromFen(ticketAmount));
				if (ticketCouldBack) {
					tv_ticketAmount_label.setTextColor(getResources().getColor(R.color.color_333));
					tv_ticketAmount.setTextColor(getResources().getColor(R.color.color_333));
					//取消中划线
					tv_ticketAmount.getPaint().setFlags(0);
				}else {
					//不可退文本显示灰色
					tv_ticketAmount_label.setTextColor(getResources().getColor(R.color.color_666));
					tv_ticketAmount.setTextColor(getResources().getColor(R.color.color_666));
					tv_ticketAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
				}
			}else {
				rl_ticket.setVisibility(View.GONE);
			}
			//如果保险、押金、门票三个都没有信息则说明此时没有“其他退款”这一栏，否则有
			if (rl_deposit.getVisibility() == View.VISIBLE||
					rl_insurance.getVisibility() == View.VISIBLE||
					rl_ticket.getVisibility() == View.VISIBLE) {
				// This must come after the three rows are set, because it reads their current
				// visibility: the other-refund section shows if at least one of them is visible.
				ll_refund_other.setVisibility(View.VISIBLE);
			}else {
				ll_refund_other.setVisibility(View.GONE);
			}
			//如果保险和门票都有，则展示提示信息1和提示信息2
			if (!TextUtils.isEmpty(insuranceAmount) && ticketAmount != 0) {
				// The tips are chosen from two tests: the insurance string is non-empty, and the
				// ticket amount is non-zero. Both true gives str1 and then str3; insurance alone
				// gives only str1; ticket alone gives str2 in the second slot; neither hides the
				// whole tips block.
				ll_refund_detail_tips.setVisibility(View.VISIBLE);
				ll_refund_detail_tips1.setVisibility(View.VISIBLE);
				tv_refund_detail_tips1.setText(str1);
				ll_refund_detail_tips2.setVisibility(View.VISIBLE);
				tv_refund_detail_tips2.setText(str3);
			}else if (!TextUtils.isEmpty(insuranceAmount) && ticketAmount == 0) {//如果有保险门票为0，就只显示提示1
				ll_refund_detail_tips.setVisibility(View.VISIBLE);
				ll_refund_detail_tips1.setVisibility(View.VISIBLE);
				tv_refund_detail_tips1.setText(str1);
				ll_refund_detail_tips2.setVisibility(View.GONE);
			}else if (TextUtils.isEmpty(insuranceAmount) && ticketAmount != 0) {//如果没有保险门票不为0，就只显示提示2
				ll_refund_detail_tips.setVisibility(View.VISIBLE);
				ll_refund_detail_tips1.setVisibility(View.GONE);
				ll_refund_detail_tips2.setVisibility(View.VISIBLE);
				tv_refund_detail_tips2.setText(str2);
			}else {//保险金和门票金都没有就不显示提示信息1和提示信息2
				ll_refund_detail_tips.setVisibility(View.GONE);
			}
			
			//填充退款原因
			tv_refund_reason.setText(refundReson);
			//为“申请时间”、“房东回应时间”、“取消退款时间”做判断
			//申请时间
			if (!TextUtils.isEmpty(applyDate)) {
				// The apply, landlord-reply and cancel date rows each appear only when their
				// string is non-empty.
				ll_apply_date.setVisibility(View.VISIBLE);
				tv_apply_date.setText(applyDate);
			}else {
				ll_apply_date.setVisibility(View.GONE);
			}
			//房东回应时间
			if (!TextUtils.isEmpty(responseDate)) {
				ll_landlord_answer_date.setVisibility(View.VISIBLE);
				tv_response_date.setText(responseDate);
			}else {
				ll_landlord_answer_date.setVisibility(View.GONE);
			}
			//取消退款时间
			if (!TextUtils.isEmpty(cancelDate)) {
				ll_cancel_date.setVisibility(View.VISIBLE);
				tv_cancel_date.setText(cancelDate);
			}else {
				ll_cancel_date.setVisibility(View.GONE);
			}
			
			//////////////////底部是否需要显示按钮通过bottomBtnType///////////////////
			////////////////根据bottomBtnType来展示按钮以及按钮文字/////////////////////
			switch (bottomBtnType) {
			case 0://没有按钮
				// Type 0 hides the bar that was shown above. Values outside 0–3 fall to default
				// and leave the bar visible with whatever button texts it already had.
				layout_detail_bottom.setVisibility(View.GONE);
				break;
			case 1://有按钮：显示 btn_refund_detail_bottom1（取消申请） btn_refund_detail_bottom2（房东电话）
				 layout_detail_bottom.setVisibility(View.VISIBLE);
				 btn_refund_detail_bottom1.setText("取消申请");
				 btn_refund_detail_bottom2.setText("房东电话");
				break;
			case 2://有按钮：显示 btn_refund_detail_bottom1（房东电话） btn_refund_detail_bottom2（联系客服）
				layout_detail_bottom.setVisibility(View.VISIBLE);
				btn_refund_detail_bottom1.setText("房东电话");
				btn_refund_detail_bottom2.setText("联系客服");
				break;
			case 3://有按钮：只显示大的一个 btn_refund_detail_bottom1（联系客服）
				layout_detail_bottom.setVisibility(View.VISIBLE);
				btn_refund_detail_bottom1.setText("联系客服");
				btn_refund_detail_bottom2.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
			//对bottomBtnType对应的按钮布局下的两个点击事件进行判断
			 btn_refund_detail_bottom1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps that count as a fast double click are dropped, so a quick second tap
					// does not open a second dialog or call.
					if (SAppUtils.isFastDoubleClick())   
				        return;
					 // bottomBtnType is captured as a final local from this render. The listener
					 // is replaced on each render, so a click always acts on the latest bean.
					 switch (bottomBtnType) {
					 case 0://没有按钮
						break;
					 case 1://有按钮：显示 btn_refund_detail_bottom1（取消申请） btn_refund_detail_bottom2（房东电话）
						 Statistics.onEvent(getActivity(), "RefundDetail_CancelApplication");
						 //弹出对话框是否取消
						 cancelApplyForRefund();
						break;
					 case 2://有按钮：显示 btn_refund_detail_bottom1（房东电话） btn_refund_detail_bottom2（联系客服）
						 // For type 2 the first button is the landlord call, matching the label
						 // set in the switch above.
						 callLandlordAction(landlordMobile);
						break;
					 case 3://有按钮：只显示大的一个 btn_refund_detail_bottom1（联系客服）
						 // The customer-service number comes from the application instance, not
						 // from the refund bean.
						 String callNumber = MayiApplication.getInstance().serviceTelephone;
						 showDialDialog(callNumber);
						break;
					default:
						break;
					}
				}
			});
			 btn_refund_detail_bottom2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (SAppUtils.isFastDoubleClick())   
				        return;
					 // The second button handles only types 1 and 2; type 3 hid it in the render
					 // switch.
					 switch (bottomBtnType) {
					 case 0://没有按钮
						break;
					 case 1://有按钮：显示 btn_refund_detail_bottom1（取消申请） btn_refund_detail_bottom2（房东电话）
						 callLandlordAction(landlordMobile);
						break;
					 case 2://有按钮：显示 btn_refund_detail_bottom1（房东电话） btn_refund_detail_bottom2（联系客服）
						 String callNumber = MayiApplication.getInstance().serviceTelephone;
						 showDialDialog(callNumber);
						break;
					default:
						break;
					}
				}
			});
		}
	}
	/**
	 * 取消退款申请
	 */
	public void cancelApplyForRefund() {
		// Asks for confirmation first; only the action button sends the cancel request, and the
		// cancel button closes the dialog with nothing else done.
		final CActionAlertDialog refundDialog = new CActionAlertDialog(getActivity());
		refundDialog.setTitle("提示");
		refundDialog.setContent("\n取消之后将不能再次申请退款，是否取消本次退款申请？\n");
		refundDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				createCancelRefundRequest();
			}

		});
		refundDialog.setCancelButton("点错了",new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {

			}
		});
		refundDialog.show();
	}
	
	/**
	 * Skipped when orderId is 0. The progress indicator opens in onStart and closes on both
	 * success and failure.
	 */
	private void createCancelRefundRequest() {
		if (orderId != 0) {
			HttpRequest request = MayiRequestFactory.createCancelRefundRequest(orderId);
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					progressUtils.showProgress("正在取消");
				}
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					progressUtils.closeProgress();
					// After a successful cancel, the details are fetched again through the same
					// refresh path, so the state, dates and buttons reflect the cancellation.
					RefundDetailFragment.this.onRefresh();//重新请求网络
				}
				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					progressUtils.closeProgress();
					ToastUtils.showToast(getActivity(),error.getLocalizedMessage());
				}
			});
			MayiApplication.getInstance().getHttpEngine().submitRequest(request);
		}
	}
	
	/**
	 * 拨打房东电话
	 */
	public void callLandlordAction(String landlordMobile) {
		// An empty number shows a toast. Otherwise the CALL action with a tel: URI places the call
		// directly rather than opening the dialer, which Android allows only with the call-phone
		// permission.
		if (TextUtils.isEmpty(landlordMobile)) {
			ToastUtils.showToast(getActivity(), "房东电话号码不存在");
		}else {
			Intent phoneIntent = new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + landlordMobile));
			startActivity(phoneIntent);
		}

	}
	
	/**
	 * Created lazily on the first showDialDialog call and reused afterwards.
	 */
	protected CActionSheetDialog callDialog;
	/*
	 * 显示拨打电话的dialog
	 */
	public void showDialDialog(final String callNumber) {
		// The sheet is built only the first time; later calls show the same instance without
		// rebuilding its item.
		if (callDialog == null) {
			callDialog = new CActionSheetDialog(getActivity());
			callDialog.setTitle("拨打客服电话");
			callDialog.addSheetItem(MayiApplication.getInstance().serviceTelephone,callDialog.getTextColor(),new CActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick() {
					IntentUtils.showDialActivity(getActivity(), callNumber);
				}
			});
		}
		callDialog.show();
	}
	
	/**
	 * The pattern matches one non-digit character, and matches() needs the whole input to fit it,
	 * so the result is negated. "7" gives true and "a" gives false.
	 */
	private boolean matcherReg(CharSequence input){
	    
	    String patternReg = "[^0-9]";
	    Pattern p = Pattern.compile(patternReg);
	    Matcher m = p.matcher(input.toString());
	    return !m.matches();
	}
	
	/**
	 * Tip texts for the tips block: str1 is the insurance tip, str3 is the ticket tip numbered as
	 * item 2, and str2 is the same ticket tip numbered as item 1 for when it is shown alone.
	 */
	String str1 = "1. 蚂蚁平台帮助用户购买保险的时间为入住日当天12：00。因此，超过该时间，不可退保险费。";
	String str3 = "2. 蚂蚁平台购买景点门票的时间为入住日前一天12：00，在此时间之后，门票不可退。";
	String str2 = "1. 蚂蚁平台购买景点门票的时间为入住日前一天12：00，在此时间之后，门票不可退。";
	
}
