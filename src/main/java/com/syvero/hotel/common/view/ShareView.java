/*
 * Shows a share panel with Weibo, WeChat chat, WeChat Moments and SMS buttons, and sends the
 * configured text, link and thumbnail to whichever channel is tapped. The constructors store their
 * flags and then call init, which sets up the Weibo SDK handlers, inflates the layout and wires
 * the buttons. The setters only store fields, so they must run before the user taps a button. The
 * WeChat path runs from shareToWeChat through sendWeChatWithContent and buildWeChatWebpage to
 * sendWeChatMessage, and it may go through an asynchronous image load on the way. Weibo results
 * arrive only if the host Activity forwards them to onWeiboAuthResult and onWeiboResultIntent. The
 * WbShareCallback methods then record a result code in both SyveRoApplication and AppInsntance.
 */
package com.syvero.hotel.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.project.modle.AppInsntance;

import java.io.ByteArrayOutputStream;

import unnamed.EventTracker;
import unnamed.NetworkUtils;
import unnamed.LogUtil;
import unnamed.StringUtils2;
import unnamed.AppRuntimeFlags;
import unnamed.ShareDefaults;
import unnamed.ImageLoader;
import unnamed.ImageLoadListener;
import unnamed.HostConfig2;
import unnamed.Logger;

/**
 * Implementing WbShareCallback lets onWeiboResultIntent pass this view straight to the Weibo
 * handler. The IWXAPIEventHandler methods here only log or do nothing.
 */
public class ShareView extends LinearLayout implements View.OnClickListener, WbShareCallback, IWXAPIEventHandler {
    private Context context;
    /**
     * When true, the caller-supplied shareMessage, imgUrl and unitUrl drive the share. When false,
     * text and links come from the HomePageConfig Content, or from ShareDefaults if that config is
     * null.
     */
    private boolean customContent = false;
    /**
     * Starts empty; shareToWeibo writes template text back into it when customContent is false or
     * the message is empty.
     */
    private String shareMessage = "";
    private String unitUrl = "";
    private String imgUrl = "";
    private String sdcardDir = "/sdcard/myYueju/";
    /**
     * Analytics event name used by every button; setting it to null or empty turns the tracking
     * calls in onClick off.
     */
    private String statEvent = "shareunit";
    private boolean showShareImage = true;
    /**
     * Bitmask of EnumAppShareChannel values; 0, as in the XML and two-argument constructors,
     * leaves the inflated layout's channel list as it is.
     */
    private int shareChannels = 0;

    private FlagTailLayout flagLayout;
    private LinearLayout sinaWeiboButton;
    private LinearLayout weixinButton;
    private LinearLayout weixinFriendsButton;
    private LinearLayout msgButton;
    private LinearLayout channelContainer;

    /**
     * When set, WeChat gets a plain text message built from shareMessage instead of a webpage or
     * mini program card.
     */
    private boolean inviteFriend;
    /**
     * When set, WeChat shares record their transaction in the application singletons, and a Weibo
     * success starts a SyveRoService task.
     */
    private boolean returnSuccess;
    private String shareTitle = "";
    private String description = "";

    /**
     * A non-empty path turns WeChat chat shares into mini program cards; Moments shares still send
     * a plain webpage.
     */
    private String wechatSmallAppPath;

    private OnShareClickListener shareClickListener;

    /**
     * The listener receives the EnumAppShareChannel value of the tapped channel. For SMS it fires
     * only when an app can handle the intent.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener){
        shareClickListener = onShareClickListener;
    }

    public interface OnShareClickListener {
        void onChannelShared(int channel);
    }

    /** 微博微博分享接口实例 */
    private WbShareHandler shareHandler;

    private SsoHandler ssoHandler;
    /**
     * 修改邮件分享的
     */
    private String email;
    /**
     * Written by both setShareMessage and setEmail, so whichever of the two runs last decides its
     * value.
     */
    private String emailContent;

    private OnShareViewClickListener onShareViewClickListener;

    /**
     * Layout-inflation constructor: customContent stays false and shareChannels stays 0, so all
     * channels use the default template content.
     */
    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ShareView(Context context, boolean customContent) {
        super(context);
        this.context = context;
        this.customContent = customContent;
        init();
    }

    /**
     * shareChannels must be set before init, because init calls updateChannelViews, which reads
     * it.
     */
    public ShareView(Context context, boolean customContent, int shareChannels) {
        super(context);
        this.context = context;
        this.customContent = customContent;
        this.shareChannels = shareChannels;
        init();
    }


