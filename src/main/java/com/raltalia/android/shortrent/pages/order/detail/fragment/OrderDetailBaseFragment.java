/*
 * Shows the detail page of an existing order as a fragment built on the shared order form,
 * converting the server's OrderDetailInfo into an OrderFillInfo so the inherited form can render
 * it. The constructor builds that fill info, and onCreateView later fills the form with it. The
 * bottom bar holds left, center and right buttons; updateButton gives each one its text and an
 * action tag based on the order's button-type codes. onClick reads the tag back, and handleAction
 * dispatches to the cancel, reorder, contact, comment, search or trade-rule flows. Cancelling runs
 * through an optional refund warning and a reason picker that stores reasonId, then sends a
 * request and reloads the model.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.order.Coupon;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderPriceDetail;
import com.raltalia.android.shortrent.beans.order.OrderPromotion;
import com.raltalia.android.shortrent.beans.order.OrderPromotionType;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.comment.CommentOrderActivity;
import com.raltalia.android.shortrent.pages.order.common.OrderCommonFragment;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitActivity;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.share.ShareUtil;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionPromptDialog;
import com.raltalia.common.views.CActionSheetDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment takes its model through a constructor instead of a no-argument one, which Android
 * lint flags for fragments; this annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class OrderDetailBaseFragment extends OrderCommonFragment<OrderDetailInfo> {

	/**
	 * Each value is stored as a bottom button's tag by updateButton and read back in onClick.
	 * Values with no branch in handleAction, such as Navigate, WaitConfrim and None, do nothing
	 * when tapped.
	 */
	protected enum BottomButtonAction {
		None,
		CancelOrder,
		SearchExpressBookRoom,
		FeedBack, // 意见反馈
		ViewProcessResult,
		ViewPayQA,
		ReOrder,
		Pay,
		WaitLandlord,
		PayImmediately,
		ContactLandlord,
		onLineContactLandlord,
		Comment,
		Navigate,
		SearchOtherRooms,
		WaitConfrim,
		TradeRule;
	}

	/**
	 * Request code passed with the comment screen launch. Because the launch goes through the host
	 * activity, the result is delivered to the activity's onActivityResult.
	 */
	public final static int COMMENT_ACTIVITY_REQUEST_CODE = 1;

	/**
	 * Container of the whole bottom bar; its visibility decides which padding updateCancelOrder
	 * applies.
	 */
	protected RelativeLayout llBottom;
	private TextView tvBottomLeft;
	private Button btnBottomLeft;
	/**
	 * Wrapper around the left button and its label; the None action makes it invisible so it still
	 * takes up space.
	 */
	private View layoutBottomLeftView;

	private TextView tvBottomRight;
	private Button btnBottomRight;
	private View layoutBottomRightView;
	/**
	 * Image beside the right button; any updateButton call with a null action also hides it,
	 * whichever button is passed.
	 */
	private ImageView imgBottomRight;

	protected Button btnBottomLargeCenter;

	/**
	 * Created in initView and recreated on demand in the cancel request's onStart if it is still
	 * null.
	 */
	protected ProgressUtils progressUtils;


	protected TextView tvTotalPrice;
	
	private CActionSheetDialog shareDialog;
	
	/**
	 * Built once and reused. Whichever showContactDialog variant runs first fixes its items, and
	 * later calls to either variant show that same sheet.
	 */
	protected CActionSheetDialog contactDialog;
	
	private String reason;
	/**
	 * Index of the chosen cancel reason, 0 to 5, sent with the cancel request. It keeps its last
	 * value, so it is 0 if nothing was picked and stays unchanged after a later dialog is closed
	 * without a pick.
	 */
	private int reasonId;
	/**
	 * Set from the shared order in onShareAction.
	 */
	private long orderId;


	/**
	 * The model must already hold an OrderDetailInfo with room info, because both the load and the
	 * fill-info conversion dereference it here, before any view exists.
	 */
	public OrderDetailBaseFragment(OrderDetailModel model) {
		super(model);
		loadData(model.getOrderDetailInfo().getRoomInfo().getRoomId());
		// Built here so that onCreateView can pass it to fillWithInfo.
		orderFillInfo = createOrderFillInfoFromDetail(model.getOrderDetailInfo());
	}

	protected Button getBtnBottomLargeCenter() {
		return btnBottomLargeCenter;
	}

	protected Button getBtnBottomLeft() {
		return btnBottomLeft;
	}

	protected View getViewBottomLeft() {
		return layoutBottomLeftView;
	}

	protected Button getBtnBottomRight() {
		return btnBottomRight;
	}

	protected ProgressUtils getProgressUtils() {
		return progressUtils;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		// Inflated without a parent, so the layout's root layout parameters are not applied until
		// the caller attaches it.
		FrameLayout mView = (FrameLayout) inflater.inflate(R.layout.order_detail_fragment, null, false);
		
		tvTotalPrice = (TextView) mView.findViewById(R.id.order_detail_price_total);
		btnBottomLargeCenter = (Button) mView.findViewById(R.id.btn_order_detail_bottom_action);
		// The center button shares this fragment's onClick with the side buttons; the tag set by
		// updateButton tells them apart.
		btnBottomLargeCenter.setOnClickListener(this);
		
		this.progressUtils = new ProgressUtils(getActivity());
		
		return mView;
	}
	
	@Override
	protected void updateCancelOrder() {
		// The base class decides first whether the cancel notice shows; only its padding is
		// adjusted here.
		super.updateCancelOrder();
		if (llBottom.getVisibility() == View.VISIBLE) {
			if (llOrderCancelOrder.getVisibility() == View.VISIBLE) {
				float density = getResources().getDisplayMetrics().density;
				// Converts dp to pixels, rounding to the nearest pixel with +0.5; at density 2.0
				// this gives 30 px bottom and 10 px top.
				int paddingBottom = (int) (15.0f * density + 0.5f);
				int paddingTop = (int) (5 * density + 0.5f);
				// The negative top padding pulls the notice up toward the visible bottom bar.
				tvOrderCancel1.setPadding(0, -paddingTop, 0, paddingBottom);
			}
		} else if (llOrderCancelOrder.getVisibility() == View.VISIBLE) {// 底部隐藏的话，做另一套处理
			float density = getResources().getDisplayMetrics().density;
			// With the bar gone, the notice gets an even 15 dp above and below; at density 1.5
			// that is (int)(22.5+0.5)=23 px.
			int padding = (int) (15.0f * density + 0.5f);
			tvOrderCancel1.setPadding(0, padding, 0, padding);
		}
	}

	/**
	 * Maps the server's button-type codes onto the three bottom buttons. Type 1 shows cancel on
	 * the left and type 2 shows reorder on the left. A right-type value of 1 adds online contact
	 * on the right. Any other type with no right button hides the whole bar. Requires
	 * createBottomPanelView to have run, since updateButton touches the right-side image.
	 */
	protected void updateBottomBtn() {
		if (orderDetailInfo != null) {
			// 1、将按钮的文字配置
			int orderDetailType = orderDetailInfo.getOrderDetailButtonType();
			int orderDetailRightType = orderDetailInfo.getOrderDetailRightButtonType();
			System.out.println("order-state;"+orderDetailRightType);
			switch (orderDetailType) {
			case 1:
				this.updateButton(this.getBtnBottomLeft(), BottomButtonAction.CancelOrder);
				this.updateButton(this.getBtnBottomLargeCenter(), null);
				if (orderDetailRightType == 1) {
					this.updateButton(this.getBtnBottomRight(), BottomButtonAction.onLineContactLandlord);
				} else {
					this.updateButton(this.getBtnBottomRight(), null);
				}
				break;
			case 2:
				this.updateButton(this.getBtnBottomLeft(), BottomButtonAction.ReOrder);
				this.updateButton(this.getBtnBottomLargeCenter(), null);
				if (orderDetailRightType == 1) {
					this.updateButton(this.getBtnBottomRight(), BottomButtonAction.onLineContactLandlord);
				} else {
					this.updateButton(this.getBtnBottomRight(), null);
				}

				break;
			default:
				// Unknown or absent left types fall through here; the bar stays visible only if
				// the online contact button is needed.
				if (orderDetailRightType == 1) {
					this.updateButton(this.getBtnBottomLeft(), null);
					this.updateButton(this.getBtnBottomLargeCenter(), null);
					this.updateButton(this.getBtnBottomRight(), BottomButtonAction.onLineContactLandlord);
				} else {
					this.setBottomVisibile(View.GONE);
				}
				break;
			}

		}
	}

	/**
	 * Sets a button's visibility, text and style for an action and stores the action as the
	 * button's tag for onClick. A null action hides the button, while None makes it and its
	 * wrapper invisible but keeps their space. The button must be one of the fields wired in this
	 * fragment; a null button is ignored.
	 */
	protected void updateButton(Button button, BottomButtonAction action) {
		if (button != null) {
			if (action == null) {
				button.setVisibility(View.GONE);
				imgBottomRight.setVisibility(View.GONE);
			} else {
				button.setVisibility(View.VISIBLE);
				if (action == BottomButtonAction.CancelOrder) {
					if (button == this.btnBottomLeft) {
						if (orderFillInfo.getPriceDetail().getCouponPrice() > 0) {
							tvBottomLeft.setVisibility(View.GONE);
						} else {
							tvBottomLeft.setVisibility(View.GONE);
						}
					} else if (button == this.btnBottomRight) {
						if (orderFillInfo.getPriceDetail().getCouponPrice() > 0) {
							tvBottomRight.setVisibility(View.GONE);
						} else {
							tvBottomRight.setVisibility(View.GONE);
						}
					}
					// Text: cancel order.
					button.setText("取消订单");
				} else if (action == BottomButtonAction.FeedBack) {
					button.setText("意见反馈");
				} else if (action == BottomButtonAction.ReOrder) {
					button.setText("重新下单");
				} else if (action == BottomButtonAction.SearchExpressBookRoom) {
					button.setText("寻找速订房源");
				} else if (action == BottomButtonAction.ViewPayQA) {
					button.setText("支付相关答疑");
				} else if (action == BottomButtonAction.ViewProcessResult) {
					button.setText("查看处理方案");
				} else if (action == BottomButtonAction.Pay) {
					button.setText("确认支付");
				} else if (action == BottomButtonAction.WaitLandlord) {
					// The waiting state disables the button and greys it out, so its payAction
					// route in handleAction is never reached by a tap.
					button.setText("待房东确认");
					button.setTextColor(getResources().getColor(R.color.color_order_btn_wait));
					button.setBackgroundResource(R.drawable.common_btn_bg_enable);
					button.setClickable(false);
					button.setEnabled(false);
				} else if (action == BottomButtonAction.PayImmediately) {
					button.setText("去支付");
				} else if (action == BottomButtonAction.ContactLandlord) {
					button.setText("联系房东");
				} else if (action == BottomButtonAction.onLineContactLandlord) {
					button.setText("在线联系房东");
				} else if (action == BottomButtonAction.Comment) {
					button.setText("评价房源");
				} else if (action == BottomButtonAction.SearchOtherRooms) {
					button.setText("寻找其它房源");
				} else if (action == BottomButtonAction.Navigate) {
					// Full-width spaces pad the short label so the button stays wider.
					button.setText("　导航　");
				} else if (action == BottomButtonAction.None) {
					if (button == this.btnBottomLeft) {
						layoutBottomLeftView.setVisibility(View.INVISIBLE);
					} else if (button == this.btnBottomRight) {
						layoutBottomRightView.setVisibility(View.INVISIBLE);
					}
					button.setVisibility(View.INVISIBLE);
				}else if (action == BottomButtonAction.WaitConfrim) {
					// Tells the user payment is possible once the landlord confirms; the shadow is
					// cleared so the custom background shows plainly.
					button.setText("房东尚未确认,确认后即可支付");
					button.setBackgroundResource(R.drawable.order_wait_button1);
					button.setShadowLayer(0, 0, 0, android.R.color.white);
				}else if(action == BottomButtonAction.TradeRule){
				    button.setText("交易规则");
				}
				
				// onClick reads this tag back to decide what to do; a button that was never passed
				// here has a null tag and does nothing when tapped.
				button.setTag(action);
			}
		}
	}

	/**
	 * 返回底部视图
	 * 
	 * @param inflater
	 * @return
	 */
	@Override
	protected View createBottomPanelView(LayoutInflater inflater) {
		// Builds the bottom bar and keeps references to its views; the button fields stay null
		// until this runs, and updateButton and getBottomVisibile rely on them.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_order_detail_bottom, null, false);

		llBottom = (RelativeLayout) layout.findViewById(R.id.layout_bottom);
		tvBottomLeft = (TextView) layout.findViewById(R.id.tv_order_detail_left);
		btnBottomLeft = (Button) layout.findViewById(R.id.btn_order_detail_bottom_left);
		// Left and right buttons route to this fragment's onClick, which dispatches on their tags.
		btnBottomLeft.setOnClickListener(this);
		layoutBottomLeftView = layout.findViewById(R.id.layout_bottom_left);
		tvBottomRight = (TextView) layout.findViewById(R.id.tv_order_detail_right);
		btnBottomRight = (Button) layout.findViewById(R.id.btn_order_detail_bottom_right);
		imgBottomRight = (ImageView) layout.findViewById(R.id.iv_btn_order_img2);
		btnBottomRight.setOnClickListener(this);
		layoutBottomRightView = layout.findViewById(R.id.layout_bottom_right);

		btnBottomLeft.setTextColor(getResources().getColor(R.color.tv_tab_home_selected));
		btnBottomRight.setTextColor(getResources().getColor(R.color.tv_tab_home_selected));

		return layout;
	}

	/**
	 * Null-safe, so it can be called before the bottom panel exists.
	 */
	protected void setBottomVisibile(int visibile) {
		if (llBottom != null) {
			llBottom.setVisibility(visibile);
			
		}
	}

	/**
	 * Unlike setBottomVisibile, this has no null check and needs the bottom panel to exist.
	 */
	protected boolean getBottomVisibile() {
		return llBottom.getVisibility() == View.VISIBLE ? true : false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent builds the view hierarchy first; configView and fillWithInfo need the form
		// fields it creates.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		configView();

		// 填充订单数据
		this.fillWithInfo(orderFillInfo);

		return view;
	}

	/**
	 * When the page button type is 1, the room count row and tenant name and mobile fields become
	 * read-only, so an existing order's form cannot be edited.
	 */
	private void configView() {
		if (orderDetailModel != null) {
			orderDetailModel.getOrderDetailInfo();
			if (this.orderDetailInfo.getOrderPageButtonType() == 1) {
				layoutRoomCount.setOnClickListener(null);

				tvOrderTenantMobile.setEnabled(false);
				etOrderTenantName.setEnabled(false);
			}
		}
	}

	public OrderDetailModel getOrderDetailModel() {
		return this.orderDetailModel;
	}

	/**
	 * Hands the detail model received in the constructor to the base class, so no new model is
	 * created.
	 */
	@Override
	protected void createModel() {
		setModel(this.orderDetailModel);
	}

	/**
	 * Converts a server order into the form's OrderFillInfo, with prices turned into per-room
	 * amounts. Room info must be non-null. Coupons come from the legacy promotion type when it is
	 * set, and otherwise from the promotion object. Because prices are divided by the book count,
	 * setting it to at least 1 prevents division by zero.
	 */
	public static OrderFillInfo createOrderFillInfoFromDetail(OrderDetailInfo orderInfo) {
		OrderFillInfo orderFillInfo = new OrderFillInfo();

		orderFillInfo.setRoomId(orderInfo.getRoomInfo().getRoomId());
		orderFillInfo.setRoomTitle(orderInfo.getRoomInfo().getTitle());
		orderFillInfo.setCheckinDate(DateUtil.parseDate(orderInfo.getCheckinDate()));
		orderFillInfo.setCheckoutDate(DateUtil.parseDate(orderInfo.getCheckoutDate()));
		// 至少一间
		orderFillInfo.setBookCount(Math.max(orderInfo.getBookCount(), 1));
		// The maximum equals the booked count, so the form cannot raise the number of rooms above
		// what was ordered.
		orderFillInfo.setMaxBookCount(orderFillInfo.getBookCount());
		orderFillInfo.setTenantName(orderInfo.getTenantName());
		orderFillInfo.setTenantMobile(orderInfo.getTenantMobile());
		orderFillInfo.setCheckInNum(orderInfo.getCheckInNum());

		orderFillInfo.setRentType(orderInfo.getRoomInfo().getLeaseTypeName());
		orderFillInfo.setPayReturn(orderInfo.getPayReturn());

		orderFillInfo.setOrderForOther(false);

		OrderPriceDetail orderPriceDetail = new OrderPriceDetail();

		orderPriceDetail.setTotalPrice(orderInfo.getTotalPrice());
		orderPriceDetail.setOnlinePay(orderInfo.getOnlinePay());
		orderPriceDetail.setOfflinePay(orderInfo.getOfflinePay());
		orderPriceDetail.setDayPrices(orderInfo.getPriceItems());

		OrderPromotion promotion = orderInfo.getPromotion();

		// 按老的逻辑处理
		if (orderInfo.getPromotionType() != OrderPromotionType.None.getTypeValue()) { // 按老的逻辑处理
			// The coupon is added back to the online amount. Example: onlinePay 28000 with
			// couponPrice 2000 becomes 30000 before the per-room split.
			orderPriceDetail.setOnlinePay(orderPriceDetail.getOnlinePay() + orderInfo.getCouponPrice());

			if (orderInfo.getPromotionType() == OrderPromotionType.Cash.getTypeValue()) {
				orderPriceDetail.setCouponDesc("代金券" + AppUtil.priceOfValue(orderInfo.getCouponPrice()));
			} else if (orderInfo.getPromotionType() == OrderPromotionType.Cut.getTypeValue()) {
				String cutStr = AppUtil.priceOfValue(orderInfo.getCouponPrice());
				String leastStr = AppUtil.priceOfValue(orderInfo.getUseCondition());
				// Builds a 'spend X, save Y' label from the threshold and the discount.
				orderPriceDetail.setCouponDesc("满" + leastStr + "减" + cutStr);
			}
			orderPriceDetail.setCouponPrice(orderInfo.getCouponPrice());
		} else {// 按新的逻辑处理
			if (promotion == null || promotion.getType() == OrderPromotionType.None.getTypeValue()) {
				orderPriceDetail.setCouponDesc(null);
				orderPriceDetail.setCouponPrice(0L);
			} else {
				if (promotion.getType() == OrderPromotionType.Cash.getTypeValue()) {
					long amount = promotion.getPromotionAmount();
					// Cash vouchers are shown capped at the online amount. Example: amount 5000
					// with onlinePay 3000 shows 3000.
					String cutStr = AppUtil.priceOfValue(Math.min(amount, orderInfo.getOnlinePay()));
					orderPriceDetail.setCouponDesc("代金券" + cutStr);
				} else if (promotion.getType() == OrderPromotionType.Cut.getTypeValue()) {
					String cutStr = AppUtil.priceOfValue(promotion.getPromotionAmount());
					// "?" stands in for the threshold when no used coupon is listed; only the
					// first used coupon is read.
					String leastStr = "?";
					if (promotion.getPromotionUsedList() != null && promotion.getPromotionUsedList().length > 0) {
						Coupon used = promotion.getPromotionUsedList()[0];
						leastStr = AppUtil.priceOfValue(used.getUseCondition());
					}
					orderPriceDetail.setCouponDesc("满" + leastStr + "减" + cutStr);
				}

				long couponPrice = promotion.getPromotionAmount();
				// The stored discount is capped the same way, so it never exceeds the online
				// amount. Unlike the legacy path, the online amount is not increased here.
				couponPrice = Math.min(couponPrice, orderInfo.getOnlinePay());

				orderPriceDetail.setCouponPrice(couponPrice);
			}
		}

		// 修改为单价
		long totalPrice = orderPriceDetail.getTotalPrice() / orderFillInfo.getBookCount();
		long onlinePay = orderPriceDetail.getOnlinePay() / orderFillInfo.getBookCount();
		long offlinePay = orderPriceDetail.getOfflinePay() / orderFillInfo.getBookCount();

		orderPriceDetail.setTotalPrice(totalPrice);
		orderPriceDetail.setOnlinePay(onlinePay);
		orderPriceDetail.setOfflinePay(offlinePay);

		orderFillInfo.setPriceDetail(orderPriceDetail);

		orderFillInfo.setListCheckinPerson(orderInfo.getListCheckinPerson());

		return orderFillInfo;
	}

	@Override
	protected void updateBottomTotalPrice(String priceString) {
		// Empty strings are ignored, so the previous total stays on screen.
		if (tvTotalPrice != null && !TextUtils.isEmpty(priceString)) {
			tvTotalPrice.setText(priceString);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the three bottom buttons are dispatched by tag; every other view goes to the base
		// form's handling.
		if (v == getBtnBottomLargeCenter() || v == getBtnBottomLeft() || v == getBtnBottomRight()) {
			BottomButtonAction action = (BottomButtonAction) v.getTag();
			this.handleAction(action);
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Runs the flow for a tapped action. Pay, WaitLandlord and PayImmediately all share payAction.
	 * Actions without a branch, and a null tag, do nothing.
	 */
	protected void handleAction(BottomButtonAction action) {
		if (action == BottomButtonAction.CancelOrder) {
			preCancelOrderAction();
		} else if (action == BottomButtonAction.SearchExpressBookRoom) {
			searchExpressBookRoomAction();
		} else if (action == BottomButtonAction.FeedBack) {
			feedbackAction();
		} else if (action == BottomButtonAction.ViewPayQA) {
			viewPayQAAction();
		} else if (action == BottomButtonAction.ContactLandlord) {
			contactLandlordAction();
		} else if(action == BottomButtonAction.onLineContactLandlord){
			talkToLandlordAction();
		}else if (action == BottomButtonAction.ViewProcessResult) {
			viewProcessResultAction();
		} else if (action == BottomButtonAction.ReOrder) {
			reorderAction();
		} else if (action == BottomButtonAction.Pay || action == BottomButtonAction.WaitLandlord || action == BottomButtonAction.PayImmediately) {
			payAction();
		} else if (action == BottomButtonAction.Comment) {
			commentAction();
		} else if (action == BottomButtonAction.SearchOtherRooms) {
			searchOtherRooms();
		} else if (action == BottomButtonAction.TradeRule) {
		    IntentUtils.showTradeRuleActivity(getActivity(), tradeRules);
		}
	}
	/**
	 * A missing detail or a full-refund order goes straight to the reason picker. Otherwise a
	 * warning about partial deductions comes first.
	 */
	protected void preCancelOrderAction(){
	    if (orderDetailInfo == null) {
            cancelOrderAction();
        }else{
            boolean getRefund = orderDetailInfo.isAllRefund();
            // allRefund   true 是当前阶段全额退款， false 是当前阶段是非全额退款
            if (getRefund) { //allRefund   true 是当前阶段全额退款， false 是当前阶段是非全额退款
                cancelOrderAction();
            } else {
                showRefundDialog();
            }
        }
	}
	protected void showRefundDialog(){
	        CActionAlertDialog mActionDialog = new CActionAlertDialog(getActivity());
	        mActionDialog.setTitle("提醒");
	        mActionDialog.setContent("若取消订单,我们将按照房东的交易规则扣除部分款项,是否取消?");
	        // The continue button opens the same reason dialog used for full-refund orders.
	        mActionDialog.setActionButton("继续取消", new CActionAlertDialog.CActionListener() {
	            @Override
	            public void onAction() {
	                HashMap<String, Object> data = new HashMap<String, Object>();
	                data.put("id", orderDetailModel.getOrderDetailInfo().getId());
	                cancelOrderAction();
	            }
	        });
	        // The dialog's cancel-side button opens the trade rules instead of simply dismissing.
	        mActionDialog.setCancelButton("查看交易规则", new CActionAlertDialog.CCancelListener() {
	            @Override
	            public void onCancel() {
	                IntentUtils.showTradeRuleActivity(getActivity(), tradeRules);
	            }
	        });
	        mActionDialog.show();
	}
	@Override
	protected void cancelOrderAction() {
	    List<String> reasontList = new ArrayList<String>();
	    reasontList.add("房东说没房了");
	    reasontList.add("房东涨价");
	    reasontList.add("房东一直不回复消息");
	    reasontList.add("行程改变");
	    reasontList.add("网上支付不成功");
	    reasontList.add("其他");
	    CActionAlertDialog mActionDialog = new CActionAlertDialog(getActivity());
        mActionDialog.setTitle("取消订单原因");
        mActionDialog.setReasonList(reasontList);
        mActionDialog.setListViewItem(new CActionAlertDialog.CListViewItemListener() {
            @Override
            public void onItemClick(String reason1,int position) {
                // The id is matched from the reason text rather than from the position, so these
                // strings must stay identical to the list above for the ids to follow its order.
                if (reason1.equals("房东说没房了")) {
                    reasonId=0;
                } else if (reason1.equals("房东涨价")) {
                    reasonId=1;
                } else if (reason1.equals("房东一直不回复消息")) {
                    reasonId=2;
                } else if (reason1.equals("行程改变")) {
                    reasonId=3;
                } else if (reason1.equals("网上支付不成功")) {
                    reasonId=4;
                } else if (reason1.equals("其他")) {
                    reasonId=5;
                }
                Log.d("0509", "orderdetailbasefargment  Base Base Base  点击第"+position+"个    reason"+reason1+"    reasonId="+reasonId);
            }
        });
        // The request reads reasonId when it is built, so a pick made before this press is what
        // gets sent.
        mActionDialog.setActionButton("取消订单", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("id", orderDetailModel.getOrderDetailInfo().getId());
                performCancelOrderRequest();
            }
        });
        mActionDialog.setCancelButton("关闭", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("id", orderDetailModel.getOrderDetailInfo().getId());
            }
        });
        mActionDialog.show();
	}

	private void performCancelOrderRequest() {
		// The order id is read from the model, so the model's detail info must still be set when
		// the button is pressed.
		HttpRequest request = OrderRequestFactory.createCancelOrderRequest(orderDetailModel.getOrderDetailInfo().getId(), reasonId);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(getActivity());
				}
				// Shows a blocking progress while the request runs; both callbacks below close it.
				if (progressUtils != null) {
					progressUtils.showProgress("正在取消...");
				}
			}

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				// The shared order list is refreshed first, so other screens see the cancelled
				// state.
				MayiApplication.getInstance().getOrderManager().updateOrderList();
				// Clearing the detail and the pay flag before loadData makes the model fetch the
				// order again rather than reuse the old copy; the failure path does the same, so
				// the page shows the server's current state either way.
				orderDetailModel.setOrderDetailInfo(null);
				orderDetailModel.setPaySuccess(false);
				orderDetailModel.loadData();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				progressUtils.closeProgress();
				orderDetailModel.setOrderDetailInfo(null);
				orderDetailModel.setPaySuccess(false);
				orderDetailModel.loadData();
				// The exception's message is shown to the user as the toast text.
				ToastUtils.showToast(getActivity(), error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Opens the payment Q&A page in the in-app web screen with a fixed title.
	 */
	protected void viewPayQAAction() {
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("extra_title", "支付答疑");
		intent.putExtra("extra_url", "http://www.shortrent.example/resourcesWap/page/disabuse.html");
		getActivity().startActivity(intent);
	}

	protected void searchExpressBookRoomAction() {
		// Does nothing when no last city is known.
		if(MayiApplication.getInstance().getFilterManager().getLastCity() !=null){
			Intent intent = new Intent(getActivity(), SearchRoomListActivity.class);
			intent.putExtra("cityPinyin", MayiApplication.getInstance().getFilterManager().getLastCity().getPinyin());
			// When the express-book filter is off, it is switched on in the shared filter, and the
			// list is told so through the clear_express_book extra.
			if (MayiApplication.getInstance().getFilterManager().getSearchFilter().isExpressBook() == false) {
				intent.putExtra("clear_express_book", true);
				MayiApplication.getInstance().getFilterManager().getSearchFilter().setExpressBook(true);
			}
			// CLEAR_TOP reuses an existing list screen in the back stack and closes the screens
			// above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(intent);
		}
	}

	protected void feedbackAction() {
		IntentUtils.showFeedBackActivity(getActivity());
	}

	/**
	 * 联系房东
	 */
	protected void contactLandlordAction() {
		// Needs the landlord object to be present once room info exists. A non-empty mobile and a
		// page button type other than 2 offer a call-or-chat sheet; otherwise chat opens directly.
		if (orderDetailInfo != null) {
			RoomSimpleInfo roomSimpleInfo = orderDetailInfo.getRoomInfo();
			if (roomSimpleInfo != null) {
				LandlordInfo landlordInfo = roomSimpleInfo.getLandlord();
				String phoneNumber = landlordInfo.getMobile();
				int buttonType = orderDetailInfo.getOrderPageButtonType();
				if (!TextUtils.isEmpty(phoneNumber) && buttonType != 2) {
					showContactDialog();
				} else {
					talkToLandlordAction();
				}
			}
		}
	}
	/**
	 * Same decision as contactLandlordAction, but the sheet lists the phone number itself as its
	 * only item.
	 */
	protected void contactLandlordAction2() {
		if (orderDetailInfo != null) {
			RoomSimpleInfo roomSimpleInfo = orderDetailInfo.getRoomInfo();
			if (roomSimpleInfo != null) {
				LandlordInfo landlordInfo = roomSimpleInfo.getLandlord();
				String phoneNumber = landlordInfo.getMobile();
				int buttonType = orderDetailInfo.getOrderPageButtonType();
				if (!TextUtils.isEmpty(phoneNumber) && buttonType != 2) {
					showContactDialog(phoneNumber);
				} else {
					talkToLandlordAction();
				}
			}
		}
	}
	
	/**
	 * Two items: call the landlord, or chat with the landlord.
	 */
	protected void showContactDialog() {
		if (contactDialog == null) {
			contactDialog = new CActionSheetDialog(getActivity());

			contactDialog.setTitle("联系房东");
			contactDialog.addSheetItem("拨打房东电话", contactDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

				@Override
				public void onClick() {
					callLandlordAction();
				}
			});
			contactDialog.addSheetItem("与房东聊天", contactDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

				@Override
				public void onClick() {
					talkToLandlordAction();
				}
			});
		}
		contactDialog.show();
	}

	/**
	 * The number is captured only when the sheet is first built; later calls reuse that sheet even
	 * if the number changed.
	 */
	protected void showContactDialog(String phoneNumber) {
		if (contactDialog == null) {
			contactDialog = new CActionSheetDialog(getActivity());
			contactDialog.setTitle("拨打房东电话");
			contactDialog.addSheetItem(phoneNumber, contactDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

				@Override
				public void onClick() {
					callLandlordAction();
				}
			});
		}
		contactDialog.show();
	}
	
	
	/**
	 * Reads the order from the model, so the model must still hold its detail info. Also records
	 * an analytics event for the comment tap.
	 */
	protected void commentAction() {
		OrderDetailInfo orderDetailInfo = orderDetailModel.getOrderDetailInfo();
		Intent intent = new Intent(getActivity(), CommentOrderActivity.class);
		intent.putExtra("order_id", orderDetailInfo.getId());
		getActivity().startActivityForResult(intent, COMMENT_ACTIVITY_REQUEST_CODE);
		MobclickAgent.onEvent(getActivity(), "comment_room");
	}

	protected void viewProcessResultAction() {
		Activity activity = getActivity();
		if (activity != null) {
			final CActionPromptDialog mActionDialog = new CActionPromptDialog(activity);
			mActionDialog.setTitle("处理结果");
			String processContent = orderDetailModel.getOrderDetailInfo().getProcessInfo();
			// Empty or null process text is replaced with a 'no result yet' message.
			if (TextUtils.isEmpty(processContent)) {
				processContent = "暂无处理结果";
			}
			mActionDialog.setContent(processContent);
			mActionDialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {
				@Override
				public void onAction() {
					mActionDialog.dismiss();
				}
			});
			// The dialog can be closed by tapping outside it as well as by its button.
			mActionDialog.setCanceledOnTouchOutside(true);
			mActionDialog.show();
		}
	}

	/**
	 * Starts a new order for the same room. The old dates are kept unless check-in is before
	 * today, in which case both are replaced by the app's default dates, so checkout never stays
	 * paired with a past check-in.
	 */
	protected void reorderAction() {
		OrderDetailInfo orderInfo = this.getOrderDetailModel().getOrderDetailInfo();

		Date checkinDate = DateUtil.parseDate(orderInfo.getCheckinDate());
		Date checkoutDate = DateUtil.parseDate(orderInfo.getCheckoutDate());

		if (DateUtil.compareDate(checkinDate, new Date()) < 0) {
			checkinDate = AppUtil.getDefaultCheckinDate();
			checkoutDate = AppUtil.getDefaultCheckoutDate();
		}

		Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
		intent.putExtra("room_id", orderInfo.getRoomInfo().getRoomId());
		intent.putExtra("room_title", orderInfo.getRoomInfo().getTitle());
		intent.putExtra("checkin_date", checkinDate);
		intent.putExtra("checkout_date", checkoutDate);
		// Passes the room and detail objects already held by the parent form along with the ids
		// and dates.
		intent.putExtra("roomSampleInfo", this.roomSimpleInfo);
		intent.putExtra("orderDetailInfo", orderDetailInfo);
		// CLEAR_TOP reuses an existing submit screen in the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		getActivity().startActivity(intent);
	}

	protected void payAction() {

	}

	protected void searchOtherRooms() {
		// Requires a last city to be known, although the search itself uses the order's own city
		// id and pinyin; without one, a toast asks the user to pick a city first.
		if(MayiApplication.getInstance().getFilterManager().getLastCity() !=null){
			Intent intent = new Intent(getActivity(), SearchRoomListActivity.class);
			OrderDetailInfo orderInfo = this.getOrderDetailModel().getOrderDetailInfo();
			int cityId = orderInfo.getRoomInfo().getCityId();
			String cityPinyin = orderInfo.getRoomInfo().getCityPinyin();
			// The city id is sent as a string extra.
			intent.putExtra("cityId", "" + cityId);
			intent.putExtra("cityPinyin", cityPinyin);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(intent);
		}else{
			ToastUtils.showToast(MayiApplication.getContext(), "当前城市定位失败,请先选择城市");
		}
	}

	/**
	 * Opens the map helper at the room's coordinates, with the room title as the label.
	 */
	protected void navigateAction() {
		RoomSimpleInfo simpleInfo = this.getOrderDetailModel().getOrderDetailInfo().getRoomInfo();
		MayiApplication.getInstance().getBmapLocationManager().showBaiduMap(getActivity(), simpleInfo.getLatitude(),
				simpleInfo.getLongitude(), simpleInfo.getTitle());
	}
	
	/**
	 * Shows a share sheet for the order. It stops silently if the detail, its share item, or any
	 * of the title, link or content is missing; the icon may be empty.
	 */
	public void onShareAction(OrderDetailInfo detailInfo) {
		if (detailInfo == null) {
			return;
		}
		SocialShareItemInfo shareInfo = detailInfo.getSocialShareItem();
		if (shareInfo == null) {
			return ;
		}
		orderId = detailInfo.getId();
		// The icon URL is requested at 100 by 100.
		String shareIcon = AppUtil.getRealUrl(shareInfo.getShareIcon(), 100, 100);
		String shareTitle = shareInfo.getShareTitle();
		String shareUrl = shareInfo.getShareLink();
		String shareContent = shareInfo.getShareContent();
		if(TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(shareContent)) {
			return ;
		}
		// The content is registered with the share manager only when the sheet is first built, so
		// a later call with another order reuses the first order's content.
		if (shareDialog == null) {
			shareDialog = new CActionSheetDialog(getActivity());
			shareDialog.setTitle("推荐房源");
            MayiApplication.getInstance().getShareManager().shareContent(getActivity(), shareTitle, shareContent, shareUrl, shareIcon);
            // Both sheet items share this one social service controller, which sends the
            // registered content to the chosen target.
            final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            shareDialog.addSheetItem("微信好友", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick() {
					ShareUtil.onShare(getActivity(), mController, SHARE_MEDIA.WEIXIN);
				}
			});
            shareDialog.addSheetItem("微信朋友圈",
                    shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick() {
                            ShareUtil.onShare(getActivity(), mController, SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                    });
		}
		shareDialog.show();
		// The analytics event is recorded only while the fragment is attached to an activity.
		if (getActivity() != null) {
			MobclickAgent.onEvent(getActivity(), "share_room_list");
		}
	}
	
}
