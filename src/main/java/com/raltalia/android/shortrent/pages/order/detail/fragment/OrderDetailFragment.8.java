package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.OrderPayStatesBean;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.comment.CommentOrderActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitActivity;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.share.NewShareUtils;
import com.raltalia.android.shortrent.share.ShareModel;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.MLog;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshScrollView;
import com.raltalia.common.views.ShareDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Date;
import org.json.JSONObject;

/**
 * Order detail screen. Before paying it re-checks the price, then sends the signed pay data to the
 * Alipay app, Alipay web, WeChat or zero-pay path. It also offers comment, reorder, search, map,
 * share and call actions.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements
        View.OnClickListener, RefreshScrollView.IRefreshListViewListener {

	private String currentPayType;
	private int quickOrderId;
	private int landlordRespondId;
	private String roomNum;
	private long orderId;
	public int pay;
	private int 	payAction = 0;

	protected RoomSimpleInfo 		roomSimpleInfo;
	private AliSecurePayHandler 	payHandler 				= new AliSecurePayHandler();
	private boolean 				shouldRefreshOrderState = false;
	protected ProgressUtils 		progressUtils;

	protected OrderDetailModel		orderDetailModel;
	protected OrderDetailInfo		orderDetailInfo;
	private ShareDialog shareDialog;
	protected CActionSheetDialog payDialog;

	/**
	 * 检查房源是否涨价
	 */
	public void checkModifyPrice(){

		OrderDetailModel model = orderDetailModel;
		if(model == null)return;

		OrderDetailInfo info = model.getOrderDetailInfo();
		if(info == null) return;

		HttpRequest request = OrderRequestFactory.createCheckModifyPrice(info.getId());
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if(progressUtils != null){
					progressUtils.showProgress("");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if(progressUtils != null){
					progressUtils.closeProgress();
				}
				// Payment goes ahead only after the server confirms the price is unchanged.
				executePayAction();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);

				MLog.printStackTrace(error);

				if(progressUtils != null){
					progressUtils.closeProgress();
				}

				// Non-API failures are only logged. The user sees no message and no payment
				// starts.
				if (error instanceof ApiErrorException) {
					ApiErrorException apiError = (ApiErrorException) error;

					int errorCode = apiError.getErrorCode();
					if (errorCode == ApiErrorException.ApiErrorType.ORDER_PAY_ERROR_PRICE_CHANGES.getCode()) {    // 订单价格有变化，需要重新刷新
						String message = apiError.getServerReturnsErrorMessage();
						orderPriceChangesTips(message);
					} else {
						ToastUtils.showToast(OrderDetailFragment.this.getActivity(),
								error.getMessage());
					}
				}
			}
		});

		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * 房源有价格改变重新刷新订单
	 */
	protected void orderPriceChangesTips(String message) {

		// The pay sheet is closed and dropped so it cannot be used at the old price. The next
		// opening builds a fresh one.
		if( payDialog != null ){
			payDialog.dismiss();
			payDialog=null;
		}

		int umberHighlightColor = Color.parseColor("#22bb62");

		// Numbers in the server message are shown in the highlight colour.
		SpannableString sContent = StringUtil.getNumberHighlight(message, umberHighlightColor);

		CActionPromptDialog authorityDiaog = new CActionPromptDialog(getActivity());
		authorityDiaog.setTitle(getActivity().getString(R.string.app_tip));
		authorityDiaog.setContent(sContent);
		authorityDiaog.setActionButton("我知道了",
				new CActionPromptDialog.CActionListener() {
					@Override
					public void onAction() {
						//获取最新的订单信息
						reRefreshOrder();
					}

				});
		authorityDiaog.showTip();
	}

	private void alertCouponUsed(Exception e) {
		// Pressing OK reloads the order so the screen reflects the rejected submit.
		Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("提交失败").setMessage(e.getMessage()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				orderDetailModel.loadData();
			}
		}).create();
		dialog.show();
	}

	private void handlePaySignResult(JSONObject json) {
		// currentPayType must be set before a sign result arrives. An unrecognised type falls
		// through and does nothing.
		if (currentPayType.equalsIgnoreCase("secure")) { // 支付宝支付

			// optString returns an empty string for a missing key, so absent fields reach the pay
			// calls as "" rather than null.
			String signData = json.optString("signdata");
			String sign = json.optString("sign");
			payWithAliApp(signData, sign);

		} else if (currentPayType.equalsIgnoreCase("wap")) {// 支付宝网页支付

			String payUrl = json.optString("redirectUrl");
			payWithAliWeb(payUrl);

		} else if (currentPayType.equalsIgnoreCase("weixin")) {

			// 微信支付
			String prepay_id 	= json.optString("prepay_id");
			String timeStamp 	= json.optString("timeStamp");
			String nonce_str 	= json.optString("nonce_str");
			String appid 		= json.optString("appid");
			String mch_id 		= json.optString("mch_id");
			String sign 		= json.optString("sign");
			payWithWeixin(prepay_id, timeStamp, nonce_str, sign, appid, mch_id);

		} else if (currentPayType.equalsIgnoreCase("zeropay")) {

			// 无需支付
			ToastUtils.showToast(getActivity(), "支付成功");
			MayiApplication.getInstance().getOrderManager().updateOrderList();

			if (orderDetailInfo != null) {
				OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();

				orderPayStatesObj.setCurrentOrderId(orderDetailInfo.getId()	+ "");
				orderPayStatesObj.setPayAction(payAction);
				orderPayStatesObj.setContinueOrderTip(orderDetailInfo.getContinueOrderTip());
				orderPayStatesObj.setSubContinueOrderTip(orderDetailInfo.getSubContinueOrderTip());

				if (getActivity()!= null) {
					IntentUtils.showOrderPayStatesActivity(getActivity(), true, orderPayStatesObj);
				}
			} else {
				// This branch requires orderDetailModel and its order info to be non-null.
				OrderDetailModel detailModel = orderDetailModel;
				// 标记为已支付后刷新页面，无页面时重新加载订单详情
				OrderDetailInfo orderInfo = detailModel.getOrderDetailInfo();
				orderInfo.setOrderPageButtonType(2);
				detailModel.setOrderDetailInfo(orderInfo);

				OrderDetailActivity activity = (OrderDetailActivity) getActivity();
				if (activity != null) {
					activity.showFragment(detailModel);
				} else {
					// The cached info is cleared so loadData fetches the order from the server
					// instead of reusing the local copy.
					detailModel.setOrderDetailInfo(null);
					detailModel.loadData();
				}
			}
		}
	}


	public void reRefreshOrder(){
		// A new model is built from the current order id, so the current model and its info must
		// already be loaded.
		OrderDetailModel detailModel = new OrderDetailModel(orderDetailModel.getOrderDetailInfo().getId());
		detailModel.setOrderDetailInfo(null);
		detailModel.setPaySuccess(false);
		detailModel.loadDataBehindNoPay(getActivity());
	}

	private void payWithAliApp(final String signData, String sign) {
		// The signature is appended in quotes after the signed data. Example: signData a=1 and
		// sign xyz give a=1&sign="xyz"&sign_type="RSA".
		final String payInfo = signData + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
		// string goes back through payHandler instead of touching views from this thread.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(getActivity());
				// 调用支付接口，并获取支付结果
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				// This message code must match the code that AliSecurePayHandler checks, or the
				// result is dropped.
				msg.what = 10;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void payWithAliWeb(String payUrl) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("extra_title", "支付订单");
        intent.putExtra("extra_url", payUrl);
        intent.putExtra("isPay", true);
        intent.putExtra("payAction", payAction);
        OrderDetailModel detailModel = orderDetailModel;
        intent.putExtra("extra_order_id", detailModel.getOrderDetailInfo().getId());
        // The request code and the extras above must match what the result handling and
        // WebActivity read.
        getActivity().startActivityForResult(intent, 666);
        // The refresh flag is set only on the web and WeChat paths. The Alipay app and zero-pay
        // paths never set it.
        shouldRefreshOrderState = true;
	}

	private void payWithWeixin(String prepay_id, String timeStamp, String nonce_str, String sign, String appid, String mch_id) {
		System.out.println("weixin:prepay_id=" + prepay_id);
        if (orderDetailInfo != null) {
            OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
            
            orderPayStatesObj.setCurrentOrderId(orderDetailInfo.getId() + "");
            orderPayStatesObj.setPayAction(payAction);
            orderPayStatesObj.setContinueOrderTip(orderDetailInfo.getContinueOrderTip());
            orderPayStatesObj.setSubContinueOrderTip(orderDetailInfo.getSubContinueOrderTip());
            // Pay-state details are stored before WeChat opens. They are skipped when
            // orderDetailInfo is null.
            IntentUtils.setPayActionParam(orderPayStatesObj);
		}
		MayiApplication.getInstance().setPayWithWeixinId(appid);
		IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = mch_id;
		req.prepayId = prepay_id;
		// WeChat app pay expects this fixed package value.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonce_str;
		req.timeStamp = timeStamp;
		req.sign = sign;
		// 将该app注册到微信
		boolean registerResult = msgApi.registerApp(appid);
		boolean sendResult = msgApi.sendReq(req);

		System.out.println("weixin:registerApp="+registerResult);
		System.out.println("weixin:sendReq="+sendResult);
		shouldRefreshOrderState = true;
	}

	public void setQuickId(int qId, int landlordRespondId, String roomNum) {
		this.quickOrderId = qId;
		this.landlordRespondId = landlordRespondId;
		this.roomNum = roomNum;
	}

	protected void commentAction() {
		OrderDetailInfo orderInfo = orderDetailModel.getOrderDetailInfo();
		Intent i = new Intent(getActivity(), CommentOrderActivity.class);
		i.putExtra("order_id", orderInfo.getId());
		getActivity().startActivityForResult(i, 1);

	}

	protected void reorderAction() {

		OrderDetailInfo orderInfo = orderDetailInfo;
		Date checkinDate = DateUtil.parseDate(orderInfo.getCheckinDate());
		Date checkoutDate = DateUtil.parseDate(orderInfo.getCheckoutDate());

		// 如果旧的入住时间是过去，则使用默认的入住和离店日期
		if (DateUtil.compareDate(checkinDate, new Date()) < 0) {
			checkinDate = AppUtil.getDefaultCheckinDate();
			checkoutDate = AppUtil.getDefaultCheckoutDate();
		}

		// 跳转到订单提交页面
		Intent data = new Intent(getActivity(), OrderSubmitActivity.class);
		data.putExtra("room_id", orderInfo.getRoomInfo().getRoomId());
		data.putExtra("room_title", orderInfo.getRoomInfo().getTitle());
		data.putExtra("checkin_date", checkinDate);
		data.putExtra("checkout_date", checkoutDate);
		data.putExtra("roomSampleInfo", roomSimpleInfo);
		data.putExtra("orderDetailInfo", orderDetailInfo);

		// FLAG_ACTIVITY_CLEAR_TOP closes screens above an existing submit page instead of stacking
		// another copy.
		data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		getActivity().startActivity(data);
	}

	protected void searchOtherRooms() {

		// 清空当前搜索条件
		FilterManager filterManager = MayiApplication.getInstance().getFilterManager();

		if (filterManager != null) {
			clearFilter(filterManager);

			// 城市切换
			OrderDetailInfo orderInfo = orderDetailInfo;

			// orderDetailInfo and its room info must be non-null here.
			int cityId = orderInfo.getRoomInfo().getCityId();
			filterManager.getSearchFilter().setCityId(cityId);

			// 有城市拼音时，还需要设置拼音
			String cityPinyin = orderInfo.getRoomInfo().getCityPinyin();

			if(!TextUtils.isEmpty(cityPinyin)){

				filterManager.getSearchFilter().setCityPinyin(cityPinyin);

				// A city missing from the store is looked up by pinyin. If both lookups fail,
				// lastCity becomes null and no cityName extra is sent.
				City city = filterManager.getStore().getCityByPinyin(cityPinyin);

				if (city == null){
					city = filterManager.getValidCityByPinyin(cityPinyin);
				}

				filterManager.setLastCity(city);
				if(city != null){
					filterManager.getSearchFilter().setCityName(city.getCityName());
				}
			}

			Intent intent = new Intent(getActivity(), NewSearchRoomListActivity.class);

			// The city id is passed as a String.
			intent.putExtra("cityId", cityId + "");
			intent.putExtra("cityPinyin", cityPinyin);
			if(filterManager.getLastCity() != null){
				intent.putExtra("cityName", filterManager.getLastCity().getCityName());
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(intent);
		}
	}

	private void clearFilter(FilterManager filterManager) {
		// This distance is overwritten below by the 5000 range, so the later setting is the one
		// that applies.
		filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
		filterManager.getSearchFilter().setKeyword("");
		filterManager.getSearchFilter().setDistrictId(-1);
		filterManager.getSearchFilter().setDistrictPinYin("");
		filterManager.getSearchFilter().setStreetId(-1);
		filterManager.getSearchFilter().setLatitude(-1);
		filterManager.getSearchFilter().setLongitude(0);
		filterManager.getSearchFilter().setStationId(0);
		filterManager.getSearchFilter().setKeywordLatitude(0);
		filterManager.getSearchFilter().setKeywordLongitude(0);
		filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
		filterManager.getSearchFilter().setHotmarkId(-1);
		filterManager.getSearchFilter().setGuestNum(0);
		filterManager.getSearchFilter().setBedNum(0);
		filterManager.getSearchFilter().setChosenType("0");
		filterManager.getSearchFilter().setOtherType("0");
		filterManager.getSearchFilter().setUserKeyword("");
		filterManager.getSearchFilter().setKeywordGroupType(-1);
		filterManager.getSearchFilter().setServerKeyword("");
		filterManager.getSearchFilter().setRoomTypeMore("");
		filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);

		filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());

		filterManager.getSearchFilter().setSpecialType("");
		filterManager.getSearchFilter().setSpecialAmbience("");
		filterManager.getSearchFilter().setTripGoal("");
		filterManager.getSearchFilter().setBedSearch("");
		filterManager.getSearchFilter().setFaSearch("");
		filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
		filterManager.getSearchFilter().setS("");
		filterManager.getSearchFilter().setSuggest(false);

		// The stored location info is cleared along with the filter.
		MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);

	}

	protected void navigateAction() {

		RoomSimpleInfo roomInfo = roomSimpleInfo;

		// roomSimpleInfo must be set before navigating.
		MayiApplication.getInstance().getBmapLocationManager()
				.showBaiduMap(getActivity(), roomInfo.getLatitude(), roomInfo.getLongitude(), roomInfo.getDisplayAddress());

	}

    public void onShareAction(OrderDetailInfo orderInfo) {

		if (orderInfo != null) {
			SocialShareItemInfo shareInfo = orderInfo.getSocialShareItem();

			if (shareInfo != null) {
				// 记录下订单号
				orderId = orderInfo.getId();

				// The share icon URL is requested at 100 by 100.
				String shareImg 		= AppUtil.getRealUrl(shareInfo.getShareIcon(), 100, 100);
				String shareTitle 		= shareInfo.getShareTitle();
				String shareLink 		= shareInfo.getShareLink();
				String shareContent 	= shareInfo.getShareContent();


				// Title, link and content are all required. If any is empty, no dialog is shown.
				if (!TextUtils.isEmpty(shareTitle) 		&&
					!TextUtils.isEmpty(shareLink)		&&
					!TextUtils.isEmpty(shareContent)) {

					// The dialog and its listener are built once. Later calls only reshow it with
					// the share content captured the first time.
					if (shareDialog == null) {
						shareDialog = new ShareDialog(getActivity());
						shareDialog.setTitle("推荐房源");

                        final ShareModel shareModel = MayiApplication.getInstance().getShareManager().shareContent(getActivity(),shareTitle,shareContent,shareLink,shareImg,"");
                        final NewShareUtils shareUtils = new NewShareUtils(getActivity());
						shareDialog.setItemListener(new ShareDialog.OnItemClickListener() {
							@Override
							public void onClick(int position) {
								if (position == 1) {
									// 分享到微信好友
                                    shareUtils.share(SHARE_MEDIA.WEIXIN,shareModel,iShareCallback);
								} else if (position == 2) {
									// 分享到朋友圈
                                    shareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE,shareModel,iShareCallback);
								} else if (position == 3) {
									// 分享给QQ好友
                                    shareUtils.share(SHARE_MEDIA.QQ,shareModel,iShareCallback);
								} else if (position == 4) {
									// Sina sharing is offered only when that client is installed.
									// Otherwise a toast is shown.
									if (shareUtils.isSinaInstalled()) {
										shareUtils.share(SHARE_MEDIA.SINA,shareModel,iShareCallback);
									} else {
										ToastUtils.showShortToast(getActivity(), "您还未安装此应用");
									}
								}
							}
						});
					}
					shareDialog.show();

					if (getActivity() != null) {
					}
				}
			}
		}
	}

	protected void callLandlordAction() {

		OrderDetailInfo orderInfo = orderDetailInfo;
		// orderDetailInfo and its room info must be non-null.
		LandlordInfo landlord = orderInfo.getRoomInfo().getLandlord();

		if (landlord != null && !TextUtils.isEmpty(landlord.getMobile()) ) {
			String tel = landlord.getMobile();
			// 国外房源：去掉首位字符和空格
			if (orderInfo.getRoomInfo() != null && orderInfo.getRoomInfo().isOverseasRooms()){
				// For overseas rooms the first character and all spaces are removed. Example: "+1
				// 234 567" becomes "1234567". The check above guarantees the number is non-empty.
				String subTel = tel.substring(1,tel.length());
				subTel = subTel.replace(" ","");
				IntentUtilsLandlord.showDialActivity(getActivity(), subTel);
			}else {
				IntentUtilsLandlord.showDialActivity(getActivity(), tel);
			}

		} else {
			ToastUtils.showToast(getActivity(), "房东电话号码不存在");
		}
	}

}