    /**
     * Also copies the text into emailContent; a later setEmail call replaces that copy.
     */
    public void setShareMessage(String shareMessage) {
        emailContent = shareMessage;
        this.shareMessage = shareMessage;
    }

    public String getShareMessage() {
        return this.shareMessage;
    }

    public void setEmail(String email, String emailContent) {
        this.email = email;
        this.emailContent = emailContent;
    }

    public void setUnitUrl(String unitUrl) {
        this.unitUrl = unitUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the panel's cancel control so the caller can attach its own dismissal behaviour.
     */
    public FlagTailLayout getCancle() {
        return flagLayout;
    }

    /**
     * The Weibo SDK is installed before the handlers are built. Both handlers cast context to
     * Activity, so a non-Activity context throws ClassCastException here.
     */
    private void init() {
        // 初始化微博SDK
        WbSdk.install(context,new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.yueju.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        ssoHandler = new SsoHandler((Activity) context);
        // 创建微博分享接口实例
        shareHandler = new WbShareHandler((Activity)context);
        // 注册到新浪
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);

        // The layout is inflated without a parent, so its match-parent params are set by hand
        // before it is added. The findViewById lookups below work only after addView.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(view);

        flagLayout = (FlagTailLayout) findViewById(R.id.share_cancle);
        flagLayout.setPaintColor(getResources().getColor(R.color.gray_b));
        channelContainer = (LinearLayout) findViewById(R.id.ll_content);

        sinaWeiboButton = (LinearLayout) findViewById(R.id.btn_sina);
        sinaWeiboButton.setOnClickListener(this);
        weixinButton = (LinearLayout) findViewById(R.id.btn_weixin);
        weixinButton.setOnClickListener(this);
        weixinFriendsButton = (LinearLayout) findViewById(R.id.btn_weixinfriend);
        weixinFriendsButton.setOnClickListener(this);
        msgButton = (LinearLayout) findViewById(R.id.btn_msg);
        msgButton.setOnClickListener(this);

        // Runs last because it needs channelContainer and every button to be resolved already.
        updateChannelViews();

    }

    /**
     * Rebuilds the channel row from the bitmask in a fixed order: Sina, Weixin, WeixinFriends,
     * Msg. For example, a mask holding only the Weixin and Msg bits empties the container and
     * re-adds just those two buttons.
     */
    private void updateChannelViews() {
        if(this.shareChannels > 0) {
            channelContainer.removeAllViews();
            if ((shareChannels & EnumAppShareChannel.SinaWeibo.getValue()) != 0) {
                addChannelView(this.sinaWeiboButton);
            }
            if((shareChannels & EnumAppShareChannel.Weixin.getValue()) != 0) {
                addChannelView(this.weixinButton);
            }

            if((shareChannels & EnumAppShareChannel.WeixinFriends.getValue()) != 0) {
                addChannelView(this.weixinFriendsButton);
            }

            if((shareChannels & EnumAppShareChannel.Msg.getValue()) != 0) {
                addChannelView(this.msgButton);
            }
        }
    }

    private void addChannelView(LinearLayout view) {
        this.channelContainer.addView(view);
    }

    /**
     * Reads the home-page config first, then creates and registers a fresh WeChat API on every
     * call. It stops with a toast, and sends nothing, when WeChat is missing or reports an API
     * level below the threshold.
     */
    private void shareToWeChat(String wayStr) {
        Content imgContent = (Content) AppRuntimeFlags.getConfig(EnumConfigType.HomePageConfig);

        final IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        weixinApi.registerApp("YOUR_WECHAT_APP_ID");
        if(!weixinApi.isWXAppInstalled())  {
            Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        int wxSdkVersion = weixinApi.getWXAppSupportAPI();
        if(wxSdkVersion < 553779201) {// 0x21020001
            Toast.makeText(context, "请将微信客户端升级到最新版",Toast.LENGTH_SHORT).show();
            return;
        }

        // The invite text is used as both the text object and the description; no thumbnail or
        // title is set on this path.
        if (inviteFriend) {
            //邀请好友
            // 初始化一个WXTextObject对象，填写分享的文本内容
            WXTextObject textObj = new WXTextObject(shareMessage);

            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(textObj);
            msg.description = shareMessage;
            msg.mediaObject = textObj;

            sendWeChatMessage(weixinApi, wayStr, msg);
            return;
        }else{
            sendWeChatWithContent(weixinApi, imgContent, wayStr);
        }
    }

    /**
     * Chooses the link and thumbnail. With customContent the link is always unitUrl; otherwise it
     * is the config's recommendation URL or the "GO" host plus the download path.
     */
    private void sendWeChatWithContent(final IWXAPI weixinApi, final Content contentData, final String wayStr){

        // With custom content, the thumbnail is loaded from imgUrl when it is non-empty. If imgUrl
        // is empty, the app logo is used as the thumbnail.
        if (customContent) {
            if (StringUtils2.isNotEmpty(imgUrl)) {

                // The share is sent from the loader callback, so it happens asynchronously; a
                // failed load still sends the message, only with no thumbnail.
                ImageLoader.loadImage(context, imgUrl, new ImageLoadListener() {
                    @Override
                    public void onLoadingFailed(Object o, long millis) {
                        buildWeChatWebpage(weixinApi, contentData, unitUrl, wayStr, null);
                    }

                    @Override
                    public void onLoadingComplete(Object o, Bitmap loadedImage, long millis) {
                        // A null bitmap passes through scaleThumbnail as null, and the message is
                        // then sent without thumbData.
                        Bitmap thumb = scaleThumbnail(loadedImage); // 设置缩略图
                        buildWeChatWebpage(weixinApi, contentData, unitUrl, wayStr, thumb);
                    }

                    @Override
                    public void onLoadingStarted(Object o, long millis) {
                    }
                });
            } else {
                Bitmap logo = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_logo_akt); // 设置缩略图
                buildWeChatWebpage(weixinApi, contentData, unitUrl, wayStr, logo);
            }
        }else{
            String url = contentData != null ? contentData.getRecommendationAppUrl() : (HostConfig2.getHost("GO") + ShareDefaults.APP_DOWNLOAD_PATH);

            Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_logo_akt); // 设置缩略图
            buildWeChatWebpage(weixinApi, contentData, url, wayStr, bitmap);
        }
    }

