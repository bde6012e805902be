/*
 * Runs a phone-number login screen in two steps. Typing a number enables the send-code button once
 * the text reaches 11 characters; tapping it checks the number, asks the server for a verification
 * code, and then shows a circular countdown in place of the button until the countdown hands the
 * button back. Tapping login checks both fields and posts a login request. On success the parsed
 * account is stored in the application, a second request fetches the approval status, stores it,
 * sends a refresh broadcast and calls finish(). The mobile and userAuthCode fields are read from
 * the inputs right before each request, and progressUtil is shared by all the handlers.
 */
package com.raltalia.android.shortrent.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.raltalia.android.shortrent.modules.user.control.LoginCircleProgressControl;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.orderlist.activity.LoginCallBackListener;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.network.handler.CommonResponseHandler;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

/***
 *
 *手机登录的界面
 * */
public class MobileLoginFragment extends BaseFragment implements View.OnClickListener{
    /**
     * When non-null, finish() reports success through this listener instead of finishing the
     * activity.
     */
    private LoginCallBackListener callBackListener;
	private Activity activity ;
	/**
	 * The request builders read this and userAuthCode rather than the views, so both are copied
	 * from the inputs at click time.
	 */
	private String mobile ;
	private String userAuthCode ;
	private EditText etUserMobile ;
	private EditText etUserAuthCode ;
	private Button butnSend ;
	private View layoutSendView ;
	private Button butnLoginMobile ;
	/**
	 * Created in onCreateView and used by every response handler, so no request can start before
	 * the view exists.
	 */
	private ProgressUtils progressUtil ;
	/**
	 * Countdown widget bound to the inflated view; it is shown while the send button is hidden.
	 */
	private LoginCircleProgressControl loginCirlceProgessControl ;

	public MobileLoginFragment(){}
	
	/**
	 * The activity given here is used for progress, toasts and finish(); with the no-argument
	 * constructor it stays null, progress and toasts use getActivity() and finish() does nothing.
	 */
	public MobileLoginFragment(Activity activity, LoginCallBackListener callBackListener){
		this.activity = activity ;
		this.callBackListener=callBackListener;

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root element's layout_ attributes are not applied
		// against the container.
		View view = inflater.inflate(R.layout.mobile_login, null, false);
		this.loginCirlceProgessControl = new LoginCircleProgressControl(view);
		this.progressUtil = new ProgressUtils(activity != null ? activity : getActivity());
		initViews(view);
		configViews();
		return view;
	}
	
	private void initViews(View view){
		etUserMobile = (EditText)view.findViewById(R.id.my_user_name) ;
		etUserAuthCode = (EditText)view.findViewById(R.id.my_user_pwd) ;
		butnSend = (Button)view.findViewById(R.id.butn_send) ;
		layoutSendView = view.findViewById(R.id.layout_send_) ;
		butnLoginMobile = (Button)view.findViewById(R.id.butnMobileLogin) ;
	}

	private void configViews(){
		etUserMobile.addTextChangedListener(new MobileNumberTextWatcher());
		butnSend.setOnClickListener(this);
		layoutSendView.setOnClickListener(this);
		butnLoginMobile.setOnClickListener(this);
	}
	
	/**
	 * Disables both send targets by removing their listeners and switches to the inactive look;
	 * the button stays visible.
	 */
	private void setButnSendClickForNull(){
		butnSend.setOnClickListener(null);
		layoutSendView.setOnClickListener(null);
		butnSend.setBackgroundResource(R.drawable.icon_aircraft_mn_1);
		butnSend.setTextColor(getResources().getColor(R.color.item_btn_send_nor));
	}
	
	/**
	 * Re-attaches the click listeners only; callers that also need the active look set the
	 * drawable and colour themselves.
	 */
	private void onBtnSendActivies(){
		butnSend.setOnClickListener(this);
		layoutSendView.setOnClickListener(this);
	}
	
	/**
	 * The checks run in order: an empty number gives a toast, then the regex check, then the code
	 * check, and the request is sent only when all three pass.
	 */
	private void mobileLogin(){
        mobile = etUserMobile.getText().toString() ;
        userAuthCode = etUserAuthCode.getText().toString() ;
        boolean isMobile ;
        if (!checkMobile()) {
			// Because of the short-circuit &&, checkAuthCode and its toast run only for a number
			// that passes isMobileNum.
			if((isMobile = RegexChecker.isMobileNum(mobile)) && !checkAuthCode()){
				StatisticsUtils.logEvent("mobile_auth_submit", "ref", "login");
				mobileLoginReq();
			}
		}
	}
	
