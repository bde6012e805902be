/*
 * Renders a cleaning-appointment chat message as text in which room links become clickable colored
 * spans. onSetUpView passes the message content to checkContent, which wraps each match of a
 * room-URL pattern in a TextColorClickableSpan. EaseSmileUtils then converts emoticons, and the
 * result is set on the bubble with a link-aware movement method. Long presses go to the shared
 * item listener. For sent messages, handleTextMessage maps the send status onto the progress bar
 * and the status icon.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.util.EaseSmileUtils;
import com.raltalia.android.shortrent.chat.newmessage.widget.LinkMovementClickMethod;
import com.raltalia.android.shortrent.chat.newmessage.widget.TextColorClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 房东保洁预约
 */
public class EaseChatRowCleanRoom extends EaseChatRow {

    private TextView contentView;
    private TextView tv_under_tip;

    public EaseChatRowCleanRoom(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
        super(context, message, position, adapter,conversation);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(!message.isMsgDirection() ? R.layout.ease_row_received_clean_room_message : R.layout.ease_row_sent_clean_room_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        tv_under_tip = (TextView) findViewById(R.id.tv_under_tip);
    }


    @Override
    public void onSetUpView() {
        String str1 = message.getMsgContent();
        // A movement method is needed for the ClickableSpans to receive taps. Without it the
        // colored links would not respond.
        contentView.setMovementMethod(LinkMovementClickMethod.getInstance());
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener may be unset, hence the check. Returning true consumes the long
                // press either way, so no ordinary click follows it.
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                return true;
            }
        });

        // Matches an http or https URL on the www or m host whose path is /room/ followed by
        // exactly nine digits, for example .../room/123456789.
        String regx = "(https|http)://(www|m).shortstay.example/room/(\\d{9})";
        SpannableStringBuilder spannableStringBuilder = checkContent(regx, str1);
        // Emoticon conversion runs on the builder that already carries the link spans.
        Spannable span = EaseSmileUtils.getSmiledText(context, spannableStringBuilder);
        contentView.setText(span, TextView.BufferType.SPANNABLE);
        handleTextMessage();
    }

    protected void handleTextMessage() {
        // Only sent messages show a status. Received rows leave the progress bar and status view
        // as the layout defines them.
        if (message.isMsgDirection()){
            setMessageSendCallback();
            // Statuses other than SUCCESS, FAILED and UPLOADING change nothing here.
            switch (message.getMsgStatus()) {
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAILED:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case UPLOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }

    /**
     * 字符串中符合正则表达式的字符给颜色
     *
     * @param regx
     *            正则表达式
     * @param string
     *            输入字符串
     */
    protected SpannableStringBuilder checkContent(String regx, String string) {
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(string);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string);
        // Matches are found left to right without overlap, and each gets its own span over [start,
        // end). For example, a URL at offsets 5 to 44 is spanned 5 to 44. The exclusive flags keep
        // text typed at either edge out of the span.
        while (matcher.find()) {
            Log.i("14", matcher.group() + " start:" + matcher.start() + " end:"
                    + matcher.end());
            int start = matcher.start();
            int end = matcher.end();
            stringBuilder.setSpan(new TextColorClickableSpan(matcher.group()), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With no match, the builder holds the original text with no spans.
        return stringBuilder;
    }

}
