package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.chat.newmessage.virtualnumber.VirtualNumActivity;
import com.raltalia.android.shortrent.mextra.RoomOtherDetailActivity;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshScrollView;
import com.raltalia.common.views.pulltorefresh.PullToRefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements View.OnClickListener,
		RefreshScrollView.IRefreshListViewListener {
	/**
	 * Holds the cancel reason code that was last picked and sent with the cancel request. It
	 * starts at -1 when nothing has been picked. Being a field, it keeps its value across later
	 * opens of the reason dialog.
	 */
	private int   reasonId=-1;
	protected OrderDetailModel orderDetailModel;
	protected OrderDetailInfo orderDetailInfo;
	protected RoomSimpleInfo roomSimpleInfo;
	public int state;
	public long roomId;


	/** 操作取消订单 */
	protected void preCancelOrderAction() {
		if (orderDetailInfo == null) {
			cancelOrderAction();
		}else {
			cancelOrderAction();
		}
	}

	/**
	 * 取消订单前的扣款提醒
	 */
	protected void showRefundDialog(){
		// Warns that a cancel may deduct part of the payment. "继续取消" goes on to the reason dialog;
		// "查看交易规则" opens the refund rules page instead.
		CActionAlertDialog refundDialog = new CActionAlertDialog(getActivity());
		refundDialog.setTitle("提醒");
		refundDialog.setContent("若取消订单,我们将按照房东的交易规则扣除部分款项,是否取消?");
		refundDialog.setActionButton("继续取消", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				cancelOrderAction();
			}
		});
		refundDialog.setCancelButton("查看交易规则", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {

				showRefundRuleDialog();

			}
		});
		refundDialog.show();
	}

	/** 取消订单 */
	protected void cancelOrderAction() {
		// No reason dialog opens unless the order detail is loaded and the fragment is attached to
		// an activity, because the dialog and the later request both need them.
		if (orderDetailModel == null || orderDetailModel.getOrderDetailInfo()==null || getActivity()==null) {

			return;
		}
		StatisticsUtils.onClick(1303,roomId,4,state);

		List<String> list=new ArrayList<String>();
		list.add("房东说没房了");
		list.add("房东涨价");
		list.add("房东一直不回复消息");
		list.add("行程改变");
		list.add("网上支付不成功");
		list .add("重复下单");
		list.add("其他");
		final CActionAlertDialog	dialog = new CActionAlertDialog(getActivity());
		dialog.setTitle("取消订单原因");
		dialog.setReasonList(list);
		dialog.setListViewItem(new CActionAlertDialog.CListViewItemListener() {

			@Override
			public void onItemClick(String reason, int position) {
				// The reason id is picked by matching the text, not the list position. "其他" is
				// sixth in the list but gets id 5, and "重复下单" is fifth but gets id 6. Keep these
				// ids in step with the server codes if the list changes.
				if(reason.equals("房东说没房了")){
					reasonId=0;
				}else if(reason.equals("房东涨价")){
					reasonId=1;
				}else if(reason.equals("房东一直不回复消息")){
					reasonId=2;
				}else if(reason.equals("行程改变")){
					reasonId=3;
				}else if(reason.equals("网上支付不成功")){
					reasonId=4;
				}else if(reason.equals("其他")){
					reasonId=5;
				}else if(reason.equals("重复下单")){
					reasonId=6;
				}
				Log.d("0509", "点击第"+position+"个    reason"+reason+"    reasonId="+reasonId);
			}
		});

		dialog.setActionButton("取消订单", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				if (orderDetailModel != null && orderDetailModel.getOrderDetailInfo()!=null){
					params.put("id",  orderDetailModel.getOrderDetailInfo().getId());
					performCancelOrderRequest(reasonId);
				}

			}
		});

		dialog.setCancelButton("关闭", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {
			}
		});


		dialog.showCancelOrderTip();

	}

	/**
	 * 取消订单 HttpRequest
	 */
	private void performCancelOrderRequest(int reasonId) {
		HttpRequest request = OrderRequestFactory.createCancelOrderRequest(orderDetailModel.getOrderDetailInfo().getId(),reasonId); 
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// progressUtils is created lazily and shared with the rest of the fragment. It is
				// built from the current activity the first time a cancel request starts.
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(getActivity());
				}
				if (progressUtils != null) {
					progressUtils.showProgress("正在取消...");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				Log.i("0901","取消订单成功");
				// Tell the shared order list to refresh first, so the list shows the new status
				// when the user goes back.
				MayiApplication.getInstance().getOrderManager().updateOrderList();   	// 通知订单列表，更新类型	
				// Clear the cached detail and the pay-success flag before loadData, so the reload
				// fetches the order's new, cancelled state instead of showing the old one.
				orderDetailModel.setOrderDetailInfo(null);
				orderDetailModel.setPaySuccess(false);
				orderDetailModel.loadData();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				progressUtils.closeProgress();
				// The detail is reloaded on failure as well, so the page shows whatever state the
				// server now reports. The server's own message is shown as a toast only for API
				// errors.
				orderDetailModel.setOrderDetailInfo(null);
				orderDetailModel.setPaySuccess(false);
				orderDetailModel.loadData();
				if (error instanceof ApiErrorException) {
					ApiErrorException apiError = (ApiErrorException) error;
					ToastUtils.showToast(getActivity(), apiError.getServerReturnsErrorMessage());
				}
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	protected CActionSheetDialog callDialog;
	protected ProgressUtils progressUtils;
	/**
	 * 拨打客服电话
	 */
	protected void showDialDialog(final String callNumber){
		// The sheet is built only once. Later calls reuse the listener from the first call, so the
		// number dialled stays the first callNumber even if a different one is passed. The item
		// label always shows the application's service telephone.
		if (callDialog==null) {
			callDialog = new CActionSheetDialog(
					getActivity());
			callDialog.setTitle("拨打客服电话");
			callDialog.addSheetItem(MayiApplication.getInstance().serviceTelephone,
					callDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick() {
					IntentUtils.showDialActivity(getActivity(),callNumber);
				}
			});
		}
		callDialog.show();
	}

	/**
	 * 退款规则
	 */
	public void showRefundRuleDialog(){
		// Does nothing until both the order detail and the room info are loaded. It copies the
		// refund policy fields into a GetDetail for RoomOtherDetailActivity and sends from_click
		// 4.
		if (orderDetailInfo != null && roomSimpleInfo != null) {
			double advance = orderDetailInfo.getAdvanceRatio();
			// The advance ratio is turned into a percentage string for the deposit field.
			String deposite = PriceUtils.toPercentage(advance);
			boolean refund = roomSimpleInfo.isRefund();
			int signType=orderDetailInfo.getThirdRoomSignType();
			int refundDay = orderDetailInfo.getRefundDay();
			boolean overseasRooms = roomSimpleInfo.isOverseasRooms();

			Intent intent = new Intent(getActivity(), RoomOtherDetailActivity.class);
			GetDetail d = new GetDetail();
			d.setRefundPolicyDesc(orderDetailInfo.getRefundPolicyDesc());
			d.setRefundPolicyTitle(orderDetailInfo.getRefundPolicyTitle());
			d.setRefundPolicyType(orderDetailInfo.getRefundPolicyType());
			d.setRefundPolicyTime(orderDetailInfo.getRefundPolicyTime());
			d.setCheckoutTime(orderDetailInfo.getCheckoutTime());
			d.setReceiveDepositType(orderDetailInfo.getReceiveDepositType());
			d.setRefundPolicyCheckoutTime(orderDetailInfo.getRefundPolicyCheckoutTime());
			d.setThirdRoomSignType(signType);
			d.setDeposit(deposite);
			d.setRefund(refund);
			d.setRefundDay(refundDay);
			d.setIsOverseasRooms(overseasRooms);
			intent.putExtra("room_info", d);
			intent.putExtra("from_click",4);
			intent.putExtra("checkin", DateUtil.getDateF(orderDetailInfo.getCheckinDate()));
			intent.putExtra("checkout", DateUtil.getDateF(orderDetailInfo.getCheckoutDate()));
			getActivity().startActivity(intent);
			PageStatisticsUtils.onUmengEvent(getActivity(),"CO-0103-1");
		}
	}
	/**
	 * 通知对方用户有来电
	 * @param roomId :房源id
	 * @param curId: 当前用户id
	 * @param otheId：对方用户id
	 * @param curName：当前用户名
	 * @param curHeadUrl：当前用户头像
	 * @param regType：注册类型
	 */

	public void sendCallUserRequest(String roomId,String curId,String otheId,String curName,String curHeadUrl,String regType) {
		// Tells the other user about an incoming call. The handler only calls the base methods, so
		// the result has no effect on this page.
		HttpRequest request = MayiRequestFactory.createHuanXinCallUserRequest(roomId,curId,otheId,curName,curHeadUrl,regType);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

		});

		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}




	private PullToRefreshScrollView refreshScrollview;
	private long talkId;
	@Override
	public void onRefresh() {
		// Reuses the current model's order id and pay-success flag, so the refresh asks for the
		// same view of the order.
		createRequest(orderDetailModel.getOrderId(),orderDetailModel.isPaySuccess());
	}

	@Override
	public void onLoadMore() {
	}
	/**
	 * Pull-to-refresh reload. The spinner is stopped on both success and failure, so it never
	 * stays spinning after a response.
	 */
	private void createRequest(final long orderId,final boolean isPaySuccess){
		HttpRequest request = OrderRequestFactory.createOrderDetailRequest(orderId,isPaySuccess);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				parseResponseData(content.toString());
				refreshScrollview.onRefreshComplete();
			}
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				refreshScrollview.onRefreshComplete();
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	protected void parseResponseData(String result) {
		try {
			Gson gson = new Gson();
			// gson is always a Gson here, so parsing always goes through NBSGsonInstrumentation.
			// Only JsonSyntaxException is caught, and then the old model is left in place.
			orderDetailInfo = (OrderDetailInfo) (!(gson instanceof Gson) ? gson.fromJson(result, OrderDetailInfo.class)
					: NBSGsonInstrumentation.fromJson((Gson) gson, result, OrderDetailInfo.class));
			// A fresh model is built from the parsed id and handed to fillModel, which replaces
			// the model the fragment shows.
			OrderDetailModel detailModel=new OrderDetailModel(orderDetailInfo.getId());
			detailModel.setOrderDetailInfo(orderDetailInfo);
			fillModel(detailModel);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拨打对方电话，休息时间段先弹框提醒
	 */
	private void showDialog170Phone() {
		// Call action. During rest hours (NewMessageUtils.isTime) a warning dialog comes first;
		// otherwise the call screen opens at once. User type 1 goes through VirtualNumActivity.
		// Any other type goes through the landlord AXB screen. Both paths need roomSimpleInfo and
		// its landlord to be loaded.
		StatisticsUtils.onClick(1303, roomId, 2, state);
		// 点击电话 先判断是 作息时间段  弹框
		if (NewMessageUtils.isTime()) {
			if (MayiApplication.getInstance().getUserType() == 1) {//短租
				Log.i("devtrace", "orderdetailfragment   谈对话框  短租="+MayiApplication.getInstance().getUserType());
				final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(getActivity());
				cActionAlertDialog.setTitle("");
				cActionAlertDialog.setContent("现在是休息时间，请先确认房东方便接电话再去拨打。\n");
				cActionAlertDialog.setActionButton("先去确认", new CActionAlertDialog.CActionListener() {

					@Override
					public void onAction() {
						cActionAlertDialog.dismiss();
					}
				});
				// talkId is copied into a final local so the anonymous listener below can read it.
				final long finalTalkId = talkId;
				Log.d("0628","finalTalkId="+finalTalkId);
				cActionAlertDialog.setCancelButton("继续拨打", new CActionAlertDialog.CCancelListener() {

					@Override
					public void onCancel() {
						// 拨打电话
						cActionAlertDialog.dismiss();
						startActivity(new Intent(getActivity(), VirtualNumActivity.class)
								.putExtra("toChatUsername", roomSimpleInfo.getLandlord().getUserId()+"")// 对方用户ID
								.putExtra("talkId", finalTalkId) // 潜客id
								.putExtra("nickName", roomSimpleInfo.getLandlord().getNickName())// 房东的用户名
								.putExtra("headImageUrl", roomSimpleInfo.getLandlord().getHeadImageUrl())// 房东的头像
								.putExtra("isLandlord",false)// true房东，false短租用户
								.putExtra("roomId",roomSimpleInfo.getRoomId()+""));// 房源ID
					}
				});
				cActionAlertDialog.show170CallTip();
			} 
			else {
				Log.i("devtrace", "orderdetailfragment   谈对话框 你本不应该看到这句，绝壁看看不到 助手="+MayiApplication.getInstance().getUserType());
				// 助手
				final com.raltalia.landlord.widget.CActionAlertDialog cActionAlertDialog = 
						new com.raltalia.landlord.widget.CActionAlertDialog(getActivity());
				cActionAlertDialog.setTitle("");
				cActionAlertDialog.setContent("现在是休息时间，请先确认房客方便接电话再去拨打。\n");
				cActionAlertDialog.setActionButton("先去确认", new com.raltalia.landlord.widget.CActionAlertDialog.CActionListener() {

					@Override
					public void onAction() {
						cActionAlertDialog.dismiss();
					}
				});
				cActionAlertDialog.setCancelButton("继续拨打", new com.raltalia.landlord.widget.CActionAlertDialog.CCancelListener() {

					@Override
					public void onCancel() {
						// 拨打电话
						cActionAlertDialog.dismiss();
						IntentUtilsLandlord.showAxbActivity(getActivity(),
								roomSimpleInfo.getLandlord().getUserId()+"",//对方用户ID
								roomSimpleInfo.getRoomId()+"",//房源ID
								getResources().getString(R.string.axb_huanxin_msg_text),//传值到IM消息列表
								roomSimpleInfo.getLandlord().getNickName(),//对方用户名
								roomSimpleInfo.getLandlord().getHeadImageUrl(),//对方头像
								getResources().getString(R.string.axb_from_text),//传值到IM消息列表 
								getResources().getString(R.string.axb_to_text),//传值到IM消息列表  
								true//true房东，false短租用户
								);

					}
				});
				cActionAlertDialog.show170CallTip();
			}
		}
		// 不是休息时间，直接打电话
		else {
			if (MayiApplication.getInstance().getUserType() == 1) {//短租
				Log.i("devtrace", "orderdetailfragment   不谈对话框  短租="+MayiApplication.getInstance().getUserType());
				startActivity(new Intent(getActivity(), VirtualNumActivity.class)
						.putExtra("toChatUsername", roomSimpleInfo.getLandlord().getUserId()+"")// 对方用户ID
						.putExtra("talkId", talkId) // 潜客id
						.putExtra("nickName", roomSimpleInfo.getLandlord().getNickName())// 房东的用户名
						.putExtra("headImageUrl", roomSimpleInfo.getLandlord().getHeadImageUrl())// 房东的头像
						.putExtra("isLandlord",false)// true房东，false短租用户
						.putExtra("roomId",roomSimpleInfo.getRoomId()+""));// 房源ID
			} else {	//助手
				Log.i("devtrace", "orderdetailfragment   不谈对话框 你本不应该看到这句，绝壁看看不到 助手="+MayiApplication.getInstance().getUserType());
				IntentUtilsLandlord.showAxbActivity(getActivity(),
						roomSimpleInfo.getLandlord().getUserId()+"",//对方用户ID
						roomSimpleInfo.getRoomId()+"",//房源ID
						getResources().getString(R.string.axb_huanxin_msg_text),//传值到IM消息列表
						roomSimpleInfo.getLandlord().getNickName(),//对方用户名
						roomSimpleInfo.getLandlord().getHeadImageUrl(),//对方头像
						getResources().getString(R.string.axb_from_text),//传值到IM消息列表 
						getResources().getString(R.string.axb_to_text),//传值到IM消息列表  
						true//true房东，false短租用户
						);
			}
		}
	}
}
