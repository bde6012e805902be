/*
 * Lets a user view, edit and save the invoice details for one order. onCreate reads the order id
 * and the already-placed flag, clears the shared region in the application object and requests the
 * saved invoice asynchronously. The JSON reply is parsed by Gson and written into the form, and
 * its region is also stored in that shared object. Tapping the region row opens a province picker,
 * and onResume redraws the region text from the shared object, or from its temp copy once a
 * broadcast has set isChange. Saving validates the form for the current invoice type and recipient
 * kind, submits an InvoiceInfo, and on success broadcasts a refresh and finishes.
 */
package com.raltalia.android.shortrent.pages.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.invoice.bean.AddressInfo;
import com.raltalia.android.shortrent.pages.invoice.bean.InvoiceInfo;
import com.raltalia.android.shortrent.pages.invoice.bean.InvoiceInfoBean;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.activity.RoomAddSelectProvince;
import com.raltalia.landlord.pages.room.add.bean.LRoomBaseInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 发票信息
 */
public class InvoiceInfoActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_navigation_back;
	/**
	 * Registered in onCreate and unregistered in onDestroy; its only effect on this page is
	 * setting isChange.
	 */
	private CloseSelfReceiver closeReceiver;

	private TextView tv_navigation_title;
	private TextView tv_navigation_right;

	private TextView tv_electronic_invoice;
	private TextView tv_paper_invoice;

	private LinearLayout layout_electronic_invoice_tip;

	private LinearLayout layout_electronic_invoice;
	private EditText et_mail_address;

	private LinearLayout layout_paper_invoice;
	private LinearLayout ll_single_person;
	private ImageView iv_single_person;
	private LinearLayout ll_company, ll_ratepay_id;
	private ImageView iv_company;
	private EditText et_invoice_title;
	private EditText et_ratepay_id;
	private TextView tv_invoice_desc;

	private EditText et_invoice_remarks;
	private EditText et_name;
	private EditText et_phone;
	private TextView tv_address;
	private EditText et_detail_address;
	private LinearLayout ll_invoice_notice;
	private RelativeLayout rl_address;
	/**
	 * Help page address taken from the server reply; the notice row opens it only when this is
	 * non-empty.
	 */
	private String invoiceUrl;
	/**
	 * Stays 0 when the launching intent has no orderId extra; it is sent with both requests and
	 * with the refresh broadcast.
	 */
	private long orderId;
	/**
	 * Starts as 2 to match the company state that initView draws; checkInfomation requires and
	 * sends a tax id only while this is 2.
	 */
	private int option = 2;// 1个人 2单位

	/**
	 * Set only by CloseSelfReceiver; when true, the region is read from the application's temp
	 * submit info instead of the main one.
	 */
	private boolean isChange = false;
	/**
	 * Last region read in onResume or checkInfomation; it keeps its old value when the temp submit
	 * info is null.
	 */
	private LRoomBaseInfo roomBaseInfo = null;
	/**
	 * When true, initData leaves both type tabs without click listeners and invoiceTypeSwitch
	 * draws the selected tab grey, so the type cannot change.
	 */
	private boolean isSubmitedOrder = false;// 是否下单支付过

	/**
	 * Keeps its default of 2 when the reply carries no InvoiceInfo, so initData then shows the
	 * electronic layout.
	 */
	private int invoiceType = 2;// 1:纸质发票 2：电子发票

	private View line_ratepay_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_info);

		Intent intent = getIntent();
		if (intent != null) {
			// Both extras fall back to defaults (0 and false) when absent.
			orderId = intent.getLongExtra("orderId", 0);
			isSubmitedOrder = intent.getBooleanExtra("isSubmitedOrder", false);
		}

		initView();
		// Starts from no region so a selection left by another page is not shown or sent.
		MayiApplication.getInstance().setSubmitRoomInfo(null);
		// The reply arrives later, so the form shows the initView defaults until initData runs.
		createGetInvoiceInfoRequest();

		// Listens for the room-add close action, which only updates isChange.
		closeReceiver = new CloseSelfReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.landlord.roomadd.close");
		registerReceiver(closeReceiver, filter);
	}

	private void initView() {
		btn_navigation_back = (Button) findViewById(R.id.btn_navigation_back);
		tv_navigation_title = (TextView) findViewById(R.id.tv_navigation_title);
		tv_navigation_right = (TextView) findViewById(R.id.tv_navigation_right);

		tv_navigation_right.setVisibility(View.VISIBLE);
		tv_navigation_title.setText("发票信息");
		tv_navigation_right.setText("保存");

		btn_navigation_back.setOnClickListener(this);
		tv_navigation_right.setOnClickListener(this);

		tv_electronic_invoice = (TextView) findViewById(R.id.tv_electronic_invoice);
		tv_paper_invoice = (TextView) findViewById(R.id.tv_paper_invoice);

		ll_single_person = (LinearLayout) findViewById(R.id.ll_single_person);
		iv_single_person = (ImageView) findViewById(R.id.iv_single_person);
		ll_company = (LinearLayout) findViewById(R.id.ll_company);
		iv_company = (ImageView) findViewById(R.id.iv_company);

		ll_single_person.setOnClickListener(this);
		ll_company.setOnClickListener(this);

		et_invoice_title = (EditText) findViewById(R.id.et_invoice_title);
		ll_ratepay_id = (LinearLayout) findViewById(R.id.ll_ratepay_id);
		et_ratepay_id = (EditText) findViewById(R.id.et_ratepay_id);
		line_ratepay_id = findViewById(R.id.line_ratepay_id);
		tv_invoice_desc = (TextView) findViewById(R.id.tv_invoice_desc);

		et_invoice_remarks = (EditText) findViewById(R.id.et_invoice_remarks);
		// Caps the remarks at 100 characters as they are typed.
		et_invoice_remarks.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });

		layout_paper_invoice = (LinearLayout) findViewById(R.id.layout_paper_invoice);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		et_detail_address = (EditText) findViewById(R.id.et_detail_address);

		tv_address.setOnClickListener(this);
		rl_address.setOnClickListener(this);

		layout_electronic_invoice_tip = (LinearLayout) findViewById(R.id.layout_electronic_invoice_tip);
		layout_electronic_invoice = (LinearLayout) findViewById(R.id.layout_electronic_invoice);
		et_mail_address = (EditText) findViewById(R.id.et_mail_address);
		ll_invoice_notice = (LinearLayout) findViewById(R.id.ll_invoice_notice);
		ll_invoice_notice.setOnClickListener(this);

		// Draws the company recipient state so the screen matches the initial option value of 2
		// before any data arrives.
		iv_single_person.setImageResource(R.drawable.img_invoice_no_select);
		iv_company.setImageResource(R.drawable.img_invoice_select);
		ll_ratepay_id.setVisibility(View.VISIBLE);
		line_ratepay_id.setVisibility(View.VISIBLE);
		et_invoice_title.setHint("请输入单位全称");

	}

	/**
	 * 填充发票详情数据
	 * 
	 * @param bean
	 */
	private void initData(InvoiceInfoBean bean) {
		// Runs only from parseData after a successful fetch; every field is filled from the reply,
		// and a null InvoiceInfo leaves the form untouched except for the type layout below.
		invoiceUrl = bean.getInvoiceUrl();

		InvoiceInfo info = bean.getInvoiceInfo();
		if (info != null) {
			int type = info.getType();
			int option = info.getOption();
			String title = info.getTitle();
			String desc = info.getDesc();
			String remarks = info.getInvoiceremark();
			String ratepayId = info.getRatepayId();
			String receiver = info.getReceiver();
			String phoneNum = info.getPhoneNum();

			AddressInfo addressInfo = info.getAddressInfo();
			if (addressInfo != null) {

				String provinceName = addressInfo.getProvinceName();
				String cityName = addressInfo.getCityName();
				String areaName = addressInfo.getAreaName();
				String streetName = addressInfo.getStreetName();
				String detailAddress = addressInfo.getDetailAddress();

				// Copies the saved region into a fresh holder in the application object, so
				// checkInfomation resends the same ids when the user saves without picking a
				// region again.
				LSubmitRoomInfo sInfo = new LSubmitRoomInfo();
				LRoomBaseInfo info2 = new LRoomBaseInfo();

				info2.setProvinceId(addressInfo.getProvinceId());
				info2.setProvinceName(provinceName);
				info2.setCityId(addressInfo.getCityId());
				info2.setCityName(cityName);
				info2.setAreaId(addressInfo.getAreaId());
				info2.setAreaName(areaName);
				info2.setStreetId(addressInfo.getStreetId());
				info2.setStreetName(streetName);
				sInfo.setRoomBaseInfo(info2);
				MayiApplication.getInstance().setSubmitRoomInfo(sInfo);

				StringBuilder sb = new StringBuilder();
				// The province name is left out when provinceId is 1, 2, 3 or 4. Example: id 5
				// with names P, C, A, S gives "P C A S", while id 3 gives "C A S". An empty street
				// leaves a trailing space, which trim removes at validation.
				if (!TextUtils.isEmpty(provinceName) && addressInfo.getProvinceId() != 1
						&& addressInfo.getProvinceId() != 2 && addressInfo.getProvinceId() != 3
						&& addressInfo.getProvinceId() != 4) {
					sb.append(provinceName + " ");
				}
				if (!TextUtils.isEmpty(cityName)) {
					sb.append(cityName + " ");
				}
				if (!TextUtils.isEmpty(areaName)) {
					sb.append(areaName + " ");
				}
				if (!TextUtils.isEmpty(streetName)) {
					sb.append(streetName);
				}
				tv_address.setText(sb.toString());

				et_detail_address.setText(detailAddress);
			}

			// An empty email clears the field and shows a hint instead of a blank value.
			String email = info.getEmail();
			if (TextUtils.isEmpty(email)) {
				et_mail_address.setText("");
				et_mail_address.setHint("请输入常用邮箱，接收电子发票");
			} else {
				et_mail_address.setText(email);
			}

			// Both fields take the server values before the layout is switched. Any option other
			// than 1 draws the company layout with the tax id row.
			invoiceType = type;
			this.option = option;
			if (option == 1) {
				iv_single_person.setImageResource(R.drawable.img_invoice_select);
				iv_company.setImageResource(R.drawable.img_invoice_no_select);
				ll_ratepay_id.setVisibility(View.GONE);
				line_ratepay_id.setVisibility(View.GONE);
				et_invoice_title.setHint("请输入个人姓名");

			} else if (option == 2) {
				iv_single_person.setImageResource(R.drawable.img_invoice_no_select);
				iv_company.setImageResource(R.drawable.img_invoice_select);
				ll_ratepay_id.setVisibility(View.VISIBLE);
				line_ratepay_id.setVisibility(View.VISIBLE);
				et_ratepay_id.setText(ratepayId);

				et_invoice_title.setHint("请输入单位全称");
			} else {
				iv_single_person.setImageResource(R.drawable.img_invoice_no_select);
				iv_company.setImageResource(R.drawable.img_invoice_select);
				ll_ratepay_id.setVisibility(View.VISIBLE);
				line_ratepay_id.setVisibility(View.VISIBLE);
				et_ratepay_id.setText(ratepayId);

				et_invoice_title.setHint("请输入单位全称");
			}

			et_invoice_title.setText(title);

			// Falls back to the default accommodation-fee description when the server sends none.
			if (TextUtils.isEmpty(desc)) {
				tv_invoice_desc.setText("住宿服务费");
			} else {
				tv_invoice_desc.setText(desc);
			}
			et_name.setText(receiver);
			et_phone.setText(phoneNum);

			if (TextUtils.isEmpty(remarks)) {
				et_invoice_remarks.setText("");
				et_invoice_remarks.setHint("选填，有备注信息请填写此项");
			} else {
				et_invoice_remarks.setText(remarks);
			}

		}

		// 切换发票类型
		if (invoiceType == 1) {// 纸质发票
			// Puts the paper tab in selected style and shows only the paper form. A type other
			// than 1 or 2 leaves every layout as the XML defines it.
			invoiceTypeSwitch(tv_paper_invoice, tv_electronic_invoice);

			layout_paper_invoice.setVisibility(View.VISIBLE);
			layout_electronic_invoice_tip.setVisibility(View.GONE);
			layout_electronic_invoice.setVisibility(View.GONE);
		} else if (invoiceType == 2) {// 电子发票
			invoiceTypeSwitch(tv_electronic_invoice, tv_paper_invoice);

			layout_electronic_invoice_tip.setVisibility(View.VISIBLE);
			layout_electronic_invoice.setVisibility(View.VISIBLE);
			layout_paper_invoice.setVisibility(View.GONE);
		}

		// Tab listeners are attached only here, so the type cannot be switched until the fetch
		// succeeds. An already-placed order gets null listeners, which fixes the type.
		if (!isSubmitedOrder) {
			tv_electronic_invoice.setOnClickListener(this);
			tv_paper_invoice.setOnClickListener(this);
		} else {
			tv_electronic_invoice.setOnClickListener(null);
			tv_paper_invoice.setOnClickListener(null);
		}

	}

	/**
	 * The first argument is the tab being selected. It turns green only while the order is
	 * editable, and the other tab is always drawn grey with the _d background.
	 */
	private void invoiceTypeSwitch(TextView selectedTV, TextView defaultTV) {
		if (!isSubmitedOrder) {
			selectedTV.setTextColor(getResources().getColor(R.color.new_green));
			selectedTV.setBackgroundResource(R.drawable.img_invoice_bg_s);
		} else {
			selectedTV.setTextColor(getResources().getColor(R.color.new_graphite));
			selectedTV.setBackgroundResource(R.drawable.img_invoice_bg);
		}

		defaultTV.setTextColor(getResources().getColor(R.color.new_graphite));
		defaultTV.setBackgroundResource(R.drawable.img_invoice_bg_d);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InvoiceInfoActivity");
		MobclickAgent.onResume(this);

		// On the first resume, right after onCreate cleared the shared region, this is null and
		// nothing is drawn. After the picker or initData stores a region, the label is rebuilt
		// here.
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		if (submitRoomInfo != null) {
			// With isChange set, a null temp holder leaves roomBaseInfo at its previous value, so
			// the label repeats the last region.
			if (isChange) {// 是房东添加房源界面的地址信息数据
				LSubmitRoomInfo tempSubmitRoomInfo = MayiApplication.getInstance()
						.getTempSubmitRoomInfo();
				if (tempSubmitRoomInfo != null) {
					roomBaseInfo = tempSubmitRoomInfo.getRoomBaseInfo();
				}
			} else {
				roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
			}

			if (roomBaseInfo != null) {
				String provinceName = roomBaseInfo.getProvinceName();
				String cityName = roomBaseInfo.getCityName();
				String areaName = roomBaseInfo.getAreaName();
				String streetName = roomBaseInfo.getStreetName();

				// Same label rules as in initData, including leaving out provinces 1 to 4. The
				// detail address field is not touched here.
				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(provinceName) && roomBaseInfo.getProvinceId() != 1
						&& roomBaseInfo.getProvinceId() != 2 && roomBaseInfo.getProvinceId() != 3
						&& roomBaseInfo.getProvinceId() != 4) {
					sb.append(provinceName + " ");
				}
				if (!TextUtils.isEmpty(cityName)) {
					sb.append(cityName + " ");
				}
				if (!TextUtils.isEmpty(areaName)) {
					sb.append(areaName + " ");
				}
				if (!TextUtils.isEmpty(streetName)) {
					sb.append(streetName);
				}
				tv_address.setText(sb.toString());
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the page-start and resume calls in onResume so the analytics page duration is
		// recorded.
		MobclickAgent.onPageEnd("InvoiceInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null check covers a destroy before onCreate reached registration.
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
	}

	@Override
	public void onClick(View view) {
		// Both the title-bar back button and the system back key go through the confirm dialog.
		if (view == btn_navigation_back) {

			showBackDialog();

		} else if (view == tv_navigation_right) {
			checkInfomation();
		}
		// 纸质还是电子发票选择
		else if (view == tv_electronic_invoice) {// 电子发票

			// Tapping the tab that is already selected changes nothing.
			if (invoiceType == 1) {// 之前是纸质发票类型
				invoiceTypeSwitch(tv_electronic_invoice, tv_paper_invoice);

				layout_electronic_invoice_tip.setVisibility(View.VISIBLE);
				layout_electronic_invoice.setVisibility(View.VISIBLE);
				layout_paper_invoice.setVisibility(View.GONE);

				invoiceType = 2;
			}
		} else if (view == tv_paper_invoice) {// 纸质发票
			if (invoiceType == 2) {// 之前是电子发票类型
				invoiceTypeSwitch(tv_paper_invoice, tv_electronic_invoice);

				layout_paper_invoice.setVisibility(View.VISIBLE);
				layout_electronic_invoice_tip.setVisibility(View.GONE);
				layout_electronic_invoice.setVisibility(View.GONE);

				invoiceType = 1;
			}
		} else if (view == ll_single_person) {// 个人
			// The tax id row is hidden but its text is kept; checkInfomation leaves it out of the
			// request while option is 1.
			ll_ratepay_id.setVisibility(View.GONE);
			line_ratepay_id.setVisibility(View.GONE);
			option = 1;
			iv_single_person.setImageResource(R.drawable.img_invoice_select);
			iv_company.setImageResource(R.drawable.img_invoice_no_select);
			et_invoice_title.setHint("请输入个人姓名");
		} else if (view == ll_company) {// 公司
			ll_ratepay_id.setVisibility(View.VISIBLE);
			line_ratepay_id.setVisibility(View.VISIBLE);
			option = 2;
			iv_single_person.setImageResource(R.drawable.img_invoice_no_select);
			iv_company.setImageResource(R.drawable.img_invoice_select);
			et_invoice_title.setHint("请输入单位全称");
		} else if (view == ll_invoice_notice) {
			// The analytics event is sent on every tap, even when there is no help page to open.
			Statistics.onEvent(this, "Mayi_Invoice_questionl");
			if (!TextUtils.isEmpty(invoiceUrl)) {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("extra_url", invoiceUrl);
				intent.putExtra("extra_title", "");
				intent.putExtra("flag", true);
				startActivity(intent);
			}
		} else if (view == rl_address || view == tv_address) {
			// Creates an empty region holder when none exists. onResume reads the region back from
			// this same application object when the user returns.
			if (MayiApplication.getInstance().getSubmitRoomInfo() == null) {
				LSubmitRoomInfo sInfo = new LSubmitRoomInfo();
				LRoomBaseInfo info = new LRoomBaseInfo();
				sInfo.setRoomBaseInfo(info);
				MayiApplication.getInstance().setSubmitRoomInfo(sInfo);
			}

			Intent intent = new Intent(this, RoomAddSelectProvince.class);
			// Restricts the picker to inland regions through the isInland extra.
			intent.putExtra("isInland", true);
			startActivity(intent);
		}

	}

	/**
	 * Choosing yes finishes without saving, and choosing no only dismisses, so unsaved edits stay
	 * on screen.
	 */
	private void showBackDialog() {
		// 提示当前信息未保存，确认要退出吗
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("");
		dialog.setContent("\n" + "当前信息未保存，是否确认离开？" + "\n\n");
		dialog.setActionButton("是", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				InvoiceInfoActivity.this.finish();

			}
		});
		dialog.setCancelButton("否", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Checks run in a fixed order: title first, then the tax id for company recipients, then the
	 * fields of the current type. The first failure shows a toast and returns, so nothing is sent.
	 */
	private void checkInfomation() {

		String title = et_invoice_title.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showToast(this, "发票抬头不能为空");
			return;
		}

		String ratepayId = et_ratepay_id.getText().toString().trim();
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String address = tv_address.getText().toString().trim();
		String detailAddress = et_detail_address.getText().toString().trim();
		String email = et_mail_address.getText().toString().trim();

		if (option == 2) {
			if (TextUtils.isEmpty(ratepayId)) {
				ToastUtils.showToast(this, "纳税人识别号不能为空");
				return;
			} else {
				// Only the length is checked. Example: 15 or 18 characters pass and 16 fails, and
				// letters are not rejected.
				if (!(ratepayId.length() == 15 || ratepayId.length() == 18)) {
					ToastUtils.showToast(this, "纳税人识别号填写错误");
					return;
				}
			}
		}

		// The paper form needs a receiver, a valid mobile number, a region label and a detail
		// address.
		if (invoiceType == 1) {// 纸质发票检查 收件人、手机号码、地址、详细地址
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showToast(this, "收件人不能为空");
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showToast(this, "手机号不能为空");
				return;
			} else {
				boolean isValid = RegexChecker.isMobileNum(phone);
				if (!isValid) {
					ToastUtils.showToast(this, R.string.my_page_fill_mobile_num_isnovalide);
					return;
				}
			}
			// This is the displayed region label, so a paper invoice cannot be saved until
			// initData or onResume has filled it.
			if (TextUtils.isEmpty(address)) {
				ToastUtils.showToast(this, "所在地区不能为空");
				return;
			}
			if (TextUtils.isEmpty(detailAddress)) {
				ToastUtils.showToast(this, "详细地址不能为空");
				return;
			}
		} else if (invoiceType == 2) {// 电子发票检查邮箱
			if (TextUtils.isEmpty(email)) {
				Toast.makeText(this, "电子邮箱不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
				Pattern regex = Pattern.compile(check);
				Matcher matcher = regex.matcher(email);
				boolean isMatched = matcher.matches();
				if (!isMatched) {
					Toast.makeText(this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}

		// Receiver, phone, email and remarks are sent whichever invoice type is chosen.
		final InvoiceInfo info = new InvoiceInfo();
		info.setType(invoiceType);// 发票类型
		info.setOption(option);// 接受对象
		info.setTitle(title);

		if (option == 2) {// 单位发票需要填写纳税人识别号
			info.setRatepayId(ratepayId);
		}

		info.setDesc(tv_invoice_desc.getText().toString().trim());// 默认信息 ：住宿服务费
		info.setReceiver(name);
		info.setPhoneNum(phone);

		// The detail address is always set; region ids and names are added only when the shared
		// holder has base info.
		AddressInfo addressInfo = new AddressInfo();
		addressInfo.setDetailAddress(detailAddress);

		info.setInvoiceremark(et_invoice_remarks.getText().toString().trim());
		info.setEmail(email);

		// Uses the same isChange rule as onResume, so the saved region matches the displayed
		// label.
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		if (submitRoomInfo != null) {
			if (isChange) {// 是房东添加房源界面的地址信息数据
				LSubmitRoomInfo tempSubmitRoomInfo = MayiApplication.getInstance()
						.getTempSubmitRoomInfo();
				if (tempSubmitRoomInfo != null) {
					roomBaseInfo = tempSubmitRoomInfo.getRoomBaseInfo();
				}
			} else {
				roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
			}

			if (roomBaseInfo != null) {
				addressInfo.setProvinceId(roomBaseInfo.getProvinceId());
				addressInfo.setProvinceName(roomBaseInfo.getProvinceName());

				addressInfo.setCityId(roomBaseInfo.getCityId());
				addressInfo.setCityName(roomBaseInfo.getCityName());

				addressInfo.setAreaId(roomBaseInfo.getAreaId());
				addressInfo.setAreaName(roomBaseInfo.getAreaName());

				addressInfo.setStreetId(roomBaseInfo.getStreetId());
				addressInfo.setStreetName(roomBaseInfo.getStreetName());
			}
		}

		info.setAddressInfo(addressInfo);

		createSubmitInvoiceInfoRequest(info);

	}

	/**
	 * 获取发票详情网络请求
	 */
	private void createGetInvoiceInfoRequest() {
		// The totalPrice extra defaults to 0 when the launching intent lacks it.
		HttpRequest request = MayiRequestFactory.createGetInvoiceInfoRequest(orderId, getIntent().getLongExtra("totalPrice", 0));
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The progress helper is created lazily and shared with the submit request through
				// the progressUtil field.
				if (progressUtil == null) {
					progressUtil = new ProgressUtils(InvoiceInfoActivity.this);
				}
				progressUtil.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtil != null) {
					progressUtil.closeProgress();
				}
				// The content is turned into a string and parsed as JSON into the form.
				if (content != null) {
					StringBuffer stringBuffer = new StringBuffer(content.toString());

					String result = stringBuffer.toString();
					parseData(result);
					Log.i("17/06/01", "createGetInvoiceInfoRequest onSuccess:" + result);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtil != null) {
					progressUtil.closeProgress();
				}
				// A failed fetch only logs. The form keeps its defaults and the type tabs stay
				// without listeners.
				Log.i("17/06/01", "createGetInvoiceInfoRequest onFailure:" + error.getMessage());
			}
		});

		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/**
	 * One progress helper is shared by both requests, so either response closes the dialog opened
	 * by the other.
	 */
	private ProgressUtils progressUtil;

	/**
	 * 解析发票信息数据
	 * 
	 * @param result
	 */
	private void parseData(String result) {
		// Gson returns null for empty input, and then the form is left as it is.
		Gson gson = new Gson();
		InvoiceInfoBean bean = gson.fromJson(result, InvoiceInfoBean.class);
		if (bean != null) {
			initData(bean);
		}
	}

	/**
	 * 提交发票信息
	 * 
	 * @param invoiceInfo
	 */
	private void createSubmitInvoiceInfoRequest(final InvoiceInfo invoiceInfo) {
		HttpRequest request = MayiRequestFactory.createSubmitInvoiceInfoRequest(invoiceInfo,
				orderId);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (progressUtil == null) {
					progressUtil = new ProgressUtils(InvoiceInfoActivity.this);
				}
				progressUtil.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtil != null) {
					progressUtil.closeProgress();
				}
				// The submit reply is cast to a JSONObject. optBoolean yields false when "state"
				// is missing, so nothing beyond the log happens then.
				JSONObject json = (JSONObject) content;
				if (json != null) {
					boolean state = json.optBoolean("state");
					if (state == true) {

						// One of four analytics events is chosen from type and option. Example:
						// type 2 with option 1 sends the electronic-personal event, and other
						// values send none.
						if (invoiceInfo.getType() == 1) {
							if (invoiceInfo.getOption() == 1) {
								// 填写纸质发票个人
								Statistics.onEvent(InvoiceInfoActivity.this,
										"Mayi_Invoice_Write_personal");
							} else if (invoiceInfo.getOption() == 2) {
								// 填写纸质发票公司
								Statistics.onEvent(InvoiceInfoActivity.this,
										"Mayi_Invoice_Write_company");
							}
						} else if (invoiceInfo.getType() == 2) {
							if (invoiceInfo.getOption() == 1) {
								// 填写电子发票个人
								Statistics.onEvent(InvoiceInfoActivity.this,
										"Mayi_Invoice_Write_electronic_personal");
							} else if (invoiceInfo.getOption() == 2) {
								// 填写电子发票公司
								Statistics.onEvent(InvoiceInfoActivity.this,
										"Mayi_Invoice_Write_electronic_company");
							}
						}
						ToastUtils.showToast(InvoiceInfoActivity.this, "发票信息已保存");
						// The result is set before finish so the caller receives RESULT_OK.
						// Because finish only schedules the close, the refresh broadcast below
						// still goes out.
						setResult(RESULT_OK, new Intent());
						finish();

						Intent intent_1 = new Intent();
						intent_1.setAction("com.raltalia.shortrent.InvoiceDetailActivity.refresh");
						intent_1.putExtra("orderId", orderId);
						sendBroadcast(intent_1);
					}
					Log.i("17/06/01", "createSubmitInvoiceInfoRequest onSuccess     " + state);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtil != null) {
					progressUtil.closeProgress();
				}
				// The exception message is shown to the user directly.
				ToastUtils.showToast(InvoiceInfoActivity.this, error.getMessage());
				Log.i("17/06/01",
						"createSubmitInvoiceInfoRequest onFailure:" + error.getMessage());
			}
		});

		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/** 点击外部隐藏输入法 **/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each ACTION_DOWN outside the focused EditText, the keyboard is hidden. The event is
		// still passed on, so the tapped view also gets it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (isShouldHideInput(v, ev)) {

				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 匹配是否隐藏
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Only an EditText focus counts, and touches exactly on its edge count as outside.
		// Example: a field with left 40 and width 200 hides the keyboard for x of 40 or 240, but
		// not for x of 100 inside its height.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top
					&& event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	// 隐藏键盘
	private void hideSoftInput(IBinder token) {
		// A null token, for example from a detached view, skips the call.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onBackPressed() {
		// Routes the system back key through the same confirm dialog as the title-bar button.
		showBackDialog();
	}

	/**
	 * Handles the room-add close action by storing its isChange extra, which defaults to false.
	 * That flag then makes onResume and checkInfomation read the temp submit info.
	 */
	class CloseSelfReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				isChange = intent.getBooleanExtra("isChange", false);
				Log.d("vvvv", "接收com.mayi.landlord.roomadd.close广播   InvoiceInfoActivity  ");
			}
		}
	}

}
