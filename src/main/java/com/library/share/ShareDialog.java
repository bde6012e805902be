/*
 * Shows a dialog that lets the user share one ShareSettingInfo by Weibo, WeChat chat, the WeChat friends
 * option or SMS. newInstance packs the info and an optional debug flag into the fragment
 * arguments. onCreate reads them back and installs a default listener that toasts and dismisses.
 * onCreateView wires every row to onClick and hides rows whose channel bit is missing. onClick
 * hands off to the helper for the chosen channel, and Weibo results come back through
 * onActivityResult and onNewIntent. Every method first checks the static $flashChange and, when it
 * is set, passes the call and its arguments to it instead of running its own body.
 */
package com.library.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.Serializable;

import unnamed.ShareChannel;
import com.syvero.hotel.model.ShareSettingInfo;
import unnamed.ShareListener;
import unnamed.ShareUtils;
import unnamed.SinaShareHelper;
import unnamed.ToastMessage;
import unnamed.WeChatShareHelper;

public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Static hook shared by all instances. When non-null, each method calls _access$dispatch with
     * a descriptor string naming itself, then returns or casts that result without running the
     * rest of its body.
     */
    public static volatile transient FlashChange $flashChange;

    public static final long serialVersionUID = 8681138325816311489L;
    private View.OnClickListener mOnViewListener;
    /**
     * Channel rows assigned in onCreateView. They stay null until the view exists, so
     * initShareChannel and the click handling depend on onCreateView having run.
     */
    private ViewGroup mWeiBoLayout, mWeiXinLayout, mWeixinFriendLayout, mSmsLayout;
    /**
     * Set through setOnShareListener before onCreate, or filled with the default in onCreate. It
     * is not stored in the arguments, so a recreated dialog gets the default again.
     */
    private ShareListener mOnShareListener;
    private ShareSettingInfo mShareInfo;
    private SinaShareHelper mShareSina;
    private WeChatShareHelper mShareWeiChat;

    /**
     * Per-instance flag resolved in onCreate: an "isDebug" argument overrides the process-wide
     * default.
     */
    private boolean isDebugMode;
    /**
     * Process-wide default, written by setDebugModeFromApplication and read by onCreate and
     * isDebugModeFromApplication.
     */
    private static boolean _isDebugModeFromApplication = false;

    /**
     * <p/>
     * 是否是debug模式
     */
    public static boolean isDebugModeFromApplication() {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return ((Boolean) localIncrementalChange._access$dispatch("isDebugModeFromApplication.()Z", new Object[0]))
                    .booleanValue();
        }
        return _isDebugModeFromApplication;
    }

    /**
     * <p/>
     * 设置sdk是否是debug模式
     *
     * @param isDebugMode
     */
    public static void setDebugModeFromApplication(boolean isDebugMode) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setDebugModeFromApplication.(Z)V", new Object[]{Boolean.valueOf
                    (isDebugMode)});
            return;
        }
        _isDebugModeFromApplication = isDebugMode;
        // Pushes the same flag into WeChatShareHelper, so the WeChat side follows the application
        // setting without going through any dialog.
        WeChatShareHelper.setDebugMode(isDebugMode);
    }


    public static ShareDialog newInstance(ShareSettingInfo shareInfo) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (ShareDialog) localIncrementalChange._access$dispatch("newInstance.(Lwh;)Lcom/library/share/ShareDialog;", new Object[]{shareInfo});
        }

        // A null debug flag means no "isDebug" key is written, so onCreate falls back to the
        // application-wide default.
        return newInstance(shareInfo, null);
    }

    public static ShareDialog newInstance(ShareSettingInfo shareInfo, Boolean isDebugMode) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (ShareDialog) localIncrementalChange._access$dispatch("newInstance.(Lwh;Ljava/lang/Boolean;)Lcom/library/share/ShareDialog;",
                    new Object[]{shareInfo, isDebugMode});
        }
        ShareDialog ins = new ShareDialog();
        Bundle bundle = new Bundle();
        // onCreate reads the info back under the same "info" key, so the two keys must stay in
        // step.
        bundle.putSerializable("info", shareInfo);
        // The key is left out for null, so "absent" keeps meaning "inherit the application
        // default" rather than false.
        if (isDebugMode != null) {
            bundle.putBoolean("isDebug", isDebugMode);
        }
        ins.setArguments(bundle);
        return ins;
    }

    public void setOnShareListener(ShareListener shareListener) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setOnShareListener.(Lwg;)V", new Object[]{this, shareListener});
            return;
        }
        mOnShareListener = shareListener;
    }

    public void setOnViewListener(View.OnClickListener shareListener) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setOnViewListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, shareListener});
            return;
        }
        mOnViewListener = shareListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange
                    ._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Frameless style with a light Holo theme. onCreateView then makes the window background
        // transparent so only the inflated layout is drawn.
        setStyle(BaseDialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        Bundle bundle = getArguments();
        // Starts from the application default, then lets a Boolean "isDebug" argument replace it.
        // A non-Boolean value under that key is ignored.
        isDebugMode = _isDebugModeFromApplication;
        try {
            // getArguments() is used without a null check, so this assumes the dialog was built
            // through newInstance, which always sets a Bundle.
            if (bundle.containsKey("isDebug")) {
                Object obj = bundle.get("isDebug");
                if (obj != null && obj instanceof Boolean) {
                    isDebugMode = (Boolean) obj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If "info" is missing, mShareInfo stays null and initShareChannel leaves every row as the
        // layout defines it.
        Serializable serializable = bundle.getSerializable("info");
        if (serializable != null) {
            mShareInfo = (ShareSettingInfo) serializable;
        }
        // A default is installed only when no listener was set before onCreate. Each default
        // callback shows a toast and closes the dialog.
        if (mOnShareListener == null) {
            mOnShareListener = new ShareListener() {
                public static volatile transient FlashChange $flashChange;
                public static final long serialVersionUID = -8116949499392584455L;

                @Override
                public void onShareSuccess() {
                    FlashChange localIncrementalChange = $flashChange;
                    if (localIncrementalChange != null) {
                        localIncrementalChange._access$dispatch("onShareSuccess.()V", new Object[]{this});
                        return;
                    }
                    showToast("分享成功");
                    dismiss();
                }

                @Override
                public void onShareCancel() {
                    FlashChange localIncrementalChange = $flashChange;
                    if (localIncrementalChange != null) {
                        localIncrementalChange._access$dispatch("onShareCancel.()V", new Object[]{this});
                        return;
                    }
                    showToast("分享取消");
                    dismiss();
                }

                @Override
                public void onShareFail(String message) {
                    FlashChange localIncrementalChange = $flashChange;
                    if (localIncrementalChange != null) {
                        localIncrementalChange._access$dispatch("onShareFail.(Ljava/lang/String;)V", new Object[]{this, message});
                        return;
                    }
                    // A null failure message falls back to the generic failure text. A non-null
                    // message, such as the missing SMS app text, is shown as is.
                    showToast(message == null ? "分享失败" : message);
                    dismiss();
                }
            };
        }

    }

    private void showToast(String spt) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("showToast.(Ljava/lang/String;)V", new Object[]{this, spt});
            return;
        }
        Activity activity = getActivity();
        // Callbacks can arrive after the fragment has left its activity or while it is finishing,
        // so the toast is skipped in that case rather than shown on a dead context.
        if (activity == null || activity.isFinishing()) {

        } else {
            ToastMessage.makeText((Context) activity, (CharSequence) spt, Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (View) localIncrementalChange
                    ._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                            new Object[]{this, inflater, container, savedInstanceState});
        } else {
            // getDialog() is used directly here because a DialogFragment creates its dialog before
            // asking for the content view.
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = inflater.inflate(R.layout.house_publish_share_layout, container);
            mWeiBoLayout = (ViewGroup) view.findViewById(R.id.weiboLayout);
            mWeiXinLayout = (ViewGroup) view.findViewById(R.id.weixinLayout);
            mWeixinFriendLayout = (ViewGroup) view.findViewById(R.id.weixinfriendLayout);
            mSmsLayout = (ViewGroup) view.findViewById(R.id.shortmessageLayout);
            mWeiXinLayout.setOnClickListener(this);
            mWeiBoLayout.setOnClickListener(this);
            mWeixinFriendLayout.setOnClickListener(this);
            mSmsLayout.setOnClickListener(this);
            // The cancel text only dismisses, through the last branch of onClick.
            view.findViewById(R.id.textCancelShare).setOnClickListener(this);
            // Must come after the four row fields are assigned, because it only toggles their
            // visibility.
            initShareChannel();
            return view;
        }
    }

    private void initShareChannel() {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("initShareChannel.()V", new Object[]{this});
            return;
        }
        // A missing info or a mask of zero or below leaves visibility as the layout sets it, so
        // every row the layout shows by default stays visible.
        if (mShareInfo == null || mShareInfo.getEnumAppShareChannel() <= 0) {

        } else {
            // The mask holds one bit per ShareChannel. For example, a mask that holds only the
            // Weixin and Msg bits shows the WeChat and SMS rows and hides Weibo and WeChat
            // friends.
            int enumAppShareChannel = mShareInfo.getEnumAppShareChannel();
            // Weibo is hidden whenever ShareUtils reports it disabled, even if its bit is set in
            // the mask.
            if (!ShareUtils.isWeiboDisabled()
                    && ((ShareChannel.SinaWeibo.getValue() & enumAppShareChannel) != 0)) {
                mWeiBoLayout.setVisibility(View.VISIBLE);
            } else {
                mWeiBoLayout.setVisibility(View.GONE);
            }
            if ((ShareChannel.Weixin.getValue() & enumAppShareChannel) != 0
                    ) {
                mWeiXinLayout.setVisibility(View.VISIBLE);
            } else {
                mWeiXinLayout.setVisibility(View.GONE);
            }
            if ((ShareChannel.WeixinFriends.getValue() & enumAppShareChannel) != 0) {
                mWeixinFriendLayout.setVisibility(View.VISIBLE);
            } else {
                mWeixinFriendLayout.setVisibility(View.GONE);
            }
            if ((enumAppShareChannel & ShareChannel.Msg.getValue()) != 0
                    ) {
                mSmsLayout.setVisibility(View.VISIBLE);
            } else {
                mSmsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Reports this listener, the view and the onClick method descriptor to TASMDispatcher
        // before any branch runs.
        com.syvero.asm.dispatcher.TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The three app channels dismiss right after starting their share. The SMS row does not
        // dismiss here, because its listener callback dismisses on both success and failure.
        if (view.getId() == R.id.weiboLayout) {
            shareWeiBo();
            dismiss();
        } else if (view.getId() == R.id.weixinLayout) {
            shareWeiChat(false);
            dismiss();
        } else if (view.getId() == R.id.weixinfriendLayout) {
            shareWeiChat(true);
            dismiss();
        } else if (view.getId() == R.id.shortmessageLayout) {
            shareShortMessage();
        } else if (view.getId() == R.id.textCancelShare) {
            dismiss();
        }

        // The extra view listener runs after the dialog's own handling for every click, including
        // cancel, so it may see an already dismissed dialog.
        if (mOnViewListener != null) {
            mOnViewListener.onClick(view);
        }
    }

    private void shareShortMessage() {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("shareShortMessage.()V", new Object[]{this});
            return;
        }
        // "smsto:" with no recipient opens the SMS composer with an empty recipient field. The
        // "sms_body" extra pre-fills the text from the share message.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("sms_body", mShareInfo.getShareMessage());
        // Checking resolveActivity first avoids starting an intent no app can handle. Success is
        // reported as soon as the composer opens, not when a message is actually sent.
        if (it.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(it);
            mOnShareListener.onShareSuccess();
        } else {
            mOnShareListener.onShareFail("没有找到短信应用");
        }
    }

    private void shareWeiChat(boolean isWeiChatFriends) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("shareWeiChat.(Z)V", new Object[]{this, Boolean.valueOf(isWeiChatFriends)});
            return;
        }
        // The helper is fetched on first use and cached for later clicks on this dialog.
        if (mShareWeiChat == null) {
            mShareWeiChat = WeChatShareHelper.getInstance(getActivity());
        }

        // No listener is passed here, so a WeChat outcome is not reported through mOnShareListener
        // by this method.
        mShareWeiChat.share(mShareInfo, isWeiChatFriends, isDebugMode);
    }

    /**
     * @description 微博分享
     */
    public void shareWeiBo() {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("shareWeiBo.()V", new Object[]{this});
            return;
        }
        // Cached like the WeChat helper. Its non-null state is also what enables forwarding in
        // onActivityResult and onNewIntent.
        if (mShareSina == null) {
            mShareSina = SinaShareHelper.getInstance(getActivity());
        }
        // Passing mOnShareListener lets the Weibo helper report success, cancel or failure back
        // through the same callbacks the dialog uses.
        mShareSina.share(mShareInfo, mOnShareListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange
                    ._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode),
                            Integer.valueOf(resultCode), intent});
            return;
        }
        // Results are forwarded only after Weibo has been used from this dialog. Before that the
        // call does nothing.
        if (mShareSina != null) {
            mShareSina.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Not a Fragment callback, so this runs only if the host activity calls it from its own
     * onNewIntent.
     */
    public void onNewIntent(Intent intent) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        if (mShareSina != null) {
            mShareSina.onNewIntent(intent);
        }
    }

    /**
     * Lets a caller run the base onCreate directly, skipping this class's onCreate body.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
