package com.raltalia.android.shortrent.chat.huanxin.message.dz;

import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;

/**
 * The first chat generation's name for the chat message helpers: the message types
 * (MessgeTypeEnum) and the report of a missing IM user are those of NewMessageUtils.
 */
public class MessageUtils extends NewMessageUtils {
}
