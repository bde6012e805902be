/*
 * Runs a phone-number quick login inside a dialog. A ViewPager moves among three pages: number
 * entry, an image code and an SMS code, and each page fragment is created the first time it is
 * needed. The pages call back through LoginDialogCallback. The number page stores the login info
 * and asks for an SMS code, which this class sends tagged with quickCodeLoginType. The reply is
 * routed in onNetSuccess or onNetError, either to the SMS page or, when the server demands it, to
 * the image-code page. A LoginEvent from the event bus then triggers a user-info request tagged
 * 36; its reply is cached, copied into app-wide state and broadcast, and the dialog closes.
 * userName, areaCode, phoneNumber and smsToken are shared between these steps and must be set
 * before the later pages read them.
 */
package com.syvero.hotel.business.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.login.fragment.ImgVerifyFragment;
import com.syvero.hotel.business.login.fragment.LoginRegFragment;
import com.syvero.hotel.business.login.fragment.MsgVerifyFragment;
import com.syvero.hotel.business.login.model.response.SendSMSCodeResponse;
import com.syvero.hotel.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountEvents;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import unnamed.LoginPagerAdapter;
import unnamed.LoginDialogCallback;
import unnamed.OnDialogDismissListener;
import unnamed.SaleView;
import unnamed.LoginRequestHelper;
import unnamed.LoginHelper;
import unnamed.BusHelper;
import unnamed.PreferenceStore;
import unnamed.CacheStore;
import unnamed.RoleHelper;
import unnamed.CustomToast;
import com.syvero.hotel.base.BaseFragment;

/**
 * 快速注册登录弹窗
 */

public class QuickLoginRegDialog extends TAVDialogFragmentV4 implements View.OnClickListener, LoginDialogCallback, NetCallback {

    private ViewPager viewPager;
    private ImageView backButton;
    private ImageView closeButton;
    private LoginPagerAdapter pagerAdapter;
    /**
     * Pages in the order they were first needed; the number page sits at index 0 because initPager
     * adds it before any other page.
     */
    private List<BaseFragment> pageList = new ArrayList<>();
    private Dialog loadingDialog;
    private Activity activity;
    private LoginRegFragment loginRegFragment;
    private ImgVerifyFragment imgVerifyFragment;
    private MsgVerifyFragment msgVerifyFragment;
    /**
     * The number as reported by the number page's input; it is used as the mobile for every send
     * and resend.
     */
    private String userName;
    /**
     * The input's own text, used only in the "sent to" title of the SMS page.
     */
    private String phoneNumber;
    private String areaCode;
    /**
     * Taken from the latest successful SMS reply and handed to the SMS page, so it must be stored
     * before showMsgVerifyPage runs.
     */
    private String smsToken;
    /**
     * Stays -1 until setListener supplies a value, and is passed back unchanged in
     * onQuickLoginSuccess.
     */
    private int loginType = -1;
    private OnDialogDismissListener dismissListener;
    /**
     * Sent with each SMS request and compared with the reply tag, which separates SMS replies from
     * the user-info reply tagged 36.
     */
    private static final int quickCodeLoginType = EnumValidateMode.QuickCodeLogin.getValue();
    private SaleView listener;
    private View rootView;
    /**
     * Passed with every SMS request and forwarded to the SMS page.
     */
    private int bizCode = 2;


    public void setListener(SaleView listener, int loginType) {
        this.listener = listener;
        this.loginType = loginType;
    }

