/*
 * Static helpers for the chat screens: a network check, an SD card check, a top-activity lookup, a
 * contact index letter and a chat-type mapping. Most of the code builds the short preview text for
 * a conversation. getMayiMessageDigest does this for the app's own MayiChatMessage, and
 * getMessageDigest does it for an SDK EMMessage. Both use the same custom type names and rules:
 * red prefixes for missed calls and unheard voice, and direction-based text for axbVoice.
 * createExpressionMessage builds an outgoing big-expression text message.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.util;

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
import com.hyphenate.util.HanziToPinyin;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.huanxin.domain.EaseUser;
import com.raltalia.android.shortrent.chat.huanxin.message.dz.MessageUtils;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;

import java.util.List;

/**
 * common utils
 *
 */
public class EaseCommonUtils {
    /**
     * Used as the EMLog tag when getMessageDigest meets an unknown message type.
     */
    private static final String TAG = "CommonUtils";

    /**
     * check if network avalable
     */
    public static boolean isNetWorkConnected(Context context) {
        // The result stays false when the context is null or there is no active network; it is
        // true only when the active network is both available and connected.
        boolean mNetWorkState = false;
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.isConnected()) {
                mNetWorkState = true;
            }
        }

        return mNetWorkState;
    }

    /**
     * check if sdcard exist
     */
    public static boolean isExitsSdcard() {
        // The state must be exactly MEDIA_MOUNTED, so storage mounted read-only counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * get top activity
     */
    @SuppressWarnings("deprecation")
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the most recent one; when the list is null or empty
        // the method returns "".
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        if (runningTaskInfos != null && !runningTaskInfos.isEmpty())
            return (runningTaskInfos.get(0).topActivity).getClassName();
        else
            return "";
    }

    /**
     * set initial letter of userInfo's nick/username, nick by preference
     */
    public static void setUserInitialLetter(EaseUser user) {
        // The letter groups contacts: "#" stands for any name that starts with a digit or whose
        // first letter is not a-z.
        final String DefaultLetter = "#";
        String letter = DefaultLetter;
        boolean isDigit = false;
        final String nick = user.getNick();
        // The nick is preferred and the username is used when the nick is null or empty. The
        // chosen name must be non-empty, because charAt(0) below reads its first character.
        final String headerName = !TextUtils.isEmpty(nick) ? user.getNick() : user.getUsername();
        if (Character.isDigit(headerName.charAt(0))) {
            letter = DefaultLetter;
            isDigit = true;
        }
        if (!isDigit) {
            // Only the first character is converted to pinyin. For example, "张三" gives the token
            // "zhang", so the letter is "Z".
            List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(headerName.substring(0, 1));
            if (tokens != null && !tokens.isEmpty() && !TextUtils.isEmpty(tokens.get(0).target)) {
                letter = tokens.get(0).target.substring(0, 1).toUpperCase();
            }
            char header = letter.toLowerCase().charAt(0);
            // The letter is kept only if its lowercase form is a-z. A first character with no
            // pinyin token, such as "É", fails this check and becomes "#".
            if (header < 'a' || header > 'z') {
                letter = DefaultLetter;
            }
        }
        user.setInitialLetter(letter);
    }
    /**
     * 转换conversation 类型：1 单聊，2 群聊，其他为聊天室
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        // For example, 1 maps to Chat, 2 maps to GroupChat, and any other value, such as 0 or 3,
        // maps to ChatRoom.
        return chatType == 1 ? EMConversation.EMConversationType.Chat : chatType == 2 ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.ChatRoom;
    }

    static String getString(Context context, int resId){
        return context.getResources().getString(resId);
    }

    /**
     * 获取 MayiChatMessage 的摘要文本
     */
    public static String getMayiMessageDigest(MayiChatMessage message, Context context) {
        String digest = "";
        // This fixed suffix is cut from realVoice content before the content is tested and shown,
        // so only the call text remains in the preview.
        String pubStr = " pc暂不支持通话功能，请登录新版手机APP查看。";
        // The type is matched by enum name, and each branch below sets digest for one message
        // type.
        if (MayiChatMessage.MessageType.img.name().equals(message.getMsgType().name())){
            digest = getString(context, R.string.picture);
        } else if (MayiChatMessage.MessageType.locDate.name().equals(message.getMsgType().name())){
            // 此类消息没有摘要文本
        } else if (MayiChatMessage.MessageType.realVoice.name().equals(message.getMsgType().name())) {
            // A call counts as missed when the content, with the suffix removed, is non-empty and
            // contains "未接听". For example, "未接听" plus the suffix gives the red call prefix
            // followed by "未接听".
            if (!TextUtils.isEmpty(message.getMsgContent().replace(pubStr,"")) && message.getMsgContent().replace(pubStr,"").contains("未接听")) {
                digest = getString(context, R.string.voice_call_red) + message.getMsgContent().replace(pubStr,"");
                Log.d("0409", " 电话未接听，红色  ");
            } else {
                digest = getString(context, R.string.voice_call) + message.getMsgContent().replace(pubStr,"");
                Log.d("0409", " 电话接听，黑色  ");
            }
        } else if (MayiChatMessage.MessageType.recommend.name().equals(message.getMsgType().name())){
            digest = "[推荐房源]";
        } else if (MayiChatMessage.MessageType.text.name().equals(message.getMsgType().name())){
            digest = message.getMsgContent();
        } else if (MayiChatMessage.MessageType.voice.name().equals(message.getMsgType().name())){
            // A false direction is a received message. Only a received voice message that has not
            // been listened to gets the red prefix; sent voice messages always get the plain
            // prefix.
            if(!message.isMsgDirection()){ //接收消息
                if (!message.isLinsened()) {
                    digest = getString(context, R.string.voice_prefix_red);
                    Log.d("0409", " 语音未听过，红色  ");
                } else {
                    digest = getString(context, R.string.voice_prefix);
                    Log.d("0409", " 语音听过，黑色  ");
                }
            }else{
                digest = getString(context, R.string.voice_prefix);
            }
        } else if (MayiChatMessage.MessageType.warnTips.name().equals(message.getMsgType().name())){
            digest = message.getMsgContent();
        } else if (MayiChatMessage.MessageType.axbVoice.name().equals(message.getMsgType().name())){
            // A missing attribute reads as "". A received message shows the to-text and a sent
            // message shows the from-text.
            String axbFromText = message.getStringAttribute("axbFromText","");
            String axbToText = message.getStringAttribute("axbToText","");
            if(!message.isMsgDirection()){ //接收消息
                digest = axbToText;
            }else{
                digest = axbFromText;
            }
        } else {
            // Any other type falls back to the raw message content.
            digest = message.getMsgContent();
        }
        return digest;
    }

    /**
     * 获取EMMessage 的文本信息
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        // The SDK body type decides the digest first. LOCATION and VIDEO fall through to break
        // with digest still "".
        switch (message.getType()) {
        case LOCATION: // 位置消息
        case VIDEO: // 视频消息
            break;
        case IMAGE: // 图片消息
            digest = getString(context, R.string.picture);
            break;
        case VOICE:// 语音消息
            digest = getString(context, R.string.voice_prefix);
            break;
        // Text messages carry the app's custom type in the "msgType" attribute, and these branches
        // follow the same rules as getMayiMessageDigest.
        case TXT: // 文本消息
            String pubStr = " pc暂不支持通话功能，请登录新版手机APP查看。";
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            if (MessageUtils.MessgeTypeEnum.img.name().equals(message.getStringAttribute("msgType", "")))
                digest = getString(context, R.string.picture);
            else if (MessageUtils.MessgeTypeEnum.locDate.name().equals(message.getStringAttribute("msgType", ""))) {
                // 此类消息没有摘要文本
            } else if (MessageUtils.MessgeTypeEnum.realVoice.name().equals(message.getStringAttribute("msgType", ""))) {
                if (!TextUtils.isEmpty(txtBody.getMessage().replace(pubStr,"")) && txtBody.getMessage().replace(pubStr,"").contains("未接听")) {
                    digest = getString(context, R.string.voice_call_red) + txtBody.getMessage().replace(pubStr,"");
                    Log.d("0409", " 电话未接听，红色  ");
                } else {
                    digest = getString(context, R.string.voice_call) + txtBody.getMessage().replace(pubStr,"");
                    Log.d("0409", " 电话接听，黑色  ");
                }
            } else if (MessageUtils.MessgeTypeEnum.recommend.name().equals(message.getStringAttribute("msgType", ""))){
                digest = "[推荐房源]";
            } else if (MessageUtils.MessgeTypeEnum.text.name().equals(message.getStringAttribute("msgType", ""))){
                digest = txtBody.getMessage();
            } else if (MessageUtils.MessgeTypeEnum.voice.name().equals(message.getStringAttribute("msgType", ""))) {
                if(message.direct() == EMMessage.Direct.RECEIVE){ //接收消息
                    // When the "listened" attribute is missing it reads as false, so such a
                    // received voice message shows the red prefix.
                    if (!message.getBooleanAttribute("listened", false)) {
                        digest = getString(context, R.string.voice_prefix_red);
                        Log.d("0409", " 语音未听过，红色  ");
                    } else {
                        digest = getString(context, R.string.voice_prefix);
                        Log.d("0409", " 语音听过，黑色  ");
                    }
                }else{
                    digest = getString(context, R.string.voice_prefix);
                }
            } else if (MessageUtils.MessgeTypeEnum.warnTips.name().equals(message.getStringAttribute("msgType", ""))){
                digest = txtBody.getMessage();
            } else if (MessageUtils.MessgeTypeEnum.axbVoice.name().equals(message.getStringAttribute("msgType", ""))){
                String axbFromText = message.getStringAttribute("axbFromText","");
                String axbToText = message.getStringAttribute("axbToText","");
                if(message.direct() == EMMessage.Direct.RECEIVE){ //接收消息
                    digest = axbToText;
                }else{
                    digest = axbFromText;
                }
            } else {
                digest = txtBody.getMessage();
            }
            break;
        case FILE: // 普通文件消息
            digest = getString(context, R.string.file);
            break;
        default:
            // Any type not handled above is logged as an error and gives "".
            EMLog.e(TAG, "error, unknow type");
            return "";
        }

        return digest;
    }

    /**
     * 创建表情消息类型
     * @param toChatUsername 接收方
     * @param expressioName 表情名称
     * @param identityCode 表情 id，可为 null
     */
    public static EMMessage createExpressionMessage(String toChatUsername, String expressioName,
            String identityCode) {

        // The body is the expression name in brackets, so "smile" is sent as "[smile]". The
        // attributes set below mark the message as a big expression.
        EMMessage message = EMMessage.createTxtSendMessage("[" + expressioName + "]", toChatUsername);
        // The expression id attribute is added only when an id is given.
        if(identityCode!=null){
            message.setAttribute("em_expression_id", identityCode);
        }
        //扩展消息属性，表示发送的是大表情
        message.setAttribute("em_is_big_expression", true);
        return message;
    }
}
