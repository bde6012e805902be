/*
 * Shows the account and security settings screen: user name, email and masked mobile from the
 * cached user info, links to edit each of them, reset the password or cancel the account, and a
 * list of message-notification switches read from and saved to the server. onCreate reads the
 * landlord flag, wires the views and fetches the switch list once, while onResume reloads the
 * profile fields from ConfigCache each time the screen comes back. Toggling a switch cancels any
 * pending save and posts the new state, and both requests report to onNetSuccess and onNetError,
 * which tell them apart by tag. Edits come back through onActivityResult keyed by the edit type's
 * value, and a cancelAccountSuccess hybrid event logs out and finishes with result 1003.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.widget.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.activity.ChangeMobileActivity;
import com.syvero.hotel.business.login.utils.UserLogoutHelper;
import com.syvero.hotel.business.merchant.PersonInfoEditActivity;
import com.syvero.hotel.business.profile.adapter.MessageNotificationAdapter;
import com.syvero.hotel.business.profile.model.MessageNotificationOptionVo;
import com.syvero.hotel.business.profile.model.response.MessageNotificationResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;

import common.Analytics;
import common.ConfigStore;
import common.ListUtils;
import common.StringUtils;
import tracking.LandlordTracking.LandlordActionTracker;
import tracking.LandlordTracking.OnboardingTracker;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Serves as the single click listener for every settings row and as the NetCallback for both the
 * load and the save request of the notification options.
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    /**
     * When non-null, most methods hand their name signature and arguments to this object's
     * _access$dispatch and return without running their own body.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Intent extra key for the landlord flag; it is static but not final, so the starters and
     * getIntentData all read whatever value it holds at call time.
     */
    public static String KEY_ID_TYPE = "isLandlord";
    public static final long serialVersionUID = -7649144584489656731L;
    private TJCommonHeader commonHeader;
    private LinearLayout llPermissionSetting;
    private View mobileArrow;
    private MessageNotificationAdapter notificationAdapter;
    private RecyclerView recyclerView;
    private View rlEmailAddress;
    private View rlLoginCancellation;
    private View rlLoginPwd;
    private View rlMobile;
    private View rlUserName;
    private TextView tvEmailAddress;
    private View tvPersonalDate;
    private TextView tvPhoneNum;
    private TextView tvSecuritySetting;
    private TextView tvUserName;
    /**
     * Reloaded from ConfigCache on every onResume and sent serialized to UpdataInfoActivity; stays
     * null when the cache holds no user.
     */
    private UserInfo userInfo;
    /**
     * These default to empty and are only overwritten by non-empty cached values, so a value from
     * an earlier resume stays if the cache later returns an empty one.
     */
    private String userName = "";
    private String countryCode = "";
    private String phoneNumber = "";
    private String emailAddress = "";
    /**
     * Gates only the LandlordActionTracker calls; it stays false unless the launching intent
     * carries the extra.
     */
    private boolean isLandLord = false;

    /**
     * Back-arrow handler that records tracker action 1 for landlords, then finishes without
     * setting a result, so a caller using startMeForResault gets the default cancelled result.
     */
    public class HeaderBackListener implements View.OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6204506851499365441L;

        private HeaderBackListener() {
        }

        @Override
        public void onClick(View view) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                return;
            }
            // Reports the click to TASMDispatcher with the listener's method descriptor before any
            // of the handler's own logic runs.
            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (AccountSecurityActivity.access$200(AccountSecurityActivity.this)) {
                LandlordActionTracker.track(AccountSecurityActivity.this, 1, "");
            }
            AccountSecurityActivity.this.finish();
        }
    }

    /**
     * Static bridge that lets the adapter's option listener reach the private saveOptionsData.
     */
    public static void access$100(AccountSecurityActivity activity, HashMap map) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$100.(Lcom/syvero/hotel/business/profile/AccountSecurityActivity;Ljava/util/HashMap;)V",
                    activity, map);
            return;
        }
        activity.saveOptionsData(map);
    }

    /**
     * Static bridge that gives the inner back listener read access to the private landlord flag.
     */
    public static boolean access$200(AccountSecurityActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$200.(Lcom/syvero/hotel/business/profile/AccountSecurityActivity;)Z",
                    activity);
        }
        return activity.isLandLord;
    }

    /**
     * Starts the screen with landlord flag z using plain startActivity, so no result reaches the
     * caller.
     */
    public static void startMe(Context context, boolean z) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Z)V", context, new Boolean(z));
            return;
        }
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        intent.putExtra(KEY_ID_TYPE, z);
        context.startActivity(intent);
    }

    /**
     * Same as startMe but uses request code i, so the caller receives the 1003 result that account
     * cancellation sets.
     */
    public static void startMeForResault(Activity activity, boolean z, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMeForResault.(Landroid/app/Activity;ZI)V", activity, new Boolean(z), new Integer(i));
            return;
        }
        Intent intent = new Intent(activity, AccountSecurityActivity.class);
        intent.putExtra(KEY_ID_TYPE, z);
        activity.startActivityForResult(intent, i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        Analytics.register(this);
        setContentView(R.layout.account_security_activity);
        // getIntentData must run before init so the landlord flag is set before any click can fire
        // a tracker; getOptionsData runs only here, so the switch list is fetched once per
        // creation, not on every resume.
        getIntentData();
        init();
        getOptionsData();
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        // Without the extra, the field keeps its false default.
        if (intent.hasExtra(KEY_ID_TYPE)) {
            this.isLandLord = intent.getBooleanExtra(KEY_ID_TYPE, false);
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        this.commonHeader = (TJCommonHeader) findViewById(com.syvero.tav.R.id.top_header);
        this.commonHeader.init(com.syvero.tav.R.drawable.arrow_back, new HeaderBackListener(), 0, null, "");
        this.tvPersonalDate = findViewById(R.id.tv_personal_date);
        this.rlUserName = findViewById(R.id.rl_user_name);
        this.rlEmailAddress = findViewById(R.id.rl_email_address);
        this.rlMobile = findViewById(R.id.rl_phone_number);
        this.rlLoginPwd = findViewById(R.id.rl_login_pwd);
        this.tvUserName = (TextView) findViewById(com.syvero.tav.R.id.tv_user_name);
        this.tvPhoneNum = (TextView) findViewById(com.syvero.tav.R.id.tv_phone_number);
        this.tvEmailAddress = (TextView) findViewById(R.id.tv_email_address);
        this.mobileArrow = findViewById(com.syvero.tav.R.id.indicatorForMobile);
        this.tvSecuritySetting = (TextView) findViewById(R.id.tv_security_setting);
        this.rlLoginCancellation = findViewById(R.id.rl_login_cancellation);
        this.llPermissionSetting = (LinearLayout) findViewById(R.id.ll_permission_setting);
        // Overseas merchants get no security heading and no login-password row; the row keeps its
        // listener but cannot be tapped while it is gone.
        if (AppInsntance.getInstance().isMerchantOverSea()) {
            this.tvSecuritySetting.setVisibility(View.GONE);
            this.rlLoginPwd.setVisibility(View.GONE);
        }
        this.tvPersonalDate.setOnClickListener(this);
        this.rlUserName.setOnClickListener(this);
        this.rlEmailAddress.setOnClickListener(this);
        this.rlMobile.setOnClickListener(this);
        this.rlLoginPwd.setOnClickListener(this);
        this.rlLoginCancellation.setOnClickListener(this);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view_container);
        // Orientation 1 is vertical, and false keeps the normal top-to-bottom order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // Fires when a notification switch changes; a null option is ignored and sends nothing.
        this.notificationAdapter = new MessageNotificationAdapter(this, new MessageNotificationAdapter.OnOptionChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5214194741019680575L;

            @Override
            public void a(MessageNotificationOptionVo messageNotificationOptionVo, int i, boolean z) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/model/MessageNotificationOptionVo;IZ)V",
                            this, messageNotificationOptionVo, new Integer(i), new Boolean(z));
                } else if (messageNotificationOptionVo != null) {
                    // Cancelling by the setoption tag drops any save still in flight, so rapid
                    // toggles leave only the latest one pending; the getoptions load has another
                    // tag and is not touched.
                    TJNetworkManager.getInstence().cancelAll("setoption");
                    // The three option values become the request parameters for saveOptionsData.
                    HashMap hashMap = new HashMap(3);
                    hashMap.put("field", messageNotificationOptionVo.field);
                    hashMap.put("label", messageNotificationOptionVo.label);
                    hashMap.put("switchOn", messageNotificationOptionVo.switchOn);
                    AccountSecurityActivity.access$100(AccountSecurityActivity.this, hashMap);
                }
            }
        });
        this.recyclerView.setAdapter(this.notificationAdapter);
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        // Runs on every resume so profile changes made on other screens show on return, but only
        // when those screens updated the cached UserInfo.
        initData();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        this.userInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
        if (this.userInfo != null) {
            if (StringUtils.isNotEmpty(this.userInfo.getUserName())) {
                this.userName = this.userInfo.getUserName();
            }
            if (StringUtils.isNotEmpty(this.userInfo.getMobile())) {
                this.rlMobile.setVisibility(View.VISIBLE);
                this.phoneNumber = this.userInfo.getMobile();
                // An 11-character number is masked by keeping the first three and last four
                // digits, e.g. 12345678901 becomes 123****8901; since the pattern needs digits, 11
                // characters that are not all digits pass through replaceAll unchanged.
                if (this.userInfo.getMobile().length() == 11) {
                    this.tvPhoneNum.setText(this.phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                } else {
                    this.tvPhoneNum.setText(this.userInfo.getMobile());
                }
                // Reads the homepage JSON from common_config; when it is present and its
                // changeMobileEnable is false, the mobile row becomes read-only: no arrow, no
                // listener, disabled, and the number aligned right and vertically centred with
                // zero margins.
                String str = ConfigStore.get("common_config", "homepage");
                if (StringUtils.isNotEmpty(str) && !((Content) StringUtils.fromJson(str, new TypeToken<Content>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6266866660430962724L;
                }.getType())).changeMobileEnable) {
                    this.mobileArrow.setVisibility(View.GONE);
                    this.rlMobile.setOnClickListener(null);
                    this.rlMobile.setEnabled(false);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tvPhoneNum.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.setMargins(0, 0, 0, 0);
                    this.tvPhoneNum.setLayoutParams(layoutParams);
                }
            } else {
                // With no cached mobile the whole row is hidden, so its click handler cannot be
                // reached.
                this.rlMobile.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(this.userInfo.getEmail())) {
                this.emailAddress = this.userInfo.getEmail();
            }
            // Copied even when null, and later passed unchanged to ChangeMobileActivity.
            this.countryCode = this.userInfo.countryCode;
        }
        // These run outside the null check, so with no cached user the fields show their previous
        // or empty values.
        this.tvUserName.setText(this.userName);
        this.tvEmailAddress.setText(this.emailAddress);
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        Analytics.unregister(this);
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (view.getId()) {
            case R.id.rl_email_address:
                if (this.isLandLord) {
                    LandlordActionTracker.track(this, 4, "");
                }
                // Passes the text currently shown rather than the cached value, so a value that
                // just came back through onActivityResult is what gets edited.
                toUpdateUserInfo(UpdataInfoActivity.EnumUpdateInfoType.Email, this.tvEmailAddress.getText().toString());
                return;
            case R.id.rl_login_cancellation:
                // Opens the cancel-account page on the configured host without a native nav bar; a
                // successful cancellation comes back as a HybridEvent handled in onEvent.
                HybridBrowserLauncher.with(this).open(HostConfig.getHost("") + "/h5/appw/cancelAccount/index?navbar=0");
                return;
            case R.id.rl_login_pwd:
                if (this.isLandLord) {
                    LandlordActionTracker.track(this, 5, "");
                }
                startActivity(new Intent(this, ResetPasswordActivity.class));
                return;
            case R.id.rl_phone_number:
                // Uses the phoneNumber field, which holds the unmasked number from the cache or
                // from the last Mobile result.
                ChangeMobileActivity.startMe(this, this.phoneNumber, this.countryCode);
                return;
            case R.id.rl_user_name:
                if (this.isLandLord) {
                    LandlordActionTracker.track(this, 3, "");
                }
                toUpdateUserInfo(UpdataInfoActivity.EnumUpdateInfoType.UserName, this.tvUserName.getText().toString());
                return;
            case R.id.tv_personal_date:
                toPersonalDate();
                return;
            default:
                return;
        }
    }

    /**
     * Handles only the cancelAccountSuccess event: it records onboarding action 13, logs the user
     * out, and on success finishes with a result for the caller.
     */
    public void onEvent(HybridEvent hybridEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcom/syvero/hy/browser/model/HybridEvent;)V", this, hybridEvent);
        } else if ("cancelAccountSuccess".equals(hybridEvent.name)) {
            OnboardingTracker.track(this, 13, "");
            UserLogoutHelper.logout(this, new UserLogoutHelper.LogoutCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7164063173714899156L;

                @Override
                public void onError(TJError tJError) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/base/net/TJError;)V", this, tJError);
                    }
                    // A failed logout is ignored.
                }

                @Override
                public void onSuccess() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("", this);
                        return;
                    }
                    // Result code 1003 plus the cancelAccountSuccess extra is what a caller
                    // started through startMeForResault receives before this screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("cancelAccountSuccess", true);
                    AccountSecurityActivity.this.setResult(1003, intent);
                    AccountSecurityActivity.this.finish();
                }
            });
        }
    }

    /**
     * Launches UpdataInfoActivity with the serialized user info, the type's name as title, its
     * value as flag and the current text; the same value is the request code that onActivityResult
     * matches to pick which field to update.
     */
    private void toUpdateUserInfo(UpdataInfoActivity.EnumUpdateInfoType enumUpdateInfoType, String str) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toUpdateUserInfo.(Lcom/syvero/hotel/business/profile/UpdataInfoActivity$EnumUpdateInfoType;Ljava/lang/String;)V",
                    this, enumUpdateInfoType, str);
            return;
        }
        Intent intent = new Intent(this, UpdataInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", this.userInfo);
        intent.putExtras(bundle);
        intent.putExtra("topTitle", enumUpdateInfoType.getName());
        intent.putExtra("flag", enumUpdateInfoType.getValue());
        intent.putExtra("value", str);
        startActivityForResult(intent, enumUpdateInfoType.getValue());
    }

    /**
     * Records tracker action 2 for landlords, then opens the personal-info editor, whose changes
     * show on return only through the onResume reload.
     */
    private void toPersonalDate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toPersonalDate.()V", this);
            return;
        }
        if (this.isLandLord) {
            LandlordActionTracker.track(this, 2, "");
        }
        startActivity(new Intent(this, PersonInfoEditActivity.class));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(i), new Integer(i2), intent);
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Only RESULT_OK results change the screen, and backResult holds the new value; user name
        // and email results update only the TextViews, so the next onResume overwrites them with
        // the cached values.
        if (i2 == RESULT_OK) {
            String stringExtra = intent.getStringExtra("backResult");
            if (i == UpdataInfoActivity.EnumUpdateInfoType.UserName.getValue()) {
                this.tvUserName.setText(stringExtra);
            } else if (i == UpdataInfoActivity.EnumUpdateInfoType.Email.getValue()) {
                this.tvEmailAddress.setText(stringExtra);
            } else if (i == UpdataInfoActivity.EnumUpdateInfoType.Mobile.getValue()) {
                this.phoneNumber = stringExtra;
                // Masked the same way as in initData, while the unmasked number is kept in
                // phoneNumber for ChangeMobileActivity.
                if (stringExtra.length() == 11) {
                    this.tvPhoneNum.setText(stringExtra.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                } else {
                    this.tvPhoneNum.setText(stringExtra);
                }
            }
        }
    }

    /**
     * Loads the notification options with no extra parameters under the getoptions tag, parsing
     * the reply as MessageNotificationResponse, with this activity receiving the outcome through
     * its NetCallback methods.
     */
    private void getOptionsData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getOptionsData.()V", this);
            return;
        }
        Type type = new TypeToken<MessageNotificationResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8891802808846029868L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(null);
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.setParams(requestParams).setResponseType(type).setTag("getoptions").setUrl(HostUrlConfig.getHost("CLIENT") + "/bingo/app/member/getoptions").create(this, this);
    }

    /**
     * Saves one option using the map built by the adapter listener; the setoption tag is what that
     * listener cancels by before each new save.
     */
    private void saveOptionsData(HashMap<String, Object> hashMap) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveOptionsData.(Ljava/util/HashMap;)V", this, hashMap);
            return;
        }
        Type type = new TypeToken<MessageNotificationResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5340732103018136207L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(hashMap);
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.setParams(requestParams).setResponseType(type).setTag("setoption").setUrl(HostUrlConfig.getHost("CLIENT") + "/bingo/app/member/setoption").create(this, this);
    }

    @Override
    public void onNetSuccess(Object obj, Object obj2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, obj, obj2);
        } else if (!isFinishing()) {
            this.llPermissionSetting.setVisibility(View.VISIBLE);
            if (obj instanceof MessageNotificationResponse.MessageNotification) {
                MessageNotificationResponse.MessageNotification messageNotification = (MessageNotificationResponse.MessageNotification) obj;
                if (ListUtils.isNotEmpty(messageNotification.options)) {
                    this.notificationAdapter.addList(messageNotification.options);
                }
            }
        }
    }

    @Override
    public void onNetError(TJError tJError, Object obj) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tJError, obj);
        } else if (!isFinishing()) {
            // The second argument is the request tag, matched case-insensitively: a failed
            // getoptions load fails silently, and any other failure, such as a save, shows a short
            // toast.
            if (obj != null) {
                String str = (String) obj;
                if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("getoptions")) {
                    return;
                }
            }
            ToastUtils.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These super$ methods call the BaseActivity implementations directly, bypassing both this
     * class's overrides and the $flashChange forwarding.
     */
    @Override
    public void super$onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }
}
