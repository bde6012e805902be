/*
 * Lets the user add or edit an Alipay receiving account and delete an existing one. The intent
 * extras choose the mode: an "account" extra means edit mode with the delete row shown, and
 * "firstAccount" forces the default box on. Save validates the account id and name, then sends an
 * add-or-modify request. Delete asks for confirmation, then sends a delete request. In both cases
 * a response with "state" true sets RESULT_OK and finishes. Any touch on the input fields or click
 * on the checkbox sets isChange, and leaving with that flag set asks before discarding.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.UserReceiveAccount;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAddAlipayActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	
	/**
	 * Becomes true on any touch of either text field or any click on the checkbox, even if no text
	 * is changed.
	 */
	private boolean isChange = false;
	private Button butnBack;
	private TextView tvBackLeft, tvButnRight, tvMainTitle;
	private EditText et_alipay_account, et_alipay_name;
	private CheckBox cb_default;
	private LinearLayout ll_del_account;
	private UserReceiveAccount account;
	/**
	 * Passed in by the caller. When true, the checkbox is forced checked and unclickable.
	 */
	private boolean firstAccount = false;
	/**
	 * Created on the first request start and then reused by both the save and delete requests.
	 */
	private ProgressUtils progressUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_alipay_activity_zs);
		initTitle();
		initView();
		// initView must run before fillData, which writes into those views, and initParams must
		// run before it so that the account is already read.
		initParams();
		fillData();
	}
	private void initView() {
		et_alipay_account = (EditText) findViewById(R.id.et_alipay_account);
		et_alipay_account.setOnTouchListener(this);
		et_alipay_name = (EditText) findViewById(R.id.et_alipay_name);
		et_alipay_name.setOnTouchListener(this);
		cb_default = (CheckBox) findViewById(R.id.cb_default);
		cb_default.setOnClickListener(this);
		// Only on API levels above 16, the checkbox gets an extra 8 dp of left padding.
		if(Build.VERSION.SDK_INT > 16){
			cb_default.setPadding(Utils.dipToPixel(this, 8), 0, 0, 0);
		}
		
		ll_del_account = (LinearLayout) findViewById(R.id.ll_del_account);
		ll_del_account.setOnClickListener(this);
	}
	private void initParams() {
		if(getIntent() != null){
			// A null value here means add mode, and fillData then hides the delete row.
			account = (UserReceiveAccount) getIntent().getSerializableExtra("account");
			firstAccount = getIntent().getBooleanExtra("firstAccount", false);
			
		}
	}
	private void fillData() {
		if(account != null){
			ll_del_account.setVisibility(View.VISIBLE);
			et_alipay_account.setText(account.getBankAccountId());
			et_alipay_name.setText(account.getBankAccountName());
			// An account that is already the default keeps its box locked checked, so this screen
			// cannot unset it.
			if(account.isDefault()){
				cb_default.setChecked(true);
				cb_default.setClickable(false);
			}
		}else{
			ll_del_account.setVisibility(View.GONE);
		}
		// Applied after the account branch, so it forces the default even for an existing account
		// that is not the default.
		if(firstAccount){
			cb_default.setChecked(true);
			cb_default.setClickable(false);
		}
	}
	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvBackLeft.setOnClickListener(this);
		// 保存
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setText("保存");
		tvButnRight.setOnClickListener(this);
		// 页面名字
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("支付宝");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddAlipayActivity");
		MobclickAgent.onPageStart("RoomAddAlipayActivity");
		MobclickAgent.onResume(this);
	}
 @Override
 protected void onPause() {
 	super.onPause();
         MobclickAgent.onPageEnd("RoomAddAlipayActivity");
         MobclickAgent.onPause(this);
 }
	@Override
	public void onClick(View v) {
		if (v == butnBack || v == tvBackLeft) { // 有未保存的修改时先提示
			if(isChange){
				showSaveOrNotDialog();
			}else{
				finish();
			}

		} else if(v == tvButnRight){
			String account_id = et_alipay_account.getText().toString().trim();
			if(TextUtils.isEmpty(account_id)){
				ToastUtils.showToast(this, "请输入支付宝账号");
			}else{
				String regEx = "[`~!#$%^&*()+=|{}':;',\\[\\]<>/?~！#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		    Pattern p = Pattern.compile(regEx);
		    Matcher m = p.matcher(account_id);
		    if(account_id.length() < 1 || account_id.length() > 25 || m.find()){
		    	ToastUtils.showToast(this, "请输入有效的支付宝账号");
		    }else{
		    	if(account_id.contains("@yahoo.com") || account_id.contains("@yahoo.com.cn")){
		    		ToastUtils.showToast(this, "支付宝不支持YaHoo邮箱打款，请更换其它账号");
		    	}else{
		    		String account_name = et_alipay_name.getText().toString().trim();
		    		if(TextUtils.isEmpty(account_name)){
		    			ToastUtils.showToast(this, "请输入支付宝姓名");
		    		}else{
		    			// A null account means a new object is built; otherwise the passed-in
		    			// object is changed in place. An unchecked box never calls
		    			// setDefault(false), so the object keeps whatever default flag it already
		    			// had.
		    			if(account == null){
		    				UserReceiveAccount _account = new UserReceiveAccount();
		    				_account.setBankAccountId(account_id);
		    				_account.setBankAccountName(account_name);
		    				_account.setPayType("alipay");
		    				if(cb_default.isChecked()){
		    					_account.setDefault(true);
		    				}
		    				
		    				addModifyAccount(_account);
		    			}else{
		    				account.setBankAccountId(account_id);
		    				account.setBankAccountName(account_name);
		    				account.setPayType("alipay");
		    				if(cb_default.isChecked()){
		    					account.setDefault(true);
		    				}
		    				addModifyAccount(account);
		    			}
		    		}
		    	}
		    }
			}

		}else if(v == ll_del_account){
			delAccount();
		}else if(v == et_alipay_account || v == et_alipay_name || v == cb_default){
			isChange = true;
		}
	}
	@Override
	public void onBackPressed() {
		if(isChange){
			showSaveOrNotDialog();
		}else{
			finish();
		}
	}
	
	/**
	 * "继续编辑" only dismisses the dialog, while "放弃" finishes without saving and without setting a
	 * result.
	 */
	private void showSaveOrNotDialog() {
		final CActionAlertDialog dialog = new CActionAlertDialog(this);

		dialog.setTitle("提示");
		dialog.setContent("您填写的信息还没有保存,确定要放弃编辑吗?");
		dialog.setActionButton("继续编辑", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.setCancelButton("放弃", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				finish();
			}
		});
		dialog.show();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the EditText still handle the touch for focus and cursor, while the
		// touch itself marks the form changed.
		isChange = true;
		return false;
	}
	
