/*
 * Shows a summary card for one PMS order: channel, booker, contact number, order type and amounts,
 * with edit, comment, call and SMS actions. A caller first passes the order to setOrder, then may
 * call setAmount and updateContactVisibility, which read the stored order. Clicks on the call
 * views go through a network check: judgeCtripChannel posts the order's reference number, and
 * onNetSuccess either opens a ctripTel link or falls back to dialContact, which onNetError also
 * calls. Comment clicks choose between a local activity and a commentDetail link, and SMS opens a
 * web page built from user and store session values.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumOrderType;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.model.PMSOrderDetail;
import com.syvero.pms.order.activity.OrderCommentActivity;
import com.syvero.pms.order.activity.OrderEditActivity;
import com.syvero.pms.response.CtripChannelParam;
import com.syvero.pms.response.CtripChannelResponse;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.EnumPMSPermission;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

import unnamed.AccountSessionManager;
import unnamed.AmountFormatter;
import unnamed.ChatLauncher;
import unnamed.ConfigManager;
import unnamed.ContactAction;
import unnamed.ContactTracker;
import unnamed.CustomUrl;
import unnamed.HostConfig2;
import unnamed.MobileValidator;
import unnamed.PhoneDialer;
import unnamed.PmsResourceIds;
import unnamed.StringUtils;
import unnamed.StringUtils3;

/**
 * PMS订单简单信息视图
 */
public class PMSOrderBrifeView extends LinearLayout implements View.OnClickListener, NetCallback {

	private Context context;

	/**
	 * Set only by setOrder; setAmount, updateContactVisibility, dialContact and most click
	 * branches dereference it, so setOrder must run before them.
	 */
	private PMSOrderDetail order;

	private View editButton;
	private View commentButton;
	private PMSOrderSimpleView channelView;
	private PMSOrderSimpleView bookerView;
	private PMSOrderSimpleView mobileView;
	private View phoneCallView;
	private View contactCallView;
	private View noPhoneView;
	private View contactSplitView;
	private View contactMessageView;
	private PMSOrderSimpleView typeView;
	private PMSOrderSimpleView totalAmountView;
	private PMSOrderSimpleView receiveAmountView;
	private TextView amountAdditionView;

	public PMSOrderBrifeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater.from(context).inflate(PmsResourceIds.layout.pms_order_brife_view, this, true);
		editButton = findViewById(PmsResourceIds.id.pms_btn_edit);
		commentButton = findViewById(PmsResourceIds.id.pms_btn_comment);
		channelView = (PMSOrderSimpleView)findViewById(PmsResourceIds.id.pms_order_channel);
		bookerView = (PMSOrderSimpleView)findViewById(PmsResourceIds.id.pms_order_booker);
		mobileView = (PMSOrderSimpleView)findViewById(PmsResourceIds.id.pms_order_mobile);
		phoneCallView = findViewById(PmsResourceIds.id.pms_order_phone_call);
		contactCallView = findViewById(PmsResourceIds.id.pms_order_contact_call);
		noPhoneView = findViewById(PmsResourceIds.id.pms_order_no_phone_number);
		contactSplitView = findViewById(PmsResourceIds.id.pms_order_contact_split);
		contactMessageView = findViewById(PmsResourceIds.id.pms_order_contact_message);
		typeView = (PMSOrderSimpleView)findViewById(PmsResourceIds.id.pms_order_type);
		totalAmountView = (PMSOrderSimpleView)findViewById(PmsResourceIds.id.pms_order_total_amount);
		receiveAmountView = (PMSOrderSimpleView)findViewById(PmsResourceIds.id.pms_order_recieve_amount);
		amountAdditionView = (TextView)findViewById(PmsResourceIds.id.pms_order_amount_addition_info);

		editButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		contactCallView.setOnClickListener(this);
		contactMessageView.setOnClickListener(this);
		noPhoneView.setOnClickListener(this);
	}

	public void setOrder(PMSOrderDetail order) {
		this.order = order;

		// With a channel order number the row reads "name | number", for example "X | 123";
		// otherwise it shows only the channel name.
		if (StringUtils3.isNotEmpty(this.order.channelOrderNumber)) {
			channelView.setText(String.format("%s | %s", this.order.pmsChannelName, this.order.channelOrderNumber));
		} else {
			channelView.setText(this.order.pmsChannelName);
		}

		bookerView.setText(this.order.linkmanName);

		// The sentinel string that marks a missing phone is turned into an empty value, so the
		// mobile row shows blank text rather than the sentinel.
		String mobileNumber = "无电话".equals(this.order.linkmanMobile) ? "" : this.order.linkmanMobile;
		mobileView.setTextCanEmpty(mobileNumber);

		typeView.setText(EnumOrderType.fromId(this.order.enumOrderType).getName());
		// Here the raw double is appended to the currency flag unformatted, unlike setAmount,
		// which uses AmountFormatter.
		totalAmountView.setText(this.order.currencyFlag + this.order.totalAmount);
		receiveAmountView.setText(this.order.currencyFlag + this.order.prePaymentAmount);
		commentButton.setVisibility(order.isShowComment ? VISIBLE : GONE);
	}

	public PMSOrderBrife getOrder() {
		return order;
	}

	/**
	 * Updates order.totalAmount but not prePaymentAmount, and derives the hint line from the
	 * difference of the two arguments.
	 */
	public void setAmount(double amount, double receivedAmount) {
		order.totalAmount = amount;
		totalAmountView.setText(String.format("%s %s", this.order.currencyFlag, AmountFormatter.format(amount)));
		receiveAmountView.setText(String.format("%s %s", this.order.currencyFlag, AmountFormatter.format(receivedAmount)));

		// With amount 300 and receivedAmount 200 the hint is the collect text plus flag plus the
		// formatted 100; with 200 and 300 it is the refund text for 100; equal values clear it.
		if (amount > receivedAmount) {
			amountAdditionView.setText(String.format("还需收款%s%s", this.order.currencyFlag, AmountFormatter.format(amount - receivedAmount)));
		} else if (amount < receivedAmount) {
			amountAdditionView.setText(String.format("还需退款%s%s", this.order.currencyFlag, AmountFormatter.format(receivedAmount - amount)));
		} else {
			amountAdditionView.setText("");
		}
	}

	public void updateContactVisibility(boolean visibility) {
		boolean hasMobile = StringUtils3.isNotEmpty(order.linkmanMobile);
		// Without a channel order number the call button needs a non-empty, dialable number; with
		// one, any non-empty number is enough.
		boolean isCallMobileAvaiable = !hasChannelOrderNumber() ? hasMobile & MobileValidator.isDialable(order.linkmanMobile) : hasMobile;
		phoneCallView.setVisibility(visibility && isCallMobileAvaiable ? View.VISIBLE : View.GONE);

		// The SMS button and its divider appear only when the number passes the mobile-number
		// check, independent of the dial check above.
		boolean showContactMessage = visibility && MobileValidator.isMobileNumber(order.linkmanMobile);
		contactMessageView.setVisibility(showContactMessage ? View.VISIBLE : View.GONE);
		contactSplitView.setVisibility(showContactMessage ? View.VISIBLE : View.GONE);

		// The no-phone view is shown for the sentinel even when visibility is false, and it
		// overrides the call button by hiding it.
		if ("无电话".equals(order.linkmanMobile)) {
			noPhoneView.setVisibility(View.VISIBLE);
			phoneCallView.setVisibility(View.GONE);
		} else {
			noPhoneView.setVisibility(View.GONE);
		}
	}

	private boolean hasChannelOrderNumber() {
		return StringUtils3.isNotEmpty(order.channelOrderNumber);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling hides the edit button entirely instead of only greying it out.
		editButton.setVisibility(enabled ? VISIBLE : GONE);
	}

	@Override
	public void onClick(View v) {
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		if (v.getId() == PmsResourceIds.id.pms_btn_edit) {
			OrderEditActivity.start(context, this.order);
		} else if (v.getId() == PmsResourceIds.id.pms_btn_comment) {
			// Without a reference order number the local comment screen opens with the PMS order
			// id; otherwise the existing comment is opened by its comment id through a link.
			if (StringUtils.isEmpty(order.refOrderNumber)) {
				OrderCommentActivity.start(context, order.pmsOrderId);
			} else {
				CustomUrl customUrl = new CustomUrl.Builder().setHost("commentDetail").addParam("CommentId", order.commentId).build();
				ChatLauncher.launch(context, customUrl);
			}
		} else if (v.getId() == PmsResourceIds.id.pms_order_contact_call || v.getId() == PmsResourceIds.id.pms_order_no_phone_number) {
			// Dialing is not immediate: it waits for the channel check's response, while tracking
			// is recorded at once.
			judgeCtripChannel();
			ContactTracker.track(context, ContactAction.CallContact, this.order.pmsOrderId, this.order.enumOrderStatus);
		} else if (v.getId() == PmsResourceIds.id.pms_order_contact_message) {
			StoreHomeInfo config = ConfigManager.getStoreHomeInfo();
			// A missing store config counts as having no SMS permission.
			boolean hasPermission = config != null && config.hasPermission(EnumPMSPermission.SMS);
			AppInsntance ins = AppInsntance.getInstance();

			String url = HostConfig2.getHost("PWA") + "/h5/appw/pms/sendmessage?isbcclient=true&navBar=0" + "&haspower=%s" + "&fromsystem=%s" + "&fromchannel=%s" + "&telnumber=%s" + "&tjuserid=%s" + "&tjusertoken=%s" + "&tjstoreguid=%s";
			// The seven placeholders are filled in order: permission, online flag, channel flag,
			// contact number, user id, user token and store guid.
			url = String.format(url, hasPermission, order.isOnlineOrder, order.isChannelOrder, order.linkmanMobile, ins.getUser().userID, ins.getUser().userToken, AccountSessionManager.getInstance().storeGuid);

			CustomUrl customUrl = new CustomUrl.Builder().setHost("pmsweb").addParam("url", url).addParam("mNeedLogin", true).build();

			ChatLauncher.launch(context, customUrl);

			ContactTracker.track(context, ContactAction.SMSContact, this.order.pmsOrderId, this.order.enumOrderStatus);
		}
	}

	public void judgeCtripChannel() {
		Type type = new TypeToken<SimpleResponse<CtripChannelResponse>>() {
		}.getType();
		CtripChannelParam param = new CtripChannelParam();
		// A null order sends an empty order number, so the request is still made.
		param.orderNumber = order != null ? this.order.refOrderNumber : "";
		ParamRequest params = RequestParams.getRequestParams(param);
		new RequestConfig.Builder<>().setParams(params).setResponseType(type).setTag(EnumPMSOrderRequestType.judgectripchannel).setUrl(HostConfig2.getHost("PMS") + "/v1/judgectripchannel").create(context, this);
	}

	@Override
	public void onNetSuccess(Object resp, Object tag) {
		// Only the channel-check tag is handled; responses for other tags are ignored.
		if (tag.equals(EnumPMSOrderRequestType.judgectripchannel)) {
			CtripChannelResponse ctripChannelResponse = (CtripChannelResponse)resp;
			// A null response or a false flag falls back to normal dialing; a true flag with no
			// order does nothing.
			if (ctripChannelResponse != null && ctripChannelResponse.ctripChannel) {
				if (this.order != null) {
					CustomUrl customUrl = new CustomUrl.Builder().setHost("ctripTel").addParam("ctripOrderNumber", this.order.refOrderNumber).build();
					ChatLauncher.launch(context, customUrl);
				}
			} else {
				dialContact();
			}
		}
	}

	private void dialContact() {

		// For orders with a channel order number, a non-empty callNumber takes precedence over the
		// contact mobile.
		if (hasChannelOrderNumber() && StringUtils3.isNotEmpty(order.callNumber)) {
			PhoneDialer.getInstance().dial(context, order.callNumber);
		} else {
			PhoneDialer.getInstance().dial(context, order.linkmanMobile);
		}
	}

	@Override
	public void onNetError(TJError err, Object tag) {
		// Any failure of the channel check still dials, so the user is not left without a call.
		dialContact();
	}
}
