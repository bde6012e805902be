/*
 * Lets the user choose a paper, electronic or special invoice, then either pick an existing title
 * and delivery address or fill them in inline, shows the fee breakdown and returns the result to
 * the caller. onCreate reads the intent extras, binds the views and wires the listeners. It then
 * either shows the data that was passed in or fetches the title list and address list in parallel.
 * Boolean flags shared by the request, reply and check methods track which fetches and saves are
 * still outstanding, so the loading dialog closes, and the result is returned, only when every
 * expected reply has arrived. The save button's enabled state is recomputed from panel visibility
 * and the completion flags that the form views report.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoicePriceRuleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSaveBackModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.business.receipt.viewwidget.CustomRadioGroup;
import com.syvero.hotel.business.receipt.viewwidget.DeliveryReceiptAddressView;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleSuggestRecyclerView;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleView;
import com.syvero.hotel.business.receipt.viewwidget.LinearLayoutWithDispatchTouchListener;
import com.syvero.hotel.business.receipt.viewwidget.SpecialInvoiceView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

import unnamed.InvoiceDataHelper;
import unnamed.CallHelper;
import unnamed.ReceiptUiHelper;
import unnamed.InvoiceTitleSuggestAdapter;
import unnamed.InvoiceEditListener;
import unnamed.InvoiceTitleService;
import unnamed.InvoiceTitleItemDecoration;
import unnamed.EditTextUtils;
import unnamed.ListUtils;
import unnamed.MoneyUtils;
import unnamed.DensityUtil;
import unnamed.StringUtils2;
import unnamed.ActivityTracker;
import unnamed.H5Navigator;
import unnamed.LoadingDialogFragment;
import unnamed.StringUtils;

public class FillInvoiceActivity extends InvoiceBaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener, InvoiceEditListener, NetCallback {

	/**
	 * Intent extra key for the InvoiceTitleModel given to startMe and read in getIntentData; the
	 * result intent uses the same literal string.
	 */
	public static final String INVOICE_TITLE_DATA = "invoice_title_data";

	/**
	 * Extra key for the parcelable DeliveryAddress given to startMe; only the incoming intent uses
	 * it.
	 */
	public static final String DELIVERY_ADDRESS_DATA = "delivery_address_data";

	/**
	 * Extra key for the booking data model that supplies the price rule and the help URL used in
	 * onClick.
	 */
	public static final String OTHER_INFO_DATA = "other_info_data";

	/**
	 * Extra key for the float order amount; if it is missing, getFloatExtra yields 0f and every
	 * computed fee becomes zero.
	 */
	public static final String ORDER_MONEY = "order_money";

	static final long serialVersionUID = -8827247929198188119L;

	// 获取发票抬头页面回传抬头数据
	public final int INVOICE_TITLE_RESPONSE_CODE = 1;

	// 获取专用发票抬头页面回传抬头数据
	public final int SPECIAL_INVOICE_TITLE_RESPONSE_CODE = 2;

	// 获取发票配送地址页面回传地址数据
	public final int DELIVERYADDRESS_RESPONSE_CODE = 3;

	// 当点击发票抬头的修改按钮时,跳转到获取发票抬头页面请求码
	public final int INVOICE_TITLE_REQUEST_CODE = 11;

	// 当点击专用发票抬头的修改按钮时,跳转到获取专用发票抬头页面请求码
	public final int SPECIAL_INVOICE_TITLE_REQUEST_CODE = 12;

	// 当点击发票配送地址的修改按钮时,跳转到获取发票配送地址页面请求码
	public final int DELIVERYADDRESS_REQUEST_CODE = 13;

	// 所有Get请求都需返回
	private boolean mIsAllGetRequestMustBack;

	// 发票抬头请求返回
	private boolean mIsInvoiceBack = false;

	// 发票配送地址页面请求返回
	private boolean mIsDeliveryAddressBack = false;

	/**
	 * Set true in uploadData and set false by checkAllSaveRequestBack once both save flags are
	 * true; while it is false, a save reply only hides the loader.
	 */
	private boolean mIsSaveRequestMustBack;

	// 发票抬头保存成功
	private boolean mIsSaveInvoiceTitleComplete;

	// 配送地址保存成功
	private boolean mIsSaveDeliveryReceiptAddressComplete;

	// 发票信息完成，可往下一步
	private boolean mIsInvoiceInfoComplete;

	// 配送发票完成，可往下一步
	private boolean mIsReceiptInfoComplete;

	// 发票抬头填写完成
	private boolean mIsInvoiceTitleBackComplete;

	// 专用发票抬头填写完成
	private boolean mIsSpecialInvoiceBackComplete;

	// 配送地址填写完成
	private boolean mIsDeliveryReceiptAddressComplete;

	// 发票抬头信息
	private InvoiceTitleModel mInvoiceTitleModel;

	// 配送地址
	private DeliveryAddress mDeliveryAddress;

	// 配送地址列表
	private List<DeliveryAddress> mDeliveryAddressList;

	// 其他信息
	private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;

	/**
	 * Receives its back button and title in initTitle.
	 */
	private TJCommonHeader mHeaderBar;

	// 进度条
	private LoadingDialogFragment mLoadingDialog = new LoadingDialogFragment();

	// 页面xml resource start

	private LinearLayoutWithDispatchTouchListener invoiceContentPanel;

	// 发票帮助文案
	private TextView mTvInvoiceHelpInfo;

	/**
	 * Tapping it opens the help URL, but only after the booking data model is present.
	 */
	private TextView mTvInvoiceHelp;

	/**
	 * Holds the three type buttons; refreshInfoOrRequest detaches its listener while it sets the
	 * type programmatically.
	 */
	private CustomRadioGroup mRadiogroupStyle;

	/**
	 * The checked state of these three buttons is the page's only record of the invoice type; most
	 * refresh methods branch on it.
	 */
	private RadioButton mRadioPaper;

	private RadioButton mRadioElectron;

	private RadioButton mRadioSpecial;

	private TextView mTvInvoiceContent;

	/**
	 * Shows order amount × (1 + fee rate), set in refreshOtherInfo.
	 */
	private TextView mTvInvoiceMoney;

	/**
	 * Hidden in initView and shown only when a price rule is applied.
	 */
	private TextView mTvInvoiceMoneyExtraInfo;

	private View mInvoiceNotePanel;

	/**
	 * Limited to 50 characters; its text is returned under "extra_note".
	 */
	private EditText mInvoiceNote;
	/**
	 * Note passed in by the caller; initView copies it into mInvoiceNote, so getIntentData must
	 * run before initView.
	 */
	private String mInvoiceNoteString;

	// 发票抬头
	private RelativeLayout mRlInvoiceInfo;

	// 发票抬头填写区域
	private FrameLayout mFlInvoiceTitle;

	/**
	 * Inline title form, shown for paper and electronic invoices when no title is picked; it
	 * reports back through onInvoiceTitleBack.
	 */
	private InvoiceTitleView mInvoiceTitleView;

	/**
	 * Receives getTitle() of the picked title in refreshInvoiceTitle.
	 */
	private TextView mTvInvoiceInfoAddress;

	/**
	 * Shows the title style string and is hidden when that string is empty.
	 */
	private TextView mTvInvoiceInfoCompany;

	/**
	 * Shows the picked title's tax number.
	 */
	private TextView mTvInvoiceInfoIdentify;

	private TextView mTvInvoiceInfoChange;

	// 专用发票抬头填写区域
	private FrameLayout mFlInvoiceSpecialTitle;

	/**
	 * Inline form for a special invoice title; it reports back through onSpecialInvoiceTitleBack.
	 */
	private SpecialInvoiceView mSpecialInvoiceView;

	// 发票配送地址
	private RelativeLayout mRlInvoiceReceipt;

	/**
	 * Receiver of the picked postal address, shown on the address card.
	 */
	private TextView mTvInvoiceReceiptName;

	private TextView mTvInvoiceReceiptAddress;

	private TextView mTvInvoiceReceiptChange;

	/**
	 * Email and phone row, shown only for electronic invoices.
	 */
	private LinearLayout mLlInvoiceReceipt;

	/**
	 * Edits here and in the phone field rerun refreshButtonState through afterTextChanged.
	 */
	private ClearEditText mLlInvoiceReceiptEmail;

	private ClearEditText mLlInvoiceReceiptPhone;

	/**
	 * Container of the inline address form, used for paper and special invoices when no address is
	 * picked.
	 */
	private FrameLayout mFlInvoiceReceipt;

	// 服务费
	private TextView mTvInvoiceServiceMoney;

	// 邮费
	private LinearLayout mLlInvoiceEmailMoney;

	private TextView mTvInvoiceEmailMoney;

	// 总价
	private LinearLayout mLlInvoiceTotalMoney;

	private TextView mTvInvoiceTotalMoney;

	/**
	 * Inline address form; it reports back through onDeliveryReceiptAddressBack.
	 */
	private DeliveryReceiptAddressView mDeliveryReceiptAddressView;

	/**
	 * Shown when either fetch fails and hidden again by checkAllGetRequestBack.
	 */
	private LinearLayout mLlNoNet;

	/**
	 * Retry link that reruns requestData.
	 */
	private TextView mTvNoNetRefresh;

	/**
	 * Enabled only by refreshButtonState; saveData also checks it before uploading.
	 */
	private Button mBtnSave;

	/**
	 * Base amount for every fee computed in refreshOtherInfo.
	 */
	private float mOrderMoney;

	// 页面xml resource end

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: extras feed initView, listeners must exist before refreshInfoOrRequest,
		// and refreshInfoOrRequest relies on the bound radio buttons.
		setContentView(R.layout.activity_syvero_fill_invoice);

		getIntentData();

		initView();
		initAction();

		refreshInfoOrRequest();
	}

	// 刷新页面信息或者请求新的数据
	private void refreshInfoOrRequest() {
		if (mInvoiceTitleModel != null && mDeliveryAddress != null) {
			// The helper derives a type from the passed title and address; 0 and 1 map to paper, 2
			// to electronic and 3 to special, and any other value leaves the group unchanged.
			int invoiceType = InvoiceDataHelper.getInvoiceType(0, mInvoiceTitleModel, mDeliveryAddress);

			// The group listener is detached while the derived type is checked, so the passed data is kept.
			mRadiogroupStyle.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) null);

			if (invoiceType == 1 || invoiceType == 0) {
				refreshRadioClick(mRadioPaper.getId());
			} else if (invoiceType == 2) {
				refreshRadioClick(mRadioElectron.getId());
			} else if (invoiceType == 3) {
				refreshRadioClick(mRadioSpecial.getId());
			}

			// Reattached so that later taps by the user rebuild the layout and fetch the lists
			// again.
			mRadiogroupStyle.setOnCheckedChangeListener(this);

			// Runs after the type is set because both refresh methods choose their panels by the
			// checked button.
			refreshInvoiceTitle(mInvoiceTitleModel);
			refreshDeliveryAddress(mDeliveryAddress);
		} else {
			// Without a passed title and address pair, electronic is the default type and both
			// lists are fetched from the server.
			refreshRadioClick(mRadioElectron.getId());
			requestData();
		}

		// Price information is applied on either path, whenever the booking model was passed.
		if (mInvoiceCheckForBookingDataModel != null) {
			refreshOtherInfo(mInvoiceCheckForBookingDataModel);
		}
	}

	// 获取Intent数据
	private void getIntentData() {
		Intent intent = getIntent();
		// With no intent, both models stay null and mOrderMoney stays 0, so the fetch path is
		// taken.
		if (intent != null) {
			mInvoiceTitleModel = (InvoiceTitleModel) intent.getSerializableExtra(INVOICE_TITLE_DATA);
			mDeliveryAddress = (DeliveryAddress) intent.getParcelableExtra(DELIVERY_ADDRESS_DATA);
			mInvoiceCheckForBookingDataModel = (InvoiceCheckForBookingDataModel) intent.getSerializableExtra(OTHER_INFO_DATA);
			mOrderMoney = intent.getFloatExtra(ORDER_MONEY, 0f);
			mInvoiceNoteString = intent.getStringExtra("extra_note");
		}
	}

	/**
	 * 首先需要初始化控件对象
	 */
	private void initView() {
		mHeaderBar = (TJCommonHeader) this.findViewById(R.id.header_bar);
		invoiceContentPanel = (LinearLayoutWithDispatchTouchListener) this.findViewById(R.id.invoice_content_panel);
		// Any touch dispatched inside the content panel hides the title suggestion list.
		invoiceContentPanel.setDispatchTouchEventListener(new LinearLayoutWithDispatchTouchListener.OnDispatchTouchEventListener() {
			@Override
			public void onDispatchTouch() {
				hideSuggestedTitle();
			}
		});
		suggestList = (InvoiceTitleSuggestRecyclerView) findViewById(R.id.suggest_list);
		suggestList.setLayoutManager(new LinearLayoutManager(getContext()));
		suggestList.addItemDecoration(new InvoiceTitleItemDecoration());
		// The suggestion list is capped at 180 dp, converted to pixels for this device.
		suggestList.setMaxHeight(DensityUtil.dip2px(getContext(), 180));
		suggestAdapter = new InvoiceTitleSuggestAdapter(mOnSuggestItemClickListener);
		suggestList.setAdapter(suggestAdapter);
		// 发票帮助文案
		mTvInvoiceHelpInfo = (TextView) this.findViewById(R.id.tv_invoice_help_info);

		mTvInvoiceHelp = (TextView) this.findViewById(R.id.tv_invoice_help);

		mRadiogroupStyle = (CustomRadioGroup) this.findViewById(R.id.radiogroup_style);

		mRadioPaper = (RadioButton) this.findViewById(R.id.radio_paper);

		mRadioElectron = (RadioButton) this.findViewById(R.id.radio_electron);

		mRadioSpecial = (RadioButton) this.findViewById(R.id.radio_special);

		mTvInvoiceContent = (TextView) this.findViewById(R.id.tv_invoice_content);

		mTvInvoiceMoney = (TextView) this.findViewById(R.id.tv_invoice_money);

		mTvInvoiceMoneyExtraInfo = (TextView) this.findViewById(R.id.tv_invoice_money_extra_info);
		// Kept hidden until refreshOtherInfo finds a price rule.
		mTvInvoiceMoneyExtraInfo.setVisibility(View.GONE);

		mInvoiceNotePanel = this.findViewById(R.id.invoice_note_panel);

		mInvoiceNote = (EditText) this.findViewById(R.id.invoice_note);
		mInvoiceNote.setText(mInvoiceNoteString);
		ActivityTracker.trackEditText(mInvoiceNote);
		// setFilters replaces any filters already on this field with the single 50-character
		// limit.
		mInvoiceNote.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

		mRlInvoiceInfo = (RelativeLayout) this.findViewById(R.id.rl_invoice_info);

		mTvInvoiceInfoAddress = (TextView) this.findViewById(R.id.tv_invoice_info_address);

		mTvInvoiceInfoCompany = (TextView) this.findViewById(R.id.tv_invoice_info_company);

		mTvInvoiceInfoIdentify = (TextView) this.findViewById(R.id.tv_invoice_info_identify);

		mTvInvoiceInfoChange = (TextView) this.findViewById(R.id.tv_invoice_info_change);

		mFlInvoiceTitle = (FrameLayout) this.findViewById(R.id.fl_invoice_title);

		mInvoiceTitleView = (InvoiceTitleView) this.findViewById(R.id.invoice_title_view);
		// Both title forms share one suggestion-key listener, so suggestions work in whichever
		// form is visible.
		mInvoiceTitleView.setOnSuggestKeyChangListener(mSuggestKeyChangeListener);

		mFlInvoiceSpecialTitle = (FrameLayout) this.findViewById(R.id.fl_invoice_special_title);

		mSpecialInvoiceView = (SpecialInvoiceView) this.findViewById(R.id.special_invoice_view);
		mSpecialInvoiceView.setOnSuggestKeyChangListener(mSuggestKeyChangeListener);

		mRlInvoiceReceipt = (RelativeLayout) this.findViewById(R.id.rl_invoice_receipt);

		mTvInvoiceReceiptName = (TextView) this.findViewById(R.id.tv_invoice_receipt_name);

		mTvInvoiceReceiptAddress = (TextView) this.findViewById(R.id.tv_invoice_receipt_address);

		mTvInvoiceReceiptChange = (TextView) this.findViewById(R.id.tv_invoice_receipt_change);

		mLlInvoiceReceipt = (LinearLayout) this.findViewById(R.id.ll_invoice_receipt);

		mLlInvoiceReceiptEmail = (ClearEditText) this.findViewById(R.id.ll_invoice_receipt_email);
		EditTextUtils.setupEmailInput(mLlInvoiceReceiptEmail);

		mLlInvoiceReceiptPhone = (ClearEditText) this.findViewById(R.id.ll_invoice_receipt_phone);

		mFlInvoiceReceipt = (FrameLayout) this.findViewById(R.id.fl_invoice_receipt);

		mDeliveryReceiptAddressView = (DeliveryReceiptAddressView) this.findViewById(R.id.delivery_receipt_address_view);

		mTvInvoiceServiceMoney = (TextView) this.findViewById(R.id.tv_invoice_service_money);

		mLlInvoiceEmailMoney = (LinearLayout) this.findViewById(R.id.ll_invoice_email_money);

		mTvInvoiceEmailMoney = (TextView) this.findViewById(R.id.tv_invoice_email_money);

		mLlInvoiceTotalMoney = (LinearLayout) this.findViewById(R.id.ll_invoice_total_money);

		mTvInvoiceTotalMoney = (TextView) this.findViewById(R.id.tv_invoice_total_money);

		mLlNoNet = (LinearLayout) this.findViewById(R.id.ll_no_net);

		mTvNoNetRefresh = (TextView) this.findViewById(R.id.tv_no_net_refresh);

		mBtnSave = (Button) this.findViewById(R.id.btn_save);

		initTitle();
	}

	/**
	 * 实例化标题
	 */
	private void initTitle() {
		// The back arrow behaves like the system back key; 0 and null leave the right side of the
		// header empty.
		mHeaderBar.setTitleBar(R.drawable.back_selector, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, 0, null, getString(R.string.tj_invoice_title));
	}

	/**
	 * 给对象添加事件
	 */
	private void initAction() {
		mTvInvoiceHelp.setOnClickListener(this);

		mRadiogroupStyle.setOnCheckedChangeListener(this);

		// 设置各填写视图的回调接口
		mInvoiceTitleView.setListener(this);
		mSpecialInvoiceView.setListener(this);

		mRlInvoiceInfo.setOnClickListener(this);

		mRlInvoiceReceipt.setOnClickListener(this);

		// Both receipt fields are watched because refreshButtonState reads their text directly.
		mLlInvoiceReceiptEmail.addTextChangedListener(this);

		mLlInvoiceReceiptPhone.addTextChangedListener(this);

		// The title forms and the address form all call back into this activity through
		// InvoiceEditListener.
		mDeliveryReceiptAddressView.setListener(this);

		mBtnSave.setOnClickListener(this);

		mTvNoNetRefresh.setOnClickListener(this);

		mLlNoNet.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The help branch needs the booking model; without it a tap on the help view matches no
		// branch.
		if (v == mTvInvoiceHelp && mInvoiceCheckForBookingDataModel != null) {
			H5Navigator.with(this).openUrl(mInvoiceCheckForBookingDataModel.getInvoiceHelpUrl());

		} else if (v == mRlInvoiceInfo) {
			if (mRadioPaper.isChecked() || mRadioElectron.isChecked()) {
				// Picked-title card: paper and electronic share the normal title picker and
				// special uses its own; the picker is given the response code that
				// onActivityResult switches on.
				InvoiceTitleActivity.startMe(this, INVOICE_TITLE_REQUEST_CODE, INVOICE_TITLE_RESPONSE_CODE, true);
			} else if (mRadioSpecial.isChecked()) {
				SpecialInvoiceAddressActivity.startMe(this, SPECIAL_INVOICE_TITLE_REQUEST_CODE, SPECIAL_INVOICE_TITLE_RESPONSE_CODE, true);
			}

		} else if (v == mRlInvoiceReceipt) {
			if (mRadioPaper.isChecked() || mRadioSpecial.isChecked()) {
				// The address picker receives mode 1 for paper and special invoices and mode 2 for
				// electronic ones.
				DeliveryReceiptAddressActivity.startMe(this, 1, DELIVERYADDRESS_REQUEST_CODE, DELIVERYADDRESS_RESPONSE_CODE, true);

			} else if (mRadioElectron.isChecked()) {
				DeliveryReceiptAddressActivity.startMe(this, 2, DELIVERYADDRESS_REQUEST_CODE, DELIVERYADDRESS_RESPONSE_CODE, true);
			}

		} else if (v == mBtnSave) {
			scheduleSaveData();

		} else if (v == mTvNoNetRefresh) {
			requestData();
		}
	}

	// 检查数据是否有效
	private void scheduleSaveData() {
		// A non-person title is rejected when its tax number is shorter than 15 characters; for
		// example, a company title with a 14-character number shows the error dialog and nothing
		// is saved.
		if (mInvoiceTitleModel != null && mInvoiceTitleModel.getEntityType() != (InvoiceTitleListModel.ENTITY_TYPE_PERSON) && mInvoiceTitleModel.getTaxNo().length() < 15) {
			CallHelper.showDialog(this, getString(R.string.tj_invoice_special_identify_error), Gravity.CENTER, getString(R.string.tj_sure), null);
			return;
		}

		// 检查注册邮箱格式
		boolean isEmailRegular = StringUtils2.isEmail(mLlInvoiceReceiptEmail.getText().toString().trim());
		// After this inversion, true means the email is invalid; the two phone flags below are
		// inverted the same way.
		isEmailRegular = !isEmailRegular;

		// 检查手机号码格式
		boolean isMobileRegular = StringUtils2.isMobile(mLlInvoiceReceiptPhone.getText().toString().trim());
		isMobileRegular = !isMobileRegular;

		// 检查收件人手机号码格式
		boolean isReceiptMobileRegular = StringUtils2.isMobile(mDeliveryReceiptAddressView.getReceiptPhone().getText().toString().trim());
		isReceiptMobileRegular = !isReceiptMobileRegular;

		// The recipient phone is checked only while the inline address form's container is
		// visible.
		if (mFlInvoiceReceipt.getVisibility() == View.VISIBLE && isReceiptMobileRegular) {
			CallHelper.showDialog(this, getString(R.string.tj_phone_number_error), Gravity.CENTER, getString(R.string.tj_sure), null);
			return;
		}

		// For the electronic row, an invalid phone takes priority over an invalid email, so only
		// one dialog appears.
		if (mLlInvoiceReceipt.getVisibility() == View.VISIBLE && (isEmailRegular || isMobileRegular)) {
			if (isMobileRegular) {
				CallHelper.showDialog(this, getString(R.string.tj_phone_number_error), Gravity.CENTER, getString(R.string.tj_sure), null);

			} else if (isEmailRegular) {
				CallHelper.showDialog(this, getString(R.string.tj_email_format_error), Gravity.CENTER, getString(R.string.tj_sure), null);
			}

			return;
		}

		// 普通发票或者专用发票才需要验证字数
		if (mRadioPaper.isChecked() || mRadioSpecial.isChecked()) {
			// A postal address shorter than 3 characters, such as "AB", is rejected before
			// anything is uploaded.
			if (StringUtils.isEmpty(mDeliveryAddress.address) || mDeliveryAddress.address.length() < 3) {
				CallHelper.showDialog(this, getString(R.string.tj_delivery_address_service_address_too_short), Gravity.CENTER, getString(R.string.tj_sure), null);
				return;
			}
		}

		saveData();
	}

	// 保存用户信息
	private void saveData() {
		// Uploads only while the button is enabled, so the completeness rules in
		// refreshButtonState also gate saving.
		if (mBtnSave.isEnabled()) {
			uploadData();
		}
	}

	// 上传数据
	private void uploadData() {
		showOrHideLoading(true);

		// 现在要开始发送请求了
		mIsSaveRequestMustBack = true;
		// Both flags start as done and are cleared only for parts still edited inline; a picked
		// card counts as already saved, so only inline data is sent.
		mIsSaveInvoiceTitleComplete = true;
		mIsSaveDeliveryReceiptAddressComplete = true;

		// 获取发票抬头界面是否显示了
		if (mInvoiceTitleView.getVisibility() == View.VISIBLE) {
			mIsSaveInvoiceTitleComplete = false;

		} else if (mSpecialInvoiceView.getVisibility() == View.VISIBLE) {
			mIsSaveInvoiceTitleComplete = false;
		}

		// 获取发票配送页面是否显示了
		if (mDeliveryReceiptAddressView.getVisibility() == View.VISIBLE) {
			mIsSaveDeliveryReceiptAddressComplete = false;

		} else if (mLlInvoiceReceipt.getVisibility() == View.VISIBLE) {
			mIsSaveDeliveryReceiptAddressComplete = false;
		}

		// Both saves use this activity as the callback, and onNetSuccess tells their replies apart
		// by request type.
		if (!mIsSaveInvoiceTitleComplete) {
			// 请求保存发票抬头
			InvoiceTitleService.saveInvoiceTitle(this, mInvoiceTitleModel, this);
		}

		if (!mIsSaveDeliveryReceiptAddressComplete) {
			// 请求保存配送地址
			InvoiceTitleService.saveDeliveryAddress(this, mDeliveryAddress, this);
		}
	}

	// 页面回传信息
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are told apart by resultCode, which each picker receives from startMe, and not
		// by requestCode.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == DELIVERYADDRESS_RESPONSE_CODE) {
			if (data == null) {
				requestInvoiceTitle(false);

			} else {

				// The picked address comes back under "should_select_item_back"; the title pickers
				// below use the same key.
				mDeliveryAddress = (DeliveryAddress) data.getParcelableExtra("should_select_item_back");
				if (mDeliveryAddress == null) {
					requestInvoiceTitle(false);
				} else {
					refreshDeliveryAddress(mDeliveryAddress);
				}
			}

		} else if (resultCode == INVOICE_TITLE_RESPONSE_CODE) {
			if (data == null) {
				requestDeliveryAddress(false);

			} else {

				mInvoiceTitleModel = (InvoiceTitleModel) data.getSerializableExtra("should_select_item_back");
				if (mInvoiceTitleModel == null) {
					requestDeliveryAddress(false);
				} else {
					// A returned title replaces the current one and switches the page to the title
					// card.
					refreshInvoiceTitle(mInvoiceTitleModel);
				}
			}

		} else if (resultCode == SPECIAL_INVOICE_TITLE_RESPONSE_CODE) {
			if (data == null) {
				requestDeliveryAddress(false);

			} else {

				mInvoiceTitleModel = (InvoiceTitleModel) data.getSerializableExtra("should_select_item_back");
				if (mInvoiceTitleModel == null) {
					requestDeliveryAddress(false);
				} else {
					refreshInvoiceTitle(mInvoiceTitleModel);
				}
			}
		}
	}

	// 请求数据
	private void requestData() {
		// 现在开始发送请求数据
		showOrHideLoading(true);

		// Combined load: both reply flags are reset, and checkAllGetRequestBack acts only when
		// both are true.
		mIsAllGetRequestMustBack = true;

		mIsInvoiceBack = false;

		mIsDeliveryAddressBack = false;

		requestInvoiceTitle(true);

		requestDeliveryAddress(true);
	}

	// 请求发票抬头
	private void requestInvoiceTitle(boolean lAll) {
		// A single refresh (lAll false) turns off the combined flag, so its reply only hides the
		// loader and the no-network panel and picks no default address.
		if (!lAll) {
			mIsAllGetRequestMustBack = false;
		}

		showOrHideLoading(true);

		// 发送发票抬头请求
		if (mRadioPaper.isChecked() || mRadioElectron.isChecked()) {
			// Paper and electronic titles come from one search and special titles from another;
			// with none of the three buttons checked, no search is sent.
			InvoiceTitleService.searchInvoiceTitles(this, 0, 1, this);

		} else if (mRadioSpecial.isChecked()) {
			InvoiceTitleService.searchSpecialInvoiceTitles(this, 0, 1, this);
		}
	}

	// 请求获取发票配送地址列表
	private void requestDeliveryAddress(boolean lAll) {
		if (!lAll) {
			mIsAllGetRequestMustBack = false;
		}

		showOrHideLoading(true);

		// 发送发票配送地址请求
		InvoiceTitleService.getDeliveryAddresses(this, this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Called for both receipt fields; it only re-evaluates whether saving is allowed.
		refreshButtonState();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A type change by the user rebuilds the layout and fetches both lists again, so replies
		// replace the current title and address.
		refreshRadioClick(checkedId);

		requestData();
	}

	// 刷新发票类型单选数据
	private void refreshRadioClick(int checkedId) {
		// Draws the checkmark first, hides the keyboard, then switches the panels for the chosen
		// type.
		refreshInvoiceStyle(checkedId);

		ReceiptUiHelper.hideSoftInput(this);

		switch (checkedId) {
			/** 普通纸质发票 */
			case R.id.radio_paper:
				// setChecked keeps the group in sync when this method is called with the listener
				// detached.
				mRadioPaper.setChecked(true);

				// These visibilities are a starting layout; refreshInvoiceTitle and
				// refreshDeliveryAddress later narrow them to the card or the form.
				mRlInvoiceInfo.setVisibility(View.VISIBLE);
				mFlInvoiceTitle.setVisibility(View.VISIBLE);
				mFlInvoiceSpecialTitle.setVisibility(View.GONE);

				mRlInvoiceReceipt.setVisibility(View.VISIBLE);
				mLlInvoiceReceipt.setVisibility(View.GONE);
				mFlInvoiceReceipt.setVisibility(View.VISIBLE);

				// 显示邮费, 总金额
				mLlInvoiceEmailMoney.setVisibility(View.VISIBLE);
				mLlInvoiceTotalMoney.setVisibility(View.VISIBLE);
				break;

			/** 电子发票 */
			case R.id.radio_electron:
				mRadioElectron.setChecked(true);

				mRlInvoiceInfo.setVisibility(View.VISIBLE);
				mFlInvoiceTitle.setVisibility(View.VISIBLE);
				mFlInvoiceSpecialTitle.setVisibility(View.GONE);

				// Electronic invoices use the email and phone row instead of a postal address and
				// hide postage and total.
				mRlInvoiceReceipt.setVisibility(View.GONE);
				mLlInvoiceReceipt.setVisibility(View.VISIBLE);
				mFlInvoiceReceipt.setVisibility(View.GONE);

				// 隐藏邮费, 总金额
				mLlInvoiceEmailMoney.setVisibility(View.GONE);
				mLlInvoiceTotalMoney.setVisibility(View.GONE);

				break;

			/** 专用发票 */
			case R.id.radio_special:
				mRadioSpecial.setChecked(true);

				mRlInvoiceInfo.setVisibility(View.VISIBLE);
				// Special invoices use the special title form but the same postal panels as paper.
				mFlInvoiceTitle.setVisibility(View.GONE);
				mFlInvoiceSpecialTitle.setVisibility(View.VISIBLE);

				mRlInvoiceReceipt.setVisibility(View.VISIBLE);
				mLlInvoiceReceipt.setVisibility(View.GONE);
				mFlInvoiceReceipt.setVisibility(View.VISIBLE);

				// 显示邮费, 总金额
				mLlInvoiceEmailMoney.setVisibility(View.VISIBLE);
				mLlInvoiceTotalMoney.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
	}

	// 配送地址填写回传
	@Override
	public void onDeliveryReceiptAddressBack(DeliveryAddress deliveryAddress, boolean isDeliveryReceiptAddressComplete) {
		// The form view reports the address it holds and whether it is complete; the flag is per
		// form, so switching types keeps each form's state.
		mDeliveryAddress = deliveryAddress;
		mIsDeliveryReceiptAddressComplete = isDeliveryReceiptAddressComplete;

		refreshButtonState();
	}

	// 发票抬头填写回传
	@Override
	public void onInvoiceTitleBack(InvoiceTitleModel invoiceTitle, boolean isInvoiceTitleComplete) {
		// The title forms and the special form all write mInvoiceTitleModel, so whichever reported
		// last supplies the title that is saved.
		mInvoiceTitleModel = invoiceTitle;
		mIsInvoiceTitleBackComplete = isInvoiceTitleComplete;

		refreshButtonState();
	}

	// 专用发票抬头填写回传
	@Override
	public void onSpecialInvoiceTitleBack(InvoiceTitleModel invoiceTitle, boolean isSpecialInvoiceComplete) {
		mInvoiceTitleModel = invoiceTitle;
		mIsSpecialInvoiceBackComplete = isSpecialInvoiceComplete;

		refreshButtonState();
	}

	@Override
	public void onNetSuccess(Object responseResult, Object userObject) {
		// 1.获取发票抬头列表
		if (userObject.equals(EnumRequestType.searchinvoicetitle)) {
			InvoiceTitleListModel invoiceTitleListModel = (InvoiceTitleListModel) responseResult;
			List<InvoiceTitleModel> invoiceTitleList = invoiceTitleListModel.getInvoiceTitles();

			if (ListUtils.isNotEmpty(invoiceTitleList)) {
				// 取第一个作为抬头显示
				mInvoiceTitleModel = invoiceTitleList.get(0);

				refreshInvoiceTitle(mInvoiceTitleModel);

			} else {
				mInvoiceTitleModel = null;
				refreshInvoiceTitle(mInvoiceTitleModel);
			}

			// Marked as returned before the check, then the button is recomputed after the panels
			// have changed.
			mIsInvoiceBack = true;

			checkAllGetRequestBack();

			refreshButtonState();

			// 2. 获取联系人列表
		} else if (userObject.equals(EnumRequestType.getCustomerInvoices)) {
			// Only stored here; a default address is chosen in checkAllGetRequestBack once both
			// fetches are back.
			mDeliveryAddressList = ((GetCustomerInvoicesContent) responseResult).list;
			mIsDeliveryAddressBack = true;

			checkAllGetRequestBack();

			refreshButtonState();

			// 3. 保存发票抬头
		} else if (userObject.equals(EnumRequestType.saveinvoicetitle)) {
			mIsSaveInvoiceTitleComplete = true;
			if (mInvoiceTitleModel != null && responseResult != null) {
				// Copies the server's title id into the model so the returned title carries it.
				mInvoiceTitleModel.setTitleId(((InvoiceTitleSaveBackModel) responseResult).getData());
			}
			checkAllSaveRequestBack();

			// 4. 保存配送地址
		} else if (userObject.equals(EnumRequestType.saveCustomerInvoices)) {
			mIsSaveDeliveryReceiptAddressComplete = true;

			if (mDeliveryAddress != null && responseResult != null) {
				// Copies the saved address id from the response into the current address.
				mDeliveryAddress.id = ((DeliveryAddress) responseResult).id;
			}

			checkAllSaveRequestBack();
		}
	}

	@Override
	public void onNetError(TJError error, Object userObject) {
		if (userObject.equals(EnumRequestType.searchinvoicetitle)) {
			// A failed fetch hides that section, shows the no-network panel and ends the combined
			// load.
			mRlInvoiceInfo.setVisibility(View.GONE);
			mLlNoNet.setVisibility(View.VISIBLE);
			showOrHideLoading(false);
			mIsAllGetRequestMustBack = false;

		} else if (userObject.equals(EnumRequestType.getCustomerInvoices)) {
			mRlInvoiceReceipt.setVisibility(View.GONE);
			mLlNoNet.setVisibility(View.VISIBLE);
			showOrHideLoading(false);
			mIsAllGetRequestMustBack = false;

		} else if (userObject.equals(EnumRequestType.saveinvoicetitle) || userObject.equals(EnumRequestType.saveCustomerInvoices)) {

			// A failed save only hides the loader; the flags stay as they are and the page remains
			// open.
			showOrHideLoading(false);
		}

		// The server message, if any, is shown for every failure type.
		if (StringUtils2.isNotEmpty(error.errorMessage)) {
			Toast.makeText(this, error.errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	// 检查保存请求是否都已经返回
	private void checkAllSaveRequestBack() {
		// Example: an electronic invoice with a picked title starts with the title flag true and
		// sends only the address save; that reply completes the run and the page returns.
		if (mIsSaveRequestMustBack && mIsSaveInvoiceTitleComplete && mIsSaveDeliveryReceiptAddressComplete) {
			mIsSaveRequestMustBack = false;
			showOrHideLoading(false);

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The caller reads the title under "invoice_title_data", the address under
			// "delviery_address_data", the type 1, 2 or 3 under "accurate_invoice_title" and the
			// note under "extra_note".
			bundle.putSerializable("invoice_title_data", mInvoiceTitleModel);
			bundle.putParcelable("delviery_address_data", mDeliveryAddress);
			intent.putExtras(bundle);
			intent.putExtra("accurate_invoice_title", getAccurateInvoiceType());
			intent.putExtra("extra_note", mInvoiceNote.getText().toString());
			setResult(RESULT_OK, intent);
			finish();

		} else if (!mIsSaveRequestMustBack) {
			showOrHideLoading(false);
		}
	}

	// 检查Get请求是否都已经返回
	private void checkAllGetRequestBack() {
		// Runs its full work only once, after both combined fetches are back, because
		// mIsAllGetRequestMustBack is then cleared.
		if (mIsAllGetRequestMustBack && mIsInvoiceBack && mIsDeliveryAddressBack) {
			showOrHideLoading(false);
			mIsAllGetRequestMustBack = false;

			mLlNoNet.setVisibility(View.GONE);

			// With an empty list, mDeliveryAddress keeps its earlier value, for example the
			// address from the intent.
			if (ListUtils.isNotEmpty(mDeliveryAddressList)) {
				// 在有配送地址的情况下,获取一个默认的联系人
				mDeliveryAddress = InvoiceDataHelper.pickDeliveryAddress(getAccurateInvoiceType(), mDeliveryAddressList);
			}

			// Called even when the address is null, so the inline form is shown for an empty
			// account.
			refreshDeliveryAddress(mDeliveryAddress);
		} else if (!mIsAllGetRequestMustBack) {
			showOrHideLoading(false);
			mLlNoNet.setVisibility(View.GONE);
		}
	}

	// 获取发票精细类型: 1 纸质, 2 电子, 3 专用
	private int getAccurateInvoiceType() {
		// Falls back to 1, paper, when no button is checked.
		int invoiceType = 1;

		if (mRadioPaper.isChecked()) {
			invoiceType = 1;

		} else if (mRadioElectron.isChecked()) {
			invoiceType = 2;

		} else if (mRadioSpecial.isChecked()) {
			invoiceType = 3;
		}
		return invoiceType;
	}

	// 设置发票其他信息
	private void refreshOtherInfo(InvoiceCheckForBookingDataModel invoiceCheckForBookingDataModel) {
		// Without a price rule, the fee views keep their layout text and the extra info stays
		// hidden.
		if (invoiceCheckForBookingDataModel == null || invoiceCheckForBookingDataModel.getInvoicePriceRule() == null)
			return;

		InvoicePriceRuleModel invoicePriceRuleModel = invoiceCheckForBookingDataModel.getInvoicePriceRule();

		// 发票费率
		float invoiceRate = invoicePriceRuleModel.getFeeRate();

		// 邮费
		float emailMoney = MoneyUtils.round(invoicePriceRuleModel.getShippingFee(), 2);

		// 费率
		String rateCut = String.valueOf(invoiceRate * 100);

		// 开票金额 ＝ 订单金额 × 发票费率
		float serviceMoney = MoneyUtils.multiply(mOrderMoney, invoiceRate);

		// 总金额 ＝ 开票金额+邮费
		float totalMoney = MoneyUtils.multiply(mOrderMoney, invoiceRate);
		totalMoney = MoneyUtils.add(new float[]{totalMoney, emailMoney});

		// 订单金额 × (1 + 发票费率)
		float openMoney = MoneyUtils.multiply(mOrderMoney, invoiceRate + 1);

		// 开票金额 ＝ 订单金额 × 发票费率
		String serviceMoneyCut = String.valueOf(MoneyUtils.round(serviceMoney, 2));

		// 总金额, 保留两位小数
		String totalMoneyCut = String.valueOf(MoneyUtils.round(totalMoney, 2));

		mTvInvoiceContent.setText(invoicePriceRuleModel.getProject());
		mTvInvoiceMoney.setText("¥" + String.valueOf(MoneyUtils.round(openMoney, 2)));
		mTvInvoiceMoneyExtraInfo.setVisibility(View.VISIBLE);
		mTvInvoiceHelpInfo.setText(String.format(getString(R.string.tj_invoice_help_info), rateCut));
		mTvInvoiceServiceMoney.setText(String.format(getString(R.string.tj_invoice_money_info), serviceMoneyCut, rateCut));
		// Postage is printed with String.valueOf, for example "12.0", without the two-decimal
		// formatting used for the total.
		mTvInvoiceEmailMoney.setText(String.format(getString(R.string.tj_invoice_email_money), String.valueOf(emailMoney)));
		mTvInvoiceTotalMoney.setText(String.format(getString(R.string.tj_invoice_total_money), totalMoneyCut));
	}

	// 刷新页面抬头信息
	private void refreshInvoiceTitle(InvoiceTitleModel invoiceTitleModel) {
		// A picked title shows the summary card and hides both inline forms.
		if (invoiceTitleModel != null) {
			mRlInvoiceInfo.setVisibility(View.VISIBLE);
			mFlInvoiceTitle.setVisibility(View.GONE);
			mFlInvoiceSpecialTitle.setVisibility(View.GONE);

			mTvInvoiceInfoAddress.setText(invoiceTitleModel.getTitle());

			String companyString = invoiceTitleModel.getInvoiceTitleStyleStr();
			mTvInvoiceInfoCompany.setText(companyString);
			mTvInvoiceInfoCompany.setVisibility(StringUtils2.isNotEmpty(companyString) ? View.VISIBLE : View.GONE);

			mTvInvoiceInfoIdentify.setText(invoiceTitleModel.getTaxNo());

		} else {
			// No title: the inline form for the current type is shown, and both forms are cleared
			// so no stale input remains.
			if (mRadioPaper.isChecked() || mRadioElectron.isChecked()) {
				mRlInvoiceInfo.setVisibility(View.GONE);
				mFlInvoiceTitle.setVisibility(View.VISIBLE);
				mFlInvoiceSpecialTitle.setVisibility(View.GONE);

			} else if (mRadioSpecial.isChecked()) {
				mRlInvoiceInfo.setVisibility(View.GONE);
				mFlInvoiceTitle.setVisibility(View.GONE);
				mFlInvoiceSpecialTitle.setVisibility(View.VISIBLE);
			}

			mInvoiceTitleView.setData(null);
			mSpecialInvoiceView.setData(null);
		}
	}

	// 刷新页面配送地址信息
	private void refreshDeliveryAddress(DeliveryAddress deliveryAddress) {
		// With an address, the inline form is hidden and either the electronic row or the postal
		// card is filled.
		if (deliveryAddress != null) {
			mFlInvoiceReceipt.setVisibility(View.GONE);

			if (mRadioElectron.isChecked()) {
				mRlInvoiceReceipt.setVisibility(View.GONE);
				mLlInvoiceReceipt.setVisibility(View.VISIBLE);

				// Setting these texts fires afterTextChanged, so the save button is recomputed.
				mLlInvoiceReceiptEmail.setText(deliveryAddress.email);
				mLlInvoiceReceiptPhone.setText(deliveryAddress.mobile);

			} else {
				mRlInvoiceReceipt.setVisibility(View.VISIBLE);
				mLlInvoiceReceipt.setVisibility(View.GONE);

				mTvInvoiceReceiptName.setText(deliveryAddress.receiver);

				String address = deliveryAddress.getDetailAddress();
				mTvInvoiceReceiptAddress.setText(address);
			}

		} else {
			// No address: electronic shows the empty row, while paper and special show the inline
			// address form.
			if (mRadioElectron.isChecked()) {
				mRlInvoiceReceipt.setVisibility(View.GONE);
				mLlInvoiceReceipt.setVisibility(View.VISIBLE);
				mFlInvoiceReceipt.setVisibility(View.GONE);

			} else if (mRadioSpecial.isChecked() || mRadioPaper.isChecked()) {
				mRlInvoiceReceipt.setVisibility(View.GONE);
				mLlInvoiceReceipt.setVisibility(View.GONE);
				mFlInvoiceReceipt.setVisibility(View.VISIBLE);
			}
		}
	}

	// 刷新发票类型Button
	private void refreshInvoiceStyle(int checkedId) {
		// setCompoundDrawables uses the bounds as given, so the bounds are set to the intrinsic
		// size first; only the checked button gets the drawable.
		Drawable mRadioDrawable = getResources().getDrawable(R.drawable.check_right);
		mRadioDrawable.setBounds(0, 0, mRadioDrawable.getIntrinsicWidth(), mRadioDrawable.getIntrinsicHeight());

		switch (checkedId) {
			case R.id.radio_paper:
				mRadioPaper.setCompoundDrawables(null, null, mRadioDrawable, null);
				mRadioElectron.setCompoundDrawables(null, null, null, null);
				mRadioSpecial.setCompoundDrawables(null, null, null, null);
				break;

			case R.id.radio_electron:
				mRadioPaper.setCompoundDrawables(null, null, null, null);
				mRadioElectron.setCompoundDrawables(null, null, mRadioDrawable, null);
				mRadioSpecial.setCompoundDrawables(null, null, null, null);
				break;

			case R.id.radio_special:
				mRadioPaper.setCompoundDrawables(null, null, null, null);
				mRadioElectron.setCompoundDrawables(null, null, null, null);
				mRadioSpecial.setCompoundDrawables(null, null, mRadioDrawable, null);
				break;

			default:
				break;
		}
	}

	// 刷新保存按钮的可用状态
	private void refreshButtonState() {
		// Both flags are reset and then set by any rule that matches, so hidden panels never count
		// as complete.
		mIsInvoiceInfoComplete = false;
		mIsReceiptInfoComplete = false;

		// 检查抬头
		if (mRlInvoiceInfo.getVisibility() == View.VISIBLE) {
			mIsInvoiceInfoComplete = true;
		}

		// An inline form counts only while it is visible and has reported itself complete.
		if (mFlInvoiceTitle.getVisibility() == View.VISIBLE && mIsInvoiceTitleBackComplete) {
			mIsInvoiceInfoComplete = true;
		}

		if (mFlInvoiceSpecialTitle.getVisibility() == View.VISIBLE && mIsSpecialInvoiceBackComplete) {
			mIsInvoiceInfoComplete = true;
		}

		// 检查联系人信息
		if (mRlInvoiceReceipt.getVisibility() == View.VISIBLE) {
			mIsReceiptInfoComplete = true;
		}

		if (mFlInvoiceReceipt.getVisibility() == View.VISIBLE && mIsDeliveryReceiptAddressComplete) {
			mIsReceiptInfoComplete = true;
		}

		// 检查邮箱
		String email = mLlInvoiceReceiptEmail.getText().toString().trim();

		// 检查手机
		String phone = mLlInvoiceReceiptPhone.getText().toString().trim();

		// The electronic row is complete once both fields are non-empty; their values are also
		// copied into mDeliveryAddress, which is created if null. Format is checked only when
		// saving.
		if (mLlInvoiceReceipt.getVisibility() == View.VISIBLE) {
			if (StringUtils2.isNotEmpty(email) && StringUtils2.isNotEmpty(phone)) {
				if (mDeliveryAddress == null) {
					mDeliveryAddress = new DeliveryAddress();
				}

				mDeliveryAddress.email = email;
				mDeliveryAddress.mobile = phone;

				mIsReceiptInfoComplete = true;
			}
		}

		if (mIsInvoiceInfoComplete && mIsReceiptInfoComplete) {
			mBtnSave.setEnabled(true);
		} else {
			mBtnSave.setEnabled(false);
		}
	}

	@Override
	public void onDestroy() {
		// Cancels pending requests for all four request types this page sends.
		super.onDestroy();
		// 取消网络请求
		TJNetworkManager.getInstence().cancelAll(EnumRequestType.searchinvoicetitle);
		TJNetworkManager.getInstence().cancelAll(EnumRequestType.getCustomerInvoices);
		TJNetworkManager.getInstence().cancelAll(EnumRequestType.saveinvoicetitle);
		TJNetworkManager.getInstence().cancelAll(EnumRequestType.saveCustomerInvoices);
	}

	/**
	 * Guards against showing the same dialog fragment twice when several requests start together.
	 */
	private boolean mDialogShowing;

	// 显示或者隐藏进度条显示框
	private void showOrHideLoading(boolean show) {
		if (show && !mDialogShowing) {
			mDialogShowing = true;

			mLoadingDialog.show(getSupportFragmentManager());

		} else if (!show && mLoadingDialog.isAdded()) {
			mDialogShowing = false;

			mLoadingDialog.dismiss();
		}
	}

	public static void startMe(Activity activity, InvoiceTitleModel invoiceTitleModel, DeliveryAddress deliveryAddress, float orderMoney, InvoiceCheckForBookingDataModel invoiceCheckForBookingDataModel, int requestCode) {
		// Overload without a note; it passes null, which leaves the note field empty.
		startMe(activity, invoiceTitleModel, null, deliveryAddress, orderMoney, invoiceCheckForBookingDataModel, requestCode);
	}

	public static void startMe(Activity activity, InvoiceTitleModel invoiceTitleModel, String invoiceNoteString, DeliveryAddress deliveryAddress, float orderMoney, InvoiceCheckForBookingDataModel invoiceCheckForBookingDataModel, int requestCode) {
		Intent intent = new Intent(activity, FillInvoiceActivity.class);

		Bundle bundle = new Bundle();
		bundle.putFloat(ORDER_MONEY, orderMoney);
		bundle.putString("extra_note", invoiceNoteString);
		bundle.putSerializable(INVOICE_TITLE_DATA, invoiceTitleModel);
		bundle.putParcelable(DELIVERY_ADDRESS_DATA, deliveryAddress);
		bundle.putSerializable(OTHER_INFO_DATA, invoiceCheckForBookingDataModel);

		intent.putExtras(bundle);

		// The caller receives the result in onActivityResult under this requestCode, with
		// RESULT_OK when the save succeeds.
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void fillSuggest(InvoiceTitleSearchResult result) {
		// Search results fill whichever title form is visible.
		if (ActivityTracker.isVisible(mInvoiceTitleView)) {
			mInvoiceTitleView.fillFromSearchResult(result);
		}
		if (ActivityTracker.isVisible(mSpecialInvoiceView)) {
			mSpecialInvoiceView.fillFromSearchResult(result);
		}
	}

	@Override
	protected View findSuggestAnchor() {
		// Returns the title input the suggestion list is anchored to, or null when neither form is
		// visible.
		if (ActivityTracker.isVisible(mInvoiceTitleView)) {
			return mInvoiceTitleView.getTitleInput();
		}
		if (ActivityTracker.isVisible(mSpecialInvoiceView)) {
			return mSpecialInvoiceView.getTitleInput();
		}

		return null;
	}

	@Override
	protected ViewGroup getContentView() {
		// Returns the panel whose touch listener hides the suggestions.
		return invoiceContentPanel;
	}
}
