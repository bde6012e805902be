/*
 * Provides an account-name and password login as a fragment. A valid form sends an account login
 * request; on success the account and IM login object are stored on the application, and a
 * follow-up query fetches the approval state with the account's ticket. The progress dialog opened
 * when login starts stays up through the follow-up query and closes when that query completes. A
 * successful query stores the approval object, broadcasts a refresh intent and calls finish(),
 * which notifies the LoginCallBackListener, or else finishes the activity given to the
 * constructor.
 */
package com.raltalia.android.shortrent.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.orderlist.activity.LoginCallBackListener;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.network.handler.CommonResponseHandler;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

public class AccountLoginFragment extends BaseFragment implements View.OnClickListener {

	private Button butnAccountLogin;
	private EditText etUserName, etUserPwd;

	private String userName;
	private String userPwd;
	private Activity activity;
	private ProgressUtils progressUtils;
	private LoginCallBackListener callBackListener;//登录回调

	/**
	 * With this constructor activity and callBackListener stay null: toasts and the progress
	 * dialog fall back to getActivity(), and finish() does nothing.
	 */
	public AccountLoginFragment() {}

	public AccountLoginFragment(Activity activity,LoginCallBackListener callBackListener) {
		this.activity = activity;
		this.callBackListener = callBackListener;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the fragment's container does not supply layout params for
		// the root view.
		View view = inflater.inflate(R.layout.account_login, null, false);
		initViews(view);
		configViews();
		// Built from the activity passed to the constructor, or from getActivity() when none was passed.
		progressUtils = new ProgressUtils(activity != null ? activity : getActivity());
		return view;
	}

	private void initViews(View view) {
		// 账号登录
		etUserName = (EditText) view.findViewById(R.id.user_name);
		etUserPwd = (EditText) view.findViewById(R.id.user_pwd);
		butnAccountLogin = (Button) view.findViewById(R.id.butnAccountLogin);

	}

	private void configViews() {
		butnAccountLogin.setOnClickListener(this);
	}


	/************************* 账号登录 *************************************************/
	private void accountLogin() {
		userName = etUserName.getText().toString().trim();
		userPwd = etUserPwd.getText().toString().trim();
		// Whitespace-only input counts as empty because both values were trimmed; the request is
		// only sent when both are non-empty.
		if (TextUtils.isEmpty(userName)) {
			ToastUtils.showToast(getActivity(), "用户名为空");
		} else if (TextUtils.isEmpty(userPwd)) {
			ToastUtils.showToast(getActivity(), "密码为空");
		} else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
			accountLoginReq();
		}
	}

	/**
	 * 请求账号登录
	 */
	private void accountLoginReq() {

		HttpRequest httpReq = MayiRequestFactory.createAccountLoginRequest(
				userName, userPwd);
		httpReq.setResponseHandler(new AccountLoginResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	

	 /**
	  * queryApprove请求
	  */
	private void createIconQueryApprovedRequest() {
		// The approval query is sent only when the application holds an account with a non-null
		// ticket; otherwise nothing is sent.
		String ticket = null;
		if (MayiApplication.getInstance().getAccount() != null) {
			ticket = MayiApplication.getInstance().getAccount().getTicket();
		}

		if (ticket != null) {
			HttpRequest request = MayiRequestFactory.createIconQueryApprovedRequest();
			request.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					// Closes the dialog left open since the login request started.
					progressUtils.closeProgress();
					JSONObject jsonObject = (JSONObject) content;

					// 序列化
					Gson gson = new Gson();
					ApprovedRespone respone = gson.fromJson(jsonObject.toString(), ApprovedRespone.class);

					// A null parse result is not stored, but the refresh broadcast and finish
					// still happen.
					if (respone != null) {
						MayiApplication.getInstance().setApprovedObj(respone);
					}

					// 发送刷新广播
					MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.msg.refresh"));
					AccountLoginFragment.this.finish();
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					progressUtils.closeProgress();
				}
			});
			// Unlike the login request, this one is handed to the HTTP engine with submitRequest
			// rather than started through request.start.
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(request);
		}
	}
	

	@Override
	public void onClick(View v) {

		if (v == butnAccountLogin) {
			// 账号登陆
			accountLogin();
		} 
	}


	private class AccountLoginResponseHandler extends CommonResponseHandler {

		@Override
		public void onStart() {
			super.onStart();
			progressUtils.showProgress("正在登录...");
		}

		@Override
		public void onSuccess(Object content) {
			// No closeProgress here: the dialog stays up through createIconQueryApprovedRequest,
			// whose handler closes it.
			super.onSuccess(content);

			JSONObject json = ((JSONObject) content);
			Gson gson = GsonMapper.getInstance();
			MayiAccount account = gson.fromJson(String.valueOf(json), MayiAccount.class);
			Log.i("03255","AccountLoginFragment zhanghao  login  success");
			System.out.println("账号登录-用户信息:" + account);
			Utils.saveUserImageUrl(activity,account.getUserHeadImageUrl());

			MayiApplication.getInstance().getAccountManager().setAccount(account);

			// 首先从json中获取HXLoginObj对象
			HXLoginObj imLoginObj = account.getImLoginObj();
			MayiApplication.getInstance().setImLoginObj(imLoginObj);
			
			//查询是否通过认证
			createIconQueryApprovedRequest();
		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			progressUtils.closeProgress();
			// Uses the constructor's activity when given, else the host from getActivity().
			ToastUtils.showToast(activity != null ? activity : getActivity(), error.getMessage());
		}
	}




	/**
	 * 关闭页面
	 */
	public void finish(){
		// The callback takes precedence: with a listener the activity is left open for the
		// listener to handle; without one the activity is finished.
		if(activity != null){
			if(callBackListener != null){
				callBackListener.onLoginSuccess();
			}else{
				activity.finish();
			}
		}
	}

	




}