public void addModifyAccount(final UserReceiveAccount mAccount){
		
		// A null account is ignored and no request is made.
		if(mAccount == null)
			return; 
		
		HttpRequest request = LandlordRequestFactory.createAddOrModifyRequest(mAccount);
		request.setResponseHandler(new ApiResponseHandler() {
			
			@Override
			public void onStart() {
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(RoomAddAlipayActivity.this);
				}
				// The progress indicator is shown when the request starts and is closed in both
				// the success and failure paths.
				progressUtils.showProgress("");
				super.onStart();
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				JSONObject jsonResposne = (JSONObject)content;
				if(jsonResposne != null){
					try{
						if(jsonResposne.has("state")){
							try {
								boolean state = jsonResposne.getBoolean("state");
								// Only a "state" of true finishes the screen. A false or missing
								// state just closes the progress indicator and leaves the form
								// open with no message.
								if(state){
							          Intent data = new Intent();
						            setResult(RESULT_OK, data);
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				if(progressUtils != null){
					progressUtils.closeProgress();
				}
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if(progressUtils != null){
					progressUtils.closeProgress();
				}
				// A failure shows the exception's message as a toast and keeps the form open.
				ToastUtils.showToast(RoomAddAlipayActivity.this, error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());	
		
	}

/**
 * A confirmation dialog comes first. The delete request is sent only if an account is logged in
 * and this screen was opened with an existing account; otherwise pressing "删除" does nothing.
 */
public void delAccount(){
	final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("确认删除?");
		dialog.setActionButton("删除", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				MayiAccount an = MayiApplication.getInstance().getAccountManager().getAccount();
				if(an != null){
					if(account!=null){
						// The numeric user id is turned into a string by concatenating it with an
						// empty string.
						HttpRequest request = LandlordRequestFactory.createDeleteAccountRequest(an.getUserId()+"", account.getId());
						request.setResponseHandler(new ApiResponseHandler() {
							
							@Override
							public void onStart() {
								if (progressUtils == null) {
									progressUtils = new ProgressUtils(RoomAddAlipayActivity.this);
								}
								progressUtils.showProgress("");
								super.onStart();
							}
							
							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
									JSONObject jsonResposne = (JSONObject)content;
									if(jsonResposne != null){
										try{
											if(jsonResposne.has("state")){
												try {
													boolean state = jsonResposne.getBoolean("state");
													if(state){
												      // On success a toast confirms the deletion, and
												      // RESULT_OK is set so the caller can refresh before
												      // this screen finishes.
												      ToastUtils.showToast(RoomAddAlipayActivity.this, "删除成功");
														Intent data = new Intent();
									            setResult(RESULT_OK, data);
										  		finish();
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
										}
										}catch (Exception e) {
											e.printStackTrace();
										}
										
									}
								if(progressUtils != null){
									progressUtils.closeProgress();
								}

							}
							
							@Override
							public void onFailure(Exception error) {
								super.onFailure(error);
								if(progressUtils != null){
									progressUtils.closeProgress();
								}
                               // The failure message is shown only when an exception object was
                               // passed in.
                               if(error!=null){
								ToastUtils.showToast(RoomAddAlipayActivity.this, error.getMessage());
                               }
							}
						});
						request.start(MayiApplication.getInstance().getHttpEngine());	
				}
				}
			}
		});
		dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
