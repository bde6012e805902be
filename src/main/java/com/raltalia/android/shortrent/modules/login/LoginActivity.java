/*
 * Drives the login screen. A LoginViewPager holds two pages: one takes a phone number and an SMS
 * code, the other a user name and password. Both share one login button, and two tabs switch
 * between them, with loginType recording which page the button acts on. The code page requests a
 * code through LandlordRequestFactory, then locks the get-code link for a 60-second countdown
 * tracked by isRun; the link's enabled state also follows the area code and the number's length. A
 * successful login stores the returned account and its coupons and deducts on MayiApplication, may
 * open a reminder dialog, and then runs an avatar-approval request, either locally or through
 * LoginSuccessUtils depending on jumpType. Weixin sign-in is offered only when that app is
 * installed, and onResume finishes this screen once that authorization succeeds.
 */
package com.raltalia.android.shortrent.modules.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ActivityObj;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.login.view.LoginViewPager;
import com.raltalia.android.shortrent.modules.login.view.LoginViewPagerAdapter;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.coupon.activity.CouponReminderDialogActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.DeductDepositDialogActivity;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.LoginSuccessUtils;
import com.raltalia.android.shortrent.utils.TalkingDataUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every clickable view here. onClick tells the views apart
 * by reference, so a new button must be both registered with this and added to that chain.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // jumpType defaults to 0 when the caller sends none; it later picks the userType passed on
        // after login and which approval request runs. jumpUrl may be null here, which the isEmpty
        // check after login accepts.
        jumpType = this.getIntent().getIntExtra("jumpType", 0);
        jumpUrl = this.getIntent().getStringExtra("jumpUrl");

        titleBack = (ImageView) findViewById(R.id.title_back_btn);
        titleBack.setOnClickListener(this);

        tvAuth = (TextView) findViewById(R.id.auth_button);
        tvPassword = (TextView) findViewById(R.id.password_button);
        tvAuth.setOnClickListener(this);
        tvPassword.setOnClickListener(this);
        
        // Only the code tab is styled as selected here; the password tab keeps its layout styling
        // until the user switches tabs.
        setTabText(tvAuth,true);
        // loginType must match the page shown, since the login button chooses authLogin or
        // pwdLogin from it.
        loginType = LOGIN_AUTH;
        LayoutInflater mInflater = LayoutInflater.from(this);
        View viewAuth = mInflater.inflate(R.layout.view_login_auth, null);
        View viewPassword = mInflater.inflate(R.layout.view_login_password, null);

        // These bind the EditTexts held in fields that authLogin and pwdLogin read later, so both
        // pages are set up now even though only one is visible.
        initAuthView(viewAuth);
        initPwdView(viewPassword);

        // List order fixes the page indexes: 0 is the code page and 1 the password page, which the
        // setCurrentItem calls in onClick assume.
        List<View> mViewList = new ArrayList<View>();
        mViewList.add(viewAuth);
        mViewList.add(viewPassword);

        viewPager = (LoginViewPager) findViewById(R.id.pager);
        LoginViewPagerAdapter mAdapter = new LoginViewPagerAdapter(mViewList);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        tvAuthTip = (TextView) findViewById(R.id.auth_tip);
        tvForgetPwd = (TextView) findViewById(R.id.forget_password);

        // Underlines the forgot-password link through its paint flags rather than by styling the
        // text.
        tvForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Starting with the tip visible and the link invisible matches the code page. The
        // seAnimate call below then fades the link's alpha to 0, so a later fade-in starts from
        // transparent.
        tvAuthTip.setVisibility(View.VISIBLE);
        tvForgetPwd.setVisibility(View.INVISIBLE);
        
        tvForgetPwd.setOnClickListener(this);
        
        seAnimate(tvForgetPwd, tvAuthTip);

        layoutOtherLogin = (LinearLayout) findViewById(R.id.layout_other_login);
        iconWeiXin = (ImageView) findViewById(R.id.icon_weixin);
        iconWeiXin.setOnClickListener(this);

        // The Weixin entry is shown only if the package scan finds that app installed.
        if (getIsWeixinInstall()) {
            layoutOtherLogin.setVisibility(View.VISIBLE);
        } else {
            layoutOtherLogin.setVisibility(View.GONE);
        }

        // Every response handler uses progressUtil to show and close the progress dialog.
        progressUtil = new ProgressUtils(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives on the application object. It is cleared before finishing so that it does
        // not also close the next LoginActivity that resumes.
        if (MayiApplication.getInstance().isWeiXinAuthSuccess) {
            MayiApplication.getInstance().isWeiXinAuthSuccess = false;
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to tvGetAuthCode after the screen is gone.
        if (authCountDown != null) {
            authCountDown.cancel();
            authCountDown = null;
        }
        super.onDestroy();
    }

    /**
     * Binds the code page and makes the get-code link follow the typed number. The link has no
     * click listener until the watcher or the area-code result enables it.
     */
    private void initAuthView(View view) {
        etMobile = (EditText) view.findViewById(R.id.my_user_name);
        etAuthCode = (EditText) view.findViewById(R.id.my_user_pwd);
        tvGetAuthCode = (TextView) view.findViewById(R.id.get_auth_code);
        rl_area_code = (RelativeLayout)view.findViewById(R.id.rl_area_code);
        tv_area_code = (TextView)view.findViewById(R.id.tv_area_code);
        rl_area_code.setOnClickListener(this);
        tv_area_code.setOnClickListener(this);
        etMobile.addTextChangedListener(new TextWatcher() {
            CharSequence temp = "";
              @Override  
              public void onTextChanged(CharSequence s, int start, int before, int count) {  
                  temp = s;  
              }  
              @Override  
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
              }  
              @Override  
              public void afterTextChanged(Editable s) {

				// Get-code is clickable only while no countdown runs: for +86 at exactly 11
				// characters, for any other area code with any non-empty text. temp holds the
				// whole field text from onTextChanged.
				if ("+86".equals(tv_area_code.getText().toString())) {
					if (temp.length() == 11) {
						if (isRun) {
							setGetAuthClickForNull(false);
						} else {
							setGetAuthClickForNull(true);
						}
					} else {
						setGetAuthClickForNull(false);
					}
                  } else {
					if (!TextUtils.isEmpty(temp)) {
						// Example: with area code +852, text "5" typed and no countdown running,
						// the link is enabled.
						setGetAuthClickForNull(!isRun);
					} else {
						setGetAuthClickForNull(false);
					}
				}
			}
        });
    }

    /**
     * Only binds the fields. The password page has no watcher, so its input is checked only when
     * the login button is pressed.
     */
    private void initPwdView(View view) {
        etUserName = (EditText) view.findViewById(R.id.user_name);
        etUserPwd = (EditText) view.findViewById(R.id.user_pwd);
    }
    
    @Override
    public void onClick(View view) {
        if (view == titleBack) {
            finish();
        } else if (view == tvAuth) {
            // Switching tabs updates loginType, the page and the tab styles together; seAnimate
            // fades the forgot-password link out and the code tip in.
            loginType = LOGIN_AUTH;
            viewPager.setCurrentItem(0);
            
            setTabText(tvAuth,true);
            setTabText(tvPassword,false);
            
            seAnimate(tvForgetPwd, tvAuthTip);
        } else if (view == tvPassword) {
            // The mirror of the code-tab branch: page 1, password tab bold, the tip faded out and
            // the forgot-password link faded in.
            loginType = LOGIN_PASSWORD;
            viewPager.setCurrentItem(1);

            setTabText(tvAuth,false);
            setTabText(tvPassword,true);

            seAnimate(tvAuthTip, tvForgetPwd);
        } else if (view == tvGetAuthCode) {
            getAuthCodeReq();
        } else if (view == btnLogin) {
            if (loginType == LOGIN_AUTH) {
                authLogin();
            } else if (loginType == LOGIN_PASSWORD) {
                pwdLogin();
            }
        } else if (view == iconWeiXin) {
            // Records an analytics event and copies jumpType to MayiApplication before the user
            // leaves for Weixin. It then registers the app and sends an authorization request with
            // the user-info scope on the same API object.
            MobclickAgent.onEvent(LoginActivity.this, "LoginPage_Weixin");
            MayiApplication.getInstance().weiXinAuthJumpType = jumpType;
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "rental.example";
            msgApi.registerApp("YOUR_WX_APP_ID");
            msgApi.sendReq(req);
        } else if (view == tvForgetPwd) {
            // Opens the password-reset screen without waiting for a result.
            Intent intent = new Intent(this, SetNewPasswordActivity.class);
            startActivity(intent);
        }else if(view == rl_area_code || view == tv_area_code){
        	// Passes the last chosen position, which is -1 before any choice, so the selector can
        	// mark it; 1212 is the request code onActivityResult matches.
        	Intent intent = new Intent(this,SelectAreaCodeActivity.class);
        	intent.putExtra("position", position);
        	startActivityForResult(intent,1212);
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // Cancelled results and other request codes change nothing.
	    if (resultCode == RESULT_OK) {
	        switch (requestCode) {
	        case 1212:
	        	if (data != null) {
	        		String areaCode = data.getStringExtra("areaCode");
	        		// position is read even when areaCode is empty, and falls back to -1 if the
	        		// extra is missing.
	        		position = data.getIntExtra("position", -1);
	        		// An empty or missing code resets the label to +86, the same default the
	        		// request methods assume.
	        		if(!TextUtils.isEmpty(areaCode)){
	        			tv_area_code.setText(areaCode);
	        		}else{
	        			tv_area_code.setText("+86");
	        		}
	        		// Re-applies the watcher's rule to the current number, because changing the
	        		// area code alone does not fire afterTextChanged. Example: switching from +86
	        		// to another code with 8 digits typed enables the link if no countdown runs.
	        		if ("+86".equals(tv_area_code.getText().toString())) {
	        			if (etMobile.getText().toString().length() == 11) {
							if (isRun) {
								setGetAuthClickForNull(false);
							} else {
								setGetAuthClickForNull(true);
							}
						} else {
							setGetAuthClickForNull(false);
						}
	        		} else {
						if (!TextUtils.isEmpty(etMobile.getText().toString())) {
							setGetAuthClickForNull(!isRun);
						} else {
							setGetAuthClickForNull(false);
						}
					}
	        	}
	        	break;
			default:
				break;
	        }
	    }
	}
    
    /**
     * Couples colour with clickability: green with this activity as listener, grey with no
     * listener, so a disabled link cannot start another request.
     */
    private void setGetAuthClickForNull(boolean isClick){
    	if (isClick) {
    		tvGetAuthCode.setTextColor(getResources().getColor(R.color.new_green));
        	tvGetAuthCode.setOnClickListener(this);
		} else {
			tvGetAuthCode.setTextColor(getResources().getColor(R.color.new_mid_grey));
			tvGetAuthCode.setOnClickListener(null);
		}
    }

    private void getAuthCodeReq() {
        // The area code goes into the strCode field because sendAuthCodeReq reads it from there
        // instead of taking it as a parameter.
        strMobileNum = etMobile.getText().toString();
        strCode = tv_area_code.getText().toString();

        if (TextUtils.isEmpty(strMobileNum)) {
            ToastUtils.showToast(this, R.string.my_page_mobile_is_not_null);
        } else {
        	   // An empty label counts as +86. Only +86 numbers are checked against
        	   // RegexChecker.isMobileNum; any other area code accepts whatever non-empty text was
        	   // typed.
        	   strCode = TextUtils.isEmpty(strCode)?"+86":strCode;
            boolean isValid = true;
            if(strCode.equals("+86")) {
                 isValid = RegexChecker.isMobileNum(strMobileNum);
            } else {
                isValid = true;
            }
            
            if (isValid) {
                sendAuthCodeReq(strMobileNum);
            } else {
                ToastUtils.showToast(this, R.string.my_page_fill_mobile_num_isnovalide);
            }
        }
    }

    private void sendAuthCodeReq(String mobile) {
        // Sends the number and area code; the handler below drives the progress dialog and the
        // countdown.
        HttpRequest httpReq = LandlordRequestFactory.createAuthCodeRequest(mobile,strCode);
        httpReq.setResponseHandler(new MyAuthCodeResponseHandler());
        httpReq.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * Shows the remaining seconds on the get-code link and re-enables the link when time runs out;
     * isRun mirrors whether it is running.
     */
    class AuthCountDown extends CountDownTimer {
        public AuthCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the green colour and the listener and resets the label, then clears isRun
            // so the text watcher may enable the link again.
            setGetAuthClickForNull(true);
            tvGetAuthCode.setText("获取验证码");
            tvGetAuthCode.setOnClickListener(LoginActivity.this);
            isRun = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time; for example, 42,700 ms left shows "42s".
            // The listener is cleared on each tick so the link stays unclickable.
            tvGetAuthCode.setText(millisUntilFinished / 1000 + "s");
            tvGetAuthCode.setOnClickListener(null);
        }
    }

    private class MyAuthCodeResponseHandler extends ApiResponseHandler {

        @Override
        public void onStart() {
            progressUtil.showProgress("正在获取验证码");
            super.onStart();
        }

        @Override
        public void onSuccess(Object content) {
            super.onSuccess(content);
            progressUtil.closeProgress();
            // A null body leaves the link as it was.
            if (content != null) {
            	
            	String result = "";
				String message = "";
				
				try {
					// Parse failures are printed and leave result empty, which skips both branches
					// below.
					JSONObject jsonObject = new JSONObject(content.toString());
					message = jsonObject.optString("message");
					result = jsonObject.optString("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
            	// Only result "success" does anything. A non-empty message is shown as a toast and
            	// no countdown starts. An empty message disables the link, starts a 60,000 ms
            	// countdown ticking every 1,000 ms and sets isRun.
            	if(!TextUtils.isEmpty(result) && "success".equals(result)){
            		if(!TextUtils.isEmpty(message)){
            			ToastUtils.showToast(LoginActivity.this,message);
            		}else{
                        setGetAuthClickForNull(false);
                        authCountDown = new AuthCountDown(1 * 60 * 1000, 1000);
                        authCountDown.start();
                        isRun = true;
            		}
            	}
            }
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            progressUtil.closeProgress();
            // The exception's message is shown as is. The link state is not touched, so the user
            // can retry at once.
            ToastUtils.showToast(LoginActivity.this, e.getMessage());
        }
    }

    /**
     * Validates the code page and hands off to doLoginReq, which reads strMobileNum, strAuthCode
     * and strCode from the fields set here.
     */
    private void authLogin() {
        strMobileNum = etMobile.getText().toString();
        strAuthCode = etAuthCode.getText().toString();
        strCode = tv_area_code.getText().toString();
        // Checks run in order: empty number, empty code, then the +86 number pattern. Only the
        // first failing check shows a toast.
        if (TextUtils.isEmpty(strMobileNum)) {
            ToastUtils.showToast(this, R.string.my_page_mobile_is_not_null);
        } else if (TextUtils.isEmpty(strAuthCode)) {
            ToastUtils.showToast(this, R.string.my_page_user_pwd_is_not_null);
        } else {
        	strCode = TextUtils.isEmpty(strCode)?"+86":strCode;
        	boolean isValidMobile = true;
            if(strCode.equals("+86")) {
            	isValidMobile = RegexChecker.isMobileNum(strMobileNum);
            } else {
            	isValidMobile = true;
            }
            if (isValidMobile) {
                doLoginReq(LOGIN_AUTH);
            } else {
                ToastUtils.showToast(this, "请输入正确的手机号！");
            }
        }
    }

    private void pwdLogin() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        strUserName = etUserName.getText().toString().trim();
        strUserPwd = etUserPwd.getText().toString().trim();

        if (TextUtils.isEmpty(strUserName)) {
            ToastUtils.showToast(this, "用户名为空");
        } else if (TextUtils.isEmpty(strUserPwd)) {
            ToastUtils.showToast(this, "密码为空");
        } else {
            doLoginReq(LOGIN_PASSWORD);
        }
    }

    /**
     * The parameter shadows the field of the same name; callers pass the constant for the page
     * they validated. Any value other than LOGIN_AUTH builds the account-password request.
     */
    private void doLoginReq(int loginType) {
        HttpRequest httpReq;
        if (loginType == LOGIN_AUTH) {
            httpReq = MayiRequestFactory.createLoginRequest(strAuthCode, strMobileNum,strCode);
        } else {
            httpReq = MayiRequestFactory.createAccountLoginRequest(strUserName, strUserPwd);
        }
        // Both login types share LoginResponseHandler, so account storage and the follow-up
        // requests are the same for each.
        httpReq.setResponseHandler(new LoginResponseHandler());
        httpReq.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 登录成功后调用collect接口
     */
    private void createCollectRequest() {
        // Called from the login success path once the account is stored. The handler only forwards
        // to the base class, so the reply is not used here.
        HttpRequest request = MayiRequestFactory.createCollectRequest(1);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * Handles a login reply: stores the account and its extras, may open a reminder dialog, and
     * starts the approval request. The progress dialog shown in onStart is left open here and
     * handed on through progressUtil.
     */
    private class LoginResponseHandler extends ApiResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            progressUtil.showProgress("正在登录...");
        }

        @Override
        public void onSuccess(Object content) {
            super.onSuccess(content);

            // content is cast to JSONObject and mapped to MayiAccount through the shared
            // GsonMapper instance.
            JSONObject json = (JSONObject) content;
            Gson gson = GsonMapper.getInstance();
            MayiAccount account = gson.fromJson(String.valueOf(json), MayiAccount.class);
            if (account != null) {
                System.out.println("登录-用户信息:" + account);
                TalkingDataUtil.onLogin(account.getUserId() + "");
                // The account is stored before createCollectRequest and the approval request run,
                // and the local approval request reads its ticket from this stored account.
                MayiApplication.getInstance().getAccountManager().setAccount(account);
                createCollectRequest();
                HXLoginObj imLoginObj = account.getImLoginObj();
                MayiApplication.getInstance().setImLoginObj(imLoginObj);

                //设置客人抵扣券
                DeductDepositDialogBean deduct = account.getDeduct();
                if (deduct != null) {
                    // setIs_startSoftwareInfo(false) is applied to both deduct objects before they
                    // are stored on MayiApplication; setStartSoftwareInfo(false) likewise precedes
                    // storing the coupon list.
                    deduct.setIs_startSoftwareInfo(false);
                    MayiApplication.getInstance().setDeduct(deduct);
                }
                //设置房主抵扣券
                DeductDepositDialogBean landlordDeduct = account.getLandlordDeduct();
                if (landlordDeduct != null) {
                    landlordDeduct.setIs_startSoftwareInfo(false);
                    MayiApplication.getInstance().setDeduct2(landlordDeduct);
                }
                //设置优惠券
                CouponInfo couponList[] = account.getCouponList();
                if (couponList != null) {
                    MayiApplication.getInstance().setStartSoftwareInfo(false);
                    MayiApplication.getInstance().setCouponList(couponList);
                }
                //设置活动
                ActivityObj activityObj = account.getActivityObj();
                if (activityObj != null) {
                    MayiApplication.getInstance().setActivityObj(activityObj);
                }
                //控制类型:0:默认,1:用户中心,2:房主中心
                int userType = 0;
                // Maps jumpType to userType: 1, 2 and 4 give 1, 3 gives 2, and anything else keeps
                // 0. For example, jumpType 3 gives 2, which skips the reminder dialogs below.
                if (jumpType == 1 ||
                        jumpType == 2 ||
                        jumpType == 4) {
                    userType = 1;
                } else if (jumpType == 3) {
                    userType = 2;
                }
                // Only userType 1 may open a dialog, and at most one: the guest deduct dialog wins
                // over the coupon reminder when both are present. Both intents carry
                // FLAG_ACTIVITY_NEW_TASK.
                if (userType == 1) {
                    if (deduct != null) {
                        Intent intent = new Intent(LoginActivity.this, DeductDepositDialogActivity.class);
                        intent.putExtra("deduct", deduct);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(intent);
                    } else if (couponList != null) {
                        // The array is copied into an ArrayList so it can be put as an extra.
                        ArrayList<CouponInfo> list = new ArrayList<CouponInfo>();
                        for (CouponInfo couponInfo : couponList) {
                            list.add(couponInfo);
                        }
                        Intent intent = new Intent(LoginActivity.this, CouponReminderDialogActivity.class);
                        intent.putExtra("couponList", list);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(intent);
                    }
                }
                // These LoginSuccessUtils calls run for every successful login regardless of
                // jumpType, with userType passed to getPersonalInfo.
                LoginSuccessUtils.getInstance().initDeviceData();
                LoginSuccessUtils.getInstance().createLandlordUnreadNumRequest();
                LoginSuccessUtils.getInstance().getPersonalInfo(userType);
                // jumpType 2, 4 and 5 use the local approval request below; every other value
                // hands this activity, progressUtil and jumpType to LoginSuccessUtils.
                if (jumpType == 2 ||
                        jumpType == 4 ||
                        jumpType == 5) {
                    createIconQueryApprovedRequest();
                } else {
                	   LoginSuccessUtils.getInstance().createIconQueryApprovedRequest(LoginActivity.this, progressUtil, jumpType);
                }
            }
        }

        @Override
        public void onFailure(Exception error) {
            super.onFailure(error);
            // Closes the dialog from onStart and shows the error text; the screen stays open for
            // another attempt.
            progressUtil.closeProgress();
            ToastUtils.showToast(LoginActivity.this, error.getMessage());
        }
    }

    /**
     * The annotation marks the use of setBackground(Drawable), which was added in API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setTabText(TextView tv,boolean isCheck){
        if(isCheck){
            tv.setTextColor(getResources().getColor(R.color.new_green));
            tv.setBackground(getResources().getDrawable(R.drawable.login_text_bg));
        }else{
            tv.setTextColor(getResources().getColor(R.color.new_graphite));
            tv.setBackground(null);
        }

        TextPaint tp = tv.getPaint();
        // Fake bold makes the selected tab bold through its paint without changing the typeface.
        tp.setFakeBoldText(isCheck);
    }

    /**
     * The annotation matches View.animate(), available from API 12. The method fades hideView out
     * over 500 ms, then swaps visibility and fades showView in over 500 ms; the hidden view's
     * alpha stays at 0, so the next time it is shown it fades up from transparent.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void seAnimate(final TextView hideView,final TextView showView){
        hideView.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideView.setVisibility(View.INVISIBLE);
                        showView.setVisibility(View.VISIBLE);
                        // setListener(null) drops any listener left on showView's animator from a
                        // call where it was hideView; without it, the end of the fade-in would run
                        // that old listener and hide showView again.
                        showView.animate()
                                .alpha(1f)
                                .setDuration(500)
                                .setListener(null);
                    }
                });
    }

    /**
     * Returns true as soon as any installed package has the Weixin app's package name; a null
     * package list counts as not installed.
     */
    private boolean getIsWeixinInstall() {
        PackageManager packageManager = MayiApplication.getContext().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 头像调用认证接口
     */
    private void createIconQueryApprovedRequest() {
        // Without a stored account or ticket, no request is sent.
        String ticket = null;
        if (MayiApplication.getInstance().getAccount() != null) {
            ticket = MayiApplication.getInstance().getAccount().getTicket();
        }
        if (ticket == null) {
            return;
        }
        HttpRequest request = MayiRequestFactory.createIconQueryApprovedRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // Closes the progress dialog opened by LoginResponseHandler.
                progressUtil.closeProgress();
                JSONObject jsonObject = (JSONObject) content;
                Gson gson = new Gson();
                ApprovedRespone response = gson.fromJson(jsonObject.toString(), ApprovedRespone.class);
                if (response != null) {
                    // 保存房东状态
                    MayiApplication.getInstance().setApprovedObj(response);
                    // An audit state of 0 saves the icon URL through Utils and copies the
                    // response's user name and icon URL into the stored account. Other states only
                    // keep the response on MayiApplication.
                    if (response.getAuditState() == 0) {
                        Utils.saveUserImageUrl(LoginActivity.this, response.getUserIconUrl());
                        MayiAccount localUser = MayiApplication.getInstance().getAccountManager().getAccount();
                        localUser.setNickName(response.getUserName());
                        localUser.setHeadImageUrl(response.getUserIconUrl());
                        MayiApplication.getInstance().getAccountManager().setAccount(localUser);
                    }
                }
                // The refresh broadcast is sent whether or not the response parsed, and before any
                // navigation.
                sendBroadcast(new Intent("com.raltalia.shortrent.msg.refresh"));
                // A non-empty jumpUrl opens that page in a web view with an empty title instead of
                // returning a result; either way this activity then finishes.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    IntentUtils.showWebViewActivity(LoginActivity.this, "", jumpUrl);
                } else {
                    setResult(RESULT_OK, new Intent());
                }

                LoginActivity.this.finish();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                progressUtil.closeProgress();
                // A failed approval query still reports RESULT_OK, since the login itself has
                // already succeeded and the account is stored.
                setResult(RESULT_OK, new Intent());
                LoginActivity.this.finish();
            }
        });
        // Submitted to the engine directly, not through request.start as the other requests are.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Values of loginType. The field starts at 0 and onCreate sets LOGIN_AUTH; the login button
     * does nothing for any value other than these two.
     */
    private static final int LOGIN_AUTH = 1;
    private static final int LOGIN_PASSWORD = 2;

    private TextView tvAuth;
    private TextView tvPassword;
    private EditText etMobile;
    private EditText etAuthCode;
    private EditText etUserName;
    private EditText etUserPwd;
    private Button btnLogin;

    private TextView tvAuthTip;
    private TextView tvForgetPwd;
    private TextView tvGetAuthCode;

    private LinearLayout layoutOtherLogin;
    private ImageView iconWeiXin;
    
    private TextView tv_area_code;
    
    private RelativeLayout rl_area_code;
    

    private LoginViewPager viewPager;
    private ImageView titleBack;
    private int loginType = 0;
    private int jumpType;
    //记录是否进行倒计时 用于非空判断
    private boolean isRun = false;
    private AuthCountDown authCountDown;
    /**
     * Index of the chosen area code as returned by SelectAreaCodeActivity; -1 when none was chosen
     * or the extra was missing.
     */
    private int position = -1;

    private String strMobileNum;
    private String strAuthCode;
    /**
     * Area code shared by getAuthCodeReq, sendAuthCodeReq, authLogin and doLoginReq. Each entry
     * point refreshes it from tv_area_code before use.
     */
    private String strCode;
    /**
     * Defaults to empty, but onCreate replaces it with the intent extra, which may be null.
     */
    private String jumpUrl = "";
    private String strUserName;
    private String strUserPwd;
    private ProgressUtils progressUtil;
}
