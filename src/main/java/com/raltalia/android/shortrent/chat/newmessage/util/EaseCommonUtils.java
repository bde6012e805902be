/*
 * Turns chat messages into one-line preview strings and holds a few device and message helpers
 * used by the chat screens. The two digest methods follow the same branching: the SDK version
 * first splits on the message's type, then, for text messages, on the "msgType" string attribute;
 * the bean version splits only on getMsgType(). Both strip a fixed suffix from call texts and
 * prefix labels read through getString. Because of that lookup they need a Context with resources.
 * The remaining helpers are independent and keep no state.
 */
package com.raltalia.android.shortrent.chat.newmessage.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;

import java.util.List;

public class EaseCommonUtils {
    /**
     * Used only by the error log for unhandled message types in getMessageDigest.
     */
    private static final String TAG = "CommonUtils";

    /**
     * @param context
     * @return check network is available or not
     */
    public static boolean isNetWorkConnected(Context context) {
        // Starts false, so a null context and a missing active network both report not connected.
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Both checks must pass, so a network that is available but still connecting
                // returns false.
                isConnected = mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
            }
        }
        return isConnected;
    }

    /**
     * check if sdcard exist
     *
     * @return
     */
    public static boolean isExitsSdcard() {
        // Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    public static EMMessage createExpressionMessage(String toChatUsername,
                                                    String expressioName, String identityCode) {
        // The text body is the expression name in brackets, e.g. "smile" becomes "[smile]".
        EMMessage message = EMMessage.createTxtSendMessage(
                "[" + expressioName + "]", toChatUsername);
        // The id attribute is set only when given, but the big-expression flag is set every time.
        if (identityCode != null) {
            message.setAttribute("em_expression_id", identityCode);
        }
        // 设置消息的扩展属性大表情isBigExpression，并赋值为true，是大表情
        message.setAttribute("em_is_big_expression", true);
        return message;
    }

    /**
     * get digest of message
     *
     * @param message
     * @param context
     *
     * @return
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        // Location and video messages, and text messages whose msgType is locDate, keep this empty
        // default.
        String ret = "";
        // message must be non-null; its SDK type decides the first split, and TXT messages are
        // split again on the "msgType" attribute.
        switch (message.getType()) {
            case LOCATION:
                break;
            case IMAGE:

                ret = getString(context, R.string.picture);
                break;
            case VOICE:

                ret = getString(context, R.string.voice_prefix);
                break;
            case VIDEO:

                break;
            case TXT:
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

                // Fixed suffix removed from call texts before they are tested or shown; it only
                // disappears when the body contains it exactly, leading space included.
                String pubStr = " pc\u6682\u4e0d\u652f\u6301\u901a\u8bdd\u529f\u80fd\uff0c\u8bf7\u767b\u5f55\u65b0\u7248\u624b\u673aAPP\u67e5\u770b\u3002";


                // Each branch compares against an enum constant's name(); a missing attribute
                // reads as "", which matches none and reaches the final else.
                if (NewMessageUtils.MessgeTypeEnum.img.name().equals(message.getStringAttribute("msgType", ""))) {

                    ret = getString(context, R.string.picture);
                } else if (NewMessageUtils.MessgeTypeEnum.locDate.name().equals(message.getStringAttribute("msgType", ""))) {
                    // 日期消息没有摘要
                } else if (NewMessageUtils.MessgeTypeEnum.realVoice.name().equals(message.getStringAttribute("msgType", ""))) {

                    // Worked case: a body of X followed by the suffix, where X contains the
                    // literal marker, yields the red call label followed by X. An empty or
                    // markerless remainder gets the plain call label.
                    if (!TextUtils.isEmpty(txtBody.getMessage().replace(pubStr, "")) && txtBody.getMessage().replace(pubStr, "").contains("未接听")) {
                        ret = getString(context, R.string.voice_call_red) + txtBody.getMessage().replace(pubStr, "");
                        Log.d("0409", " 电话未接听，红色  ");
                    } else {
                        ret = getString(context, R.string.voice_call) + txtBody.getMessage().replace(pubStr, "");
                        Log.d("0409", " 电话接听，黑色  ");
                    }
                } else if (NewMessageUtils.MessgeTypeEnum.recommend.name().equals(message.getStringAttribute("msgType", ""))) {

                    ret = "[推荐房源]";
                } else if (NewMessageUtils.MessgeTypeEnum.text.name().equals(message.getStringAttribute("msgType", ""))) {

                    ret = txtBody.getMessage();

                } else if (NewMessageUtils.MessgeTypeEnum.voice.name().equals(message.getStringAttribute("msgType", ""))) {
                    // Received voice messages get the red label until their "listened" attribute
                    // is true; sent ones always get the plain label.
                    if (message.direct() == EMMessage.Direct.RECEIVE) {
                        if (!message.getBooleanAttribute("listened", false)) {
                            ret = getString(context, R.string.voice_prefix_red);
                            Log.d("0409", " 语音未听过，红色  ");
                        } else {
                            ret = getString(context, R.string.voice_prefix);
                            Log.d("0409", " 语音听过，黑色  ");
                        }
                    } else {
                        ret = getString(context, R.string.voice_prefix);
                    }

                } else if (NewMessageUtils.MessgeTypeEnum.warnTips.name().equals(message.getStringAttribute("msgType", ""))) {

                    ret = txtBody.getMessage();


                } else if (NewMessageUtils.MessgeTypeEnum.axbVoice.name().equals(message.getStringAttribute("msgType", ""))) {

                    // Each side of an axb call stores its own text; received messages show
                    // axbToText and sent ones axbFromText, with "" when the attribute is absent.
                    String axbFromText = message.getStringAttribute("axbFromText", "");
                    String axbToText = message.getStringAttribute("axbToText", "");
                    if (message.direct() == EMMessage.Direct.RECEIVE) {
                        ret = axbToText;
                    } else {
                        ret = axbFromText;
                    }
                } else {
                    // Unrecognised msgType values show the raw text.
                    ret = txtBody.getMessage();
                }
                break;

            case FILE:

                ret = getString(context, R.string.file);
                break;
            default:
                // Types without a case return "" immediately after logging.
                EMLog.e(TAG, "error, unknow type");
                return "";
        }

        return ret;

    }

    /**
     * Resources.getString throws if resId names no string resource.
     */
    static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Get top activity. 获得堆栈顶部的Activity
     *
     * @return the top activity name;
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent, so index 0 is the one reported.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        } else {
            return "";
        }
    }


    /**
     * Only 1 and 2 are mapped explicitly; any other value, e.g. 0 or 3, becomes ChatRoom.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }

    }

    /**
     * Bean counterpart of getMessageDigest. It has no outer type switch, and a false
     * isMsgDirection() is treated the way RECEIVE is there. A null or unknown msgType falls to the
     * final else and returns the content unchanged.
     */
    public static String getMayiMessageDigest(MayiChatMessage message, Context context) {
        String ret = "";
        String pubStr = " pc\u6682\u4e0d\u652f\u6301\u901a\u8bdd\u529f\u80fd\uff0c\u8bf7\u767b\u5f55\u65b0\u7248\u624b\u673aAPP\u67e5\u770b\u3002";
        if (MayiChatMessage.MessageType.img.name().equals(message.getMsgType())) {

            ret = getString(context, R.string.picture);
        } else if (MayiChatMessage.MessageType.locDate.name().equals(message.getMsgType())) {
            // 日期消息没有摘要
        } else if (MayiChatMessage.MessageType.realVoice.name().equals(message.getMsgType())) {

            if (!TextUtils.isEmpty(message.getMsgContent().replace(pubStr, "")) && message.getMsgContent().replace(pubStr, "").contains("未接听")) {
                ret = getString(context, R.string.voice_call_red) + message.getMsgContent().replace(pubStr, "");
                Log.d("0409", " 电话未接听，红色  ");
            } else {
                ret = getString(context, R.string.voice_call) + message.getMsgContent().replace(pubStr, "");
                Log.d("0409", " 电话接听，黑色  ");
            }
        } else if (MayiChatMessage.MessageType.recommend.name().equals(message.getMsgType())) {

            ret = "[房源链接]";
        } else if (MayiChatMessage.MessageType.text.name().equals(message.getMsgType())) {

            // Text the robot could not answer gets the red no-answer label prepended, e.g. label
            // plus content; other text is shown as is.
            if (message.isRobotNoAnswer()) {
            	
            	ret=getString(context, R.string.android_no_answer_red) + message.getMsgContent();
            	
            }else{
            	
            	ret = message.getMsgContent();
            }
            
        } else if (MayiChatMessage.MessageType.voice.name().equals(message.getMsgType())) {
            // Unheard received voice gets the red label; once isLinsened() is true, or for sent
            // voice, the plain label is used.
            if (!message.isMsgDirection()) {
                if (!message.isLinsened()) {
                    ret = getString(context, R.string.voice_prefix_red);
                    Log.d("0409", " 语音未听过，红色  ");
                } else {
                    ret = getString(context, R.string.voice_prefix);
                    Log.d("0409", " 语音听过，黑色  ");
                }
            } else {
                ret = getString(context, R.string.voice_prefix);
            }

        } else if (MayiChatMessage.MessageType.warnTips.name().equals(message.getMsgType())) {

            ret = message.getMsgContent();


        } else if (MayiChatMessage.MessageType.axbVoice.name().equals(message.getMsgType())) {

            String axbFromText = message.getStringAttribute("axbFromText", "");
            String axbToText = message.getStringAttribute("axbToText", "");
            if (!message.isMsgDirection()) {
                ret = axbToText;
            } else {
                ret = axbFromText;
            }
        }else if(MayiChatMessage.MessageType.autoReply.name().equals(message.getMsgType())){
        	ret = message.getMsgContent();
        }else{
        	
        	ret = message.getMsgContent();
        }

        return ret;

    }
}
