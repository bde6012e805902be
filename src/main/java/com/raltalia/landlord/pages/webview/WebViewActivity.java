/*
 * Shows one web page inside an Android screen and links that page to the app. onCreate reads the
 * title, address and mode flags from the intent extras, builds the title bar and may install a
 * chrome client for the page title or file picking. restLoadUrl then shows an error panel, or
 * calls loadUrl. loadUrl registers the "share" JavaScript bridge and a WebViewClient whose
 * onPageFinished sets what the right title-bar button does. Most bridge methods first check
 * pageUrl against startUrl through WebViewUtils.isAppHost, and post UI work with runOnUiThread.
 * Back presses, pay results and chooser results all run through the activity's shared fields.
 */
package com.raltalia.landlord.pages.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CouponResponse;
import com.raltalia.android.shortrent.beans.PushFilterBean;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.coupon.CouponManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.mextra.LandlordHomePageActivity;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.share.ShareUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.WebViewUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.landlord.pages.room.refundrules.activity.RefundRulesDetailActivity;
import com.raltalia.landlord.pages.setting.MayiCommissionerActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

/**
 * The activity is its own click listener only for the error panel; the title-bar buttons get their
 * own anonymous listeners.
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate. openNewWebPage writes the same values as string
     * literals, so changing these constants means changing those literals too.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";

    /**
     * Shown in the title bar by initTitle and onPageFinished. It can be replaced by the page
     * title, by the report flow or by runBackAction, and its value chooses the tenant-home-page
     * and report branches.
     */
    private String title = null;
    /**
     * Loaded by loadUrl. When it is null, a placeholder HTML body is shown instead.
     */
    private String url = null;
    // The page the WebView last started; the bridge answers it if it is on an app host or on startUrl's host.
    private volatile String pageUrl = null;
    // The address the app opened this screen with; for a screen that a page opened, that of its opener.
    private String startUrl = null;
    /**
     * When true, back always ends the screen through onPayFinish and skips the page history.
     */
    private boolean isPay = false;  //是否为支付页
    /**
     * When true, onCreate installs the chrome client that copies each received page title into
     * title and the title bar.
     */
    private boolean flag = false;   //是否使用网站标题


    /**
     * The views are looked up once in onCreate and initTitle, before restLoadUrl, because the
     * callbacks below use them without null checks.
     */
    private WebView webView = null;
    private LinearLayout layoutError = null;
    private View progressbar = null;
    private Button butnBack = null;
    private TextView tvBtnRight = null;
    private TextView tvMainTitle = null;

    /**
     * Share fields are written by bridge methods on the WebView's JavaScript thread and read later
     * on the UI thread by shareAction or shareToDestination.
     */
    private String shareTitle = null;
    private String shareContent = null;
    private String shareLinkUrl = null;
    private String shareImgUrl = null;

    /**
     * Stored only by the five-argument share overload.
     */
    private long shareOrderId;

    /**
     * Built on the first shareAction call and reused afterwards. Its three items read the share
     * fields only through the share manager call made just before show.
     */
    private CActionSheetDialog shareDialog = null;

    /**
     * Sent back to the caller as the payStatus extra by onPayFinish.
     */
    private boolean payStatus = false;  //支付状态


    private boolean isRoomDetail = false;   //是否是房源详情页
    /**
     * getStringExtra replaces this initial value with null when the extra is missing, so reads go
     * through TextUtils.isEmpty.
     */
    private String roomStateDesc = "";  //房源状态

    private boolean isMyHomePage = false;   //是否是我的主页
    private boolean isNoticeDetail = false; //通知详情
    private boolean isLandlordRoad = false;
    /**
     * The report address from the extra. The report button and runBackAction prefer it over the
     * application-wide report address.
     */
    private String reportUrl = null;

    private boolean isExperience = false;   //是否显示分享按钮

    /**
     * Recomputed on every finished page whose URL is hierarchical. Only the values 1 and 3 select
     * a button, and only when no mode flag or title case matched first.
     */
    private int rightNavType = 0;   //右侧按钮类型，取自页面链接参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webveiw_zs);

        if (getIntent() != null) {
            // A pushid of -1 (the default) means the screen was not opened from a push, so only a
            // real push id is reported, together with its pushType (default 0).
            int pushid = getIntent().getIntExtra("pushid", -1);
            int pushType = getIntent().getIntExtra("pushType", 0);
            if(pushid != -1){
                ReportUtils.getInstance().reportPush(pushid,pushType,0,2);
            }
        }

        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
        // A screen opened by openNewWebPage receives its opener's start_url. A chain A → B → C
        // therefore keeps checking bridge calls against A's address, not against B's or C's page.
        startUrl = intent.hasExtra("start_url") ? intent.getStringExtra("start_url") : url;
        isPay = intent.getBooleanExtra("isPay", false);

        flag = intent.getBooleanExtra("flag", false);

        isRoomDetail = intent.getBooleanExtra("isRoomDetail", false);
        isMyHomePage = intent.getBooleanExtra("isMyHomePage", false);
        isNoticeDetail = intent.getBooleanExtra("isNoticeDetail", false);
        isLandlordRoad = intent.getBooleanExtra("isLandlordRoad", false);

        roomStateDesc = intent.getStringExtra("room_state_desc");
        reportUrl = intent.getStringExtra("reportUrl");
        Log.d("0825","WebViewActivity  reportUrl="+reportUrl);

        isExperience = intent.getBooleanExtra("isExperience", false);

        // The default title applies only to a plain page: no mode flag is set and no title extra
        // was given.
        if (!isRoomDetail && !isMyHomePage && !isNoticeDetail && !isLandlordRoad && title == null) {
            title = "推荐房源";
        }

        // initTitle shows title and finds tvBtnRight and tvMainTitle, which onPageFinished later
        // uses.
        initTitle();


        layoutError = (LinearLayout) findViewById(R.id.layout_error);
        layoutError.setOnClickListener(this);
        progressbar = findViewById(R.id.progressbar);

        webView = (WebView) findViewById(R.id.webview);

        // The tenant home page title gets a chrome client with file picking. If flag is also true,
        // the next block replaces it, because a WebView keeps only the last chrome client set.
        if("房客主页".equals(title)){
            WebChromeClient wvcc = new WebChromeClient() {
                // None of the three openFileChooser overloads carries @Override. The one- and
                // three-argument forms both forward to this two-argument form.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    // Only one chooser may be pending. A request made while mUploadMessage is
                    // still set starts no chooser, and its callback is never answered.
                    if (mUploadMessage == null) {
                        mUploadMessage = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        // The picked file comes back in onActivityResult under
                        // FILECHOOSER_RESULTCODE.
                        WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                    }
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }
            };
            webView.setWebChromeClient(wvcc);
        }

        if (flag) {

            // This client also carries the same file-chooser overloads, so file picking still
            // works when it replaces the client above.
            WebChromeClient wvcc = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String wTitle) {
                    super.onReceivedTitle(view, wTitle);
                    // Keeping the page title in the field makes onPageFinished, which writes title
                    // into the bar, show the page title too.
                    title = wTitle;
                    Log.d("ANDROID_LAB", "TITLE=" + wTitle);
                    tvMainTitle.setText(wTitle);
                }


                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    if (mUploadMessage == null) {
                        mUploadMessage = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                    }
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }

            };
            webView.setWebChromeClient(wvcc);
        }

        restLoadUrl();
        // Registers the screen in the application's activity stack; onDestroy removes it again.
        MayiApplication.pushStack(this);
    }


    /**
     * Called at startup and again each time the error panel is tapped. Every successful call runs
     * loadUrl again, which re-adds the bridge and the WebViewClient.
     */
    private void restLoadUrl() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            layoutError.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            ToastUtils.showToast(this, R.string.tip_network_unavailable);
        } else {
            layoutError.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
            loadUrl();
        }

    }

    /**
     * The bridge name "share" makes the page's JavaScript call these methods as
     * window.share.methodName(...). The bridge is added before the first load so the first page
     * can already use it.
     */
    private void loadUrl() {
        SJavaScriptInterface sInterface = new SJavaScriptInterface(webView);
        webView.addJavascriptInterface(sInterface, "share");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Set on page start, before the new page's scripts run, so the host check in the
                // bridge always tests the page now loading.
                pageUrl = url;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default result is false, so the WebView follows links itself and every
                // followed page passes through onPageStarted.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so that page is not shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                progressbar.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                // Resets the bar to title on every page. Several branches below then overwrite it
                // with the document title from view.getTitle().
                tvMainTitle.setText(title);

                if(Uri.parse(url).isHierarchical()){
                    String str = Uri.parse(url).getQueryParameter("rightNavType");
                    if(!TextUtils.isEmpty(str)){
                        rightNavType = Integer.valueOf(str);
                    }else{
                        rightNavType = 0;
                    }
                }


                // The first matching case wins, in this order: room detail, my home page, notice
                // detail, landlord road, tenant home page title, experience, rightNavType 1,
                // rightNavType 3; otherwise the button is hidden.
                if (isRoomDetail) {
                    // In room detail mode, the share button appears only for these three exact
                    // state strings; any other or empty state hides it.
                    if (!TextUtils.isEmpty(roomStateDesc) && (roomStateDesc.equals("修改资料审核中") || roomStateDesc.equals("修改资料审核被拒绝") || roomStateDesc.equals("上线中"))) {
                        tvBtnRight.setVisibility(View.VISIBLE);
                        tvBtnRight.setText("");
                        tvBtnRight.setBackgroundResource(R.drawable.icon_share);
                        tvBtnRight.setOnClickListener(new View.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.KITKAT)
                            @Override
                            public void onClick(View view) {
                                MobclickAgent.onEvent(WebViewActivity.this, "RoomDetail_Share");
                                // The button only calls the page's shareroom() function. Any
                                // actual sharing happens when page script calls back into a bridge
                                // share method.
                                webView.loadUrl("javascript:shareroom()");
                            }
                        });

                    } else {
                        tvBtnRight.setVisibility(View.GONE);
                    }
                } else if (isMyHomePage) {  //我的主页
                    tvBtnRight.setVisibility(View.VISIBLE);
                    tvBtnRight.setText("");
                    tvBtnRight.setBackgroundResource(R.drawable.icon_share);
                    tvBtnRight.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(WebViewActivity.this, "MyHomepage_Share");
                            webView.loadUrl("javascript:sharesocial()");
                        }
                    });
                } else if (isNoticeDetail) {
                    tvMainTitle.setText(view.getTitle());
                    tvBtnRight.setVisibility(View.VISIBLE);
                    tvBtnRight.setText("");
                    tvBtnRight.setBackgroundResource(R.drawable.icon_share);
                    tvBtnRight.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(WebViewActivity.this, "NoticeDetail_Share");
                            webView.loadUrl("javascript:shareroom()");
                        }
                    });
                } else if (isLandlordRoad) {
                    tvMainTitle.setText(view.getTitle());
                    tvBtnRight.setVisibility(View.GONE);
                } else if("房客主页".equals(title)){ //房客主页
                    tvBtnRight.setVisibility(View.VISIBLE);
                    tvBtnRight.setText("举报");
                    tvBtnRight.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(WebViewActivity.this, "TenantHomepage_Report");

                            // With both report addresses empty there is nothing to open, so only a
                            // toast is shown.
                            if(TextUtils.isEmpty(MayiApplication.getInstance().getReportUrl()) && TextUtils.isEmpty(reportUrl)){
                                Toast.makeText(WebViewActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }else{
                                if(TextUtils.isEmpty(reportUrl)){
                                    webView.loadUrl(MayiApplication.getInstance().getReportUrl());
                                }else{
                                    webView.loadUrl(reportUrl);
                                }
                                // The title switches to the report title, which runBackAction
                                // checks to restore the tenant home page title on back.
                                title = "匿名举报";
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvMainTitle.setText(title);
                                    }
                                });
                            }


                        }
                    });
                } else if (isExperience) {
                    // Experience pages show the document title and a share icon that runs the
                    // page's sharesocial().
                    tvMainTitle.setText(view.getTitle());
                    tvBtnRight.setVisibility(View.VISIBLE);
                    tvBtnRight.setText("");
                    tvBtnRight.setBackgroundResource(R.drawable.icon_share);
                    tvBtnRight.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onClick(View view) {
                            webView.loadUrl("javascript:sharesocial()");
                        }
                    });
                } else if (rightNavType == 1) { //房东微店
                    tvMainTitle.setText(view.getTitle());
                    tvBtnRight.setVisibility(View.VISIBLE);
                    tvBtnRight.setText("");
                    tvBtnRight.setBackgroundResource(R.drawable.icon_share);
                    tvBtnRight.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onClick(View view) {

                            webView.loadUrl("javascript:shareMicroStore()");
                        }
                    });
                }else if (rightNavType == 3) {
                    tvMainTitle.setText(view.getTitle());
                    tvBtnRight.setVisibility(View.VISIBLE);
                    tvBtnRight.setText("微店介绍");
                    tvBtnRight.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onClick(View view) {

                            webView.loadUrl("javascript:accessbackurl()");
                        }
                    });
                }  else {
                    tvBtnRight.setVisibility(View.GONE);
                }
            }
        });

        // WebViewUtils.setSettings is applied only on the branch that loads a real address.
        if (url == null) {
            webView.loadData("<html><body>where is your url??</body></html>", "text/html", null);
        } else {
            WebViewUtils.setSettings(webView);
            webView.loadUrl(url);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with pushStack in onCreate.
        MayiApplication.popStack(this);
    }

    /**
     * The back button and title are always visible. The right button is left as the layout sets it
     * until the first onPageFinished.
     */
    private void initTitle() {
        butnBack = (Button) findViewById(R.id.butnLeft);
        butnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                runBackAction();
            }
        });
        butnBack.setVisibility(View.VISIBLE);
        tvBtnRight = (TextView) findViewById(R.id.tvButnRight);
        tvMainTitle = (TextView) findViewById(R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText(title);
    }


    /**
     * Three cases: a pay page returns its result; the report page goes back to the tenant home
     * page and restores its title; any other page goes back in history or closes. Example: on the
     * report page, if webView.getUrl() equals reportUrl, title becomes "房客主页" again before goBack.
     */
    private void runBackAction() {
        if (isPay) {
            onPayFinish();
        } else if ("匿名举报".equals(title) && (webView.getUrl().equals(reportUrl) || webView.getUrl().equals(MayiApplication.getInstance().getReportUrl()))) {
            title = "房客主页";
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }


        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null) return;
            // A cancelled pick or a null intent passes null, which still completes the page's
            // pending file input. Clearing the callback afterwards lets the next chooser open.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();

            mUploadMessage.onReceiveValue(result);

            mUploadMessage = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    runBackAction();
                    flag = true;
                }
                break;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // A tap on the error panel retries the network check and the load.
        if (v == layoutError) {
            restLoadUrl();
        }
    }

    /**
     * The dialog is built once, with three targets. The share manager is refreshed with the
     * current share fields on every call, so a reused dialog shares the latest content.
     */
    private void shareAction() {

        if (shareDialog == null) {

            final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            shareDialog = new CActionSheetDialog(this);
            shareDialog.setTitle("分享到");
            shareDialog.addSheetItem("微信好友", shareDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick() {
                    //微信好友
                    ShareUtil.onShare(WebViewActivity.this, mController, SHARE_MEDIA.WEIXIN);
                }
            });
            shareDialog.addSheetItem("微信朋友圈", shareDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick() {
                    ShareUtil.onShare(WebViewActivity.this, mController, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            });
            shareDialog.addSheetItem("QQ好友", shareDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick() {
                    ShareUtil.onShare(WebViewActivity.this, mController, SHARE_MEDIA.QQ);
                }
            });

        }
        MayiApplication.getInstance().getShareManager().shareContent(this, shareTitle, shareContent, shareLinkUrl, shareImgUrl);
        shareDialog.show();


    }


    /**
     * Its methods are called from page JavaScript on a WebView thread, not the UI thread, which is
     * why they post view and dialog work with runOnUiThread.
     */
    public class SJavaScriptInterface {
        WebView view = null;

        SJavaScriptInterface(WebView view) {
            this.view = view;
        }

        @JavascriptInterface
        public void openNewWebPage(String title, String linkUrl) {
            // When the current page is not allowed, the call returns silently and opens nothing.
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
            intent.putExtra("extra_title", title);
            intent.putExtra("extra_url", linkUrl);
            // Passes startUrl on, so the new screen checks its bridge against the same starting
            // host.
            intent.putExtra("start_url", startUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void payStatus(boolean payStatus) {

        }

        @JavascriptInterface
        public void wapCallPhone(final String telphone) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty number is ignored and no dialler opens.
                    if (telphone != null && telphone.length() > 0) {
                        IntentUtils.showDialActivity(WebViewActivity.this, telphone);
                    }
                }
            });
        }

        @JavascriptInterface
        public void share(String title, String content, String linkUrl, String imgUrl) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            shareTitle = title;
            shareContent = content;
            shareLinkUrl = linkUrl;
            shareImgUrl = imgUrl;

            if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareLinkUrl)) {
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareAction();
                    }
                });
            }
        }

        @JavascriptInterface
        public void share(String title, String content, String linkUrl, String imgUrl, long orderId) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            shareTitle = title;
            shareContent = content;
            shareLinkUrl = linkUrl;
            shareImgUrl = imgUrl;
            shareOrderId = orderId;

            if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareLinkUrl)) {
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareAction();
                    }
                });
            }
        }


        /**
         * 分享房东微店
         * @param title
         * @param content
         * @param linkUrl
         */
        @JavascriptInterface
        public void shareLandlordMicroStore(String title, String content, String linkUrl) {
            // Sets only the title, content and link; shareImgUrl keeps whatever an earlier call
            // stored.
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            shareTitle = title;
            shareContent = content;
            shareLinkUrl = linkUrl;

            if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareLinkUrl)) {
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareAction();
                    }
                });
            }
        }

        /**
         * @param @param roomId
         * @return void
         * @throws
         * @Description: 详情跳转(h5)
         */
        @JavascriptInterface
        public void jumpToRoomDetail(final long roomId) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            // isFastDoubleClick drops repeat calls that arrive too close together. A roomId of 0
            // opens nothing.
            if (!SAppUtils.isFastDoubleClick()) {
                //网络不可用
                if (!NetworkUtil.isNetworkAvailable(WebViewActivity.this)) {
                    ToastUtils.showToast(WebViewActivity.this, R.string.tip_network_unavailable);
                } else {//网络可用
                    if (roomId != 0) {
                        int userType = MayiApplication.getInstance().getUserType();

                        // A user type of 1 uses the three-argument detail overload; every other
                        // type passes an extra 2.
                        if (userType == 1) {
                            IntentUtils.showDetailActivityWithHistory(WebViewActivity.this, ""
                                    + roomId, true);
                        } else {
                            IntentUtils.showDetailActivityWithHistory(WebViewActivity.this, "" + roomId, true, 2);
                        }
                    }

                }
            }

        }


        /**
         * @param @param cityPinyin void
         * @return void
         * @throws
         * @Description: 列表跳转(h5)
         */
        @JavascriptInterface
        public void jumpToRoomList(final String cityPinyin) {
            // This form leaves the shared search filter as it is and only passes the city.
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            Intent intent = new Intent(WebViewActivity.this, SearchRoomListActivity.class);
            intent.putExtra("cityPinyin", cityPinyin);
            startActivity(intent);
        }


        @JavascriptInterface
        public void jumpToRoomList(final String cityPinyin, final String filter) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;

            // A non-empty filter first resets the shared search filter, then overlays the JSON
            // values. Distance is set twice, so it ends as new RoomDistanceRange(5 * 1000).
            if (!TextUtils.isEmpty(filter)) {
                FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
                filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
                filterManager.getSearchFilter().setKeyword("");
                filterManager.getSearchFilter().setDistrictId(-1);
                filterManager.getSearchFilter().setDistrictPinYin("");
                filterManager.getSearchFilter().setStreetId(-1);
                filterManager.getSearchFilter().setLatitude(-1);
                filterManager.getSearchFilter().setLongitude(0);
                filterManager.getSearchFilter().setStationId(0);
                filterManager.getSearchFilter().setKeywordLatitude(0);
                filterManager.getSearchFilter().setKeywordLongitude(0);
                filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5 * 1000));
                filterManager.getSearchFilter().setHotmarkId(-1);
                filterManager.getSearchFilter().setGuestNum(0);
                filterManager.getSearchFilter().setBedNum(0);
                filterManager.getSearchFilter().setSpecialAmbience("");
                filterManager.getSearchFilter().setTripGoal("");
                filterManager.getSearchFilter().setChosenType("0");
                filterManager.getSearchFilter().setOtherType("0");
                filterManager.getSearchFilter().setUserKeyword("");  //设置用户原始数据
                filterManager.getSearchFilter().setKeywordGroupType(-1);
                filterManager.getSearchFilter().setServerKeyword("");  //设置服务器返回的联想数据
                filterManager.getSearchFilter().setRoomTypeMore("");
                filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
                filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
                filterManager.getSearchFilter().setSpecialType(""); //特色服务
                filterManager.getSearchFilter().setBedSearch(""); //床型
                filterManager.getSearchFilter().setFaSearch(""); //设置设施
                filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange()); //重置价格
                filterManager.getSearchFilter().setS(""); //重置s值
                filterManager.getSearchFilter().setSuggest(false);

                // Clears the stored location so the list does not search near an old position.
                MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null); //清空原有定位信息

                Gson gson = GsonMapper.getInstance();
                // Gson returns null for the JSON literal null, which skips the overlay, and throws
                // JsonSyntaxException for malformed text.
                PushFilterBean pushFilterBean = gson.fromJson(filter, PushFilterBean.class);
                RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();

                if (pushFilterBean != null) {
                    String chosenType = pushFilterBean.getChosenType();

                    searchFilter.setChosenType(chosenType);


                    int minPrice = pushFilterBean.getMinPrice();
                    int maxPrice = pushFilterBean.getMaxPrice();
                    Log.i("a_xing", "minPrice==" + minPrice + "         maxPrice=" + maxPrice);
                    // A maxPrice of 0 means no range was sent: the default range is used and
                    // minPrice is ignored. Example: min 100 and max 300 set that range; min 100
                    // and max 0 give the default.
                    if (maxPrice != 0) {
                        searchFilter.getPriceRange().setLowPrice(minPrice);
                        searchFilter.getPriceRange().setHighPrice(maxPrice);
                    } else {
                        searchFilter.setPriceRange(RoomPriceRange.getDefaultPriceRange());
                    }

                    int bedNum = pushFilterBean.getBedNum();
                    RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                    roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    // bedNum maps to room type ids: 1, 2 and 3 map to themselves, 4 maps to 40,
                    // and anything else uses the apartment parent id with the name "不限".
                    if (bedNum == 1) {
                        roomTypeInfo.setId(1);
                        roomTypeInfo.setName("1居");
                    } else if (bedNum == 2) {
                        roomTypeInfo.setId(2);
                        roomTypeInfo.setName("2居");
                    } else if (bedNum == 3) {
                        roomTypeInfo.setId(3);
                        roomTypeInfo.setName("3居");
                    } else if (bedNum == 4) {
                        roomTypeInfo.setId(40);
                        roomTypeInfo.setName("4居");
                    } else {
                        roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                        roomTypeInfo.setName("不限");
                    }
                    searchFilter.setRoomTypeInfo(roomTypeInfo);


                    // The raw bed count is also stored, in addition to the room type built from it
                    // above.
                    int bedNumber = pushFilterBean.getBedNum();
                    searchFilter.setBedNum(bedNumber);

                    String specialAmbience = pushFilterBean.getSpecialAmbience();
                    searchFilter.setSpecialAmbience(specialAmbience);

                    String tripGoal = pushFilterBean.getTripGoal();
                    searchFilter.setTripGoal(tripGoal);

                    int personCount = pushFilterBean.getPersonCount();
                    searchFilter.setGuestNum(personCount);

                    String bedType = pushFilterBean.getBedType();
                    searchFilter.setBedSearch(bedType);

                    String roomType = pushFilterBean.getRoomType();
                    searchFilter.setRoomTypeMore(roomType);

                    String specialType = pushFilterBean.getSpecialType();
                    searchFilter.setSpecialType(specialType);

                    String facilityType = pushFilterBean.getFacilityType();
                    searchFilter.setFaSearch(facilityType);

                    String otherType = pushFilterBean.getOtherType();
                    searchFilter.setOtherType(otherType);

                }
            }

            // The list opens whether or not a filter was applied.
            Intent intent = new Intent(WebViewActivity.this, SearchRoomListActivity.class);
            intent.putExtra("cityPinyin", cityPinyin);
            startActivity(intent);
        }


        /**
         * @param @param isShow void
         * @return void
         * @throws
         * @Description: 设置分享按钮是否显示(h5)
         */
        @JavascriptInterface
        public void showShareButton(final boolean isShow) {
            // The right button may only be changed on the UI thread. A later onPageFinished can
            // overwrite what this sets.
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRightButtonSahre(isShow);
                }
            });
        }


        /**
         * @param @param landlordId void
         * @return void
         * @throws
         * @Description: 跳转到房东主页(h5)
         */
        @JavascriptInterface
        public void jumpToLandlordHomePage(final long landlordId) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            // The long landlordId passes through unchanged as the "landlordId" extra.
            Intent intent = new Intent(WebViewActivity.this, LandlordHomePageActivity.class);
            intent.putExtra("landlordId", landlordId);
            startActivity(intent);
        }


        /**
         * @param @param userType void
         * @return void
         * @throws
         * @Description: 跳转到首页(h5)
         */
        @JavascriptInterface
        public void jumpToHomePage(final int userType) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            Intent clickIntent = new Intent(WebViewActivity.this, AppSwitchTabActivity.class);
            // CLEAR_TOP returns to an existing tab activity in the task and closes the screens
            // above it. The user_type extra is read from MayiApplication.
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            clickIntent.putExtra("user_type", MayiApplication.getInstance().getUserType());
            startActivity(clickIntent);

        }


        /**
         * @param @param cityName void
         * @return void
         * @throws
         * @Description: 跳转到快找(h5)
         */
        @JavascriptInterface
        public void jumpToQuickFind(final String cityPinyin, final String cityName) {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            // Without an account the login screen opens with a prompt. With an account, an empty
            // cityName does nothing.
            if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
                IntentUtils.showAccountParamsActivity(WebViewActivity.this, "请先登录");
            } else {
                if (!TextUtils.isEmpty(cityName)) {
                    IntentUtils.showQuickFindActivity(WebViewActivity.this, false, cityName, cityPinyin);
                }
            }
        }


        /**
         * @param @param
         * @return void
         * @throws
         * @Description: 跳转到优惠券列表(h5)
         */
        @JavascriptInterface
        public void jumpToCouponsList() {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            //清空红点
            CouponManager couponManager = MayiApplication.getInstance().getCouponManager();
            if (couponManager != null) {
                couponManager.clearUnreadCouponCount();
                CouponResponse couponResponse = couponManager.getCouponResponse();
                if (couponResponse != null) {
                    couponResponse.setNum(0);
                    couponManager.setCouponResponse(couponResponse);
                }
            }


            // A cached response that is not yet bound opens the local coupon screen. Otherwise the
            // user must log in, or the coupon manager screen opens and the cached response is
            // dropped.
            if (MayiApplication.getInstance().getCouponManager().getCouponResponse() != null && !MayiApplication.getInstance().getCouponManager().isBind()) {
                IntentUtils.showCouponLocalActivity(WebViewActivity.this);
            } else {
                if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
                    IntentUtils.showAccountParamsActivity(WebViewActivity.this, "请登录后查看优惠信息");
                } else {
                    IntentUtils.showCouponManagerActivity(WebViewActivity.this);

                    MayiApplication.getInstance().getCouponManager().setCouponResponse(null);
                }
            }
        }


        /**
         * @param title
         * @param content
         * @param linkUrl
         * @param imgUrl  void
         * @return void
         * @throws
         * @Description: 分享到微信好友，朋友圈，QQ好友
         */
        @JavascriptInterface
        public void shareToDestination(int shareType, String title, String content, String linkUrl, String imgUrl) {
            // Sets all four share fields, like share.
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            shareTitle = title;
            shareContent = content;
            shareLinkUrl = linkUrl;
            shareImgUrl = imgUrl;

            if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareLinkUrl)) {
                final int shareTypeFlag = shareType;
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
                        MayiApplication.getInstance().getShareManager().shareContent(WebViewActivity.this, shareTitle, shareContent, shareLinkUrl, shareImgUrl);

                        // Type 1 is QQ, 2 is the WeChat moments feed and 3 is a WeChat friend. Any
                        // other value only refreshes the share manager content and opens nothing.
                        if (shareTypeFlag == 1) { //QQ
                            ShareUtil.onShare(WebViewActivity.this, mController, SHARE_MEDIA.QQ);
                        } else if (shareTypeFlag == 2) { //微信朋友圈
                            ShareUtil.onShare(WebViewActivity.this, mController, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (shareTypeFlag == 3) { //微信好友
                            ShareUtil.onShare(WebViewActivity.this, mController, SHARE_MEDIA.WEIXIN);
                        }
                    }
                });

            }
        }


        /**
         * @param @param
         * @return void
         * @throws
         * @Description: 退订规则
         */
        @JavascriptInterface
        public void jumpToRefundRulesPage() {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;

            // The application stores a one-item list holding this screen, before the refund rules
            // screen opens with "from" set to "wap".
            ArrayList<Activity> al = new ArrayList<Activity>();
            al.add(WebViewActivity.this);
            MayiApplication.getInstance().setRefundActiivityList(al);
            Intent intent = new Intent(WebViewActivity.this, RefundRulesDetailActivity.class);
            intent.putExtra("from", "wap");
            startActivity(intent);

        }


        /**
         * @param @param
         * @return void
         * @throws
         * @Description: 跳转到专员页面
         */
        @JavascriptInterface
        public void jumpToMayiCommissionerPage() {
            if (!WebViewUtils.isAppHost(pageUrl, startUrl)) return;
            // Opens the commissioner screen with no extras.
            Intent intent = new Intent(WebViewActivity.this, MayiCommissionerActivity.class);
            startActivity(intent);
        }


    }

    /**
     * Request code that links the chooser started by the chrome client to onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * The page's pending file callback. While it is non-null, new chooser requests are ignored.
     */
    private ValueCallback<Uri> mUploadMessage;


    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for analytics; it pairs with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("WebViewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebViewActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Always returns RESULT_OK and carries the payStatus field, then closes the screen.
     */
    public void onPayFinish() {
        Intent intent = new Intent();
        intent.putExtra("payStatus", payStatus);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the same share icon as the my-home-page case but sends no analytics event. A false
     * value hides the button.
     */
    public void showRightButtonSahre(final boolean isShow) {

        if (isShow) {
            tvBtnRight.setVisibility(View.VISIBLE);
            tvBtnRight.setText("");
            tvBtnRight.setBackgroundResource(R.drawable.icon_share);
            tvBtnRight.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View view) {

                    webView.loadUrl("javascript:sharesocial()");
                }
            });
        } else {
            tvBtnRight.setVisibility(View.GONE);
        }
    }


}
