/*
 * Shows a web page in a WebView, with a navigation bar, an offline error layout and a bridge that
 * page scripts reach as window.share. onCreate looks up the views, reads the Intent extras in
 * configTitle to set the bar and the WebChromeClient, then restLoadUrl either shows the error
 * layout or installs webViewClient and the bridge and loads url. webViewClient records each
 * started address in pageUrl, and most bridge methods act only when
 * WebViewUtils.isAppHost(pageUrl, startUrl) holds. Leaving by the back key or the back icon goes
 * through OnWebActivityFinish, which on payment screens asks the server for the order status
 * before setting a result and finishing.
 */
package com.raltalia.android.shortrent.pages.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderSuccessStatisticsBean;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.manager.ShareManager;
import com.raltalia.android.shortrent.modules.login.LoginActivity;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.android.shortrent.share.ShareUtil;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.RequestParams;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.WebViewUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.SNavigationBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONObject;

/**
 * Implements OnClickListener only for the error layout, whose tap retries loading.
 */
public class WebActivity extends Activity implements View.OnClickListener {

    /**
     * Extra keys read in configTitle; the share button can also be turned on by a rightNavType=1
     * query parameter in the url.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_IS_SHOW_SHARE = "extra_is_show_share";
    public static final String EXTRA_ORDER_ID = "extra_order_id";

    /**
     * Request code for a nested WebActivity opened by jumpToSesameAuth; a RESULT_OK from it makes
     * this screen set RESULT_OK and finish as well.
     */
    public static final int ACTIVITY_REQUEST_CODE_SESAME_WEB = 2;

    private String mTitle;
    /**
     * Read from EXTRA_ORDER_ID with default 0; with 0, OnWebActivityFinish on a pay screen sends
     * no query.
     */
    private long orderId;
    /**
     * When true, leaving sends an order status request and the result is set from its reply.
     */
    private boolean isPay;
    /**
     * Taken from the "ids" extra and sent only with the balance order status query.
     */
    private String idsPayBalance;
    /**
     * The value "notice" lowers the unread notice count by one when the screen opens.
     */
    private String from;
    /**
     * 0 selects createQueryOrderStatusRequest and 1 selects createQueryBalanceOrderStatusRequest;
     * with any other value, leaving a pay screen sends no request.
     */
    private int payAction = 0;
    /**
     * Selects green icons on a white bar instead of the default icons.
     */
    private boolean isTitleBarWhite = false;
    /**
     * Whether the share icon is placed on the right of the bar.
     */
    private boolean flag;

    /**
     * Address loaded at start; when empty, a placeholder page is shown.
     */
    private String url;
    // The page the WebView last started; the bridge answers it if it is on an app host or on startUrl's host.
    private volatile String pageUrl;
    // The address the app opened this screen with; for a screen that a page opened, that of its opener.
    private String startUrl;
    private WebView webView;
    private TextView tvTitle;
    private LinearLayout layout_error;
    private View progressbar;
    private SNavigationBar navigation_bar;
    private RelativeLayout topLayout;

    private Handler mHandler = new Handler();
    /**
     * Holds the most recently built share sheet; each share call replaces it.
     */
    private CActionSheetDialog shareDialog;

    /**
     * Request code for the file picker, kept apart from the login (1) and nested web (2) codes.
     */
    private final static int FILECHOOSER_RESULTCODE = 3;
    /**
     * Callback for a page's file input; while set, a chooser is open, and it must be answered once
     * and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    public static final int ACTIVITY_REQUEST_CODE_LOGIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webveiw);

        initView();
        configView();
        configTitle();
        restLoadUrl();
    }

    /**
     * Installed in loadUrl, so it is in place before the first page starts.
     */
    WebViewClient webViewClient = new WebViewClient() {
        // 页面开始加载
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Set on every start, including links followed inside this WebView, so bridge checks
            // judge the page now loading rather than the first one.
            pageUrl = url;
            progressbar.setVisibility(View.VISIBLE);
        };

