/*
 * Shows the deposit deduction details for one order: onCreate reads orderId, finds the views and
 * requests the details for that id. A successful response is parsed with Gson into
 * AbnormalDepositBean and drawn by initData. A failure, a null body or a parse error replaces the
 * content with the error view. Tapping the error view retries when a network is available, so the
 * loading, content and error views act as three display states. The navigation bar's right icon
 * opens an explanatory web page.
 */
package com.raltalia.landlord.pages.deductdeposit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.deductdeposit.bean.AbnormalDepositBean;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class DeductDepositActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Stays 0 when the intent has no orderId extra, and is then sent as the string "0".
	 */
	private long orderId;
	private Button btn_navigation_back;
	private  TextView tv_navigation_title;
	private  ImageView iv_navigation_right;
	/**
	 * Last parsed response; set in the network callback and read by the UI-thread runnable that
	 * calls initData.
	 */
	private AbnormalDepositBean adResponse = null;
	private View top_view;
	private LinearLayout layout_top_room_list;
	private TextView tv_top_room_list;
	private ImageView iv_state_pic;
	private TextView tv_top_room_list_reason;
	private LinearLayout ll_deduct_content;
	private LinearLayout ll_content;
	private View error_view,deposit_loading;
	private TextView tv_pay_deposit,tv_kou_deposit,tv_reback_deposit,tv_re,tv_reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deduct_deposit_zs);

		Intent intent = getIntent();
		if (intent != null) {
			orderId = intent.getLongExtra("orderId",0);
		}

		initView();
		createDepositDetailRequest(""+orderId);
	}

	/**
	 * Switches to the content state, then fills in the tip text and the amounts.
	 */
	private void initData(AbnormalDepositBean adBean){
		ll_content.setVisibility(View.VISIBLE);
		error_view.setVisibility(View.GONE);
		deposit_loading.setVisibility(View.GONE);
		tv_top_room_list.setText(adBean.getTips());
		String onlineDeposit = adBean.getOnlineDeposit();
		String deduct = adBean.getDeduct();
		String deductDesc = adBean.getDeductDesc();
		String returnAmount = adBean.getReturnAmount();
		// If any of the four fields is null or empty, the whole deduction block is hidden rather
		// than shown partly filled.
		if(TextUtils.isEmpty(onlineDeposit)||TextUtils.isEmpty(deduct)||TextUtils.isEmpty(returnAmount)||TextUtils.isEmpty(deductDesc)){
			ll_deduct_content.setVisibility(View.GONE);
		}else {
			// Only plain digit strings are parsed; a value such as "15.5" or "-3" fails
			// isDigitsOnly and leaves that TextView unchanged. Example: "1500" parses to 1500.0,
			// then goes through PriceUtils.toYuan and toPositivePrice before display.
			if(TextUtils.isDigitsOnly(onlineDeposit)){
				tv_pay_deposit.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(Double.parseDouble(onlineDeposit))));
			}
			if(TextUtils.isDigitsOnly(deduct)){
				tv_kou_deposit.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(Double.parseDouble(deduct))));
			}
			if(TextUtils.isDigitsOnly(returnAmount)){
				tv_reback_deposit.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(Double.parseDouble(returnAmount))));
			}
			// The reason text is shown as given, with no number check.
			tv_reason.setText(deductDesc);
		}
	}

	private void initView() {
		btn_navigation_back= (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		tv_navigation_title= (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		iv_navigation_right= (ImageView) findViewById(R.id.iv_navigation_right);
		btn_navigation_back.setOnClickListener(this);
		iv_navigation_right.setOnClickListener(this);

		iv_navigation_right.setBackgroundResource(R.drawable.icon_wenhao);
		iv_navigation_right.setVisibility(View.VISIBLE);
		btn_navigation_back.setVisibility(View.VISIBLE);
		tv_navigation_title.setText("扣押金详情");


		// top_view is looked up through the push library's R class, not this app's.
		top_view=findViewById(com.raltalia.pushlib.R.id.top_view);
		layout_top_room_list=(LinearLayout)findViewById(R.id.layout_top_room_list);
		tv_top_room_list=(TextView)findViewById(R.id.tv_top_room_list);
		iv_state_pic=(ImageView)findViewById(R.id.iv_state_pic);
		tv_top_room_list_reason=(TextView)findViewById(R.id.tv_top_room_list_reason);
		ll_deduct_content=(LinearLayout)findViewById(R.id.ll_deduct_content);
		ll_content= (LinearLayout) findViewById(R.id.ll_content);
		error_view=findViewById(R.id.error_view);
		// The error view also works as a retry button; see onClick.
		error_view.setOnClickListener(this);
		deposit_loading=findViewById(R.id.deposit_loading);
		tv_pay_deposit=(TextView)findViewById(R.id.tv_pay_deposit);
		tv_kou_deposit=(TextView)findViewById(R.id.tv_kou_deposit);
		tv_reback_deposit=(TextView)findViewById(R.id.tv_reback_deposit);
		tv_re=(TextView)findViewById(R.id.tv_re);
		tv_reason=(TextView)findViewById(R.id.tv_reason);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DeductDepositActivity");
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DeductDepositActivity");
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Views are compared by identity with the fields set in initView.
	 */
	@Override
	public void onClick(View v) {
		if(v==btn_navigation_back){
			this.finish();
		}else if(v==iv_navigation_right){
			jumpWebViewActivity("线上交押金说明","https://m.rental.example/online/deposit/introduce/landlord");
		}else if(v==error_view){
			// Without a network the error view stays and a toast is shown; otherwise the loading
			// state is shown before the same request is sent again.
			if(!NetworkUtil.isNetworkAvailable(this)){
				ToastUtils.showToast(this,"网络不可用，请稍候重试");
			}else {
				error_view.setVisibility(View.GONE);
				deposit_loading.setVisibility(View.VISIBLE);
				createDepositDetailRequest(""+orderId);
			}
		}
	}
	/**
	 * Opens the in-app web view, passing the page address and title in the extra_url and
	 * extra_title extras.
	 */
	private void jumpWebViewActivity(String title, String url) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_title", title);
		startActivity(intent);
	}


	/**
	 * 扣押金详情数据接口
	 * @param order_id
	 */
	private void createDepositDetailRequest(String order_id) {
		// Builds the request with LandlordRequestFactory, attaches a handler for both outcomes and
		// submits it to the application's HTTP engine. Every view change inside the handler goes
		// through runOnUiThread.
		HttpRequest request = LandlordRequestFactory.createDepositDetailRequest(order_id);
		request.setResponseHandler(new ApiResponseHandler() {
			public void onSuccess(Object content) {
				super.onSuccess(content);
				final JSONObject json = (JSONObject) content;
				Log.i("0719","押金详情页面 success  ");
				Gson gson = GsonMapper.getInstance();
				// A null body or a parse exception shows the error view, like a failure.
				if (json != null) {
					try {
						adResponse = gson.fromJson(json.toString(),
								AbnormalDepositBean.class);
						if (adResponse != null) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									initData(adResponse);
								}
							});
							// Returning here skips the error-state runnable below, which runs only
							// when the body is null, parsing throws or Gson yields null.
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ll_content.setVisibility(View.GONE);
						deposit_loading.setVisibility(View.GONE);
						error_view.setVisibility(View.VISIBLE);
					}
				});
			}

			@Override
			public void onFailure(Exception error) {
				// A transport failure shows the same error state as an unusable body.
				super.onFailure(error);
				Log.d("0719", "押金详情页面  failed       " + error.getMessage());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ll_content.setVisibility(View.GONE);
						deposit_loading.setVisibility(View.GONE);
						error_view.setVisibility(View.VISIBLE);
					}
				});
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
}