    /**
     * Title precedence runs as follows: a non-empty shareTitle wins, then shareMessage when
     * customContent is set, then the config's WeChat template or the default template. The
     * description is always the description field, which is empty unless setDescription was given
     * text.
     */
    private void buildWeChatWebpage(final IWXAPI weixinApi, final Content contentData, String url, final String wayStr, Bitmap bitmap){
        WXMediaMessage.IMediaObject mediaObject = null;
        // Moments ("weixinfriend") never gets a mini program object; the webpageUrl inside the
        // mini program object serves clients that cannot open mini programs.
        if(!StringUtils2.isEmpty(wechatSmallAppPath) && !"weixinfriend".equals(wayStr)) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = url; // 兼容低版本的网页链接
            miniProgram.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";     // 小程序原始id
            miniProgram.path = wechatSmallAppPath;            //小程序页面路径
            mediaObject = miniProgram;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            mediaObject = webpage;
        }
        WXMediaMessage msg = new WXMediaMessage(mediaObject);

        if (bitmap != null) {
            // The bitmap is PNG-encoded into thumbData; when bitmap is null, no thumbnail bytes
            // are attached.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();
        }
        if (customContent) {
            msg.title = shareMessage;
        }else{
            msg.title = contentData != null ? contentData.getRecommendationTemplate_weixin() : ShareDefaults.DEFAULT_RECOMMENDATION_TEMPLATE;
        }

        if (StringUtils2.isNotEmpty(shareTitle)) {
            msg.title = shareTitle;
        }
        msg.description = description;

