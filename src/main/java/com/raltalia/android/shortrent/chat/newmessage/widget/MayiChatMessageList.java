/*
 * Builds its views in code: a SwipeRefreshLayout around a ListView whose header is the room card.
 * init creates the MessageAdapter for one chat and hands it the nick and click settings kept so
 * far. The refresh methods and setters forward to the adapter once it exists and do nothing before
 * that, while settings made before init are kept in fields and applied when init runs.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.chat.newmessage.adapter.MessageAdapter;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;

/**
 * The message list of a chat screen: a pull-to-refresh list headed by the room card
 * (NewChatMsgTopView), filled by MessageAdapter from the messages in memory.
 */
public class MayiChatMessageList extends RelativeLayout {

    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected NewChatMsgTopView chatMsgTopView;
    protected MessageAdapter messageAdapter;
    protected boolean showUserNick;
    private MessageListItemClickListener itemClickListener;

    public MayiChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        // In normal transcript mode the list scrolls to the newest row on a data change only if
        // the bottom was already in view.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        chatMsgTopView = new NewChatMsgTopView(context);
        // The header is added before any adapter is set, which older ListView versions require;
        // init sets the adapter later.
        listView.addHeaderView(chatMsgTopView);
        swipeRefreshLayout.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the list to the chat with toChatUsername and shows its last message.
     */
    public void init(String toChatUsername, int chatType) {
        // Calling init again replaces the adapter, and the new one gets the stored settings again.
        messageAdapter = new MessageAdapter(getContext(), toChatUsername, chatType, listView);
        messageAdapter.setShowUserNick(showUserNick);
        // Avatars are always shown; the nick setting and click listener come from values set
        // earlier, if any.
        messageAdapter.setShowAvatar(true);
        messageAdapter.setItemClickListener(itemClickListener);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void refresh() {
        // Before init there is no adapter, so a refresh is ignored.
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    public void refreshSeekTo(int position) {
        if (messageAdapter != null) {
            messageAdapter.refreshSeekTo(position);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public NewChatMsgTopView getChatMsgTopView() {
        return chatMsgTopView;
    }

    /** The message at position of the adapter (the header not counted), or null. */
    public MayiChatMessage getItem(int position) {
        return messageAdapter == null ? null : messageAdapter.getItem(position);
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    public void setShowUserNick(boolean showUserNick) {
        // The value is stored for a later init and also pushed to the adapter if one already
        // exists.
        this.showUserNick = showUserNick;
        if (messageAdapter != null) {
            messageAdapter.setShowUserNick(showUserNick);
        }
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    /**
     * What a tap on a row asks of the chat screen.
     */
    public interface MessageListItemClickListener {
        void onResendClick(MayiChatMessage message);

        boolean onBubbleClick(MayiChatMessage message);

        void onBubbleLongClick(MayiChatMessage message);

        void onUserAvatarClick(String username);
    }
}
