/*
 * Renders a notice row with a single layout for both directions, prefixing the message text with
 * who acted. Sent messages get "你" before the content, and received ones get the other party's
 * nickname from the conversation. The avatar is hidden.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;

public class EaseChatRowInvoke extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowInvoke(Context context, MayiChatMessage message, int position,
            BaseAdapter adapter, MayiChatSession conversation) {
        super(context, message, position, adapter, conversation);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.ease_row_warn_tips_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        String claimDetail = message.getMsgContent();
        if (message.isMsgDirection()) {
            // For example, content "X" becomes "你X" when sent, or the nickname followed by "X"
            // when received.
            claimDetail = "你" + claimDetail;
        } else {
            // A null nickname would be concatenated as the text "null".
            claimDetail = conversation.getReceiverNick() + claimDetail;
        }
        contentView.setText(claimDetail);
        // The avatar view is hidden so the notice shows without a profile picture.
        userAvatarView.setVisibility(View.GONE);
    }

    @Override
    protected void onBubbleClick() {
    }
}