    /**
     * Both setters only store values: the SaleView listener is called after a successful login and
     * the dismiss listener from onDismiss.
     */
    public void setListeners(SaleView listener, OnDialogDismissListener dialogDismissListener, int loginType) {
        setListener(listener, loginType);
        this.dismissListener = dialogDismissListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_quick_login_reg, container, false);
        initViews(rootView);
        initPager();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, because the superclass puts the
        // content view into the dialog there and window features cannot be requested once content
        // is set.
        Window window = getDialog().getWindow();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.LoginDialogAnimation);  //设置窗口弹出动画
        window.requestFeature(Window.FEATURE_NO_TITLE); //无标题
        // Clearing these flags lets the dialog's inputs take focus and receive the soft keyboard;
        // the next line opens the keyboard and pans instead of resizing.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onActivityCreated(savedInstanceState);
        // The size is set after super so that it is not replaced during setup; for example, a 1080
        // px wide screen gives 1080 * 74 / 100 = 799 px wide, with 250 dp of height.
        window.setLayout(DisplayUtils.getScreenWidth() * 74 / 100, DisplayUtils.dp2px(250));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initViews, so the LoginEvent handler stops once the view
        // is gone.
        BusHelper.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.ondismiss();
        }
    }

    private void initViews(View rootView) {
        // Registering here lets onEventMainThread receive login events while the view exists.
        BusHelper.register(this);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        backButton = (ImageView) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageView) rootView.findViewById(R.id.btn_close);

        //不允许左右滑动
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initPager() {
        ensureLoginRegFragment();
        pagerAdapter = new LoginPagerAdapter(getChildFragmentManager(), pageList);
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view == backButton) {
            showLoginPage();
        } else if (view == closeButton) {
            dismiss();
        }
    }

    /**
     * Goes back to index 0, the number page, and hides the back button, which only the SMS page
     * shows.
     */
    public void showLoginPage() {
        backButton.setVisibility(View.INVISIBLE);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onCloseRequested() {
        dismiss();
    }

    /**
     * notifyDataSetChanged lets the adapter see a page added by the ensure call, and the page's
     * index is looked up because pages are appended in first-use order.
     */
    public void showImgVerifyPage() {
        ensureImgVerifyFragment();
        imgVerifyFragment.clearCode();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pageList.indexOf(imgVerifyFragment));
    }

    @Override
    public void onImgVerifyCompleted(String token, String verifyCode) {
        sendSmsCode(userName, areaCode, token, verifyCode);
    }

    @Override
    public void resendSmsCode() {
        sendSmsCode(userName, areaCode, null, null);
    }

    @Override
    public void setLoginInfo(String userName, String areaCode, String phoneNumber) {
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
    }

    @Override
    public void sendSmsCode(final String mobile, String areaCode, String token, String code) {
        LoginRequestHelper.sendSmsCode(activity, bizCode, mobile, areaCode, token, code, quickCodeLoginType, this);
    }

    /**
     * Valid only after showImgVerifyPage has created the image page; before that,
     * imgVerifyFragment is null.
     */
    public void refreshImgVerifyCode() {
        imgVerifyFragment.requestImageCode();
    }

    /**
     * Passes smsToken along, so it must already hold the token from the latest send.
     */
    public void showMsgVerifyPage(String title, String areaCode, String mobile, boolean isVoice) {
        ensureMsgVerifyFragment();
        msgVerifyFragment.setData(title, areaCode, mobile, isVoice, bizCode, smsToken);
        msgVerifyFragment.clearCode();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pageList.indexOf(msgVerifyFragment));
    }


    /**
     * Each ensure method creates its page only while the field is still null, so a page is added
     * to pageList at most once. The method also sets the back button for that page.
     */
    private void ensureLoginRegFragment() {
        backButton.setVisibility(View.INVISIBLE);
        if (!pageList.contains(loginRegFragment) && loginRegFragment == null) {
            loginRegFragment = new LoginRegFragment();
            loginRegFragment.setCallback(this);
            pageList.add(loginRegFragment);
        }
    }

    private void ensureMsgVerifyFragment() {
        backButton.setVisibility(View.VISIBLE);
        if (!pageList.contains(msgVerifyFragment) && msgVerifyFragment == null) {
            msgVerifyFragment = new MsgVerifyFragment();
            msgVerifyFragment.setController(this);
            pageList.add(msgVerifyFragment);
        }
    }

    private void ensureImgVerifyFragment() {
        backButton.setVisibility(View.INVISIBLE);
        if (!pageList.contains(imgVerifyFragment) && imgVerifyFragment == null) {
            imgVerifyFragment = new ImgVerifyFragment();
            imgVerifyFragment.setCallback(this);
            pageList.add(imgVerifyFragment);
        }
    }


    /**
     * Login events posted on the bus lead to a user-info fetch.
     */
    public void onEventMainThread(AccountEvents.LoginEvent data) {
        requestUserInfo();
    }

    /**
     * With no network the method returns at once and shows no loading dialog.
     */
    public void requestUserInfo() {
        if (!LoginHelper.checkNetwork(activity)) {
            return;
        }
        // Reuses loadingDialog if one exists; it is closed in either reply handler for tag 36.
        loadingDialog = LoginHelper.showLoadingDialog(loadingDialog, activity, 36);
        DALManager.RequestUserInfo(activity, this, 36);
    }

    @Override
    public void onNetSuccess(Object content, Object tag) {
        // Replies that arrive after the dialog is hidden or dismissed are dropped, including the
        // loading-dialog close.
        if (!isVisible()) return;
        if ((Integer) tag == quickCodeLoginType) {
            // Every reply to an SMS request restores the send button that showSending turned into
            // a spinner.
            loginRegFragment.showSendButton();
            SendSMSCodeResponse.SendSMSCodeContent response = (SendSMSCodeResponse.SendSMSCodeContent) content;
            CustomToast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            // Stored before the page switch because showMsgVerifyPage reads it.
            smsToken = response.smsToken;
            // With areaCode "86", the title reads "验证码已发送至+86 " followed by phoneNumber.
            showMsgVerifyPage("验证码已发送至+" + areaCode + " " + phoneNumber, areaCode, userName, false);
        } else if ((Integer) tag == 36) {
            LoginHelper.dismissLoadingDialog(loadingDialog);
            UserInfo userInfo = ((GetUserInfoResponse.UserInfoContent) content).userInfo;
            // A reply without user info stops here, so the dialog stays open with the loading
            // dialog already closed.
            if (userInfo == null) return;
            CacheStore.put(EnumConfigType.UserInfoCache, userInfo);
            CacheStore.put(EnumConfigType.UserSummary, userInfo);
            // Copies the fetched fields into the shared app instance and refreshes role state
            // before anything is broadcast.
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            RoleHelper.refresh();
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());

            SyveRoService.startTask(activity, SyveRoService.TaskType.GetOrderSummaryInfo.getValue());
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", userInfo);
            // Sends the user info under the key "userInfo" on bus code 8.
            BusHelper.post(8, bundle);
            // These stored entries are removed on each successful login.
            PreferenceStore.remove("unit_cache_type");
            PreferenceStore.remove("new_unit_cache_type");
            PreferenceStore.remove("config_unit_cache_response");
            PreferenceStore.remove("search_filter_cache_type");
            PreferenceStore.remove("serach_filter_cache_ka_type");
            // A failure to save the mobile is only printed, so the login can still finish.
            try {
                PreferenceStore.put("user_data", "name", userInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginHelper.onLoginSuccess(activity);
            SyveRoApplication.getInstance().needLogin = false;
            CustomToast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            if (listener != null)
                listener.onQuickLoginSuccess(loginType);
            // dismissAllowingStateLoss lets the dialog close even if the reply arrives after the
            // activity has saved its state; the check skips it for a finishing activity.
            if (activity != null && !activity.isFinishing()) {
                dismissAllowingStateLoss();
            }
        }

    }

    @Override
    public void onNetError(TJError error, Object tag) {
        if (!isVisible()) return;
        // SMS errors with a special code are handled and end here; any other SMS error falls
        // through to the generic toast below.
        if ((Integer) tag == quickCodeLoginType) {
            loginRegFragment.showSendButton();
            // The server wants an image code first, so the image page opens and its completion
            // resends the request.
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                showImgVerifyPage();
                return;
            }
            if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                Toast.makeText(activity, error.errorMessage, Toast.LENGTH_LONG).show();
                return;
            }
            // A wrong image code loads a fresh image as well as showing the message.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                Toast.makeText(activity, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                refreshImgVerifyCode();
                return;
            }
        } else if ((Integer) tag == 36) {
            LoginHelper.dismissLoadingDialog(loadingDialog);
            // A failed user-info fetch clears the application's user before the general error
            // toast.
            SyveRoApplication.getInstance().setUser((user) null);
        }
        // Shows the server's message when the code is -1 or higher and the message is non-empty;
        // otherwise it shows a generic network error.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            Toast.makeText(activity, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }
}
