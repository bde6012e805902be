/*
 * Shows a frameless share dialog that lists share channels in a horizontal RecyclerView and sends
 * the chosen item's ShareSettingInfo to WeChat, WeChat moments, QQ, SMS, the clipboard or Sina Weibo.
 * Callers get the shared instance from getInstance, configure it through chained setters (the
 * context and list must be set before the view is created), then show it. A tap on an item
 * notifies ShareItemClickListener, runs the matching share method and dismisses the dialog. Share
 * outcomes go to ShareListener, and the host activity must forward onNewIntent and
 * onActivityResult so Weibo callbacks arrive.
 */
package com.library.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;

import unnamed.AnalyticsTracker;
import unnamed.ShareChannel;
import unnamed.ShareContentType;
import unnamed.ShareImage;
import com.syvero.hotel.model.ShareSettingInfo;
import unnamed.ShareInfoUtils;
import unnamed.ShareListener;
import unnamed.ShareMediaType;
import unnamed.SinaShareHelper;
import unnamed.ToastMessage;
import unnamed.WeChatShareHelper;

public class CustomShareDialog extends BaseDialogFragment implements CustomShareChannelAdapter.ShareChannelItemClickListener {

    /**
     * App id handed to Tencent.createInstance in initData; every QQ share goes through the client
     * built from it.
     */
    private static final String QQ_SHARE_APP_ID = "YOUR_QQ_APP_ID";

    private RecyclerView rvShareChannelContainer;
    private Button btCancel;

