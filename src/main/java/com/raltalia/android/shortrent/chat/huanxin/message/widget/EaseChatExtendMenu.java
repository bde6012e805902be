package com.raltalia.android.shortrent.chat.huanxin.message.widget;

import android.view.View;

/**
 * The "more" panel of the chat input bar. Its items are the bar's own buttons (quick reply, room
 * recommendation, room state), so only the item listener type is used.
 */
public class EaseChatExtendMenu {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
