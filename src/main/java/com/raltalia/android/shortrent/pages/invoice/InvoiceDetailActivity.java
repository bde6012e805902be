/*
 * Shows the invoice for one order. onCreate reads the order id from the launching intent,
 * registers a refresh broadcast receiver and calls createGetInvoiceDetailRequest. That method
 * submits an HTTP request whose handler switches between the loading, error and content views. A
 * successful response body goes to parseData, which uses Gson to build the bean, and then to
 * initData, which fills the text fields and shows or hides rows by the status, type, option,
 * intact and showBtn values. The same request is sent again, with the stored orderId, when the
 * refresh broadcast arrives or the error view is tapped.
 */
package com.raltalia.android.shortrent.pages.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.invoice.bean.InvoiceDetail;
import com.raltalia.android.shortrent.pages.invoice.bean.InvoiceDetailBean;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * One activity handles every click itself: onClick compares the clicked view against the stored
 * fields to decide what to do.
 */
public class InvoiceDetailActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_navigation_back;
    private TextView tv_navigation_title;
    private TextView tv_navigation_right;
    private LinearLayout ll_content;
    private View loading_view;
    private View empty_view;
    private View error_view;
    private ImageView iv_state;
    private TextView tv_state;
    private TextView tv_state_desc;
    private TextView tv_invoice_type;
    private TextView tv_invoice_option;
    private TextView tv_invoice_title;
    private TextView tv_invoice_ratepay_id;
    private TextView tv_invoice_desc;
    private TextView tv_invoice_amount;
    private LinearLayout ll_ratepay_id;
    private View ratepay_id_bottom_line;
    private LinearLayout ll_invoice_remarks;
    private TextView tv_invoice_remarks;
    private TextView tv_invoice_receiver;
    private TextView tv_invoice_phone;
    private TextView tv_invoice_address;
    private TextView tv_invoice_detail_address;
    private RelativeLayout rl_express;
    private TextView tv_express_name;
    private TextView tv_express_num;
    private TextView tv_copy;
    /**
     * Set once in onCreate and reused by every reload, by the edit screen and by the refresh
     * receiver; it stays 0 when the intent carries no "orderId" extra.
     */
    private long orderId;
    private LinearLayout ll_invoice_line;  //开票方式、发票类型、发票内容
    private LinearLayout ll_person_line;
    private LinearLayout ll_email_line;
    private TextView tv_mail_address;
    private LinearLayout ll_invoice_notice;
    /**
     * Taken from each parsed response and null until the first one, so tapping the notice row
     * before a load succeeds does nothing.
     */
    private String invoiceUrl;
    /**
     * This is the android.text.ClipboardManager type; it is used only by the copy-express-number
     * tap.
     */
    protected ClipboardManager clipboard;
    /**
     * Always shown and hidden together with rl_express, so the divider above the express row never
     * appears without the row.
     */
    private View express_up_line;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_detail);
        // The receiver is registered here and unregistered in onDestroy, so the refresh action
        // reloads this page for as long as the activity exists.
        IntentFilter myIntentFilter1 = new IntentFilter();
        myIntentFilter1.addAction("com.raltalia.shortrent.InvoiceDetailActivity.refresh");
        registerReceiver(RefreshPageReceiver, myIntentFilter1);
        
		Intent intent = getIntent();
		if(intent != null) {
			// A missing extra, or a null intent, leaves orderId at 0, and the request below is
			// still sent with that value.
			orderId = intent.getLongExtra("orderId", 0);
		}
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// initView must run before the request, because the response handler's callbacks write to
		// the view fields it assigns.
		initView();
		createGetInvoiceDetailRequest(orderId);
	}
	
	private void initView() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		loading_view = findViewById(R.id.loading_view);
		empty_view = findViewById(R.id.empty_view);
		error_view = findViewById(R.id.error_view);
		// The error view doubles as a retry button; onClick re-sends the detail request.
		error_view.setOnClickListener(this);
		btn_navigation_back = (Button) findViewById(R.id.btn_navigation_back);
		tv_navigation_title = (TextView) findViewById(R.id.tv_navigation_title);
		tv_navigation_right = (TextView) findViewById(R.id.tv_navigation_right);

		tv_navigation_title.setText("发票详情");
		// Only the label is set here; whether the edit action is visible is decided later in
		// initData from showBtn.
		tv_navigation_right.setText("修改");
		btn_navigation_back.setOnClickListener(this);
		tv_navigation_right.setOnClickListener(this);

		iv_state = (ImageView) findViewById(R.id.iv_state);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_state_desc = (TextView) findViewById(R.id.tv_state_desc);
		tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
		tv_invoice_option = (TextView) findViewById(R.id.tv_invoice_option);
		tv_invoice_title = (TextView) findViewById(R.id.tv_invoice_title);
		tv_invoice_ratepay_id = (TextView) findViewById(R.id.tv_invoice_ratepay_id);
		tv_invoice_desc = (TextView) findViewById(R.id.tv_invoice_desc);
		tv_invoice_amount = (TextView) findViewById(R.id.tv_invoice_amount);
		ll_ratepay_id = (LinearLayout) findViewById(R.id.ll_ratepay_id);
		ratepay_id_bottom_line = findViewById(R.id.ratepay_id_bottom_line);
		ll_invoice_remarks = (LinearLayout) findViewById(R.id.ll_invoice_remarks);
		tv_invoice_remarks = (TextView) findViewById(R.id.tv_invoice_remarks);
		tv_invoice_receiver = (TextView) findViewById(R.id.tv_invoice_receiver);
		tv_invoice_phone = (TextView) findViewById(R.id.tv_invoice_phone);
		tv_invoice_address = (TextView) findViewById(R.id.tv_invoice_address);
		tv_invoice_detail_address = (TextView) findViewById(R.id.tv_invoice_detail_address);
		tv_express_name = (TextView) findViewById(R.id.tv_express_name);
		tv_express_num = (TextView) findViewById(R.id.tv_express_num);
		tv_copy = (TextView) findViewById(R.id.tv_copy);
		rl_express = (RelativeLayout) findViewById(R.id.rl_express);
		express_up_line = findViewById(R.id.express_up_line);
		tv_copy.setOnClickListener(this);
		
		//发票方式、发票类型、发票内容线
		ll_invoice_line = (LinearLayout) findViewById(R.id.ll_invoice_line);
		//个人发票
		ll_person_line = (LinearLayout) findViewById(R.id.ll_person_line);
		//电子邮箱
		ll_email_line = (LinearLayout) findViewById(R.id.ll_email_line);
		tv_mail_address = (TextView) findViewById(R.id.tv_mail_address);
		
		//发票须知
		ll_invoice_notice = (LinearLayout) findViewById(R.id.ll_invoice_notice);
		// The notice row opens invoiceUrl in WebActivity, and only once a response has supplied
		// that URL.
		ll_invoice_notice.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name here must match the one passed to onPageEnd in onPause for the page timing
		// to pair up. The start is in onResume and the end is in onPause.
		MobclickAgent.onPageStart("InvoiceDetailActivity");
		MobclickAgent.onResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InvoiceDetailActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        //注销广播接收器
        if (RefreshPageReceiver != null) {
            unregisterReceiver(RefreshPageReceiver);
        }
	}
	
    BroadcastReceiver RefreshPageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if(intent != null) {
        		// Reads the activity's stored orderId rather than anything in the broadcast
        		// intent; the intent is only checked for null.
        		long orderId = InvoiceDetailActivity.this.orderId;
        		createGetInvoiceDetailRequest(orderId);
        		Log.i("dev_one", "刷新 页面 发票详情页 RefreshPageReceiver      orderId=" + orderId);
        	}
        }
    };

	@Override
	public void onClick(View view) {
		
		if(view == tv_copy) { //复制快递单号
			// Copies whatever the express number view holds, which initData fills only when the
			// status is 4.
			clipboard.setText(tv_express_num.getText().toString());
			ToastUtils.showShortToast(this, "已复制快递单号");
		} else if(view == btn_navigation_back) {
			finish();
		} else if(view == tv_navigation_right) { //修改
			// The tap is recorded as a statistics event before the edit screen opens.
			Statistics.onEvent(InvoiceDetailActivity.this, "Mayi_Invoicedetail_edit");
			Intent intent = new Intent(this,InvoiceInfoActivity.class);
			intent.putExtra("orderId", orderId);
			// The edit screen receives the same order id, plus a flag marking the order as already
			// submitted.
			intent.putExtra("isSubmitedOrder", true);
			startActivity(intent);
		} else if(view == error_view) { //点击error_view
			createGetInvoiceDetailRequest(orderId);
		} else if(view == ll_invoice_notice){ //发票须知
			Statistics.onEvent(InvoiceDetailActivity.this, "Mayi_Invoice_questionl");
			// With no URL yet, the tap records the event but opens nothing.
			if (!TextUtils.isEmpty(invoiceUrl)) {
	            Intent intent = new Intent(InvoiceDetailActivity.this, WebActivity.class);
	            intent.putExtra("extra_url", invoiceUrl);
	            // An empty title is passed to WebActivity.
	            intent.putExtra("extra_title", "");
	            startActivity(intent);
	        }
		}
	}
	
	/**
     * 请求查询发票详情接口
     * @param orderId 	订单ID
     */
    private void createGetInvoiceDetailRequest(long orderId) {
        // The factory builds the request from the order id; the handler must be attached before
        // the request is submitted at the end of this method.
        HttpRequest httpRequest = MayiRequestFactory.createGetInvoiceDetailRequest(orderId);
        httpRequest.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The view changes are posted with runOnUiThread; the loading view replaces all
                // other states while the request is running.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	loading_view.setVisibility(View.VISIBLE);
                    	empty_view.setVisibility(View.GONE);
                    	error_view.setVisibility(View.GONE);
                    	ll_content.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(final Object content) {
                super.onSuccess(content);
                // The content area is made visible before parsing. If content is null, it shows
                // whatever the views already held, from the layout or the last load.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	loading_view.setVisibility(View.GONE);
                    	empty_view.setVisibility(View.GONE);
                    	error_view.setVisibility(View.GONE);
                    	ll_content.setVisibility(View.VISIBLE);
                    }
                });
                if(content != null) {
                	// The body is turned into a String with toString before Gson reads it.
                	StringBuffer sb = new StringBuffer(content.toString());
                	String response = sb.toString();
                	parseData(response);
                	Log.i("17/06/01", "createGetInvoiceInfoRequest onSuccess:" + response);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	loading_view.setVisibility(View.GONE);
                    	empty_view.setVisibility(View.GONE);
                    	// Only the error view stays visible, and tapping it retries through
                    	// onClick.
                    	error_view.setVisibility(View.VISIBLE);
                    	ll_content.setVisibility(View.GONE);
                    }
                });
                Log.i("17/06/01", "createGetInvoiceInfoRequest onFailure:" + exception.getMessage());
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(httpRequest);
    }
    
    private void parseData(String response) {
    	Gson gson = new Gson();
    	// Gson fills InvoiceDetailBean from the response JSON; a null bean skips initData, so
    	// nothing on screen changes.
    	InvoiceDetailBean invoiceDetailBean = gson.fromJson(response, InvoiceDetailBean.class);
    	if(invoiceDetailBean != null) {
    		initData(invoiceDetailBean);
    	}
    }
    
    private void initData(InvoiceDetailBean invoiceDetailBean) {
    	// The notice URL is updated even when the nested invoice detail is null.
    	invoiceUrl = invoiceDetailBean.getInvoiceUrl();
    	InvoiceDetail invoiceDetail = invoiceDetailBean.getInvoiceDetail();
    	if(invoiceDetail != null) {
    		int status = invoiceDetail.getStatus();
        	String statusTitle = invoiceDetail.getStatusTitle();
        	String statusDesc = invoiceDetail.getStatusDesc();
        	int type = invoiceDetail.getType();
        	int option = invoiceDetail.getOption();
        	String title = invoiceDetail.getTitle();
        	String desc = invoiceDetail.getDesc();
        	String remarks = invoiceDetail.getInvoiceremark();
        	String ratepayId = invoiceDetail.getRatepayId();
        	String receiver = invoiceDetail.getReceiver();
        	String phoneNum = invoiceDetail.getPhoneNum();
        	String addressArea = invoiceDetail.getAddressArea();
        	String addressDetail = invoiceDetail.getAddressDetail();
        	String expressId = invoiceDetail.getExpressId();
        	String expressName = invoiceDetail.getExpressName();
        	boolean showBtn = invoiceDetail.isShowBtn();
        	boolean intact = invoiceDetail.isIntact();
        	long actualprice = invoiceDetail.getActualprice();
        	String email = invoiceDetail.getEmail();
        	
        	// showBtn alone decides whether the edit action appears, for every status.
        	if(showBtn) {
        		tv_navigation_right.setVisibility(View.VISIBLE);
        	} else {
        		tv_navigation_right.setVisibility(View.GONE);
        	}
        	
        	// All three groups are made visible first; the type branch below then hides the one
        	// that does not apply. A type other than 1 or 2 leaves both person and email groups
        	// showing.
        	if(intact) { //发票线（开票方式、发票类型、发票内容）信息全部展示
        		ll_invoice_line.setVisibility(View.VISIBLE);
        		ll_person_line.setVisibility(View.VISIBLE);
        		ll_email_line.setVisibility(View.VISIBLE);
        	
        		// Type 1 shows the postal group (receiver, phone, area, detail address) and hides
        		// email. Type 2 shows only the email group with its address.
        		if(type == 1) {
        			tv_invoice_type.setText("纸质普通发票");
        			ll_person_line.setVisibility(View.VISIBLE);
            		ll_email_line.setVisibility(View.GONE);
        			tv_invoice_receiver.setText(receiver);
        			tv_invoice_phone.setText(phoneNum);
        			tv_invoice_address.setText(addressArea);
        			tv_invoice_detail_address.setText(addressDetail);
        		} else if(type == 2) {
        			tv_invoice_type.setText("电子发票");
        			ll_email_line.setVisibility(View.VISIBLE);
        			ll_person_line.setVisibility(View.GONE);
                    tv_mail_address.setText(email);
        		}
        		
        		// Statuses 2, 3 and 5 each set their own icon and text colour and hide the express
        		// row.
        		if(status == 2) { //等待开票
        			iv_state.setImageResource(R.drawable.img_invoice_daikaipiao);
        			tv_state.setTextColor(getResources().getColor(R.color.new_green));
        			rl_express.setVisibility(View.GONE);
        			express_up_line.setVisibility(View.GONE);
        		} else if(status == 3) { //已经开票
        			iv_state.setImageResource(R.drawable.img_invoice_yikaipiao);
        			tv_state.setTextColor(getResources().getColor(R.color.new_green));
        			rl_express.setVisibility(View.GONE);
        			express_up_line.setVisibility(View.GONE);
        		} else if(status == 4) { //已经寄出
        			iv_state.setImageResource(R.drawable.img_invoice_yijichu);
        			tv_state.setTextColor(getResources().getColor(R.color.new_green));
        			// Status 4 is the only status that shows the express row and fills the courier
        			// name and tracking number, which the copy action then reads.
        			rl_express.setVisibility(View.VISIBLE);
        			express_up_line.setVisibility(View.VISIBLE);
        			tv_express_name.setText(expressName);
        			tv_express_num.setText(expressId);
        		} else if(status == 5) { //已取消
        			iv_state.setImageResource(R.drawable.img_invoice_cancel);
        			tv_state.setTextColor(getResources().getColor(R.color.new_black));
        			rl_express.setVisibility(View.GONE);
        			express_up_line.setVisibility(View.GONE);
        		} else if(status == 1) {
        			rl_express.setVisibility(View.GONE);
        			express_up_line.setVisibility(View.GONE);
        		}
        		
        		// The status title is set for every status. The description row is hidden when the
        		// description is empty, so no blank line remains.
        		tv_state.setText(statusTitle);
        			if(!TextUtils.isEmpty(statusDesc)) {
        				tv_state_desc.setVisibility(View.VISIBLE);
            			tv_state_desc.setText(statusDesc);
                	} else {
                		tv_state_desc.setVisibility(View.GONE);
                	}
        		
        		
        		// Option 2 (label "单位") shows the ratepay id row and its bottom divider and fills
        		// the id. Option 1 (label "个人") hides both. Any other value leaves the label and
        		// row as they were.
        		if(option == 1) {
        			tv_invoice_option.setText("个人");
        			ll_ratepay_id.setVisibility(View.GONE);
                	ratepay_id_bottom_line.setVisibility(View.GONE);
        		} else  if(option == 2) {
        			tv_invoice_option.setText("单位");
        			ll_ratepay_id.setVisibility(View.VISIBLE);
                	ratepay_id_bottom_line.setVisibility(View.VISIBLE);
                	tv_invoice_ratepay_id.setText(ratepayId);
        		}
        		
        		tv_invoice_title.setText(title);
        		tv_invoice_desc.setText(desc);
        		// actualprice is first converted by PriceUtils.toYuan and then formatted by
        		// toPositivePrice before display.
        		tv_invoice_amount.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(actualprice)));
        		// The remarks row appears only when the remark text is non-empty.
        		if(TextUtils.isEmpty(remarks)) {
    				ll_invoice_remarks.setVisibility(View.GONE);
    			} else {
    				ll_invoice_remarks.setVisibility(View.VISIBLE);
    				tv_invoice_remarks.setText(remarks);
    			}
        	} else { //不需要展示“发票线（开票方式、发票类型、发票内容）
        		// Only the three line groups are hidden; the state header, edit action visibility
        		// and notice URL still reflect this response, while the amount, title and remarks
        		// keep their previous values.
        		ll_invoice_line.setVisibility(View.GONE);
        		ll_person_line.setVisibility(View.GONE);
        		ll_email_line.setVisibility(View.GONE);
        	}
    	}
    }

}
