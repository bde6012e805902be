/*
 * Lets a chat adapter plug in extra row kinds: it asks how many custom view types exist, maps each
 * message to a type ID, and builds the row.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    /**
     * 获得自定义消息对象的EaseChatRow
     */
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);

    /**
     * 获得自定义类型数,主要是给adapter使用的
     */
    public int getCustomChatRowTypeCount();

    /**
     * 获得消息的自定义类型ID
     */
    public int getCustomChatRowType(EMMessage message);

}