        sendWeChatMessage(weixinApi, wayStr, msg);

    }

    /**
     * 发送请求到微信
     * @param weixinApi
     * @param wayStr
     * @param msg
     */
    private void sendWeChatMessage(final IWXAPI weixinApi, final String wayStr, WXMediaMessage msg){
        // "weixinfriend" maps to the Moments timeline and "weixin" to a chat session. Any other
        // value leaves scene at the SDK default, although the callers shown pass only these two.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        if ("weixinfriend".equals(wayStr)) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if ("weixin".equals(wayStr)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        // The transaction is the current time in milliseconds as a decimal string; it identifies
        // this request when WeChat answers.
        req.transaction = "" + System.currentTimeMillis();

        // The transaction, URL and scene are stored in both SyveRoApplication and AppInsntance
        // before sendReq. This way they are already recorded by the time WeChat responds to this
        // share.
        if (returnSuccess) {
            //返回可以获取成功回调
            SyveRoApplication.getInstance().weixinShareTransaction = req.transaction;
            SyveRoApplication.getInstance().weixinShareUrl = unitUrl;
            SyveRoApplication.getInstance().weixinScene = req.scene;

            AppInsntance.getInstance().setWeixinShareTransaction(SyveRoApplication.getInstance().weixinShareTransaction);
            AppInsntance.getInstance().setWeixinShareUrl(SyveRoApplication.getInstance().weixinShareUrl);
            AppInsntance.getInstance().setWeixinScene(SyveRoApplication.getInstance().weixinScene);

        }
        // The message is attached last and the request is sent right away. The WeChat reply comes
        // to whichever handler the app registers for it, not to onResp here.
        req.message = msg;
        weixinApi.sendReq(req);
    }


    /**
     * Fits the image inside 80x80 using the smaller of the two axis ratios, so the aspect ratio is
     * kept and small images are enlarged. For example, 400x200 gives sx 0.2 and sy 0.4; the scale
     * is 0.2, so the result is 80x40.
     */
    private Bitmap scaleThumbnail(Bitmap bitmap){
        if(bitmap==null){
            return null;
        }
        final int THUMB_SIZE = 80;
        double sx =  THUMB_SIZE * 1.0f / bitmap.getWidth();
        double sy = THUMB_SIZE * 1.0f / bitmap.getHeight();
        double scale = sx<=sy?sx:sy;
        int w = (int)(bitmap.getWidth() * scale);
        int h = (int)(bitmap.getHeight() * scale);

        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this,v,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        switch (v.getId()) {
            // Weibo path: after a failed network check it returns early, which skips both
            // listeners below. With the Weibo app installed, a valid stored token shares at once;
            // otherwise authorization runs first and WeiboAuthListener.onSuccess continues the
            // share. Without the app, the handler shares directly.
            case R.id.btn_sina: {
                if (StringUtils2.isNotEmpty(statEvent))
                    EventTracker.onEvent(context, statEvent, "新浪微博", 1);
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (WbSdk.isWbInstall(context)) {
                    Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);
                    if (accessToken != null && accessToken.isSessionValid()) {
                        shareToWeibo();
                    } else {
                        ssoHandler.authorize(new WeiboAuthListener());
                    }
                } else {
                    shareToWeibo();
                }

                // Fires as soon as the share has been started, not when Weibo reports a result.
                if(shareClickListener != null)
                    shareClickListener.onChannelShared(EnumAppShareChannel.SinaWeibo.getValue());
                break;
            }
            case R.id.btn_weixin: {
                if (StringUtils2.isNotEmpty(statEvent))
                    EventTracker.onEvent(context, statEvent, "微信", 1);
                shareToWeChat("weixin");

                if(shareClickListener != null)
                    shareClickListener.onChannelShared(EnumAppShareChannel.Weixin.getValue());
                break;
            }
            // Unlike the chat button, Moments notifies the channel listener before tracking and
            // sharing, and it does so even if shareToWeChat then stops at its install or version
            // check.
            case R.id.btn_weixinfriend: {
                if(shareClickListener != null)
                    shareClickListener.onChannelShared(EnumAppShareChannel.WeixinFriends.getValue());

                if (StringUtils2.isNotEmpty(statEvent))
                    EventTracker.onEvent(context, statEvent, "微信朋友圈", 1);
                shareToWeChat("weixinfriend");

                break;
            }
            // Opens the SMS composer with no recipient. The body is either shareMessage or the
            // recommendation template with its placeholders filled in.
            case R.id.btn_msg: {
                if (StringUtils2.isNotEmpty(statEvent))
                    EventTracker.onEvent(context, statEvent, "短信", 1);
                Uri smsToUri = Uri.parse("smsto:");
                Intent sentIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                if (customContent) {
                    sentIntent.putExtra("sms_body", shareMessage);
                } else {
                    Content imgContent = (Content) AppRuntimeFlags.getConfig(EnumConfigType.HomePageConfig);
                    // {P7} becomes the app's display name and {P6} becomes the config's
                    // recommendation URL; without config, the default template gets the "GO" host
                    // plus the download path.
                    String text = imgContent != null ? imgContent.getRecommendationTemplate().replace("{P7}", "悦居").replace("{P6}", imgContent.getRecommendationAppUrl()) : ShareDefaults.DEFAULT_RECOMMENDATION_TEMPLATE.replace("{P7}", "悦居").replace("{P6}", HostConfig2.getHost("GO")  + ShareDefaults.APP_DOWNLOAD_PATH);
                    sentIntent.putExtra("sms_body", text);
                }
                // Checking resolveActivity avoids an ActivityNotFoundException on devices with no
                // SMS app; in that case only a toast is shown and the channel listener is not
                // called.
                if (sentIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(sentIntent);
                    if(shareClickListener != null)
                        shareClickListener.onChannelShared(EnumAppShareChannel.Msg.getValue());
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_app_to_sendto), Toast.LENGTH_LONG).show();
                }
                break;
            }

        }
        // Runs after every click that did not return early, including taps on ids not matched
        // above.
        if (onShareViewClickListener != null) {
            onShareViewClickListener.onShareViewClick(v);
        }
    }




    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void shareToWeibo() {
        // Builds the Weibo text object, then attaches an image before sending, either
        // synchronously or from the image loader's callback.
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();    // 初始化微博的分享消息

        // Custom, non-empty text is kept as it is; every other case builds template text below.
        if (customContent && !TextUtils.isEmpty(shareMessage)) {
            //指定内容分享
        } else {
            Content imgContent = (Content) AppRuntimeFlags.getConfig(EnumConfigType.HomePageConfig);
            String text = ShareDefaults.DEFAULT_RECOMMENDATION_TEMPLATE;
            // The condition assigns the config template to text, so a null config or an empty
            // template both fall through to the default template with the "GO" host download link.
            if (null != imgContent && !TextUtils.isEmpty(text = imgContent.getRecommendationTemplate())) {
                text = text.replace("{P7}", "@悦居").replace("{P6}", imgContent.getRecommendationAppUrl());
            } else {
                text = ShareDefaults.DEFAULT_RECOMMENDATION_TEMPLATE.replace("{P7}", "@悦居").replace("{P6}", HostConfig2.getHost("GO") + ShareDefaults.APP_DOWNLOAD_PATH);
            }

            // Stored back into the field, so later reads of shareMessage, such as the WeChat
            // invite text or the SMS body with customContent, see this generated text.
            shareMessage = text;
        }

        TextObject textObject = new TextObject();
        textObject.text = shareMessage;
        // The title and actionUrl come straight from the fields, so with no setShareTittle or
        // setUnitUrl call they stay empty strings.
        textObject.title = this.shareTitle;
        textObject.actionUrl = unitUrl;  //这个跳转地址，不要修改
        weiboMessage.textObject = textObject;

        // A failed load or a null bitmap falls back to app_logo. Only the loaded-image callback
        // scales to 80 pixels; the failure path and the no-URL path send the full-size logo.
        if(!TextUtils.isEmpty(imgUrl)){
            ImageLoader.loadImage(getContext(), imgUrl, new ImageLoadListener() {
                @Override
                public void onLoadingFailed(Object o, long millis) {
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
                    sendWeiboMessage(weiboMessage, b);

                }

                @Override
                public void onLoadingComplete(Object o, Bitmap b, long millis) {
                    if(b == null)
                        b = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
                    b = scaleThumbnail(b);
                    sendWeiboMessage(weiboMessage, b);
                }

                @Override
                public void onLoadingStarted(Object o, long millis) {
                }
            });

        }else{
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
            sendWeiboMessage(weiboMessage, b);
        }

    }

    /**
     * A null bitmap, for example when decoding the logo fails, results in a text-only Weibo share.
     */
    private void sendWeiboMessage(WeiboMultiMessage weiboMessage, Bitmap b){
        if(b != null) {
            ImageObject imageObj = new ImageObject();
            imageObj.setImageObject(b);
            weiboMessage.imageObject = imageObj;
        }
        shareHandler.shareMessage(weiboMessage, false);
    }


    /**
     * 分享小程序链接到指定的小程序路径
     * @param path 具体要跳转的小程序的路径
     */
    public void setShareUrlForWeChatSmallApp(String path) {
        this.wechatSmallAppPath = path;
    }


    /**
     * Success stores result code 1 in both singletons and shows a toast through the application
     * context.
     */
    @Override
    public void onWbShareSuccess() {
        SyveRoApplication.getInstance().jsShareResultCode = 1;
        AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
        Toast.makeText(context.getApplicationContext(),
                "分享成功", Toast.LENGTH_LONG).show();

        // Only with returnSuccess does it start the ShareSuccess task, passing along the shared
        // URL and the Weibo channel value.
        if (returnSuccess) {
            Bundle bundle = new Bundle();
            bundle.putString("shareUrl", unitUrl);
            bundle.putInt("shareChannel", EnumAppShareChannel.SinaWeibo.getValue());
            bundle.putInt("taskId", SyveRoService.TaskType.ShareSuccess.getValue());
            SyveRoService.startTask(context, bundle);
        }
    }

    /**
     * Cancel stores -2, the same code as failure, so readers of jsShareResultCode cannot tell the
     * two apart; only the toast text differs.
     */
    @Override
    public void onWbShareCancel() {
        SyveRoApplication.getInstance().jsShareResultCode = -2;
        AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onWbShareFail() {
        SyveRoApplication.getInstance().jsShareResultCode = -2;
        AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * WeChat responses are only logged by error code here; no result code is stored and no success
     * task is started.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.log("weixinweixin", baseResp.errCode + "");
    }

    /**
     * Only stores the flag; no code shown reads showShareImage.
     */
    public void setShowShareImage(boolean showShareImage) {
        this.showShareImage = showShareImage;
    }


    /**
     * 邀请好友
     *
     * @param inviteFriend
     */
    public void setInviteFriend(boolean inviteFriend) {
        // Must be set before a WeChat button is tapped, because shareToWeChat checks it at send
        // time.
        this.inviteFriend = inviteFriend;
    }

    /**
     * 是否需要知道成功的回调
     * @param returnSuccess
     */
    public void setReturnSuccess(boolean returnSuccess) {
        // Must be set before tapping, because both sendWeChatMessage and onWbShareSuccess read it
        // then.
        this.returnSuccess = returnSuccess;
    }

    /**
     * Empty input is ignored, so an earlier title stays; non-empty input also overwrites the email
     * field.
     */
    public void setShareTittle(String shareTittle) {
        if (StringUtils2.isNotEmpty(shareTittle)) {
            email = shareTittle;
            this.shareTitle = shareTittle;
        }
    }

    /**
     * Empty input is ignored, so the description keeps its previous value, which starts as an
     * empty string.
     */
    public void setDescription(String description) {
        if (StringUtils2.isNotEmpty(description)) {
            this.description = description;
        }
    }

    public void setOnShareViewOnclickListener(OnShareViewClickListener onShareViewClickListener) {
        this.onShareViewClickListener = onShareViewClickListener;
    }

    public static interface OnShareViewClickListener {
        public void onShareViewClick(View v);
    }

    /**
     * 微博登录授权回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onWeiboAuthResult(int requestCode, int resultCode, Intent data) {
        // The host Activity must forward its activity result here for Weibo SSO to finish. Any
        // exception from the SDK is logged and swallowed.
        try {
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }catch (Exception ex){
            Logger.error("yueju","新浪微博认证会滴出现异常");
        }
    }

    /**
     * 微博分享回调
     * @param data
     */
    public void onWeiboResultIntent(Intent data){
        // Passing this view as the callback routes the outcome to onWbShareSuccess,
        // onWbShareCancel or onWbShareFail.
        if(shareHandler != null) {
            shareHandler.doResultIntent(data, this);
        }
    }

    /**
     * Null or empty turns off the analytics calls in onClick, since each one is guarded by
     * isNotEmpty.
     */
    public void setStatEvent(String event){
        statEvent = event;
    }

    /**
     * Continues a Weibo share that was interrupted by authorization.
     */
    class WeiboAuthListener implements WbAuthListener {
        /**
         * Only a valid token is saved and leads to the share; an invalid token ends the flow
         * silently with no toast.
         */
        @Override
        public void onSuccess(Oauth2AccessToken token) {
            if (token.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(context, token);
                shareToWeibo();
            }
        }
        @Override
        public void cancel() {
            LogUtil.log("sina sso 授权取消", "授权取消");
        }
        /**
         * Shows the SDK error text in a long toast; no share is attempted.
         */
        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(context.getApplicationContext(),"Auth exception : " + errorMessage.toString(), Toast.LENGTH_LONG).show();

        }
    }

}