        // 跳转监听
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer; if no app handles ACTION_DIAL the exception is caught
            // and nothing happens.
            if (url.startsWith("tel:")) {                
                try {
                    WebActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
            } else {
                // Every other link loads in this same WebView; returning true stops the WebView's
                // own handling, so the link is not loaded twice.
                webView.loadUrl(url);
            }
            return true;
        }

        // 页面加载完毕
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressbar.setVisibility(View.GONE);
            // A finished load hides the error layout even if it was shown before.
            layout_error.setVisibility(View.GONE);
            // Passes the page's markup, wrapped in a head tag, to window.local_obj.showSource once
            // loading ends.
            webView.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                    + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any SSL certificate error the load is cancelled, so that page is not shown.
            handler.cancel();
        }
    };

    /**
     * Finds the views and makes the error layout clickable for retries.
     */
    private void initView() {
        navigation_bar = (SNavigationBar) findViewById(R.id.webview_navigaionbar);
        topLayout = (RelativeLayout)findViewById(R.id.navigation_bar_main_layout);
        tvTitle = (TextView)findViewById(R.id.navigation_bar_center_title);
        layout_error = (LinearLayout) findViewById(R.id.layout_error);
        layout_error.setOnClickListener(this);
        progressbar = findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        webView.requestFocus(View.FOCUS_DOWN);
    }

    private void configTitle() {
        Intent intent = getIntent();
        // If there is no Intent, the whole setup is skipped and the defaults stay: url null, flag
        // false, isPay false.
        if (intent != null) {

            isTitleBarWhite = intent.getBooleanExtra("isTitleBarWhite", false);
            from = intent.getStringExtra("from");
            // Opening from a notice lowers the unread count and tells the coupon manager about the
            // push.
            if (!TextUtils.isEmpty(from) && "notice".equals(from)) {
                MayiApplication.getInstance().saveUnreadNoticeCountMinusOne();
                MayiApplication.getInstance().getCouponManager().onAddCouponPush();
            }
            this.mTitle = intent.getStringExtra(EXTRA_TITLE);
            this.url = intent.getStringExtra(EXTRA_URL);
            // A screen opened by openNewWebPage gets its opener's startUrl as start_url, so every
            // screen in such a chain checks hosts against the first screen's address; without the
            // extra, startUrl equals url.
            this.startUrl = intent.hasExtra("start_url") ? intent.getStringExtra("start_url") : url;

            this.flag = intent.getBooleanExtra(EXTRA_IS_SHOW_SHARE, false);
            String rightNavType = "";
            if(!TextUtils.isEmpty(url))
            {
                if(Uri.parse(url).isHierarchical())
                {
                    rightNavType = Uri.parse(url).getQueryParameter("rightNavType");
                }

            }
            if(!TextUtils.isEmpty(rightNavType) && "1".equals(rightNavType))
            {
                flag = true;
            }

            this.payAction = intent.getIntExtra("payAction", 0);
            this.idsPayBalance = intent.getStringExtra("ids");


            // With no EXTRA_TITLE the app name is shown until the page's own title arrives.
            if (TextUtils.isEmpty(mTitle)) {
                navigation_bar.setTitle(getString(R.string.app_name));
            } else {
                navigation_bar.setTitle(mTitle);
            }

            WebChromeClient wvcc = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    Log.d("ANDROID_LAB", "TITLE=" + title);
                    // The page title replaces the bar title only when no EXTRA_TITLE was given.
                    if (TextUtils.isEmpty(mTitle)) {
                        navigation_bar.setTitle(title);
                    }
                }

                // These openFileChooser overloads are not public WebChromeClient overrides; some
                // older WebView versions call them for a file input. A request is ignored while
                // mUploadMessage is still set.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    if (mUploadMessage == null) {
                        mUploadMessage = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        WebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                    }
                }


                // Delegates with an empty accept type; the type is not used when building the
                // picker Intent.
                public void openFileChooser( ValueCallback<Uri> uploadMsg ) {
                    openFileChooser(uploadMsg, "");
                }


                // The capture hint is dropped and the call goes to the same picker.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
                    openFileChooser(uploadMsg, acceptType);
                }
            };

            webView.setWebChromeClient(wvcc);
           

            // The white bar gets a green back icon and black title text; otherwise the default
            // back icon is used.
            if(isTitleBarWhite)
            {
                navigation_bar.setLeftLayout(R.drawable.back_green, null);
                topLayout.setBackgroundResource(R.drawable.bg_white);
                tvTitle.setTextColor(getResources().getColor(R.color.TextColorBlack));
            }
            else
            {
                navigation_bar.setLeftLayout(R.drawable.icon_back, null);
            }

            //设置右边分享按钮
            if (flag) {
                if(isTitleBarWhite)
                {
                    navigation_bar.setRightLayout(R.drawable.share_green, null);
                }
                else
                {
                    navigation_bar.setRightLayout(R.drawable.icon_share, null);
                }

                // Visibility follows the network state at setup time only; a later change of state
                // does not update it.
                if(NetworkUtil.isNetworkAvailable(this))
                {
                    navigation_bar.setRightLayoutVisibile(View.VISIBLE);
                }
                else
                {
                    navigation_bar.setRightLayoutVisibile(View.GONE);
                }
            }
            navigation_bar.setListener(new SNavigationBar.SNavigaionBarListener() {

                @Override
                public void onRightTextClick() {

                }

                @Override
                public void onRightImageClick() {
                    // 分享由页面js处理
                    webView.loadUrl("javascript:sharesocial()");
                }

                @Override
                public void onLeftTextClick() {

                }

                @Override
                public void onLeftImageClick() {
                    // The back icon takes the same path as the back key.
                    OnWebActivityFinish();
                }

                @Override
                public void onDropDownClilck() {

                }
            });

            // Payment fields read last; OnWebActivityFinish depends on them.
            isPay = intent.getBooleanExtra("isPay", false);
            orderId = intent.getLongExtra(EXTRA_ORDER_ID, 0);
        }
    }

    private void configView() {
        // Sets left text; configTitle later calls setLeftLayout again with an icon.
        navigation_bar.setLeftLayout(0, R.string.navigation_bar_left_text);
    }

    /**
     * Called from onCreate and from a tap on the error layout; the network is checked only at call
     * time.
     */
    private void restLoadUrl() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            layout_error.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);

            ToastUtils.showToast(WebActivity.this, R.string.tip_network_unavailable);
        } else {
            layout_error.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);

            loadUrl();
        }
    }

    @SuppressLint("NewApi")
    private void loadUrl() {
        // Bridge methods run on a WebView background thread, which is why UI work inside them goes
        // through runOnUiThread.
        webView.setWebViewClient(webViewClient);

        webView.addJavascriptInterface(new SJavaScriptInterface(), "share");

        // An empty or null url shows a placeholder page and returns before
        // WebViewUtils.setSettings is applied.
        if (TextUtils.isEmpty(url)) {
            webView.loadData("<html><body>" + "where is your url??"
                    + "</body></html>", "text/html", null);
            return;
        }

        // Settings are applied before loading, so the first page already uses them.
        WebViewUtils.setSettings(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Only the error layout registers this listener, so a tap here means retry.
        if (v == layout_error) {
            restLoadUrl();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page tracking with MobclickAgent is paired with the end call in onPause.
        MobclickAgent.onPageStart("WebActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("WebActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so that it releases its resources while
        // the activity is still valid.
        webView.destroy();
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes first to the Umeng SSO handler for its request code, so platform
        // logins begun while sharing reach the SDK whatever the code.
        super.onActivityResult(requestCode, resultCode, data);

        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (resultCode != RESULT_OK) {
            // Even on cancel, the file callback must get null, or the page's input keeps waiting
            // and later chooser requests are ignored while mUploadMessage stays set.
            if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }

        // After a login this screen stays open with RESULT_OK set; the page has to call
        // jumpToSesameAuth again.
        if (requestCode == ACTIVITY_REQUEST_CODE_LOGIN) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        } else if (requestCode == ACTIVITY_REQUEST_CODE_SESAME_WEB) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // Null data gives null, which tells the page that no file was chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        OnWebActivityFinish();
    }

    /**
     * Exposed to pages as window.share. Ten of its methods first check
     * WebViewUtils.isAppHost(pageUrl, startUrl) and return without effect when it fails;
     * jumpToSesameAuth checks its argument instead.
     */
    class SJavaScriptInterface {

        @JavascriptInterface
        public void share(final String title, final String content, final String linkUrl, final String imgUrl) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            // Title, content and linkUrl must be non-empty; imgUrl may be empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(linkUrl)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showShareDialog(title, content, linkUrl, imgUrl);
                    }
                });

            }
        }

        @JavascriptInterface
        public void shareWithStatistics(final String title, final String content, final String linkUrl, final String imgUrl) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(linkUrl)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showShareWithStatisticsDialog(title, content, linkUrl, imgUrl);
                    }
                });

            }
        }

        @JavascriptInterface
        public void shareAction(final String title, final String content, final String linkUrl, final String imgUrl, final long orderId) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            // String.valueOf of a long is never empty, so only title and linkUrl are required
            // here; content and imgUrl may be empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(String.valueOf(orderId))) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                    shareDialog = new CActionSheetDialog(WebActivity.this);
                    shareDialog.setTitle("分享红包");

                    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
                    // Share content is set before the sheet appears; each item then only picks the
                    // platform.
                    MayiApplication.getInstance().getShareManager().shareContent(WebActivity.this, title, content, linkUrl, imgUrl);

                    shareDialog.addSheetItem("微信好友", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

                        @Override
                        public void onClick() {
                            // On a successful share the order id goes back as the result and the
                            // screen closes; the two items differ only in platform and the 1 or 0
                            // argument.
                            ShareUtil.onRequestShare(WebActivity.this, mController, SHARE_MEDIA.WEIXIN, orderId, 1, new ShareUtil.OnShareResultListener() {

                                @Override
                                public void onShareSuccess(long orderId) {
                                    Intent intent = new Intent();
                                    intent.putExtra(BaseConfig.ORDER_ID, orderId);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }
                    });

                    shareDialog.addSheetItem("微信朋友圈", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

                        @Override
                        public void onClick() {
                            ShareUtil.onRequestShare(WebActivity.this, mController, SHARE_MEDIA.WEIXIN_CIRCLE, orderId, 0, new ShareUtil.OnShareResultListener() {

                                @Override
                                public void onShareSuccess(long orderId) {
                                    Intent intent = new Intent();
                                    intent.putExtra(BaseConfig.ORDER_ID, orderId);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }
                    });
                        shareDialog.show();
                        // The Umeng event is logged when the sheet is shown, not when a share
                        // succeeds.
                        MobclickAgent.onEvent(WebActivity.this, "share_lottery");
                    }
                });
            }
        }

        @JavascriptInterface
        public void openNewWebPage(final String title, final String linkUrl) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            Intent intent = new Intent(WebActivity.this, WebActivity.class);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_URL, linkUrl);
            intent.putExtra("start_url", startUrl);
            startActivity(intent);
        };

        @JavascriptInterface
        public void closeWapView(boolean isSuccess) {
            if (isSuccess) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @JavascriptInterface
        public void wapCallPhone(final String telphone) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (telphone != null && telphone.length() > 0) {
                        IntentUtils.showDialActivity(WebActivity.this, telphone);
                    }
                }

            });
        }


        @JavascriptInterface
        public String getTicket() {
            String ticket = "";
            MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
            if (mayiAccount != null && WebViewUtils.isAppHost(pageUrl, startUrl)) {
                ticket = mayiAccount.getTicket();
            }
            return ticket;
        }

        @JavascriptInterface
        public void showShareButton(final boolean isShow) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showRightButtonSahre(isShow);
                }
            });

        }

        @JavascriptInterface
        public void jumpToRoomDetail(long roomId, String channelType, String activityId) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            OrderSuccessStatisticsBean statisticsBean = new OrderSuccessStatisticsBean();
            statisticsBean.setRoomId(roomId);
            statisticsBean.setChannelType(Integer.parseInt(channelType));
            statisticsBean.setActivityId(Integer.parseInt(activityId));
            statisticsBean.setTime(System.currentTimeMillis());
            OrderSuccessStatisticsUtil.addStatisticsToList(statisticsBean);

            IntentUtils.showDetailActivityWithHistory(WebActivity.this, roomId + "", true);
        }

        @JavascriptInterface
        public void jumpToRoomDetail(long roomId) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            IntentUtils.showDetailActivityWithHistory(WebActivity.this, roomId + "", true);
        }

        @JavascriptInterface
        public void jumpToRoomList(String cityPinyin) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            Intent intent = new Intent(WebActivity.this, SearchRoomListActivity.class);
            intent.putExtra("cityPinyin", cityPinyin);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpToHomePage(int userType) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            if (userType == 1) {
                finish();
            } else if (userType == 2) {
                Intent clickIntent = new Intent(WebActivity.this, AppSwitchTabActivity.class);
                // CLEAR_TOP removes the activities above an existing AppSwitchTabActivity instead
                // of stacking a new one.
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                clickIntent.putExtra("user_type", MayiApplication.getInstance().getUserType());
                startActivity(clickIntent);
                finish();
            }
        }

        @JavascriptInterface
        public void jumpToSesameAuth(String shareUrl) {
            if (!TextUtils.isEmpty(shareUrl) && WebViewUtils.isAppHost(shareUrl, startUrl)) {
                if (MayiApplication.getInstance().getAccount() == null) {
                    Intent loginIntent = new Intent(WebActivity.this, LoginActivity.class);
                    loginIntent.putExtra("jumpType", 4);
                    startActivityForResult(loginIntent, ACTIVITY_REQUEST_CODE_LOGIN);
                } else {
                    // 认证地址末尾拼接用户ticket
                    shareUrl += MayiApplication.getInstance().getAccount().getTicket();

                    // No start_url is passed, so the nested screen's startUrl is shareUrl
                    // including the ticket.
                    Intent intent = new Intent(WebActivity.this, WebActivity.class);
                    intent.putExtra(EXTRA_TITLE, "");
                    intent.putExtra(EXTRA_URL, shareUrl);
                    intent.putExtra(EXTRA_IS_SHOW_SHARE, false);
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE_SESAME_WEB);
                }
            }
        }
    }

    /**
     * On success, the "status" boolean (false if absent) is returned as payStatus with RESULT_OK;
     * on failure the screen finishes without setting a result here.
     */
    public void createQueryOrderStatusRequest() {
        HttpRequest request = MayiRequestFactory.createQueryOrderStatusRequest(orderId + "");
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // Casts without a check, so the handler must deliver a JSONObject.
                boolean payStatus = ((JSONObject) content).optBoolean("status");
                Intent intent = new Intent();
                intent.putExtra("payStatus", payStatus);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                finish();
            }

        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Same reply handling as createQueryOrderStatusRequest; this one also sends idsPayBalance.
     */
    public void createQueryBalanceOrderStatusRequest() {
        HttpRequest request = MayiRequestFactory.createQueryBalanceOrderStatus(orderId + "", idsPayBalance);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                boolean payStatus = ((JSONObject) content).optBoolean("status");
                Intent intent = new Intent();
                intent.putExtra("payStatus", payStatus);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                finish();
            }

        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Outcomes: isPay false gives RESULT_OK and finish at once. With isPay true, orderId 0 or a
     * payAction outside 0 and 1 sends no request and the screen stays open. For example, isPay
     * true, orderId 42 and payAction 1 sends the balance query, and the screen finishes when its
     * reply arrives.
     */
    public void OnWebActivityFinish() {
        if (isPay) {
            if (orderId != 0) {
                if (payAction == 0) {
                    createQueryOrderStatusRequest();
                }else if(payAction == 1){
                    createQueryBalanceOrderStatusRequest();
                }
            }
        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Share content is set once before the sheet is shown, so each item only chooses a platform
     * through ShareUtil.onShare.
     */
    private void showShareDialog(final String title, final String content, final String linkUrl, final String imgUrl) {
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        shareDialog = new CActionSheetDialog(this);
        shareDialog.setTitle("分享到");

        final ShareManager shareManager = MayiApplication.getInstance().getShareManager();
        shareManager.shareContent(WebActivity.this, title, content, linkUrl, imgUrl);

        shareDialog.addSheetItem("微信好友", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick() {
                ShareUtil.onShare(WebActivity.this, mController, SHARE_MEDIA.WEIXIN);
            }
        });

        shareDialog.addSheetItem("微信朋友圈", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick() {
                ShareUtil.onShare(WebActivity.this, mController, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        shareDialog.addSheetItem("QQ好友", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick() {
                ShareUtil.onShare(WebActivity.this, mController, SHARE_MEDIA.QQ);
            }
        });

        shareDialog.show();
    }

    /**
     * Unlike showShareDialog, content is set per item: linkUrl gets that item's own channel query
     * parameter through StringUtil.getUrlWithQueryString just before sharing.
     */
    private void showShareWithStatisticsDialog(final String title, final String content, final String linkUrl, final String imgUrl) {
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        shareDialog = new CActionSheetDialog(this);
        shareDialog.setTitle("分享到");

        final ShareManager shareManager = MayiApplication.getInstance().getShareManager();

        shareDialog.addSheetItem("微信好友", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick() {
                RequestParams params = new RequestParams();
                params.put("channel", "a_wxf");

                shareManager.shareContent(WebActivity.this, title, content, StringUtil.getUrlWithQueryString(linkUrl, params), imgUrl);
                ShareUtil.onShare(WebActivity.this, mController, SHARE_MEDIA.WEIXIN);
            }
        });

        shareDialog.addSheetItem("微信朋友圈", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick() {
                RequestParams params = new RequestParams();
                params.put("channel", "a_wxp");

                shareManager.shareContent(WebActivity.this, title, content, StringUtil.getUrlWithQueryString(linkUrl, params), imgUrl);
                ShareUtil.onShare(WebActivity.this, mController, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        shareDialog.addSheetItem("QQ好友", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick() {
                RequestParams params = new RequestParams();
                params.put("channel", "a_qzone");

                shareManager.shareContent(WebActivity.this, title, content, StringUtil.getUrlWithQueryString(linkUrl, params), imgUrl);
                ShareUtil.onShare(WebActivity.this, mController, SHARE_MEDIA.QQ);
            }
        });

        shareDialog.show();
    }

    /**
     * Always uses icon_share, even on a white bar; false leaves the bar unchanged, and true shows
     * the icon only when the network is available.
     */
    public void showRightButtonSahre(boolean isShow) {
        if (isShow) {
            navigation_bar.setRightLayout(R.drawable.icon_share, null);
            if(NetworkUtil.isNetworkAvailable(this))
            {
                navigation_bar.setRightLayoutVisibile(View.VISIBLE);
            }
            else
            {
                navigation_bar.setRightLayoutVisibile(View.GONE);
            }
        }
    }
}