	/**
	 * Returns true when the code is empty, so true means the check failed; callers negate the
	 * result.
	 */
	private boolean checkAuthCode() {
		boolean isAuthCode = false;
		if (TextUtils.isEmpty(userAuthCode)) {
			ToastUtils.showToast(getActivity(), R.string.my_page_user_pwd_is_not_null);
			isAuthCode = true;
		}
		return isAuthCode;
	}
	
	/**
	 * Same convention as checkAuthCode: true means the number is empty and a toast has been shown.
	 */
	private boolean checkMobile() {
		boolean isMobile = false;
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showToast(getActivity(), R.string.my_page_mobile_is_not_null);
			isMobile = true;
		}
		return isMobile;
	}
	
	//手机号登录的请求
	private void mobileLoginReq(){
		HttpRequest httpReq = MayiRequestFactory.createLoginRequest(userAuthCode, mobile, null) ;
		httpReq.setResponseHandler(new MobileResponseHandler()) ;
		httpReq.start(MayiApplication.getInstance().getHttpEngine()) ;
	}
	//登录成功后查询认证状态
	private void createIconQueryApprovedRequest(){
		String ticket = null ;
		if(MayiApplication.getInstance().getAccount()!=null){
			ticket = MayiApplication.getInstance().getAccount().getTicket() ;
		}
		if(ticket!=null){
			HttpRequest request = MayiRequestFactory.createIconQueryApprovedRequest();
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					// Closes the progress opened by MobileResponseHandler.onStart, which stays on
					// screen across both the login request and this one.
					progressUtil.closeProgress();
					JSONObject jsonObject = (JSONObject) content;
					Gson gson = new Gson();
					ApprovedRespone approvedObj = gson.fromJson(
							jsonObject.toString(), ApprovedRespone.class);
					if(approvedObj!=null){
						MayiApplication.getInstance().setApprovedObj(approvedObj);
					}
                    // Prefers the attached host and falls back to the constructor's activity; if
                    // both are null the broadcast is skipped, but finish() is still called.
                    Activity host = getActivity() != null ? getActivity() : activity;
                    if (host != null) {
                        host.sendBroadcast(new Intent("com.raltalia.shortrent.msg.refresh"));
                    }
					finish();
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					// On failure only the progress closes; the account stored by the login step
					// stays set and the screen is not finished.
					progressUtil.closeProgress();
				}
				
			});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(request);
		}
	}

	/*
	 * 移除进度的方块动画
	 * */
	public void resetCircleProgessControl(){
		// Restores the active button look, stops and hides the countdown, shows the button and
		// re-enables clicks; login failure calls this so the user can request a new code.
		butnSend.setBackgroundResource(R.drawable.icon_aircraft_submit_mn_1);
		butnSend.setTextColor(getResources().getColor(R.color.item_btn_send));
		if(loginCirlceProgessControl != null){
			loginCirlceProgessControl.stopCartoom() ;
			loginCirlceProgessControl.setCircleProgressVisible(View.GONE);
		}
		butnSend.setVisibility(View.VISIBLE);
		onBtnSendActivies();
	}
	
	/**
	 * An empty number gives the empty-number toast, a number that fails isMobileNum gives the
	 * invalid-number toast, and a valid number is logged and sent.
	 */
	private void getAuthCodeReq(){
		mobile =  etUserMobile.getText().toString();
		boolean isValid ;
		if (!checkMobile()) {
			if((isValid = RegexChecker.isMobileNum(mobile))){
				StatisticsUtils.logEvent("mobile_auth_code_send", "ref", "login");
				sendAuthCodeReq();
			}else{
				ToastUtils.showToast(getActivity(), R.string.my_page_fill_mobile_num_isnovalide);
			}
		}
	}
	
	public void finish(){
		if(activity!=null){
            if(callBackListener!=null){//这是个回调接口
                callBackListener.onLoginSuccess();
            }else{
                activity.finish();
            }
		}
	}
	
	//获取验证码的请求
	private void sendAuthCodeReq(){
		HttpRequest httpReq = MayiRequestFactory.createAuthCodeRequest(mobile) ;
		httpReq.setResponseHandler(new MyAuthCodeResponseHandler()) ;
		httpReq.start(MayiApplication.getInstance().getHttpEngine()) ;
	}
	
	/**
	 * Shows the countdown and registers MyDisplayViewListener so the button can come back when it
	 * ends, starts it, and hides the send button.
	 */
	private void doWithSendTimeButn(){
		loginCirlceProgessControl.setCircleProgressVisible(View.VISIBLE);
		loginCirlceProgessControl.setIsDisplayViewListener(new MyDisplayViewListener()) ;
		loginCirlceProgessControl.setCartoomTime();
		butnSend.setVisibility(View.GONE);
	}

	private void updateSendMobileAuthCodeButton() {
		// Fragment.getResources() throws when the fragment is detached, so a callback that arrives
		// after detach returns here.
		if (getActivity() == null) {
			return;
		}
		String s = etUserMobile.getText().toString();
		// Same 11-character threshold as the text watcher: 10 characters leave the button
		// disabled, 11 or more enable it.
		if (s.length() < 11) {
			setButnSendClickForNull();
		} else {
			butnSend.setBackgroundResource(R.drawable.icon_aircraft_submit_mn_1);
			butnSend.setTextColor(getResources().getColor(R.color.item_btn_send));
			onBtnSendActivies();
		}
	}

	@Override
	public void onClick(View v) {
		// Both the button and the layout around it request a code.
		if(v==butnSend || v==layoutSendView){
			getAuthCodeReq();
		}else if(v==butnLoginMobile){
			mobileLogin();
		}
	}
	
	private class MyAuthCodeResponseHandler extends ApiResponseHandler{
		@Override
		public void onStart() {
			progressUtil.showProgress("正在获取验证码");
			super.onStart();
		}
		
		@Override
		public void onSuccess(Object content) {
			super.onSuccess(content);
			progressUtil.closeProgress();
			// Clicks stay removed while the countdown runs, so a second code can't be requested
			// until displayView restores them.
			setButnSendClickForNull();
			doWithSendTimeButn();
		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			progressUtil.closeProgress();
			// After a failure the button state is worked out again from the current text length.
			updateSendMobileAuthCodeButton();
			ToastUtils.showToast(activity != null ? activity : getActivity(), error.getMessage());
			StatisticsUtils.logEvent("mobile_auth_toast", "ref", "login");
		}
	}
	
	private class MobileResponseHandler extends CommonResponseHandler{
		@Override
		public void onStart() {
			super.onStart();
			progressUtil.showProgress("正在登录...");
		}
		
		@Override
		public void onSuccess(Object content) {
			// The progress is not closed here; the approval request's handlers close it.
			super.onSuccess(content);
			JSONObject json = (JSONObject)content ;
			Gson gson = GsonMapper.getInstance();
			// The JSON object's string form is parsed with the shared GsonMapper instance into the
			// account that is stored next.
			MayiAccount mayiAccount = gson.fromJson(String.valueOf(json), MayiAccount.class);
			System.out.println("手机号登录-用户信息:" + mayiAccount);
			MayiApplication.getInstance().getAccountManager().setAccount(mayiAccount);
			HXLoginObj imLoginObj = mayiAccount.getImLoginObj();
			MayiApplication.getInstance().setImLoginObj(imLoginObj);
			createIconQueryApprovedRequest() ;
		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			progressUtil.closeProgress();
			ToastUtils.showToast(activity != null ? activity : getActivity(), error.getMessage());
			StatisticsUtils.logEvent("mobile_auth_toast", "ref", "login");
			// Clears any running countdown and re-enables sending so the user can retry.
			resetCircleProgessControl() ;
		}
	}
	
	private class MyDisplayViewListener implements LoginCircleProgressControl.DisplayViewListener{
		@Override
		public void displayView() {
			if(loginCirlceProgessControl != null){
				loginCirlceProgessControl.setCircleProgressVisible(View.GONE) ;
			}
			butnSend.setVisibility(View.VISIBLE);
			updateSendMobileAuthCodeButton() ;
		}
	}
	
	private class MobileNumberTextWatcher implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			// Under 11 characters the send targets are disabled and greyed; otherwise only the
			// listeners are re-attached, because onTextChanged has already set the active look.
			if (s.length() < 11) {
				setButnSendClickForNull();
			} else {
				onBtnSendActivies();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Runs before afterTextChanged on every edit and cancels any running countdown. For
			// example, deleting one digit from 11 sets the active look here, and afterTextChanged
			// then sees 10 and greys the button again.
			butnSend.setBackgroundResource(R.drawable.icon_aircraft_submit_mn_1);
			butnSend.setTextColor(getResources().getColor(R.color.item_btn_send));
			if (loginCirlceProgessControl != null) {
				loginCirlceProgessControl.stopCartoom();
                loginCirlceProgessControl.setCircleProgressVisible(View.GONE);
			}
			butnSend.setVisibility(View.VISIBLE);
		}
	} 
}