    private CustomShareChannelAdapter customShareChannelAdapter;
    /**
     * Starts empty so the adapter always gets a list. setShareInfos replaces this reference rather
     * than filling it, so the adapter only sees the list that is present when onCreateView runs.
     */
    private ArrayList<ShareSettingInfo> shareInfos = new ArrayList<>();
    private ShareItemClickListener shareItemClickListener;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Used for the adapter, layout manager, clipboard and Tencent client, and cast to Activity by
     * the WeChat, Weibo and QQ paths, so it must be an Activity set before the dialog is shown.
     */
    private Context mContext;
    private boolean isDebug;
    private ClipboardManager clipboardManager;
    private Tencent tencentQQ;
    private SinaShareHelper mShareSina;
    private WeChatShareHelper mShareWeiChat;
    /**
     * Item from the most recent tap; every share method reads it, and the WeChat paths overwrite
     * its shareType.
     */
    private ShareSettingInfo mShareInfo;
    private ShareImage weChatSmallImage;
    private ShareImage weChatBigImage;
    private ShareListener onShareListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Colour int 0 gives a fully transparent window background, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        View rootView = inflater.inflate(R.layout.layout_custom_share_dialog, container);
        // Order matters: initView creates btCancel and the adapter, initData builds the Tencent
        // client and clipboard, then registerEvent attaches to btCancel.
        initView(rootView);
        initData();
        registerEvent();
        return rootView;
    }

    /**
     * Only acts after shareToSinaWeiBo has created the Weibo helper; earlier calls do nothing.
     */
    public void onNewIntent(Intent intent) {
        if (mShareSina != null) {//微博接口回调处理
            mShareSina.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareSina != null) {//微博接口回调处理
            mShareSina.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView(View view) {

        rvShareChannelContainer = (RecyclerView) view.findViewById(R.id.layout_custom_share_dialog_recycler_view_container);
        btCancel = (Button) view.findViewById(R.id.layout_custom_share_dialog_bt_cancel);

        // The adapter reports taps back through onShareChannelItemClick on this dialog.
        customShareChannelAdapter = new CustomShareChannelAdapter(mContext, shareInfos);
        customShareChannelAdapter.setShareChannelItemClickListener(this);

        layoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);

        rvShareChannelContainer.setLayoutManager(layoutManager);
        rvShareChannelContainer.setAdapter(customShareChannelAdapter);
    }

    private void initData() {
        //初始化
        tencentQQ = Tencent.createInstance(QQ_SHARE_APP_ID, mContext);
        // Kept for copyLink.
        clipboardManager = (ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void registerEvent() {
        // Cancel reports onCancel2 and dismisses; onShareListener is not told anything here.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareItemClickListener != null) {
                    shareItemClickListener.onCancel2();
                }
                dismiss();
            }
        });
    }

    /**
     * Single lazily created instance; setters change this same object, so values from an earlier
     * show stay until they are overwritten.
     */
    private static CustomShareDialog customShareDialog;

    public static CustomShareDialog getInstance() {
        if (customShareDialog == null) {
            customShareDialog = new CustomShareDialog();
        }
        return customShareDialog;
    }

    public CustomShareDialog setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public CustomShareDialog setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public CustomShareDialog setShareInfos(ArrayList<ShareSettingInfo> list) {
        // Stores the list returned by ShareInfoUtils.normalize, not the caller's list.
        shareInfos = ShareInfoUtils.normalize(list);
        return this;
    }

    public CustomShareDialog setWeChatSmallImage(ShareImage iv) {
        weChatSmallImage = iv;
        return this;
    }

    public CustomShareDialog setWeChatBigImage(ShareImage iv) {
        weChatBigImage = iv;
        return this;
    }

    public CustomShareDialog setShareItemClickListener(ShareItemClickListener onShareListener) {
        this.shareItemClickListener = onShareListener;
        return this;
    }


    public CustomShareDialog setOnShareListener(ShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }


    /**
     * 按分享渠道分发
     */
    @Override
    public void onShareChannelItemClick(int position) {

        // position indexes the same list the adapter was built from.
        mShareInfo = shareInfos.get(position);
        int shareChannelID = shareInfos.get(position).getEnumAppShareChannel();
        int shareType = shareInfos.get(position).getEnumShareType();
        // The listener hears about every tap, including channels with no handler, before any
        // sharing starts.
        if (shareItemClickListener != null) {
            shareItemClickListener.onShareChannelSelected(position, shareChannelID, shareType);
        }

        // Every channel dismisses right after starting its share; the QQ and Weibo callbacks also
        // call dismiss when they finish.
        if (shareChannelID == ShareChannel.Weixin.getValue()) {
            //处理分享做微信好友分享相关
            shareToWeChat();
            dismiss();
        } else if (shareChannelID == ShareChannel.QQ.getValue()) { //qq分享
            shareToQQ();
            dismiss();
        } else if (shareChannelID == ShareChannel.Msg.getValue()) {    //短信分享
            shareToMessage();
            dismiss();
        }
        else if (shareChannelID == ShareChannel.Copy.getValue()) {//复制链接
            copyLink();
            dismiss();
        } else if (shareChannelID == ShareChannel.WeixinFriends.getValue()) {//朋友圈
            shareToWeChatCircle();
            dismiss();
        } else if (shareChannelID == ShareChannel.SinaWeibo.getValue()) {//微博
            shareToSinaWeiBo();
            dismiss();
        } else {

            // Unknown channels are logged with both numbers, e.g. "shareChannelId=9,shareType=2",
            // and the dialog closes with no share.
            AnalyticsTracker.getInstance().logEvent("SHARE_TYPE_NO", "shareChannelId="+shareChannelID+",shareType="+shareType);
            dismiss();
        }
    }


    private void shareToWeChat() {
        // Builds a new helper with the debug flag on each call, while the moments path reuses
        // getInstance.
        mShareWeiChat = WeChatShareHelper.newInstance((Activity) mContext, isDebug);

        // Maps the content type to a WeChat media type: WXSMALL gives app, IMAGE gives pic, LINK
        // gives web; any other type leaves shareType as it was.
        if (mShareInfo.getEnumShareType() == ShareContentType.WXSMALL.getCode()) {
            mShareInfo.shareType = ShareMediaType.app.getValue();
        } else if (mShareInfo.getEnumShareType() == ShareContentType.IMAGE.getCode()) {
            mShareInfo.shareType = ShareMediaType.pic.getValue();
        } else if (mShareInfo.getEnumShareType() == ShareContentType.LINK.getCode()) {
            mShareInfo.shareType = ShareMediaType.web.getValue();
        }
        mShareInfo.setShareTitle(mShareInfo.getShareTitle());
        mShareInfo.setShareDescription(mShareInfo.getShareDescription());
        // The small-app URL field gets the normal share URL before both images are passed to the
        // helper.
        mShareInfo.setShareUrlForWeChatSmallApp(mShareInfo.getShareUrl());
        mShareWeiChat.share(mShareInfo, weChatSmallImage, weChatBigImage);
    }

    private void shareToWeChatCircle() {
        mShareWeiChat = WeChatShareHelper.getInstance((Activity) mContext);

        // Posters and images go out as a picture with the circle flag set; all other types go
        // through shareContent with circle true and the debug flag.
        if (mShareInfo.getEnumShareType() == ShareContentType.POSTER.getCode() ||
                mShareInfo.getEnumShareType() == ShareContentType.IMAGE.getCode()) {
            mShareInfo.shareType = ShareMediaType.pic.getValue();
            mShareInfo.setCircle(true);
            mShareWeiChat.share(mShareInfo, weChatSmallImage, weChatBigImage);
        } else {
            mShareWeiChat.shareContent(mShareInfo, true ,isDebug);
        }
    }


    private void shareToSinaWeiBo() {
        // The helper is created once and kept, so onNewIntent and onActivityResult can reach it.
        if (mShareSina == null) {
            mShareSina = SinaShareHelper.getInstance((Activity) mContext);
        }
        // Each Weibo outcome is passed to onShareListener when one is set, then the dialog is
        // dismissed.
        mShareSina.share(mShareInfo, new ShareListener() {
            @Override
            public void onShareSuccess() {
                if (onShareListener != null) {
                    onShareListener.onShareSuccess();
                }
                dismiss();
            }

            @Override
            public void onShareCancel() {
                if (onShareListener != null) {
                    onShareListener.onShareCancel();
                }
                dismiss();
            }

            @Override
            public void onShareFail(String msg) {
                if (onShareListener != null) {
                    onShareListener.onShareFail(msg);
                }
                dismiss();
            }
        });
    }

    /**
     * qq分享
     */
    private void shareToQQ() {
        // String keys read by the Tencent SDK: title, summary, target URL and image URL all come
        // from the tapped ShareSettingInfo.
        final Bundle shareToQqParams = new Bundle();
        shareToQqParams.putInt("req_type", 1);
        shareToQqParams.putString("title", mShareInfo.getShareTitle());
        shareToQqParams.putString("summary", mShareInfo.getShareDescription());
        shareToQqParams.putString("targetUrl", mShareInfo.getShareUrl());
        shareToQqParams.putString("imageUrl", mShareInfo.getShareImageUrl());

        // QQ outcomes go to onShareListener; the error path sends errorMessage to the listener and
        // records errorDetail in analytics.
        tencentQQ.shareToQQ((Activity) mContext, shareToQqParams, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ///  分享成功
                if (onShareListener != null) {
                    onShareListener.onShareSuccess();
                }
                dismiss();
            }

            @Override
            public void onError(UiError uiError) {
                ///  分享失败
                if (onShareListener != null) {
                    onShareListener.onShareFail(uiError.errorMessage);
                }

                // Logs errorDetail, or a fixed text when uiError is null.
                AnalyticsTracker.getInstance().logEvent("SHARE_QQ_LOADIMG_EXCEPTION",uiError != null ? uiError.errorDetail :"share to qq  fail");
                dismiss();
            }

            @Override
            public void onCancel() {
                ///  取消分享
                if (onShareListener != null) {
                    onShareListener.onShareCancel();
                }
                dismiss();
            }
        });
    }


    private void shareToMessage() {
        // smsto with no number opens a composer with no recipient; the body is only the
        // description, not the URL.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", mShareInfo.getShareDescription());


        // Success is reported as soon as the composer starts, not after a message is sent. With no
        // SMS app, a toast and onShareFail both use the same resource string.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
            if (onShareListener != null) {
                onShareListener.onShareSuccess();
            }
        } else {
            AnalyticsTracker.getInstance().logEvent("SHARE_MESSAGE_APPLICATION_NO", "can not  find sms app");
            ToastMessage.makeText(mContext, mContext.getResources().getString(R.string.share_no_app_can_handle), Toast.LENGTH_LONG).show();
            if (onShareListener != null) {
                onShareListener.onShareFail(mContext.getResources().getString(R.string.share_no_app_can_handle));
            }
        }
    }


    private void copyLink() {
        // Puts the share URL on the clipboard as plain text with no label, then shows a centred
        // toast; no ShareListener callback runs.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, mShareInfo.getShareUrl()));

        ToastMessage toastMessage = new ToastMessage(mContext, mContext.getResources().getString(R.string.share_copy_link_content), 1);
        toastMessage.setGravity(Gravity.CENTER, 0, 0);
        toastMessage.show();
    }


    /**
     * onShareChannelSelected gets the position, channel id and content type before the share is
     * dispatched; onCancel2 only comes from the cancel button.
     */
    public interface ShareItemClickListener {

        void onShareChannelSelected(int position, int shareChannelSelected, int shareType);

        void onCancel2();
    }

}
